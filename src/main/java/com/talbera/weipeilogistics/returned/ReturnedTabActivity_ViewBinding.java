/*
 * Connects ReturnedTabActivity's view fields to views found in its layout and routes three clicks
 * to the activity, then undoes all of it in unbind. The constructor looks up each required view by
 * id under source, casts it, and assigns it to the target. For the three clickable views, it also
 * keeps its own reference and installs a debouncing listener that forwards to back, moreOperation
 * or gotoReturnedSheetList. After unbind, target is null, so a second call throws
 * IllegalStateException.
 */
package com.talbera.weipeilogistics.returned;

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

public class ReturnedTabActivity_ViewBinding<T extends ReturnedTabActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach its click listener; the same view is also stored in
   * target.ivBack.
   */
  private View ivBackView;

  private View ivMoreView;

  private View tvPrinterView;

  @UiThread
  public ReturnedTabActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method, so a missing iv_back in
    // the layout fails with a message pointing at both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener lets rapid repeated taps through only once, so back is not run
    // several times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'moreOperation'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreOperation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_printer, "field 'tvPrinter' and method 'gotoReturnedSheetList'");
    target.tvPrinter = Utils.castView(view, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    tvPrinterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoReturnedSheetList(p0);
      }
    });
    target.tabReturned = Utils.findRequiredViewAsType(source, R.id.tab_returned, "field 'tabReturned'", TabLayout.class);
    target.vpReturned = Utils.findRequiredViewAsType(source, R.id.vp_returned, "field 'vpReturned'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because this.target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvPrinter = null;
    target.tabReturned = null;
    target.vpReturned = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvPrinterView.setOnClickListener(null);
    tvPrinterView = null;

    this.target = null;
  }
}
