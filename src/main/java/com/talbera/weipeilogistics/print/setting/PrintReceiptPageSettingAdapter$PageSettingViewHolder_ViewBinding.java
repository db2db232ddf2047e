/*
 * Fills the root layout and the two TextView fields of a PageSettingViewHolder from its row view,
 * and clears them on unbind. ButterKnife.bind in the holder's constructor reaches this class, and
 * unbind is allowed once.
 */
package com.talbera.weipeilogistics.print.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Looks up each view by id and type; a missing view or a wrong type fails here.
 */
public class PrintReceiptPageSettingAdapter$PageSettingViewHolder_ViewBinding<T extends PrintReceiptPageSettingAdapter.PageSettingViewHolder> implements Unbinder {
  /**
   * Null after unbind, so a later unbind can be refused.
   */
  protected T target;

  @UiThread
  public PrintReceiptPageSettingAdapter$PageSettingViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.liPageSettingRoot = Utils.findRequiredViewAsType(source, R.id.li_page_setting_root, "field 'liPageSettingRoot'", LinearLayout.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.tvPageDesc = Utils.findRequiredViewAsType(source, R.id.tv_page_desc, "field 'tvPageDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.liPageSettingRoot = null;
    target.tvPageTitle = null;
    target.tvPageDesc = null;

    this.target = null;
  }
}
