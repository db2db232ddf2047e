/*
 * Fills six view fields of the batch-print popup from its inflated root in the constructor,
 * including the rlBackFreight row, and clears all six and its own target reference in unbind; a
 * second unbind throws IllegalStateException instead of passing silently.
 */
package com.talbera.weipeilogistics.widget.popupwindow.truckLoading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Binds the batch-print prompt's views (prompt, sheet and page counts, cancel and confirm); the
 * popup sets the button listeners itself.
 */
public class TruckPrintBatchPopupWindow_ViewBinding<T extends TruckPrintBatchPopupWindow> implements Unbinder {
  protected T target;

  @UiThread
  public TruckPrintBatchPopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups: an absent id or a view of another class throws here, so every field is
    // non-null once the constructor returns.
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.rlBackFreight = Utils.findRequiredViewAsType(source, R.id.rl_back_freight, "field 'rlBackFreight'", RelativeLayout.class);
    target.tvSheetCount = Utils.findRequiredViewAsType(source, R.id.tv_sheet_count, "field 'tvSheetCount'", TextView.class);
    target.tvPrintCount = Utils.findRequiredViewAsType(source, R.id.tv_print_count, "field 'tvPrintCount'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target doubles as the bound flag: it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPrompt = null;
    target.rlBackFreight = null;
    target.tvSheetCount = null;
    target.tvPrintCount = null;
    target.tvCancel = null;
    target.tvConfirm = null;

    this.target = null;
  }
}
