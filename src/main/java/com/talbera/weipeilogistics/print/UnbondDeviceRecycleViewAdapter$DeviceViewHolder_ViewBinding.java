/*
 * Fills the three row views of a DeviceViewHolder from its item view and clears them in unbind,
 * which throws if it is called a second time.
 */
package com.talbera.weipeilogistics.print;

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
public class UnbondDeviceRecycleViewAdapter$DeviceViewHolder_ViewBinding<T extends UnbondDeviceRecycleViewAdapter.DeviceViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UnbondDeviceRecycleViewAdapter$DeviceViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The ids must belong to the row layout passed as source. The adapter sets the row's click
    // listener on liDeviceRoot later, when it binds each row.
    target.liDeviceRoot = Utils.findRequiredViewAsType(source, R.id.li_device_root, "field 'liDeviceRoot'", LinearLayout.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceAddress = Utils.findRequiredViewAsType(source, R.id.tv_device_address, "field 'tvDeviceAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liDeviceRoot = null;
    target.tvDeviceName = null;
    target.tvDeviceAddress = null;

    // No listeners were set here, so clearing the fields and target is all that unbind has to do.
    this.target = null;
  }
}
