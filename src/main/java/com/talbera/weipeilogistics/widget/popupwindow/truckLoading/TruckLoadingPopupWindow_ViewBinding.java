/*
 * Copies three views found under the popup's inflated root into the target's fields when it is
 * constructed, and nulls those fields again on unbind; the binder holds the target only between
 * the two, so unbind can run only once.
 */
package com.talbera.weipeilogistics.widget.popupwindow.truckLoading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Binds the station grid and the cancel and confirm buttons of the truck-loading station popup;
 * the popup sets the button listeners itself.
 */
public class TruckLoadingPopupWindow_ViewBinding<T extends TruckLoadingPopupWindow> implements Unbinder {
  protected T target;

  @UiThread
  public TruckLoadingPopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or names a view of another type, so
    // a broken layout fails at bind time.
    target.rvChoseStation = Utils.findRequiredViewAsType(source, R.id.rv_chose_station, "field 'rvChoseStation'", RecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvChoseStation = null;
    target.tvCancel = null;
    target.tvConfirm = null;

    this.target = null;
  }
}
