/*
 * Connects ReceiptPrintSettingActivity to its layout. It looks up each annotated view and stores
 * it in the activity's field, and it attaches five click listeners that forward to the activity's
 * handlers. Each clickable view is also kept in a view2131624191-style field, so unbind can detach
 * its listener later. unbind then clears every field, and it can succeed only once per binding.
 */
package com.talbera.weipeilogistics.print.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class ReceiptPrintSettingActivity_ViewBinding<T extends ReceiptPrintSettingActivity> implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which also marks the binding as cleared.
   */
  protected T target;

  /**
   * These five fields hold the views that got click listeners (the LANSHOU minus and plus, the
   * DETAIL minus and plus, and the template row), kept only so unbind can remove those listeners.
   */
  private View view2131624191;

  private View view2131624193;

  private View view2131624209;

  private View view2131624211;

  private View view2131624251;

  @UiThread
  public ReceiptPrintSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the view is missing from the
    // layout or has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    // A clickable view is looked up once as a plain View, cast for the typed field, kept in its
    // own field, and then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_create_minus, "field 'ivCreateMinus' and method 'onDecreaseLanshouPrintSettingPage'");
    target.ivCreateMinus = Utils.castView(view, R.id.iv_create_minus, "field 'ivCreateMinus'", ImageView.class);
    view2131624191 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on a plus or
    // minus button calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDecreaseLanshouPrintSettingPage(p0);
      }
    });
    target.tvCreatePrintCount = Utils.findRequiredViewAsType(source, R.id.tv_create_print_count, "field 'tvCreatePrintCount'", TextView.class);
    // Same pattern as above, for the LANSHOU plus button.
    view = Utils.findRequiredView(source, R.id.iv_create_plus, "field 'ivCreatePlus' and method 'onAddLanshouPrintSettingPage'");
    target.ivCreatePlus = Utils.castView(view, R.id.iv_create_plus, "field 'ivCreatePlus'", ImageView.class);
    view2131624193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddLanshouPrintSettingPage(p0);
      }
    });
    target.rvLanshouPageSetting = Utils.findRequiredViewAsType(source, R.id.rv_lanshou_page_setting, "field 'rvLanshouPageSetting'", RecyclerView.class);
    // DETAIL minus button; its click goes to onRemoveDetailPrintSettingPage.
    view = Utils.findRequiredView(source, R.id.iv_detail_minus, "field 'ivDetailMinus' and method 'onRemoveDetailPrintSettingPage'");
    target.ivDetailMinus = Utils.castView(view, R.id.iv_detail_minus, "field 'ivDetailMinus'", ImageView.class);
    view2131624209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveDetailPrintSettingPage(p0);
      }
    });
    target.tvDetailPrintCount = Utils.findRequiredViewAsType(source, R.id.tv_detail_print_count, "field 'tvDetailPrintCount'", TextView.class);
    // The handler name quoted here must match the method name onAddDetialPrintSettingPage as it is
    // spelled in the activity.
    view = Utils.findRequiredView(source, R.id.iv_detail_plus, "field 'ivDetailPlus' and method 'onAddDetialPrintSettingPage'");
    target.ivDetailPlus = Utils.castView(view, R.id.iv_detail_plus, "field 'ivDetailPlus'", ImageView.class);
    view2131624211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddDetialPrintSettingPage(p0);
      }
    });
    // Plain field lookups with no listener, so none of them needs a view field for unbind.
    target.rvDetailPageSetting = Utils.findRequiredViewAsType(source, R.id.rv_detail_page_setting, "field 'rvDetailPageSetting'", RecyclerView.class);
    target.tvTemplateName = Utils.findRequiredViewAsType(source, R.id.tv_template_name, "field 'tvTemplateName'", TextView.class);
    // The whole template row is clickable and opens the template chooser through
    // onGotoUpdateTemplate.
    view = Utils.findRequiredView(source, R.id.li_template_setting, "field 'liTemplateSetting' and method 'onGotoUpdateTemplate'");
    target.liTemplateSetting = Utils.castView(view, R.id.li_template_setting, "field 'liTemplateSetting'", LinearLayout.class);
    view2131624251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoUpdateTemplate(p0);
      }
    });
  }

  /**
   * Annotated CallSuper, so any subclass that overrides unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding on to views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvPrinter = null;
    target.ivScan = null;
    target.ivCreateMinus = null;
    target.tvCreatePrintCount = null;
    target.ivCreatePlus = null;
    target.rvLanshouPageSetting = null;
    target.ivDetailMinus = null;
    target.tvDetailPrintCount = null;
    target.ivDetailPlus = null;
    target.rvDetailPageSetting = null;
    target.tvTemplateName = null;
    target.liTemplateSetting = null;

    // Each listener is removed before its view reference is dropped, so the listener no longer
    // points to the activity.
    view2131624191.setOnClickListener(null);
    view2131624191 = null;
    view2131624193.setOnClickListener(null);
    view2131624193 = null;
    view2131624209.setOnClickListener(null);
    view2131624209 = null;
    view2131624211.setOnClickListener(null);
    view2131624211 = null;
    view2131624251.setOnClickListener(null);
    view2131624251 = null;

    // Set to null last, which is what makes the guard above reject a repeat call.
    this.target = null;
  }
}
