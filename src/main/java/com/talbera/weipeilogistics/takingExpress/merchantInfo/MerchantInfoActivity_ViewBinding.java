/*
 * Fills the merchant-info activity's five view fields and sends taps on the back icon to the
 * activity's back method. Unbind sets the fields to null, removes that listener and marks the
 * binding spent, so a second unbind throws.
 */
package com.talbera.weipeilogistics.takingExpress.merchantInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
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
public class MerchantInfoActivity_ViewBinding<T extends MerchantInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The back view, kept after binding because unbind sets target.ivBack to null before it removes
   * the listener.
   */
  private View view2131624249;

  @UiThread
  public MerchantInfoActivity_ViewBinding(final T target, View source) {
    // Stored before any lookup, so unbind can find the activity even if the caller kept the
    // binding.
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fetched once and then used both as the typed field and as the click source. The message
    // names the field and the method tied to this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131624249 = view;
    // The debouncing listener drops quick repeat taps, so back is not run twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.tabMerchant = Utils.findRequiredViewAsType(source, R.id.tab_merchant, "field 'tabMerchant'", TabLayout.class);
    target.vpMerchant = Utils.findRequiredViewAsType(source, R.id.vp_merchant, "field 'vpMerchant'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.tvPrinter = null;
    target.tabMerchant = null;
    target.vpMerchant = null;

    // The listener captures the activity. Detaching it stops the view from holding the activity
    // after unbind.
    view2131624249.setOnClickListener(null);
    view2131624249 = null;

    this.target = null;
  }
}
