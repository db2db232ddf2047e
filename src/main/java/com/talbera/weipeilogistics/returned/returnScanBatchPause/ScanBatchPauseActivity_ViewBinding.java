/*
 * Attaches the batch-pause screen to its layout. The constructor fills nineteen view fields on the
 * activity and puts debouncing click listeners on five of them, each calling one activity method.
 * unbind reverses both steps. Each of the five clickable views is also kept in a private field,
 * because unbind needs them to remove the listeners after the activity's own fields have been
 * cleared.
 */
package com.talbera.weipeilogistics.returned.returnScanBatchPause;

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

/**
 * Binds the batch-pause screen's views and its click handlers (back, scan more, manage, delete, pause) onto
 * the target; unbind undoes both and may run only once.
 */
public class ScanBatchPauseActivity_ViewBinding<T extends ScanBatchPauseActivity> implements Unbinder {
  /**
   * Activity being bound; null after unbind.
   */
  protected T target;

  /**
   * The five views holding listeners, kept apart from the activity's fields so that unbind can
   * still reach them after those fields are nulled.
   */
  private View viewIvBack;

  private View viewBtnPaused;

  private View viewBtnDelete;

  private View viewIvScan;

  private View viewTvPrinter;

  @UiThread
  public ScanBatchPauseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views with a click handler are found untyped first and then cast, so a missing view's error
    // names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener keeps rapid repeated taps from each calling back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.rvSettle = Utils.findRequiredViewAsType(source, R.id.rv_settle, "field 'rvSettle'", RecyclerView.class);
    // btnReturned gets a field but no listener in this binding.
    target.btnReturned = Utils.findRequiredViewAsType(source, R.id.btn_returned, "field 'btnReturned'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_paused, "field 'btnPaused' and method 'onPauseSheets'");
    target.btnPaused = Utils.castView(view, R.id.btn_paused, "field 'btnPaused'", Button.class);
    viewBtnPaused = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPauseSheets(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onDeleteSheets'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteSheets(p0);
      }
    });
    target.liBatchScan = Utils.findRequiredViewAsType(source, R.id.li_batch_scan, "field 'liBatchScan'", LinearLayout.class);
    target.liControl = Utils.findRequiredViewAsType(source, R.id.li_control, "field 'liControl'", LinearLayout.class);
    target.liStatistics = Utils.findRequiredViewAsType(source, R.id.li_statistics, "field 'liStatistics'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClickScanButton'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    viewIvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScanButton(p0);
      }
    });
    target.tvUnreachFee = Utils.findRequiredViewAsType(source, R.id.tv_unreach_fee, "field 'tvUnreachFee'", TextView.class);
    target.tvReachFee = Utils.findRequiredViewAsType(source, R.id.tv_reach_fee, "field 'tvReachFee'", TextView.class);
    target.tvCompleteDeliveryFee = Utils.findRequiredViewAsType(source, R.id.tv_complete_delivery_fee, "field 'tvCompleteDeliveryFee'", TextView.class);
    target.tvGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_goods_fee, "field 'tvGoodsFee'", TextView.class);
    target.tvTotalCharge = Utils.findRequiredViewAsType(source, R.id.tv_total_charge, "field 'tvTotalCharge'", TextView.class);
    // The view with id tv_printer drives onClickManagerButton, so the id and the handler name
    // differ. Look it up by id when changing the layout.
    view = Utils.findRequiredView(source, R.id.tv_printer, "field 'tvPrinter' and method 'onClickManagerButton'");
    target.tvPrinter = Utils.castView(view, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    viewTvPrinter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickManagerButton(p0);
      }
    });
    target.tvTotalChargeTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_charge_title, "field 'tvTotalChargeTitle'", TextView.class);
    target.tvSelectDesc = Utils.findRequiredViewAsType(source, R.id.tv_select_desc, "field 'tvSelectDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All nineteen fields set in the constructor are nulled, in the same order.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.rvSettle = null;
    target.btnReturned = null;
    target.btnPaused = null;
    target.btnDelete = null;
    target.liBatchScan = null;
    target.liControl = null;
    target.liStatistics = null;
    target.ivScan = null;
    target.tvUnreachFee = null;
    target.tvReachFee = null;
    target.tvCompleteDeliveryFee = null;
    target.tvGoodsFee = null;
    target.tvTotalCharge = null;
    target.tvPrinter = null;
    target.tvTotalChargeTitle = null;
    target.tvSelectDesc = null;

    // The listeners capture the activity, so they are removed and their views dropped. Once this
    // is done, the views keep no reference back to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnPaused.setOnClickListener(null);
    viewBtnPaused = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewIvScan.setOnClickListener(null);
    viewIvScan = null;
    viewTvPrinter.setOnClickListener(null);
    viewTvPrinter = null;

    // Clearing target last arms the guard against a repeat call.
    this.target = null;
  }
}
