/*
 * Wraps a PopupWindow that lists station entries as a three-column grid. Everything is built in
 * the constructor; callers load stations with setStationData, mark the current one with
 * setSelectStation and open the popup with show. show dims the host activity until the dismiss
 * listener restores it.
 */
package com.talbera.weipeilogistics.widget.popupwindow.createDeliverSheet;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.takingExpress.pad.ReceiverStationAdapter;
import com.talbera.weipeilogistics.utils.Logger;

import java.util.List;

public class ChoseStationPopupWindow {

    @BindView(R.id.rv_chose_station)
    RecyclerView rvChoseStation;

    private Activity mContext;
    private ReceiverStationAdapter adapter;
    private PopupWindow popupWindow;

    public ChoseStationPopupWindow(Activity mContext) {
        this.mContext = mContext;
        initPopupWindow();
    }

    /**
     * Inflating and binding come first so the grid view exists before its layout manager and
     * adapter are set.
     */
    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();

        View view =  LayoutInflater.from(mContext).inflate(R.layout.popup_window_create_deliver_station_info,null);
        ButterKnife.bind(this, view);

        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        adapter = new ReceiverStationAdapter(mContext);
        rvChoseStation.setLayoutManager(manager);
        rvChoseStation.setAdapter(adapter);

        popupWindow.setContentView(view);
        WindowManager manger = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Three quarters of the display width, so a display 720 wide gives 540; height wraps the
        // grid rows.
        int width = manger.getDefaultDisplay().getWidth()*3/4;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);

        // Touches outside the popup do not close it; callers close it through dismiss().
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_wheel);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.color.white_main));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full alpha and clears the dim flag after any close, matching what show
                // applied.
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(lp);
            }
        });
    }

    /**
     * The window is dimmed before the popup appears, and mView supplies the window the popup is
     * centered in.
     */
    public void show(View mView) {
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);

        if(popupWindow instanceof PopupWindow){
            VdsAgent.showAtLocation(popupWindow, mView, Gravity.CENTER, 0, 0);
        } else {
            popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Closing triggers the dismiss listener, which undoes the dimming.
     */
    public void dismiss() {
        Logger.e("test,popupWindow dismiss");
        popupWindow.dismiss();
    }

    /**
     * Hands the list to the adapter; the current selection is set separately.
     */
    public void setStationData(List<StationInfo> infoList) {
        adapter.setData(infoList);
    }

    /**
     * Stores the chosen station in the adapter, then redraws every cell so the old and new
     * selections both update.
     */
    public void setSelectStation(StationInfo info) {
        adapter.setSelectInfo(info);
        adapter.notifyDataSetChanged();
    }
}
