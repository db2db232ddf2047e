/*
 * Fills SettlePersonalFragment's view fields from the given layout and wires its click handlers,
 * then undoes all of it on unbind. The constructor looks up each required view by id, casts it to
 * the field's type, and attaches click listeners on the clear icon and the settle button that call
 * clearSearch and settle. unbind clears every field, both listeners and the target, so calling it
 * a second time throws.
 */
package com.talbera.weipeilogistics.settle.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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

public class SettlePersonalFragment_ViewBinding<T extends SettlePersonalFragment> implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Held so unbind can remove the click listener from this view.
   */
  private View ivClearSearchView;

  /**
   * Held so unbind can remove the click listener from the settle button.
   */
  private View btnSettleView;

  @UiThread
  public SettlePersonalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'ivClearSearch' and method 'clearSearch'");
    target.ivClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    ivClearSearchView = view;
    // A debouncing listener filters rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearch(p0);
      }
    });
    target.liSearchClear = Utils.findRequiredViewAsType(source, R.id.li_search_clear, "field 'liSearchClear'", LinearLayout.class);
    target.tvTotalGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_total_goods_fee, "field 'tvTotalGoodsFee'", TextView.class);
    target.tvTotalPoundage = Utils.findRequiredViewAsType(source, R.id.tv_total_poundage, "field 'tvTotalPoundage'", TextView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.liStatistics = Utils.findRequiredViewAsType(source, R.id.li_statistics, "field 'liStatistics'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.rvSettle = Utils.findRequiredViewAsType(source, R.id.rv_settle, "field 'rvSettle'", RecyclerView.class);
    target.srlSettle = Utils.findRequiredViewAsType(source, R.id.srl_settle, "field 'srlSettle'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_settle, "field 'btnSettle' and method 'settle'");
    target.btnSettle = Utils.castView(view, R.id.btn_settle, "field 'btnSettle'", Button.class);
    btnSettleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settle(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.ivClearSearch = null;
    target.liSearchClear = null;
    target.tvTotalGoodsFee = null;
    target.tvTotalPoundage = null;
    target.tvTotalFee = null;
    target.liStatistics = null;
    target.tvEmpty = null;
    target.rvSettle = null;
    target.srlSettle = null;
    target.btnSettle = null;

    // Clearing listeners drops their references to the fragment along with the stored views.
    ivClearSearchView.setOnClickListener(null);
    ivClearSearchView = null;
    btnSettleView.setOnClickListener(null);
    btnSettleView = null;

    this.target = null;
  }
}
