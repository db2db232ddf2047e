/*
 * Fills the three view fields of a PrintCornersCreateAdapter row holder from its layout, and nulls
 * them again on unbind. It writes the holder's package-private fields directly, which works only
 * because both classes are in the same package.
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

public class PrintCornersCreateAdapter$PrintCornerViewHolder_ViewBinding<T extends PrintCornersCreateAdapter.PrintCornerViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PrintCornersCreateAdapter$PrintCornerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type, so a layout mismatch shows up here at bind time.
    target.tvCornerTitle = Utils.findRequiredViewAsType(source, R.id.tv_corner_title, "field 'tvCornerTitle'", TextView.class);
    target.etCorner = Utils.findRequiredViewAsType(source, R.id.et_corner, "field 'etCorner'", EditText.class);
    target.liCreateCornerSecond = Utils.findRequiredViewAsType(source, R.id.li_create_corner_second, "field 'liCreateCornerSecond'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCornerTitle = null;
    target.etCorner = null;
    target.liCreateCornerSecond = null;

    this.target = null;
  }
}
