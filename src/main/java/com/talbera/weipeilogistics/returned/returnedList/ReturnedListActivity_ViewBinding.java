/*
 * Wires a ReturnedListActivity to its layout. The constructor finds eight views under source and
 * stores them in the activity's fields. It also routes taps on three of them to activity methods:
 * btn_returned to truckLoading, iv_back to back and iv_more to gotoReturnedSheetList. It must run
 * on the UI thread once the layout holding these ids is set. unbind undoes all of it once, and the
 * three clickable views are kept in this object so unbind can still reach them after nulling the
 * activity's fields.
 */
package com.talbera.weipeilogistics.returned.returnedList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Attaches the returnable list screen's fields and its back, more and return clicks to the views
 * found under source, and clears them again in unbind.
 */
public class ReturnedListActivity_ViewBinding<T extends ReturnedListActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null state to detect a repeated call.
   */
  protected T target;

  /**
   * Kept as a plain View, apart from target.btnReturned, so unbind can remove the listener after
   * the activity field is already cleared.
   */
  private View btnReturnedView;

  private View ivBackView;

  private View ivMoreView;

  @UiThread
  public ReturnedListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws here, naming the field.
    target.rvReturnedSheet = Utils.findRequiredViewAsType(source, R.id.rv_returned_sheet, "field 'rvReturnedSheet'", RecyclerView.class);
    target.srlReturnedSheet = Utils.findRequiredViewAsType(source, R.id.srl_returned_sheet, "field 'srlReturnedSheet'", SwipeRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // Lookup and cast are split so the same View can be stored for unbind and given a listener;
    // the description also names the click method, so a failure message points at the handler too.
    view = Utils.findRequiredView(source, R.id.btn_returned, "field 'btnReturned' and method 'truckLoading'");
    target.btnReturned = Utils.castView(view, R.id.btn_returned, "field 'btnReturned'", Button.class);
    btnReturnedView = view;
    // The listener captures the constructor's target parameter, not this.target, so only removing
    // it in unbind stops calls into the activity; the debouncing base drops taps on any debounced
    // view until the re-enable step posted by the first tap has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.truckLoading(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'gotoReturnedSheetList'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoReturnedSheetList(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of reaching the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvReturnedSheet = null;
    target.srlReturnedSheet = null;
    target.tvEmpty = null;
    target.btnReturned = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvPrinter = null;
    target.ivMore = null;

    // Removing the listeners means these views no longer call back into the activity after unbind.
    btnReturnedView.setOnClickListener(null);
    btnReturnedView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;

    // Cleared last, so the check at the top lets unbind through exactly once.
    this.target = null;
  }
}
