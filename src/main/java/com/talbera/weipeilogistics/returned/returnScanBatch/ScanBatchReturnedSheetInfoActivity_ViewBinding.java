/*
 * Binds the views of a ScanBatchReturnedSheetInfoActivity layout to the activity's fields and
 * connects four clickable views to its handler methods. unbind reverses all of this. The
 * constructor looks up each id in the source view and keeps the four clickable views, so that
 * unbind can later detach their listeners. Call unbind at most once: it clears target at the end,
 * so a second call throws.
 */
package com.talbera.weipeilogistics.returned.returnScanBatch;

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
 * T is the activity type whose package-visible fields get assigned, so any subclass of
 * ScanBatchReturnedSheetInfoActivity can be passed as the target.
 */
public class ScanBatchReturnedSheetInfoActivity_ViewBinding<T extends ScanBatchReturnedSheetInfoActivity>
        implements Unbinder {
    /**
     * Holds a value from construction until unbind sets it to null. unbind checks for that null to
     * detect a repeated call.
     */
    protected T target;
    /**
     * These four views are kept only so that unbind can remove their click listeners. The matching
     * fields on target are cleared separately.
     */
    private View ivBackView;
    private View liBatchScanView;
    private View btnDeleteView;
    private View btnReturnedView;

    /**
     * Runs on the UI thread. If any id is missing from source, findRequiredView fails at once with
     * the quoted description in its message, so a wrong layout is reported here rather than as a
     * later null field.
     */
    @UiThread
    public ScanBatchReturnedSheetInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description names both the field and the method, because this one view is assigned
        // to ivBack and also wired to back.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = view;
        // ButterKnife's DebouncingOnClickListener ignores a rapid repeat click, so a quick double
        // tap calls target.back only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
        target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
        // The same local view variable is reused for each clickable lookup, and its value is saved
        // in the matching field before it is reassigned.
        view = Utils.findRequiredView(source, R.id.li_batch_scan, "field 'liBatchScan' and method 'onClickScanButton'");
        target.liBatchScan = Utils.castView(view, R.id.li_batch_scan, "field 'liBatchScan'", LinearLayout.class);
        this.liBatchScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickScanButton(p0);
            }
        });
        target.tvNowPayFee = Utils.findRequiredViewAsType(source, R.id.tv_now_pay_fee, "field 'tvNowPayFee'", TextView.class);
        target.tvCompleteDeliveryFee = Utils.findRequiredViewAsType(source, R.id.tv_complete_delivery_fee, "field 'tvCompleteDeliveryFee'", TextView.class);
        target.tvArriveDeliverFee = Utils.findRequiredViewAsType(source, R.id.tv_arrive_deliver_fee, "field 'tvArriveDeliverFee'", TextView.class);
        target.tvGoodFee = Utils.findRequiredViewAsType(source, R.id.tv_good_fee, "field 'tvGoodFee'", TextView.class);
        target.liStatisticsBg = Utils.findRequiredViewAsType(source, R.id.li_statistics_bg, "field 'liStatisticsBg'", LinearLayout.class);
        target.tvTotalChargeTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_charge_title, "field 'tvTotalChargeTitle'", TextView.class);
        target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
        target.rvReturnBatch = Utils.findRequiredViewAsType(source, R.id.rv_return_batch, "field 'rvReturnBatch'", RecyclerView.class);
        target.tvSelectDesc = Utils.findRequiredViewAsType(source, R.id.tv_select_desc, "field 'tvSelectDesc'", TextView.class);
        // The delete button routes to onDeleteSheets, and the returned button below routes to
        // returnCash, each through the same debouncing wrapper.
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onDeleteSheets'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        this.btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteSheets(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_returned, "field 'btnReturned' and method 'returnCash'");
        target.btnReturned = Utils.castView(view, R.id.btn_returned, "field 'btnReturned'", Button.class);
        this.btnReturnedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.returnCash(p0);
            }
        });
        target.liControl = Utils.findRequiredViewAsType(source, R.id.li_control, "field 'liControl'", LinearLayout.class);
    }

    /**
     * Subclasses that override unbind must call super so these fields and listeners are still
     * released.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guarded before anything else, so a second call throws instead of dereferencing the
        // already nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTitle = null;
        target.ivMore = null;
        target.tvPrinter = null;
        target.ivScan = null;
        target.liBatchScan = null;
        target.tvNowPayFee = null;
        target.tvCompleteDeliveryFee = null;
        target.tvArriveDeliverFee = null;
        target.tvGoodFee = null;
        target.liStatisticsBg = null;
        target.tvTotalChargeTitle = null;
        target.tvTotalFee = null;
        target.rvReturnBatch = null;
        target.tvSelectDesc = null;
        target.btnDelete = null;
        target.btnReturned = null;
        target.liControl = null;

        // Removing each listener drops the anonymous listener's reference to target, which the
        // view would otherwise keep alive.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        this.liBatchScanView.setOnClickListener(null);
        this.liBatchScanView = null;
        this.btnDeleteView.setOnClickListener(null);
        this.btnDeleteView = null;
        this.btnReturnedView.setOnClickListener(null);
        this.btnReturnedView = null;

        // Cleared last so the guard above catches any later call.
        this.target = null;
    }
}
