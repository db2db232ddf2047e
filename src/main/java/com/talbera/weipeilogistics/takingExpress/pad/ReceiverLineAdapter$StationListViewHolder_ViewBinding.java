/*
 * Binds the two views of a receiver-line row into a ReceiverLineAdapter.StationListViewHolder and
 * later releases them. The constructor finds each view by id in the row and fails if a view is
 * missing or has the wrong type.
 */
package com.talbera.weipeilogistics.takingExpress.pad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class ReceiverLineAdapter$StationListViewHolder_ViewBinding<T extends ReceiverLineAdapter.StationListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReceiverLineAdapter$StationListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    target.flStationsRoot = Utils.findRequiredViewAsType(source, R.id.fl_stations_root, "field 'flStationsRoot'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStationName = null;
    target.flStationsRoot = null;

    this.target = null;
  }
}
