package com.talbera.weipeilogistics.widget.popupwindow;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.DeliverStationInfo;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.trackBill.DeliverStationAdapter;

import java.util.List;

/**
 * Drop-down station picker with multiple choice (waybill search, station settle, truck loading).
 * It shows the stations the caller hands to setStationData in a three-column grid; a tap flips
 * the station's check flag on the caller's own DeliverStationInfo and posts a DeliverStationEvent
 * (DeliverStationAdapter), which the caller subscribes to. Confirm runs the caller's listener,
 * cancel just closes. While it is open, the host activity's window is dimmed to alpha 0.6.
 */
public class DeliverStationPopupWindow {

    private Activity mContext;
    private PopupWindow popupWindow;
    private RecyclerView rvStation;
    private TextView tvCancel;
    private TextView tvConfirm;
    private DeliverStationAdapter adapter;

    public DeliverStationPopupWindow(Activity context) {
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_deliver_station, null);
        rvStation = (RecyclerView) view.findViewById(R.id.rv_chose_station);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        // Three stations per row.
        rvStation.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new DeliverStationAdapter(mContext);
        rvStation.setAdapter(adapter);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_appointment);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));
        // Runs on every dismissal path, so the alpha reset belongs here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(params);
            }
        });
    }

    /**
     * The stations to choose from, checked as their flags say. The entries are the caller's own
     * objects, so a tap changes the caller's list too; isFromStation is handed on with each
     * DeliverStationEvent (pickup side true, delivery side false).
     */
    public void setStationData(boolean isFromStation, List<DeliverStationInfo> stationList) {
        adapter.setFromStation(isFromStation);
        adapter.setData(stationList);
    }

    /**
     * Shows the picker below the given view.
     */
    public void show(View view) {
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        VdsAgent.showAsDropDown(popupWindow, view);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * The cancel button just closes the picker.
     */
    public void onCancelListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });
    }

    public void onConfirmListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
    }
}
