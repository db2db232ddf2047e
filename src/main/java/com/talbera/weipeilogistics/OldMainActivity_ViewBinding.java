/*
 * Connects OldMainActivity to its layout. The constructor looks up the scan button, print button
 * and root layout in source, assigns them to the activity's fields and attaches click listeners
 * that call clickToScan and cllickToPrint. unbind reverses all of this and can succeed only once
 * per binding.
 */
package com.talbera.weipeilogistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OldMainActivity_ViewBinding<T extends OldMainActivity> implements Unbinder {
  protected T target;

  private View view2131624167;

  private View view2131624168;

  @UiThread
  public OldMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'mBtnScan' and method 'clickToScan'");
    target.mBtnScan = Utils.castView(view, R.id.btn_scan, "field 'mBtnScan'", Button.class);
    // The view is kept so that unbind can remove its listener later.
    view2131624167 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToScan(p0);
      }
    });
    target.mActivityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mActivityMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_print, "field 'mBtnPrint' and method 'cllickToPrint'");
    target.mBtnPrint = Utils.castView(view, R.id.btn_print, "field 'mBtnPrint'", Button.class);
    view2131624168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cllickToPrint(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnScan = null;
    target.mActivityMain = null;
    target.mBtnPrint = null;

    view2131624167.setOnClickListener(null);
    view2131624167 = null;
    view2131624168.setOnClickListener(null);
    view2131624168 = null;

    this.target = null;
  }
}
