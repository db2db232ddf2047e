/*
 * Butter Knife binding for a scheduled bus grid row. The constructor finds the checkbox and the
 * root frame in the row view and stores them in the holder's fields. unbind clears those fields
 * and the target, so the binding no longer holds the row's views.
 */
package com.talbera.weipeilogistics.truckLoading.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class ScheduleBusGridAdapter$ScheduleBusViewHolder_ViewBinding<T extends ScheduleBusGridAdapter.ScheduleBusViewHolder> implements Unbinder {

  protected T target;

  @UiThread
  public ScheduleBusGridAdapter$ScheduleBusViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cbContent = Utils.findRequiredViewAsType(source, R.id.cb_content, "field 'cbContent'", CheckBox.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cbContent = null;
    target.flRoot = null;

    this.target = null;
  }
}
