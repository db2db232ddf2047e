/*
 * Connects WebInfoActivity's fields to views under the given source and routes clicks to its back,
 * closeView, register and agree handlers, while unbind reverses both. The constructor needs the
 * layout already in place, since every lookup is required and throws when an id is missing. unbind
 * clears the fields and listeners once, and a second call throws.
 */
package com.talbera.weipeilogistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds WebInfoActivity's web view, progress bar, title bar and agreement bar, and wires back,
 * close, the agreement tick and the register button to the activity's handlers.
 */
public class WebInfoActivity_ViewBinding<T extends WebInfoActivity> implements Unbinder {
  /**
   * Kept so unbind can null the activity's fields; it is null after unbind, which marks the
   * binding as released.
   */
  protected T target;

  /**
   * Only views that get a click listener are kept here, so unbind can remove each listener.
   */
  private View ivBackView;

  private View tvCloseView;

  private View btnAgreeView;

  private View liAgreeView;

  @UiThread
  public WebInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views with no click handler are found and cast in one step; the quoted text names the field
    // in the error thrown when the id is absent.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Clickable views are fetched once as a plain View, then cast for the field, so the same
    // object gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending, so
    // rapid taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'closeView'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeView(p0);
      }
    });
    target.ivAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'register'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", Button.class);
    btnAgreeView = view;
    // setOnClickListener also makes the button clickable; showDisAgree turns that off again
    // until the agreement is ticked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_agree, "field 'liAgree' and method 'agree'");
    target.liAgree = Utils.castView(view, R.id.li_agree, "field 'liAgree'", LinearLayout.class);
    liAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once: target is nulled at the end, so a second call fails here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.pbLoading = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.tvClose = null;
    target.ivAgree = null;
    target.btnAgree = null;
    target.liAgree = null;

    // Removing each listener also drops the anonymous listener's hold on the activity through the
    // captured target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
    liAgreeView.setOnClickListener(null);
    liAgreeView = null;

    this.target = null;
  }
}
