/*
 * Binds views from a layout root into the fields of a ReturnedSheetDetailActivity and routes
 * clicks on five of them to handler methods on that activity. The constructor looks up each view
 * by id, assigns it to the activity's field and, for clickable views, keeps a private reference
 * and attaches a debouncing listener. unbind reverses this by nulling the activity's fields,
 * detaching the listeners and clearing target. It must run after the constructor and at most once.
 */
package com.talbera.weipeilogistics.returned.returnedSheetDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class ReturnedSheetDetailActivity_ViewBinding<T extends ReturnedSheetDetailActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; it is nulled at the end of unbind, and a null
   * value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Only views with click handlers get a private reference like this one, so unbind can remove
   * their listeners later.
   */
  private View ivBackView;

  private View tvPrinterView;

  private View btnCancelView;

  private View btnReturnedView;

  private View btnConfirmReturnedView;

  @UiThread
  public ReturnedSheetDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup fails with an exception if the id is missing from source; the quoted text only names
    // the field and method in that error. The view is fetched untyped and then cast, so the same
    // reference serves the field, the listener and ivBackView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'ivBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener forwards to the activity's handler, but drops repeated clicks that
    // arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // The printer text view is wired to updateComment, not to a printing method; a click here
    // calls that handler.
    view = Utils.findRequiredView(source, R.id.tv_printer, "field 'tvPrinter' and method 'updateComment'");
    target.tvPrinter = Utils.castView(view, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    tvPrinterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateComment(p0);
      }
    });
    target.rvWaybill = Utils.findRequiredViewAsType(source, R.id.rv_waybill, "field 'rvWaybill'", RecyclerView.class);
    target.srlReturnedDetail = Utils.findRequiredViewAsType(source, R.id.srl_returned_detail, "field 'srlReturnedDetail'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'cancelReturnedSheet'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelReturnedSheet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_returned, "field 'btnReturned' and method 'confirmReturned'");
    target.btnReturned = Utils.castView(view, R.id.btn_returned, "field 'btnReturned'", Button.class);
    btnReturnedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmReturned(p0);
      }
    });
    target.liOperation = Utils.findRequiredViewAsType(source, R.id.li_operation, "field 'liOperation'", LinearLayout.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.rlTitleRoot = Utils.findRequiredViewAsType(source, R.id.rl_title_root, "field 'rlTitleRoot'", RelativeLayout.class);
    // btnConfirmReturned calls confirmOfflineReturned, while btnReturned above calls
    // confirmReturned; the two buttons lead to different handlers.
    view = Utils.findRequiredView(source, R.id.btn_confirm_returned, "field 'btnConfirmReturned' and method 'confirmOfflineReturned'");
    target.btnConfirmReturned = Utils.castView(view, R.id.btn_confirm_returned, "field 'btnConfirmReturned'", Button.class);
    btnConfirmReturnedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmOfflineReturned(p0);
      }
    });
    target.liConfirmReturned = Utils.findRequiredViewAsType(source, R.id.li_confirm_returned, "field 'liConfirmReturned'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind reaches this check and throws, because the first call ended by
    // setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvPrinter = null;
    target.rvWaybill = null;
    target.srlReturnedDetail = null;
    target.btnCancel = null;
    target.btnReturned = null;
    target.liOperation = null;
    target.ivScan = null;
    target.rlTitleRoot = null;
    target.btnConfirmReturned = null;
    target.liConfirmReturned = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable through them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvPrinterView.setOnClickListener(null);
    tvPrinterView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnReturnedView.setOnClickListener(null);
    btnReturnedView = null;
    btnConfirmReturnedView.setOnClickListener(null);
    btnConfirmReturnedView = null;

    this.target = null;
  }
}
