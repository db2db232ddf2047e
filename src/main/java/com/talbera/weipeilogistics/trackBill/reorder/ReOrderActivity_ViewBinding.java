/*
 * Connects a ReOrderActivity to its layout through ButterKnife. The constructor looks up each
 * annotated view by id in source, checks its type and assigns it to the activity's field. It also
 * routes clicks on the back, reorder, back-all and back-part views to the matching activity
 * methods. unbind reverses this: it nulls every field, detaches the four click listeners and marks
 * the binding as cleared.
 */
package com.talbera.weipeilogistics.trackBill.reorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class ReOrderActivity_ViewBinding<T extends ReOrderActivity> implements Unbinder {
  /**
   * Set to null by unbind. A null target signals that the bindings are already cleared.
   */
  protected T target;

  /**
   * The four clickable views are kept here so unbind can remove the listeners attached to them.
   */
  private View view2131624409;

  private View view2131624269;

  private View view2131624267;

  private View view2131624268;

  @UiThread
  public ReOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source. The description string names the
    // field and method involved for the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    // castView fails if the found view is not an ImageView, instead of letting a wrong type reach
    // the field.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131624409 = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap does not call the
    // target method twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which combines the lookup and the
    // type check.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.tvReachFee = Utils.findRequiredViewAsType(source, R.id.tv_reach_fee, "field 'tvReachFee'", TextView.class);
    target.etReachFee = Utils.findRequiredViewAsType(source, R.id.et_reach_fee, "field 'etReachFee'", EditText.class);
    target.etBackFreight = Utils.findRequiredViewAsType(source, R.id.et_back_freight, "field 'etBackFreight'", EditText.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
    target.tvGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_goods_fee, "field 'tvGoodsFee'", TextView.class);
    target.etGoodsFee = Utils.findRequiredViewAsType(source, R.id.et_goods_fee, "field 'etGoodsFee'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reorder, "field 'btnReorder' and method 'reorder'");
    target.btnReorder = Utils.castView(view, R.id.btn_reorder, "field 'btnReorder'", Button.class);
    // Kept so unbind can detach the reorder listener.
    view2131624269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reorder(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.etBackCount = Utils.findRequiredViewAsType(source, R.id.et_back_count, "field 'etBackCount'", EditText.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_back_all, "field 'tvBackAll' and method 'backAll'");
    target.tvBackAll = Utils.castView(view, R.id.tv_back_all, "field 'tvBackAll'", TextView.class);
    // Kept so unbind can detach the back-all listener.
    view2131624267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backAll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_part, "field 'tvBackPart' and method 'backPart'");
    target.tvBackPart = Utils.castView(view, R.id.tv_back_part, "field 'tvBackPart'", TextView.class);
    // Kept so unbind can detach the back-part listener.
    view2131624268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPart(p0);
      }
    });
    target.etRealCount = Utils.findRequiredViewAsType(source, R.id.et_real_count, "field 'etRealCount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of failing on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding references to the views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvPrinter = null;
    target.tvReachFee = null;
    target.etReachFee = null;
    target.etBackFreight = null;
    target.textView6 = null;
    target.tvGoodsFee = null;
    target.etGoodsFee = null;
    target.btnReorder = null;
    target.tvCount = null;
    target.etBackCount = null;
    target.etReason = null;
    target.tvBackAll = null;
    target.tvBackPart = null;
    target.etRealCount = null;

    // Removing each listener drops the anonymous listener, which holds a reference to the target,
    // from the view.
    view2131624409.setOnClickListener(null);
    view2131624409 = null;
    view2131624269.setOnClickListener(null);
    view2131624269 = null;
    view2131624267.setOnClickListener(null);
    view2131624267 = null;
    view2131624268.setOnClickListener(null);
    view2131624268 = null;

    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
