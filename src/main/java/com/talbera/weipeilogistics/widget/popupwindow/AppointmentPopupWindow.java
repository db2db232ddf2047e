package com.talbera.weipeilogistics.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talbera.logisticscore.domain.AppointmentSheets;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.takingExpress.AppointmentSheetAdapter;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;

import java.util.List;

/**
 * 预约单检测弹窗
 * Shown before a sheet is created when the chosen sender and receiver still have open appointment
 * sheets: it lists them (AppointmentSheetAdapter; picking one posts AppointmentSheetEvent, which
 * the taking-in screens keep as their chosen appointment) above a skip (cancel) and a use
 * (confirm) button, whose actions the caller hands in. While it is open, the host activity's
 * window is dimmed to alpha 0.6, and it goes back to 1.0 when the popup is dismissed.
 */
public class AppointmentPopupWindow {

    private Activity mContext;
    private View mView;
    private PopupWindow popupWindow;
    private TextView tvTitle;
    private RecyclerView rvAppointmentSheet;
    private TextView tvCancel;
    private TextView tvConfirm;
    private AppointmentSheetAdapter adapter;

    public AppointmentPopupWindow(Activity context) {
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        // Captured once so the dismiss listener restores the same activity window that show()
        // dims.
        final Window window = mContext.getWindow();
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_appointment, null);
        tvTitle = (TextView) mView.findViewById(R.id.tv_appointment_title);
        rvAppointmentSheet = (RecyclerView) mView.findViewById(R.id.rv_appointment_sheet);
        tvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) mView.findViewById(R.id.tv_confirm);
        tvTitle.setText("该收发货方有待揽收的预约单，请选择");

        adapter = new AppointmentSheetAdapter(mContext);
        rvAppointmentSheet.setLayoutManager(new FullyLinearLayoutManager(mContext));
        rvAppointmentSheet.setAdapter(adapter);

        popupWindow.setContentView(mView);
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Most of the screen width; the height follows the list.
        popupWindow.setWidth(manager.getDefaultDisplay().getWidth() * 5 / 6);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the two buttons close it, so the user has to decide.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_appointment);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1.0f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(params);
            }
        });
    }

    /**
     * The open appointment sheets to choose from; none is checked at first.
     */
    public void showAppointmentSheetList(List<AppointmentSheets> sheets) {
        adapter.setData(sheets);
    }

    /**
     * Centred in the host activity's window.
     */
    public void show() {
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        VdsAgent.showAtLocation(popupWindow, window.getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * The skip button runs the caller's listener; the listener closes the popup itself.
     */
    public void onCancelListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    /**
     * The use button runs the caller's listener; the listener closes the popup itself.
     */
    public void onConfirmListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
    }
}
