/*
 * Looks up the scan-claim screen's thirteen views and stores them in the activity's fields.
 * Debounced listeners forward taps on tv_printer, iv_scan, btn_claim and iv_back to
 * onManageButtonClick, gotoScan, onClickClaimButton and back. The four private view fields exist
 * so unbind() can reach the clickable views after it has nulled the activity's own fields. The
 * constructor runs on the UI thread before the activity uses any field. unbind() nulls all
 * thirteen fields, detaches the four listeners and then clears target.
 */
package com.talbera.weipeilogistics.sorting;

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
 * Binds the scan-claim screen's views and its four click handlers (back, manage, scan more, claim) onto the
 * target; unbind undoes both and may run only once.
 */
public class ScanClaimActivity_ViewBinding<T extends ScanClaimActivity> implements Unbinder {
  protected T target;

  /**
   * The same view as target.tvPrinter, kept separately because unbind() nulls that field before it
   * detaches the listener.
   */
  private View viewTvPrinter;

  private View viewIvScan;

  private View viewBtnClaim;

  private View viewIvBack;

  @UiThread
  public ScanClaimActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tv_printer gets both a field and a handler: a tap on it calls onManageButtonClick.
    view = Utils.findRequiredView(source, R.id.tv_printer, "field 'tvPrinter' and method 'onManageButtonClick'");
    target.tvPrinter = Utils.castView(view, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    viewTvPrinter = view;
    // Each listener captures the final target, so the activity stays reachable through these views
    // until unbind() removes the listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManageButtonClick(p0);
      }
    });
    // A plain lookup: a missing id or a view of another class throws IllegalStateException, and
    // the message carries the quoted field name.
    target.liBatchScan = Utils.findRequiredViewAsType(source, R.id.li_batch_scan, "field 'liBatchScan'", LinearLayout.class);
    target.tvArriveFee = Utils.findRequiredViewAsType(source, R.id.tv_arrive_fee, "field 'tvArriveFee'", TextView.class);
    target.tvTotalGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_total_goods_fee, "field 'tvTotalGoodsFee'", TextView.class);
    target.tvSheetCount = Utils.findRequiredViewAsType(source, R.id.tv_sheet_count, "field 'tvSheetCount'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    target.liStatistics = Utils.findRequiredViewAsType(source, R.id.li_statistics, "field 'liStatistics'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'gotoScan'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    viewIvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoScan(p0);
      }
    });
    // The exception text for btn_claim names onClickClaimButton, which makes a missing button
    // traceable to the claim handler.
    view = Utils.findRequiredView(source, R.id.btn_claim, "field 'btnClaim' and method 'onClickClaimButton'");
    target.btnClaim = Utils.castView(view, R.id.btn_claim, "field 'btnClaim'", Button.class);
    viewBtnClaim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClaimButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_more is only looked up here; this class attaches no handler to it.
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.rvClaimList = Utils.findRequiredViewAsType(source, R.id.rv_claim_list, "field 'rvClaimList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPrinter = null;
    target.liBatchScan = null;
    target.tvArriveFee = null;
    target.tvTotalGoodsFee = null;
    target.tvSheetCount = null;
    target.tvGoodsCount = null;
    target.liStatistics = null;
    target.ivScan = null;
    target.btnClaim = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.rvClaimList = null;

    // These view fields are still set on the first call only, which is another reason unbind()
    // must not run twice.
    viewTvPrinter.setOnClickListener(null);
    viewTvPrinter = null;
    viewIvScan.setOnClickListener(null);
    viewIvScan = null;
    viewBtnClaim.setOnClickListener(null);
    viewBtnClaim = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
