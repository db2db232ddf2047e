/*
 * Fills the five view fields of a packaging-row holder from the row view, and on unbind sets them
 * back to null. Each binding belongs to one holder and may be unbound only once.
 */
package com.talbera.weipeilogistics.takingExpress.pad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Looks up each view by id and type; a missing view or a wrong type fails here.
 */
public class AddPackageInfoPadAdapter$PackageViewHolder_ViewBinding<T extends AddPackageInfoPadAdapter.PackageViewHolder> implements Unbinder {
  /**
   * The holder being filled. Null after unbind, which is what the check in unbind tests.
   */
  protected T target;

  @UiThread
  public AddPackageInfoPadAdapter$PackageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the failure message if the id is missing or has the wrong
    // type.
    target.etPackageName = Utils.findRequiredViewAsType(source, R.id.et_package_name, "field 'etPackageName'", EditText.class);
    target.ivCountMinus = Utils.findRequiredViewAsType(source, R.id.iv_count_minus, "field 'ivCountMinus'", ImageView.class);
    target.tvPackageCount = Utils.findRequiredViewAsType(source, R.id.tv_package_count, "field 'tvPackageCount'", TextView.class);
    target.ivCountPlus = Utils.findRequiredViewAsType(source, R.id.iv_count_plus, "field 'ivCountPlus'", ImageView.class);
    target.ivDeletePackage = Utils.findRequiredViewAsType(source, R.id.iv_delete_package, "field 'ivDeletePackage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPackageName = null;
    target.ivCountMinus = null;
    target.tvPackageCount = null;
    target.ivCountPlus = null;
    target.ivDeletePackage = null;

    // Reset last, so a call that fails partway still leaves target set.
    this.target = null;
  }
}
