/*
 * Wires the fragment's annotated fields to views in the inflated layout and routes clicks on three
 * of them to clearSearch, choseStation and settle. The constructor looks up every view by id and
 * casts it to the declared type. It keeps the three clickable views so that unbind can detach
 * their listeners and null the fragment's fields. The constructor must run once per inflated view,
 * and unbind must run at most once after it.
 */
package com.talbera.weipeilogistics.settle.station;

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

public class SettleStationFragment_ViewBinding<T extends SettleStationFragment> implements Unbinder {
  protected T target;

  /**
   * The three view fields hold the clickable views only so unbind can remove their listeners; they
   * are not exposed to the fragment.
   */
  private View view2131624467;

  private View view2131624525;

  private View view2131624325;

  @UiThread
  public SettleStationFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the layout lacks the id
    // or the view has another type, so a layout change shows up when the view is bound, not later.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'ivClearSearch' and method 'clearSearch'");
    target.ivClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    view2131624467 = view;
    // The debouncing listener drops a click that arrives right after another handled one, so a
    // double tap does not run clearSearch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearch(p0);
      }
    });
    target.liSearchClear = Utils.findRequiredViewAsType(source, R.id.li_search_clear, "field 'liSearchClear'", LinearLayout.class);
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li_chose_station, "field 'liChoseStation' and method 'choseStation'");
    target.liChoseStation = Utils.castView(view, R.id.li_chose_station, "field 'liChoseStation'", LinearLayout.class);
    view2131624525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseStation(p0);
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.rvSettle = Utils.findRequiredViewAsType(source, R.id.rv_settle, "field 'rvSettle'", RecyclerView.class);
    target.srlSettle = Utils.findRequiredViewAsType(source, R.id.srl_settle, "field 'srlSettle'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_settle, "field 'btnSettle' and method 'settle'");
    target.btnSettle = Utils.castView(view, R.id.btn_settle, "field 'btnSettle'", Button.class);
    view2131624325 = view;
    // The same debouncing applies to the settle button, which keeps a double tap from starting two
    // counter requests.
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
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.ivClearSearch = null;
    target.liSearchClear = null;
    target.tvStation = null;
    target.liChoseStation = null;
    target.tvEmpty = null;
    target.rvSettle = null;
    target.srlSettle = null;
    target.btnSettle = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment after unbinding.
    view2131624467.setOnClickListener(null);
    view2131624467 = null;
    view2131624525.setOnClickListener(null);
    view2131624525 = null;
    view2131624325.setOnClickListener(null);
    view2131624325 = null;

    this.target = null;
  }
}
