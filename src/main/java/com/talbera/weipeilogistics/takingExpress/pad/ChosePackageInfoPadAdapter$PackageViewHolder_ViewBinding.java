/*
 * Fills the four view fields of a packaging-option holder and sets them back to null on unbind.
 * One binding per holder, and it can be unbound once.
 */
package com.talbera.weipeilogistics.takingExpress.pad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Looks up each view by id and type; a missing view or a wrong type fails here.
 */
public class ChosePackageInfoPadAdapter$PackageViewHolder_ViewBinding<T extends ChosePackageInfoPadAdapter.PackageViewHolder> implements Unbinder {
  /**
   * The holder being filled; it becomes null once unbound.
   */
  protected T target;

  @UiThread
  public ChosePackageInfoPadAdapter$PackageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the failure message.
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'tvPackageName'", TextView.class);
    target.ivCountMinus = Utils.findRequiredViewAsType(source, R.id.iv_count_minus, "field 'ivCountMinus'", ImageView.class);
    target.tvPackageCount = Utils.findRequiredViewAsType(source, R.id.tv_package_count, "field 'tvPackageCount'", TextView.class);
    target.ivCountPlus = Utils.findRequiredViewAsType(source, R.id.iv_count_plus, "field 'ivCountPlus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPackageName = null;
    target.ivCountMinus = null;
    target.tvPackageCount = null;
    target.ivCountPlus = null;

    // Cleared after the fields, which makes the binding count as spent.
    this.target = null;
  }
}
