/*
 * Binds the two option rows with their icons and the cancel and confirm texts of the
 * deliver-choice popup from source at construction, and nulls those six fields in unbind. The rows
 * are looked up as LinearLayout, so changing their type in the layout makes construction throw.
 */
package com.talbera.weipeilogistics.widget.popupwindow.deliverSheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Looks up each bound view by id and type (a missing view or a wrong type fails here) and wires
 * the click handlers; unbind clears them again.
 */
public class ChoseDeliverWindow_ViewBinding<T extends ChoseDeliverWindow> implements Unbinder {
  protected T target;

  @UiThread
  public ChoseDeliverWindow_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only labels the error thrown when the id is missing or the view's
    // class differs.
    target.rlDeliver = Utils.findRequiredViewAsType(source, R.id.rl_deliver, "field 'rlDeliver'", LinearLayout.class);
    target.ivDeliver = Utils.findRequiredViewAsType(source, R.id.iv_deliver, "field 'ivDeliver'", ImageView.class);
    target.rlSelf = Utils.findRequiredViewAsType(source, R.id.rl_self, "field 'rlSelf'", LinearLayout.class);
    target.ivSelf = Utils.findRequiredViewAsType(source, R.id.iv_self, "field 'ivSelf'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind finds a target; each later one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlDeliver = null;
    target.ivDeliver = null;
    target.rlSelf = null;
    target.ivSelf = null;
    target.tvCancel = null;
    target.tvConfirm = null;

    // Cleared last, after the fields, so the check above fails on any later call.
    this.target = null;
  }
}
