/*
 * Shows a centred, focusable popup with a prompt text and a confirm button over an Activity, and
 * dims that Activity's window while it is open. The constructor builds the PopupWindow once from
 * the hint layout. showPromptText fills the text, onConfirmListener makes confirm dismiss the
 * popup, and show lowers the window alpha and adds the dim flag. Every dismissal runs the listener
 * set in initPopupWindow, which restores alpha and clears the flag, so each show is undone however
 * the popup closes.
 */
package com.talbera.weipeilogistics.widget.popupwindow.tooltip;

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

public class HintPopupWindow {

    private Activity mContext;
    private View mView;
    private PopupWindow popupWindow;
    private TextView tvPrompt;
    private TextView tvConfirm;

    public HintPopupWindow(Activity context) {
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();
        // Inflated with no parent, so the root's layout params are dropped and the size comes from
        // the WRAP_CONTENT values set below.
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_hint, null);
        tvPrompt = (TextView) mView.findViewById(R.id.tv_prompt);
        tvConfirm = (TextView) mView.findViewById(R.id.tv_confirm);
        popupWindow.setContentView(mView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_appointment);
        // On older platform versions, a PopupWindow is dismissed by outside touches and the back
        // key only when it has a background drawable.
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1.0f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // The alpha change on the params object takes effect only when it is passed back
                // through setAttributes.
                window.setAttributes(params);
            }
        });
    }

    public void show() {
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        // Passes the decor view as parent with centre gravity and zero offsets, so placement is
        // relative to the whole Activity window.
        VdsAgent.showAtLocation(popupWindow, window.getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void showPromptText(String title) {
        tvPrompt.setText(title);
    }

    /**
     * Confirm does nothing until this is called; after that, a click dismisses the popup, which
     * triggers the restore listener.
     */
    public void onConfirmListener() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                popupWindow.dismiss();
            }
        });
    }
}
