/*
 * Assigns the four option views of a MonthlySettlePopupWindow by looking each one up by id in the
 * inflated view and checking its type. The constructor fills the target's fields, and unbind
 * clears them and drops the target reference. unbind can run only once: a second call throws
 * IllegalStateException because the target is already null.
 */
package com.talbera.weipeilogistics.widget.popupwindow.deliverSheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class MonthlySettlePopupWindow_ViewBinding<T extends MonthlySettlePopupWindow> implements Unbinder {
  protected T target;

  @UiThread
  public MonthlySettlePopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or of the wrong
    // type, so a layout without these ids cannot bind.
    target.tvTrue = Utils.findRequiredViewAsType(source, R.id.tv_true, "field 'tvTrue'", TextView.class);
    target.liTrue = Utils.findRequiredViewAsType(source, R.id.li_true, "field 'liTrue'", LinearLayout.class);
    target.tvFalse = Utils.findRequiredViewAsType(source, R.id.tv_false, "field 'tvFalse'", TextView.class);
    target.liFalse = Utils.findRequiredViewAsType(source, R.id.li_false, "field 'liFalse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise act on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTrue = null;
    target.liTrue = null;
    target.tvFalse = null;
    target.liFalse = null;

    this.target = null;
  }
}
