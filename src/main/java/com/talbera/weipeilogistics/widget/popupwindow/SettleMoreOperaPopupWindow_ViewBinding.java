/*
 * Binds the six views of the settle-more layout into a SettleMoreOperaPopupWindow: a text and its
 * containing row for each of scan, history order and merge. The popup attaches click listeners to
 * the row layouts, so those fields must be set before scan, orderCheck or mergeCheck run. unbind
 * nulls all six fields and may run only once; a second call throws IllegalStateException.
 */
package com.talbera.weipeilogistics.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class SettleMoreOperaPopupWindow_ViewBinding<T extends SettleMoreOperaPopupWindow> implements Unbinder {
  protected T target;

  @UiThread
  public SettleMoreOperaPopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, and the message names the field.
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", TextView.class);
    target.liScan = Utils.findRequiredViewAsType(source, R.id.li_scan, "field 'liScan'", LinearLayout.class);
    target.tvHistoryOrder = Utils.findRequiredViewAsType(source, R.id.tv_history_order, "field 'tvHistoryOrder'", TextView.class);
    target.liHistoryOrder = Utils.findRequiredViewAsType(source, R.id.li_history_order, "field 'liHistoryOrder'", LinearLayout.class);
    target.tvMerge = Utils.findRequiredViewAsType(source, R.id.tv_merge, "field 'tvMerge'", TextView.class);
    target.liMerge = Utils.findRequiredViewAsType(source, R.id.li_merge, "field 'liMerge'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvScan = null;
    target.liScan = null;
    target.tvHistoryOrder = null;
    target.liHistoryOrder = null;
    target.tvMerge = null;
    target.liMerge = null;

    this.target = null;
  }
}
