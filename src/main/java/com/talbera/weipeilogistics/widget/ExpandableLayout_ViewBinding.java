/*
 * Binds ExpandableLayout's three view fields by id from a source view and clears them again on
 * unbind. Each lookup fails if the id is missing or the view has the wrong type, and the error
 * message names the quoted field.
 */
package com.talbera.weipeilogistics.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class ExpandableLayout_ViewBinding<T extends ExpandableLayout> implements Unbinder {
  protected T target;

  @UiThread
  public ExpandableLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvExpandText = Utils.findRequiredViewAsType(source, R.id.tv_expand_text, "field 'mTvExpandText'", TextView.class);
    target.mIvExpandIcon = Utils.findRequiredViewAsType(source, R.id.iv_expand_icon, "field 'mIvExpandIcon'", ImageView.class);
    target.mBtnExpandRoot = Utils.findRequiredViewAsType(source, R.id.btn_expand_root, "field 'mBtnExpandRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvExpandText = null;
    target.mIvExpandIcon = null;
    target.mBtnExpandRoot = null;

    this.target = null;
  }
}
