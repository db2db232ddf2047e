/*
 * Connects SettleScanActivity's fields to the views of an inflated layout and routes four of those
 * views' clicks to its methods. The constructor does every lookup in one pass. unbind undoes that
 * work by clearing each field, detaching the four listeners and dropping the target, so it can run
 * only once.
 */
package com.talbera.weipeilogistics.settle.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class SettleScanActivity_ViewBinding<T extends SettleScanActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields holds a view that got a click listener, kept only so unbind can
   * detach it.
   */
  private View view2131624409;

  private View view2131624716;

  private View view2131624137;

  private View view2131624325;

  @UiThread
  public SettleScanActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method when the id is absent. The
    // view is kept untyped first because it also holds the listener, then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131624409 = view;
    // The debouncing listener lets only one of several near-simultaneous clicks through, so a
    // quick double tap calls back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_printer, "field 'tvPrinter' and method 'manager'");
    target.tvPrinter = Utils.castView(view, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    view2131624716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manager(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_batch_scan, "field 'liBatchScan' and method 'scan'");
    target.liBatchScan = Utils.castView(view, R.id.li_batch_scan, "field 'liBatchScan'", LinearLayout.class);
    view2131624137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.liStatistics = Utils.findRequiredViewAsType(source, R.id.li_statistics, "field 'liStatistics'", LinearLayout.class);
    target.rvSettle = Utils.findRequiredViewAsType(source, R.id.rv_settle, "field 'rvSettle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_settle, "field 'btnSettle' and method 'settleAll'");
    target.btnSettle = Utils.castView(view, R.id.btn_settle, "field 'btnSettle'", Button.class);
    view2131624325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settleAll(p0);
      }
    });
    target.tvTotalGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_total_goods_fee, "field 'tvTotalGoodsFee'", TextView.class);
    target.tvSheetCount = Utils.findRequiredViewAsType(source, R.id.tv_sheet_count, "field 'tvSheetCount'", TextView.class);
    target.tvTotalPoundage = Utils.findRequiredViewAsType(source, R.id.tv_total_poundage, "field 'tvTotalPoundage'", TextView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvPrinter = null;
    target.liBatchScan = null;
    target.liStatistics = null;
    target.rvSettle = null;
    target.btnSettle = null;
    target.tvTotalGoodsFee = null;
    target.tvSheetCount = null;
    target.tvTotalPoundage = null;
    target.tvTotalFee = null;

    // Listeners are removed so the views no longer reference the anonymous classes that capture
    // the target.
    view2131624409.setOnClickListener(null);
    view2131624409 = null;
    view2131624716.setOnClickListener(null);
    view2131624716 = null;
    view2131624137.setOnClickListener(null);
    view2131624137 = null;
    view2131624325.setOnClickListener(null);
    view2131624325 = null;

    // Cleared last because it is the marker the null check above relies on.
    this.target = null;
  }
}
