/*
 * Binds the six views of a reservation search row onto a
 * SearchReservationListAdapter.ReservationItemViewHolder and releases them again. The constructor
 * fills the holder's fields, and unbind nulls them and then the holder, so a second unbind throws.
 */
package com.talbera.weipeilogistics.takingExpress.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Looks up each view by id and type; a missing view or a wrong type fails here.
 */
public class SearchReservationListAdapter$ReservationItemViewHolder_ViewBinding<T extends SearchReservationListAdapter.ReservationItemViewHolder> implements Unbinder {
  /**
   * The holder being bound. It is null after unbind.
   */
  protected T target;

  @UiThread
  public SearchReservationListAdapter$ReservationItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // source is the inflated item_search_reservation row.
    target.liReservationRoot = Utils.findRequiredViewAsType(source, R.id.li_reservation_root, "field 'liReservationRoot'", LinearLayout.class);
    target.tvLines = Utils.findRequiredViewAsType(source, R.id.tv_lines, "field 'tvLines'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tvPlatform'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.tvCreatedAt = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'tvCreatedAt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liReservationRoot = null;
    target.tvLines = null;
    target.tvNo = null;
    target.tvPlatform = null;
    target.tvPayment = null;
    target.tvCreatedAt = null;

    // Clearing the target last turns a repeated unbind into an IllegalStateException.
    this.target = null;
  }
}
