package com.talbera.weipeilogistics.widget.popupwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.weipeilogistics.R;

import org.apache.commons.lang3.StringUtils;

/**
 * Centred confirm popup for settling a sheet ahead of time (or for telling why a scanned sheet
 * can't be settled): a title, the reason or the sheet's comments below it (hidden when empty), a
 * cancel and a confirm button. The buttons run what the caller hands to onConfirmListener /
 * setCancelListener (the callers dismiss it there); onCancelListener makes cancel just close it,
 * dismissCancelButton leaves confirm as the only button. An outside tap does not close it, so a
 * caller's listener always runs. With setDim(true) the host window is dimmed while it is open; an
 * OnAppearListener hears when it opens and closes.
 */
public class AdvanceSettlePopupWindow {

    private Activity mContext;
    private boolean isDim;
    private View mView;
    private PopupWindow popupWindow;
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvCancel;
    private TextView tvConfirm;
    private OnAppearListener onAppearListener;

    public AdvanceSettlePopupWindow(Activity context) {
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_advance_settle, null);
        tvTitle = (TextView) mView.findViewById(R.id.tv_title);
        tvDesc = (TextView) mView.findViewById(R.id.tv_desc);
        tvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) mView.findViewById(R.id.tv_confirm);
        popupWindow.setContentView(mView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                return event.getAction() == MotionEvent.ACTION_OUTSIDE
                        || (event.getAction() == MotionEvent.ACTION_DOWN
                        && (x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight()));
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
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
            window.setAttributes(params);
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Null or empty hides the description line.
     */
    public void setDesc(String desc) {
        if (StringUtils.isNotEmpty(desc)) {
            tvDesc.setText(desc);
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setText(null);
            tvDesc.setVisibility(View.GONE);
        }
    }

    public void setDim(boolean dim) {
        isDim = dim;
    }

    public void setOnAppearListener(OnAppearListener onAppearListener) {
        this.onAppearListener = onAppearListener;
    }

    /**
     * Only the confirm button is left.
     */
    public void dismissCancelButton() {
        tvCancel.setVisibility(View.GONE);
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

    /**
     * The cancel button runs the caller's listener instead; the listener closes the popup itself.
     */
    public void setCancelListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    public void onConfirmListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
    }

    public void show() {
        setWindowAlpha(0.6f);
        VdsAgent.showAtLocation(popupWindow, mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        if (onAppearListener != null) {
            onAppearListener.onAppear();
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
