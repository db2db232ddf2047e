/*
 * Binds the track-bill list screen's views into fields of a TrackBillListActivity and routes their
 * clicks to the activity's handler methods, then undoes both on request. The constructor looks up
 * each view by resource id in the given root, casts it to the field's declared type and assigns it
 * to the target. For each clickable view it also keeps a private reference and installs a
 * debouncing listener that forwards to exactly one handler. unbind may be called once after
 * construction: it nulls every target field, detaches every listener through the kept references,
 * and drops the target.
 */
package com.talbera.weipeilogistics.trackBill;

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

/**
 * T may be TrackBillListActivity or a subclass; every field and handler reached through target
 * must be visible from this package, which this class shares with the activity.
 */
public class TrackBillListActivity_ViewBinding<T extends TrackBillListActivity> implements Unbinder {
  /**
   * The bound activity, non-null from construction until unbind, which sets it to null and relies
   * on that null to detect a second call.
   */
  protected T target;

  /**
   * This and the other private View fields keep each view that got a click listener, so unbind can
   * still remove the listener after the activity's own field for that view has been cleared; views
   * without handlers get no such field.
   */
  private View viewIvBack;

  private View viewIvClearSearch;

  private View viewElDate;

  private View viewElDistrict;

  private View viewElStatus;

  private View viewShadeDate;

  private View viewRlStartDate;

  private View viewRlEndDate;

  private View viewBtnDateConfirm;

  private View viewBtnDateReset;

  private View viewShadeDistrict;

  private View viewTvStartDistrictTitle;

  private View viewTvToStationTitle;

  private View viewBtnStationFilterConfirm;

  private View viewBtnStationFilterReset;

  private View viewShadeStatus;

  private View viewTvAllStatus;

  private View viewTvReceiveStatus;

  private View viewTvGetStatus;

  private View viewTvSignStatus;

  private View viewTvCancelStatus;

  private View viewTvCompleteStatus;

  private View viewTvConfirmStatus;

  private View viewTvBackSheet;

  private View viewTvPauseStatus;

