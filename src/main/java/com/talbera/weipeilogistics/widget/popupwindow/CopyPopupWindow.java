package com.talbera.weipeilogistics.widget.popupwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talbera.weipeilogistics.R;

/**
 * Small "复制" (copy) bubble shown under the view whose text is to be copied. Tapping it runs what
 * the caller hands to copy (the caller writes the clipboard and dismisses the popup there); a tap
 * outside or Back closes it.
 */
public class CopyPopupWindow {

    private Activity mContext;
    private PopupWindow popupWindow;
    private TextView tvCopy;

    public CopyPopupWindow(Activity context) {
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_copy, null);
        tvCopy = (TextView) view.findViewById(R.id.tv_copy);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));
    }

    /**
     * Drops the bubble down from the anchor, the view showing the text to copy.
     */
    public void show(View anchor) {
        VdsAgent.showAsDropDown(popupWindow, anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void copy(View.OnClickListener listener) {
        tvCopy.setOnClickListener(listener);
    }
}
