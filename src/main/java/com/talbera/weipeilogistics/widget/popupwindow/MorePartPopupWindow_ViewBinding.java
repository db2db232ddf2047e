/*
 * Fills and clears the @BindView fields of MorePartPopupWindow. ButterKnife.bind finds this class
 * by the target's class name plus _ViewBinding and constructs it with the inflated popup root. The
 * constructor looks up all 29 views by id and casts each to its field type, and unbind nulls the
 * same 29 fields before dropping the target. The fields are package-private, so this class has to
 * stay in the target's package, and any field added to or removed from the target needs matching
 * lines in both methods.
 */
package com.talbera.weipeilogistics.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class MorePartPopupWindow_ViewBinding<T extends MorePartPopupWindow> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null value as a sign of a second
   * call.
   */
  protected T target;

  /**
   * Runs on the UI thread during ButterKnife.bind. Each lookup searches source by id and casts the
   * view to the field's type, and it fails with an exception quoting the field text if the view is
   * absent or of another type.
   */
  @UiThread
  public MorePartPopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups are independent, so their order does not matter; a failure partway through
    // leaves the earlier fields already assigned.
    target.tvSettlePrompt = Utils.findRequiredViewAsType(source, R.id.tv_settle_prompt, "field 'tvSettlePrompt'", TextView.class);
    target.tvReorder = Utils.findRequiredViewAsType(source, R.id.tv_reorder, "field 'tvReorder'", TextView.class);
    target.liDeliverDetail = Utils.findRequiredViewAsType(source, R.id.li_deliver_detail, "field 'liDeliverDetail'", LinearLayout.class);
    target.tvReturnSheet = Utils.findRequiredViewAsType(source, R.id.tv_return_sheet, "field 'tvReturnSheet'", TextView.class);
    target.tvReturnBatch = Utils.findRequiredViewAsType(source, R.id.tv_return_batch, "field 'tvReturnBatch'", TextView.class);
    target.liReturnList = Utils.findRequiredViewAsType(source, R.id.li_return_list, "field 'liReturnList'", LinearLayout.class);
    target.tvPrintReceipt = Utils.findRequiredViewAsType(source, R.id.tv_print_receipt, "field 'tvPrintReceipt'", TextView.class);
    target.tvPrintLabel = Utils.findRequiredViewAsType(source, R.id.tv_print_label, "field 'tvPrintLabel'", TextView.class);
    target.liPrint = Utils.findRequiredViewAsType(source, R.id.li_print, "field 'liPrint'", LinearLayout.class);
    target.tvScanBatchReturn = Utils.findRequiredViewAsType(source, R.id.tv_scan_batch_return, "field 'tvScanBatchReturn'", TextView.class);
    target.tvUpdatePoundage = Utils.findRequiredViewAsType(source, R.id.tv_update_poundage, "field 'tvUpdatePoundage'", TextView.class);
    target.liUpdatePoundage = Utils.findRequiredViewAsType(source, R.id.li_update_poundage, "field 'liUpdatePoundage'", LinearLayout.class);
    target.tvReorderCancel = Utils.findRequiredViewAsType(source, R.id.tv_reorder_cancel, "field 'tvReorderCancel'", TextView.class);
    target.liReorderCancel = Utils.findRequiredViewAsType(source, R.id.li_reorder_cancel, "field 'liReorderCancel'", LinearLayout.class);
    target.liLose = Utils.findRequiredViewAsType(source, R.id.li_losed, "field 'liLose'", LinearLayout.class);
    target.liLoseCancel = Utils.findRequiredViewAsType(source, R.id.li_losed_cancel, "field 'liLoseCancel'", LinearLayout.class);
    target.tvScanBatchPause = Utils.findRequiredViewAsType(source, R.id.tv_scan_batch_pause, "field 'tvScanBatchPause'", TextView.class);
    target.liScanBatchPause = Utils.findRequiredViewAsType(source, R.id.li_scan_batch_pause, "field 'liScanBatchPause'", LinearLayout.class);
    target.tvUpdateComment = Utils.findRequiredViewAsType(source, R.id.tv_update_comment, "field 'tvUpdateComment'", TextView.class);
    target.liUpdateComment = Utils.findRequiredViewAsType(source, R.id.li_update_comment, "field 'liUpdateComment'", LinearLayout.class);
    target.liSettle = Utils.findRequiredViewAsType(source, R.id.li_settle, "field 'liSettle'", LinearLayout.class);
    target.liReorder = Utils.findRequiredViewAsType(source, R.id.li_reorder, "field 'liReorder'", LinearLayout.class);
    target.liReturnSheet = Utils.findRequiredViewAsType(source, R.id.li_return_sheet, "field 'liReturnSheet'", LinearLayout.class);
    target.liReturnBatch = Utils.findRequiredViewAsType(source, R.id.li_return_batch, "field 'liReturnBatch'", LinearLayout.class);
    target.liReturnScanBatch = Utils.findRequiredViewAsType(source, R.id.li_return_scan_batch, "field 'liReturnScanBatch'", LinearLayout.class);
    target.tvUpdatePauseCategory = Utils.findRequiredViewAsType(source, R.id.tv_update_pause_category, "field 'tvUpdatePauseCategory'", TextView.class);
    target.liUpdatePauseCategory = Utils.findRequiredViewAsType(source, R.id.li_update_pause_category, "field 'liUpdatePauseCategory'", LinearLayout.class);
    target.tvUpdateFee = Utils.findRequiredViewAsType(source, R.id.tv_update_fee, "field 'tvUpdateFee'", TextView.class);
    target.liUpdateFee = Utils.findRequiredViewAsType(source, R.id.li_update_fee, "field 'liUpdateFee'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSettlePrompt = null;
    target.tvReorder = null;
    target.liDeliverDetail = null;
    target.tvReturnSheet = null;
    target.tvReturnBatch = null;
    target.liReturnList = null;
    target.tvPrintReceipt = null;
    target.tvPrintLabel = null;
    target.liPrint = null;
    target.tvScanBatchReturn = null;
    target.tvUpdatePoundage = null;
    target.liUpdatePoundage = null;
    target.tvReorderCancel = null;
    target.liReorderCancel = null;
    target.liLose = null;
    target.liLoseCancel = null;
    target.tvScanBatchPause = null;
    target.liScanBatchPause = null;
    target.tvUpdateComment = null;
    target.liUpdateComment = null;
    target.liSettle = null;
    target.liReorder = null;
    target.liReturnSheet = null;
    target.liReturnBatch = null;
    target.liReturnScanBatch = null;
    target.tvUpdatePauseCategory = null;
    target.liUpdatePauseCategory = null;
    target.tvUpdateFee = null;
    target.liUpdateFee = null;

    // Cleared last, so the guard above rejects any later unbind.
    this.target = null;
  }
}
