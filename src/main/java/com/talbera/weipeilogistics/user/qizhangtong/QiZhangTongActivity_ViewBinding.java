/*
 * Looks up each view the activity needs by id in the source view and casts it into the activity's
 * matching field. For four of those views it also sets a click listener that forwards the clicked
 * view to the activity's handler method. The activity can use its fields only after the
 * constructor has run. unbind reverses both steps: it nulls every field, detaches the four
 * listeners and drops the target. It may be called only once.
 */
package com.talbera.weipeilogistics.user.qizhangtong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Binds QiZhangTongActivity's fields and click handlers (back, log out via the title bar's tv_printer,
 * log in, register) to the views of activity_qizhangtong, and clears them again in unbind.
 */
public class QiZhangTongActivity_ViewBinding<T extends QiZhangTongActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null target means the bindings are already
   * gone.
   */
  protected T target;

  /**
   * The four views that get click listeners are kept here, in addition to the activity's fields,
   * so that unbind can remove those listeners.
   */
  private View ivBackView;

  private View tvPrinterView;

  private View btnQztLoginView;

  private View btnQztRegisterView;

  @UiThread
  public QiZhangTongActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the source view, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops further clicks until the current one is handled, so a fast
    // double tap calls back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A click on tv_printer goes to reLogin, not to a method named after the view.
    view = Utils.findRequiredView(source, R.id.tv_printer, "field 'tvPrinter' and method 'reLogin'");
    target.tvPrinter = Utils.castView(view, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    tvPrinterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reLogin(p0);
      }
    });
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.liQztLogin = Utils.findRequiredViewAsType(source, R.id.li_qzt_login, "field 'liQztLogin'", LinearLayout.class);
    target.liQztInfo = Utils.findRequiredViewAsType(source, R.id.li_qzt_info, "field 'liQztInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_qzt_login, "field 'btnQztLogin' and method 'login'");
    target.btnQztLogin = Utils.castView(view, R.id.btn_qzt_login, "field 'btnQztLogin'", Button.class);
    btnQztLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qzt_register, "field 'btnQztRegister' and method 'register'");
    target.btnQztRegister = Utils.castView(view, R.id.btn_qzt_register, "field 'btnQztRegister'", Button.class);
    btnQztRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.rvAccountList = Utils.findRequiredViewAsType(source, R.id.rv_account_list, "field 'rvAccountList'", RecyclerView.class);
    target.srlQztInfo = Utils.findRequiredViewAsType(source, R.id.srl_qzt_info, "field 'srlQztInfo'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the last step clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvPrinter = null;
    target.ivMore = null;
    target.liQztLogin = null;
    target.liQztInfo = null;
    target.btnQztLogin = null;
    target.btnQztRegister = null;
    target.tvEmpty = null;
    target.rvAccountList = null;
    target.srlQztInfo = null;

    // Each anonymous listener holds the final target, so it is removed to stop the view from
    // keeping the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvPrinterView.setOnClickListener(null);
    tvPrinterView = null;
    btnQztLoginView.setOnClickListener(null);
    btnQztLoginView = null;
    btnQztRegisterView.setOnClickListener(null);
    btnQztRegisterView = null;

    // This is cleared last, so a second call is caught by the check above.
    this.target = null;
  }
}
