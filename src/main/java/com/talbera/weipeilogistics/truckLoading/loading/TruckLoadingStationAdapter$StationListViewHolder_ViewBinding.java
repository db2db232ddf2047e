/*
 * Binds the three views of one station row to its view holder's fields and clears them again on
 * unbind. Each lookup fails at once if the row layout lacks the id, and unbind may run only once
 * per binding.
 */
package com.talbera.weipeilogistics.truckLoading.loading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class TruckLoadingStationAdapter$StationListViewHolder_ViewBinding<T extends TruckLoadingStationAdapter.StationListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TruckLoadingStationAdapter$StationListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    target.ivCheckIcon = Utils.findRequiredViewAsType(source, R.id.iv_check_icon, "field 'ivCheckIcon'", ImageView.class);
    target.flStationsRoot = Utils.findRequiredViewAsType(source, R.id.fl_stations_root, "field 'flStationsRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStationName = null;
    target.ivCheckIcon = null;
    target.flStationsRoot = null;

    this.target = null;
  }
}
