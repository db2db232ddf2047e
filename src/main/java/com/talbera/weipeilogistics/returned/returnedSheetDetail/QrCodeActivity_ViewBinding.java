/*
 * Wires a QrCodeActivity to its layout. The constructor stores nine views found under source in
 * the activity's fields and sends two of them to activity methods: taps on iv_back call back, and
 * taps on tv_fail call onClickToRefreshQrcode. iv_more is only looked up, with no listener. It
 * must run on the UI thread once the layout is set; unbind then clears the fields, the two
 * listeners and finally target, and may be called only once.
 */
package com.talbera.weipeilogistics.returned.returnedSheetDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Attaches the QR code screen's fields and its back and refresh clicks to the views found under
 * source, and clears them again in unbind.
 */
public class QrCodeActivity_ViewBinding<T extends QrCodeActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; the null check in unbind relies on it.
   */
  protected T target;

  /**
   * Held apart from target.ivBack so its listener can still be removed after the activity field is
   * nulled.
   */
  private View ivBackView;

  /**
   * Same role as ivBackView, for the refresh tap on tv_fail.
   */
  private View tvFailView;

  @UiThread
  public QrCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws here, naming the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Captures the final constructor parameter, so this callback reaches the activity until the
    // listener itself is removed in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    // The description names both the field and onClickToRefreshQrcode, so a missing tv_fail id
    // reports the broken click handler as well.
    view = Utils.findRequiredView(source, R.id.tv_fail, "field 'tvFail' and method 'onClickToRefreshQrcode'");
    target.tvFail = Utils.castView(view, R.id.tv_fail, "field 'tvFail'", TextView.class);
    tvFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToRefreshQrcode(p0);
      }
    });
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind instead of failing on the nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.ivQrCode = null;
    target.tvPrompt = null;
    target.tvPrinter = null;
    target.ivScan = null;
    target.tvFail = null;
    target.tvSuccess = null;

    // Removing the listeners means these views no longer call back into the activity after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvFailView.setOnClickListener(null);
    tvFailView = null;

    // Nulled last so the guard above lets unbind run just once.
    this.target = null;
  }
}
