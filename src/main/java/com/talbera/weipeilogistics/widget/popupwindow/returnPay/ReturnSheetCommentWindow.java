package com.talbera.weipeilogistics.widget.popupwindow.returnPay;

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
import com.talbera.weipeilogistics.R;

/**
 * Centred popup to edit the comment of a returned sheet: an input preset with the current comment,
 * a cancel button and a confirm button, both running what the caller hands over (the caller reads
 * the comment, hides the keyboard and dismisses the popup there). The popup is focusable and
 * resizes for the soft keyboard. While it is open, the host activity's window is dimmed to alpha
 * 0.6, and it goes back to 1.0 when the popup is dismissed.
 */
public class ReturnSheetCommentWindow {

    private Activity mContext;
    private PopupWindow popupWindow;
    private EditText etComment;
    private TextView tvCancel;
    private TextView tvConfirm;

    public ReturnSheetCommentWindow(Activity context) {
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_return_sheet_comment, null);
        etComment = (EditText) view.findViewById(R.id.et_comment);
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
     * Centred on the host activity's window.
     */
    public void show() {
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        VdsAgent.showAtLocation(popupWindow, window.getDecorView(), Gravity.CENTER, 0, 0);
        etComment.requestFocus();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public EditText getEditText() {
        return etComment;
    }

    /**
     * Presets the input with the current comment (null leaves it empty) and puts the cursor at its
     * end.
     */
    public void showComment(String comment) {
        etComment.setText(comment);
        etComment.setSelection(etComment.getText().length());
    }

    /**
     * The comment as typed, without leading or trailing blanks; "" when nothing is typed.
     */
    public String getReturnSheetComment() {
        return etComment.getText().toString().trim();
    }

    public void setCancelListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    public void onConfirmListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
    }
}
