/*
 * Fills the nine view fields of a SettleScanViewHolder from one inflated row and empties them on
 * unbind(). A failed lookup throws at once, so the fields before it are already set and the rest
 * stay untouched. No listeners are attached here, which is why unbind() has only field references
 * to drop.
 */
package com.talbera.weipeilogistics.settle.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Looks up each view by id and type; a missing view or a wrong type fails here.
 */
public class SettleScanAdapter$SettleScanViewHolder_ViewBinding<T extends SettleScanAdapter.SettleScanViewHolder> implements Unbinder {
  /**
   * Set once in the constructor; unbind() sets it back to null and uses that null to reject a
   * second call.
   */
  protected T target;

  @UiThread
  public SettleScanAdapter$SettleScanViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text appears only in the exception message, which says which field could not be
    // filled when the view is absent or of another class.
    target.liRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'liRoot'", LinearLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvGoodsNo = Utils.findRequiredViewAsType(source, R.id.tv_goods_no, "field 'tvGoodsNo'", TextView.class);
    target.tvAdvance = Utils.findRequiredViewAsType(source, R.id.tv_advance, "field 'tvAdvance'", TextView.class);
    target.tvLose = Utils.findRequiredViewAsType(source, R.id.tv_lose, "field 'tvLose'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.tvMerchant = Utils.findRequiredViewAsType(source, R.id.tv_merchant, "field 'tvMerchant'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references lets the row's views be released even while the holder object is
    // still held.
    target.liRoot = null;
    target.ivDelete = null;
    target.tvGoodsNo = null;
    target.tvAdvance = null;
    target.tvLose = null;
    target.tvUpdate = null;
    target.tvFreight = null;
    target.tvTotalFee = null;
    target.tvMerchant = null;

    this.target = null;
  }
}
