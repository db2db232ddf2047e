/*
 * Binding happens once, in the constructor: each required id is looked up under source, cast and
 * stored into the target's package-visible field, and the back icon and confirm button also get
 * debounced listeners that call the target's back and loadingSheet methods. Those two views are
 * also kept in this object, so unbind can detach their listeners after clearing the target's
 * fields.
 */
package com.talbera.weipeilogistics.truckLoading.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Attaches the add-to-bus screen's widget fields and its two click handlers (back, and the
 * confirm button that submits the ticked sheets) to the views found under source, and clears them
 * again in unbind.
 */
public class AddTruckLoadedActivity_ViewBinding<T extends AddTruckLoadedActivity> implements Unbinder {
  /**
   * Null once unbind has run; unbind checks it to reject a second call.
   */
  protected T target;

  /**
   * Kept apart from target.ivBack because unbind nulls that field before it removes this view's
   * listener.
   */
  private View ivBackView;

  private View btnTruckLoadingView;

  @UiThread
  public AddTruckLoadedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the layout lacks the id, and the
    // description string is what that message names.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A tap that lands before the main thread has run again after an earlier tap is dropped, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvChoseArea = Utils.findRequiredViewAsType(source, R.id.tv_chose_area, "field 'tvChoseArea'", TextView.class);
    target.rvLoading = Utils.findRequiredViewAsType(source, R.id.rv_loading, "field 'rvLoading'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.srlLoading = Utils.findRequiredViewAsType(source, R.id.srl_loading, "field 'srlLoading'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_truck_loading, "field 'btnTruckLoading' and method 'loadingSheet'");
    target.btnTruckLoading = Utils.castView(view, R.id.btn_truck_loading, "field 'btnTruckLoading'", Button.class);
    btnTruckLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadingSheet(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than reaching the view references, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvPrinter = null;
    target.ivMore = null;
    target.tvChoseArea = null;
    target.rvLoading = null;
    target.tvEmpty = null;
    target.srlLoading = null;
    target.btnTruckLoading = null;

    // The listeners hold target, so they are removed before the views are let go.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnTruckLoadingView.setOnClickListener(null);
    btnTruckLoadingView = null;

    this.target = null;
  }
}
