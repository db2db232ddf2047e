package com.talbera.weipeilogistics.widget.popupwindow.returnPay;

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
import com.talbera.weipeilogistics.utils.StringUtils;

/**
 * Centred popup asking to confirm that the cash of an offline paid returned sheet has been
 * received: it shows the amount, a cancel button and a confirm button. The confirm button does only
 * what the caller hands to onConfirm (the caller dismisses the popup there); after onCancel the
 * cancel button closes the popup. While it is open, the host activity's window is dimmed to alpha
 * 0.6, and it goes back to 1.0 when the popup is dismissed.
 */
public class OfflinePayConfirmPopupWindow {

    private Activity mContext;
    private PopupWindow popupWindow;
    private TextView tvReturnCash;
    private TextView tvCancel;
    private TextView tvConfirm;

    public OfflinePayConfirmPopupWindow(Activity context) {
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_offline_pay_confirm, null);
        tvReturnCash = (TextView) view.findViewById(R.id.tv_return_cash);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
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
     * The anchor only supplies the window to attach to; the popup is centred.
     */
    public void show(View view) {
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        VdsAgent.showAtLocation(popupWindow, view.getRootView(), Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * The amount of the returned sheet, e.g. 128.5 shows "￥128.5".
     */
    public void displayReturnCash(double amount) {
        tvReturnCash.setText(StringUtils.getPriceDesc(amount));
    }

    /**
     * The cancel button just closes the popup.
     */
    public void onCancel() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });
    }

    public void onConfirm(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
    }
}
