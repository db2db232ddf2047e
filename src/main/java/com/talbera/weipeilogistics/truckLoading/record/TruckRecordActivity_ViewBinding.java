/*
 * Binds the views of a TruckRecordActivity layout to the activity's fields and routes clicks on
 * eight of them to the activity's handler methods. The constructor looks up each view by id under
 * the source view, casts it to the field's type and stores it on the target. Each clickable view
 * is also kept in a private field here, so unbind can detach its listener after the target's
 * fields are gone. unbind undoes all of this once: it nulls the target's fields, removes the
 * listeners and clears the target, so a second call throws.
 */
package com.talbera.weipeilogistics.truckLoading.record;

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

public class TruckRecordActivity_ViewBinding<T extends TruckRecordActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are held here as well as on the target because unbind nulls the target's
   * fields first and still needs these references to remove the listeners.
   */
  private View ivBackView;

  private View liChoseDateView;

  private View liChoseAreaView;

  private View rlStartDateView;

  private View rlEndDateView;

  private View btnDateConfirmView;

  private View btnDateResetView;

  private View viewShadeDateView;

  @UiThread
  public TruckRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // For each view with a click handler, the shared local is looked up once, then cast into the
    // target field, saved in a private field and given a listener, in that order.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before it re-enables itself, so a
    // fast double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    // Views without click handlers are found and cast in one step and are not kept in this class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li_chose_date, "field 'liChoseDate' and method 'choseDate'");
    target.liChoseDate = Utils.castView(view, R.id.li_chose_date, "field 'liChoseDate'", LinearLayout.class);
    liChoseDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choseDate(v);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li_chose_area, "field 'liChoseArea' and method 'choseArea'");
    target.liChoseArea = Utils.castView(view, R.id.li_chose_area, "field 'liChoseArea'", LinearLayout.class);
    liChoseAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // choseArea takes no argument, unlike the other handlers, so the clicked view is not
        // passed on.
        target.choseArea();
      }
    });
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.ivArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_1, "field 'ivArrow1'", ImageView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start_date, "field 'rlStartDate' and method 'onClickStartDate'");
    target.rlStartDate = Utils.castView(view, R.id.rl_start_date, "field 'rlStartDate'", RelativeLayout.class);
    rlStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStartDate(v);
      }
    });
    target.ivArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_2, "field 'ivArrow2'", ImageView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_end_date, "field 'rlEndDate' and method 'onClickEndDate'");
    target.rlEndDate = Utils.castView(view, R.id.rl_end_date, "field 'rlEndDate'", RelativeLayout.class);
    rlEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEndDate(v);
      }
    });
    // Confirm and reset buttons call separate handlers; which one applies the date filter is
    // decided by the activity.
    view = Utils.findRequiredView(source, R.id.btn_date_confirm, "field 'btnDateConfirm' and method 'onClickConfirmDateFilter'");
    target.btnDateConfirm = Utils.castView(view, R.id.btn_date_confirm, "field 'btnDateConfirm'", Button.class);
    btnDateConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirmDateFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_date_reset, "field 'btnDateReset' and method 'onClickResetDateFilter'");
    target.btnDateReset = Utils.castView(view, R.id.btn_date_reset, "field 'btnDateReset'", Button.class);
    btnDateResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResetDateFilter(v);
      }
    });
    target.liDateSelectRoot = Utils.findRequiredViewAsType(source, R.id.li_date_select_root, "field 'liDateSelectRoot'", LinearLayout.class);
    target.srlTruckRecord = Utils.findRequiredViewAsType(source, R.id.srl_truck_record, "field 'srlTruckRecord'", SwipeRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // viewShadeDate is stored as a plain View, so unlike the other clickable views it needs no
    // cast.
    view = Utils.findRequiredView(source, R.id.view_shade_date, "field 'viewShadeDate' and method 'clickShadeDate'");
    target.viewShadeDate = view;
    viewShadeDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShadeDate(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already nulled private
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvPrinter = null;
    target.tvDate = null;
    target.liChoseDate = null;
    target.tvArea = null;
    target.liChoseArea = null;
    target.rvRecord = null;
    target.ivArrow1 = null;
    target.tvStartDate = null;
    target.rlStartDate = null;
    target.ivArrow2 = null;
    target.tvEndDate = null;
    target.rlEndDate = null;
    target.btnDateConfirm = null;
    target.btnDateReset = null;
    target.liDateSelectRoot = null;
    target.srlTruckRecord = null;
    target.tvEmpty = null;
    target.viewShadeDate = null;

    // Each anonymous listener captures the target, so removing the listeners stops the views from
    // keeping the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    liChoseDateView.setOnClickListener(null);
    liChoseDateView = null;
    liChoseAreaView.setOnClickListener(null);
    liChoseAreaView = null;
    rlStartDateView.setOnClickListener(null);
    rlStartDateView = null;
    rlEndDateView.setOnClickListener(null);
    rlEndDateView = null;
    btnDateConfirmView.setOnClickListener(null);
    btnDateConfirmView = null;
    btnDateResetView.setOnClickListener(null);
    btnDateResetView = null;
    viewShadeDateView.setOnClickListener(null);
    viewShadeDateView = null;

    // Cleared last so the check at the top sees bindings as released only after everything above
    // has run.
    this.target = null;
  }
}
