/*
 * Binds PreviewTemplateActivity's views and its click handler. The constructor looks up the
 * preview image and root layout in the source view and stores them in the target's fields. It also
 * sends root clicks through a debouncing listener to onQuit, and unbind clears those fields and
 * the listener.
 */
package com.talbera.weipeilogistics.print;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class PreviewTemplateActivity_ViewBinding<T extends PreviewTemplateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View viewLiRoot;

  @UiThread
  public PreviewTemplateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    // The lookup fails with a message naming liRoot and onQuit if the layout lacks this id, so the
    // root must exist in the layout.
    view = Utils.findRequiredView(source, R.id.li_root, "field 'liRoot' and method 'onQuit'");
    target.liRoot = Utils.castView(view, R.id.li_root, "field 'liRoot'", LinearLayout.class);
    viewLiRoot = view;
    // The debouncing listener drops rapid repeat taps, so onQuit, and through it finish, is not
    // run several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPreview = null;
    target.liRoot = null;

    viewLiRoot.setOnClickListener(null);
    viewLiRoot = null;

    this.target = null;
  }
}
