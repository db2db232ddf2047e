/*
 * Connects an order-tracking list screen's layout to its activity: the constructor looks up each
 * required child view under a root view, stores it in a field of the target activity, and for
 * clickable views installs a listener that forwards the click to a matching activity method. Views
 * that get a listener are also kept in fields of this object, so that unbind can later detach
 * those listeners. The constructor must run first; unbind then clears the activity's view fields,
 * detaches every stored listener, and drops the target. A second unbind call fails because the
 * target has already been cleared.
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

/**
 * T is bounded by OldTrackBillListActivity, so one binding can serve that activity or any subclass
 * of it that declares the same fields and click methods.
 */
public class OldTrackBillListActivity_ViewBinding<T extends OldTrackBillListActivity> implements Unbinder {
  /**
   * Set once in the constructor and set to null at the end of unbind; a null value is how unbind
   * detects that bindings were already cleared.
   */
  protected T target;

  /**
   * Each of these fields holds one view that received a click listener in the constructor; views
   * that are only assigned to the activity are not stored here, because unbind has nothing to
   * detach from them.
   */
  private View view2131624409;

  private View view2131624454;

  private View view2131624360;

  private View view2131624363;

  private View view2131624366;

  private View view2131624433;

  private View view2131624436;

  private View view2131624439;

  private View view2131624440;

  private View view2131624931;

  private View view2131624942;

  private View view2131624944;

  private View view2131624457;

  private View view2131624458;

  private View view2131624459;

  private View view2131624943;

  private View view2131624947;

  private View view2131624948;

  private View view2131624110;

  private View view2131624372;

  private View view2131624291;

  private View view2131624467;

  private View view2131624945;

