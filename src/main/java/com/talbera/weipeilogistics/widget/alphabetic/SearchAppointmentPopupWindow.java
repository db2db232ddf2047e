package com.talbera.weipeilogistics.widget.alphabetic;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.weipeilogistics.R;

/**
 * 选择预约单确认弹窗
 * Asked when an appointment sheet is picked while the taking-in form already holds data: loading
 * the sheet replaces what was entered. Cancel closes the popup (after onCancelListener); confirm
 * runs the caller's listener, which loads the sheet and closes the popup. While it is open, the
 * host activity's window is dimmed to alpha 0.6, and it goes back to 1.0 when it is dismissed.
 */
public class SearchAppointmentPopupWindow {

    private Activity mContext;
    private View mView;
    private PopupWindow popupWindow;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;

    public SearchAppointmentPopupWindow(Activity context) {
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_search_appointment, null);
        tvContent = (TextView) mView.findViewById(R.id.tv_content);
        tvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) mView.findViewById(R.id.tv_confirm);
        tvContent.setText("使用该预约单将替换已填写的揽收信息，是否继续？");
        popupWindow.setContentView(mView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_appointment);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));
        // Runs on every dismissal path (buttons, outside tap, Back).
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
     * Until this is called, the cancel button has no listener; after it, a tap only closes the
     * popup.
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
