/*
 * Fills the three view fields of a PrintCornersDetailAdapter row holder from its layout, and
 * clears them on unbind. It assigns the holder's package-private fields directly, which works only
 * because both classes share this package.
 */
package com.talbera.weipeilogistics.print.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class PrintCornersDetailAdapter$PrintCornerViewHolder_ViewBinding<T extends PrintCornersDetailAdapter.PrintCornerViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PrintCornersDetailAdapter$PrintCornerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the view is of
    // another type, so a broken layout is caught while binding.
    target.tvCornerTitle = Utils.findRequiredViewAsType(source, R.id.tv_corner_title, "field 'tvCornerTitle'", TextView.class);
    target.etCorner = Utils.findRequiredViewAsType(source, R.id.et_corner, "field 'etCorner'", EditText.class);
    target.liCreateCornerSecond = Utils.findRequiredViewAsType(source, R.id.li_create_corner_second, "field 'liCreateCornerSecond'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCornerTitle = null;
    target.etCorner = null;
    target.liCreateCornerSecond = null;

    this.target = null;
  }
}
