/*
 * Binds the views of a MainPageFragment to its fields and wires its click handlers in the Butter
 * Knife Unbinder style. The constructor looks up each required view by id under the source view,
 * casts it into the matching target field and, for clickable views, keeps the view here and
 * attaches a debouncing listener that forwards to a handler method on the target. unbind reverses
 * this: it nulls the target's fields, detaches every listener it attached and drops its own
 * references. The constructor must run before unbind, and unbind may run only once per binding.
 */
package com.talbera.weipeilogistics.mainPage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class MainPageFragment_ViewBinding<T extends MainPageFragment> implements Unbinder {
  /**
   * Held until unbind; setting it to null at the end of unbind is what makes a second unbind call
   * throw.
   */
  protected T target;

  /**
   * The private View fields keep each clickable view so unbind can still detach its listener after
   * the matching target field has been nulled.
   */
  private View liSearchView;

  private View liScanView;

  private View tvGatherView;

  private View tvTruckView;

  private View tvDeliveryView;

  private View tvStationBackView;

  private View tvReturnView;

  private View tvAccountCheckingView;

  private View tvUnpayView;

  private View tvMonthlyPayView;

  private View liConnectView;

  private View tvStatementView;

  @UiThread
  public MainPageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as scratch for every clickable lookup, so the same instance is cast into the target
    // field, remembered here and given the listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_fragment_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li_search, "field 'liSearch' and method 'gotoBillList'");
    target.liSearch = Utils.castView(view, R.id.li_search, "field 'liSearch'", LinearLayout.class);
    liSearchView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // released, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler receives the view that was clicked, which here is always liSearch.
        target.gotoBillList(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_scan, "field 'liScan' and method 'onClickScanButton'");
    target.liScan = Utils.castView(view, R.id.li_scan, "field 'liScan'", LinearLayout.class);
    liScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickScanButton(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gather, "field 'tvGather' and method 'gotoTakingExpress'");
    target.tvGather = Utils.castView(view, R.id.tv_gather, "field 'tvGather'", TextView.class);
    tvGatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoTakingExpress(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_truck, "field 'tvTruck' and method 'gotoTruckLoading'");
    target.tvTruck = Utils.castView(view, R.id.tv_truck, "field 'tvTruck'", TextView.class);
    tvTruckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoTruckLoading(clickedView);
      }
    });
    // The delivery view forwards to gotoSorting, so a click on tvDelivery runs the sorting
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_delivery, "field 'tvDelivery' and method 'gotoSorting'");
    target.tvDelivery = Utils.castView(view, R.id.tv_delivery, "field 'tvDelivery'", TextView.class);
    tvDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoSorting(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_station_back, "field 'tvStationBack' and method 'gotoStationReturn'");
    target.tvStationBack = Utils.castView(view, R.id.tv_station_back, "field 'tvStationBack'", TextView.class);
    tvStationBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoStationReturn(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'gotoReturnedMoney'");
    target.tvReturn = Utils.castView(view, R.id.tv_return, "field 'tvReturn'", TextView.class);
    tvReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoReturnedMoney(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_checking, "field 'tvAccountChecking' and method 'gotoSettleAccount'");
    target.tvAccountChecking = Utils.castView(view, R.id.tv_account_checking, "field 'tvAccountChecking'", TextView.class);
    tvAccountCheckingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoSettleAccount(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unpay, "field 'tvUnpay' and method 'gotoPayment'");
    target.tvUnpay = Utils.castView(view, R.id.tv_unpay, "field 'tvUnpay'", TextView.class);
    tvUnpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoPayment(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_monthly_pay, "field 'tvMonthlyPay' and method 'gotoMonthlySettle'");
    target.tvMonthlyPay = Utils.castView(view, R.id.tv_monthly_pay, "field 'tvMonthlyPay'", TextView.class);
    tvMonthlyPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoMonthlySettle(clickedView);
      }
    });
    // tvConnect is bound only for display; clicks on the connect area go through liConnect, bound
    // just below.
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tvConnect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li_connect, "field 'liConnect' and method 'gotoDeviceList'");
    target.liConnect = Utils.castView(view, R.id.li_connect, "field 'liConnect'", LinearLayout.class);
    liConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoDeviceList(clickedView);
      }
    });
    // These three layout containers get no listener, so unbind only has to null their target
    // fields.
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.slMain = Utils.findRequiredViewAsType(source, R.id.sl_main, "field 'slMain'", ScrollView.class);
    target.srlMain = Utils.findRequiredViewAsType(source, R.id.srl_main, "field 'srlMain'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_statement, "field 'tvStatement' and method 'statement'");
    target.tvStatement = Utils.castView(view, R.id.tv_statement, "field 'tvStatement'", TextView.class);
    tvStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.statement(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call after a completed unbind, reaches this check with a null target and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this step the fragment no longer holds references to views from the old layout.
    target.tvTitle = null;
    target.liSearch = null;
    target.liScan = null;
    target.tvGather = null;
    target.tvTruck = null;
    target.tvDelivery = null;
    target.tvStationBack = null;
    target.tvReturn = null;
    target.tvAccountChecking = null;
    target.tvUnpay = null;
    target.tvMonthlyPay = null;
    target.tvConnect = null;
    target.liConnect = null;
    target.activityMain = null;
    target.slMain = null;
    target.srlMain = null;
    target.tvStatement = null;

    // Each anonymous listener captures target, so a listener left on a view would keep the
    // fragment reachable through that view.
    liSearchView.setOnClickListener(null);
    liSearchView = null;
    liScanView.setOnClickListener(null);
    liScanView = null;
    tvGatherView.setOnClickListener(null);
    tvGatherView = null;
    tvTruckView.setOnClickListener(null);
    tvTruckView = null;
    tvDeliveryView.setOnClickListener(null);
    tvDeliveryView = null;
    tvStationBackView.setOnClickListener(null);
    tvStationBackView = null;
    tvReturnView.setOnClickListener(null);
    tvReturnView = null;
    tvAccountCheckingView.setOnClickListener(null);
    tvAccountCheckingView = null;
    tvUnpayView.setOnClickListener(null);
    tvUnpayView = null;
    tvMonthlyPayView.setOnClickListener(null);
    tvMonthlyPayView = null;
    liConnectView.setOnClickListener(null);
    liConnectView = null;
    tvStatementView.setOnClickListener(null);
    tvStatementView = null;

    // Cleared only after every other reference is released, so the guard above trips on any later
    // call.
    this.target = null;
  }
}
