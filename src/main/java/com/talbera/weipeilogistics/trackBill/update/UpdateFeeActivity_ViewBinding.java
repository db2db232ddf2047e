/*
 * Attaches an UpdateFeeActivity's title root, title bar widgets, goods fee, both reach-fee fields,
 * goods count and comment, and sends update taps to onStartUpdate. Only the update button gets a
 * listener here; ivBack is bound as a plain field. The constructor runs once after the layout
 * exists. unbind nulls all twelve fields, detaches the button's listener and throws if called
 * again.
 */
package com.talbera.weipeilogistics.trackBill.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Binds UpdateFeeActivity's title bar, the fee, count and comment fields, and wires the update
 * button to the activity's handler. Every lookup is required, so a layout missing any of these ids
 * fails when bind runs.
 */
public class UpdateFeeActivity_ViewBinding<T extends UpdateFeeActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses null to detect a repeat call.
   */
  protected T target;

  /**
   * Only views that get a click listener are kept here, so unbind can remove each listener.
   */
  private View btnUpdateView;

  /**
   * Every lookup is required and throws IllegalStateException on a missing id or wrong class, with
   * earlier fields left assigned.
   */
  @UiThread
  public UpdateFeeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is used only for the update button, the one lookup here that needs the raw view as well
    // as a typed field.
    View view;
    target.rlTitleRoot = Utils.findRequiredViewAsType(source, R.id.rl_title_root, "field 'rlTitleRoot'", RelativeLayout.class);
    // ivBack is typed straight to ImageView with no listener, unlike the other bindings here that
    // route it to back.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.etGoodsFee = Utils.findRequiredViewAsType(source, R.id.et_goods_fee, "field 'etGoodsFee'", EditText.class);
    target.etReachFee = Utils.findRequiredViewAsType(source, R.id.et_reach_fee, "field 'etReachFee'", EditText.class);
    target.etUnReachFee = Utils.findRequiredViewAsType(source, R.id.et_un_reach_fee, "field 'etUnReachFee'", EditText.class);
    target.etGoodsCount = Utils.findRequiredViewAsType(source, R.id.et_goods_count, "field 'etGoodsCount'", EditText.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onStartUpdate'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartUpdate(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTitleRoot = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivScan = null;
    target.tvPrinter = null;
    target.ivMore = null;
    target.etGoodsFee = null;
    target.etReachFee = null;
    target.etUnReachFee = null;
    target.etGoodsCount = null;
    target.etComment = null;
    target.btnUpdate = null;

    // The listener holds target, so removing it keeps a later tap from reaching onStartUpdate
    // after the fields are null.
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;

    this.target = null;
  }
}
