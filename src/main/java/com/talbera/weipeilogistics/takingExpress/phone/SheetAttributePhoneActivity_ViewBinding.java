/*
 * Connects SheetAttributePhoneActivity to its layout. It looks up eight views by id, and routes
 * taps on the back button to back and taps on the submit button to submit. The two clickable views
 * are kept in fields so unbind can detach their listeners. unbind is the counterpart of the
 * constructor and may run only once.
 */
package com.talbera.weipeilogistics.takingExpress.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Looks up each bound view by id and type (a missing view or a wrong type fails here) and wires
 * the click handlers; unbind clears them again.
 */
public class SheetAttributePhoneActivity_ViewBinding<T extends SheetAttributePhoneActivity> implements Unbinder {
  protected T target;

  /**
   * The back button view, kept so unbind can remove its listener.
   */
  private View view2131624249;

  /**
   * The submit button view, kept for the same reason.
   */
  private View view2131624157;

  @UiThread
  public SheetAttributePhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is first found as a plain View and then cast. This lets the same object get the
    // field, the stored reference and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131624249 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been handled, so a fast double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The submit button follows the same find, cast, store and listen sequence as the back button.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131624157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    // The remaining views are only looked up, with no handlers attached.
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.rvAttribute = Utils.findRequiredViewAsType(source, R.id.rv_attribute, "field 'rvAttribute'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvPrinter = null;
    target.ivMore = null;
    target.tvTitle = null;
    target.etSearch = null;
    target.btnSubmit = null;
    target.ivScan = null;
    target.rvAttribute = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous
    // listener classes.
    view2131624249.setOnClickListener(null);
    view2131624249 = null;
    view2131624157.setOnClickListener(null);
    view2131624157 = null;

    // After this, the target is null and another unbind throws IllegalStateException.
    this.target = null;
  }
}
