/*
 * Fills six view fields of the package-info popup (cancel and confirm texts, two lists, the
 * custom-item row and its add text) from source at construction, and nulls the same six in unbind.
 * The target is held only between the two calls; once unbind has cleared it, further unbind calls
 * throw.
 */
package com.talbera.weipeilogistics.widget.popupwindow.createDeliverSheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Looks up each bound view by id and type (a missing view or a wrong type fails here) and wires
 * the click handlers; unbind clears them again.
 */
public class ChosePackageInfoPadPopupWindow_ViewBinding<T extends ChosePackageInfoPadPopupWindow> implements Unbinder {
  protected T target;

  @UiThread
  public ChosePackageInfoPadPopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in this order and the first missing id or wrong class throws, leaving the later
    // fields of the target unset.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.rvAddPackageInfo = Utils.findRequiredViewAsType(source, R.id.rv_add_package_info, "field 'rvAddPackageInfo'", RecyclerView.class);
    target.rvPackageInfo = Utils.findRequiredViewAsType(source, R.id.rv_package_info, "field 'rvPackageInfo'", RecyclerView.class);
    target.liCustomItem = Utils.findRequiredViewAsType(source, R.id.li_custom_item, "field 'liCustomItem'", LinearLayout.class);
    target.tvAddCustomItem = Utils.findRequiredViewAsType(source, R.id.tv_add_custom_item, "field 'tvAddCustomItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is null only after an earlier unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCancel = null;
    target.tvConfirm = null;
    target.rvAddPackageInfo = null;
    target.rvPackageInfo = null;
    target.liCustomItem = null;
    target.tvAddCustomItem = null;

    // Dropping the target means this binding no longer references the popup.
    this.target = null;
  }
}
