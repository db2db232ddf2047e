/*
 * Wires the views of one settlement list row into a SettleAccountViewHolder and later releases
 * them. The constructor looks up nine views by id in the row's root view and stores each in the
 * matching holder field. unbind clears those same fields and drops the holder reference, so it
 * must follow construction and can run only once.
 */
package com.talbera.weipeilogistics.settle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class SettleListAdapter$SettleAccountViewHolder_ViewBinding<T extends SettleListAdapter.SettleAccountViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SettleListAdapter$SettleAccountViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the layout or names a view of
    // another type, so a layout change without matching ids breaks row creation here.
    target.ivChose = Utils.findRequiredViewAsType(source, R.id.iv_chose, "field 'ivChose'", ImageView.class);
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
    target.tvLose = Utils.findRequiredViewAsType(source, R.id.tv_lose, "field 'tvLose'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.tvMerchant = Utils.findRequiredViewAsType(source, R.id.tv_merchant, "field 'tvMerchant'", TextView.class);
    target.liSettleRoot = Utils.findRequiredViewAsType(source, R.id.li_settle_root, "field 'liSettleRoot'", LinearLayout.class);
    target.liRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'liRoot'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivChose = null;
    target.tvStation = null;
    target.tvLose = null;
    target.tvUpdate = null;
    target.tvFreight = null;
    target.tvTotalFee = null;
    target.tvMerchant = null;
    target.liSettleRoot = null;
    target.liRoot = null;

    this.target = null;
  }
}
