package com.talbera.weipeilogistics.widget.popupwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.weipeilogistics.R;

/**
 * Centred popup asking for the amount to pay into the QiZhangTong account (入金): an amount input,
 * a cancel button and a confirm button. The confirm button does only what the caller hands to
 * onConfirmListener (the caller checks the amount and dismisses the popup there); after
 * onCancelListener the cancel button closes the popup. The input is emptied each time the popup is
 * shown. While it is open, the host activity's window is dimmed to alpha 0.6, and it goes back to
 * 1.0 when the popup is dismissed.
 */
public class ChargePopupWindow {

    private Activity mContext;
    private PopupWindow popupWindow;
    private EditText etAmount;
    private TextView tvCancel;
    private TextView tvConfirm;

    public ChargePopupWindow(Activity context) {
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_charge, null);
        etAmount = (EditText) view.findViewById(R.id.et_amount);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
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
     * Centred on the host activity's window, with an empty amount.
     */
    public void show() {
        etAmount.setText(null);
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        VdsAgent.showAtLocation(popupWindow, window.getDecorView(), Gravity.CENTER, 0, 0);
        etAmount.requestFocus();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * The amount as typed, without leading or trailing blanks; "" when nothing is typed.
     */
    public String getAmountText() {
        return etAmount.getText().toString().trim();
    }

    /**
     * The cancel button just closes the popup.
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
