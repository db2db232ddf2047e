/*
 * Looks up the password-retrieval screen's views under source and stores them in the activity's
 * fields. It also routes clicks on four views to activity methods: iv_back to back,
 * iv_password_set to showPwd, btn_get_verification to getVerification and btn_submit to
 * retrievePassword. Each clicked view is also kept in a private field so that unbind can detach
 * its listener. Unbind may run only once.
 */
package com.talbera.weipeilogistics.user.retrievePassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Attaches the password-retrieval screen's fields and click handlers to the views found under
 * source, and clears them again in unbind.
 */
public class RetrievePasswordActivity_ViewBinding<T extends RetrievePasswordActivity> implements Unbinder {
  protected T target;

  private View viewBack;

  private View viewGetVerification;

  private View viewPasswordSet;

  private View viewSubmit;

  @UiThread
  public RetrievePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener passes on only the first of several clicks that arrive before the
    // main thread has handled the previous one, so a double tap does not call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // iv_password_set is both a field and a click source, and is bound the same way as iv_back.
    view = Utils.findRequiredView(source, R.id.iv_password_set, "field 'ivPasswordSet' and method 'showPwd'");
    target.ivPasswordSet = Utils.castView(view, R.id.iv_password_set, "field 'ivPasswordSet'", ImageView.class);
    viewPasswordSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_verification, "field 'btnGetVerification' and method 'getVerification'");
    // btn_get_verification is cast to TextView, not Button, so the layout may hold any TextView
    // there, a Button included, since Button extends TextView.
    target.btnGetVerification = Utils.castView(view, R.id.btn_get_verification, "field 'btnGetVerification'", TextView.class);
    viewGetVerification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerification(p0);
      }
    });
    // Each clickable view goes through findRequiredView and then castView, so a view that is
    // missing or of the wrong type fails at bind time with the quoted description.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'retrievePassword'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retrievePassword(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a second call, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.ivBack = null;
    target.tvPrinter = null;
    target.ivMore = null;
    target.etMobile = null;
    target.etVerification = null;
    target.etPassword = null;
    target.ivPasswordSet = null;
    target.btnGetVerification = null;
    target.btnSubmit = null;

    // Without this, a click arriving after unbind would still reach the unbound activity through
    // the target captured by the listener.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGetVerification.setOnClickListener(null);
    viewGetVerification = null;
    viewPasswordSet.setOnClickListener(null);
    viewPasswordSet = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
