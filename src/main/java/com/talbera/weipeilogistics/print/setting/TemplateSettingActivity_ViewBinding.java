/*
 * Binds a TemplateSettingActivity's view fields to views found under a source view and routes
 * their clicks to the activity's handler methods, then undoes both in unbind. The constructor
 * looks up each view by id, casts it to the widget type the field expects and assigns it to the
 * target. Each view that also has a handler is kept in one of the private view fields and given a
 * DebouncingOnClickListener that calls one target method. unbind clears the target fields,
 * detaches each stored listener and drops the target, so it can run only once per binding.
 */
package com.talbera.weipeilogistics.print.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * T may be TemplateSettingActivity or any subclass, because every access goes through fields and
 * handler methods declared on TemplateSettingActivity.
 */
public class TemplateSettingActivity_ViewBinding<T extends TemplateSettingActivity> implements Unbinder {
  /**
   * Stays set from construction until unbind; a null value is what makes a repeated unbind fail.
   */
  protected T target;

  /**
   * Holds the back button so unbind can remove its listener; this field and the twelve below each
   * hold one clickable view for the same reason, and each is paired with exactly one handler call.
   */
  private View view2131624409;

  private View view2131624338;

  private View view2131624340;

  private View view2131624337;

  private View view2131624342;

  private View view2131624344;

  private View view2131624341;

  private View view2131624346;

  private View view2131624348;

  private View view2131624345;

  private View view2131624350;

  private View view2131624352;

  private View view2131624349;

