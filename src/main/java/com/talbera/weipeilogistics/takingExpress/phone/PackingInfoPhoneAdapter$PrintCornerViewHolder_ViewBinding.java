/*
 * Binds the package-name text and the piece-count field of a packing row into a
 * PrintCornerViewHolder and releases them again. Each view is looked up by id and must exist with
 * the stated type.
 */
package com.talbera.weipeilogistics.takingExpress.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class PackingInfoPhoneAdapter$PrintCornerViewHolder_ViewBinding<T extends PackingInfoPhoneAdapter.PrintCornerViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PackingInfoPhoneAdapter$PrintCornerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPackaging = Utils.findRequiredViewAsType(source, R.id.tv_packaging, "field 'tvPackaging'", TextView.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPackaging = null;
    target.etCount = null;

    this.target = null;
  }
}
