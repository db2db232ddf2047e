package com.talbera.weipeilogistics.widget.popupwindow.tooltip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Binder that ButterKnife.bind(this, view) uses for ReminderPopupWindow: the message and the
 * confirm button. The confirm listener is set by the caller through onConfirmListener.
 */
public class ReminderPopupWindow_ViewBinding<T extends ReminderPopupWindow> implements Unbinder {
  protected T target;

  @UiThread
  public ReminderPopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tvReminder'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvReminder = null;
    target.tvConfirm = null;

    this.target = null;
  }
}
