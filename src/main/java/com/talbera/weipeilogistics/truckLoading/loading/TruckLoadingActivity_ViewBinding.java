/*
 * Connects the truck-loading screen's views to the activity's fields, routes clicks on five of
 * them to activity methods, and later undoes all of it. The constructor looks up each view in
 * source by id and stores it on the target. For the five clickable views it also keeps its own
 * reference, so that unbind can detach each listener. unbind may run once per binding: it nulls
 * the target's view fields, clears the five listeners and drops the target, and a second call
 * throws.
 */
package com.talbera.weipeilogistics.truckLoading.loading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class TruckLoadingActivity_ViewBinding<T extends TruckLoadingActivity> implements Unbinder {
  /**
   * Held so unbind can clear the target's fields; unbind sets it to null, and that null is how a
   * repeat call is detected.
   */
  protected T target;

  /**
   * These five kept views pair one-to-one with the click listeners set in the constructor; unbind
   * removes each listener through them.
   */
  private View view2131624409;

  private View view2131624716;

  private View view2131624375;

  private View view2131624378;

  private View view2131624379;

  @UiThread
  public TruckLoadingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description text goes
    // into that error, naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131624409 = view;
    // DebouncingOnClickListener ignores a rapid second click while the first is still being
    // handled, so a double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // Views bound without a click handler need no kept reference, because unbind has no listener
    // to remove from them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_printer, "field 'tvPrinter' and method 'gotoRecord'");
    target.tvPrinter = Utils.castView(view, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    view2131624716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chose_area, "field 'tvChoseArea' and method 'choseArea'");
    target.tvChoseArea = Utils.castView(view, R.id.tv_chose_area, "field 'tvChoseArea'", TextView.class);
    view2131624375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseArea(p0);
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.rvLoading = Utils.findRequiredViewAsType(source, R.id.rv_loading, "field 'rvLoading'", RecyclerView.class);
    target.srlLoading = Utils.findRequiredViewAsType(source, R.id.srl_loading, "field 'srlLoading'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_truck_loading, "field 'btnTruckLoading' and method 'loadingSheet'");
    target.btnTruckLoading = Utils.castView(view, R.id.btn_truck_loading, "field 'btnTruckLoading'", Button.class);
    view2131624378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadingSheet(p0);
      }
    });
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    target.tvSheetCount = Utils.findRequiredViewAsType(source, R.id.tv_sheet_count, "field 'tvSheetCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_loading_all, "field 'btnLoadingAll' and method 'loadingAll'");
    target.btnLoadingAll = Utils.castView(view, R.id.btn_loading_all, "field 'btnLoadingAll'", Button.class);
    view2131624379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadingAll(p0);
      }
    });
    target.liStatistics = Utils.findRequiredViewAsType(source, R.id.li_statistics, "field 'liStatistics'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local so that the null check and every field clear below use the
    // same reference.
    T target = this.target;
    // A null target means unbind already ran; failing here stops the kept views from being used a
    // second time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvPrinter = null;
    target.tvChoseArea = null;
    target.tvEmpty = null;
    target.rvLoading = null;
    target.srlLoading = null;
    target.btnTruckLoading = null;
    target.tvGoodsCount = null;
    target.tvSheetCount = null;
    target.btnLoadingAll = null;
    target.liStatistics = null;

    // Removing the listeners breaks the path from each view back to the target, which each
    // anonymous listener captured in the constructor.
    view2131624409.setOnClickListener(null);
    view2131624409 = null;
    view2131624716.setOnClickListener(null);
    view2131624716 = null;
    view2131624375.setOnClickListener(null);
    view2131624375 = null;
    view2131624378.setOnClickListener(null);
    view2131624378 = null;
    view2131624379.setOnClickListener(null);
    view2131624379 = null;

    // Cleared last, so any later call hits the null check above.
    this.target = null;
  }
}
