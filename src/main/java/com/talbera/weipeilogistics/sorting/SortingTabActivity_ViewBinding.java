/*
 * Connects SortingTabActivity's pager, tab layout and title-bar views to its fields and sends
 * debounced taps on iv_back to back(). The constructor must run before the activity touches these
 * fields. unbind() nulls all five fields, detaches the one listener and clears target, so it can
 * run only once.
 */
package com.talbera.weipeilogistics.sorting;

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
 * Binds SortingTabActivity's pager, tabs and title bar, and routes the back button to back().
 */
public class SortingTabActivity_ViewBinding<T extends SortingTabActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can remove the listener after it has nulled target.ivBack.
   */
  private View ivBackView;

  @UiThread
  public SortingTabActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws here with the quoted field name in the
    // message.
    target.vpSorting = Utils.findRequiredViewAsType(source, R.id.vp_sorting, "field 'vpSorting'", ViewPager.class);
    target.tabSorting = Utils.findRequiredViewAsType(source, R.id.tab_sorting, "field 'tabSorting'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The listener captures the final target, so leaving it attached would keep the activity
    // reachable from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second call, because the first call ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpSorting = null;
    target.tabSorting = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvPrinter = null;

    // Detaching the listener after the fields are nulled still works, because this separate
    // reference is used.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
