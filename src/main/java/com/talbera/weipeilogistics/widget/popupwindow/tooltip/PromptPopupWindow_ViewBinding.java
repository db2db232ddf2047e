/*
 * Connects each annotated view field of a PromptPopupWindow to its view in an inflated layout, and
 * can later release those links. ButterKnife.bind finds this class by the target class name plus
 * the _ViewBinding suffix and calls the constructor. The constructor resolves every id against the
 * source view and writes each result straight into the target's package-private fields. unbind
 * reverses this by nulling each field and then the stored target, so it can succeed only once per
 * instance.
 */
package com.talbera.weipeilogistics.widget.popupwindow.tooltip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * The bound on T guarantees that every field assigned below exists on whatever target type is
 * passed in.
 */
public class PromptPopupWindow_ViewBinding<T extends PromptPopupWindow> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * Runs on the UI thread, as view lookups require; source is the root view inflated in
   * PromptPopupWindow.initPopupWindow.
   */
  @UiThread
  public PromptPopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the given view class. A missing id or
    // a wrong type throws IllegalStateException, and the quoted field name goes into that message.
    // The order of lookups matches the field declarations and does not change the result.
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.tvSignPrompt = Utils.findRequiredViewAsType(source, R.id.tv_sign_prompt, "field 'tvSignPrompt'", TextView.class);
    target.tvReachFee = Utils.findRequiredViewAsType(source, R.id.tv_reach_fee, "field 'tvReachFee'", TextView.class);
    target.rlReachFee = Utils.findRequiredViewAsType(source, R.id.rl_reach_fee, "field 'rlReachFee'", RelativeLayout.class);
    target.tvBackFreight = Utils.findRequiredViewAsType(source, R.id.tv_back_freight, "field 'tvBackFreight'", TextView.class);
    target.rlBackFreight = Utils.findRequiredViewAsType(source, R.id.rl_back_freight, "field 'rlBackFreight'", RelativeLayout.class);
    target.tvGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_goods_fee, "field 'tvGoodsFee'", TextView.class);
    target.rlGoodsFee = Utils.findRequiredViewAsType(source, R.id.rl_goods_fee, "field 'rlGoodsFee'", RelativeLayout.class);
    target.tvSummation = Utils.findRequiredViewAsType(source, R.id.tv_summation, "field 'tvSummation'", TextView.class);
    target.rlSummation = Utils.findRequiredViewAsType(source, R.id.rl_summation, "field 'rlSummation'", RelativeLayout.class);
    target.liSignInfo = Utils.findRequiredViewAsType(source, R.id.li_sign_info, "field 'liSignInfo'", LinearLayout.class);
    target.tvSettlePrompt = Utils.findRequiredViewAsType(source, R.id.tv_settle_prompt, "field 'tvSettlePrompt'", TextView.class);
    target.tvTotalWaybill = Utils.findRequiredViewAsType(source, R.id.tv_total_waybill, "field 'tvTotalWaybill'", TextView.class);
    target.rlTotalWaybill = Utils.findRequiredViewAsType(source, R.id.rl_total_waybill, "field 'rlTotalWaybill'", RelativeLayout.class);
    target.tvTotalGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_total_goods_fee, "field 'tvTotalGoodsFee'", TextView.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.rlTotalGoodsFee = Utils.findRequiredViewAsType(source, R.id.rl_total_goods_fee, "field 'rlTotalGoodsFee'", RelativeLayout.class);
    target.tvGoodsFeeFactorage = Utils.findRequiredViewAsType(source, R.id.tv_goods_fee_factorage, "field 'tvGoodsFeeFactorage'", TextView.class);
    target.rlGoodsFeeFactorage = Utils.findRequiredViewAsType(source, R.id.rl_goods_fee_factorage, "field 'rlGoodsFeeFactorage'", RelativeLayout.class);
    target.tvSettleTotal = Utils.findRequiredViewAsType(source, R.id.tv_settle_total, "field 'tvSettleTotal'", TextView.class);
    target.rlSettleTotal = Utils.findRequiredViewAsType(source, R.id.rl_settle_total, "field 'rlSettleTotal'", RelativeLayout.class);
    target.liSettleInfo = Utils.findRequiredViewAsType(source, R.id.li_settle_info, "field 'liSettleInfo'", LinearLayout.class);
    target.etPauseReason = Utils.findRequiredViewAsType(source, R.id.et_pause_reason, "field 'etPauseReason'", EditText.class);
    target.tvGoodsQuantity = Utils.findRequiredViewAsType(source, R.id.tv_goods_quantity, "field 'tvGoodsQuantity'", TextView.class);
    target.rlGoodsQuantity = Utils.findRequiredViewAsType(source, R.id.rl_goods_quantity, "field 'rlGoodsQuantity'", RelativeLayout.class);
    target.tvSheetQuantity = Utils.findRequiredViewAsType(source, R.id.tv_sheet_quantity, "field 'tvSheetQuantity'", TextView.class);
    target.rlSheetQuantity = Utils.findRequiredViewAsType(source, R.id.rl_sheet_quantity, "field 'rlSheetQuantity'", RelativeLayout.class);
    target.etLoadingComments = Utils.findRequiredViewAsType(source, R.id.et_loading_comments, "field 'etLoadingComments'", EditText.class);
    target.liLoadingInfo = Utils.findRequiredViewAsType(source, R.id.li_loading_info, "field 'liLoadingInfo'", LinearLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvSettleScanCount = Utils.findRequiredViewAsType(source, R.id.tv_settle_scan_count, "field 'tvSettleScanCount'", TextView.class);
    target.liSettleScanBatch = Utils.findRequiredViewAsType(source, R.id.li_settle_scan_batch, "field 'liSettleScanBatch'", LinearLayout.class);
    target.tvCommissionDesc = Utils.findRequiredViewAsType(source, R.id.tv_commission_desc, "field 'tvCommissionDesc'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvSettleTip = Utils.findRequiredViewAsType(source, R.id.tv_settle_tip, "field 'tvSettleTip'", TextView.class);
  }

  /**
   * A subclass that overrides unbind must call this one, or the fields declared here stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws, so one Unbinder should be kept and
    // called once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the popup's references to its views, so a popup that lives longer
    // does not keep the inflated layout alive through these fields.
    target.tvPrompt = null;
    target.tvSignPrompt = null;
    target.tvReachFee = null;
    target.rlReachFee = null;
    target.tvBackFreight = null;
    target.rlBackFreight = null;
    target.tvGoodsFee = null;
    target.rlGoodsFee = null;
    target.tvSummation = null;
    target.rlSummation = null;
    target.liSignInfo = null;
    target.tvSettlePrompt = null;
    target.tvTotalWaybill = null;
    target.rlTotalWaybill = null;
    target.tvTotalGoodsFee = null;
    target.textView5 = null;
    target.rlTotalGoodsFee = null;
    target.tvGoodsFeeFactorage = null;
    target.rlGoodsFeeFactorage = null;
    target.tvSettleTotal = null;
    target.rlSettleTotal = null;
    target.liSettleInfo = null;
    target.etPauseReason = null;
    target.tvGoodsQuantity = null;
    target.rlGoodsQuantity = null;
    target.tvSheetQuantity = null;
    target.rlSheetQuantity = null;
    target.etLoadingComments = null;
    target.liLoadingInfo = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.tvSettleScanCount = null;
    target.liSettleScanBatch = null;
    target.tvCommissionDesc = null;
    target.etComment = null;
    target.tvSettleTip = null;

    // Cleared last so that the check above fails on any later call.
    this.target = null;
  }
}
