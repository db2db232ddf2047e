package com.talbera.weipeilogistics.widget.popupwindow.createDeliverSheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Looks up each bound view by id and type (a missing view or a wrong type fails here) and wires
 * the click handlers; unbind clears them again.
 */
public class ChoseLinePopupWindow_ViewBinding<T extends ChoseLinePopupWindow> implements Unbinder {
  protected T target;

  @UiThread
  public ChoseLinePopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.rvChoseStation = Utils.findRequiredViewAsType(source, R.id.rv_chose_station, "field 'rvChoseStation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvChoseStation = null;

    this.target = null;
  }
}
