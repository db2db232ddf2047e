/*
 * Connects UpdatePasswordActivity's fields to views found in a given source view and wires six of
 * them to the activity's click methods through debouncing listeners. The constructor fills every
 * field and keeps each clickable view in its own field, so that unbind can later null the
 * activity's fields, detach all six listeners and drop its target. unbind may run once: a second
 * call finds target null and throws IllegalStateException.
 */
package com.talbera.weipeilogistics.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class UpdatePasswordActivity_ViewBinding<T extends UpdatePasswordActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null value is what marks the bindings as
   * already released.
   */
  protected T target;

  /**
   * Each of these six fields keeps a clickable view so that its listener can be removed in unbind.
   */
  private View view2131624409;

  private View view2131624406;

  private View view2131624153;

  private View view2131624401;

  private View view2131624403;

  private View view2131624405;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the string names the field and
    // method to report in that case.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    // castView checks that the found view is an ImageView before assigning it, so a layout with a
    // different widget type fails here.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131624409 = view;
    // DebouncingOnClickListener ignores clicks that follow too soon after another and passes the
    // rest to doClick, which forwards them to the activity's back method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // Views with no click method are found and cast in one step with findRequiredViewAsType.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.etOriginal = Utils.findRequiredViewAsType(source, R.id.et_original, "field 'etOriginal'", EditText.class);
    target.etNew = Utils.findRequiredViewAsType(source, R.id.et_new, "field 'etNew'", EditText.class);
    target.etConfirm = Utils.findRequiredViewAsType(source, R.id.et_confirm, "field 'etConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.li_show_pwd, "field 'liShowPwd' and method 'showPwd'");
    target.liShowPwd = Utils.castView(view, R.id.li_show_pwd, "field 'liShowPwd'", LinearLayout.class);
    view2131624406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnConfirm' and method 'confirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_update, "field 'btnConfirm'", Button.class);
    view2131624153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm(p0);
      }
    });
    target.ivShowPwd = Utils.findRequiredViewAsType(source, R.id.iv_show_pwd, "field 'ivShowPwd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_original, "field 'ivClearOriginal' and method 'clearOriginal'");
    target.ivClearOriginal = Utils.castView(view, R.id.iv_clear_original, "field 'ivClearOriginal'", ImageView.class);
    view2131624401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearOriginal(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_new, "field 'ivClearNew' and method 'clearNew'");
    target.ivClearNew = Utils.castView(view, R.id.iv_clear_new, "field 'ivClearNew'", ImageView.class);
    view2131624403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearNew(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_confirm, "field 'ivClearConfirm' and method 'clearConfirm'");
    target.ivClearConfirm = Utils.castView(view, R.id.iv_clear_confirm, "field 'ivClearConfirm'", ImageView.class);
    view2131624405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearConfirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvPrinter = null;
    target.etOriginal = null;
    target.etNew = null;
    target.etConfirm = null;
    target.liShowPwd = null;
    target.btnConfirm = null;
    target.ivShowPwd = null;
    target.ivClearOriginal = null;
    target.ivClearNew = null;
    target.ivClearConfirm = null;

    // Removing each listener stops later clicks from reaching the activity after unbind, and
    // nulling the field drops the view reference.
    view2131624409.setOnClickListener(null);
    view2131624409 = null;
    view2131624406.setOnClickListener(null);
    view2131624406 = null;
    view2131624153.setOnClickListener(null);
    view2131624153 = null;
    view2131624401.setOnClickListener(null);
    view2131624401 = null;
    view2131624403.setOnClickListener(null);
    view2131624403 = null;
    view2131624405.setOnClickListener(null);
    view2131624405 = null;

    // Cleared last, so a repeated unbind call hits the guard above.
    this.target = null;
  }
}