  /**
   * Must run on the main thread because it reads views and sets listeners; source is the root
   * searched for every id. Lookups run in order, and if an id is missing or its view has the wrong
   * class, ButterKnife throws IllegalStateException naming the quoted field, leaving the earlier
   * fields assigned and their listeners attached.
   */
  @UiThread
  public TrackBillListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view across its lookup, cast, storage and
    // listener setup.
    View view;
    // findRequiredView throws rather than returning null when the id is absent, so after a
    // successful bind mIvBack is never null; the description string is used only in that error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'back'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // it after the previous one, so a quick double tap calls target.back once. Its enabled flag is
    // shared by all such listeners, so a click on another bound view in that window is dropped
    // too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept in a private
    // field, because unbind has no listener to remove from them.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mTvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'mTvPrinter'", TextView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'mIvClearSearch' and method 'clearKeyWord'");
    target.mIvClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'mIvClearSearch'", ImageView.class);
    viewIvClearSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearKeyWord(p0);
      }
    });
    // The date, district and status headers are ExpandableLayouts, each with its own handler;
    // castView throws if the layout puts a different class under el_date.
    view = Utils.findRequiredView(source, R.id.el_date, "field 'mElDate' and method 'onClickDateButton'");
    target.mElDate = Utils.castView(view, R.id.el_date, "field 'mElDate'", ExpandableLayout.class);
    viewElDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDateButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.el_district, "field 'mElDistrict' and method 'onClickDistrictButton'");
    target.mElDistrict = Utils.castView(view, R.id.el_district, "field 'mElDistrict'", ExpandableLayout.class);
    viewElDistrict = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDistrictButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.el_status, "field 'mElStatus' and method 'onClickStatusButton'");
    target.mElStatus = Utils.castView(view, R.id.el_status, "field 'mElStatus'", ExpandableLayout.class);
    viewElStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStatusButton(p0);
      }
    });
    target.mRvBillList = Utils.findRequiredViewAsType(source, R.id.rv_bill_list, "field 'mRvBillList'", RecyclerView.class);
    target.mSrlBillList = Utils.findRequiredViewAsType(source, R.id.srl_bill_list, "field 'mSrlBillList'", SwipeRefreshLayout.class);
    target.mTvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'mTvEmptyText'", TextView.class);
    // Shade views are assigned as plain View with no cast, since the target fields take any View;
    // a tap on this shade goes to clickShadeDate, not to any date control.
    view = Utils.findRequiredView(source, R.id.view_shade_date, "field 'mViewShadeDate' and method 'clickShadeDate'");
    target.mViewShadeDate = view;
    viewShadeDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShadeDate(p0);
      }
    });
    // Arrow and date text views are bound for display only; clicks on the date rows go through the
    // rl_start_date and rl_end_date listeners below.
    target.mIvArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_1, "field 'mIvArrow1'", ImageView.class);
    target.mTvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'mTvStartDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start_date, "field 'mRlStartDate' and method 'onClickStartDate'");
    target.mRlStartDate = Utils.castView(view, R.id.rl_start_date, "field 'mRlStartDate'", RelativeLayout.class);
    viewRlStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartDate(p0);
      }
    });
    target.mIvArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_2, "field 'mIvArrow2'", ImageView.class);
    target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_end_date, "field 'mRlEndDate' and method 'onClickEndDate'");
    target.mRlEndDate = Utils.castView(view, R.id.rl_end_date, "field 'mRlEndDate'", RelativeLayout.class);
    viewRlEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndDate(p0);
      }
    });
    // Confirm and reset buttons of the date panel; each handler receives the clicked Button as its
    // View argument.
    view = Utils.findRequiredView(source, R.id.btn_date_confirm, "field 'mBtnDateConfirm' and method 'onClickConfirmDateFilter'");
    target.mBtnDateConfirm = Utils.castView(view, R.id.btn_date_confirm, "field 'mBtnDateConfirm'", Button.class);
    viewBtnDateConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmDateFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_date_reset, "field 'mBtnDateReset' and method 'onClickResetDateFilter'");
    target.mBtnDateReset = Utils.castView(view, R.id.btn_date_reset, "field 'mBtnDateReset'", Button.class);
    viewBtnDateReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResetDateFilter(p0);
      }
    });
    target.mLiDateSelectRoot = Utils.findRequiredViewAsType(source, R.id.li_date_select_root, "field 'mLiDateSelectRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_shade_district, "field 'mViewShadeDistrict' and method 'clickShadeDistrict'");
    target.mViewShadeDistrict = view;
    viewShadeDistrict = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShadeDistrict(p0);
      }
    });
    // The district panel's start and destination titles are TextViews that also take clicks, so
    // each is stored both as a target field and in a private listener field.
    view = Utils.findRequiredView(source, R.id.tv_start_district_title, "field 'mTvStartDistrictTitle' and method 'onClickStartStationButton'");
    target.mTvStartDistrictTitle = Utils.castView(view, R.id.tv_start_district_title, "field 'mTvStartDistrictTitle'", TextView.class);
    viewTvStartDistrictTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartStationButton(p0);
      }
    });
    target.mIvArrowLeft = Utils.findRequiredViewAsType(source, R.id.iv_arrow_left, "field 'mIvArrowLeft'", ImageView.class);
    target.mIvArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'mIvArrowRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_station_title, "field 'mTvToStationTitle' and method 'onClickToStationButton'");
    target.mTvToStationTitle = Utils.castView(view, R.id.tv_to_station_title, "field 'mTvToStationTitle'", TextView.class);
    viewTvToStationTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToStationButton(p0);
      }
    });
    // Confirm and reset for the station filter; like the date buttons, they are kept so that
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.btn_station_filter_confirm, "field 'mBtnStationFilterConfirm' and method 'onConfirmStationFilter'");
    target.mBtnStationFilterConfirm = Utils.castView(view, R.id.btn_station_filter_confirm, "field 'mBtnStationFilterConfirm'", Button.class);
    viewBtnStationFilterConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmStationFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_station_filter_reset, "field 'mBtnStationFilterReset' and method 'onStationFilterReset'");
    target.mBtnStationFilterReset = Utils.castView(view, R.id.btn_station_filter_reset, "field 'mBtnStationFilterReset'", Button.class);
    viewBtnStationFilterReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStationFilterReset(p0);
      }
    });
    target.mLiDistrictRoot = Utils.findRequiredViewAsType(source, R.id.li_district_root, "field 'mLiDistrictRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_shade_status, "field 'mViewShadeStatus' and method 'clickShadeStatus'");
    target.mViewShadeStatus = view;
    viewShadeStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShadeStatus(p0);
      }
    });
    // Nine status entries follow, each a TextView bound to its own onSelect handler. Adding a
    // status means adding a target field, a listener block here, and two matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.tv_all_status, "field 'mTvAllStatus' and method 'onSelectAllStatus'");
    target.mTvAllStatus = Utils.castView(view, R.id.tv_all_status, "field 'mTvAllStatus'", TextView.class);
    viewTvAllStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receive_status, "field 'mTvReceiveStatus' and method 'onSelectReceiveStatus'");
    target.mTvReceiveStatus = Utils.castView(view, R.id.tv_receive_status, "field 'mTvReceiveStatus'", TextView.class);
    viewTvReceiveStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectReceiveStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_status, "field 'mTvGetStatus' and method 'onSelectGetStatus'");
    target.mTvGetStatus = Utils.castView(view, R.id.tv_get_status, "field 'mTvGetStatus'", TextView.class);
    viewTvGetStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectGetStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_status, "field 'mTvSignStatus' and method 'onSelectSignStatus'");
    target.mTvSignStatus = Utils.castView(view, R.id.tv_sign_status, "field 'mTvSignStatus'", TextView.class);
    viewTvSignStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectSignStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_status, "field 'mTvCancelStatus' and method 'onSelectCancelStatus'");
    target.mTvCancelStatus = Utils.castView(view, R.id.tv_cancel_status, "field 'mTvCancelStatus'", TextView.class);
    viewTvCancelStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCancelStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete_status, "field 'mTvCompleteStatus' and method 'onSelectCompleteStatus'");
    target.mTvCompleteStatus = Utils.castView(view, R.id.tv_complete_status, "field 'mTvCompleteStatus'", TextView.class);
    viewTvCompleteStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCompleteStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_status, "field 'mTvConfirmStatus' and method 'onSelectConfirmStatus'");
    target.mTvConfirmStatus = Utils.castView(view, R.id.tv_confirm_status, "field 'mTvConfirmStatus'", TextView.class);
    viewTvConfirmStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectConfirmStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_sheet, "field 'mTvBackSheet' and method 'onSelectBackSheet'");
    target.mTvBackSheet = Utils.castView(view, R.id.tv_back_sheet, "field 'mTvBackSheet'", TextView.class);
    viewTvBackSheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectBackSheet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pause_status, "field 'mTvPauseStatus' and method 'onSelectPauseStatus'");
    target.mTvPauseStatus = Utils.castView(view, R.id.tv_pause_status, "field 'mTvPauseStatus'", TextView.class);
    viewTvPauseStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPauseStatus(p0);
      }
    });
    // The status panel root and the whole-screen root are bound last, without listeners.
    target.mLiStatusSelectRoot = Utils.findRequiredViewAsType(source, R.id.li_status_select_root, "field 'mLiStatusSelectRoot'", LinearLayout.class);
    target.mActivityTrackBillList = Utils.findRequiredViewAsType(source, R.id.activity_track_bill_list, "field 'mActivityTrackBillList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws here instead of dereferencing the view fields
    // that the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field releases the activity's hold on the bound view tree.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvMore = null;
    target.mTvPrinter = null;
    target.mEtSearch = null;
    target.mIvClearSearch = null;
    target.mElDate = null;
    target.mElDistrict = null;
    target.mElStatus = null;
    target.mRvBillList = null;
    target.mSrlBillList = null;
    target.mTvEmptyText = null;
    target.mViewShadeDate = null;
    target.mIvArrow1 = null;
    target.mTvStartDate = null;
    target.mRlStartDate = null;
    target.mIvArrow2 = null;
    target.mTvEndDate = null;
    target.mRlEndDate = null;
    target.mBtnDateConfirm = null;
    target.mBtnDateReset = null;
    target.mLiDateSelectRoot = null;
    target.mViewShadeDistrict = null;
    target.mTvStartDistrictTitle = null;
    target.mIvArrowLeft = null;
    target.mIvArrowRight = null;
    target.mTvToStationTitle = null;
    target.mBtnStationFilterConfirm = null;
    target.mBtnStationFilterReset = null;
    target.mLiDistrictRoot = null;
    target.mViewShadeStatus = null;
    target.mTvAllStatus = null;
    target.mTvReceiveStatus = null;
    target.mTvGetStatus = null;
    target.mTvSignStatus = null;
    target.mTvCancelStatus = null;
    target.mTvCompleteStatus = null;
    target.mTvConfirmStatus = null;
    target.mTvBackSheet = null;
    target.mTvPauseStatus = null;
    target.mLiStatusSelectRoot = null;
    target.mActivityTrackBillList = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so a listener left attached would keep the activity reachable from any view that
    // outlives this binding.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvClearSearch.setOnClickListener(null);
    viewIvClearSearch = null;
    viewElDate.setOnClickListener(null);
    viewElDate = null;
    viewElDistrict.setOnClickListener(null);
    viewElDistrict = null;
    viewElStatus.setOnClickListener(null);
    viewElStatus = null;
    viewShadeDate.setOnClickListener(null);
    viewShadeDate = null;
    viewRlStartDate.setOnClickListener(null);
    viewRlStartDate = null;
    viewRlEndDate.setOnClickListener(null);
    viewRlEndDate = null;
    viewBtnDateConfirm.setOnClickListener(null);
    viewBtnDateConfirm = null;
    viewBtnDateReset.setOnClickListener(null);
    viewBtnDateReset = null;
    viewShadeDistrict.setOnClickListener(null);
    viewShadeDistrict = null;
    viewTvStartDistrictTitle.setOnClickListener(null);
    viewTvStartDistrictTitle = null;
    viewTvToStationTitle.setOnClickListener(null);
    viewTvToStationTitle = null;
    viewBtnStationFilterConfirm.setOnClickListener(null);
    viewBtnStationFilterConfirm = null;
    viewBtnStationFilterReset.setOnClickListener(null);
    viewBtnStationFilterReset = null;
    viewShadeStatus.setOnClickListener(null);
    viewShadeStatus = null;
    viewTvAllStatus.setOnClickListener(null);
    viewTvAllStatus = null;
    viewTvReceiveStatus.setOnClickListener(null);
    viewTvReceiveStatus = null;
    viewTvGetStatus.setOnClickListener(null);
    viewTvGetStatus = null;
    viewTvSignStatus.setOnClickListener(null);
    viewTvSignStatus = null;
    viewTvCancelStatus.setOnClickListener(null);
    viewTvCancelStatus = null;
    viewTvCompleteStatus.setOnClickListener(null);
    viewTvCompleteStatus = null;
    viewTvConfirmStatus.setOnClickListener(null);
    viewTvConfirmStatus = null;
    viewTvBackSheet.setOnClickListener(null);
    viewTvBackSheet = null;
    viewTvPauseStatus.setOnClickListener(null);
    viewTvPauseStatus = null;

    // Cleared last, so the null check at the top catches any later call.
    this.target = null;
  }
}
