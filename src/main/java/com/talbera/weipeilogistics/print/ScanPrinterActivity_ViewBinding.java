/*
 * Wires the scan screen to its layout. Each widget field of ScanPrinterActivity is looked up by id
 * and cast to its type. Five views get debounced click listeners that forward the clicked view to
 * the activity's handlers. unbind reverses this by clearing every field and listener, and it may
 * run only once per binding.
 */
package com.talbera.weipeilogistics.print;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.talbera.weipeilogistics.R;

/**
 * Attaches the scan screen's widget fields and click handlers to the views found under source, and
 * clears them again in unbind.
 */
public class ScanPrinterActivity_ViewBinding<T extends ScanPrinterActivity> implements Unbinder {
  /**
   * Cleared by unbind. The listeners do not read this field; they use the final constructor
   * parameter.
   */
  protected T target;

  /**
   * Only views that get a click listener are kept here, so unbind can remove each listener.
   */
  private View viewCbScan;

  private View viewIvBack;

  private View viewTvDelete;

  private View viewTvPrinter;

  private View viewTvTest;

  @UiThread
  public ScanPrinterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    // findRequiredViewAsType fails when source lacks the id or the view is not of the given type,
    // so the layout must hold every id used here.
    target.mTvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'mTvScan'", TextView.class);
    // The CheckBox has already toggled itself when toggleScanState runs.
    view = Utils.findRequiredView(source, R.id.cb_scan, "field 'mCbScan' and method 'toggleScanState'");
    target.mCbScan = Utils.castView(view, R.id.cb_scan, "field 'mCbScan'", CheckBox.class);
    viewCbScan = view;
    // DebouncingOnClickListener drops clicks that follow one another too closely, so a quick
    // double tap calls toggleScanState only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleScanState(p0);
      }
    });
    // back, deleteDevice, onGotoTemplate and testPrint are bound the same way: first the field,
    // then the kept view, then the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'back'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSpinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'mSpinKit'", SpinKitView.class);
    target.mRvUnbondedDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_unbonded_device_list, "field 'mRvUnbondedDeviceList'", RecyclerView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The delete view is both a field and the trigger of deleteDevice. castView checks its type
    // after the lookup.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'deleteDevice'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteDevice(p0);
      }
    });
    target.tvConnectTip = Utils.findRequiredViewAsType(source, R.id.tv_connect_tip, "field 'tvConnectTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_printer, "field 'mTvPrinter' and method 'onGotoTemplate'");
    target.mTvPrinter = Utils.castView(view, R.id.tv_printer, "field 'mTvPrinter'", TextView.class);
    viewTvPrinter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoTemplate(p0);
      }
    });
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.liDefaultPrintRoot = Utils.findRequiredViewAsType(source, R.id.li_default_print_root, "field 'liDefaultPrintRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_test, "field 'tvTest' and method 'testPrint'");
    target.tvTest = Utils.castView(view, R.id.tv_test, "field 'tvTest'", TextView.class);
    viewTvTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testPrint(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so that the null check and the clearing below use one value.
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity's views be collected once the binding is dropped. Any
    // later use of these fields then fails with a NullPointerException.
    target.mTvScan = null;
    target.mCbScan = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mSpinKit = null;
    target.mRvUnbondedDeviceList = null;
    target.ivScan = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvDelete = null;
    target.tvConnectTip = null;
    target.mTvPrinter = null;
    target.ivMore = null;
    target.liDefaultPrintRoot = null;
    target.tvTest = null;

    // The listeners are removed through the kept views because the target's fields are already
    // null here, which is why the five views are stored.
    viewCbScan.setOnClickListener(null);
    viewCbScan = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewTvPrinter.setOnClickListener(null);
    viewTvPrinter = null;
    viewTvTest.setOnClickListener(null);
    viewTvTest = null;

    this.target = null;
  }
}
