/*
 * Binds one packaging row's name TextView and count EditText onto a
 * PackingInfoPadAdapter.PrintCornerViewHolder, and nulls them again in unbind.
 */
package com.talbera.weipeilogistics.takingExpress.pad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class PackingInfoPadAdapter$PrintCornerViewHolder_ViewBinding<T extends PackingInfoPadAdapter.PrintCornerViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PackingInfoPadAdapter$PrintCornerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPacking = Utils.findRequiredViewAsType(source, R.id.tv_packing, "field 'tvPacking'", TextView.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, since target is nulled at the end. No listeners were
    // attached, so only the two fields need clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPacking = null;
    target.etCount = null;

    this.target = null;
  }
}
