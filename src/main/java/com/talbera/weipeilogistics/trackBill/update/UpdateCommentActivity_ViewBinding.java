/*
 * Attaches an UpdateCommentActivity's title bar, comment field and update button, sending back
 * taps to back and update taps to onClickUpdateButton. Call the constructor once after the layout
 * is set and unbind once when done. unbind nulls seven fields, detaches both listeners and throws
 * if repeated.
 */
package com.talbera.weipeilogistics.trackBill.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Binds UpdateCommentActivity's title bar and comment field, and wires back and the update button
 * to the activity's handlers. Every lookup is required, so a layout missing any of these ids fails
 * when bind runs.
 */
public class UpdateCommentActivity_ViewBinding<T extends UpdateCommentActivity> implements Unbinder {
  /**
   * Null after unbind; unbind checks it to refuse a second call.
   */
  protected T target;

  /**
   * Only views that get a click listener are kept here, so unbind can remove each listener.
   */
  private View ivBackView;

  /**
   * The update button as a plain View, kept only so unbind can detach its listener.
   */
  private View btnUpdateView;

  /**
   * Lookups throw IllegalStateException on a missing id or wrong class; views found before the
   * failure stay assigned.
   */
  @UiThread
  public UpdateCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // The raw view is cast and also stored, so one lookup serves both the btnUpdate field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onClickUpdateButton'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Receives the tapped view; a quick second tap is dropped by the debouncing listener
        // before it gets here.
        target.onClickUpdateButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvPrinter = null;
    target.ivMore = null;
    target.ivScan = null;
    target.etComment = null;
    target.btnUpdate = null;

    // Detaching keeps taps after unbind from calling into the activity whose fields are now null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;

    this.target = null;
  }
}
