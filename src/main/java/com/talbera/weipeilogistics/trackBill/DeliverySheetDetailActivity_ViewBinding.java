/*
 * Fills the view fields of a DeliverySheetDetailActivity from a laid-out view tree and sends
 * clicks on sixteen of those views to handler methods on the same activity. Later it undoes all of
 * that. The constructor looks up each view by id under the given root, casts it to the field's
 * widget type and stores it on the target. For each clickable view it also keeps the view in a
 * private field and attaches a debouncing listener that passes the clicked view to one target
 * method. unbind() clears every target field, detaches each stored listener and drops the target,
 * so a second call throws.
 */
package com.talbera.weipeilogistics.trackBill;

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

/**
 * The type parameter lets a subclass of DeliverySheetDetailActivity be bound, while the target's
 * own fields and handler methods stay reachable without casts.
 */
public class DeliverySheetDetailActivity_ViewBinding<T extends DeliverySheetDetailActivity> implements Unbinder {
    /**
     * Holds the activity being bound from construction until unbind(). The null check in unbind()
     * treats a null here as "already unbound".
     */
    protected T target;
    /**
     * Each of the sixteen View fields, named as they stand, keeps one clickable view so that
     * unbind() can remove the listener set on it. Views without a click handler get no such field,
     * because their fields on the target are simply nulled.
     */
    private View view2131624409;
    private View view2131624716;
    private View view2131624614;
    private View view2131624616;
    private View view2131624608;
    private View view2131624648;
    private View view2131624649;
    private View view2131624650;
    private View view2131624651;
    private View view2131624610;
    private View view2131624652;
    private View view2131624715;
    private View view2131624611;
    private View view2131624613;
    private View view2131624615;
    private View view2131624609;

