/*
 * Looks up the scan-sign screen's thirteen field views and one more view, li_manage, that has no
 * field. Debounced listeners forward taps on iv_scan, btn_claim, iv_back and li_manage to
 * gotoScan, onClickSignButton, back and onManageButtonClick. The four private view fields keep the
 * clickable views so unbind() can detach their listeners after it has nulled the activity's
 * fields. unbind() nulls all thirteen fields, removes the four listeners and finally clears
 * target.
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
 * Binds the scan-sign screen's views and its click handlers (back, scan more, manage through li_manage,
 * sign) onto the target; unbind undoes both and may run only once.
 */
public class ScanSignActivity_ViewBinding<T extends ScanSignActivity> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind(), which nulls target.ivScan before it removes this view's listener.
   */
  private View viewIvScan;

  private View viewBtnClaim;

  private View viewIvBack;

  /**
   * li_manage has no field on the activity, so this is the only reference through which unbind()
   * can remove its listener.
   */
  private View viewLiManage;

  @UiThread
  public ScanSignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'gotoScan'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    viewIvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoScan(p0);
      }
    });
    target.rvClaimList = Utils.findRequiredViewAsType(source, R.id.rv_claim_list, "field 'rvClaimList'", RecyclerView.class);
    // The field is named btnClaim, but a tap on it calls onClickSignButton.
    view = Utils.findRequiredView(source, R.id.btn_claim, "field 'btnClaim' and method 'onClickSignButton'");
    target.btnClaim = Utils.castView(view, R.id.btn_claim, "field 'btnClaim'", Button.class);
    viewBtnClaim = view;
    // The listener captures the final target, so it must be removed in unbind() for the activity
    // to be released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignButton(p0);
      }
    });
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // tv_printer is only looked up here; manage taps come from li_manage instead.
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.liStatistics = Utils.findRequiredViewAsType(source, R.id.li_statistics, "field 'liStatistics'", LinearLayout.class);
    target.tvTotalGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_total_goods_fee, "field 'tvTotalGoodsFee'", TextView.class);
    target.tvArriveFee = Utils.findRequiredViewAsType(source, R.id.tv_arrive_fee, "field 'tvArriveFee'", TextView.class);
    target.liBatchScan = Utils.findRequiredViewAsType(source, R.id.li_batch_scan, "field 'liBatchScan'", LinearLayout.class);
    target.tvSheetCount = Utils.findRequiredViewAsType(source, R.id.tv_sheet_count, "field 'tvSheetCount'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    // A method-only binding: the view is found but not cast, so li_manage may be any View class as
    // long as the id exists.
    view = Utils.findRequiredView(source, R.id.li_manage, "method 'onManageButtonClick'");
    viewLiManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManageButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivScan = null;
    target.rvClaimList = null;
    target.btnClaim = null;
    target.ivMore = null;
    target.tvPrinter = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.liStatistics = null;
    target.tvTotalGoodsFee = null;
    target.tvArriveFee = null;
    target.liBatchScan = null;
    target.tvSheetCount = null;
    target.tvGoodsCount = null;

    viewIvScan.setOnClickListener(null);
    viewIvScan = null;
    viewBtnClaim.setOnClickListener(null);
    viewBtnClaim = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    // Removing this listener is the only cleanup li_manage needs, since no activity field points
    // at it.
    viewLiManage.setOnClickListener(null);
    viewLiManage = null;

    this.target = null;
  }
}
