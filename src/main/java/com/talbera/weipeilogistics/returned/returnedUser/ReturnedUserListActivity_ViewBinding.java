/*
 * Wires a ReturnedUserListActivity to its layout. The constructor stores eight views from source
 * in the activity's fields and connects three taps: iv_back calls back, the date row calls
 * choseDate and btn_confirm calls onConfirm. It must run on the UI thread after the layout is set.
 * The three clickable views are kept in this object's own fields, so unbind can remove their
 * listeners after nulling the activity's fields, and then clears target so a second call throws.
 */
package com.talbera.weipeilogistics.returned.returnedUser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
 * Attaches the collector choice screen's fields and its back, date and confirm clicks to the views
 * found under source, and clears them again in unbind.
 */
public class ReturnedUserListActivity_ViewBinding<T extends ReturnedUserListActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  protected T target;

  private View ivBackView;

  /**
   * Holds the li_chose_date view, which becomes target.liDate; the id and field names differ, and
   * only the id matters for the lookup.
   */
  private View liDateView;

  /**
   * Kept so the confirm listener can be removed after target.btnConfirm is nulled.
   */
  private View btnConfirmView;

  @UiThread
  public ReturnedUserListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws here, naming the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlReturnedUser = Utils.findRequiredViewAsType(source, R.id.rl_returned_user, "field 'rlReturnedUser'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // Casting to LinearLayout fails with the field name if the date row's layout type changes.
    view = Utils.findRequiredView(source, R.id.li_chose_date, "field 'liDate' and method 'choseDate'");
    target.liDate = Utils.castView(view, R.id.li_chose_date, "field 'liDate'", LinearLayout.class);
    liDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseDate(p0);
      }
    });
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirm'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // Like the other two listeners, this holds the constructor's target directly, so onConfirm
    // stays reachable until unbind removes the listener; the debouncing base drops a tap arriving
    // before the previous tap's re-enable step has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeated unbind fails here, before touching any of the nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.rlReturnedUser = null;
    target.tvDate = null;
    target.liDate = null;
    target.tvPrinter = null;
    target.ivMore = null;
    target.btnConfirm = null;

    // Removing the listeners means these views no longer call back into the activity after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    liDateView.setOnClickListener(null);
    liDateView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;

    // Cleared last, after fields and listeners, so the guard passes only once.
    this.target = null;
  }
}
