/*
 * Copies the three row views of a PrintFooterDetailAdapter holder out of its layout and nulls them
 * on unbind. Because it assigns the holder's package-private fields directly, both classes must
 * stay in the same package.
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

public class PrintFooterDetailAdapter$PrintCornerViewHolder_ViewBinding<T extends PrintFooterDetailAdapter.PrintCornerViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PrintFooterDetailAdapter$PrintCornerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes each lookup fail with the field's name in the
    // message, so the mismatch surfaces during binding.
    target.tvCornerTitle = Utils.findRequiredViewAsType(source, R.id.tv_corner_title, "field 'tvCornerTitle'", TextView.class);
    target.etCorner = Utils.findRequiredViewAsType(source, R.id.et_corner, "field 'etCorner'", EditText.class);
    target.liCreateCornerSecond = Utils.findRequiredViewAsType(source, R.id.li_create_corner_second, "field 'liCreateCornerSecond'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCornerTitle = null;
    target.etCorner = null;
    target.liCreateCornerSecond = null;

    this.target = null;
  }
}
