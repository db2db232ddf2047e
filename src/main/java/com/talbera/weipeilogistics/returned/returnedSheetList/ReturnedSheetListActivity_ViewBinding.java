/*
 * Connects a ReturnedSheetListActivity's views to its fields and sends clicks on some of them to
 * its handler methods. The constructor looks up each view in source by id and casts it to the
 * field's type. For clickable views it installs a DebouncingOnClickListener that calls the
 * matching method on target, and keeps the view in a private field. unbind is meant to follow the
 * constructor exactly once: it nulls every bound field on target, detaches the stored listeners
 * and drops target, so a second call throws.
 */
package com.talbera.weipeilogistics.returned.returnedSheetList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.widget.ExpandableLayout;

/**
 * T is bounded by ReturnedSheetListActivity, so a subclass of the activity can be bound with the
 * same field and handler set.
 */
public class ReturnedSheetListActivity_ViewBinding<T extends ReturnedSheetListActivity> implements Unbinder {
    /**
     * Held from construction until unbind, which sets it to null; that null is what the check at
     * the top of unbind detects.
     */
    protected T target;

    /**
     * The view… fields keep only the fourteen views that received a click listener, so unbind can
     * detach exactly those; views bound without a listener are reachable only through target's
     * fields.
     */
    private View view2131296977;
    private View view2131296821;
    private View view2131296822;
    private View view2131296300;
    private View view2131296301;
    private View view2131297092;
    private View view2131297177;
    private View view2131297178;
    private View view2131297180;
    private View view2131297179;
    private View view2131297181;
    private View view2131297174;
    private View view2131297172;
    private View view2131296691;

