/*
 * Connects the views of the truck loading detail screen to fields of its activity and forwards
 * their clicks to the activity's handler methods. The constructor looks up each view by id inside
 * the given root view and stores it on the target. For each clickable view it also installs a
 * debouncing click listener and keeps a private reference to that view. unbind() reverses this: it
 * nulls the target's view fields, detaches each listener it installed, and then drops the target.
 * A second call to unbind() therefore throws.
 */
package com.talbera.weipeilogistics.truckLoading.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.talbera.weipeilogistics.widget.ExpandableLayout;

/**
 * 装车单详情
 */

public class TruckLoadingDetailActivity_ViewBinding<T extends TruckLoadingDetailActivity> implements Unbinder {
    /**
     * The activity whose fields are filled. unbind() sets it to null, and that is how a repeated
     * unbind is detected.
     */
    protected T target;
    /**
     * Views that received a click listener are also kept here, apart from the target's fields.
     * unbind() can then still reach them to remove the listener after it has nulled the target's
     * fields.
     */
    private View ivBackView;
    private View tvPrinterView;
    private View btnPrintView;
    private View btnDeleteView;
    private View elLineView;
    private View elScheduleBusView;
    private View elDeliverWayView;
    private View tvCancelLineListView;
    private View tvConfirmLineListView;
    private View tvCancelScheduleBusView;
    private View tvConfirmScheduleBusView;
    private View viewShadeLineView;
    private View viewShadeScheduleBusView;
    private View viewShadeDeliverWayView;
    private View tvAllDeliverWayView;
    private View tvDeliverView;
    private View tvFetchView;

