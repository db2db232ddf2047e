/*
 * Assigns the charge-account screen's twenty views to the matching fields of a
 * ChargeAccountListActivity, and clears them again. The constructor runs when the activity calls
 * ButterKnife.bind after setting its layout; it looks up each id in source and casts the view to
 * the field's declared type. No listeners are attached, so unbind has nothing to detach and only
 * nulls the fields and the stored target. After that the binding cannot be reused.
 */
package com.talbera.weipeilogistics.chargeAccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.widget.ExpandableLayout;

public class ChargeAccountListActivity_ViewBinding<T extends ChargeAccountListActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is caught; protected for subclasses that
   * extend unbind and must call it through super.
   */
  protected T target;

  @UiThread
  public ChargeAccountListActivity_ViewBinding(T target, View source) {
    // The layout must hold every id below, each with a view of the listed class. The first missing
    // or mismatched one throws IllegalStateException, whose message names the field, and fields
    // bound before it remain set.
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    target.liSearchClear = Utils.findRequiredViewAsType(source, R.id.li_search_clear, "field 'liSearchClear'", LinearLayout.class);
    // Bound to the app's own ExpandableLayout, so the layout must declare that class at these two
    // ids, not a plain ViewGroup.
    target.elStation = Utils.findRequiredViewAsType(source, R.id.el_station, "field 'elStation'", ExpandableLayout.class);
    target.elPriceSort = Utils.findRequiredViewAsType(source, R.id.el_price_sort, "field 'elPriceSort'", ExpandableLayout.class);
    target.tvUnarriveFee = Utils.findRequiredViewAsType(source, R.id.tv_unarrive_fee, "field 'tvUnarriveFee'", TextView.class);
    target.tvBackFreightText = Utils.findRequiredViewAsType(source, R.id.tv_back_freight_text, "field 'tvBackFreightText'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.rvChargeAccountList = Utils.findRequiredViewAsType(source, R.id.rv_charge_account_list, "field 'rvChargeAccountList'", RecyclerView.class);
    target.srlChargeAccountList = Utils.findRequiredViewAsType(source, R.id.srl_charge_account_list, "field 'srlChargeAccountList'", SwipeRefreshLayout.class);
    // Fetched as a plain View, so its class in the layout is not checked.
    target.viewShadeDate = Utils.findRequiredView(source, R.id.view_shade_date, "field 'viewShadeDate'");
    target.rvOperatorList = Utils.findRequiredViewAsType(source, R.id.rv_operator_list, "field 'rvOperatorList'", RecyclerView.class);
    target.tvCancelOperator = Utils.findRequiredViewAsType(source, R.id.tv_cancel_operator, "field 'tvCancelOperator'", Button.class);
    target.tvConfirmOperator = Utils.findRequiredViewAsType(source, R.id.tv_confirm_operator, "field 'tvConfirmOperator'", Button.class);
    target.liOperatorRoot = Utils.findRequiredViewAsType(source, R.id.li_operator_root, "field 'liOperatorRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these nulls the activity holds no reference to the layout's views, so using any of
    // these fields afterward gives a NullPointerException.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvPrinter = null;
    target.ivScan = null;
    target.etSearch = null;
    target.ivClearSearch = null;
    target.liSearchClear = null;
    target.elStation = null;
    target.elPriceSort = null;
    target.tvUnarriveFee = null;
    target.tvBackFreightText = null;
    target.tvEmpty = null;
    target.rvChargeAccountList = null;
    target.srlChargeAccountList = null;
    target.viewShadeDate = null;
    target.rvOperatorList = null;
    target.tvCancelOperator = null;
    target.tvConfirmOperator = null;
    target.liOperatorRoot = null;

    this.target = null;
  }
}
