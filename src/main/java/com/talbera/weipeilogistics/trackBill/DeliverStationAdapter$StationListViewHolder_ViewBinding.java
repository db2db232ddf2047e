/*
 * Connects a DeliverStationAdapter.StationListViewHolder to its item view by filling its three
 * view fields, and unbind() sets those fields back to null so the holder stops holding its views.
 */
package com.talbera.weipeilogistics.trackBill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class DeliverStationAdapter$StationListViewHolder_ViewBinding<T extends DeliverStationAdapter.StationListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DeliverStationAdapter$StationListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    target.ivCheckIcon = Utils.findRequiredViewAsType(source, R.id.iv_check_icon, "field 'ivCheckIcon'", ImageView.class);
    target.flStationsRoot = Utils.findRequiredViewAsType(source, R.id.fl_stations_root, "field 'flStationsRoot'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind() nulls this.target at the end, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStationName = null;
    target.ivCheckIcon = null;
    target.flStationsRoot = null;

    this.target = null;
  }
}
