/*
 * Binds the views of a PrintActivity layout into the activity's fields and sends taps on four of
 * those views to its handler methods. The constructor looks up each view by id in source and
 * checks its type before assigning it. It also keeps the four clickable views in its own fields so
 * unbind can detach their listeners without looking them up again. unbind then clears every bound
 * field, the listeners and target. Call it once, after construction; a second call throws.
 */
package com.talbera.weipeilogistics.print;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class PrintActivity_ViewBinding<T extends PrintActivity> implements Unbinder {
  /**
   * Cleared only as the last step of unbind, so a null here marks bindings that are already
   * released.
   */
  protected T target;

  /**
   * Together with the next three view fields, holds a view that got a click listener; unbind reads
   * all four to remove those listeners.
   */
  private View view2131624409;

  private View view2131624177;

  private View view2131624180;

  private View view2131624187;

  @UiThread
  public PrintActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, because the same instance is both stored in a
    // field and given a click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131624409 = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so one burst of
    // taps calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.li_print_setting, "field 'liPrintSetting' and method 'onClickSetButton'");
    target.liPrintSetting = Utils.castView(view, R.id.li_print_setting, "field 'liPrintSetting'", LinearLayout.class);
    view2131624177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetButton(p0);
      }
    });
    target.tvReceiptStatusConnect = Utils.findRequiredViewAsType(source, R.id.tv_receipt_status_connect, "field 'tvReceiptStatusConnect'", TextView.class);
    target.tvReceiptStatusDisconnect = Utils.findRequiredViewAsType(source, R.id.tv_receipt_status_disconnect, "field 'tvReceiptStatusDisconnect'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'tvLabelName'", TextView.class);
    target.tvLabelAddress = Utils.findRequiredViewAsType(source, R.id.tv_label_address, "field 'tvLabelAddress'", TextView.class);
    // The RelativeLayout with id rl_print is stored in tvScanDeviceReceipt, and taps on it go to
    // onClickScanReceiptDevice.
    view = Utils.findRequiredView(source, R.id.rl_print, "field 'tvScanDeviceReceipt' and method 'onClickScanReceiptDevice'");
    target.tvScanDeviceReceipt = Utils.castView(view, R.id.rl_print, "field 'tvScanDeviceReceipt'", RelativeLayout.class);
    view2131624180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScanReceiptDevice(p0);
      }
    });
    target.tvLabelStatusConnect = Utils.findRequiredViewAsType(source, R.id.tv_label_status_connect, "field 'tvLabelStatusConnect'", TextView.class);
    target.tvLabelStatusDisconnect = Utils.findRequiredViewAsType(source, R.id.tv_label_status_disconnect, "field 'tvLabelStatusDisconnect'", TextView.class);
    target.ivLabelIcon = Utils.findRequiredViewAsType(source, R.id.iv_label_icon, "field 'ivLabelIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // In the same way, the rl_label RelativeLayout goes into tvScanDeviceLabel, and its taps call
    // onClickScanLabelDevice.
    view = Utils.findRequiredView(source, R.id.rl_label, "field 'tvScanDeviceLabel' and method 'onClickScanLabelDevice'");
    target.tvScanDeviceLabel = Utils.castView(view, R.id.rl_label, "field 'tvScanDeviceLabel'", RelativeLayout.class);
    view2131624187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScanLabelDevice(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is checked for null so a repeated unbind fails at once instead of writing
    // into a released activity.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvPrinter = null;
    target.ivScan = null;
    target.liPrintSetting = null;
    target.tvReceiptStatusConnect = null;
    target.tvReceiptStatusDisconnect = null;
    target.ivIcon = null;
    target.tvLabelName = null;
    target.tvLabelAddress = null;
    target.tvScanDeviceReceipt = null;
    target.tvLabelStatusConnect = null;
    target.tvLabelStatusDisconnect = null;
    target.ivLabelIcon = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvScanDeviceLabel = null;

    // Listeners are removed so the retained views no longer hold anonymous callbacks that
    // reference target.
    view2131624409.setOnClickListener(null);
    view2131624409 = null;
    view2131624177.setOnClickListener(null);
    view2131624177 = null;
    view2131624180.setOnClickListener(null);
    view2131624180 = null;
    view2131624187.setOnClickListener(null);
    view2131624187 = null;

    // Clearing target last makes any later unbind call throw at the null check.
    this.target = null;
  }
}
