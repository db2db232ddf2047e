/*
 * Binds the three views of a sheet-attribute row onto a
 * ChoseSheetAttributePhoneAdapter.AttributeViewHolder and releases them again. The fields are set
 * in the constructor, and unbind nulls them and then drops the holder, so a second unbind throws.
 */
package com.talbera.weipeilogistics.takingExpress.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Looks up each view by id and type; a missing view or a wrong type fails here.
 */
public class ChoseSheetAttributePhoneAdapter$AttributeViewHolder_ViewBinding<T extends ChoseSheetAttributePhoneAdapter.AttributeViewHolder> implements Unbinder {
  /**
   * The holder being bound. It is null after unbind.
   */
  protected T target;

  @UiThread
  public ChoseSheetAttributePhoneAdapter$AttributeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // source is the inflated item_sheet_attribute row.
    target.liAttributeRoot = Utils.findRequiredViewAsType(source, R.id.li_attribute_root, "field 'liAttributeRoot'", LinearLayout.class);
    target.tvAttribute = Utils.findRequiredViewAsType(source, R.id.tv_attribute, "field 'tvAttribute'", TextView.class);
    target.ivAttributeCheck = Utils.findRequiredViewAsType(source, R.id.iv_attribute_check, "field 'ivAttributeCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liAttributeRoot = null;
    target.tvAttribute = null;
    target.ivAttributeCheck = null;

    // Clearing the target is what makes a repeated unbind fail fast.
    this.target = null;
  }
}
