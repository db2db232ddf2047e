/*
 * Looks up each view of the settle screen in source and stores it in the matching field of the
 * activity, throwing if a view is missing or has the wrong type. Three views (the back icon, the
 * settle button and the scan icon) get click listeners that forward to back, settle and scan.
 * Those three views are also kept here so unbind can later detach their listeners. unbind clears
 * every field and listener, and it may run only once.
 */
package com.talbera.weipeilogistics.settle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class SettleListActivity_ViewBinding<T extends SettleListActivity> implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
     * is detected.
     */
    protected T target;

    /**
     * Holds the back view only so unbind can remove its click listener; view2131624325 and
     * view2131624126 hold the settle button and the scan icon the same way.
     */
    private View view2131624409;

    private View view2131624325;

    private View view2131624126;

    @UiThread
    public SettleListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description if the id is absent, and castView
        // throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131624409 = view;
        // DebouncingOnClickListener drops further clicks from any debouncing listener until the
        // main thread has moved on, so a quick double tap calls the handler once.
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
        target.ivClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
        target.liSearchClear = Utils.findRequiredViewAsType(source, R.id.li_search_clear, "field 'liSearchClear'", LinearLayout.class);
        target.tvTotalGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_total_goods_fee, "field 'tvTotalGoodsFee'", TextView.class);
        target.tvTotalPoundage = Utils.findRequiredViewAsType(source, R.id.tv_total_poundage, "field 'tvTotalPoundage'", TextView.class);
        target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
        target.liStatistics = Utils.findRequiredViewAsType(source, R.id.li_statistics, "field 'liStatistics'", LinearLayout.class);
        target.rvSettle = Utils.findRequiredViewAsType(source, R.id.rv_settle, "field 'rvSettle'", RecyclerView.class);
        target.srlSettle = Utils.findRequiredViewAsType(source, R.id.srl_settle, "field 'srlSettle'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_settle, "field 'btnSettle' and method 'settle'");
        target.btnSettle = Utils.castView(view, R.id.btn_settle, "field 'btnSettle'", Button.class);
        view2131624325 = view;
        // A quick double tap on the settle button therefore opens the confirmation popup only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'scan'");
        target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
        view2131624126 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scan(p0);
            }
        });
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.tvDeliveryCount = Utils.findRequiredViewAsType(source, R.id.tv_delivery_count, "field 'tvDeliveryCount'", TextView.class);
        target.rbPersonal = Utils.findRequiredViewAsType(source, R.id.rb_personal, "field 'rbPersonal'", RadioButton.class);
        target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'rbAll'", RadioButton.class);
        target.rgSettle = Utils.findRequiredViewAsType(source, R.id.rg_settle, "field 'rgSettle'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here because the first call set target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to views of the unbound layout.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivMore = null;
        target.tvPrinter = null;
        target.etSearch = null;
        target.ivClearSearch = null;
        target.liSearchClear = null;
        target.tvTotalGoodsFee = null;
        target.tvTotalPoundage = null;
        target.tvTotalFee = null;
        target.liStatistics = null;
        target.rvSettle = null;
        target.srlSettle = null;
        target.btnSettle = null;
        target.ivScan = null;
        target.tvEmpty = null;
        target.tvDeliveryCount = null;
        target.rbPersonal = null;
        target.rbAll = null;
        target.rgSettle = null;

        // Listeners are detached before the stored views are dropped, because each forwarding
        // listener holds the target.
        view2131624409.setOnClickListener(null);
        view2131624409 = null;
        view2131624325.setOnClickListener(null);
        view2131624325 = null;
        view2131624126.setOnClickListener(null);
        view2131624126 = null;

        this.target = null;
    }
}