  /**
   * Must run on the UI thread. Each lookup passes a description of the field and handler, which
   * Butter Knife puts into the exception it throws when the id is missing from source or the view
   * has another type, so a layout lacking any of these ids fails here and not on first use.
   */
  @UiThread
  public TemplateSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every view that gets a click handler: it is looked up, cast into the target
    // field, stored in its view field and then given its listener, in that order.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131624409 = view;
    // The debouncing listener drops clicks, on this or any other debounced view, until a runnable
    // it posts to the main thread has run, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // Views without handlers are found and cast in one call and are not stored here, since there
    // is no listener to remove later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    // Although the field name suggests a checkbox, the view must be a RadioButton or the cast
    // fails.
    view = Utils.findRequiredView(source, R.id.cb_jpl, "field 'cbJpl' and method 'onCheckJPL'");
    target.cbJpl = Utils.castView(view, R.id.cb_jpl, "field 'cbJpl'", RadioButton.class);
    view2131624338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckJPL(p0);
      }
    });
    target.tvTemplate1 = Utils.findRequiredViewAsType(source, R.id.tv_template1, "field 'tvTemplate1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_preview_jpl, "field 'tvPreviewJpl' and method 'onPreviewJPL'");
    target.tvPreviewJpl = Utils.castView(view, R.id.tv_preview_jpl, "field 'tvPreviewJpl'", TextView.class);
    view2131624340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewJPL(p0);
      }
    });
    // The whole row is clickable too: a row tap calls onSelectJPL, separate from the button's
    // onCheckJPL and the preview text's onPreviewJPL. The three groups below repeat this pattern
    // of button, title text, preview text and row, each with its own check, preview and select
    // handler.
    view = Utils.findRequiredView(source, R.id.li_jlp_template, "field 'liJlpTemplate' and method 'onSelectJPL'");
    target.liJlpTemplate = Utils.castView(view, R.id.li_jlp_template, "field 'liJlpTemplate'", LinearLayout.class);
    view2131624337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectJPL(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_simple_no_line_esc, "field 'rbSimpleNoLineEsc' and method 'onCheckSimpleESC'");
    target.rbSimpleNoLineEsc = Utils.castView(view, R.id.rb_simple_no_line_esc, "field 'rbSimpleNoLineEsc'", RadioButton.class);
    view2131624342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckSimpleESC(p0);
      }
    });
    target.tvTemplate2 = Utils.findRequiredViewAsType(source, R.id.tv_template2, "field 'tvTemplate2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_preview_simple_esc_no_line, "field 'tvPreviewSimpleEscNoLine' and method 'onPreviewSimpleESCNoLine'");
    target.tvPreviewSimpleEscNoLine = Utils.castView(view, R.id.tv_preview_simple_esc_no_line, "field 'tvPreviewSimpleEscNoLine'", TextView.class);
    view2131624344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewSimpleESCNoLine(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_simple_esc_no_line_template, "field 'liSimpleEscNoLineTemplate' and method 'onSelectSimpleESC'");
    target.liSimpleEscNoLineTemplate = Utils.castView(view, R.id.li_simple_esc_no_line_template, "field 'liSimpleEscNoLineTemplate'", LinearLayout.class);
    view2131624341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectSimpleESC(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_esc_line, "field 'rbEscLine' and method 'onCheckESC'");
    target.rbEscLine = Utils.castView(view, R.id.rb_esc_line, "field 'rbEscLine'", RadioButton.class);
    view2131624346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckESC(p0);
      }
    });
    target.tvTemplate3 = Utils.findRequiredViewAsType(source, R.id.tv_template3, "field 'tvTemplate3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_preview_esc_line, "field 'tvPreviewEscLine' and method 'onPreviewESCLine'");
    target.tvPreviewEscLine = Utils.castView(view, R.id.tv_preview_esc_line, "field 'tvPreviewEscLine'", TextView.class);
    view2131624348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewESCLine(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_esc_line_template, "field 'liEscLineTemplate' and method 'onSelectESC'");
    target.liEscLineTemplate = Utils.castView(view, R.id.li_esc_line_template, "field 'liEscLineTemplate'", LinearLayout.class);
    view2131624345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectESC(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_esc_line_simple, "field 'rbEscLineSimple' and method 'onCheckESCLineQiedao'");
    target.rbEscLineSimple = Utils.castView(view, R.id.rb_esc_line_simple, "field 'rbEscLineSimple'", RadioButton.class);
    view2131624350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckESCLineQiedao(p0);
      }
    });
    target.tvTemplate5 = Utils.findRequiredViewAsType(source, R.id.tv_template5, "field 'tvTemplate5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_preview_esc_line_simple, "field 'tvPreviewEscLineSimple' and method 'onPreviewESCLineByQiedao'");
    target.tvPreviewEscLineSimple = Utils.castView(view, R.id.tv_preview_esc_line_simple, "field 'tvPreviewEscLineSimple'", TextView.class);
    view2131624352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewESCLineByQiedao(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_esc_line_simple, "field 'liEscLineSimple' and method 'onSelectESCLineQiedao'");
    target.liEscLineSimple = Utils.castView(view, R.id.li_esc_line_simple, "field 'liEscLineSimple'", LinearLayout.class);
    view2131624349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectESCLineQiedao(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this one, as CallSuper marks.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set, the plain ones included, so the activity keeps no
    // view references after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvPrinter = null;
    target.ivScan = null;
    target.cbJpl = null;
    target.tvTemplate1 = null;
    target.tvPreviewJpl = null;
    target.liJlpTemplate = null;
    target.rbSimpleNoLineEsc = null;
    target.tvTemplate2 = null;
    target.tvPreviewSimpleEscNoLine = null;
    target.liSimpleEscNoLineTemplate = null;
    target.rbEscLine = null;
    target.tvTemplate3 = null;
    target.tvPreviewEscLine = null;
    target.liEscLineTemplate = null;
    target.rbEscLineSimple = null;
    target.tvTemplate5 = null;
    target.tvPreviewEscLineSimple = null;
    target.liEscLineSimple = null;

    // Each listener captures the target, so removing it from the view lets the activity be
    // released; each view field is nulled right after its listener is removed.
    view2131624409.setOnClickListener(null);
    view2131624409 = null;
    view2131624338.setOnClickListener(null);
    view2131624338 = null;
    view2131624340.setOnClickListener(null);
    view2131624340 = null;
    view2131624337.setOnClickListener(null);
    view2131624337 = null;
    view2131624342.setOnClickListener(null);
    view2131624342 = null;
    view2131624344.setOnClickListener(null);
    view2131624344 = null;
    view2131624341.setOnClickListener(null);
    view2131624341 = null;
    view2131624346.setOnClickListener(null);
    view2131624346 = null;
    view2131624348.setOnClickListener(null);
    view2131624348 = null;
    view2131624345.setOnClickListener(null);
    view2131624345 = null;
    view2131624350.setOnClickListener(null);
    view2131624350 = null;
    view2131624352.setOnClickListener(null);
    view2131624352 = null;
    view2131624349.setOnClickListener(null);
    view2131624349 = null;
    // Cleared last, after all fields and listeners, because this is the value the guard above
    // checks.
    this.target = null;
  }
}
