/*
 * Connects a ReorderCancelActivity to the views under source in a single constructor call and
 * releases them with unbind, which may run only once per instance. The constructor writes straight
 * into the activity's fields, so it must run after the content view exists. Back and submit taps
 * reach the activity's back and reorderCancel methods through debounced listeners. unbind nulls
 * every field, then detaches both listeners, then drops the target.
 */
package com.talbera.weipeilogistics.trackBill.reorderCancel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Binds ReorderCancelActivity's title bar, fee, count and reason fields, and wires back and the
 * submit button to the activity's handlers. Every lookup is required, so a layout missing any of
 * these ids fails when bind runs.
 */
public class ReorderCancelActivity_ViewBinding<T extends ReorderCancelActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how unbind tells a second call apart.
   */
  protected T target;

  /**
   * Only views that get a click listener are kept here, so unbind can remove each listener.
   */
  private View ivBackView;

  /**
   * The submit button kept as a plain View, so unbind can clear its listener without a cast.
   */
  private View btnReorderCancelView;

  /**
   * Each required lookup throws IllegalStateException if the id is absent or the view has the
   * wrong class. Fields assigned before the failing lookup stay set, and their listeners stay
   * attached.
   */
  @UiThread
  public ReorderCancelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    // Looked up as a plain View first and cast separately, because the same object serves both the
    // typed field and the listener kept in ivBackView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures target itself, so a tap reaching it after unbind would still call
        // into the activity; unbind detaches it for that reason.
        target.back(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // Same split as the back icon; the description names both the field and reorderCancel, so a
    // failed lookup's message points at either.
    view = Utils.findRequiredView(source, R.id.btn_reorder_cancel, "field 'btnReorderCancel' and method 'reorderCancel'");
    target.btnReorderCancel = Utils.castView(view, R.id.btn_reorder_cancel, "field 'btnReorderCancel'", Button.class);
    btnReorderCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reorderCancel(p0);
      }
    });
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
    target.rlPaymentMethod = Utils.findRequiredViewAsType(source, R.id.rl_payment_method, "field 'rlPaymentMethod'", RelativeLayout.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    target.etGoodsFee = Utils.findRequiredViewAsType(source, R.id.et_goods_fee, "field 'etGoodsFee'", EditText.class);
    target.etBackFreight = Utils.findRequiredViewAsType(source, R.id.et_back_freight, "field 'etBackFreight'", EditText.class);
    target.etReachFee = Utils.findRequiredViewAsType(source, R.id.et_reach_fee, "field 'etReachFee'", EditText.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.tvReachFee = Utils.findRequiredViewAsType(source, R.id.tv_reach_fee, "field 'tvReachFee'", TextView.class);
    target.liReachFee = Utils.findRequiredViewAsType(source, R.id.li_reach_fee, "field 'liReachFee'", LinearLayout.class);
    target.tvBackFreight = Utils.findRequiredViewAsType(source, R.id.tv_back_freight, "field 'tvBackFreight'", TextView.class);
    target.liBackFreight = Utils.findRequiredViewAsType(source, R.id.li_back_freight, "field 'liBackFreight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivScan = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.btnReorderCancel = null;
    target.tvPrinter = null;
    target.tvPayMethod = null;
    target.rlPaymentMethod = null;
    target.etCount = null;
    target.etGoodsFee = null;
    target.etBackFreight = null;
    target.etReachFee = null;
    target.etReason = null;
    target.tvReachFee = null;
    target.liReachFee = null;
    target.tvBackFreight = null;
    target.liBackFreight = null;

    // Both kept views are non-null here on a first call, since the constructor set them and
    // nothing else changes them before unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnReorderCancelView.setOnClickListener(null);
    btnReorderCancelView = null;

    this.target = null;
  }
}
