/*
 * Fills the five TextView fields of a DeviceViewHolder from its row view and empties them again on
 * unbind. ButterKnife.bind in the holder's constructor reaches this class by its name, so the
 * constructor runs once for each holder; unbind must come after it and only once.
 */
package com.talbera.weipeilogistics.print.recepitPrint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Looks up each view by id and type; a missing view or a wrong type fails here.
 */
public class DeviceListAdapter$DeviceViewHolder_ViewBinding<T extends DeviceListAdapter.DeviceViewHolder> implements Unbinder {
  /**
   * The holder being filled. It becomes null on unbind, which is how a second unbind is detected.
   */
  protected T target;

  @UiThread
  public DeviceListAdapter$DeviceViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when the lookup fails.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceAddress = Utils.findRequiredViewAsType(source, R.id.tv_device_address, "field 'tvDeviceAddress'", TextView.class);
    target.tvSetDefault = Utils.findRequiredViewAsType(source, R.id.tv_set_default, "field 'tvSetDefault'", TextView.class);
    target.tvPrintTest = Utils.findRequiredViewAsType(source, R.id.tv_print_test, "field 'tvPrintTest'", TextView.class);
    target.tvUnbind = Utils.findRequiredViewAsType(source, R.id.tv_unbind, "field 'tvUnbind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the fields frees the holder from the row's views; reading them afterwards gives
    // null.
    target.tvDeviceName = null;
    target.tvDeviceAddress = null;
    target.tvSetDefault = null;
    target.tvPrintTest = null;
    target.tvUnbind = null;

    this.target = null;
  }
}
