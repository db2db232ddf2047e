/*
 * Binds the views of the delivery-sheet creation layout to fields of a CreateDeliverySheetActivity
 * and forwards clicks on fourteen of those views to its handler methods. The constructor looks up
 * each view under source by id, casts it to the field's type and assigns it. A view that also has
 * a handler is kept in a private field and given a DebouncingOnClickListener that calls the
 * matching target method. unbind() nulls every target field, detaches the fourteen listeners and
 * finally drops the target. Construction comes first, and unbind may run only once, since a second
 * call finds the target already null and throws.
 */
package com.talbera.weipeilogistics.takingExpress.pad;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.talbera.weipeilogistics.widget.ObservableScrollView;

public class CreateDeliverySheetActivity_ViewBinding<T extends CreateDeliverySheetActivity> implements Unbinder {
    /**
     * Activity whose fields are filled. It stays set from construction until the end of unbind,
     * and null here marks bindings that were already cleared.
     */
    protected T target;

    /**
     * Each of these fourteen fields keeps one view that received a click listener in the
     * constructor, so unbind can later remove exactly those listeners; views bound only as fields
     * are not kept here.
     */
    private View view2131624409;

    private View view2131624716;

    private View view2131624680;

    private View view2131624681;

    private View view2131624581;

    private View view2131624684;

    private View view2131624685;

    private View view2131624691;

    private View view2131624668;

    private View view2131624669;

    private View view2131624151;

    private View view2131624688;

    private View view2131624689;

    private View view2131624679;

