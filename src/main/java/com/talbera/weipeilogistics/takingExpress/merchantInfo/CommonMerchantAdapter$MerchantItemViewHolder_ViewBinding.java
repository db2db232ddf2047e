/*
 * Fills the merchant row holder's five view fields from the row's root view, and unbind sets them
 * back to null so the holder no longer reaches those views. A binding serves one holder and can be
 * unbound only once.
 */
package com.talbera.weipeilogistics.takingExpress.merchantInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Looks up each view by id and type; a missing view or a wrong type fails here.
 */
public class CommonMerchantAdapter$MerchantItemViewHolder_ViewBinding<T extends CommonMerchantAdapter.MerchantItemViewHolder> implements Unbinder {
  /**
   * The holder being filled. It stays set until unbind, and null afterwards marks the binding as
   * spent.
   */
  protected T target;

  @UiThread
  public CommonMerchantAdapter$MerchantItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches only inside source. The quoted text names the field in the failure
    // message.
    target.liMerchantRoot = Utils.findRequiredViewAsType(source, R.id.li_merchant_root, "field 'liMerchantRoot'", LinearLayout.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    target.tvMerchantTel = Utils.findRequiredViewAsType(source, R.id.tv_merchant_tel, "field 'tvMerchantTel'", TextView.class);
    target.tvMerchantAddress = Utils.findRequiredViewAsType(source, R.id.tv_merchant_address, "field 'tvMerchantAddress'", TextView.class);
    target.tvMerchantStation = Utils.findRequiredViewAsType(source, R.id.tv_merchant_station, "field 'tvMerchantStation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than passing silently, because target was set to null by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liMerchantRoot = null;
    target.tvMerchantName = null;
    target.tvMerchantTel = null;
    target.tvMerchantAddress = null;
    target.tvMerchantStation = null;

    // Cleared last, after the holder's fields, so the check above catches any later call.
    this.target = null;
  }
}
