/*
 * Connects an activity's layout to that activity: the constructor looks up each view by resource
 * id under a source view, stores it in a field of the target, and gives clickable views a listener
 * that forwards the tap to a target method. The clickable views are also kept in this object's own
 * fields, because unbind() later needs them to detach those listeners. The order of use is fixed:
 * construct once after the layout exists, then call unbind() exactly once. unbind() clears the
 * target's view fields, removes every listener and drops the target reference, so a second call
 * fails.
 */
package com.talbera.weipeilogistics.takingExpress.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

/**
 * Implements the library's Unbinder contract for one TakingExpressActivity (or subclass) instance.
 * The generic bound lets a subclass of the activity reuse this binding while its view fields stay
 * reachable through the typed target.
 */
public class TakingExpressActivity_ViewBinding<T extends TakingExpressActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(), and unbind() reads it as the "still bound" flag:
   * once it is null, a further unbind() throws instead of clearing twice.
   */
  protected T target;

  /**
   * This field and the other "...View" fields hold only the views that received a click listener,
   * 19 of them in all. They are needed because unbind() first nulls the target's own fields and
   * can then still reach these views to remove their listeners.
   */
  private View ivBackView;

  private View viewSearchView;

  private View ivScanView;

  private View liChoseDeliverView;

  private View liShowDeliverView;

  private View liChoseReceivingView;

  private View liShowReceivingView;

  private View rlPaymentMethodView;

  private View rlReceiptReqView;

  private View rlDeliverWayView;

  private View btnGatherView;

  private View viewPopupWindowView;

  private View liDescriptionNameView;

  private View liChoseBusView;

  private View ivPackageMinusView;

  private View ivPackagePlusView;

  private View btnSendView;

  private View btnResetView;

  private View liMonthlyView;

  /**
   * Must run on the UI thread, after the activity's layout is in place. Every id must resolve
   * under source. If one is missing or has the wrong widget type, the library's required-view
   * helpers throw, and the quoted field/method text is what names the culprit in that failure.
   */
  @UiThread
  public TakingExpressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A single scratch variable is reused for each clickable view. Each anonymous listener
    // captures the final target parameter, not this variable, so reassigning it does not affect
    // listeners already installed.
    View view;
    // The clickable-view pattern has four steps: find the raw view, cast it into the target's
    // typed field, remember the raw view for unbind(), then attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    // castView checks the found view against ImageView and fails if the layout declares a
    // different widget under iv_back.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before its re-enable has been posted
    // back to the main thread. So a fast double tap calls back() once. The library keeps that
    // enabled flag shared across its listeners, so a tap on any other debounced view here in the
    // same window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    // Views that only need a typed field and no listener use the one-step find-and-cast helper,
    // and they are not kept in this class's fields.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // view_search is stored as a plain View with no cast, so any widget type is accepted there.
    // Its taps go to searchAppointmentSheet.
    view = Utils.findRequiredView(source, R.id.view_search, "field 'viewSearch' and method 'searchAppointmentSheet'");
    target.viewSearch = view;
    viewSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchAppointmentSheet(p0);
      }
    });
    // The scan icon forwards taps to onClickScanImage. The liScan container bound next is a
    // separate, non-clickable field.
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClickScanImage'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScanImage(p0);
      }
    });
    target.liScan = Utils.findRequiredViewAsType(source, R.id.li_scan, "field 'liScan'", LinearLayout.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tvPlatform'", TextView.class);
    target.tvOddNumbers = Utils.findRequiredViewAsType(source, R.id.tv_odd_numbers, "field 'tvOddNumbers'", TextView.class);
    target.liReservationList = Utils.findRequiredViewAsType(source, R.id.li_reservation_list, "field 'liReservationList'", LinearLayout.class);
    target.tvWaybillNo = Utils.findRequiredViewAsType(source, R.id.tv_waybill_no, "field 'tvWaybillNo'", TextView.class);
    target.ivReservationList = Utils.findRequiredViewAsType(source, R.id.iv_reservation_list, "field 'ivReservationList'", ImageView.class);
    target.tvCoding = Utils.findRequiredViewAsType(source, R.id.tv_coding, "field 'tvCoding'", TextView.class);
    target.tvGatherTime = Utils.findRequiredViewAsType(source, R.id.tv_gather_time, "field 'tvGatherTime'", TextView.class);
    target.liWaybillInfo = Utils.findRequiredViewAsType(source, R.id.li_waybill_info, "field 'liWaybillInfo'", LinearLayout.class);
    target.tvOrigin = Utils.findRequiredViewAsType(source, R.id.tv_origin, "field 'tvOrigin'", TextView.class);
    target.tvTerminal = Utils.findRequiredViewAsType(source, R.id.tv_terminal, "field 'tvTerminal'", TextView.class);
    // The deliver side uses two clickable areas. li_chose_deliver calls addDeliveryShop and
    // li_show_deliver calls updateDelivery. The name and address text views are bound between
    // them.
    view = Utils.findRequiredView(source, R.id.li_chose_deliver, "field 'liChoseDeliver' and method 'addDeliveryShop'");
    target.liChoseDeliver = Utils.castView(view, R.id.li_chose_deliver, "field 'liChoseDeliver'", LinearLayout.class);
    liChoseDeliverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDeliveryShop(p0);
      }
    });
    target.tvDeliverName = Utils.findRequiredViewAsType(source, R.id.tv_deliver_name, "field 'tvDeliverName'", TextView.class);
    target.tvDeliverAddress = Utils.findRequiredViewAsType(source, R.id.tv_deliver_address, "field 'tvDeliverAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li_show_deliver, "field 'liShowDeliver' and method 'updateDelivery'");
    target.liShowDeliver = Utils.castView(view, R.id.li_show_deliver, "field 'liShowDeliver'", LinearLayout.class);
    liShowDeliverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDelivery(p0);
      }
    });
    // The receiving side mirrors the deliver side: li_chose_receiving calls addReceivingShop and
    // li_show_receiving calls updateReceiving, with name, address and region text views bound
    // alongside.
    view = Utils.findRequiredView(source, R.id.li_chose_receiving, "field 'liChoseReceiving' and method 'addReceivingShop'");
    target.liChoseReceiving = Utils.castView(view, R.id.li_chose_receiving, "field 'liChoseReceiving'", LinearLayout.class);
    liChoseReceivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addReceivingShop(p0);
      }
    });
    target.tvReceivingName = Utils.findRequiredViewAsType(source, R.id.tv_receiving_name, "field 'tvReceivingName'", TextView.class);
    target.tvReceivingAddress = Utils.findRequiredViewAsType(source, R.id.tv_receiving_address, "field 'tvReceivingAddress'", TextView.class);
    target.tvReceivingRegion = Utils.findRequiredViewAsType(source, R.id.tv_receiving_region, "field 'tvReceivingRegion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li_show_receiving, "field 'liShowReceiving' and method 'updateReceiving'");
    target.liShowReceiving = Utils.castView(view, R.id.li_show_receiving, "field 'liShowReceiving'", LinearLayout.class);
    liShowReceivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateReceiving(p0);
      }
    });
    target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
    // The payment-method row is cast to RelativeLayout. Taps run chosePaymentMethod, while
    // tvPayMethod, bound just before, is only a plain TextView field.
    view = Utils.findRequiredView(source, R.id.rl_payment_method, "field 'rlPaymentMethod' and method 'chosePaymentMethod'");
    target.rlPaymentMethod = Utils.castView(view, R.id.rl_payment_method, "field 'rlPaymentMethod'", RelativeLayout.class);
    rlPaymentMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chosePaymentMethod(p0);
      }
    });
    // Each of the two fee groups binds a label, an editable field and a container. None of these
    // six views gets a listener here, so any reaction to their input must come from the activity
    // itself.
    target.tvUnReachFee = Utils.findRequiredViewAsType(source, R.id.tv_un_reach_fee, "field 'tvUnReachFee'", TextView.class);
    target.etUnReachFee = Utils.findRequiredViewAsType(source, R.id.et_un_reach_fee, "field 'etUnReachFee'", EditText.class);
    target.liUnReachFee = Utils.findRequiredViewAsType(source, R.id.li_un_reach_fee, "field 'liUnReachFee'", LinearLayout.class);
    target.tvReachFee = Utils.findRequiredViewAsType(source, R.id.tv_reach_fee, "field 'tvReachFee'", TextView.class);
    target.etReachFee = Utils.findRequiredViewAsType(source, R.id.et_reach_fee, "field 'etReachFee'", EditText.class);
    target.liReachFee = Utils.findRequiredViewAsType(source, R.id.li_reach_fee, "field 'liReachFee'", LinearLayout.class);
    target.etGoodsFee = Utils.findRequiredViewAsType(source, R.id.et_goods_fee, "field 'etGoodsFee'", EditText.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    target.ivReceiptReq = Utils.findRequiredViewAsType(source, R.id.iv_receipt_req, "field 'ivReceiptReq'", ImageView.class);
    // The receipt-requirement row calls receiptReq. The ivReceiptReq icon is bound separately as a
    // non-clickable field.
    view = Utils.findRequiredView(source, R.id.rl_receipt_req, "field 'rlReceiptReq' and method 'receiptReq'");
    target.rlReceiptReq = Utils.castView(view, R.id.rl_receipt_req, "field 'rlReceiptReq'", RelativeLayout.class);
    rlReceiptReqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.receiptReq(p0);
      }
    });
    target.tvOtherChose = Utils.findRequiredViewAsType(source, R.id.tv_other_chose, "field 'tvOtherChose'", TextView.class);
    // Despite its rl prefix, this element is cast to LinearLayout, so the layout must declare
    // rl_deliver_way as a LinearLayout or a subclass of it. Otherwise castView fails here.
    view = Utils.findRequiredView(source, R.id.rl_deliver_way, "field 'rlDeliverWay' and method 'choseDeliverWay'");
    target.rlDeliverWay = Utils.castView(view, R.id.rl_deliver_way, "field 'rlDeliverWay'", LinearLayout.class);
    rlDeliverWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseDeliverWay(p0);
      }
    });
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_goods_fee, "field 'tvGoodsFee'", TextView.class);
    target.tvSummarizeFee = Utils.findRequiredViewAsType(source, R.id.tv_summarize_fee, "field 'tvSummarizeFee'", TextView.class);
    // The gather button forwards to gather(). Like every other handler, it receives the tapped
    // view as its argument.
    view = Utils.findRequiredView(source, R.id.btn_gather, "field 'btnGather' and method 'gather'");
    target.btnGather = Utils.castView(view, R.id.btn_gather, "field 'btnGather'", Button.class);
    btnGatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gather(p0);
      }
    });
    target.tvDeliverStation = Utils.findRequiredViewAsType(source, R.id.tv_deliver_station, "field 'tvDeliverStation'", TextView.class);
    target.tvReceivingStation = Utils.findRequiredViewAsType(source, R.id.tv_receiving_station, "field 'tvReceivingStation'", TextView.class);
    // The field and the handler method share the name viewPopupWindow. The field is stored uncast
    // as a View, the same as viewSearch.
    view = Utils.findRequiredView(source, R.id.view_popup_window, "field 'viewPopupWindow' and method 'viewPopupWindow'");
    target.viewPopupWindow = view;
    viewPopupWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewPopupWindow(p0);
      }
    });
    // The description-name row calls choseDescriptionName and li_chose_bus calls choseBus. Their
    // display text views, tvDescriptionName and tvBus, are bound just after both rows.
    view = Utils.findRequiredView(source, R.id.li_description_name, "field 'liDescriptionName' and method 'choseDescriptionName'");
    target.liDescriptionName = Utils.castView(view, R.id.li_description_name, "field 'liDescriptionName'", LinearLayout.class);
    liDescriptionNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseDescriptionName(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_chose_bus, "field 'liChoseBus' and method 'choseBus'");
    target.liChoseBus = Utils.castView(view, R.id.li_chose_bus, "field 'liChoseBus'", LinearLayout.class);
    liChoseBusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choseBus(p0);
      }
    });
    target.tvDescriptionName = Utils.findRequiredViewAsType(source, R.id.tv_description_name, "field 'tvDescriptionName'", TextView.class);
    target.tvBus = Utils.findRequiredViewAsType(source, R.id.tv_bus, "field 'tvBus'", TextView.class);
    // The package-count controls call minus and plus. This binding does not touch etCount or
    // rvPackageInfo, so any count logic sits in those activity methods.
    view = Utils.findRequiredView(source, R.id.iv_package_minus, "field 'ivPackageMinus' and method 'minus'");
    target.ivPackageMinus = Utils.castView(view, R.id.iv_package_minus, "field 'ivPackageMinus'", ImageView.class);
    ivPackageMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_package_plus, "field 'ivPackagePlus' and method 'plus'");
    target.ivPackagePlus = Utils.castView(view, R.id.iv_package_plus, "field 'ivPackagePlus'", ImageView.class);
    ivPackagePlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plus(p0);
      }
    });
    target.rvPackageInfo = Utils.findRequiredViewAsType(source, R.id.rv_package_info, "field 'rvPackageInfo'", RecyclerView.class);
    target.ivDeliverRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_deliver_right_icon, "field 'ivDeliverRightIcon'", ImageView.class);
    target.ivReceiverRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_receiver_right_icon, "field 'ivReceiverRightIcon'", ImageView.class);
    target.etDeliverCode = Utils.findRequiredViewAsType(source, R.id.et_deliver_code, "field 'etDeliverCode'", EditText.class);
    // The send and reset buttons for the deliver code call onSendDeliverCode and
    // onClickResetDeliverCode. The code input etDeliverCode and its container liDeliverCode carry
    // no listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onSendDeliverCode'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendDeliverCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClickResetDeliverCode'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResetDeliverCode(p0);
      }
    });
    target.liDeliverCode = Utils.findRequiredViewAsType(source, R.id.li_deliver_code, "field 'liDeliverCode'", LinearLayout.class);
    target.tvMonthly = Utils.findRequiredViewAsType(source, R.id.tv_monthly, "field 'tvMonthly'", TextView.class);
    // The monthly-settlement row is the last clickable view and calls monthlySettle. Its field
    // liMonthlyView is cleared last in unbind().
    view = Utils.findRequiredView(source, R.id.li_monthly, "field 'liMonthly' and method 'monthlySettle'");
    target.liMonthly = Utils.castView(view, R.id.li_monthly, "field 'liMonthly'", LinearLayout.class);
    liMonthlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.monthlySettle(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // The field is copied to a local so the null check and all the field clears below work on one
    // reference. Inside this method, the name target refers to that local.
    T target = this.target;
    // Guards against a second unbind(): this.target is null only after a previous call completed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields drops its references to the layout's views. Code in the
    // activity that runs after unbind() will then see null instead of stale widgets.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tvPrinter = null;
    target.etSearch = null;
    target.viewSearch = null;
    target.ivScan = null;
    target.liScan = null;
    target.tvPlatform = null;
    target.tvOddNumbers = null;
    target.liReservationList = null;
    target.tvWaybillNo = null;
    target.ivReservationList = null;
    target.tvCoding = null;
    target.tvGatherTime = null;
    target.liWaybillInfo = null;
    target.tvOrigin = null;
    target.tvTerminal = null;
    target.liChoseDeliver = null;
    target.tvDeliverName = null;
    target.tvDeliverAddress = null;
    target.liShowDeliver = null;
    target.liChoseReceiving = null;
    target.tvReceivingName = null;
    target.tvReceivingAddress = null;
    target.tvReceivingRegion = null;
    target.liShowReceiving = null;
    target.tvPayMethod = null;
    target.rlPaymentMethod = null;
    target.tvUnReachFee = null;
    target.etUnReachFee = null;
    target.liUnReachFee = null;
    target.tvReachFee = null;
    target.etReachFee = null;
    target.liReachFee = null;
    target.etGoodsFee = null;
    target.etCount = null;
    target.ivReceiptReq = null;
    target.rlReceiptReq = null;
    target.tvOtherChose = null;
    target.rlDeliverWay = null;
    target.etComment = null;
    target.tvFreight = null;
    target.tvGoodsFee = null;
    target.tvSummarizeFee = null;
    target.btnGather = null;
    target.tvDeliverStation = null;
    target.tvReceivingStation = null;
    target.viewPopupWindow = null;
    target.liDescriptionName = null;
    target.liChoseBus = null;
    target.tvDescriptionName = null;
    target.tvBus = null;
    target.ivPackageMinus = null;
    target.ivPackagePlus = null;
    target.rvPackageInfo = null;
    target.ivDeliverRightIcon = null;
    target.ivReceiverRightIcon = null;
    target.etDeliverCode = null;
    target.btnSend = null;
    target.btnReset = null;
    target.liDeliverCode = null;
    target.tvMonthly = null;
    target.liMonthly = null;

    // The listeners are removed through the stored views because each anonymous listener holds the
    // target activity. Leaving them attached would keep a path from a view back to the activity.
    // Each stored view is nulled right after its listener is removed.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    viewSearchView.setOnClickListener(null);
    viewSearchView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    liChoseDeliverView.setOnClickListener(null);
    liChoseDeliverView = null;
    liShowDeliverView.setOnClickListener(null);
    liShowDeliverView = null;
    liChoseReceivingView.setOnClickListener(null);
    liChoseReceivingView = null;
    liShowReceivingView.setOnClickListener(null);
    liShowReceivingView = null;
    rlPaymentMethodView.setOnClickListener(null);
    rlPaymentMethodView = null;
    rlReceiptReqView.setOnClickListener(null);
    rlReceiptReqView = null;
    rlDeliverWayView.setOnClickListener(null);
    rlDeliverWayView = null;
    btnGatherView.setOnClickListener(null);
    btnGatherView = null;
    viewPopupWindowView.setOnClickListener(null);
    viewPopupWindowView = null;
    liDescriptionNameView.setOnClickListener(null);
    liDescriptionNameView = null;
    liChoseBusView.setOnClickListener(null);
    liChoseBusView = null;
    ivPackageMinusView.setOnClickListener(null);
    ivPackageMinusView = null;
    ivPackagePlusView.setOnClickListener(null);
    ivPackagePlusView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    liMonthlyView.setOnClickListener(null);
    liMonthlyView = null;

    // Clearing the reference last is what arms the guard above. If any earlier step throws, this
    // line is not reached and the binding still counts as bound.
    this.target = null;
  }
}
