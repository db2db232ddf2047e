/*
 * Looks up views by resource id in a source view hierarchy, stores them in the fields of a
 * ReturnedPausedFragment, and gives some of them click listeners that call matching handler
 * methods on that fragment. The constructor does all the lookups and listener wiring in one pass.
 * unbind reverses it: it nulls the fragment's view fields, removes each listener and drops its own
 * references. The target field and the private view fields link the two steps, so unbind works
 * only on an instance whose constructor finished, and only once.
 */
package com.talbera.weipeilogistics.returned.returnedPaused;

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
 * Implements Butter Knife's Unbinder for a fragment type T; the bound type is generic so a
 * subclass of ReturnedPausedFragment can use the same binding.
 */
public class ReturnedPausedFragment_ViewBinding<T extends ReturnedPausedFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value is how unbind detects a
   * second call.
   */
  protected T target;

  /**
   * Each private View field keeps one view that was given a click listener, so unbind can still
   * reach that view after the target's own fields are nulled.
   */
  private View view2131624467;

  private View view2131624105;

  private View view2131624433;

  private View view2131624436;

  private View view2131624439;

  private View view2131624440;

  private View view2131624110;

  private View view2131624522;

  private View view2131624515;

  private View view2131624516;

  private View view2131624709;

  private View view2131624255;

  private View view2131624710;

  private View view2131624104;

  private View view2131624828;

  private View view2131624829;

  /**
   * Precondition: source must contain every id used here with a compatible type, or the Butter
   * Knife Utils call throws an IllegalStateException whose message includes the quoted field or
   * method description. Fields are assigned top to bottom, so a failure leaves the earlier target
   * fields set while the constructor throws.
   */
  @UiThread
  public ReturnedPausedFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType does both steps at once: it finds the view by id, then casts it to
    // the given class, failing if either step fails.
    target.rvReturnedSheet = Utils.findRequiredViewAsType(source, R.id.rv_returned_sheet, "field 'rvReturnedSheet'", RecyclerView.class);
    target.srlReturnedSheet = Utils.findRequiredViewAsType(source, R.id.srl_returned_sheet, "field 'srlReturnedSheet'", SwipeRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Views that need both a field and a listener go through findRequiredView and then castView,
    // because the uncast View is also needed to attach the listener and to store for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'ivClearSearch' and method 'clearSearch'");
    target.ivClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    // Kept here rather than read back from target.ivClearSearch because unbind nulls the target's
    // fields before it removes listeners.
    view2131624467 = view;
    // DebouncingOnClickListener routes clicks to doClick and drops a click that follows too soon
    // after one it has already handled; the clicked view p0 is forwarded to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter, not this.target, so the call does not
        // depend on this.target; unbind removes this listener, which stops further calls.
        target.clearSearch(p0);
      }
    });
    target.liSearchClear = Utils.findRequiredViewAsType(source, R.id.li_search_clear, "field 'liSearchClear'", LinearLayout.class);
    target.tvSheetCount = Utils.findRequiredViewAsType(source, R.id.tv_sheet_count, "field 'tvSheetCount'", TextView.class);
    target.tvReceiveFee = Utils.findRequiredViewAsType(source, R.id.tv_receive_fee, "field 'tvReceiveFee'", TextView.class);
    target.tvGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_goods_fee, "field 'tvGoodsFee'", TextView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.tvSelectReachFee = Utils.findRequiredViewAsType(source, R.id.tv_select_reach_fee, "field 'tvSelectReachFee'", TextView.class);
    target.tvSelectGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_select_goods_fee, "field 'tvSelectGoodsFee'", TextView.class);
    target.liControl = Utils.findRequiredViewAsType(source, R.id.li_control, "field 'liControl'", LinearLayout.class);
    target.tvSelectTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_select_total_fee, "field 'tvSelectTotalFee'", TextView.class);
    // The ExpandableLayout itself takes the click, and it is cast to the project's widget type, so
    // the layout must declare that class at this id.
    view = Utils.findRequiredView(source, R.id.el_date, "field 'elDate' and method 'onToggleDateWidget'");
    target.elDate = Utils.castView(view, R.id.el_date, "field 'elDate'", ExpandableLayout.class);
    view2131624105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleDateWidget(p0);
      }
    });
    target.ivArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_1, "field 'ivArrow1'", ImageView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start_date, "field 'rlStartDate' and method 'onClickStartDate'");
    target.rlStartDate = Utils.castView(view, R.id.rl_start_date, "field 'rlStartDate'", RelativeLayout.class);
    view2131624433 = view;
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
    view2131624436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_date_confirm, "field 'btnDateConfirm' and method 'onClickConfirmDateFilter'");
    target.btnDateConfirm = Utils.castView(view, R.id.btn_date_confirm, "field 'btnDateConfirm'", Button.class);
    view2131624439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmDateFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_date_reset, "field 'btnDateReset' and method 'onClickResetDateFilter'");
    target.btnDateReset = Utils.castView(view, R.id.btn_date_reset, "field 'btnDateReset'", Button.class);
    view2131624440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResetDateFilter(p0);
      }
    });
    target.liDateSelectRoot = Utils.findRequiredViewAsType(source, R.id.li_date_select_root, "field 'liDateSelectRoot'", LinearLayout.class);
    // viewShadeDate is stored as a plain View, so there is no castView step and the found view is
    // assigned directly.
    view = Utils.findRequiredView(source, R.id.view_shade_date, "field 'viewShadeDate' and method 'clickShadeDate'");
    target.viewShadeDate = view;
    view2131624110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShadeDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_restore, "field 'tvRestore' and method 'onClickRestoreButton'");
    target.tvRestore = Utils.castView(view, R.id.tv_restore, "field 'tvRestore'", TextView.class);
    view2131624522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRestoreButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.el_type, "field 'elType' and method 'onToggleTypeWidget'");
    target.elType = Utils.castView(view, R.id.el_type, "field 'elType'", ExpandableLayout.class);
    view2131624515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleTypeWidget(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.el_pause_category, "field 'elPauseCategory' and method 'onTogglePauseCategoryWidget'");
    target.elPauseCategory = Utils.castView(view, R.id.el_pause_category, "field 'elPauseCategory'", ExpandableLayout.class);
    view2131624516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTogglePauseCategoryWidget(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal, "field 'tvPersonal' and method 'onClickPersonal'");
    target.tvPersonal = Utils.castView(view, R.id.tv_personal, "field 'tvPersonal'", TextView.class);
    view2131624709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPersonal(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_station, "field 'tvStation' and method 'onClickStation'");
    target.tvStation = Utils.castView(view, R.id.tv_station, "field 'tvStation'", TextView.class);
    view2131624255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStation(p0);
      }
    });
    target.liTypeSelectRoot = Utils.findRequiredViewAsType(source, R.id.li_type_select_root, "field 'liTypeSelectRoot'", LinearLayout.class);
    target.rvPauseCategory = Utils.findRequiredViewAsType(source, R.id.rv_pause_category, "field 'rvPauseCategory'", RecyclerView.class);
    target.liPauseCategorySelectRoot = Utils.findRequiredViewAsType(source, R.id.li_pause_category_select_root, "field 'liPauseCategorySelectRoot'", LinearLayout.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onClickOther'");
    target.tvOther = Utils.castView(view, R.id.tv_other, "field 'tvOther'", TextView.class);
    view2131624710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOther(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.el_operator, "field 'elOperator' and method 'onToggleOperatorLayout'");
    target.elOperator = Utils.castView(view, R.id.el_operator, "field 'elOperator'", ExpandableLayout.class);
    view2131624104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleOperatorLayout(p0);
      }
    });
    target.rvOperatorList = Utils.findRequiredViewAsType(source, R.id.rv_operator_list, "field 'rvOperatorList'", RecyclerView.class);
    // Despite the tv prefix, this view is cast to Button, so the layout must declare a Button or a
    // subclass at this id or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_cancel_operator, "field 'tvCancelOperator' and method 'onClickOperatorCancel'");
    target.tvCancelOperator = Utils.castView(view, R.id.tv_cancel_operator, "field 'tvCancelOperator'", Button.class);
    view2131624828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOperatorCancel(p0);
      }
    });
    // Same as the cancel view: it must be a Button at this id.
    view = Utils.findRequiredView(source, R.id.tv_confirm_operator, "field 'tvConfirmOperator' and method 'onClickOperatorConfirm'");
    target.tvConfirmOperator = Utils.castView(view, R.id.tv_confirm_operator, "field 'tvConfirmOperator'", Button.class);
    view2131624829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOperatorConfirm(p0);
      }
    });
    target.liOperatorRoot = Utils.findRequiredViewAsType(source, R.id.li_operator_root, "field 'liOperatorRoot'", LinearLayout.class);
    target.tvSelectReachFeeTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_reach_fee_title, "field 'tvSelectReachFeeTitle'", TextView.class);
    target.tvSelectGoodsFeeTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_goods_fee_title, "field 'tvSelectGoodsFeeTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local, so the null check and every later use see the same value.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every view field the constructor set on the fragment, so the fragment no longer holds
    // these views after unbinding.
    target.rvReturnedSheet = null;
    target.srlReturnedSheet = null;
    target.tvEmpty = null;
    target.etSearch = null;
    target.ivClearSearch = null;
    target.liSearchClear = null;
    target.tvSheetCount = null;
    target.tvReceiveFee = null;
    target.tvGoodsFee = null;
    target.tvTotalFee = null;
    target.tvSelectReachFee = null;
    target.tvSelectGoodsFee = null;
    target.liControl = null;
    target.tvSelectTotalFee = null;
    target.elDate = null;
    target.ivArrow1 = null;
    target.tvStartDate = null;
    target.rlStartDate = null;
    target.ivArrow2 = null;
    target.tvEndDate = null;
    target.rlEndDate = null;
    target.btnDateConfirm = null;
    target.btnDateReset = null;
    target.liDateSelectRoot = null;
    target.viewShadeDate = null;
    target.tvRestore = null;
    target.elType = null;
    target.elPauseCategory = null;
    target.tvPersonal = null;
    target.tvStation = null;
    target.liTypeSelectRoot = null;
    target.rvPauseCategory = null;
    target.liPauseCategorySelectRoot = null;
    target.textView2 = null;
    target.tvOther = null;
    target.elOperator = null;
    target.rvOperatorList = null;
    target.tvCancelOperator = null;
    target.tvConfirmOperator = null;
    target.liOperatorRoot = null;
    target.tvSelectReachFeeTitle = null;
    target.tvSelectGoodsFeeTitle = null;

    // For each view that got a listener, removes the listener and then drops the stored reference;
    // these private fields are the only remaining path to those views, since the target's fields
    // are already null.
    view2131624467.setOnClickListener(null);
    view2131624467 = null;
    view2131624105.setOnClickListener(null);
    view2131624105 = null;
    view2131624433.setOnClickListener(null);
    view2131624433 = null;
    view2131624436.setOnClickListener(null);
    view2131624436 = null;
    view2131624439.setOnClickListener(null);
    view2131624439 = null;
    view2131624440.setOnClickListener(null);
    view2131624440 = null;
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
    view2131624522.setOnClickListener(null);
    view2131624522 = null;
    view2131624515.setOnClickListener(null);
    view2131624515 = null;
    view2131624516.setOnClickListener(null);
    view2131624516 = null;
    view2131624709.setOnClickListener(null);
    view2131624709 = null;
    view2131624255.setOnClickListener(null);
    view2131624255 = null;
    view2131624710.setOnClickListener(null);
    view2131624710 = null;
    view2131624104.setOnClickListener(null);
    view2131624104 = null;
    view2131624828.setOnClickListener(null);
    view2131624828 = null;
    view2131624829.setOnClickListener(null);
    view2131624829 = null;

    // Cleared last, so a later unbind call fails the null check instead of running the listener
    // removal on views that are already gone.
    this.target = null;
  }
}
