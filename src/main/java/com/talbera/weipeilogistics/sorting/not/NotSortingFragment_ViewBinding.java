/*
 * Connects the views of a NotSortingFragment's inflated layout to the fragment's fields, and
 * routes clicks on twelve of those views to handler methods on the fragment. The constructor finds
 * each required id under the source view, casts it to the declared widget type and stores it on
 * the target. Each clickable view is also kept in a private field here, so unbind can later remove
 * its listener. unbind may run only once; afterwards the target's bound fields and this object's
 * own references are all null.
 */
package com.talbera.weipeilogistics.sorting.not;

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

public class NotSortingFragment_ViewBinding<T extends NotSortingFragment> implements Unbinder {
  /**
   * Holds the fragment while the bindings are live. Null after unbind, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Each of these private View fields keeps a view whose click listener was set. unbind nulls the
   * target's fields first, so it still needs its own references to detach the listeners.
   */
  private View btnSortingView;

  private View ivClearSearchView;

  private View ivScanView;

  private View liAllClaimView;

  private View elStatusView;

  private View elSortView;

  private View viewShadeStatusView;

  private View tvChoseTruckView;

  private View tvChoseGatherView;

  private View viewShadeSortView;

  private View tvSequenceNearView;

  private View tvSequenceFarView;

  /**
   * Must run on the UI thread. findRequiredView and findRequiredViewAsType fail, naming the
   * description string, when the id is absent from the source layout.
   */
  @UiThread
  public NotSortingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as a scratch reference for each clickable view in turn.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_sorting, "field 'btnSorting' and method 'sorting'");
    // castView checks the found view against the field type. A layout element of another class
    // fails here rather than at first use.
    target.btnSorting = Utils.castView(view, R.id.btn_sorting, "field 'btnSorting'", Button.class);
    btnSortingView = view;
    // The debouncing listener drops repeated rapid taps, so sorting is not started twice by one
    // double tap. The anonymous class captures the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sorting(clickedView);
      }
    });
    // Views without click handlers use findRequiredViewAsType, which combines lookup and cast.
    // Nothing needs to be remembered for unbind.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.srlNotSorting = Utils.findRequiredViewAsType(source, R.id.srl_not_sorting, "field 'srlNotSorting'", SwipeRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'ivClearSearch' and method 'clearKeyWord'");
    target.ivClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    ivClearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clearKeyWord(clickedView);
      }
    });
    target.liSearchClear = Utils.findRequiredViewAsType(source, R.id.li_search_clear, "field 'liSearchClear'", LinearLayout.class);
    target.tvSheetCount = Utils.findRequiredViewAsType(source, R.id.tv_sheet_count, "field 'tvSheetCount'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClickScanView'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickScanView(clickedView);
      }
    });
    target.tvAllClaim = Utils.findRequiredViewAsType(source, R.id.tv_all_claim, "field 'tvAllClaim'", TextView.class);
    target.rvUnGetList = Utils.findRequiredViewAsType(source, R.id.rv_un_get_list, "field 'rvUnGetList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.li_all_claim, "field 'liAllClaim' and method 'onClickAllClaimButton'");
    target.liAllClaim = Utils.castView(view, R.id.li_all_claim, "field 'liAllClaim'", LinearLayout.class);
    liAllClaimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAllClaimButton(clickedView);
      }
    });
    // The ExpandableLayout itself is the click target here. Its clicks go to choseStatus.
    view = Utils.findRequiredView(source, R.id.el_statue, "field 'elStatus' and method 'choseStatus'");
    target.elStatus = Utils.castView(view, R.id.el_statue, "field 'elStatus'", ExpandableLayout.class);
    elStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.choseStatus(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.el_sort, "field 'elSort' and method 'choseSort'");
    target.elSort = Utils.castView(view, R.id.el_sort, "field 'elSort'", ExpandableLayout.class);
    elSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.choseSort(clickedView);
      }
    });
    // The field is a plain View, so no cast is needed; the found view is stored directly.
    view = Utils.findRequiredView(source, R.id.view_shade_status, "field 'viewShadeStatus' and method 'clickShadeStatus'");
    target.viewShadeStatus = view;
    viewShadeStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickShadeStatus(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chose_truck, "field 'tvChoseTruck' and method 'choseTruck'");
    target.tvChoseTruck = Utils.castView(view, R.id.tv_chose_truck, "field 'tvChoseTruck'", TextView.class);
    tvChoseTruckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.choseTruck(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chose_gather, "field 'tvChoseGather' and method 'choseGather'");
    target.tvChoseGather = Utils.castView(view, R.id.tv_chose_gather, "field 'tvChoseGather'", TextView.class);
    tvChoseGatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.choseGather(clickedView);
      }
    });
    target.liClaimStatus = Utils.findRequiredViewAsType(source, R.id.li_claim_status, "field 'liClaimStatus'", LinearLayout.class);
    // Same pattern as the status shade: an uncast View whose clicks go to clickShadeSort.
    view = Utils.findRequiredView(source, R.id.view_shade_sort, "field 'viewShadeSort' and method 'clickShadeSort'");
    target.viewShadeSort = view;
    viewShadeSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickShadeSort(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sequence_near, "field 'tvSequenceNear' and method 'choseSequenceNear'");
    target.tvSequenceNear = Utils.castView(view, R.id.tv_sequence_near, "field 'tvSequenceNear'", TextView.class);
    tvSequenceNearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.choseSequenceNear(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sequence_far, "field 'tvSequenceFar' and method 'choseSequenceFar'");
    target.tvSequenceFar = Utils.castView(view, R.id.tv_sequence_far, "field 'tvSequenceFar'", TextView.class);
    tvSequenceFarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.choseSequenceFar(clickedView);
      }
    });
    // The last binding. If any id above is missing, construction stops before this line and the
    // fragment is left partly bound.
    target.liClaimSort = Utils.findRequiredViewAsType(source, R.id.li_claim_sort, "field 'liClaimSort'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, rather than dereferencing the nulled
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field stops the fragment from referencing the views of a layout it no
    // longer shows.
    target.btnSorting = null;
    target.tvEmpty = null;
    target.srlNotSorting = null;
    target.etSearch = null;
    target.ivClearSearch = null;
    target.liSearchClear = null;
    target.tvSheetCount = null;
    target.tvGoodsCount = null;
    target.ivScan = null;
    target.tvAllClaim = null;
    target.rvUnGetList = null;
    target.liAllClaim = null;
    target.elStatus = null;
    target.elSort = null;
    target.viewShadeStatus = null;
    target.tvChoseTruck = null;
    target.tvChoseGather = null;
    target.liClaimStatus = null;
    target.viewShadeSort = null;
    target.tvSequenceNear = null;
    target.tvSequenceFar = null;
    target.liClaimSort = null;

    // Removing each listener drops the anonymous listener's captured reference to the fragment, so
    // the views no longer keep it reachable.
    btnSortingView.setOnClickListener(null);
    btnSortingView = null;
    ivClearSearchView.setOnClickListener(null);
    ivClearSearchView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    liAllClaimView.setOnClickListener(null);
    liAllClaimView = null;
    elStatusView.setOnClickListener(null);
    elStatusView = null;
    elSortView.setOnClickListener(null);
    elSortView = null;
    viewShadeStatusView.setOnClickListener(null);
    viewShadeStatusView = null;
    tvChoseTruckView.setOnClickListener(null);
    tvChoseTruckView = null;
    tvChoseGatherView.setOnClickListener(null);
    tvChoseGatherView = null;
    viewShadeSortView.setOnClickListener(null);
    viewShadeSortView = null;
    tvSequenceNearView.setOnClickListener(null);
    tvSequenceNearView = null;
    tvSequenceFarView.setOnClickListener(null);
    tvSequenceFarView = null;

    // Cleared last because it is the flag checked at the top of unbind.
    this.target = null;
  }
}
