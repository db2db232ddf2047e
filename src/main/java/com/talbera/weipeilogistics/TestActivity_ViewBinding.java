/*
 * Connects TestActivity to its layout. The scan button and root layout are assigned to the
 * activity's fields. The btn_scan, btn_wx_pay and btn_ali_pay buttons get click listeners that
 * forward to gotoScan, gotoWxPay and gotoAliPay. Each clicked view is stored so that unbind, which
 * works only once, can detach its listener.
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

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
  protected T target;

  private View view2131624167;

  private View view2131624353;

  private View view2131624354;

  @UiThread
  public TestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'mBtnScan' and method 'gotoScan'");
    target.mBtnScan = Utils.castView(view, R.id.btn_scan, "field 'mBtnScan'", Button.class);
    view2131624167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoScan(p0);
      }
    });
    target.mActivityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'mActivityMain'", LinearLayout.class);
    // This button has no field in TestActivity, so only its view is kept, for removing the
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_wx_pay, "method 'gotoWxPay'");
    view2131624353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoWxPay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ali_pay, "method 'gotoAliPay'");
    view2131624354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoAliPay(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind clears target as its last step, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnScan = null;
    target.mActivityMain = null;

    // Listeners are removed from all three stored views so they no longer reference the activity
    // after unbinding.
    view2131624167.setOnClickListener(null);
    view2131624167 = null;
    view2131624353.setOnClickListener(null);
    view2131624353 = null;
    view2131624354.setOnClickListener(null);
    view2131624354 = null;

    this.target = null;
  }
}
