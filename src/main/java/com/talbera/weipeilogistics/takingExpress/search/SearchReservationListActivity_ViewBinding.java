/*
 * Connects SearchReservationListActivity to its layout. It looks up eight views, including the
 * search box, the result list, the empty-result text and the swipe-refresh container. Taps on the
 * back button go to back, and taps on the clear-search icon go to clearKeyword. Both clickable
 * views are stored, so unbind can remove their listeners after it has nulled every field.
 */
package com.talbera.weipeilogistics.takingExpress.search;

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
 * Looks up each bound view by id and type (a missing view or a wrong type fails here) and wires
 * the click handlers; unbind clears them again.
 */
public class SearchReservationListActivity_ViewBinding<T extends SearchReservationListActivity> implements Unbinder {
  protected T target;

  /**
   * The back button view, kept so unbind can remove its listener.
   */
  private View view2131624249;

  /**
   * The clear-search icon view, kept so unbind can remove its listener.
   */
  private View view2131624583;

  @UiThread
  public SearchReservationListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Finding the view before casting it lets one object serve as the field, the stored reference
    // and the click target.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131624249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    // A debounced tap on the clear icon calls clearKeyword once, even on a quick double tap.
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'ivClearSearch' and method 'clearKeyword'");
    target.ivClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    view2131624583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearKeyword(p0);
      }
    });
    // These four views are only looked up; the activity sets up their behaviour itself.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.tvNoBill = Utils.findRequiredViewAsType(source, R.id.tv_no_bill, "field 'tvNoBill'", TextView.class);
    target.srlAppointment = Utils.findRequiredViewAsType(source, R.id.srl_appointment, "field 'srlAppointment'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvPrinter = null;
    target.ivClearSearch = null;
    target.etSearch = null;
    target.rvSearch = null;
    target.tvNoBill = null;
    target.srlAppointment = null;

    // Both listeners are cleared, so the views stop referring to the activity.
    view2131624249.setOnClickListener(null);
    view2131624249 = null;
    view2131624583.setOnClickListener(null);
    view2131624583 = null;

    this.target = null;
  }
}
