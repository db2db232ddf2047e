/*
 * Binds the grid RecyclerView and the cancel and confirm buttons of the pause category layout into
 * an UpdatePauseCategoryPopupWindow. All three lookups are required, so a layout that lacks one of
 * these ids, or has a non-Button at a button id, throws during binding. unbind clears the three
 * fields and the target; a second call throws IllegalStateException.
 */
package com.talbera.weipeilogistics.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class UpdatePauseCategoryPopupWindow_ViewBinding<T extends UpdatePauseCategoryPopupWindow> implements Unbinder {
  protected T target;

  @UiThread
  public UpdatePauseCategoryPopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.rvPauseCategory = Utils.findRequiredViewAsType(source, R.id.rv_pause_category, "field 'rvPauseCategory'", RecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", Button.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvPauseCategory = null;
    target.tvCancel = null;
    target.tvConfirm = null;

    this.target = null;
  }
}
