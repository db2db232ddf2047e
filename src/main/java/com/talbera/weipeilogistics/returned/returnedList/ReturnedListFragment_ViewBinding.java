/*
 * Wires a ReturnedListFragment to the views inside a given root view and later undoes that wiring.
 * The constructor looks up every view by id, stores each on the fragment's fields, and routes
 * clicks on eleven views to fragment methods through debouncing listeners. Each clickable view is
 * also kept in a private field so that unbind can detach its listener. unbind may run only once;
 * afterwards the fragment holds no views and the views no longer call the fragment.
 */
package com.talbera.weipeilogistics.returned.returnedList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.widget.ExpandableLayout;

public class ReturnedListFragment_ViewBinding<T extends ReturnedListFragment> implements Unbinder {
  /**
   * The fragment being bound; it is null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners after the fragment's
   * own fields are cleared.
   */
  private View btnReturnedView;

  private View elDateView;

  private View viewShadeDateView;

  private View rlStartDateView;

  private View rlEndDateView;

  private View btnDateConfirmView;

  private View btnDateResetView;

  private View elOperatorView;

  private View tvCancelOperatorView;

  private View tvConfirmOperatorView;

  /**
   * The clear-search icon as a click source; the same view is also stored on the fragment as
   * ivClearSearch.
   */
  private View viewSource;