    @UiThread
    public CreateDeliverySheetActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Shared local reused for each view that needs both a field and a click handler, so the
        // same instance is cast, stored and given a listener.
        View view;
        // Views with a handler are fetched as plain View first, then castView checks the type; a
        // view of another class makes castView throw here rather than fail later in the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131624409 = view;
        // The debouncing listener drops a click that arrives before the re-enable runnable posted
        // by the previous click has run. Its flag is shared by all such listeners, so two quick
        // taps, even on different views, yield a single handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener captures the final target parameter, which is why unbind must
                // detach it.
                target.back(p0);
            }
        });
        // Field-only views use findRequiredViewAsType, which looks up and casts in one call and
        // needs no kept reference because nothing is attached to them.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_printer, "field 'tvPrinter' and method 'gotoChoseAppointment'");
        target.tvPrinter = Utils.castView(view, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
        view2131624716 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoChoseAppointment(p0);
            }
        });
        target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
        target.tvStartStation = Utils.findRequiredViewAsType(source, R.id.tv_start_station, "field 'tvStartStation'", TextView.class);
        target.tvEndStation = Utils.findRequiredViewAsType(source, R.id.tv_end_station, "field 'tvEndStation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_receiver, "field 'tvReceiver' and method 'choseReceiver'");
        target.tvReceiver = Utils.castView(view, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
        view2131624680 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choseReceiver(p0);
            }
        });
        // et_receiving_name is cast to TextView, not EditText, so the activity field only needs to
        // accept a TextView; taps on it go to choseReceivingInfo.
        view = Utils.findRequiredView(source, R.id.et_receiving_name, "field 'etReceivingName' and method 'choseReceivingInfo'");
        target.etReceivingName = Utils.castView(view, R.id.et_receiving_name, "field 'etReceivingName'", TextView.class);
        view2131624681 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choseReceivingInfo(p0);
            }
        });
        // These entries are bound as EditText with no listener; any text handling has to be set up
        // by the activity.
        target.etReceivingTel = Utils.findRequiredViewAsType(source, R.id.et_receiving_tel, "field 'etReceivingTel'", EditText.class);
        target.etReceivingAddress = Utils.findRequiredViewAsType(source, R.id.et_receiving_address, "field 'etReceivingAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_receiving_station, "field 'tvReceivingStation' and method 'choseReceivingStation'");
        target.tvReceivingStation = Utils.castView(view, R.id.tv_receiving_station, "field 'tvReceivingStation'", TextView.class);
        view2131624581 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choseReceivingStation(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_receiving_line, "field 'tvReceivingLine' and method 'choseReceivingLine'");
        target.tvReceivingLine = Utils.castView(view, R.id.tv_receiving_line, "field 'tvReceivingLine'", TextView.class);
        view2131624684 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choseReceivingLine(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_deliver, "field 'tvDeliver' and method 'choseDeliver'");
        target.tvDeliver = Utils.castView(view, R.id.tv_deliver, "field 'tvDeliver'", TextView.class);
        view2131624685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choseDeliver(p0);
            }
        });
        target.tvShipper = Utils.findRequiredViewAsType(source, R.id.tv_shipper, "field 'tvShipper'", TextView.class);
        // Same TextView cast as the receiving name; taps go to choseDeliverInfo.
        view = Utils.findRequiredView(source, R.id.et_deliver_name, "field 'etDeliverName' and method 'choseDeliverInfo'");
        target.etDeliverName = Utils.castView(view, R.id.et_deliver_name, "field 'etDeliverName'", TextView.class);
        view2131624691 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choseDeliverInfo(p0);
            }
        });
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        target.etDeliverTel = Utils.findRequiredViewAsType(source, R.id.et_deliver_tel, "field 'etDeliverTel'", EditText.class);
        target.etDeliverAddress = Utils.findRequiredViewAsType(source, R.id.et_deliver_address, "field 'etDeliverAddress'", EditText.class);
        target.etUnReachFee = Utils.findRequiredViewAsType(source, R.id.et_un_reach_fee, "field 'etUnReachFee'", EditText.class);
        target.etReachFee = Utils.findRequiredViewAsType(source, R.id.et_reach_fee, "field 'etReachFee'", EditText.class);
        target.etGoodsFee = Utils.findRequiredViewAsType(source, R.id.et_goods_fee, "field 'etGoodsFee'", EditText.class);
        // Also cast to TextView rather than EditText, with taps forwarded to choseDescriptionName.
        view = Utils.findRequiredView(source, R.id.et_description_name, "field 'etDescriptionName' and method 'choseDescriptionName'");
        target.etDescriptionName = Utils.castView(view, R.id.et_description_name, "field 'etDescriptionName'", TextView.class);
        view2131624668 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choseDescriptionName(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chose_bus, "field 'tvChoseBus' and method 'choseBus'");
        target.tvChoseBus = Utils.castView(view, R.id.tv_chose_bus, "field 'tvChoseBus'", TextView.class);
        view2131624669 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choseBus(p0);
            }
        });
        // Each RadioGroup and its RadioButtons are bound as separate fields. No checked-change
        // listener is attached here, so any reaction to a selection must be registered by the
        // activity.
        target.rbDeliver = Utils.findRequiredViewAsType(source, R.id.rb_deliver, "field 'rbDeliver'", RadioButton.class);
        target.rbSelf = Utils.findRequiredViewAsType(source, R.id.rb_self, "field 'rbSelf'", RadioButton.class);
        target.rgDeliveryType = Utils.findRequiredViewAsType(source, R.id.rg_delivery_type, "field 'rgDeliveryType'", RadioGroup.class);
        target.rbReceiptFalse = Utils.findRequiredViewAsType(source, R.id.rb_receipt_false, "field 'rbReceiptFalse'", RadioButton.class);
        target.rbReceiptTrue = Utils.findRequiredViewAsType(source, R.id.rb_receipt_true, "field 'rbReceiptTrue'", RadioButton.class);
        target.rgReceipt = Utils.findRequiredViewAsType(source, R.id.rg_receipt, "field 'rgReceipt'", RadioGroup.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        // Looked up with findRequiredView and no cast, so this field is a plain View of whatever
        // class the layout uses.
        target.viewPopupWindow = Utils.findRequiredView(source, R.id.view_popup_window, "field 'viewPopupWindow'");
        // The scroll container must be the app's ObservableScrollView, or the cast inside
        // findRequiredViewAsType throws.
        target.slCreateDeliver = Utils.findRequiredViewAsType(source, R.id.sl_create_deliver, "field 'slCreateDeliver'", ObservableScrollView.class);
        target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
        target.tvFeeInfo = Utils.findRequiredViewAsType(source, R.id.tv_fee_info, "field 'tvFeeInfo'", TextView.class);
        // The create button gets the same debounced forwarding, so a fast second tap does not
        // reach createDeliver twice.
        view = Utils.findRequiredView(source, R.id.btn_create_deliver, "field 'btnCreateDeliver' and method 'createDeliver'");
        target.btnCreateDeliver = Utils.castView(view, R.id.btn_create_deliver, "field 'btnCreateDeliver'", Button.class);
        view2131624151 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createDeliver(p0);
            }
        });
        target.etCargoCount = Utils.findRequiredViewAsType(source, R.id.et_cargo_count, "field 'etCargoCount'", EditText.class);
        target.etDeliverCode = Utils.findRequiredViewAsType(source, R.id.et_deliver_code, "field 'etDeliverCode'", EditText.class);
        // The send and reset buttons for the deliver code each get their own kept view and
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onSendDeliverCode'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
        view2131624688 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendDeliverCode(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClickResetDeliverCode'");
        target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
        view2131624689 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickResetDeliverCode(p0);
            }
        });
        target.liDeliverCode = Utils.findRequiredViewAsType(source, R.id.li_deliver_code, "field 'liDeliverCode'", LinearLayout.class);
        // A LinearLayout container is clickable as well; taps anywhere on it go to
        // chosePackageInfo.
        view = Utils.findRequiredView(source, R.id.li_chose_packaging, "field 'liChosePackaging' and method 'chosePackageInfo'");
        target.liChosePackaging = Utils.castView(view, R.id.li_chose_packaging, "field 'liChosePackaging'", LinearLayout.class);
        view2131624679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chosePackageInfo(p0);
            }
        });
        target.tvPackageInfo = Utils.findRequiredViewAsType(source, R.id.tv_package_info, "field 'tvPackageInfo'", TextView.class);
        target.rbTrue = Utils.findRequiredViewAsType(source, R.id.rb_true, "field 'rbTrue'", RadioButton.class);
        target.rbFalse = Utils.findRequiredViewAsType(source, R.id.rb_false, "field 'rbFalse'", RadioButton.class);
        target.rgBuyCredit = Utils.findRequiredViewAsType(source, R.id.rg_buy_credit, "field 'rgBuyCredit'", RadioGroup.class);
    }

    /**
     * Undoes the constructor. Like the constructor, it belongs on the UI thread, and it may run
     * only once per binding.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call stops here, because the last step below sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the activity's references to the layout's views; any later use
        // of these fields by the activity sees null.
        target.ivBack = null;
        target.tvTitle = null;
        target.ivMore = null;
        target.tvPrinter = null;
        target.ivScan = null;
        target.tvStartStation = null;
        target.tvEndStation = null;
        target.tvReceiver = null;
        target.etReceivingName = null;
        target.etReceivingTel = null;
        target.etReceivingAddress = null;
        target.tvReceivingStation = null;
        target.tvReceivingLine = null;
        target.tvDeliver = null;
        target.tvShipper = null;
        target.etDeliverName = null;
        target.tvTel = null;
        target.etDeliverTel = null;
        target.etDeliverAddress = null;
        target.etUnReachFee = null;
        target.etReachFee = null;
        target.etGoodsFee = null;
        target.etDescriptionName = null;
        target.tvChoseBus = null;
        target.rbDeliver = null;
        target.rbSelf = null;
        target.rgDeliveryType = null;
        target.rbReceiptFalse = null;
        target.rbReceiptTrue = null;
        target.rgReceipt = null;
        target.etComment = null;
        target.viewPopupWindow = null;
        target.slCreateDeliver = null;
        target.tvTotalFee = null;
        target.tvFeeInfo = null;
        target.btnCreateDeliver = null;
        target.etCargoCount = null;
        target.etDeliverCode = null;
        target.btnSend = null;
        target.btnReset = null;
        target.liDeliverCode = null;
        target.liChosePackaging = null;
        target.tvPackageInfo = null;
        target.rbTrue = null;
        target.rbFalse = null;
        target.rgBuyCredit = null;

        // Each listener holds the activity through its captured reference. Detaching it before
        // releasing the kept view stops a view that outlives this binding from keeping the
        // activity reachable.
        view2131624409.setOnClickListener(null);
        view2131624409 = null;
        view2131624716.setOnClickListener(null);
        view2131624716 = null;
        view2131624680.setOnClickListener(null);
        view2131624680 = null;
        view2131624681.setOnClickListener(null);
        view2131624681 = null;
        view2131624581.setOnClickListener(null);
        view2131624581 = null;
        view2131624684.setOnClickListener(null);
        view2131624684 = null;
        view2131624685.setOnClickListener(null);
        view2131624685 = null;
        view2131624691.setOnClickListener(null);
        view2131624691 = null;
        view2131624668.setOnClickListener(null);
        view2131624668 = null;
        view2131624669.setOnClickListener(null);
        view2131624669 = null;
        view2131624151.setOnClickListener(null);
        view2131624151 = null;
        view2131624688.setOnClickListener(null);
        view2131624688 = null;
        view2131624689.setOnClickListener(null);
        view2131624689 = null;
        view2131624679.setOnClickListener(null);
        view2131624679 = null;

        // Cleared last, so the guard above only trips after all the clean-up has run.
        this.target = null;
    }
}