    /**
     * The annotation marks the constructor for the main thread, since it reads views and attaches
     * listeners to them.
     */
    @UiThread
    public TruckLoadingDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each view that needs both a typed field and a click listener. The untyped
        // view is looked up once, then cast for the field and also kept for unbind().
        View view;
        // findRequiredView throws with a message containing the description string if source has
        // no view with this id. A layout missing any id listed here stops binding at that point,
        // with the earlier fields already set.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'ivBack'");
        // castView checks the found view against ImageView and throws, naming the field, if the
        // layout puts another view type at this id.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener passes a click on to doClick only when no other debounced
        // click is still pending, so a fast double tap runs ivBack once. The final target
        // parameter lets the anonymous class call into the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivBack(p0);
            }
        });
        // Views with no handler are looked up and cast in one call and get no private copy, since
        // there is no listener to remove later.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        // The printer text view forwards to manager(), whose name does not follow the view's name.
        // Renaming that method in the activity requires changing this call too.
        view = Utils.findRequiredView(source, R.id.tv_printer, "field 'tvPrinter' and method 'manager'");
        target.tvPrinter = Utils.castView(view, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
        tvPrinterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.manager(p0);
            }
        });
        target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
        target.rvWaybill = Utils.findRequiredViewAsType(source, R.id.rv_waybill, "field 'rvWaybill'", RecyclerView.class);
        target.srlTruckDetail = Utils.findRequiredViewAsType(source, R.id.srl_truck_detail, "field 'srlTruckDetail'", SwipeRefreshLayout.class);
        // The button bound as btnPrint forwards to addWaybillSheet. When tracing this click,
        // follow the handler name rather than the field name.
        view = Utils.findRequiredView(source, R.id.btn_print, "field 'btnPrint' and method 'addWaybillSheet'");
        target.btnPrint = Utils.castView(view, R.id.btn_print, "field 'btnPrint'", Button.class);
        btnPrintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addWaybillSheet(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'deleteWaybillSheet'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteWaybillSheet(p0);
            }
        });
        // liManager and the origin, terminal, date and time text views are bound for display only
        // and get no click handling in this class.
        target.liManager = Utils.findRequiredViewAsType(source, R.id.li_manager, "field 'liManager'", LinearLayout.class);
        target.tvOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'tvOrigin'", TextView.class);
        target.tvTerminal = Utils.findRequiredViewAsType(source, R.id.tv_terminal, "field 'tvTerminal'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // Each of the three ExpandableLayout headers toggles its own selection through a separate
        // handler. The cast requires the project's ExpandableLayout, or a subclass, at these ids.
        view = Utils.findRequiredView(source, R.id.el_line, "field 'elLine' and method 'onToggleLineSelect'");
        target.elLine = Utils.castView(view, R.id.el_line, "field 'elLine'", ExpandableLayout.class);
        elLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToggleLineSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.el_schedule_bus, "field 'elScheduleBus' and method 'onToggleScheduleBusSelect'");
        target.elScheduleBus = Utils.castView(view, R.id.el_schedule_bus, "field 'elScheduleBus'", ExpandableLayout.class);
        elScheduleBusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToggleScheduleBusSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.el_deliver_way, "field 'elDeliverWay' and method 'onToggleDeliverWaySelect'");
        target.elDeliverWay = Utils.castView(view, R.id.el_deliver_way, "field 'elDeliverWay'", ExpandableLayout.class);
        elDeliverWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToggleDeliverWaySelect(p0);
            }
        });
        // The list RecyclerViews are bound as plain fields, and no adapter or layout manager is
        // set on them here.
        target.rvLineList = Utils.findRequiredViewAsType(source, R.id.rv_line_list, "field 'rvLineList'", RecyclerView.class);
        // Although named like text views, the cancel and confirm controls for the line list and
        // the schedule bus list are cast to Button. Each of these ids must therefore hold a Button
        // or a subclass of it in the layout.
        view = Utils.findRequiredView(source, R.id.tv_cancel_line_list, "field 'tvCancelLineList' and method 'onCancelLineSelect'");
        target.tvCancelLineList = Utils.castView(view, R.id.tv_cancel_line_list, "field 'tvCancelLineList'", Button.class);
        tvCancelLineListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelLineSelect(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_line_list, "field 'tvConfirmLineList' and method 'onConfirmLineSelect'");
        target.tvConfirmLineList = Utils.castView(view, R.id.tv_confirm_line_list, "field 'tvConfirmLineList'", Button.class);
        tvConfirmLineListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmLineSelect(p0);
            }
        });
        target.rvScheduleBusList = Utils.findRequiredViewAsType(source, R.id.rv_schedule_bus_list, "field 'rvScheduleBusList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel_schedule_bus, "field 'tvCancelScheduleBus' and method 'onCancelScheduleBus'");
        target.tvCancelScheduleBus = Utils.castView(view, R.id.tv_cancel_schedule_bus, "field 'tvCancelScheduleBus'", Button.class);
        tvCancelScheduleBusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelScheduleBus(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_schedule_bus, "field 'tvConfirmScheduleBus' and method 'onConfirmScheduleBus'");
        target.tvConfirmScheduleBus = Utils.castView(view, R.id.tv_confirm_schedule_bus, "field 'tvConfirmScheduleBus'", Button.class);
        tvConfirmScheduleBusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmScheduleBus(p0);
            }
        });
        target.liLineSelectRoot = Utils.findRequiredViewAsType(source, R.id.li_line_select_root, "field 'liLineSelectRoot'", LinearLayout.class);
        target.liScheduleBusRoot = Utils.findRequiredViewAsType(source, R.id.li_schedule_bus_root, "field 'liScheduleBusRoot'", LinearLayout.class);
        // The shade views are stored as plain View with no cast, so any view type at these ids is
        // accepted. A click on each shade forwards to its own handler.
        view = Utils.findRequiredView(source, R.id.view_shade_line, "field 'viewShadeLine' and method 'clickLineShadeDate'");
        target.viewShadeLine = view;
        viewShadeLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLineShadeDate(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_shade_schedule_bus, "field 'viewShadeScheduleBus' and method 'clickLineShadeScheduleBus'");
        target.viewShadeScheduleBus = view;
        viewShadeScheduleBusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLineShadeScheduleBus(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_shade_deliver_way, "field 'viewShadeDeliverWay' and method 'clickLineShadeDeliverWay'");
        target.viewShadeDeliverWay = view;
        viewShadeDeliverWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLineShadeDeliverWay(p0);
            }
        });
        // The three delivery way options (all, deliver, fetch) are TextViews that each forward to
        // a separate selection handler.
        view = Utils.findRequiredView(source, R.id.tv_all_deliver_way, "field 'tvAllDeliverWay' and method 'onSelectAllDeliverWay'");
        target.tvAllDeliverWay = Utils.castView(view, R.id.tv_all_deliver_way, "field 'tvAllDeliverWay'", TextView.class);
        tvAllDeliverWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectAllDeliverWay(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_deliver, "field 'tvDeliver' and method 'onSelectDeliverWay'");
        target.tvDeliver = Utils.castView(view, R.id.tv_deliver, "field 'tvDeliver'", TextView.class);
        tvDeliverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectDeliverWay(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fetch, "field 'tvFetch' and method 'onSelectFetchDeliverWay'");
        target.tvFetch = Utils.castView(view, R.id.tv_fetch, "field 'tvFetch'", TextView.class);
        tvFetchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectFetchDeliverWay(p0);
            }
        });
        // This is bound last, so if its id is missing the exception comes after every listener
        // above is already attached.
        target.liDeliverWaySelectRoot = Utils.findRequiredViewAsType(source, R.id.li_deliver_way_select_root, "field 'liDeliverWaySelectRoot'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the null check and all the field clearing below use the same
        // reference.
        T target = this.target;
        // this.target is nulled only at the end of unbind. A second call on the same binding
        // therefore lands here and throws instead of touching views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's fields releases its references to the view tree. Code in the
        // activity that reads these fields after unbind will see null.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivMore = null;
        target.tvPrinter = null;
        target.ivScan = null;
        target.rvWaybill = null;
        target.srlTruckDetail = null;
        target.btnPrint = null;
        target.btnDelete = null;
        target.liManager = null;
        target.tvOrigin = null;
        target.tvTerminal = null;
        target.tvDate = null;
        target.tvTime = null;
        target.elLine = null;
        target.elScheduleBus = null;
        target.elDeliverWay = null;
        target.rvLineList = null;
        target.tvCancelLineList = null;
        target.tvConfirmLineList = null;
        target.rvScheduleBusList = null;
        target.tvCancelScheduleBus = null;
        target.tvConfirmScheduleBus = null;
        target.liLineSelectRoot = null;
        target.liScheduleBusRoot = null;
        target.viewShadeLine = null;
        target.viewShadeScheduleBus = null;
        target.viewShadeDeliverWay = null;
        target.tvAllDeliverWay = null;
        target.tvDeliver = null;
        target.tvFetch = null;
        target.liDeliverWaySelectRoot = null;

        // Listeners are removed through the private copies because the target's fields were just
        // cleared. Each anonymous listener holds the activity, so a listener left on a view would
        // keep the activity reachable from that view.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvPrinterView.setOnClickListener(null);
        tvPrinterView = null;
        btnPrintView.setOnClickListener(null);
        btnPrintView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
        elLineView.setOnClickListener(null);
        elLineView = null;
        elScheduleBusView.setOnClickListener(null);
        elScheduleBusView = null;
        elDeliverWayView.setOnClickListener(null);
        elDeliverWayView = null;
        tvCancelLineListView.setOnClickListener(null);
        tvCancelLineListView = null;
        tvConfirmLineListView.setOnClickListener(null);
        tvConfirmLineListView = null;
        tvCancelScheduleBusView.setOnClickListener(null);
        tvCancelScheduleBusView = null;
        tvConfirmScheduleBusView.setOnClickListener(null);
        tvConfirmScheduleBusView = null;
        viewShadeLineView.setOnClickListener(null);
        viewShadeLineView = null;
        viewShadeScheduleBusView.setOnClickListener(null);
        viewShadeScheduleBusView = null;
        viewShadeDeliverWayView.setOnClickListener(null);
        viewShadeDeliverWayView = null;
        tvAllDeliverWayView.setOnClickListener(null);
        tvAllDeliverWayView = null;
        tvDeliverView.setOnClickListener(null);
        tvDeliverView = null;
        tvFetchView.setOnClickListener(null);
        tvFetchView = null;

        // After this the binding holds neither views nor the activity and cannot be reused.
        // Binding the views again needs a new instance.
        this.target = null;
    }
}
