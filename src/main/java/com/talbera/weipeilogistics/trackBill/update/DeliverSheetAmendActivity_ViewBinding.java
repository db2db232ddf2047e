/*
 * Connects a delivery-sheet amend screen to its layout by finding each view under a source view by
 * resource id, type-checking it and storing it in a field of the target. Eleven of those views
 * also get a click listener that forwards the clicked view to a matching method on the target. The
 * same eleven views are kept in private fields here, because unbind later needs them to detach
 * their listeners. The constructor must run once, before the target touches any bound field. After
 * that, unbind must be called exactly once, and it clears the target's fields, the listeners and
 * the stored target in that order.
 */
package com.talbera.weipeilogistics.trackBill.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.widget.ObservableScrollView;

/**
 * Implements the library's Unbinder contract, so the owner can hold an instance and release every
 * binding with one unbind call. The type parameter lets the same binder fill fields of the
 * activity or of any subclass of it.
 */
public class DeliverSheetAmendActivity_ViewBinding<T extends DeliverSheetAmendActivity> implements Unbinder {
    /**
     * The object whose fields are written and whose click methods are called. It stays set while
     * bindings are live and becomes null only at the end of unbind, which is the state unbind
     * checks to reject a second call.
     */
    protected T target;

    /**
     * Each of these View fields holds the same view that was also written into a target field.
     * They are needed because unbind nulls the target fields first and still has to reach these
     * views afterwards to remove their listeners.
     */
    private View backView;
    private View showDeliverView;
    private View showReceivingView;
    private View paymentMethodView;
    private View descriptionNameView;
    private View choseBusView;
    private View receiptReqView;
    private View deliverWayView;
    private View updateView;
    private View chosePackageInfoView;
    private View monthlyView;