    @UiThread
    public ReturnedSheetListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // One local is reused for every view that needs both a field assignment and a listener, so
        // each lookup happens once.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131296977 = view;
        // The debouncing listener swallows a click that arrives before its re-enable step has run
        // on the main thread, so a fast double tap reaches back only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
        // Views with no click handler are found and cast in one call and are not stored in a view…
        // field, since unbind has no listener to remove from them.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
        target.srlReturnedRecord = Utils.findRequiredViewAsType(source, R.id.srl_returned_record, "field 'srlReturnedRecord'", SwipeRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.ivArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_1, "field 'ivArrow1'", ImageView.class);
        target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
        // The start-date row is bound as a RelativeLayout, and a tap anywhere on it goes to
        // onClickStartDate.
        view = Utils.findRequiredView(source, R.id.rl_start_date, "field 'rlStartDate' and method 'onClickStartDate'");
        target.rlStartDate = Utils.castView(view, R.id.rl_start_date, "field 'rlStartDate'", RelativeLayout.class);
        view2131296821 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStartDate(p0);
            }
        });
        target.ivArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_2, "field 'ivArrow2'", ImageView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        // Mirrors the start-date row: the end-date row sends its clicks to onClickEndDate.
        view = Utils.findRequiredView(source, R.id.rl_end_date, "field 'rlEndDate' and method 'onClickEndDate'");
        target.rlEndDate = Utils.castView(view, R.id.rl_end_date, "field 'rlEndDate'", RelativeLayout.class);
        view2131296822 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEndDate(p0);
            }
        });
        // The confirm and reset buttons of the date filter call separate handlers,
        // onClickConfirmDateFilter and onClickResetDateFilter.
        view = Utils.findRequiredView(source, R.id.btn_date_confirm, "field 'btnDateConfirm' and method 'onClickConfirmDateFilter'");
        target.btnDateConfirm = Utils.castView(view, R.id.btn_date_confirm, "field 'btnDateConfirm'", Button.class);
        view2131296300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConfirmDateFilter(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_date_reset, "field 'btnDateReset' and method 'onClickResetDateFilter'");
        target.btnDateReset = Utils.castView(view, R.id.btn_date_reset, "field 'btnDateReset'", Button.class);
        view2131296301 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickResetDateFilter(p0);
            }
        });
        target.liDateSelectRoot = Utils.findRequiredViewAsType(source, R.id.li_date_select_root, "field 'liDateSelectRoot'", LinearLayout.class);
        // The shade is assigned without castView, so the field takes the plain View, and its
        // clicks go to clickShade.
        view = Utils.findRequiredView(source, R.id.view_shade_date, "field 'viewShadeDate' and method 'clickShade'");
        target.viewShadeDate = view;
        view2131297092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShade(p0);
            }
        });
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
        // elStatus is an ExpandableLayout that is itself clickable, so taps on the whole block
        // reach onClickStatusButton.
        view = Utils.findRequiredView(source, R.id.el_status, "field 'elStatus' and method 'onClickStatusButton'");
        target.elStatus = Utils.castView(view, R.id.el_status, "field 'elStatus'", ExpandableLayout.class);
        view2131297177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStatusButton(p0);
            }
        });
        // Each status option below has its own handler, so target can tell the choices apart by
        // method rather than by inspecting the view.
        view = Utils.findRequiredView(source, R.id.tv_all_status, "field 'tvAllStatus' and method 'onSelectAllStatus'");
        target.tvAllStatus = Utils.castView(view, R.id.tv_all_status, "field 'tvAllStatus'", TextView.class);
        view2131297178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectAllStatus(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wait_return, "field 'tvWaitReturn' and method 'onSelectWaitStatus'");
        target.tvWaitReturn = Utils.castView(view, R.id.tv_wait_return, "field 'tvWaitReturn'", TextView.class);
        view2131297180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectWaitStatus(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wait_confirm, "field 'tvWaitConfirm' and method 'onSelectWaitConfirm'");
        target.tvWaitConfirm = Utils.castView(view, R.id.tv_wait_confirm, "field 'tvWaitConfirm'", TextView.class);
        view2131297179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectWaitConfirm(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finish_return_cash, "field 'tvFinishReturnCash' and method 'onSelectFinishReturnCash'");
        target.tvFinishReturnCash = Utils.castView(view, R.id.tv_finish_return_cash, "field 'tvFinishReturnCash'", TextView.class);
        view2131297181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectFinishReturnCash(p0);
            }
        });
        // tvReturnCashFail is bound as a field only; unlike the status options around it, it gets
        // no listener and has no view… field.
        target.tvReturnCashFail = Utils.findRequiredViewAsType(source, R.id.tv_return_cash_fail, "field 'tvReturnCashFail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel_return_cash, "field 'tvCancelReturnCash' and method 'onSelectCancelReturnCash'");
        target.tvCancelReturnCash = Utils.castView(view, R.id.tv_cancel_return_cash, "field 'tvCancelReturnCash'", TextView.class);
        view2131297174 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectCancelReturnCash(p0);
            }
        });
        target.liStatusSelectRoot = Utils.findRequiredViewAsType(source, R.id.li_status_select_root, "field 'liStatusSelectRoot'", LinearLayout.class);
        // The status shade is kept as a plain View, like the date shade, and routes to
        // onClickStatusShadeView.
        view = Utils.findRequiredView(source, R.id.view_shade_status, "field 'viewShadeStatus' and method 'onClickStatusShadeView'");
        target.viewShadeStatus = view;
        view2131297172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStatusShadeView(p0);
            }
        });
        // elDate is the date counterpart of elStatus: an ExpandableLayout whose clicks go to
        // choseDate.
        view = Utils.findRequiredView(source, R.id.el_date, "field 'elDate' and method 'choseDate'");
        target.elDate = Utils.castView(view, R.id.el_date, "field 'elDate'", ExpandableLayout.class);
        view2131296691 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choseDate(p0);
            }
        });
        target.tvReturnIng = Utils.findRequiredViewAsType(source, R.id.tv_return_ing, "field 'tvReturnIng'", TextView.class);
        target.rlTitleRoot = Utils.findRequiredViewAsType(source, R.id.rl_title_root, "field 'rlTitleRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Copying target to a local and checking it makes a repeated unbind fail fast instead of
        // dereferencing null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the activity's hold on views of a layout that is no longer in
        // use.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvPrinter = null;
        target.rvRecord = null;
        target.srlReturnedRecord = null;
        target.tvEmpty = null;
        target.ivArrow1 = null;
        target.tvStartDate = null;
        target.rlStartDate = null;
        target.ivArrow2 = null;
        target.tvEndDate = null;
        target.rlEndDate = null;
        target.btnDateConfirm = null;
        target.btnDateReset = null;
        target.liDateSelectRoot = null;
        target.viewShadeDate = null;
        target.ivMore = null;
        target.ivScan = null;
        target.elStatus = null;
        target.tvAllStatus = null;
        target.tvWaitReturn = null;
        target.tvWaitConfirm = null;
        target.tvFinishReturnCash = null;
        target.tvReturnCashFail = null;
        target.tvCancelReturnCash = null;
        target.liStatusSelectRoot = null;
        target.viewShadeStatus = null;
        target.elDate = null;
        target.tvReturnIng = null;
        target.rlTitleRoot = null;

        // Each anonymous listener captures target, so removing it breaks the view-to-activity
        // reference before the stored view is dropped. The listeners must be cleared here, while
        // the view… fields still hold the views.
        view2131296977.setOnClickListener(null);
        view2131296977 = null;
        view2131296821.setOnClickListener(null);
        view2131296821 = null;
        view2131296822.setOnClickListener(null);
        view2131296822 = null;
        view2131296300.setOnClickListener(null);
        view2131296300 = null;
        view2131296301.setOnClickListener(null);
        view2131296301 = null;
        view2131297092.setOnClickListener(null);
        view2131297092 = null;
        view2131297177.setOnClickListener(null);
        view2131297177 = null;
        view2131297178.setOnClickListener(null);
        view2131297178 = null;
        view2131297180.setOnClickListener(null);
        view2131297180 = null;
        view2131297179.setOnClickListener(null);
        view2131297179 = null;
        view2131297181.setOnClickListener(null);
        view2131297181 = null;
        view2131297174.setOnClickListener(null);
        view2131297174 = null;
        view2131297172.setOnClickListener(null);
        view2131297172 = null;
        view2131296691.setOnClickListener(null);
        view2131296691 = null;

        // Cleared last, so the null check at the top of unbind only trips once the whole teardown
        // has run.
        this.target = null;
    }
}