  /**
   * Must run on the UI thread. source must contain every id below, because each lookup is a
   * required one and fails when the id is absent or the view has another type.
   */
  @UiThread
  public ReturnedListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast for the fragment's field, saved for
    // unbind, then given a listener.
    View view;
    target.rvReturnedSheet = Utils.findRequiredViewAsType(source, R.id.rv_returned_sheet, "field 'rvReturnedSheet'", RecyclerView.class);
    target.srlReturnedSheet = Utils.findRequiredViewAsType(source, R.id.srl_returned_sheet, "field 'srlReturnedSheet'", SwipeRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // The description names both the field and the handler, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.btn_returned, "field 'btnReturned' and method 'truckLoading'");
    target.btnReturned = Utils.castView(view, R.id.btn_returned, "field 'btnReturned'", Button.class);
    btnReturnedView = view;
    // The debouncing listener ignores further clicks on bound views until the main thread runs its
    // queued reset, so a quick double tap calls truckLoading once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.truckLoading(p0);
      }
    });
    // Search, statistics and selection-total views are plain lookups with no handler.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    target.liSearchClear = Utils.findRequiredViewAsType(source, R.id.li_search_clear, "field 'liSearchClear'", LinearLayout.class);
    target.tvUnarriveFee = Utils.findRequiredViewAsType(source, R.id.tv_unarrive_fee, "field 'tvUnarriveFee'", TextView.class);
    target.tvReach = Utils.findRequiredViewAsType(source, R.id.tv_reach, "field 'tvReach'", TextView.class);
    target.tvGoodsExpense = Utils.findRequiredViewAsType(source, R.id.tv_goods_expense, "field 'tvGoodsExpense'", TextView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.liSortingStatistics = Utils.findRequiredViewAsType(source, R.id.li_sorting_statistics, "field 'liSortingStatistics'", LinearLayout.class);
    target.tvSelectTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_select_total_fee, "field 'tvSelectTotalFee'", TextView.class);
    target.tvSelectDeliverFee = Utils.findRequiredViewAsType(source, R.id.tv_select_deliver_fee, "field 'tvSelectDeliverFee'", TextView.class);
    target.tvSelectGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_select_goods_fee, "field 'tvSelectGoodsFee'", TextView.class);
    target.liControl = Utils.findRequiredViewAsType(source, R.id.li_control, "field 'liControl'", LinearLayout.class);
    // Date filter: the expandable panel, its shade, the start and end rows, and the confirm and
    // reset buttons each call their own fragment handler.
    view = Utils.findRequiredView(source, R.id.el_date, "field 'elDate' and method 'onToggleDateWidget'");
    target.elDate = Utils.castView(view, R.id.el_date, "field 'elDate'", ExpandableLayout.class);
    elDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleDateWidget(p0);
      }
    });
    // viewShadeDate is a plain View, so it is stored without a cast.
    view = Utils.findRequiredView(source, R.id.view_shade_date, "field 'viewShadeDate' and method 'clickShadeDate'");
    target.viewShadeDate = view;
    viewShadeDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShadeDate(p0);
      }
    });
    // Arrow and date text views are bound without handlers; only the enclosing rows at
    // rl_start_date and rl_end_date receive clicks.
    target.ivArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_1, "field 'ivArrow1'", ImageView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start_date, "field 'rlStartDate' and method 'onClickStartDate'");
    target.rlStartDate = Utils.castView(view, R.id.rl_start_date, "field 'rlStartDate'", RelativeLayout.class);
    rlStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartDate(p0);
      }
    });
    target.ivArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_2, "field 'ivArrow2'", ImageView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_end_date, "field 'rlEndDate' and method 'onClickEndDate'");
    target.rlEndDate = Utils.castView(view, R.id.rl_end_date, "field 'rlEndDate'", RelativeLayout.class);
    rlEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_date_confirm, "field 'btnDateConfirm' and method 'onClickConfirmDateFilter'");
    target.btnDateConfirm = Utils.castView(view, R.id.btn_date_confirm, "field 'btnDateConfirm'", Button.class);
    btnDateConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmDateFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_date_reset, "field 'btnDateReset' and method 'onClickResetDateFilter'");
    target.btnDateReset = Utils.castView(view, R.id.btn_date_reset, "field 'btnDateReset'", Button.class);
    btnDateResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResetDateFilter(p0);
      }
    });
    target.liDateSelectRoot = Utils.findRequiredViewAsType(source, R.id.li_date_select_root, "field 'liDateSelectRoot'", LinearLayout.class);
    target.tvBackFreightText = Utils.findRequiredViewAsType(source, R.id.tv_back_freight_text, "field 'tvBackFreightText'", TextView.class);
    target.tvSheetCount = Utils.findRequiredViewAsType(source, R.id.tv_sheet_count, "field 'tvSheetCount'", TextView.class);
    // The operator filter follows the same pattern: the panel calls onSelectOperator, and the
    // cancel and confirm views are cast to Button.
    view = Utils.findRequiredView(source, R.id.el_operator, "field 'elOperator' and method 'onSelectOperator'");
    target.elOperator = Utils.castView(view, R.id.el_operator, "field 'elOperator'", ExpandableLayout.class);
    elOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectOperator(p0);
      }
    });
    // The operator list RecyclerView is looked up but gets no listener here.
    target.rvOperatorList = Utils.findRequiredViewAsType(source, R.id.rv_operator_list, "field 'rvOperatorList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_operator, "field 'tvCancelOperator' and method 'onClickOperatorCancel'");
    target.tvCancelOperator = Utils.castView(view, R.id.tv_cancel_operator, "field 'tvCancelOperator'", Button.class);
    tvCancelOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOperatorCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_operator, "field 'tvConfirmOperator' and method 'onClickOperatorConfirm'");
    target.tvConfirmOperator = Utils.castView(view, R.id.tv_confirm_operator, "field 'tvConfirmOperator'", Button.class);
    tvConfirmOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOperatorConfirm(p0);
      }
    });
    target.liOperatorRoot = Utils.findRequiredViewAsType(source, R.id.li_operator_root, "field 'liOperatorRoot'", LinearLayout.class);
    // Only a click handler is attached here; the field for this view was already filled from the
    // same id above.
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "method 'clearSearch'");
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that the null check and the clearing below act on one reference.
    T target = this.target;
    // A second call fails here instead of going on to the listener fields that the first call set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fragment fields are cleared first, so the fragment no longer refers to the view tree.
    target.rvReturnedSheet = null;
    target.srlReturnedSheet = null;
    target.tvEmpty = null;
    target.btnReturned = null;
    target.etSearch = null;
    target.ivClearSearch = null;
    target.liSearchClear = null;
    target.tvUnarriveFee = null;
    target.tvReach = null;
    target.tvGoodsExpense = null;
    target.tvTotalFee = null;
    target.liSortingStatistics = null;
    target.tvSelectTotalFee = null;
    target.tvSelectDeliverFee = null;
    target.tvSelectGoodsFee = null;
    target.liControl = null;
    target.elDate = null;
    target.viewShadeDate = null;
    target.ivArrow1 = null;
    target.tvStartDate = null;
    target.rlStartDate = null;
    target.ivArrow2 = null;
    target.tvEndDate = null;
    target.rlEndDate = null;
    target.btnDateConfirm = null;
    target.btnDateReset = null;
    target.liDateSelectRoot = null;
    target.tvBackFreightText = null;
    target.tvSheetCount = null;
    target.elOperator = null;
    target.rvOperatorList = null;
    target.tvCancelOperator = null;
    target.tvConfirmOperator = null;
    target.liOperatorRoot = null;

    // Each clickable view loses its listener, so a late click cannot reach the fragment through
    // the captured target, and the saved reference is then dropped.
    btnReturnedView.setOnClickListener(null);
    btnReturnedView = null;
    elDateView.setOnClickListener(null);
    elDateView = null;
    viewShadeDateView.setOnClickListener(null);
    viewShadeDateView = null;
    rlStartDateView.setOnClickListener(null);
    rlStartDateView = null;
    rlEndDateView.setOnClickListener(null);
    rlEndDateView = null;
    btnDateConfirmView.setOnClickListener(null);
    btnDateConfirmView = null;
    btnDateResetView.setOnClickListener(null);
    btnDateResetView = null;
    elOperatorView.setOnClickListener(null);
    elOperatorView = null;
    tvCancelOperatorView.setOnClickListener(null);
    tvCancelOperatorView = null;
    tvConfirmOperatorView.setOnClickListener(null);
    tvConfirmOperatorView = null;
    viewSource.setOnClickListener(null);
    viewSource = null;

    // Clearing target last marks the binding as spent for the check above.
    this.target = null;
  }
}