    /**
     * Annotated for the UI thread because it reads and changes views, and Android views may only
     * be touched on the thread that created them.
     */
    @UiThread
    public DeliverSheetAmendActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // One local is reused for every clickable view, because the untyped view returned by the
        // lookup is needed twice: once to cast into the target field and once to attach the
        // listener.
        View view;
        // The description string names both the field and the handler method, so a failed lookup
        // produces an exception message that points at both. findRequiredView throws rather than
        // returning null when the id is absent under source.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
        // castView throws if the found view is not an ImageView, so a layout and field type
        // mismatch fails here at bind time instead of later at first use.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept so that unbind can still reach this view after target.ivBack has been set to null.
        backView = view;
        // A debouncing listener is used instead of a plain OnClickListener so that a rapid second
        // tap is dropped while an earlier click is still being handled. This keeps actions such as
        // back from firing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The listener captures the final target parameter and not the field. The call
                // still reaches the activity even after this.target is cleared, which is why
                // unbind removes the listener from the view as well.
                target.back(clickedView);
            }
        });
        // Views that only display or take input need no listener, so the lookup and the cast are
        // done in one call and no reference is kept here.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
        target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
        target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tvPlatform'", TextView.class);
        target.tvOddNumbers = Utils.findRequiredViewAsType(source, R.id.tv_odd_numbers, "field 'tvOddNumbers'", TextView.class);
        target.liReservationList = Utils.findRequiredViewAsType(source, R.id.li_reservation_list, "field 'liReservationList'", LinearLayout.class);
        target.tvWaybillNo = Utils.findRequiredViewAsType(source, R.id.tv_waybill_no, "field 'tvWaybillNo'", TextView.class);
        target.ivReservationList = Utils.findRequiredViewAsType(source, R.id.iv_reservation_list, "field 'ivReservationList'", ImageView.class);
        target.tvCoding = Utils.findRequiredViewAsType(source, R.id.tv_coding, "field 'tvCoding'", TextView.class);
        target.tvGatherTime = Utils.findRequiredViewAsType(source, R.id.tv_gather_time, "field 'tvGatherTime'", TextView.class);
        target.liWaybillInfo = Utils.findRequiredViewAsType(source, R.id.li_waybill_info, "field 'liWaybillInfo'", LinearLayout.class);
        target.tvDeliverName = Utils.findRequiredViewAsType(source, R.id.tv_deliver_name, "field 'tvDeliverName'", TextView.class);
        target.tvDeliverAddress = Utils.findRequiredViewAsType(source, R.id.tv_deliver_address, "field 'tvDeliverAddress'", TextView.class);
        target.tvDeliverStation = Utils.findRequiredViewAsType(source, R.id.tv_deliver_station, "field 'tvDeliverStation'", TextView.class);
        // The same find, cast, store and listen sequence is repeated for each clickable row. Each
        // row's click is routed to its own handler on the target, here updateDelivery.
        view = Utils.findRequiredView(source, R.id.li_show_deliver, "field 'liShowDeliver' and method 'updateDelivery'");
        target.liShowDeliver = Utils.castView(view, R.id.li_show_deliver, "field 'liShowDeliver'", LinearLayout.class);
        showDeliverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.updateDelivery(clickedView);
            }
        });
        target.tvReceivingName = Utils.findRequiredViewAsType(source, R.id.tv_receiving_name, "field 'tvReceivingName'", TextView.class);
        target.tvReceivingAddress = Utils.findRequiredViewAsType(source, R.id.tv_receiving_address, "field 'tvReceivingAddress'", TextView.class);
        target.tvReceivingStation = Utils.findRequiredViewAsType(source, R.id.tv_receiving_station, "field 'tvReceivingStation'", TextView.class);
        target.tvReceivingRegion = Utils.findRequiredViewAsType(source, R.id.tv_receiving_region, "field 'tvReceivingRegion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.li_show_receiving, "field 'liShowReceiving' and method 'updateReceiving'");
        target.liShowReceiving = Utils.castView(view, R.id.li_show_receiving, "field 'liShowReceiving'", LinearLayout.class);
        showReceivingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.updateReceiving(clickedView);
            }
        });
        target.tvOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'tvOrigin'", TextView.class);
        target.tvTerminal = Utils.findRequiredViewAsType(source, R.id.tv_terminal, "field 'tvTerminal'", TextView.class);
        target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
        // This row is bound as a RelativeLayout. The field type and the layout element must agree,
        // or the cast throws.
        view = Utils.findRequiredView(source, R.id.rl_payment_method, "field 'rlPaymentMethod' and method 'chosePaymentMethod'");
        target.rlPaymentMethod = Utils.castView(view, R.id.rl_payment_method, "field 'rlPaymentMethod'", RelativeLayout.class);
        paymentMethodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.chosePaymentMethod(clickedView);
            }
        });
        target.tvUnReachFee = Utils.findRequiredViewAsType(source, R.id.tv_un_reach_fee, "field 'tvUnReachFee'", TextView.class);
        // The fee inputs come in groups of a label TextView, an EditText and a wrapping
        // LinearLayout. The target can therefore change the text, the entry field or the whole row
        // independently.
        target.etUnReachFee = Utils.findRequiredViewAsType(source, R.id.et_un_reach_fee, "field 'etUnReachFee'", EditText.class);
        target.liUnReachFee = Utils.findRequiredViewAsType(source, R.id.li_un_reach_fee, "field 'liUnReachFee'", LinearLayout.class);
        target.tvReachFee = Utils.findRequiredViewAsType(source, R.id.tv_reach_fee, "field 'tvReachFee'", TextView.class);
        target.etReachFee = Utils.findRequiredViewAsType(source, R.id.et_reach_fee, "field 'etReachFee'", EditText.class);
        target.liReachFee = Utils.findRequiredViewAsType(source, R.id.li_reach_fee, "field 'liReachFee'", LinearLayout.class);
        target.tvBackFreight = Utils.findRequiredViewAsType(source, R.id.tv_back_freight, "field 'tvBackFreight'", TextView.class);
        target.etBackFreight = Utils.findRequiredViewAsType(source, R.id.et_back_freight, "field 'etBackFreight'", EditText.class);
        target.liBackFreight = Utils.findRequiredViewAsType(source, R.id.li_back_freight, "field 'liBackFreight'", LinearLayout.class);
        target.etGoodsFee = Utils.findRequiredViewAsType(source, R.id.et_goods_fee, "field 'etGoodsFee'", EditText.class);
        target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
        target.tvDescriptionName = Utils.findRequiredViewAsType(source, R.id.tv_description_name, "field 'tvDescriptionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.li_description_name, "field 'liDescriptionName' and method 'choseDescriptionName'");
        target.liDescriptionName = Utils.castView(view, R.id.li_description_name, "field 'liDescriptionName'", LinearLayout.class);
        descriptionNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.choseDescriptionName(clickedView);
            }
        });
        target.tvBus = Utils.findRequiredViewAsType(source, R.id.tv_bus, "field 'tvBus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.li_chose_bus, "field 'liChoseBus' and method 'choseBus'");
        target.liChoseBus = Utils.castView(view, R.id.li_chose_bus, "field 'liChoseBus'", LinearLayout.class);
        choseBusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.choseBus(clickedView);
            }
        });
        target.ivReceiptReq = Utils.findRequiredViewAsType(source, R.id.iv_receipt_req, "field 'ivReceiptReq'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_receipt_req, "field 'rlReceiptReq' and method 'receiptReq'");
        target.rlReceiptReq = Utils.castView(view, R.id.rl_receipt_req, "field 'rlReceiptReq'", RelativeLayout.class);
        receiptReqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.receiptReq(clickedView);
            }
        });
        target.tvOtherChose = Utils.findRequiredViewAsType(source, R.id.tv_other_chose, "field 'tvOtherChose'", TextView.class);
        // Although the id and field start with rl, the view is cast to LinearLayout. The layout
        // element must therefore be a LinearLayout or a subclass of it, or binding fails. Clicks
        // go to choseOther, not to a method named after the field.
        view = Utils.findRequiredView(source, R.id.rl_deliver_way, "field 'rlDeliverWay' and method 'choseOther'");
        target.rlDeliverWay = Utils.castView(view, R.id.rl_deliver_way, "field 'rlDeliverWay'", LinearLayout.class);
        deliverWayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.choseOther(clickedView);
            }
        });
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        target.liSummation = Utils.findRequiredViewAsType(source, R.id.li_summation, "field 'liSummation'", LinearLayout.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
        target.tvGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_goods_fee, "field 'tvGoodsFee'", TextView.class);
        target.tvSummarizeFee = Utils.findRequiredViewAsType(source, R.id.tv_summarize_fee, "field 'tvSummarizeFee'", TextView.class);
        // The update button's click goes to gather. Renaming either method means changing the name
        // in the forwarding call and in the description string.
        view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'gather'");
        target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gather(clickedView);
            }
        });
        // The scroll container is bound as the project's own ObservableScrollView. The layout must
        // use that class and not a plain ScrollView.
        target.slRoot = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'slRoot'", ObservableScrollView.class);
        target.tvPackageInfo = Utils.findRequiredViewAsType(source, R.id.tv_package_info, "field 'tvPackageInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.li_chose_package_info, "field 'liChosePackageInfo' and method 'chosePackageInfo'");
        target.liChosePackageInfo = Utils.castView(view, R.id.li_chose_package_info, "field 'liChosePackageInfo'", LinearLayout.class);
        chosePackageInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.chosePackageInfo(clickedView);
            }
        });
        target.tvMonthly = Utils.findRequiredViewAsType(source, R.id.tv_monthly, "field 'tvMonthly'", TextView.class);
        // Last of the eleven clickable views; it routes clicks to monthlySettle. Any clickable
        // view added later needs a matching field here and a matching detach step in unbind.
        view = Utils.findRequiredView(source, R.id.li_monthly, "field 'liMonthly' and method 'monthlySettle'");
        target.liMonthly = Utils.castView(view, R.id.li_monthly, "field 'liMonthly'", LinearLayout.class);
        monthlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.monthlySettle(clickedView);
            }
        });
    }

    /**
     * CallSuper requires any overriding unbind to call this one, so that the fields and listeners
     * are still cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        // Works on a local copy because this.target is only nulled at the very end, after all
        // fields have been cleared through the copy.
        T target = this.target;
        // Example: the first unbind call runs through and leaves this.target null, so a second
        // call on the same instance stops here with an exception instead of failing on the
        // already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field drops the owner's references to the view tree, so the views
        // can be collected while the owner object lives on. The owner must not use these fields
        // after unbind.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivMore = null;
        target.tvPrinter = null;
        target.ivScan = null;
        target.tvPlatform = null;
        target.tvOddNumbers = null;
        target.liReservationList = null;
        target.tvWaybillNo = null;
        target.ivReservationList = null;
        target.tvCoding = null;
        target.tvGatherTime = null;
        target.liWaybillInfo = null;
        target.tvDeliverName = null;
        target.tvDeliverAddress = null;
        target.tvDeliverStation = null;
        target.liShowDeliver = null;
        target.tvReceivingName = null;
        target.tvReceivingAddress = null;
        target.tvReceivingStation = null;
        target.tvReceivingRegion = null;
        target.liShowReceiving = null;
        target.tvOrigin = null;
        target.tvTerminal = null;
        target.tvPayMethod = null;
        target.rlPaymentMethod = null;
        target.tvUnReachFee = null;
        target.etUnReachFee = null;
        target.liUnReachFee = null;
        target.tvReachFee = null;
        target.etReachFee = null;
        target.liReachFee = null;
        target.tvBackFreight = null;
        target.etBackFreight = null;
        target.liBackFreight = null;
        target.etGoodsFee = null;
        target.etCount = null;
        target.tvDescriptionName = null;
        target.liDescriptionName = null;
        target.tvBus = null;
        target.liChoseBus = null;
        target.ivReceiptReq = null;
        target.rlReceiptReq = null;
        target.tvOtherChose = null;
        target.rlDeliverWay = null;
        target.etComment = null;
        target.liSummation = null;
        target.tvFreight = null;
        target.tvGoodsFee = null;
        target.tvSummarizeFee = null;
        target.btnUpdate = null;
        target.slRoot = null;
        target.tvPackageInfo = null;
        target.liChosePackageInfo = null;
        target.tvMonthly = null;
        target.liMonthly = null;

        // The listener is removed before the stored reference is dropped. The anonymous listeners
        // hold the target, so a view that stays alive would otherwise keep the activity reachable
        // and could still call its handlers.
        backView.setOnClickListener(null);
        backView = null;
        showDeliverView.setOnClickListener(null);
        showDeliverView = null;
        showReceivingView.setOnClickListener(null);
        showReceivingView = null;
        paymentMethodView.setOnClickListener(null);
        paymentMethodView = null;
        descriptionNameView.setOnClickListener(null);
        descriptionNameView = null;
        choseBusView.setOnClickListener(null);
        choseBusView = null;
        receiptReqView.setOnClickListener(null);
        receiptReqView = null;
        deliverWayView.setOnClickListener(null);
        deliverWayView = null;
        updateView.setOnClickListener(null);
        updateView = null;
        chosePackageInfoView.setOnClickListener(null);
        chosePackageInfoView = null;
        monthlyView.setOnClickListener(null);
        monthlyView = null;

        // Clearing the stored target last is what turns any later unbind call into the exception
        // above, and it releases this binder's own reference to the owner.
        this.target = null;
    }
}
