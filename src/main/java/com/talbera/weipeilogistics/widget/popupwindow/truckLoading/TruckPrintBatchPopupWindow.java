/*
 * Shows a centered popup with a prompt line, an order count and a print count, plus cancel and
 * confirm buttons, and dims the host activity while it is visible. The constructor inflates and
 * binds the layout. Callers fill in the text with showPromptText and showTruckLoadingInfo, and
 * then call show. show sets the activity window's alpha to factor and adds FLAG_DIM_BEHIND, and
 * the dismiss listener from initPopupWindow restores alpha 1 and clears the flag. Each button
 * holds a single listener, so for a given button the last onCancelListener or onConfirmListener
 * call decides what it does.
 */
package com.talbera.weipeilogistics.widget.popupwindow.truckLoading;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.utils.StringUtils;

public class TruckPrintBatchPopupWindow {
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.rl_back_freight)
    RelativeLayout rlBackFreight;
    @BindView(R.id.tv_sheet_count)
    TextView tvSheetCount;
    @BindView(R.id.tv_print_count)
    TextView tvPrintCount;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private PopupWindow popupWindow;
    private Activity mContext;

    public TruckPrintBatchPopupWindow(Activity context) {
        this.mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();
        View mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_truck_print_batch, null);
        // All bound views stay null until this bind runs, so every setter below depends on the
        // constructor having finished.
        ButterKnife.bind(this, mView);
        popupWindow.setContentView(mView);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // With a background set below, outside touches and Back close the popup, which still
        // triggers the dimming restore.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_appointment);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white_main));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // restore the activity's brightness
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(params);
            }
        });

    }

    public void show(View mView) {
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // factor is 0.6f here: field initializers run before the constructor body, regardless of
        // where the field is declared.
        attributes.alpha = factor;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(attributes);

        // showing goes through the GrowingIO agent for tracking
        if (!(popupWindow instanceof PopupWindow)) {
            popupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);
        } else {
            // popupWindow is assigned in the constructor, so the agent branch runs and centers the
            // popup in mView's window.
            VdsAgent.showAtLocation(popupWindow, mView, Gravity.CENTER, 0, 0);
        }
    }

    private float factor = 0.6f;

    public void showPromptText(String categoryInfo) {
        tvPrompt.setText(categoryInfo);
    }


    public void showTruckLoadingInfo(int orderCount,int printCount) {
        // Each count is formatted by StringUtils.getTextDesc with its own suffix string. For
        // example, showTruckLoadingInfo(3, 5) passes 3 for the order line and 5 for the print
        // line.
        tvSheetCount.setText(StringUtils.getTextDesc(orderCount, "单"));
        tvPrintCount.setText(StringUtils.getTextDesc(printCount, "张"));
    }

    public void onCancelListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // dismiss() triggers the dismiss listener, which undoes the dimming applied in
                // show.
                popupWindow.dismiss();
            }
        });
    }
    public void onCancelListener(final View.OnClickListener onClickListener) {
        // This replaces the dismiss-only handler if onCancelListener() was called first, so this
        // handler must close the popup itself when needed.
        tvCancel.setOnClickListener(onClickListener);
    }

    public void onConfirmListener(final View.OnClickListener onClickListener) {
        // Confirm leaves the popup open unless the handler calls dismiss().
        tvConfirm.setOnClickListener(onClickListener);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
