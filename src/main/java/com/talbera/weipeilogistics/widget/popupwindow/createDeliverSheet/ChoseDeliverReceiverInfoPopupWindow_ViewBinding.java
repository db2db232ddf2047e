/*
 * Fills the popup's confirm button, merchant-info input and merchant-info list fields from source
 * at construction, and sets the same three fields back to null in unbind. After unbind the binding
 * holds no target, so it can be unbound once.
 */
package com.talbera.weipeilogistics.widget.popupwindow.createDeliverSheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Looks up each bound view by id and type (a missing view or a wrong type fails here) and wires
 * the click handlers; unbind clears them again.
 */
public class ChoseDeliverReceiverInfoPopupWindow_ViewBinding<T extends ChoseDeliverReceiverInfoPopupWindow> implements Unbinder {
  protected T target;

  @UiThread
  public ChoseDeliverReceiverInfoPopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is of another class; the
    // quoted text names the field in that error.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.etMerchantInfo = Utils.findRequiredViewAsType(source, R.id.et_merchant_info, "field 'etMerchantInfo'", EditText.class);
    target.rvMerchantInfo = Utils.findRequiredViewAsType(source, R.id.rv_merchant_info, "field 'rvMerchantInfo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnConfirm = null;
    target.etMerchantInfo = null;
    target.rvMerchantInfo = null;

    this.target = null;
  }
}
