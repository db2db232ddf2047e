/*
 * Connects the activity to its layout. The constructor finds each required view in source and
 * stores it in the matching field on target. It also attaches debounced click listeners to the
 * printer, batch-scan and pause views. unbind reverses all of this, and it may succeed only once.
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

public class ScanBatchReturnedSheetInfoBackupActivity_ViewBinding<T extends ScanBatchReturnedSheetInfoBackupActivity> implements Unbinder {
    /**
     * This is the activity whose fields get filled; it becomes null after unbind, which is how a
     * repeated unbind is detected.
     */
    protected T target;

    /**
     * The clickable views are kept here as well as on target, so unbind can still detach their
     * listeners after nulling the target's fields.
     */
    private View view2131624716;

    private View view2131624137;

    private View view2131624304;

    /**
     * Each lookup fails if its id is missing from source, so the layout must contain every view
     * named here; the quoted text names the field or method in that failure.
     */
    @UiThread
    public ScanBatchReturnedSheetInfoBackupActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        // This variable is reused for the three views needing both a field and a listener: each is
        // found untyped, cast for the field, then kept for unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_printer, "field 'tvPrinter' and method 'onClickManagerButton'");
        target.tvPrinter = Utils.castView(view, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
        view2131624716 = view;
        // The debouncing listener ignores repeated taps in quick succession, so a double tap calls
        // onClickManagerButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickManagerButton(p0);
            }
        });
        target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.li_batch_scan, "field 'liBatchScan' and method 'onClickScanButton'");
        target.liBatchScan = Utils.castView(view, R.id.li_batch_scan, "field 'liBatchScan'", LinearLayout.class);
        view2131624137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickScanButton(p0);
            }
        });
        target.tvUnreachFee = Utils.findRequiredViewAsType(source, R.id.tv_unreach_fee, "field 'tvUnreachFee'", TextView.class);
        target.tvCompleteDeliveryFee = Utils.findRequiredViewAsType(source, R.id.tv_complete_delivery_fee, "field 'tvCompleteDeliveryFee'", TextView.class);
        target.tvReachFee = Utils.findRequiredViewAsType(source, R.id.tv_reach_fee, "field 'tvReachFee'", TextView.class);
        target.tvGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_goods_fee, "field 'tvGoodsFee'", TextView.class);
        target.tvTotalChargeTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_charge_title, "field 'tvTotalChargeTitle'", TextView.class);
        target.tvTotalCharge = Utils.findRequiredViewAsType(source, R.id.tv_total_charge, "field 'tvTotalCharge'", TextView.class);
        target.liStatistics = Utils.findRequiredViewAsType(source, R.id.li_statistics, "field 'liStatistics'", LinearLayout.class);
        target.rvSettle = Utils.findRequiredViewAsType(source, R.id.rv_settle, "field 'rvSettle'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_paused, "field 'btnPaused' and method 'onPauseSheets'");
        target.btnPaused = Utils.castView(view, R.id.btn_paused, "field 'btnPaused'", Button.class);
        view2131624304 = view;
        // Tapping the pause button calls onPauseSheets with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPauseSheets(p0);
            }
        });
        // btnDelete and btnReturned are bound as fields only; this binding gives them no click
        // handling.
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
        target.btnReturned = Utils.findRequiredViewAsType(source, R.id.btn_returned, "field 'btnReturned'", Button.class);
        target.liControl = Utils.findRequiredViewAsType(source, R.id.li_control, "field 'liControl'", LinearLayout.class);
    }

    /**
     * Nulls every bound field so the activity stops holding its views; a second call throws
     * because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTitle = null;
        target.ivMore = null;
        target.tvPrinter = null;
        target.ivScan = null;
        target.liBatchScan = null;
        target.tvUnreachFee = null;
        target.tvCompleteDeliveryFee = null;
        target.tvReachFee = null;
        target.tvGoodsFee = null;
        target.tvTotalChargeTitle = null;
        target.tvTotalCharge = null;
        target.liStatistics = null;
        target.rvSettle = null;
        target.btnPaused = null;
        target.btnDelete = null;
        target.btnReturned = null;
        target.liControl = null;

        // Listeners are detached because each anonymous listener captures target and would
        // otherwise keep the activity reachable through its view.
        view2131624716.setOnClickListener(null);
        view2131624716 = null;
        view2131624137.setOnClickListener(null);
        view2131624137 = null;
        view2131624304.setOnClickListener(null);
        view2131624304 = null;

        // Clearing target last marks the binding as spent, which the null check at the top relies
        // on.
        this.target = null;
    }
}
