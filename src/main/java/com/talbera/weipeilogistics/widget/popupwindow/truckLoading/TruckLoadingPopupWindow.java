/*
 * Shows a full-width popup at the bottom of the activity that lists loading stations in a
 * three-column grid, with cancel and confirm buttons, and dims the activity while it is open. The
 * constructor inflates the layout, binds the views and attaches a TruckLoadingStationAdapter, so
 * setStationData can be called at any point after construction. show dims the activity window and
 * anchors the popup at the bottom, and the dismiss listener undoes the dimming. Outside touches do
 * not close this popup, so callers wire the buttons. onCancelListener() makes cancel simply
 * dismiss, the overloads install caller handlers, and for each button the last call replaces any
 * earlier listener.
 */
package com.talbera.weipeilogistics.widget.popupwindow.truckLoading;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.TruckLoadingStationInfo;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.truckLoading.loading.TruckLoadingStationAdapter;

import java.util.List;

public class TruckLoadingPopupWindow {
    @BindView(R.id.rv_chose_station)
    RecyclerView rvChoseStation;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private PopupWindow popupWindow;
    private Activity mContext;
    private TruckLoadingStationAdapter adapter;

    public TruckLoadingPopupWindow(Activity context) {
        this.mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();
        View mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_station_info, null);
        // Binding must come before rvChoseStation is configured below, or the field would still be
        // null.
        ButterKnife.bind(this, mView);
        // Three stations per grid row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        adapter = new TruckLoadingStationAdapter(mContext);
        rvChoseStation.setLayoutManager(layoutManager);
        rvChoseStation.setAdapter(adapter);
        popupWindow.setContentView(mView);
        // MATCH_PARENT makes the popup span the window's width; WRAP_CONTENT lets its height
        // follow the grid's rows.
        popupWindow.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Taps outside the popup do not dismiss it. It closes through the buttons, Back (it is
        // focusable) or dismiss().
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_wheel);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // restore the activity's brightness
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(params);
            }
        });
    }

    public void show(View mView) {
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // factor is 0.6f at this point because field initializers run before the constructor, even
        // though it is declared further down.
        attributes.alpha = factor;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(attributes);

        // showing goes through the GrowingIO agent for tracking
        if (!(popupWindow instanceof PopupWindow)) {
            popupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
        } else {
            // popupWindow is always set by the constructor, so this branch runs; Gravity.BOTTOM
            // places the popup at the bottom of mView's window.
            VdsAgent.showAtLocation(popupWindow, mView, Gravity.BOTTOM, 0, 0);
        }
    }


    private float factor = 0.6f;

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void onCancelListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismissing fires the listener set in initPopupWindow, which restores the
                // activity's full opacity.
                popupWindow.dismiss();
            }
        });
    }

    public void onCancelListener(final View.OnClickListener onClickListener) {
        // A view keeps a single click listener, so this replaces the dismiss handler from the
        // no-argument overload; the given handler has to dismiss the popup itself if needed.
        tvCancel.setOnClickListener(onClickListener);
    }

    public void onConfirmListener(final View.OnClickListener onClickListener) {
        // Confirm never dismisses on its own; the caller's handler decides when to close the
        // popup.
        tvConfirm.setOnClickListener(onClickListener);
    }

    public void setStationData(List<TruckLoadingStationInfo> data) {
        // Hands the list to the adapter that initPopupWindow attached to the grid.
        adapter.setData(data);
    }
}
