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
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.R;

import org.apache.commons.lang3.StringUtils;

/**
 * Centred popup that shows whom a tapped log phone belongs to and the number, with a cancel and a
 * dial button. The dial button does only what the caller hands to onDialListener (the caller
 * calls and dismisses there). While it is open, the host activity's window is dimmed to alpha
 * 0.6, and it goes back to 1.0 when the popup is dismissed.
 */
public class DialPopupWindow {

    private Activity mContext;
    private View mView;
    private PopupWindow popupWindow;
    private TextView tvOperator;
    private TextView tvPhone;
    private TextView tvCancel;
    private TextView tvDial;

    public DialPopupWindow(Activity context) {
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_dial, null);
        tvOperator = (TextView) mView.findViewById(R.id.tv_dial_operator);
        tvPhone = (TextView) mView.findViewById(R.id.tv_dial_phone);
        tvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        tvDial = (TextView) mView.findViewById(R.id.tv_dial);
        popupWindow.setContentView(mView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_appointment);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));
        // Runs on every dismissal path, so the alpha reset belongs here.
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
     * Shows the operator (name and station) and the phone of the log entry. A missing name shows
     * only the number; a null entry leaves both empty.
     */
    public void showOperatorInfo(TrackBillData.LogData logData) {
        if (logData == null) {
            tvOperator.setText(null);
            tvPhone.setText(null);
            return;
        }
        StringBuilder operator = new StringBuilder();
        if (StringUtils.isNotEmpty(logData.getUserName())) {
            operator.append(logData.getUserName());
        }
        if (StringUtils.isNotEmpty(logData.getStationName())) {
            if (operator.length() > 0) {
                operator.append("（").append(logData.getStationName()).append("）");
            } else {
                operator.append(logData.getStationName());
            }
        }
        tvOperator.setText(operator);
        tvOperator.setVisibility(operator.length() > 0 ? View.VISIBLE : View.GONE);
        tvPhone.setText(logData.getPhone());
    }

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

    public void onDialListener(View.OnClickListener listener) {
        tvDial.setOnClickListener(listener);
    }
}
