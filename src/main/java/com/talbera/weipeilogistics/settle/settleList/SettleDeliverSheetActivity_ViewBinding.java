/*
 * Looks up fl_container as a FrameLayout and pb_progress as a ProgressBar for
 * SettleDeliverSheetActivity, throwing if either is absent or of another class. unbind() nulls
 * both fields and then target.
 */
package com.talbera.weipeilogistics.settle.settleList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Binds SettleDeliverSheetActivity's page container and its progress bar, and clears them on unbind.
 */
public class SettleDeliverSheetActivity_ViewBinding<T extends SettleDeliverSheetActivity> implements Unbinder {
  /**
   * Set in the constructor and read again only by unbind().
   */
  protected T target;

  @UiThread
  public SettleDeliverSheetActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flContainer = null;
    target.pbProgress = null;

    this.target = null;
  }
}
