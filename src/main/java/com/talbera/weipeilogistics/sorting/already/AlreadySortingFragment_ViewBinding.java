/*
 * Wires an AlreadySortingFragment to its inflated layout with Butterknife. The constructor looks
 * up 33 views by resource id and stores each in a field of the fragment. It attaches a click
 * handler to 17 of them that passes the clicked view to a fragment method. The binder keeps its
 * own reference to each clickable view so that unbind can later detach those handlers. Construct
 * it on the UI thread once the layout exists, and call unbind once, when the fragment's views go
 * away, since a second call throws.
 */
package com.talbera.weipeilogistics.sorting.already;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.widget.ExpandableLayout;

/**
 * The type parameter lets subclasses of AlreadySortingFragment reuse this binder. Because the
 * binder writes the fragment's fields directly, those fields cannot be private.
 */
public class AlreadySortingFragment_ViewBinding<T extends AlreadySortingFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind, so null here means the bindings were
   * already released.
   */
  protected T target;

  /**
   * Each field ending in View holds the raw view that was given a click listener. It is kept apart
   * from the typed fragment field so unbind can still clear the listener after nulling the
   * fragment's fields.
   */
  private View ivClearSearchView;

  private View btnCancelClaimView;

  private View btnBatchSignView;

  private View ivScanView;

  private View liSignAllView;

  private View elSortView;

  private View viewShadeRangeView;

  private View tvRangePersonalView;

  private View tvRangeStationView;

  private View viewShadeSortView;

  private View tvSequenceNearView;

  private View tvSequenceFarView;

  private View elRangeView;

  private View elOperatorView;

  private View viewShadeOperatorView;

  private View tvCancelOperatorView;

  private View tvConfirmOperatorView;

  /**
   * Lookups run in a fixed order, and the first missing or wrongly typed view throws, leaving the
   * fragment with only the fields bound so far. target is final because the anonymous listeners
   * capture it.
   */
  @UiThread
  public AlreadySortingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: the view is found untyped first so the same
    // instance can be cast for the field, remembered for unbind and given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
    // the id is absent from source, so every one of these views must exist in the layout.
    target.rvWaybill = Utils.findRequiredViewAsType(source, R.id.rv_waybill, "field 'rvWaybill'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.srlSorted = Utils.findRequiredViewAsType(source, R.id.srl_sorted, "field 'srlSorted'", SwipeRefreshLayout.class);
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    target.tvDeliverCount = Utils.findRequiredViewAsType(source, R.id.tv_deliver_count, "field 'tvDeliverCount'", TextView.class);
    target.tvBillNumber = Utils.findRequiredViewAsType(source, R.id.tv_bill_number, "field 'tvBillNumber'", TextView.class);
    target.liSortingStatistics = Utils.findRequiredViewAsType(source, R.id.li_sorting_statistics, "field 'liSortingStatistics'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'ivClearSearch' and method 'clearKeyWord'");
    // castView fails with the same kind of descriptive error if the view with this id is not an
    // ImageView, for example if the layout turns the clear icon into a TextView.
    target.ivClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    ivClearSearchView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run on the main thread, so a fast double tap calls clearKeyWord once. The clicked view is
    // passed through as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearKeyWord(p0);
      }
    });
    target.liSearchClear = Utils.findRequiredViewAsType(source, R.id.li_search_clear, "field 'liSearchClear'", LinearLayout.class);
    target.tvReach = Utils.findRequiredViewAsType(source, R.id.tv_reach, "field 'tvReach'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_claim, "field 'btnCancelClaim' and method 'cancelBatchClaim'");
    target.btnCancelClaim = Utils.castView(view, R.id.btn_cancel_claim, "field 'btnCancelClaim'", Button.class);
    btnCancelClaimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelBatchClaim(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_batch_sign, "field 'btnBatchSign' and method 'signBatchSheets'");
    target.btnBatchSign = Utils.castView(view, R.id.btn_batch_sign, "field 'btnBatchSign'", Button.class);
    btnBatchSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signBatchSheets(p0);
      }
    });
    target.liButton = Utils.findRequiredViewAsType(source, R.id.li_button, "field 'liButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClickScanImage'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScanImage(p0);
      }
    });
    target.tvSignAll = Utils.findRequiredViewAsType(source, R.id.tv_sign_all, "field 'tvSignAll'", TextView.class);
    // A LinearLayout gets a listener here, and setting a click listener also makes a view
    // clickable, so a tap anywhere on this row reaches onClickSignAllButton.
    view = Utils.findRequiredView(source, R.id.li_sign_all, "field 'liSignAll' and method 'onClickSignAllButton'");
    target.liSignAll = Utils.castView(view, R.id.li_sign_all, "field 'liSignAll'", LinearLayout.class);
    liSignAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignAllButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.el_sort, "field 'elSort' and method 'choseSort'");
    target.elSort = Utils.castView(view, R.id.el_sort, "field 'elSort'", ExpandableLayout.class);
    elSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseSort(p0);
      }
    });
    // The shade is stored as a plain View with no cast, so any view type under this id is
    // accepted. Tapping it calls clickShadeStatus.
    view = Utils.findRequiredView(source, R.id.view_shade_range, "field 'viewShadeRange' and method 'clickShadeStatus'");
    target.viewShadeRange = view;
    viewShadeRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShadeStatus(p0);
      }
    });
    // Handler names differ from view names here: tvRangePersonal calls choseTruck and
    // tvRangeStation calls choseGather. The fragment must keep methods with these exact names,
    // each taking a View.
    view = Utils.findRequiredView(source, R.id.tv_range_personal, "field 'tvRangePersonal' and method 'choseTruck'");
    target.tvRangePersonal = Utils.castView(view, R.id.tv_range_personal, "field 'tvRangePersonal'", TextView.class);
    tvRangePersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseTruck(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_range_station, "field 'tvRangeStation' and method 'choseGather'");
    target.tvRangeStation = Utils.castView(view, R.id.tv_range_station, "field 'tvRangeStation'", TextView.class);
    tvRangeStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseGather(p0);
      }
    });
    target.liClaimStatus = Utils.findRequiredViewAsType(source, R.id.li_claim_status, "field 'liClaimStatus'", LinearLayout.class);
    // Like the range shade, the sort shade is kept untyped and forwards taps to clickShadeSort.
    view = Utils.findRequiredView(source, R.id.view_shade_sort, "field 'viewShadeSort' and method 'clickShadeSort'");
    target.viewShadeSort = view;
    viewShadeSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShadeSort(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sequence_near, "field 'tvSequenceNear' and method 'choseSequenceNear'");
    target.tvSequenceNear = Utils.castView(view, R.id.tv_sequence_near, "field 'tvSequenceNear'", TextView.class);
    tvSequenceNearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseSequenceNear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sequence_far, "field 'tvSequenceFar' and method 'choseSequenceFar'");
    target.tvSequenceFar = Utils.castView(view, R.id.tv_sequence_far, "field 'tvSequenceFar'", TextView.class);
    tvSequenceFarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseSequenceFar(p0);
      }
    });
    target.liClaimSort = Utils.findRequiredViewAsType(source, R.id.li_claim_sort, "field 'liClaimSort'", LinearLayout.class);
    // elRange forwards to choseStatus while elSort forwards to choseSort. Both are
    // ExpandableLayout instances from the project's widget package and are cast like any other
    // view.
    view = Utils.findRequiredView(source, R.id.el_range, "field 'elRange' and method 'choseStatus'");
    target.elRange = Utils.castView(view, R.id.el_range, "field 'elRange'", ExpandableLayout.class);
    elRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseStatus(p0);
      }
    });
    // elOperator gets its own toggle handler, onToggleOperator, and viewShadeOperator below gets a
    // separate one, onClickShadeOperator.
    view = Utils.findRequiredView(source, R.id.el_operator, "field 'elOperator' and method 'onToggleOperator'");
    target.elOperator = Utils.castView(view, R.id.el_operator, "field 'elOperator'", ExpandableLayout.class);
    elOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleOperator(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_shade_operator, "field 'viewShadeOperator' and method 'onClickShadeOperator'");
    target.viewShadeOperator = view;
    viewShadeOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShadeOperator(p0);
      }
    });
    target.rvOperatorList = Utils.findRequiredViewAsType(source, R.id.rv_operator_list, "field 'rvOperatorList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel_operator, "field 'tvCancelOperator' and method 'onClickOperatorCancel'");
    // Despite the tv prefix, the field is typed Button, so the layout element must be a Button or
    // a subclass of it; a plain TextView here would throw at bind time.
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
    // Bound last, so it stays unset if any earlier lookup threw.
    target.liOperatorRoot = Utils.findRequiredViewAsType(source, R.id.li_operator_root, "field 'liOperatorRoot'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, because target is cleared only at the very end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fragment's view fields lets the released view hierarchy be collected while the
    // fragment object lives on. Any later use of these fields then fails with a
    // NullPointerException instead of touching stale views.
    target.rvWaybill = null;
    target.tvEmpty = null;
    target.srlSorted = null;
    target.tvGoods = null;
    target.tvDeliverCount = null;
    target.tvBillNumber = null;
    target.liSortingStatistics = null;
    target.etSearch = null;
    target.ivClearSearch = null;
    target.liSearchClear = null;
    target.tvReach = null;
    target.btnCancelClaim = null;
    target.btnBatchSign = null;
    target.liButton = null;
    target.ivScan = null;
    target.tvSignAll = null;
    target.liSignAll = null;
    target.elSort = null;
    target.viewShadeRange = null;
    target.tvRangePersonal = null;
    target.tvRangeStation = null;
    target.liClaimStatus = null;
    target.viewShadeSort = null;
    target.tvSequenceNear = null;
    target.tvSequenceFar = null;
    target.liClaimSort = null;
    target.elRange = null;
    target.elOperator = null;
    target.viewShadeOperator = null;
    target.rvOperatorList = null;
    target.tvCancelOperator = null;
    target.tvConfirmOperator = null;
    target.liOperatorRoot = null;

    // Each anonymous listener holds target, so clearing it drops the view's reference back to the
    // fragment. The binder's own copy of the view is nulled right after.
    ivClearSearchView.setOnClickListener(null);
    ivClearSearchView = null;
    btnCancelClaimView.setOnClickListener(null);
    btnCancelClaimView = null;
    btnBatchSignView.setOnClickListener(null);
    btnBatchSignView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    liSignAllView.setOnClickListener(null);
    liSignAllView = null;
    elSortView.setOnClickListener(null);
    elSortView = null;
    viewShadeRangeView.setOnClickListener(null);
    viewShadeRangeView = null;
    tvRangePersonalView.setOnClickListener(null);
    tvRangePersonalView = null;
    tvRangeStationView.setOnClickListener(null);
    tvRangeStationView = null;
    viewShadeSortView.setOnClickListener(null);
    viewShadeSortView = null;
    tvSequenceNearView.setOnClickListener(null);
    tvSequenceNearView = null;
    tvSequenceFarView.setOnClickListener(null);
    tvSequenceFarView = null;
    elRangeView.setOnClickListener(null);
    elRangeView = null;
    elOperatorView.setOnClickListener(null);
    elOperatorView = null;
    viewShadeOperatorView.setOnClickListener(null);
    viewShadeOperatorView = null;
    tvCancelOperatorView.setOnClickListener(null);
    tvCancelOperatorView = null;
    tvConfirmOperatorView.setOnClickListener(null);
    tvConfirmOperatorView = null;

    // Cleared last so the guard above rejects any further call.
    this.target = null;
  }
}