    /**
     * Must run on the main thread because it touches views and sets listeners. Every lookup is a
     * required one: if the root holds no view with a given id, or the view is not of the requested
     * class, the ButterKnife Utils call throws. The quoted description string names the field and
     * method, and it goes into that error message. This means a layout change that drops or
     * retypes any of these ids fails here, at bind time, rather than later with a null field.
     */
    @UiThread
    public DeliverySheetDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Plain binding pattern: find the view by id under source, cast it to the given class and
        // assign it straight to the target field, with no listener.
        target.tvLose = Utils.findRequiredViewAsType(source, R.id.tv_lose, "field 'tvLose'", TextView.class);
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
        // The local is reused by every clickable binding below. Each one follows the same order:
        // find once, cast into the target field, remember the same View object in a private field,
        // then attach the listener.
        View view;
        // findRequiredView runs separately from castView here, so that the uncast View can be both
        // stored for unbind() and given the click listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'back'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        view2131624409 = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been released on the main thread. A fast double tap on the back icon therefore calls
        // back() once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous listener captures the final constructor parameter target. That is
                // why unbind() must clear the listener, or the view would keep the activity
                // reachable.
                target.back(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Same clickable pattern as the back icon, with the print handler receiving the tapped
        // view.
        view = Utils.findRequiredView(source, R.id.tv_printer, "field 'mTvPrinter' and method 'onClickPrintButton'");
        target.mTvPrinter = Utils.castView(view, R.id.tv_printer, "field 'mTvPrinter'", TextView.class);
        view2131624716 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPrintButton(p0);
            }
        });
        target.mTvBillNumber = Utils.findRequiredViewAsType(source, R.id.tv_bill_number, "field 'mTvBillNumber'", TextView.class);
        target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
        target.mTvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'mTvReceiveTime'", TextView.class);
        target.mTvOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'mTvOrigin'", TextView.class);
        target.mTvTerminal = Utils.findRequiredViewAsType(source, R.id.tv_terminal, "field 'mTvTerminal'", TextView.class);
        target.mTvDeliverName = Utils.findRequiredViewAsType(source, R.id.tv_deliver_name, "field 'mTvDeliverName'", TextView.class);
        // Tapping the sender's phone text calls deliverPhone with that TextView, so the handler
        // can read the shown number from it if it chooses.
        view = Utils.findRequiredView(source, R.id.tv_deliver_phone, "field 'mTvDeliverPhone' and method 'deliverPhone'");
        target.mTvDeliverPhone = Utils.castView(view, R.id.tv_deliver_phone, "field 'mTvDeliverPhone'", TextView.class);
        view2131624614 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deliverPhone(p0);
            }
        });
        target.mTvDeliverAddress = Utils.findRequiredViewAsType(source, R.id.tv_deliver_address, "field 'mTvDeliverAddress'", TextView.class);
        // The container around the sender details is bound as a LinearLayout, so the layout's view
        // for this id must be a LinearLayout or a subclass of it.
        target.mLiShowDeliver = Utils.findRequiredViewAsType(source, R.id.li_show_deliver, "field 'mLiShowDeliver'", LinearLayout.class);
        target.mTvReceivingName = Utils.findRequiredViewAsType(source, R.id.tv_receiving_name, "field 'mTvReceivingName'", TextView.class);
        // Same pattern for the receiver's phone, routed to receiverPhone.
        view = Utils.findRequiredView(source, R.id.tv_receiving_phone, "field 'mTvReceivingPhone' and method 'receiverPhone'");
        target.mTvReceivingPhone = Utils.castView(view, R.id.tv_receiving_phone, "field 'mTvReceivingPhone'", TextView.class);
        view2131624616 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.receiverPhone(p0);
            }
        });
        target.mTvReceivingAddress = Utils.findRequiredViewAsType(source, R.id.tv_receiving_address, "field 'mTvReceivingAddress'", TextView.class);
        target.mLiShowReceiving = Utils.findRequiredViewAsType(source, R.id.li_show_receiving, "field 'mLiShowReceiving'", LinearLayout.class);
        target.mTvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'mTvPayMethod'", TextView.class);
        // This container and the three freight rows below are bound as RelativeLayout, not
        // LinearLayout. Changing their layout type means changing the class argument too, or
        // binding throws.
        target.rlPaymentWay = Utils.findRequiredViewAsType(source, R.id.rl_payment_way, "field 'rlPaymentWay'", RelativeLayout.class);
        target.mTvUnreachFreightCollect = Utils.findRequiredViewAsType(source, R.id.tv_unreach_freight_collect, "field 'mTvUnreachFreightCollect'", TextView.class);
        target.mTvUnreachFreightPrice = Utils.findRequiredViewAsType(source, R.id.tv_unreach_freight_price, "field 'mTvUnreachFreightPrice'", TextView.class);
        target.mLiUnreachFreightCollect = Utils.findRequiredViewAsType(source, R.id.li_unreach_freight_collect, "field 'mLiUnreachFreightCollect'", RelativeLayout.class);
        target.mTvReachFreightCollect = Utils.findRequiredViewAsType(source, R.id.tv_reach_freight_collect, "field 'mTvReachFreightCollect'", TextView.class);
        target.mTvReachFreightPrice = Utils.findRequiredViewAsType(source, R.id.tv_reach_freight_price, "field 'mTvReachFreightPrice'", TextView.class);
        target.mLiReachFreightCollect = Utils.findRequiredViewAsType(source, R.id.li_reach_freight_collect, "field 'mLiReachFreightCollect'", RelativeLayout.class);
        target.mTvCollectionPayment = Utils.findRequiredViewAsType(source, R.id.tv_collection_payment, "field 'mTvCollectionPayment'", TextView.class);
        target.mTvGoodsFeeFactorage = Utils.findRequiredViewAsType(source, R.id.tv_goods_fee_factorage, "field 'mTvGoodsFeeFactorage'", TextView.class);
        target.mTvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'mTvBrandName'", TextView.class);
        target.mTvPackaging = Utils.findRequiredViewAsType(source, R.id.tv_packaging, "field 'mTvPackaging'", TextView.class);
        target.mTvOtherChose = Utils.findRequiredViewAsType(source, R.id.tv_other_chose, "field 'mTvOtherChose'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
        target.mTvFreightFee = Utils.findRequiredViewAsType(source, R.id.tv_freight_fee, "field 'mTvFreightFee'", TextView.class);
        target.mTvGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_goods_fee, "field 'mTvGoodsFee'", TextView.class);
        target.mTvTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_title, "field 'mTvTotalTitle'", TextView.class);
        target.mTvTotalPriceText = Utils.findRequiredViewAsType(source, R.id.tv_total_price_text, "field 'mTvTotalPriceText'", TextView.class);
        target.mLiTotalLayout = Utils.findRequiredViewAsType(source, R.id.li_total_layout, "field 'mLiTotalLayout'", LinearLayout.class);
        // The list view and the pull-to-refresh container are bound with the support-library
        // widget classes imported above, so the layout must use those same classes.
        target.mRvLogList = Utils.findRequiredViewAsType(source, R.id.rv_log_list, "field 'mRvLogList'", RecyclerView.class);
        target.mSrlSheetDetailLayout = Utils.findRequiredViewAsType(source, R.id.srl_sheet_detail_layout, "field 'mSrlSheetDetailLayout'", SwipeRefreshLayout.class);
        // A LinearLayout is used as a click target here. The whole row forwards to billCancel, not
        // just a button inside it.
        view = Utils.findRequiredView(source, R.id.li_bill_cancel, "field 'liBillCancel' and method 'billCancel'");
        target.liBillCancel = Utils.castView(view, R.id.li_bill_cancel, "field 'liBillCancel'", LinearLayout.class);
        view2131624608 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.billCancel(p0);
            }
        });
        // The next four buttons each forward to their own bill action: update, return, sorting and
        // sign. Each of them gets its own remembered View so that its listener can be removed in
        // unbind().
        view = Utils.findRequiredView(source, R.id.btn_bill_update, "field 'btnBillUpdate' and method 'billUpdate'");
        target.btnBillUpdate = Utils.castView(view, R.id.btn_bill_update, "field 'btnBillUpdate'", Button.class);
        view2131624648 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.billUpdate(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bill_return, "field 'btnBillReturn' and method 'billReturn'");
        target.btnBillReturn = Utils.castView(view, R.id.btn_bill_return, "field 'btnBillReturn'", Button.class);
        view2131624649 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.billReturn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bill_sorting, "field 'btnBillSorting' and method 'billSorting'");
        target.btnBillSorting = Utils.castView(view, R.id.btn_bill_sorting, "field 'btnBillSorting'", Button.class);
        view2131624650 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.billSorting(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bill_sign, "field 'btnBillSign' and method 'billSign'");
        target.btnBillSign = Utils.castView(view, R.id.btn_bill_sign, "field 'btnBillSign'", Button.class);
        view2131624651 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.billSign(p0);
            }
        });
        // The outermost layout of the screen is also looked up under source and stored, like any
        // other child.
        target.activityTrackBillDetail = Utils.findRequiredViewAsType(source, R.id.activity_track_bill_detail, "field 'activityTrackBillDetail'", LinearLayout.class);
        // A second clickable LinearLayout row, forwarding to billPause.
        view = Utils.findRequiredView(source, R.id.li_bill_pause, "field 'liBillPause' and method 'billPause'");
        target.liBillPause = Utils.castView(view, R.id.li_bill_pause, "field 'liBillPause'", LinearLayout.class);
        view2131624610 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.billPause(p0);
            }
        });
        // The resume button is bound and wired the same way as the other bill action buttons
        // above.
        view = Utils.findRequiredView(source, R.id.btn_bill_resume_trading, "field 'btnBillResumeTrading' and method 'resumeTrading'");
        target.btnBillResumeTrading = Utils.castView(view, R.id.btn_bill_resume_trading, "field 'btnBillResumeTrading'", Button.class);
        view2131624652 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resumeTrading(p0);
            }
        });
        // The field name and the id differ here: the field is mTvReceivingRegionName, but the view
        // is found under tv_region_name. A search for either name alone will miss the other.
        target.mTvReceivingRegionName = Utils.findRequiredViewAsType(source, R.id.tv_region_name, "field 'mTvReceivingRegionName'", TextView.class);
        // The image at iv_more forwards its clicks to newReturnBill, so the handler name, not the
        // field name, tells what a tap starts.
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'newReturnBill'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        view2131624715 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.newReturnBill(p0);
            }
        });
        target.tvPausePrompt = Utils.findRequiredViewAsType(source, R.id.tv_pause_prompt, "field 'tvPausePrompt'", TextView.class);
        target.mTvBackFreightCollect = Utils.findRequiredViewAsType(source, R.id.tv_back_freight_collect, "field 'mTvBackFreightCollect'", TextView.class);
        target.mTvBackFreightPrice = Utils.findRequiredViewAsType(source, R.id.tv_back_freight_price, "field 'mTvBackFreightPrice'", TextView.class);
        target.mLiBackFreightCollect = Utils.findRequiredViewAsType(source, R.id.li_back_freight_collect, "field 'mLiBackFreightCollect'", RelativeLayout.class);
        // A clickable row forwarding to gotoReturnedSheet. Its text is bound separately below as
        // tvCheckReturnSheet.
        view = Utils.findRequiredView(source, R.id.li_check_return_sheet, "field 'liCheckReturnSheet' and method 'gotoReturnedSheet'");
        target.liCheckReturnSheet = Utils.castView(view, R.id.li_check_return_sheet, "field 'liCheckReturnSheet'", LinearLayout.class);
        view2131624611 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoReturnedSheet(p0);
            }
        });
        target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tvAppointment'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
        target.tvTransfer = Utils.findRequiredViewAsType(source, R.id.tv_transfer, "field 'tvTransfer'", TextView.class);
        target.tvSettle = Utils.findRequiredViewAsType(source, R.id.tv_settle, "field 'tvSettle'", TextView.class);
        target.tvCheckReturnSheet = Utils.findRequiredViewAsType(source, R.id.tv_check_return_sheet, "field 'tvCheckReturnSheet'", TextView.class);
        // Though named like buttons, this field and the next are cast to TextView. Any TextView
        // subclass in the layout, a Button included, passes the check.
        view = Utils.findRequiredView(source, R.id.btn_update_sender, "field 'btnUpdateSender' and method 'updateSender'");
        target.btnUpdateSender = Utils.castView(view, R.id.btn_update_sender, "field 'btnUpdateSender'", TextView.class);
        view2131624613 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateSender(p0);
            }
        });
        // Same as the sender edit control, but routed to updateReceiver.
        view = Utils.findRequiredView(source, R.id.btn_update_receiver, "field 'btnUpdateReceiver' and method 'updateReceiver'");
        target.btnUpdateReceiver = Utils.castView(view, R.id.btn_update_receiver, "field 'btnUpdateReceiver'", TextView.class);
        view2131624615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateReceiver(p0);
            }
        });
        target.tvScheduledBus = Utils.findRequiredViewAsType(source, R.id.tv_scheduled_bus, "field 'tvScheduledBus'", TextView.class);
        // The scan icon is only bound, with no click handler here, so it gets no remembered View
        // and no listener to clear.
        target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
        target.tvPauseCategory = Utils.findRequiredViewAsType(source, R.id.tv_pause_category, "field 'tvPauseCategory'", TextView.class);
        target.liPauseInfo = Utils.findRequiredViewAsType(source, R.id.li_pause_info, "field 'liPauseInfo'", LinearLayout.class);
        // The last of the sixteen clickable views, a LinearLayout row that forwards to
        // restoreCancelSheet.
        view = Utils.findRequiredView(source, R.id.li_bill_restore_cancel_sheet, "field 'liBillRestoreCancelSheet' and method 'restoreCancelSheet'");
        target.liBillRestoreCancelSheet = Utils.castView(view, R.id.li_bill_restore_cancel_sheet, "field 'liBillRestoreCancelSheet'", LinearLayout.class);
        view2131624609 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.restoreCancelSheet(p0);
            }
        });
        // The final plain binding. After it, every declared target field that this class handles
        // holds a view from source.
        target.tvMonthly = Utils.findRequiredViewAsType(source, R.id.tv_monthly, "field 'tvMonthly'", TextView.class);
    }

    /**
     * Subclasses that override this must call super, as the annotation requires, so that the
     * fields, listeners and target are all released.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local so the checks and clears below work on one value, even
        // though this.target is nulled at the end.
        T target = this.target;
        // Guards against unbinding twice. The first successful call leaves this.target null, so
        // any later call stops here with an IllegalStateException instead of failing on the
        // already-cleared View fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field lets the activity drop its references to the view tree. Code
        // in the activity that reads these fields after unbind() gets null.
        target.tvLose = null;
        target.tvUpdate = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvPrinter = null;
        target.mTvBillNumber = null;
        target.mTvCode = null;
        target.mTvReceiveTime = null;
        target.mTvOrigin = null;
        target.mTvTerminal = null;
        target.mTvDeliverName = null;
        target.mTvDeliverPhone = null;
        target.mTvDeliverAddress = null;
        target.mLiShowDeliver = null;
        target.mTvReceivingName = null;
        target.mTvReceivingPhone = null;
        target.mTvReceivingAddress = null;
        target.mLiShowReceiving = null;
        target.mTvPayMethod = null;
        target.rlPaymentWay = null;
        target.mTvUnreachFreightCollect = null;
        target.mTvUnreachFreightPrice = null;
        target.mLiUnreachFreightCollect = null;
        target.mTvReachFreightCollect = null;
        target.mTvReachFreightPrice = null;
        target.mLiReachFreightCollect = null;
        target.mTvCollectionPayment = null;
        target.mTvGoodsFeeFactorage = null;
        target.mTvBrandName = null;
        target.mTvPackaging = null;
        target.mTvOtherChose = null;
        target.mTvCount = null;
        target.mTvComment = null;
        target.mTvFreightFee = null;
        target.mTvGoodsFee = null;
        target.mTvTotalTitle = null;
        target.mTvTotalPriceText = null;
        target.mLiTotalLayout = null;
        target.mRvLogList = null;
        target.mSrlSheetDetailLayout = null;
        target.liBillCancel = null;
        target.btnBillUpdate = null;
        target.btnBillReturn = null;
        target.btnBillSorting = null;
        target.btnBillSign = null;
        target.activityTrackBillDetail = null;
        target.liBillPause = null;
        target.btnBillResumeTrading = null;
        target.mTvReceivingRegionName = null;
        target.ivMore = null;
        target.tvPausePrompt = null;
        target.mTvBackFreightCollect = null;
        target.mTvBackFreightPrice = null;
        target.mLiBackFreightCollect = null;
        target.liCheckReturnSheet = null;
        target.tvAppointment = null;
        target.tvStatus = null;
        target.tvReturn = null;
        target.tvTransfer = null;
        target.tvSettle = null;
        target.tvCheckReturnSheet = null;
        target.btnUpdateSender = null;
        target.btnUpdateReceiver = null;
        target.tvScheduledBus = null;
        target.ivScan = null;
        target.tvPauseCategory = null;
        target.liPauseInfo = null;
        target.liBillRestoreCancelSheet = null;
        target.tvMonthly = null;

        // Each remembered view loses its listener before the field is cleared. This breaks the
        // chain from view to anonymous listener to activity, and a later tap on a view that is
        // still displayed calls no handler. The pairs must stay in step with the sixteen listeners
        // set in the constructor.
        view2131624409.setOnClickListener(null);
        view2131624409 = null;
        view2131624716.setOnClickListener(null);
        view2131624716 = null;
        view2131624614.setOnClickListener(null);
        view2131624614 = null;
        view2131624616.setOnClickListener(null);
        view2131624616 = null;
        view2131624608.setOnClickListener(null);
        view2131624608 = null;
        view2131624648.setOnClickListener(null);
        view2131624648 = null;
        view2131624649.setOnClickListener(null);
        view2131624649 = null;
        view2131624650.setOnClickListener(null);
        view2131624650 = null;
        view2131624651.setOnClickListener(null);
        view2131624651 = null;
        view2131624610.setOnClickListener(null);
        view2131624610 = null;
        view2131624652.setOnClickListener(null);
        view2131624652 = null;
        view2131624715.setOnClickListener(null);
        view2131624715 = null;
        view2131624611.setOnClickListener(null);
        view2131624611 = null;
        view2131624613.setOnClickListener(null);
        view2131624613 = null;
        view2131624615.setOnClickListener(null);
        view2131624615 = null;
        view2131624609.setOnClickListener(null);
        view2131624609 = null;

        // Cleared last, so if any earlier step threw, target stays set and the guard above would
        // still allow another unbind() attempt.
        this.target = null;
    }
}
