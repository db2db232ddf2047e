/*
 * A centred popup over an Activity that can show a prompt, a sign-fee breakdown, a settlement
 * summary, truck-loading counts and free-text inputs, with cancel and confirm buttons. The
 * constructor inflates one layout and binds every view field through ButterKnife, so any show or
 * get method works right after construction. Callers choose sections with the show...Info methods,
 * most of which hide their block when a key amount is zero, and then call show with a view from
 * the target window. show dims the Activity window, and the dismiss listener undoes that whichever
 * way the popup closes.
 */
package com.talbera.weipeilogistics.widget.popupwindow.tooltip;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.SettleCounter;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.StringUtils;

public class PromptPopupWindow {

    private Activity mContext;
    private PopupWindow popupWindow;

    /**
     * These fields are package-private rather than private because the binding class in this
     * package assigns them directly.
     */
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.tv_sign_prompt)
    TextView tvSignPrompt;
    @BindView(R.id.tv_reach_fee)
    TextView tvReachFee;
    @BindView(R.id.rl_reach_fee)
    RelativeLayout rlReachFee;
    @BindView(R.id.tv_back_freight)
    TextView tvBackFreight;
    @BindView(R.id.rl_back_freight)
    RelativeLayout rlBackFreight;
    @BindView(R.id.tv_goods_fee)
    TextView tvGoodsFee;
    @BindView(R.id.rl_goods_fee)
    RelativeLayout rlGoodsFee;
    @BindView(R.id.tv_summation)
    TextView tvSummation;
    @BindView(R.id.rl_summation)
    RelativeLayout rlSummation;
    @BindView(R.id.li_sign_info)
    LinearLayout liSignInfo;
    @BindView(R.id.tv_settle_prompt)
    TextView tvSettlePrompt;
    @BindView(R.id.tv_total_waybill)
    TextView tvTotalWaybill;
    @BindView(R.id.rl_total_waybill)
    RelativeLayout rlTotalWaybill;
    @BindView(R.id.tv_total_goods_fee)
    TextView tvTotalGoodsFee;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.rl_total_goods_fee)
    RelativeLayout rlTotalGoodsFee;
    @BindView(R.id.tv_goods_fee_factorage)
    TextView tvGoodsFeeFactorage;
    @BindView(R.id.rl_goods_fee_factorage)
    RelativeLayout rlGoodsFeeFactorage;
    @BindView(R.id.tv_settle_total)
    TextView tvSettleTotal;
    @BindView(R.id.rl_settle_total)
    RelativeLayout rlSettleTotal;
    @BindView(R.id.li_settle_info)
    LinearLayout liSettleInfo;
    @BindView(R.id.et_pause_reason)
    EditText etPauseReason;
    @BindView(R.id.tv_goods_quantity)
    TextView tvGoodsQuantity;
    @BindView(R.id.rl_goods_quantity)
    RelativeLayout rlGoodsQuantity;
    @BindView(R.id.tv_sheet_quantity)
    TextView tvSheetQuantity;
    @BindView(R.id.rl_sheet_quantity)
    RelativeLayout rlSheetQuantity;
    @BindView(R.id.et_loading_comments)
    EditText etLoadingComments;
    @BindView(R.id.li_loading_info)
    LinearLayout liLoadingInfo;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_settle_scan_count)
    TextView tvSettleScanCount;
    @BindView(R.id.li_settle_scan_batch)
    LinearLayout liSettleScanBatch;
    @BindView(R.id.tv_commission_desc)
    TextView tvCommissionDesc;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_settle_tip)
    TextView tvSettleTip;

    public PromptPopupWindow(Activity context) {
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow();
        final Window window = mContext.getWindow();
        View mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_prompt, null);
        // This must run before any field is used; an id missing from the layout makes binding
        // throw here, not later.
        ButterKnife.bind(this, mView);
        popupWindow.setContentView(mView);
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
     * mView is passed as the parent to VdsAgent.showAtLocation with centre gravity and zero
     * offsets; the dimming is applied before the popup appears and is reversed only by the dismiss
     * listener.
     */
    public void show(View mView) {
        final Window window = mContext.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        VdsAgent.showAtLocation(popupWindow, mView, Gravity.CENTER, 0, 0);
    }

    public void showPromptText(String title) {
        tvPrompt.setText(title);
    }

    /**
     * The field is only revealed here; getPauseReason reads it with surrounding whitespace
     * trimmed.
     */
    public void showPauseReason() {
        etPauseReason.setVisibility(View.VISIBLE);
    }

    public String getPauseReason() {
        return etPauseReason.getText().toString().trim();
    }

    /**
     * Each non-zero amount gets its own visible row and a zero amount hides its row; the block as
     * a whole hides only when all three are zero. For reach 10, signGoods 0 and endanger 5, the
     * reach and back-freight rows show and the goods-fee row hides.
     */
    public void showSignInfo(double reach, double signGoods, double endanger) {
        if (reach == 0 && signGoods == 0 && endanger == 0) {
            liSignInfo.setVisibility(View.GONE);
        } else {
            liSignInfo.setVisibility(View.VISIBLE);
            if (reach != 0) {
                rlReachFee.setVisibility(View.VISIBLE);
                tvReachFee.setText(StringUtils.getPriceDesc(reach));
            } else {
                rlReachFee.setVisibility(View.GONE);
            }
            if (endanger != 0) {
                rlBackFreight.setVisibility(View.VISIBLE);
                tvBackFreight.setText(StringUtils.getPriceDesc(endanger));
            } else {
                rlBackFreight.setVisibility(View.GONE);
            }
            if (signGoods != 0) {
                rlGoodsFee.setVisibility(View.VISIBLE);
                tvGoodsFee.setText(StringUtils.getPriceDesc(signGoods));
            } else {
                rlGoodsFee.setVisibility(View.GONE);
            }
            // The summation row is never hidden by this method, so it shows whenever the block
            // does, and it takes DecimalFormat.add of all three amounts, zeros included.
            double summation = DecimalFormat.add(reach, endanger, signGoods);
            tvSummation.setText(StringUtils.getPriceDesc(summation));
        }

    }

    /**
     * 结算引导
     */
    public void showSettleInfo(int settleSheetCount, double waybillIncome, double waybillProxy, boolean isAdvanceSettle) {
        // Only waybillIncome decides visibility: income 0 hides the whole block even when
        // waybillProxy is non-zero.
        if (waybillIncome == 0) {
            liSettleInfo.setVisibility(View.GONE);
        } else {
            liSettleInfo.setVisibility(View.VISIBLE);
            if (isAdvanceSettle) {
                tvSettlePrompt.setVisibility(View.VISIBLE);
            } else {
                tvSettlePrompt.setVisibility(View.GONE);
            }
            // This overload always hides the scan-batch row, which only the int overload can show.
            liSettleScanBatch.setVisibility(View.GONE);
            // Plain concatenation, so a count of 5 becomes 5单.
            tvTotalWaybill.setText(settleSheetCount + "单");
            tvTotalGoodsFee.setText(StringUtils.getPriceDesc(waybillIncome));
            tvGoodsFeeFactorage.setText(StringUtils.getPriceDesc(waybillProxy));
            // The net row takes DecimalFormat.sub(waybillIncome, waybillProxy) and is formatted
            // the same way as the other amounts.
            double total = DecimalFormat.sub(waybillIncome, waybillProxy);
            tvSettleTotal.setText(StringUtils.getPriceDesc(total));
        }
    }

    public void showSettleCounterInfo(SettleCounter counterInfo) {
        // A null counter leaves every view as an earlier call set it. A non-null counter always
        // shows the block, even when its amounts are zero, unlike the income-based overloads.
        if (counterInfo != null) {
            liSettleInfo.setVisibility(View.VISIBLE);
            tvSettlePrompt.setVisibility(View.GONE);
            liSettleScanBatch.setVisibility(View.GONE);
            tvTotalWaybill.setText(counterInfo.getTotalSheet() + "单");
            tvTotalGoodsFee.setText(StringUtils.getPriceDesc(counterInfo.getTotalReceivableGoodsExpense()));
            tvGoodsFeeFactorage.setText(StringUtils.getPriceDesc(counterInfo.getCommisionCharge()));
            double total = DecimalFormat.sub(counterInfo.getTotalReceivableGoodsExpense(), counterInfo.getCommisionCharge());
            tvSettleTotal.setText(StringUtils.getPriceDesc(total));
            // The tips text is set every time but is visible only for a combined settlement; the
            // separate settle tip is always hidden here.
            tvCommissionDesc.setText(counterInfo.getTips());
            boolean isShowTip = counterInfo.isCombineSettle();
            if (isShowTip) {
                tvCommissionDesc.setVisibility(View.VISIBLE);
            } else {
                tvCommissionDesc.setVisibility(View.GONE);
            }
            tvSettleTip.setVisibility(View.GONE);
        }
    }

    /**
     * 结算扫描
     */
    public void showSettleInfo(int waybillReceive, double waybillIncome, double waybillProxy, int advanceSettleCount) {
        // Matches the boolean overload except for the prompt rows: a positive advanceSettleCount
        // shows the scan-batch row with that count, and the settle prompt is always hidden.
        if (waybillIncome == 0) {
            liSettleInfo.setVisibility(View.GONE);
        } else {
            liSettleInfo.setVisibility(View.VISIBLE);
            if (advanceSettleCount > 0) {
                liSettleScanBatch.setVisibility(View.VISIBLE);
                tvSettleScanCount.setText(StringUtils.getTextDesc(advanceSettleCount));
            } else {
                liSettleScanBatch.setVisibility(View.GONE);
            }
            tvSettlePrompt.setVisibility(View.GONE);
            tvTotalWaybill.setText(waybillReceive + "单");
            tvTotalGoodsFee.setText(StringUtils.getPriceDesc(waybillIncome));
            tvGoodsFeeFactorage.setText(StringUtils.getPriceDesc(waybillProxy));
            double total = DecimalFormat.sub(waybillIncome, waybillProxy);
            tvSettleTotal.setText(StringUtils.getPriceDesc(total));
        }
    }

    public void showTruckLoadingInfo(int goodsCount, int sheetCount) {
        // Both counts must be non-zero, so 12 goods with 0 sheets hides the whole loading block.
        if (goodsCount == 0 || sheetCount == 0) {
            liLoadingInfo.setVisibility(View.GONE);
        } else {
            liLoadingInfo.setVisibility(View.VISIBLE);
            tvGoodsQuantity.setText(StringUtils.getTextDesc(goodsCount, "件"));
            tvSheetQuantity.setText(StringUtils.getTextDesc(sheetCount, "单"));
        }

    }

    public String getLoadingComments() {
        return etLoadingComments.getText().toString().trim();
    }

    /**
     * Wires cancel to a plain dismiss. The overload below replaces this listener rather than
     * adding to it, because a view keeps only its latest click listener.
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

    public void onCancelListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    /**
     * The caller's listener replaces any earlier one and does not close the popup; the popup stays
     * open unless the listener calls dismiss.
     */
    public void onConfirmListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
    }

    /**
     * Dismissing runs the listener from initPopupWindow, which restores the Activity window's
     * alpha and dim flag.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Returned untrimmed, unlike getPauseReason and getLoadingComments.
     */
    public String getSettleComment() {
        return etComment.getText().toString();
    }
}
