/*
 * Connects SettleTabActivity's fields to the views under source and wires two debounced clicks,
 * iv_back to back() and iv_more to moreOperation(). The constructor must finish before the
 * activity reads any of these fields. unbind() may run only once; afterwards all seven bound
 * fields are null and neither click view has a listener. The two private view fields keep the
 * clickable views so unbind() can still detach listeners that capture the activity.
 */
package com.talbera.weipeilogistics.settle;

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
 * Binds SettleTabActivity's title bar, tabs, pager and scan icon, and routes the back button to
 * back() and the more button to moreOperation().
 */
public class SettleTabActivity_ViewBinding<T extends SettleTabActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can clear this view's listener, because unbind() nulls the activity's
   * ivBack field before it reaches the listeners.
   */
  private View ivBackView;

  private View ivMoreView;

  @UiThread
  public SettleTabActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names both the field and the method, so the exception for a missing iv_back
    // reports both uses of the view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable it posts has run,
    // so a burst of taps does not call back() again straight away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tabSettle = Utils.findRequiredViewAsType(source, R.id.tab_settle, "field 'tabSettle'", TabLayout.class);
    target.vpSettle = Utils.findRequiredViewAsType(source, R.id.vp_settle, "field 'vpSettle'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'moreOperation'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreOperation(p0);
      }
    });
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the last step of the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvPrinter = null;
    target.tvTitle = null;
    target.tabSettle = null;
    target.vpSettle = null;
    target.ivMore = null;
    target.ivScan = null;

    // Each listener captures the activity, so removing them stops these views from keeping it
    // reachable once the screen is gone.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;

    this.target = null;
  }
}