  /**
   * Runs on the UI thread because it reads and mutates the view tree; source is the root under
   * which every id is looked up, and any missing or mistyped view aborts binding with an
   * exception.
   */
  @UiThread
  public OldTrackBillListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is looked up, cast into the activity field,
    // stored here and given its listener before being overwritten by the next lookup.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source; the quoted
    // description ends up in that message, which names both the field and the click method that
    // could not be bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'back'");
    // castView checks the found view against ImageView and throws if the layout declares a
    // different type, so a layout type change must be mirrored here.
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Kept so unbind can remove the listener from this exact view even after the activity field
    // has been set to null.
    view2131624409 = view;
    // DebouncingOnClickListener suppresses a second click that arrives before the first has
    // finished being handled, so a quick double tap on back does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so the activity method receives the same
        // view that was bound above.
        target.back(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check in one call; it is used for
    // every view that needs no click handler.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'mTvPrinter'", TextView.class);
    target.mRvBillList = Utils.findRequiredViewAsType(source, R.id.rv_bill_list, "field 'mRvBillList'", RecyclerView.class);
    target.mSrlBillList = Utils.findRequiredViewAsType(source, R.id.srl_bill_list, "field 'mSrlBillList'", SwipeRefreshLayout.class);
    // The screen's root LinearLayout is bound like any child, which requires that the id be
    // reachable from source.
    target.mActivityTrackBillList = Utils.findRequiredViewAsType(source, R.id.activity_track_bill_list, "field 'mActivityTrackBillList'", LinearLayout.class);
    target.mIvArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_1, "field 'mIvArrow1'", ImageView.class);
    target.mIvArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_2, "field 'mIvArrow2'", ImageView.class);
    // Root containers of the filter panels are bound as fields only; the activity presumably
    // drives their visibility, but nothing here attaches behaviour to them.
    target.mLiDateSelectRoot = Utils.findRequiredViewAsType(source, R.id.li_date_select_root, "field 'mLiDateSelectRoot'", LinearLayout.class);
    // This title is both a stored field and a click target, so it takes the find, cast, store and
    // listen sequence rather than findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.tv_start_district_title, "field 'mTvStartDistrictTitle' and method 'onClickStartStationButton'");
    target.mTvStartDistrictTitle = Utils.castView(view, R.id.tv_start_district_title, "field 'mTvStartDistrictTitle'", TextView.class);
    view2131624454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartStationButton(p0);
      }
    });
    target.mIvArrowLeft = Utils.findRequiredViewAsType(source, R.id.iv_arrow_left, "field 'mIvArrowLeft'", ImageView.class);
    target.mIvArrowRight = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'mIvArrowRight'", ImageView.class);
    target.mLiDistrictRoot = Utils.findRequiredViewAsType(source, R.id.li_district_root, "field 'mLiDistrictRoot'", LinearLayout.class);
    target.mLiStatusSelectRoot = Utils.findRequiredViewAsType(source, R.id.li_status_select_root, "field 'mLiStatusSelectRoot'", LinearLayout.class);
    // The date selector is declared as a LinearLayout, not a Button; the activity field must have
    // a compatible type or castView fails at runtime.
    view = Utils.findRequiredView(source, R.id.btn_date_select, "field 'mBtnDateSelect' and method 'onClickDateButton'");
    target.mBtnDateSelect = Utils.castView(view, R.id.btn_date_select, "field 'mBtnDateSelect'", LinearLayout.class);
    view2131624360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDateButton(p0);
      }
    });
    // The district selector follows the same pattern, routing its taps to onClickDistrictButton.
    view = Utils.findRequiredView(source, R.id.btn_district_select, "field 'mBtnDistrictSelect' and method 'onClickDistrictButton'");
    target.mBtnDistrictSelect = Utils.castView(view, R.id.btn_district_select, "field 'mBtnDistrictSelect'", LinearLayout.class);
    view2131624363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDistrictButton(p0);
      }
    });
    target.mIvDateSelectArrow = Utils.findRequiredViewAsType(source, R.id.iv_date_select_arrow, "field 'mIvDateSelectArrow'", ImageView.class);
    target.mIvDistrictSelectArrow = Utils.findRequiredViewAsType(source, R.id.iv_district_select_arrow, "field 'mIvDistrictSelectArrow'", ImageView.class);
    target.mIvStatusSelectArrow = Utils.findRequiredViewAsType(source, R.id.iv_status_select_arrow, "field 'mIvStatusSelectArrow'", ImageView.class);
    // Third of the selector buttons; together with the date and district selectors it opens one of
    // the three filter panels handled by the activity.
    view = Utils.findRequiredView(source, R.id.btn_status_select, "field 'mBtnStatusSelect' and method 'onClickStatusButton'");
    target.mBtnStatusSelect = Utils.castView(view, R.id.btn_status_select, "field 'mBtnStatusSelect'", LinearLayout.class);
    view2131624366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStatusButton(p0);
      }
    });
    // Start and end date rows are RelativeLayouts acting as tap targets, each forwarding to its
    // own handler so the activity can tell which bound of the range is being edited.
    view = Utils.findRequiredView(source, R.id.rl_start_date, "field 'mRlStartDate' and method 'onClickStartDate'");
    target.mRlStartDate = Utils.castView(view, R.id.rl_start_date, "field 'mRlStartDate'", RelativeLayout.class);
    view2131624433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStartDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_date, "field 'mRlEndDate' and method 'onClickEndDate'");
    target.mRlEndDate = Utils.castView(view, R.id.rl_end_date, "field 'mRlEndDate'", RelativeLayout.class);
    view2131624436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndDate(p0);
      }
    });
    target.mTvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'mTvStartDate'", TextView.class);
    target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
    // Confirm and reset of the date filter are real Button views, so the cast here uses
    // Button.class.
    view = Utils.findRequiredView(source, R.id.btn_date_confirm, "field 'mBtnDateConfirm' and method 'onClickConfirmDateFilter'");
    target.mBtnDateConfirm = Utils.castView(view, R.id.btn_date_confirm, "field 'mBtnDateConfirm'", Button.class);
    view2131624439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmDateFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_date_reset, "field 'mBtnDateReset' and method 'onClickResetDateFilter'");
    target.mBtnDateReset = Utils.castView(view, R.id.btn_date_reset, "field 'mBtnDateReset'", Button.class);
    view2131624440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResetDateFilter(p0);
      }
    });
    // The date range label is display only and is bound without a listener.
    target.mTvDateRangeText = Utils.findRequiredViewAsType(source, R.id.tv_date_range_text, "field 'mTvDateRangeText'", TextView.class);
    // The status option views below each map one TextView to one activity method, so adding a
    // status means adding a lookup, a stored view, a listener and matching cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.tv_all_status, "field 'mTvAllStatus' and method 'onSelectAllStatus'");
    target.mTvAllStatus = Utils.castView(view, R.id.tv_all_status, "field 'mTvAllStatus'", TextView.class);
    view2131624931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receive_status, "field 'mTvReceiveStatus' and method 'onSelectReceiveStatus'");
    target.mTvReceiveStatus = Utils.castView(view, R.id.tv_receive_status, "field 'mTvReceiveStatus'", TextView.class);
    view2131624942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectReceiveStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_status, "field 'mTvSignStatus' and method 'onSelectSignStatus'");
    target.mTvSignStatus = Utils.castView(view, R.id.tv_sign_status, "field 'mTvSignStatus'", TextView.class);
    view2131624944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectSignStatus(p0);
      }
    });
    // Cancel and complete status views are bound as fields only, with no click handler attached,
    // unlike the other status options.
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_status, "field 'mTvCancel'", TextView.class);
    target.mTvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete_status, "field 'mTvComplete'", TextView.class);
    target.mTvStatusSelectText = Utils.findRequiredViewAsType(source, R.id.tv_status_select_text, "field 'mTvStatusSelectText'", TextView.class);
    // The search box is bound as an EditText with no listener here; any text watching must be set
    // up by the activity itself.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mTvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'mTvEmptyText'", TextView.class);
    // The destination station title is a click target like the start district title, handled by
    // onClickToStationButton.
    view = Utils.findRequiredView(source, R.id.tv_to_station_title, "field 'mTvToStationTitle' and method 'onClickToStationButton'");
    target.mTvToStationTitle = Utils.castView(view, R.id.tv_to_station_title, "field 'mTvToStationTitle'", TextView.class);
    view2131624457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToStationButton(p0);
      }
    });
    // Confirm and reset of the station filter follow the same Button pattern as the date filter
    // pair.
    view = Utils.findRequiredView(source, R.id.btn_station_filter_confirm, "field 'mBtnStationFilterConfirm' and method 'onConfirmStationFilter'");
    target.mBtnStationFilterConfirm = Utils.castView(view, R.id.btn_station_filter_confirm, "field 'mBtnStationFilterConfirm'", Button.class);
    view2131624458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmStationFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_station_filter_reset, "field 'mBtnStationFilterReset' and method 'onStationFilterReset'");
    target.mBtnStationFilterReset = Utils.castView(view, R.id.btn_station_filter_reset, "field 'mBtnStationFilterReset'", Button.class);
    view2131624459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStationFilterReset(p0);
      }
    });
    target.mTvStationFilterText = Utils.findRequiredViewAsType(source, R.id.tv_station_filter_text, "field 'mTvStationFilterText'", TextView.class);
    // These status options use field names without the m prefix; the description strings match
    // those names, so renaming a field means updating the string for accurate error messages.
    view = Utils.findRequiredView(source, R.id.tv_get_status, "field 'tvGetStatus' and method 'onSelectGetStatus'");
    target.tvGetStatus = Utils.castView(view, R.id.tv_get_status, "field 'tvGetStatus'", TextView.class);
    view2131624943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectGetStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_status, "field 'tvConfirmStatus' and method 'onSelectConfirmStatus'");
    target.tvConfirmStatus = Utils.castView(view, R.id.tv_confirm_status, "field 'tvConfirmStatus'", TextView.class);
    view2131624947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectConfirmStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pause_status, "field 'tvPauseStatus' and method 'onSelectPauseStatus'");
    target.tvPauseStatus = Utils.castView(view, R.id.tv_pause_status, "field 'tvPauseStatus'", TextView.class);
    view2131624948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectPauseStatus(p0);
      }
    });
    // Shade views are kept as plain View because findRequiredView already returns that type, so no
    // cast is needed; taps on them reach clickShadeDate and its siblings.
    view = Utils.findRequiredView(source, R.id.view_shade_date, "field 'viewShadeDate' and method 'clickShadeDate'");
    target.viewShadeDate = view;
    view2131624110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShadeDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_shade_district, "field 'viewShadeDistrict' and method 'clickShadeDistrict'");
    target.viewShadeDistrict = view;
    view2131624372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShadeDistrict(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_shade_status, "field 'viewShadeStatus' and method 'clickShadeStatus'");
    target.viewShadeStatus = view;
    view2131624291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShadeStatus(p0);
      }
    });
    // The clear-search icon forwards to clearKeyWord; it is an ImageView like the back button.
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'ivClearSearch' and method 'clearKeyWord'");
    target.ivClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    view2131624467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearKeyWord(p0);
      }
    });
    // Last stored clickable view; the constructor binds nothing after this listener.
    view = Utils.findRequiredView(source, R.id.tv_back_sheet, "field 'tvBackSheet' and method 'onSelectBackSheet'");
    target.tvBackSheet = Utils.castView(view, R.id.tv_back_sheet, "field 'tvBackSheet'", TextView.class);
    view2131624945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectBackSheet(p0);
      }
    });
  }

  /**
   * CallSuper means any subclass overriding unbind must still call this version, or the fields and
   * listeners below would stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the fields can be cleared through it before this.target itself is set
    // to null at the end.
    T target = this.target;
    // Guards against a second call: after one full unbind target is null, so repeating unbind
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every activity field assigned in the constructor is set back to null, so the activity holds
    // no views after unbind; code reading these fields afterwards sees null.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvPrinter = null;
    target.mRvBillList = null;
    target.mSrlBillList = null;
    target.mActivityTrackBillList = null;
    target.mIvArrow1 = null;
    target.mIvArrow2 = null;
    target.mLiDateSelectRoot = null;
    target.mTvStartDistrictTitle = null;
    target.mIvArrowLeft = null;
    target.mIvArrowRight = null;
    target.mLiDistrictRoot = null;
    target.mLiStatusSelectRoot = null;
    target.mBtnDateSelect = null;
    target.mBtnDistrictSelect = null;
    target.mIvDateSelectArrow = null;
    target.mIvDistrictSelectArrow = null;
    target.mIvStatusSelectArrow = null;
    target.mBtnStatusSelect = null;
    target.mRlStartDate = null;
    target.mRlEndDate = null;
    target.mTvStartDate = null;
    target.mTvEndDate = null;
    target.mBtnDateConfirm = null;
    target.mBtnDateReset = null;
    target.mTvDateRangeText = null;
    target.mTvAllStatus = null;
    target.mTvReceiveStatus = null;
    target.mTvSignStatus = null;
    target.mTvCancel = null;
    target.mTvComplete = null;
    target.mTvStatusSelectText = null;
    target.mEtSearch = null;
    target.mTvEmptyText = null;
    target.mTvToStationTitle = null;
    target.mBtnStationFilterConfirm = null;
    target.mBtnStationFilterReset = null;
    target.mTvStationFilterText = null;
    target.tvGetStatus = null;
    target.tvConfirmStatus = null;
    target.tvPauseStatus = null;
    target.viewShadeDate = null;
    target.viewShadeDistrict = null;
    target.viewShadeStatus = null;
    target.ivClearSearch = null;
    target.tvBackSheet = null;

    // Each listener captures target, so detaching it breaks the view to listener to activity link;
    // clearing the stored field then releases the view from this object.
    view2131624409.setOnClickListener(null);
    view2131624409 = null;
    view2131624454.setOnClickListener(null);
    view2131624454 = null;
    view2131624360.setOnClickListener(null);
    view2131624360 = null;
    view2131624363.setOnClickListener(null);
    view2131624363 = null;
    view2131624366.setOnClickListener(null);
    view2131624366 = null;
    view2131624433.setOnClickListener(null);
    view2131624433 = null;
    view2131624436.setOnClickListener(null);
    view2131624436 = null;
    view2131624439.setOnClickListener(null);
    view2131624439 = null;
    view2131624440.setOnClickListener(null);
    view2131624440 = null;
    view2131624931.setOnClickListener(null);
    view2131624931 = null;
    view2131624942.setOnClickListener(null);
    view2131624942 = null;
    view2131624944.setOnClickListener(null);
    view2131624944 = null;
    view2131624457.setOnClickListener(null);
    view2131624457 = null;
    view2131624458.setOnClickListener(null);
    view2131624458 = null;
    view2131624459.setOnClickListener(null);
    view2131624459 = null;
    view2131624943.setOnClickListener(null);
    view2131624943 = null;
    view2131624947.setOnClickListener(null);
    view2131624947 = null;
    view2131624948.setOnClickListener(null);
    view2131624948 = null;
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
    view2131624372.setOnClickListener(null);
    view2131624372 = null;
    view2131624291.setOnClickListener(null);
    view2131624291 = null;
    view2131624467.setOnClickListener(null);
    view2131624467 = null;
    view2131624945.setOnClickListener(null);
    view2131624945 = null;

    // Done last so that a failure part way through leaves target set, and so the null check at the
    // top rejects any later call.
    this.target = null;
  }
}
