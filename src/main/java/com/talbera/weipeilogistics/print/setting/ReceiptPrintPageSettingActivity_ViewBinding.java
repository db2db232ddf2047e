/*
 * Connects ReceiptPrintPageSettingActivity's fields to the views of its layout and routes clicks
 * on twelve of them to the activity's handlers. The constructor looks each view up by id and casts
 * it to the field's type; every lookup is required. Each clickable view gets a
 * DebouncingOnClickListener that forwards to one handler, and that view is also kept in a private
 * field of this class. unbind reverses it all: it nulls the activity's view fields, removes the
 * twelve listeners and drops the target, after which a further unbind throws.
 */
package com.talbera.weipeilogistics.print.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class ReceiptPrintPageSettingActivity_ViewBinding<T extends ReceiptPrintPageSettingActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Each private View field holds one view that received a click listener, so unbind can remove it
   * later; views that are only looked up need no such handle.
   */
  private View view2131624196;

  private View view2131624241;

  private View view2131624243;

  private View view2131624245;

  private View view2131624191;

  private View view2131624193;

  private View view2131624249;

  private View view2131624244;

  private View view2131624239;

  private View view2131624240;

  private View view2131624242;

  private View view2131624248;

  @UiThread
  public ReceiptPrintPageSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, which is found untyped first so it can be cast for the field
    // and then given a listener.
    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    // The description names the field and the handler and is used in the error raised when the id
    // is absent from source.
    view = Utils.findRequiredView(source, R.id.cb_create_print_agreement, "field 'cbCreatePrintAgreement' and method 'onCheckAgreementSwitch'");
    // castView checks that the found view is a CheckBox before it is assigned, so a layout with a
    // different widget under this id fails here.
    target.cbCreatePrintAgreement = Utils.castView(view, R.id.cb_create_print_agreement, "field 'cbCreatePrintAgreement'", CheckBox.class);
    view2131624196 = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run on the main thread, so one fast double tap cannot flip a setting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckAgreementSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_print_unreach_fee, "field 'cbPrintUnreachFee' and method 'onCheckUnreachFeeSwitch'");
    target.cbPrintUnreachFee = Utils.castView(view, R.id.cb_print_unreach_fee, "field 'cbPrintUnreachFee'", CheckBox.class);
    view2131624241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckUnreachFeeSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_print_reach_fee, "field 'cbPrintReachFee' and method 'onCheckReachFeeSwitch'");
    target.cbPrintReachFee = Utils.castView(view, R.id.cb_print_reach_fee, "field 'cbPrintReachFee'", CheckBox.class);
    view2131624243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckReachFeeSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_print_interval, "field 'cbPrintInterval' and method 'onCheckPrintIntervalSwitch'");
    target.cbPrintInterval = Utils.castView(view, R.id.cb_print_interval, "field 'cbPrintInterval'", CheckBox.class);
    view2131624245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckPrintIntervalSwitch(p0);
      }
    });
    // The minus and plus images go to the handlers that lower and raise the interval seconds
    // within 0 to 10.
    view = Utils.findRequiredView(source, R.id.iv_create_minus, "field 'ivCreateMinus' and method 'onDecreasseIntervalTime'");
    target.ivCreateMinus = Utils.castView(view, R.id.iv_create_minus, "field 'ivCreateMinus'", ImageView.class);
    view2131624191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDecreasseIntervalTime(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_create_plus, "field 'ivCreatePlus' and method 'onAddIntervalTime'");
    target.ivCreatePlus = Utils.castView(view, R.id.iv_create_plus, "field 'ivCreatePlus'", ImageView.class);
    view2131624193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddIntervalTime(p0);
      }
    });
    // The qiedao checkbox handler may also clear the interval flag, so this binding touches two
    // settings.
    view = Utils.findRequiredView(source, R.id.cb_use_qiedao, "field 'cbUseQiedao' and method 'onCheckQiedaoSwitch'");
    target.cbUseQiedao = Utils.castView(view, R.id.cb_use_qiedao, "field 'cbUseQiedao'", CheckBox.class);
    view2131624249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckQiedaoSwitch(p0);
      }
    });
    // Display-only views are fetched already typed, with no listener and no private handle.
    target.tvPrintTip = Utils.findRequiredViewAsType(source, R.id.tv_print_tip, "field 'tvPrintTip'", TextView.class);
    target.tvIntervalTime = Utils.findRequiredViewAsType(source, R.id.tv_interval_time, "field 'tvIntervalTime'", TextView.class);
    // The whole interval switch row is clickable, separately from its checkbox bound above.
    view = Utils.findRequiredView(source, R.id.li_interval_switch, "field 'liIntervalSwitch' and method 'onClickPrintIntervalSwitchLayout'");
    target.liIntervalSwitch = Utils.castView(view, R.id.li_interval_switch, "field 'liIntervalSwitch'", LinearLayout.class);
    view2131624244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrintIntervalSwitchLayout(p0);
      }
    });
    // The seconds row is only shown or hidden by the activity, so it has no listener.
    target.liIntervalTime = Utils.findRequiredViewAsType(source, R.id.li_interval_time, "field 'liIntervalTime'", LinearLayout.class);
    target.tvCornerTitle = Utils.findRequiredViewAsType(source, R.id.tv_corner_title, "field 'tvCornerTitle'", TextView.class);
    // Each of the four remaining rows forwards to a handler that flips its flag in the model and
    // then refreshes the matching checkbox.
    view = Utils.findRequiredView(source, R.id.li_print_agreement, "field 'liPrintAgreement' and method 'onClickAgreementLayout'");
    target.liPrintAgreement = Utils.castView(view, R.id.li_print_agreement, "field 'liPrintAgreement'", LinearLayout.class);
    view2131624239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgreementLayout(p0);
      }
    });
    // The footer field gets its TextWatcher in the activity, not here.
    target.etFooterText = Utils.findRequiredViewAsType(source, R.id.et_footer_text, "field 'etFooterText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.li_print_unreach_fee, "field 'liPrintUnreachFee' and method 'onClickUnreachFeeLayut'");
    target.liPrintUnreachFee = Utils.castView(view, R.id.li_print_unreach_fee, "field 'liPrintUnreachFee'", LinearLayout.class);
    view2131624240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnreachFeeLayut(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_print_reach_fee, "field 'liPrintReachFee' and method 'onClickReachFeeLayout'");
    target.liPrintReachFee = Utils.castView(view, R.id.li_print_reach_fee, "field 'liPrintReachFee'", LinearLayout.class);
    view2131624242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReachFeeLayout(p0);
      }
    });
    // Last clickable row; with it, twelve views hold listeners, matching the twelve private
    // fields.
    view = Utils.findRequiredView(source, R.id.li_use_qiedao, "field 'liUseQiedao' and method 'onClickQiedaoLayout'");
    target.liUseQiedao = Utils.castView(view, R.id.li_use_qiedao, "field 'liUseQiedao'", LinearLayout.class);
    view2131624248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQiedaoLayout(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it, because it both clears listeners and marks the
   * binding as released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field lets the activity release its views; after this the activity's code
    // must not use them.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvPrinter = null;
    target.ivScan = null;
    target.cbCreatePrintAgreement = null;
    target.cbPrintUnreachFee = null;
    target.cbPrintReachFee = null;
    target.cbPrintInterval = null;
    target.ivCreateMinus = null;
    target.ivCreatePlus = null;
    target.cbUseQiedao = null;
    target.tvPrintTip = null;
    target.tvIntervalTime = null;
    target.liIntervalSwitch = null;
    target.liIntervalTime = null;
    target.tvCornerTitle = null;
    target.liPrintAgreement = null;
    target.etFooterText = null;
    target.liPrintUnreachFee = null;
    target.liPrintReachFee = null;
    target.liUseQiedao = null;

    // The listeners hold a reference to target, so removing them breaks the path from the views
    // back to the activity.
    view2131624196.setOnClickListener(null);
    view2131624196 = null;
    view2131624241.setOnClickListener(null);
    view2131624241 = null;
    view2131624243.setOnClickListener(null);
    view2131624243 = null;
    view2131624245.setOnClickListener(null);
    view2131624245 = null;
    view2131624191.setOnClickListener(null);
    view2131624191 = null;
    view2131624193.setOnClickListener(null);
    view2131624193 = null;
    view2131624249.setOnClickListener(null);
    view2131624249 = null;
    view2131624244.setOnClickListener(null);
    view2131624244 = null;
    view2131624239.setOnClickListener(null);
    view2131624239 = null;
    view2131624240.setOnClickListener(null);
    view2131624240 = null;
    view2131624242.setOnClickListener(null);
    view2131624242 = null;
    view2131624248.setOnClickListener(null);
    view2131624248 = null;

    // Cleared last, after all work that needed target is done, so the null check above can detect
    // the released state.
    this.target = null;
  }
}
