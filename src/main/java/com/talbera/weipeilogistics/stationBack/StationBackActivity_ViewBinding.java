/*
 * Fills ten StationBackActivity fields from the views under source and sends debounced taps on
 * iv_back to back() and on iv_clear_search to clearKeyWord(). The two private view fields keep the
 * clickable views, so unbind() can detach their listeners after it has nulled the activity's
 * fields. unbind() must run at most once, since it ends by clearing target.
 */
package com.talbera.weipeilogistics.stationBack;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Binds StationBackActivity's fields and its two click handlers (back, clear the keyword) to the views of
 * activity_station_back, and clears them again in unbind.
 */
public class StationBackActivity_ViewBinding<T extends StationBackActivity> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind(), which nulls target.ivBack before it removes this view's listener.
   */
  private View ivBackView;

  /**
   * Likewise kept for unbind(), so the clear-keyword listener can still be removed after
   * target.ivClearSearch is null.
   */
  private View ivClearSearchView;

  @UiThread
  public StationBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws IllegalStateException, and the message names
    // the quoted field.
    target.rlSheetBack = Utils.findRequiredViewAsType(source, R.id.rl_sheet_back, "field 'rlSheetBack'", RecyclerView.class);
    target.tvBackNull = Utils.findRequiredViewAsType(source, R.id.tv_back_null, "field 'tvBackNull'", TextView.class);
    target.srlStationBack = Utils.findRequiredViewAsType(source, R.id.srl_station_back, "field 'srlStationBack'", SwipeRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // The exception text names both the field and clearKeyWord, since the same view serves both.
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'ivClearSearch' and method 'clearKeyWord'");
    target.ivClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    ivClearSearchView = view;
    // The debounced listener drops a tap that arrives before its posted re-enable has run, and it
    // captures the final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearKeyWord(p0);
      }
    });
    target.tvSheetCount = Utils.findRequiredViewAsType(source, R.id.tv_sheet_count, "field 'tvSheetCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    // iv_more is only looked up here; this class attaches no handler to it.
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlSheetBack = null;
    target.tvBackNull = null;
    target.srlStationBack = null;
    target.etSearch = null;
    target.ivBack = null;
    target.ivClearSearch = null;
    target.tvSheetCount = null;
    target.tvTitle = null;
    target.tvPrinter = null;
    target.ivMore = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // captured target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivClearSearchView.setOnClickListener(null);
    ivClearSearchView = null;

    this.target = null;
  }
}
