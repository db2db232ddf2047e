/*
 * Binds OperatorHolder's two views by id on construction, failing fast through
 * findRequiredViewAsType if a view is missing or of the wrong type; unbind() nulls those fields
 * and the target.
 */
package com.talbera.weipeilogistics.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class OperatorGridAdapter$OperatorHolder_ViewBinding<T extends OperatorGridAdapter.OperatorHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OperatorGridAdapter$OperatorHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cbContent = Utils.findRequiredViewAsType(source, R.id.cb_content, "field 'cbContent'", CheckBox.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cbContent = null;
    target.flRoot = null;

    this.target = null;
  }
}
