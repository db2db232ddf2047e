/*
 * Attaches a CommonMerchantActivity's title bar, search box, merchant list, refresh layout and
 * empty text in one constructor pass, and routes back and clear-search taps to its back and
 * clearKeyWord methods. The constructor must run once the content view is set. unbind undoes it in
 * one call by nulling the fields, detaching both listeners and dropping the target, and a second
 * unbind throws.
 */
package com.talbera.weipeilogistics.trackBill.update;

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
 * Binds CommonMerchantActivity's title bar, search field, merchant list and its empty text, and
 * wires back and the clear-search icon to the activity's handlers. Every lookup is required, so a
 * layout missing any of these ids fails when bind runs.
 */
public class CommonMerchantActivity_ViewBinding<T extends CommonMerchantActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind; unbind treats null as already unbound.
   */
  protected T target;

  /**
   * Only views that get a click listener are kept here, so unbind can remove each listener.
   */
  private View ivBackView;

  /**
   * The clear-search icon's view, held only for removing its listener in unbind.
   */
  private View ivClearSearchView;

  /**
   * A missing id or wrong class throws IllegalStateException naming the field, leaving earlier
   * assignments in place.
   */
  @UiThread
  public CommonMerchantActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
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
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Fetched untyped, then cast, because the raw view is also stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'ivClearSearch' and method 'clearKeyWord'");
    target.ivClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    ivClearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearKeyWord(p0);
      }
    });
    target.rvMerchantList = Utils.findRequiredViewAsType(source, R.id.rv_merchant_list, "field 'rvMerchantList'", RecyclerView.class);
    // The cast fails unless the view under srl_common_merchant is the support library's
    // SwipeRefreshLayout.
    target.srlCommonMerchant = Utils.findRequiredViewAsType(source, R.id.srl_common_merchant, "field 'srlCommonMerchant'", SwipeRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvPrinter = null;
    target.etSearch = null;
    target.ivClearSearch = null;
    target.rvMerchantList = null;
    target.srlCommonMerchant = null;
    target.tvEmpty = null;

    // Both listeners hold target; detaching them stops late taps from reaching the activity after
    // its fields are null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivClearSearchView.setOnClickListener(null);
    ivClearSearchView = null;

    this.target = null;
  }
}
