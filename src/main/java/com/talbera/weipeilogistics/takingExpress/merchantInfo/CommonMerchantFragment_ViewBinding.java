/*
 * Fills the common-merchant fragment's five view fields and sends taps on the clear-search icon to
 * the fragment's clearKeyWord. Unbind sets those fields to null, removes that click listener and
 * marks the binding spent. The constructor has to run before unbind, and a second unbind throws.
 */
package com.talbera.weipeilogistics.takingExpress.merchantInfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Looks up each bound view by id and type (a missing view or a wrong type fails here) and wires
 * the click handlers; unbind clears them again.
 */
public class CommonMerchantFragment_ViewBinding<T extends CommonMerchantFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the clear-search view after binding. Unbind sets target.ivClearSearch to null before it
   * removes the listener, so it needs its own reference to that view.
   */
  private View view2131624583;

  @UiThread
  public CommonMerchantFragment_ViewBinding(final T target, View source) {
    // target is final so that the click listener below can call into it.
    this.target = target;

    View view;
    target.srlCommonMerchant = Utils.findRequiredViewAsType(source, R.id.srl_common_merchant, "field 'srlCommonMerchant'", SwipeRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The view is fetched once and then serves both as the typed field and as the click source.
    // The message names the field and the method, because both depend on this id.
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'ivClearSearch' and method 'clearKeyWord'");
    target.ivClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    view2131624583 = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps instead of calling clearKeyWord
    // for each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view itself to the handler.
        target.clearKeyWord(p0);
      }
    });
    target.rvMerchantList = Utils.findRequiredViewAsType(source, R.id.rv_merchant_list, "field 'rvMerchantList'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.srlCommonMerchant = null;
    target.etSearch = null;
    target.ivClearSearch = null;
    target.rvMerchantList = null;
    target.tvEmpty = null;

    // The listener holds the fragment, so removing it lets the view stop referring to the fragment
    // once unbound.
    view2131624583.setOnClickListener(null);
    view2131624583 = null;

    this.target = null;
  }
}
