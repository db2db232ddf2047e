/*
 * Builds one PopupWindow with its content at construction and reuses it for every show; setContent
 * and the listener setters only change text or fields, so they may be called before or after show.
 * show dims through setWindowAlpha, centres the popup over the activity's decor view and then
 * calls onAppear. Every close, whether from the confirm button or any other dismissal, runs the
 * dismiss listener, which undims and calls onDisappear. With isDim false, both alpha steps leave
 * the window untouched, but the listener calls still happen.
 */
package com.talbera.weipeilogistics.widget.popupwindow;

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
import com.talbera.weipeilogistics.widget.DialogClickListener;

/**
 * Centred message popup with one confirm button, which closes it after calling the confirm
 * listener (if any). With isDim the host window is dimmed while it is open.
 */
public class InfoPopupWindow {

    private Activity mContext;
    /**
     * When false, setWindowAlpha does nothing at all, so neither show nor a close touches the host
     * window.
     */
    private boolean isDim;
    private View mView;
    private PopupWindow popupWindow;
    private TextView tvContent;
    /**
     * Null until set; then the confirm button only closes the popup.
     */
    private DialogClickListener confirmListener;
    private OnAppearListener onAppearListener;

    public InfoPopupWindow(Activity context) {
        this(context, true);
    }

    public InfoPopupWindow(Activity context, boolean isDim) {
        mContext = context;
        this.isDim = isDim;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_info, null);
        tvContent = (TextView) mView.findViewById(R.id.tv_content);
        mView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Called before dismiss, so the listener still sees the popup showing, and the
                // dismiss listener's onDisappear comes after it.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(mView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                if (onAppearListener != null) {
                    onAppearListener.onDisappear();
                }
            }
        });
    }

    /**
     * Any value under 1.0 turns FLAG_DIM_BEHIND on and 1.0 turns it off: show passes 0.6 (dimmed,
     * alpha 0.6), the dismiss listener passes 1.0 (undimmed, alpha 1.0).
     */
    private void setWindowAlpha(float alpha) {
        if (isDim) {
            Window window = mContext.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            if (alpha < 1.0f) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // The changed params take effect only when written back here.
            window.setAttributes(params);
        }
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setConfirmListener(DialogClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setOnAppearListener(OnAppearListener onAppearListener) {
        this.onAppearListener = onAppearListener;
    }

    public void show() {
        setWindowAlpha(0.6f);
        VdsAgent.showAtLocation(popupWindow, mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Called after showAtLocation, so the popup is already up when the listener hears of it.
        if (onAppearListener != null) {
            onAppearListener.onAppear();
        }
    }
}
