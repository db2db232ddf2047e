/*
 * Connects a ReturnedInfoActivity to its layout. The constructor looks up seven views under source
 * and stores each in the activity's field after a type check. It also wires the back arrow and the
 * return button to the activity's back and returned methods through ButterKnife's debouncing
 * listener. unbind clears the activity fields, detaches both listeners and drops target, so it can
 * run only once.
 */
package com.talbera.weipeilogistics.returned.returned;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Attaches the batch return screen's fields and its back and return clicks to the views found under
 * source, and clears them again in unbind.
 */
public class ReturnedInfoActivity_ViewBinding<T extends ReturnedInfoActivity> implements Unbinder {
  /**
   * Set first in the constructor and nulled last in unbind; the guard in unbind reads null as
   * already cleared.
   */
  protected T target;

  /**
   * The two clickable views are kept here only so unbind can detach their listeners.
   */
  private View ivBackView;

  private View btnReturnView;

  @UiThread
  public ReturnedInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws here, naming the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncer ignores further taps until the main thread runs the re-enable it posts, so a
    // quick double tap on return calls returned once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // These five views get no listener, so each is bound in one lookup-and-cast step and is not
    // kept by the binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.rlReturnedBatch = Utils.findRequiredViewAsType(source, R.id.rl_returned_batch, "field 'rlReturnedBatch'", RecyclerView.class);
    target.srlReturnedInfo = Utils.findRequiredViewAsType(source, R.id.srl_returned_info, "field 'srlReturnedInfo'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'btnReturn' and method 'returned'");
    target.btnReturn = Utils.castView(view, R.id.btn_return, "field 'btnReturn'", Button.class);
    btnReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returned(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call stops here rather than reaching the view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvPrinter = null;
    target.rlReturnedBatch = null;
    target.srlReturnedInfo = null;
    target.btnReturn = null;

    // Removing the listeners means these views no longer call back into the activity after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;

    // After this, the guard at the top of unbind throws on any further call.
    this.target = null;
  }
}
