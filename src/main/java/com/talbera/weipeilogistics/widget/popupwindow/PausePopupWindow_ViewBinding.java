/*
 * Binds the nine views of a pause popup layout into fields of a PausePopupWindow target and later
 * clears them. ButterKnife creates this class when the target is bound to its inflated view. The
 * constructor fills every field at once, and unbind nulls the same fields so the views can be
 * released. Each lookup is required, so a layout that lacks an id or holds a view of another class
 * fails during binding rather than at first use.
 */
package com.talbera.weipeilogistics.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class PausePopupWindow_ViewBinding<T extends PausePopupWindow> implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared, and unbind then throws
   * if called again.
   */
  protected T target;

  @UiThread
  public PausePopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message if the id is missing or the view has
    // the wrong class.
    target.etPauseReason = Utils.findRequiredViewAsType(source, R.id.et_pause_reason, "field 'etPauseReason'", EditText.class);
    target.rvPauseCategory = Utils.findRequiredViewAsType(source, R.id.rv_pause_category, "field 'rvPauseCategory'", RecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", Button.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", Button.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
    target.rbReach = Utils.findRequiredViewAsType(source, R.id.rb_reach, "field 'rbReach'", RadioButton.class);
    target.rbGoodsExpense = Utils.findRequiredViewAsType(source, R.id.rb_goods_expense, "field 'rbGoodsExpense'", RadioButton.class);
    target.rgPauseItem = Utils.findRequiredViewAsType(source, R.id.rg_pause_item, "field 'rgPauseItem'", RadioGroup.class);
    target.liPauseItem = Utils.findRequiredViewAsType(source, R.id.li_pause_item, "field 'liPauseItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPauseReason = null;
    target.rvPauseCategory = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.rbAll = null;
    target.rbReach = null;
    target.rbGoodsExpense = null;
    target.rgPauseItem = null;
    target.liPauseItem = null;

    this.target = null;
  }
}
