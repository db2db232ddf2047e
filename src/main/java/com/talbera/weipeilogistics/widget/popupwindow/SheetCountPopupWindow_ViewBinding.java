/*
 * Wires the SheetCountPopupWindow layout to its fields and routes clicks on the minus and plus
 * images to onClickSubstractButton and onClickPlusButton. The constructor fills eight view fields.
 * The two clickable views are also kept here so that unbind can detach their listeners before
 * dropping the target. After unbind the target's fields are null, and a second unbind throws
 * IllegalStateException.
 */
package com.talbera.weipeilogistics.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class SheetCountPopupWindow_ViewBinding<T extends SheetCountPopupWindow> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners; the target's own field is nulled
   * separately.
   */
  private View substractView;
  private View plusView;

  @UiThread
  public SheetCountPopupWindow_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvSheetCountIcon = Utils.findRequiredViewAsType(source, R.id.iv_sheet_count_icon, "field 'mIvSheetCountIcon'", ImageView.class);
    // Looked up once and then cast, so the same view both fills mIvSubstract and receives the
    // listener. A missing id fails with a message naming both the field and the method.
    View view = Utils.findRequiredView(source, R.id.iv_substract, "field 'mIvSubstract' and method 'onClickSubstractButton'");
    target.mIvSubstract = Utils.castView(view, R.id.iv_substract, "field 'mIvSubstract'", ImageView.class);
    substractView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending.
    // Two clicks delivered in the same main-thread pass therefore change the count only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSubstractButton(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'mIvPlus' and method 'onClickPlusButton'");
    target.mIvPlus = Utils.castView(view, R.id.iv_plus, "field 'mIvPlus'", ImageView.class);
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPlusButton(clickedView);
      }
    });
    target.mTvCountDesc = Utils.findRequiredViewAsType(source, R.id.tv_count_desc, "field 'mTvCountDesc'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.rvDetailCorner = Utils.findRequiredViewAsType(source, R.id.rv_detail_corner, "field 'rvDetailCorner'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvContent = null;
    target.mIvSheetCountIcon = null;
    target.mIvSubstract = null;
    target.mIvPlus = null;
    target.mTvCountDesc = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
    target.rvDetailCorner = null;

    substractView.setOnClickListener(null);
    substractView = null;
    plusView.setOnClickListener(null);
    plusView = null;

    this.target = null;
  }
}
