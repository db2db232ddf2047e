package com.talbera.weipeilogistics.widget.popupwindow.returnPay;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talbera.weipeilogistics.R;

/**
 * Bottom sheet offering the ways to pay a returned sheet: the online panel (WeChat app pay, a QR
 * code scanned by WeChat, a QR code scanned by a POS terminal) and the offline panel (cash handed
 * over). Which panels show is set by the company's pay way; both show until told otherwise. Each
 * option runs the listener its caller hands over (the caller dismisses the popup there). While it
 * is open, the host activity's window is dimmed to alpha 0.6, and it goes back to 1.0 when the
 * popup is dismissed.
 */
public class PayPopupWindow {

    private Activity mContext;
    private View mView;
    private PopupWindow popupWindow;
    private LinearLayout liOnlinePay;
    private LinearLayout liOfflinePay;
    private TextView tvAppPay;
    private TextView tvScanPay;
    private TextView tvPosPay;
    private TextView tvOfflinePay;
    private TextView tvCancel;

    public PayPopupWindow(Activity context) {
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        // Captured once so the dismiss listener restores the same activity window that show()
        // dims.
        final Window window = mContext.getWindow();
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_pay, null);
        liOnlinePay = (LinearLayout) mView.findViewById(R.id.li_online_pay);
        liOfflinePay = (LinearLayout) mView.findViewById(R.id.li_offline_pay);
        tvAppPay = (TextView) mView.findViewById(R.id.tv_app_pay);
        tvScanPay = (TextView) mView.findViewById(R.id.tv_scan_pay);
        tvPosPay = (TextView) mView.findViewById(R.id.tv_pos_pay);
        tvOfflinePay = (TextView) mView.findViewById(R.id.tv_offline_pay);
        tvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        popupWindow.setContentView(mView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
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
     * Shows the popup at the bottom of the anchor's window.
     */
    public void show(View view) {
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        VdsAgent.showAtLocation(popupWindow, view.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showOnlinePayPanel() {
        liOnlinePay.setVisibility(View.VISIBLE);
    }

    public void hideOnlinePayPanel() {
        liOnlinePay.setVisibility(View.GONE);
    }

    public void showOfflinePayPanel() {
        liOfflinePay.setVisibility(View.VISIBLE);
    }

    public void hideOfflinePayPanel() {
        liOfflinePay.setVisibility(View.GONE);
    }

    /**
     * WeChat pay inside the WeChat app.
     */
    public void gotoAPPPay(View.OnClickListener listener) {
        tvAppPay.setOnClickListener(listener);
    }

    /**
     * A QR code shown on this device and scanned with WeChat.
     */
    public void gotoScanPay(View.OnClickListener listener) {
        tvScanPay.setOnClickListener(listener);
    }

    /**
     * A QR code shown on this device and scanned by a POS terminal.
     */
    public void gotoPosPay(View.OnClickListener listener) {
        tvPosPay.setOnClickListener(listener);
    }

    /**
     * Cash handed over outside the app; the sheet then waits for an offline confirmation.
     */
    public void gotoOfflinePay(View.OnClickListener listener) {
        tvOfflinePay.setOnClickListener(listener);
    }

    public void payCancel(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }
}
