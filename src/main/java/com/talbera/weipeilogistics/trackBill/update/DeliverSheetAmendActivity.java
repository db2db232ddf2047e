/*
 * Lets the user edit an existing waybill (TrackBillData from the "deliver_sheet_info" extra) and
 * submit the changes through an IDeliverSheetAmendPresenter. onCreate reads the intent and builds
 * the state holders, binds views and registers on EventBus. It then fills every section from the
 * bill; package, goods and scheduled-bus lists come back through showSheetAttributes. Fee edits go
 * through TextWatchers that hand all four fee strings to presenter.calculatePrice, and totals
 * arrive back in showPriceSummarizing. Popups and child activities report back through EventBus
 * subscribers, onNewIntent and onActivityResult, and all of them write into the same shared
 * fields. The update button collects those fields into a DeliverySheetsManagerParam. Whether the
 * bill is being amended, is rejected, is an appointment, or has collection sheets being returned
 * decides which fields stay editable and which payment methods are offered.
 */
package com.talbera.weipeilogistics.trackBill.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.liangmutian.mypicker.DataPickerDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.CollectionSheet;
import com.talbera.logisticscore.domain.MerchantInfo;
import com.talbera.logisticscore.domain.RegionInfo;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.SheetPackageInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.status.DeliveryWay;
import com.talbera.logisticscore.domain.status.IsReceipt;
import com.talbera.logisticscore.domain.status.PayStatus;
import com.talbera.logisticscore.domain.status.PaymentType;
import com.talbera.logisticscore.param.DeliverSheetAttributesParam;
import com.talbera.logisticscore.param.DeliverySheetsManagerParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.DeliveryWayEvent;
import com.talbera.weipeilogistics.event.UpdateAddPackageInfoCountEvent;
import com.talbera.weipeilogistics.event.UpdateChosePackageInfoCountEvent;
import com.talbera.weipeilogistics.event.createDeliverSheet.DeletePackageInfoEvent;
import com.talbera.weipeilogistics.event.createDeliverSheet.SheetAttributeEvent;
import com.talbera.weipeilogistics.takingExpress.DeliverWayInfo;
import com.talbera.weipeilogistics.takingExpress.SheetAttributeInfo;
import com.talbera.weipeilogistics.takingExpress.merchantInfo.MerchantInfoActivity;
import com.talbera.weipeilogistics.takingExpress.merchantInfo.ShippingInfo;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.EditInputFilter;
import com.talbera.weipeilogistics.utils.MaxCountFilter;
import com.talbera.weipeilogistics.utils.SoftInputUtils;
import com.talbera.weipeilogistics.widget.ObservableScrollView;
import com.talbera.weipeilogistics.widget.popupwindow.createDeliverSheet.ChosePackageInfoPadPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.createDeliverSheet.SheetAttributesPhonePopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.deliverSheet.ChoseDeliverWindow;
import com.talbera.weipeilogistics.widget.popupwindow.deliverSheet.MonthlySettlePopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.tooltip.ReminderPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 运单修改页， 为对应不同的操作，传入对应的参数，来区分 订单详情页跳到修改页 ，拒签修改页， 待收货修改页。
 */

public class DeliverSheetAmendActivity extends BaseActivity implements IDeliverSheetAmendContract.IDeliverSheetAmendView {

    /**
     * Request code for editing the shipper; onActivityResult matches it to route the returned
     * ShippingInfo to deliveryInfo.
     */
    public static final int REQUEST_DELIVERY = 100;
    /**
     * Request code for editing the receiver; onActivityResult routes its result to receivingInfo
     * and the receiver labels.
     */
    public static final int REQUEST_RECEIVER = 101;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_odd_numbers)
    TextView tvOddNumbers;
    @BindView(R.id.tv_platform)
    TextView tvPlatform;
    @BindView(R.id.tv_terminal)
    TextView tvTerminal;
    @BindView(R.id.tv_coding)
    TextView tvCoding;
    @BindView(R.id.tv_waybill_no)
    TextView tvWaybillNo;
    @BindView(R.id.iv_reservation_list)
    ImageView ivReservationList;
    @BindView(R.id.li_reservation_list)
    LinearLayout liReservationList;
    @BindView(R.id.tv_gather_time)
    TextView tvGatherTime;
    @BindView(R.id.tv_deliver_name)
    TextView tvDeliverName;
    @BindView(R.id.tv_deliver_address)
    TextView tvDeliverAddress;
    @BindView(R.id.li_show_deliver)
    LinearLayout liShowDeliver;
    @BindView(R.id.tv_receiving_name)
    TextView tvReceivingName;
    @BindView(R.id.tv_receiving_address)
    TextView tvReceivingAddress;
    @BindView(R.id.li_show_receiving)
    LinearLayout liShowReceiving;
    @BindView(R.id.li_monthly)
    LinearLayout liMonthly;
    @BindView(R.id.tv_monthly)
    TextView tvMonthly;
    @BindView(R.id.rl_payment_method)
    RelativeLayout rlPaymentMethod;
    @BindView(R.id.tv_pay_method)
    TextView tvPayMethod;
    @BindView(R.id.li_un_reach_fee)
    LinearLayout liUnReachFee;
    @BindView(R.id.tv_un_reach_fee)
    TextView tvUnReachFee;
    @BindView(R.id.et_un_reach_fee)
    EditText etUnReachFee;
    @BindView(R.id.li_reach_fee)
    LinearLayout liReachFee;
    @BindView(R.id.tv_reach_fee)
    TextView tvReachFee;
    @BindView(R.id.et_reach_fee)
    EditText etReachFee;
    @BindView(R.id.li_back_freight)
    LinearLayout liBackFreight;
    @BindView(R.id.tv_back_freight)
    TextView tvBackFreight;
    @BindView(R.id.et_back_freight)
    EditText etBackFreight;
    @BindView(R.id.tv_goods_fee)
    TextView tvGoodsFee;
    @BindView(R.id.et_goods_fee)
    EditText etGoodsFee;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_summarize_fee)
    TextView tvSummarizeFee;
    @BindView(R.id.li_summation)
    LinearLayout liSummation;
    @BindView(R.id.tv_description_name)
    TextView tvDescriptionName;
    @BindView(R.id.li_description_name)
    LinearLayout liDescriptionName;
    @BindView(R.id.li_chose_package_info)
    LinearLayout liChosePackageInfo;
    @BindView(R.id.li_waybill_info)
    LinearLayout liWaybillInfo;
    @BindView(R.id.tv_receiving_station)
    TextView tvReceivingStation;
    @BindView(R.id.tv_deliver_station)
    TextView tvDeliverStation;
    @BindView(R.id.tv_origin)
    TextView tvOrigin;
    @BindView(R.id.tv_receiving_region)
    TextView tvReceivingRegion;
    @BindView(R.id.iv_receipt_req)
    ImageView ivReceiptReq;
    @BindView(R.id.rl_receipt_req)
    RelativeLayout rlReceiptReq;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.sl_root)
    ObservableScrollView slRoot;
    @BindView(R.id.tv_package_info)
    TextView tvPackageInfo;
    @BindView(R.id.tv_bus)
    TextView tvBus;
    @BindView(R.id.tv_other_chose)
    TextView tvOtherChose;
    @BindView(R.id.rl_deliver_way)
    LinearLayout rlDeliverWay;
    //定班（_ViewBinding 绑定）
    @BindView(R.id.li_chose_bus)
    LinearLayout liChoseBus;

    /**
     * The bill being edited. Display and submit code dereference it without a null check, so the
     * "deliver_sheet_info" extra must be present.
     */
    private TrackBillData billData;
    /**
     * Holds the currently chosen goods name and scheduled bus as plain strings;
     * requestAmendSheetInfo copies these into the request.
     */
    private SheetAttributeInfo attributeInfo;
    /**
     * Shipper details shown on screen and sent on update; replaced wholesale when an edit screen
     * returns a new ShippingInfo.
     */
    private ShippingInfo deliveryInfo;
    private ShippingInfo receivingInfo;
    /**
     * Holds the chosen delivery way; replaced by DeliveryWayEvent and read when building the
     * request.
     */
    private DeliverWayInfo deliverWay;
    private IDeliverSheetAmendContract.IDeliverSheetAmendPresenter presenter;
    /**
     * Shared query object for attribute lookups. Its type ("package", "goods" or "scheduled_bus")
     * also decides how showSheetAttributes and displaySheetAttribute handle results, so it must be
     * set before each request.
     */
    private DeliverSheetAttributesParam attParam;
    /**
     * One popup instance reused for both the goods and scheduled-bus pickers; the caller
     * reconfigures title, hint and selection before each show.
     */
    private SheetAttributesPhonePopupWindow attrPopupWindow;
    /**
     * Prompt text set per picker type before the attribute window opens.
     */
    private String attrPrompt;
    /**
     * Anchor view for the attribute popup, remembered from the row that was tapped.
     */
    private View attrView;
    /**
     * Starts as freight-collect. displayFreightInfo overwrites it unless both freight amounts are
     * zero, and the payment picker overwrites it on selection.
     */
    private int paymentType = PaymentType.FREIGHT_COLLECT.getType();
    /**
     * Current scheduled-bus selection; its value seeds the popup title and search keyword and is
     * compared with typed text on submit.
     */
    private SheetAttributes selectBusInfo;
    /**
     * Current goods selection, used the same way as selectBusInfo for the goods picker.
     */
    private SheetAttributes selectGoodsInfo;
    private boolean isReceipt;
    private boolean isMonthly;
    /**
     * Last known fee strings handed to presenter.calculatePrice; every fee watcher refreshes all
     * four from the EditTexts before recalculating.
     */
    private String reachPrice;
    private String unReachPrice;
    private String backFreightPrice;
    private String goodsPrice;


    /**
     * Payment-method labels the picker offers. An empty list means the method cannot be changed,
     * and the picker then only shows a toast.
     */
    private ArrayList<String> paymentList;
    private ChosePackageInfoPadPopupWindow packageWindow;
    /**
     * Working copy of chosen (catalog) packages edited inside the package popup; rebuilt from
     * copies of the confirmed list each time it opens.
     */
    private List<SheetPackageInfo> packageInfoList = new ArrayList<>();
    /**
     * Working copy of custom packages for the popup. The delete handler can replace it with the
     * popup's own list.
     */
    private List<SheetPackageInfo> addPackageInfoList = new ArrayList<>();
    // 已确认的已选
    private List<SheetPackageInfo> confirmChosePackageInfoList = new ArrayList<>();
    // 已确认的自定义
    private List<SheetPackageInfo> confirmAddPackageInfoList = new ArrayList<>();
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper; used to
     * delay the adapter refresh after a package delete.
     */
    private Handler mMainHandler = new Handler();
    /**
     * True when opened to amend a sheet; gates the title, editing shipper and receiver, the goods
     * fee, and the update button.
     */
    private boolean isAmendSheet;
    /**
     * Appointment sheets keep shipper and receiver rows unclickable.
     */
    private boolean isAppointmentSheet;
    /**
     * Taken from the bill; a rejected bill is always shown as multi-term payment with a
     * back-freight row and a locked payment method.
     */
    private boolean isRejected;
    /**
     * Each of these four flags becomes true when the matching collection sheet is returned,
     * returning or waiting to return. The flag locks that fee field in amend mode and stays false
     * when no such sheet exists.
     */
    private boolean unReachReturn;
    private boolean reachReturn;
    private boolean backReturn;
    private boolean goodsReturn;

    /**
     * Order matters here. initData must create the presenter before initView, because
     * displaySheetInfo's setText calls fire the fee watchers, which call the presenter. The bind
     * happens before EventBus registration so subscribers find bound views. The bill's packages
     * are loaded before the catalog request so setPackageInfo can merge their quantities.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_deliver_sheet_amend);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initTitle();
        initView();
        requestPackageInfo();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The amend flags and the presenter are set up here before any view exists; only the
        // rejected flag depends on the bill.
        billData = (TrackBillData) getIntent().getSerializableExtra("deliver_sheet_info");
        if (billData != null) {
            isRejected = billData.isRejected();
        }
        isAmendSheet = getIntent().getBooleanExtra("is_amend_sheet", false);
        isAppointmentSheet = getIntent().getBooleanExtra("is_appointment_sheet", false);
        presenter = new DeliverSheetAmendPresenter(this);
        deliveryInfo = new ShippingInfo();
        // The shipping type tag lets onNewIntent tell whether a returned ShippingInfo belongs to
        // the shipper or the receiver.
        deliveryInfo.setShippingType(ShippingType.DELIVERY.getType());
        receivingInfo = new ShippingInfo();
        receivingInfo.setShippingType(ShippingType.RECEIVER.getType());
        deliverWay = new DeliverWayInfo();
        paymentList = new ArrayList<>();
        attParam = new DeliverSheetAttributesParam();
        attributeInfo = new SheetAttributeInfo();
        selectBusInfo = new SheetAttributes();
        selectGoodsInfo = new SheetAttributes();
    }

    /**
     * 设置标题栏
     */
    private void initTitle() {
        // The title is only replaced in amend mode; otherwise the layout's own title text stays.
        if (isAmendSheet) {
            tvTitle.setText("修改运单");
        }
        ivBack.setVisibility(View.VISIBLE);
        tvPrinter.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    private void initView() {
        attrPopupWindow = new SheetAttributesPhonePopupWindow(this);
        packageWindow = new ChosePackageInfoPadPopupWindow(this);
        // Any scroll of the root view closes the soft keyboard; etBackFreight is passed only as
        // the view the helper works from.
        slRoot.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                hideSoftInput(etBackFreight); // 隐藏软键盘
            }
        });
        // Watchers are attached before displaySheetInfo, so filling the fee fields from the bill
        // already triggers a price calculation.
        setEditTextFilter(); // 设置edittext过滤器
        displaySheetInfo(); // 显示运单信息

    }

    // 设置edittext过滤器
    private void setEditTextFilter() {
        // The same filter array instance is shared by the three fee fields.
        InputFilter[] filters = {new EditInputFilter(this)};  // 数字过滤
        etReachFee.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etReachFee.setFilters(filters);
        etUnReachFee.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etUnReachFee.setFilters(filters);
        etGoodsFee.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etGoodsFee.setFilters(filters);

        // The piece count gets its own filter; an empty count is later sent as "0".
        InputFilter[] filter = {new MaxCountFilter(this)};  // 数字过滤
        etCount.setImeOptions(EditorInfo.IME_ACTION_DONE); // 点击完成 Imm
        etCount.setFilters(filter);

        // 到付运费edittext监听
        etReachFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The edited field's own text comes from the Editable, not trimmed; the other
                // three are read and trimmed from their EditTexts. All four then go to the
                // presenter, so totals always reflect every fee field.
                reachPrice = s.toString();
                unReachPrice = etUnReachFee.getText().toString().trim(); // 现付运费
                backFreightPrice = etBackFreight.getText().toString().trim();  // 补付运费
                goodsPrice = etGoodsFee.getText().toString().trim(); // 货款
                presenter.calculatePrice(unReachPrice, reachPrice, backFreightPrice, goodsPrice);
            }
        });
        // 现付运费edittext监听
        etUnReachFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same recalculation, triggered from the pay-now field.
                unReachPrice = s.toString();
                reachPrice = etReachFee.getText().toString().trim();
                backFreightPrice = etBackFreight.getText().toString().trim();
                goodsPrice = etGoodsFee.getText().toString().trim();
                presenter.calculatePrice(unReachPrice, reachPrice, backFreightPrice, goodsPrice);
            }
        });
        // 补付运费edittext监听
        etBackFreight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same recalculation, triggered from the back-freight field.
                backFreightPrice = s.toString();
                unReachPrice = etUnReachFee.getText().toString().trim();
                reachPrice = etReachFee.getText().toString().trim();
                goodsPrice = etGoodsFee.getText().toString().trim();
                presenter.calculatePrice(unReachPrice, reachPrice, backFreightPrice, goodsPrice);
            }
        });

        // The goods-fee watcher follows the same pattern, so goods payment also feeds the summary
        // totals.
        etGoodsFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                unReachPrice = etUnReachFee.getText().toString().trim();
                reachPrice = etReachFee.getText().toString().trim();
                backFreightPrice = etBackFreight.getText().toString().trim();
                goodsPrice = s.toString();
                presenter.calculatePrice(unReachPrice, reachPrice, backFreightPrice, goodsPrice);
            }
        });
    }

    /**
     * 显示运单信息
     */
    private void displaySheetInfo() {
        // displayFreightInfo must run before displayFeeInfo, because the latter reads the
        // paymentType it sets to decide which payment options to offer.
        displayStationInfo();  // 显示网点信息
        displayFreightInfo(); // 显示运费信息
        displayFeeInfo(); // 显示费用信息
        displayOtherInfo();  // 显示运单其它信息
    }

    /**
     * 显示网点信息
     */
    private void displayStationInfo() {
        // Only amend mode copies shipper and receiver from the bill; otherwise the empty
        // ShippingInfo objects from initData are shown.
        if (isAmendSheet) {
            setDeliveryInfo(billData);
            setReceiverInfo(billData);
            if (isAppointmentSheet) {
                // These calls run after ButterKnife has attached the click listeners, which would
                // otherwise leave the rows clickable; disabling them afterwards blocks editing
                // appointment sheets.
                liShowDeliver.setClickable(false);
                liShowReceiving.setClickable(false);
            } else {
                liShowDeliver.setClickable(true);
                liShowReceiving.setClickable(true);
            }
        }

        showDeliverInfo(deliveryInfo);
        showReceiverInfo(receivingInfo);
    }

    /**
     * 设置发货人信息
     *
     * @param billData
     */
    private void setDeliveryInfo(TrackBillData billData) {
        deliveryInfo.setShopId(billData.getSenderId());
        deliveryInfo.setName(billData.getSender());
        deliveryInfo.setPhone(billData.getSenderPhone());
        deliveryInfo.setAddress(billData.getSenderAddress());
        deliveryInfo.setType(billData.getSenderType());
        // The origin station is copied only when the bill has one; otherwise the ShippingInfo
        // keeps its previous station, which is null here.
        TrackBillData.StationData from = billData.getFromStation();
        if (from != null) {
            deliveryInfo.setStationInfo(from.getStation());
        }
        // The temporary flag defaults to false whenever the merchant or its MerchantInfo is
        // missing.
        TrackBillData.SenderMerchant merchant = billData.getSenderMerchant();
        boolean isTemporary = false;
        if (merchant != null) {
            MerchantInfo merchantInfo = merchant.getMerchant();
            if (merchantInfo != null) {
                isTemporary = merchantInfo.isTemporary();
            }
        }
        deliveryInfo.setTemporary(isTemporary);
    }

    /**
     * 显示发货人信息
     *
     * @param shippingInfo
     */
    private void showDeliverInfo(ShippingInfo shippingInfo) {
        // Builds "name  phone" with two spaces between them, skipping empty parts; e.g. name "A"
        // with no phone shows just "A". A null shippingInfo leaves every label untouched.
        StringBuilder merchantInfo = new StringBuilder();
        String address = null;
        if (shippingInfo != null) {
            if (StringUtils.isNotEmpty(shippingInfo.getName())) {
                merchantInfo.append(shippingInfo.getName());
            }
            if (StringUtils.isNotEmpty(shippingInfo.getPhone())) {
                merchantInfo.append("  ").append(shippingInfo.getPhone());
            }
            if (StringUtils.isNotEmpty(shippingInfo.getAddress())) {
                address = shippingInfo.getAddress();
            }
            tvDeliverName.setText(merchantInfo);
            tvDeliverAddress.setText(address);
            // The station name is written to both the header origin label and the shipper station
            // label; the station label is hidden when the station or its name is missing.
            if (shippingInfo.getStationInfo() != null) {
                StationInfo stationInfo = shippingInfo.getStationInfo();
                if (StringUtils.isNotEmpty(stationInfo.getName())) {
                    tvOrigin.setText(stationInfo.getName());
                    tvDeliverStation.setText(stationInfo.getName());
                    tvDeliverStation.setVisibility(View.VISIBLE);
                } else {
                    tvDeliverStation.setVisibility(View.GONE);
                }
            } else {
                tvDeliverStation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置收货人信息
     *
     * @param billData
     */
    private void setReceiverInfo(TrackBillData billData) {
        receivingInfo.setShopId(billData.getReceiverId());
        receivingInfo.setName(billData.getReceiver());
        receivingInfo.setPhone(billData.getReceiverPhone());
        receivingInfo.setAddress(billData.getReceiverAddress());
        receivingInfo.setType(billData.getReceiverType());
        // Same copy as the shipper, using the destination station and the receiver's merchant.
        TrackBillData.StationData to = billData.getToStation();
        if (to != null) {
            receivingInfo.setStationInfo(to.getStation());
        }
        // Only the first region of the receiver merchant's company regions is kept. If any link in
        // the chain is null or the list is empty, region stays null and no region id is sent on
        // update.
        TrackBillData.ReceiverMerchant merchant = billData.getReceiverMerchant();
        RegionInfo region = null;
        boolean isTemporary = false;
        if (merchant != null) {
            MerchantInfo merchantInfo = merchant.getMerchant();
            if (merchantInfo != null) {
                MerchantInfo.CompanyRegions regionInfo = merchantInfo.getRegionInfos();
                if (regionInfo != null) {
                    List<RegionInfo> regionInfos = regionInfo.getRegionInfos();
                    if (regionInfos != null && regionInfos.size() > 0)
                        region = regionInfos.get(0);
                }
                isTemporary = merchantInfo.isTemporary();
            }
        }
        receivingInfo.setRegionInfo(region);
        receivingInfo.setTemporary(isTemporary);
    }

    /**
     * 显示收货人信息
     *
     * @param shippingInfo
     */
    private void showReceiverInfo(ShippingInfo shippingInfo) {
        // Mirrors showDeliverInfo, writing the station to the terminal header and receiver station
        // labels, and additionally showing or hiding the region label.
        StringBuilder merchantInfo = new StringBuilder();
        String address = null;
        if (shippingInfo != null) {
            if (StringUtils.isNotEmpty(shippingInfo.getName())) {
                merchantInfo.append(shippingInfo.getName());
            }
            if (StringUtils.isNotEmpty(shippingInfo.getPhone())) {
                merchantInfo.append("  ").append(shippingInfo.getPhone());
            }
            if (StringUtils.isNotEmpty(shippingInfo.getAddress())) {
                address = shippingInfo.getAddress();
            }
            tvReceivingName.setText(merchantInfo);
            tvReceivingAddress.setText(address);
            if (shippingInfo.getStationInfo() != null) {
                StationInfo stationInfo = shippingInfo.getStationInfo();
                if (StringUtils.isNotEmpty(stationInfo.getName())) {
                    tvTerminal.setText(stationInfo.getName());
                    tvReceivingStation.setText(stationInfo.getName());
                    tvReceivingStation.setVisibility(View.VISIBLE);
                } else {
                    tvReceivingStation.setVisibility(View.GONE);
                }
            } else {
                tvReceivingStation.setVisibility(View.GONE);
            }
            if (shippingInfo.getRegionInfo() != null) {
                RegionInfo regionInfo = shippingInfo.getRegionInfo();
                if (StringUtils.isNotEmpty(regionInfo.getName())) {
                    tvReceivingRegion.setText(regionInfo.getName());
                    tvReceivingRegion.setVisibility(View.VISIBLE);
                } else {
                    tvReceivingRegion.setVisibility(View.GONE);
                }
            } else {
                tvReceivingRegion.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示费用信息
     */
    private void displayFeeInfo() {
        // Prices are seeded from the bill as strings and totals computed once up front. The fee
        // watchers may already have done this during displayFreightInfo; this call also includes
        // the goods fee.
        unReachPrice = String.valueOf(billData.getUnreachReceivableFreght());
        reachPrice = String.valueOf(billData.getReachReceivableFreight());
        backFreightPrice = String.valueOf(billData.getBackFreight());
        goodsPrice = String.valueOf(billData.getGoodsExpense());
        presenter.calculatePrice(unReachPrice, reachPrice, backFreightPrice, goodsPrice);
        // Each of the four collection sheets is checked separately. For example, a pay-now sheet
        // in WAIT_RETURN sets unReachReturn true, and in amend mode that makes the pay-now field
        // unfocusable.
        CollectionSheet unReachCollect = CollectionSheet.getUnReachCollectSheet(billData);
        if (unReachCollect != null) {
            if (unReachCollect.getStatus() == PayStatus.RETURNED.getStatus() ||
                    unReachCollect.getStatus() == PayStatus.RETURNING.getStatus() ||
                    unReachCollect.getStatus() == PayStatus.WAIT_RETURN.getStatus()) {
                unReachReturn = true;
            } else {
                unReachReturn = false;
            }
        }
        CollectionSheet reachCollect = CollectionSheet.getReachCollectSheet(billData);
        if (reachCollect != null) {
            if (reachCollect.getStatus() == PayStatus.RETURNED.getStatus() ||
                    reachCollect.getStatus() == PayStatus.RETURNING.getStatus() ||
                    reachCollect.getStatus() == PayStatus.WAIT_RETURN.getStatus()) {
                reachReturn = true;
            } else {
                reachReturn = false;
            }
        }
        CollectionSheet backCollect = CollectionSheet.getBackFreightCollectSheet(billData);
        if (backCollect != null) {
            if (backCollect.getStatus() == PayStatus.RETURNED.getStatus() ||
                    backCollect.getStatus() == PayStatus.RETURNING.getStatus() ||
                    backCollect.getStatus() == PayStatus.WAIT_RETURN.getStatus()) {
                backReturn = true;
            } else {
                backReturn = false;
            }
        }
        CollectionSheet goodsCollect = CollectionSheet.getGoodsFeeCollectSheet(billData);
        if (goodsCollect != null) {
            if (goodsCollect.getStatus() == PayStatus.RETURNED.getStatus() ||
                    goodsCollect.getStatus() == PayStatus.RETURNING.getStatus() ||
                    goodsCollect.getStatus() == PayStatus.WAIT_RETURN.getStatus()) {
                goodsReturn = true;
            } else {
                goodsReturn = false;
            }
        }
        // Three modes follow. Amend of a rejected bill locks only the returned fees and the
        // payment method. Amend of a normal bill also narrows the payment options. Any other mode
        // offers all three options.
        if (isAmendSheet) {
            if (isRejected) {
                if (unReachReturn) {
                    etUnReachFee.setFocusable(false);
                } else {
                    etUnReachFee.setFocusable(true);
                }
                if (reachReturn) {
                    etReachFee.setFocusable(false);
                } else {
                    etReachFee.setFocusable(true);
                }
                if (backReturn) {
                    etBackFreight.setFocusable(false);
                } else {
                    etBackFreight.setFocusable(true);
                }
                if (goodsReturn) {
                    etGoodsFee.setFocusable(false);
                } else {
                    etGoodsFee.setFocusable(true);
                }
                rlPaymentMethod.setClickable(false);
            } else {
                // When pay-now money is being returned, freight-collect is not offered. A bill
                // that is already spot or multi-term may switch between those two; any other type
                // locks the method and leaves paymentList empty, which makes the picker show its
                // toast.
                if (unReachReturn) {
                    etUnReachFee.setFocusable(false);
                    if (paymentType == PaymentType.SPOT_PAYMENT.getType()) {
                        paymentList.add("现付");
                        paymentList.add("多项付款");
                    } else if (paymentType == PaymentType.MULTITERM.getType()) {
                        paymentList.add("现付");
                        paymentList.add("多项付款");
                    } else {
                        rlPaymentMethod.setClickable(false);
                    }
                } else {
                    etUnReachFee.setFocusable(true);
                    paymentList.add("现付");
                    paymentList.add("到付");
                    paymentList.add("多项付款");
                }
            }
        } else {
            paymentList.add("现付");
            paymentList.add("到付");
            paymentList.add("多项付款");
        }
    }

    /**
     * 显示运费信息
     */
    private void displayFreightInfo() {
        // The case is chosen from the two freight amounts. Pay-now 10 and collect 0 gives spot
        // payment with only the pay-now row, labelled as plain freight. Pay-now 0 and collect 8
        // gives freight-collect. Both non-zero gives multi-term. If both are zero no branch runs,
        // so paymentType stays freight-collect and the rows keep their layout visibility.
        if (isRejected) {
            tvPayMethod.setText("多项付款");
            paymentType = PaymentType.MULTITERM.getType();
            liUnReachFee.setVisibility(View.VISIBLE);
            tvUnReachFee.setText("现付：");
            // Each setText here fires that field's TextWatcher, which recalculates totals through
            // the presenter.
            etUnReachFee.setText(billData.getUnreachReceivableFreght() + "");
            liReachFee.setVisibility(View.VISIBLE);
            tvReachFee.setText("到付：");
            etReachFee.setText(billData.getReachReceivableFreight() + "");
            liBackFreight.setVisibility(View.VISIBLE);
            tvBackFreight.setText("补缴：");
            etBackFreight.setText(billData.getBackFreight() + "");
        } else {
            liBackFreight.setVisibility(View.GONE);
            if (billData.getUnreachReceivableFreght() != 0 && billData.getReachReceivableFreight() == 0) {
                paymentType = PaymentType.SPOT_PAYMENT.getType();
                tvPayMethod.setText("现付");
                liUnReachFee.setVisibility(View.VISIBLE);
                tvUnReachFee.setText("运费：");
                etUnReachFee.setText(billData.getUnreachReceivableFreght() + "");
                liReachFee.setVisibility(View.GONE);
            } else if (billData.getUnreachReceivableFreght() == 0 && billData.getReachReceivableFreight() != 0) {
                paymentType = PaymentType.FREIGHT_COLLECT.getType();
                tvPayMethod.setText("到付");
                liReachFee.setVisibility(View.VISIBLE);
                tvReachFee.setText("运费：");
                etReachFee.setText(billData.getReachReceivableFreight() + "");
                liUnReachFee.setVisibility(View.GONE);
            } else if (billData.getUnreachReceivableFreght() != 0 && billData.getReachReceivableFreight() != 0) {
                paymentType = PaymentType.MULTITERM.getType();
                tvPayMethod.setText("多项付款");
                liUnReachFee.setVisibility(View.VISIBLE);
                tvUnReachFee.setText("现付：");
                etUnReachFee.setText(billData.getUnreachReceivableFreght() + "");
                liReachFee.setVisibility(View.VISIBLE);
                tvReachFee.setText("到付：");
                etReachFee.setText(billData.getReachReceivableFreight() + "");
            }
        }
    }

    /**
     * 显示运单其它信息
     */
    private void displayOtherInfo() {
        // Reads the monthly flag into isMonthly, which the monthly popup can later change and
        // which is sent on update.
        isMonthly = billData.isMonthly();
        if (isMonthly) {
            tvMonthly.setText("是");
        } else {
            tvMonthly.setText("否");
        }
        // The goods fee is only filled in amend mode, and it cannot be edited once the bill is
        // settled.
        if (isAmendSheet) {
            etGoodsFee.setText(String.valueOf(billData.getGoodsExpense()));
            if (billData.isSettled()) {
                etGoodsFee.setEnabled(false);
            } else {
                etGoodsFee.setEnabled(true);
            }
        }

        // Seeding both attributeInfo and selectGoodsInfo keeps the request value and the picker's
        // starting title and keyword in step with the bill.
        if (StringUtils.isNotEmpty(billData.getGoods())) {
            attributeInfo.goods = billData.getGoods();
            selectGoodsInfo.setValue(billData.getGoods());
            tvDescriptionName.setText(billData.getGoods());
        }
        List<SheetPackageInfo> packageList = billData.getPackagingInfoList();
        // The bill's packages are split into custom and catalog lists, which hold the confirmed
        // state used for display, popup editing and the request. The list must be non-null, since
        // size() is called on it directly.
        confirmAddPackageInfoList.clear();
        confirmChosePackageInfoList.clear();
        if (packageList.size() > 0) {
            for (SheetPackageInfo packageInfo : packageList) {
                if (packageInfo.isCustomPackage()) {
                    confirmAddPackageInfoList.add(packageInfo);
                } else {
                    confirmChosePackageInfoList.add(packageInfo);
                }
            }
            displayPackageInfo(); // 显示包装信息
        }
        // 指定班次
        if (StringUtils.isNotEmpty(billData.getScheduledBus())) {
            attributeInfo.scheduledBus = billData.getScheduledBus();
            selectBusInfo.setValue(billData.getScheduledBus());
            tvBus.setText(billData.getScheduledBus());
        }

        isReceipt = billData.isReceipt();
        showReceiptReq(isReceipt);
        deliverWay.deliveryWay = billData.getDeliveryWay();
        showDeliveryWay(deliverWay);
        // A zero or negative quantity leaves the count field empty.
        if (billData.getQuantity() > 0) {
            etCount.setText(billData.getQuantity() + "");
        }
        if (StringUtils.isNotEmpty(billData.getComments())) {
            etComment.setText(billData.getComments());
        }
    }

    /**
     * 运单详情显示收货要求
     *
     * @param isReceipt
     */
    private void showReceiptReq(boolean isReceipt) {
        if (isReceipt) {
            ivReceiptReq.setImageResource(R.drawable.check_icon);
        } else {
            ivReceiptReq.setImageResource(R.drawable.un_check_icon);
        }
    }

    /**
     * Maps the stored way to "送货" or "自提"; any other value shows an empty string. The hint is
     * cleared in every case, so the row no longer shows its placeholder.
     */
    private void showDeliveryWay(DeliverWayInfo deliverWay) {
        if (deliverWay != null) {
            String text = "";
            if (deliverWay.deliveryWay == DeliveryWay.DELIVERY.getWay()) {
                text = "送货";
            } else if (deliverWay.deliveryWay == DeliveryWay.BY_SELF.getWay()) {
                text = "自提";
            }
            tvOtherChose.setText(text);
            tvOtherChose.setHint(null);
        }
    }

    /**
     * 请求包装信息
     */
    private void requestPackageInfo() {
        // The catalog request goes out with type "package", so showSheetAttributes sends its
        // result to setPackageInfo instead of the popup.
        attParam.type = "package";
        requestAttributeInfo();
    }

    /**
     * Only formats the three totals it receives with a "￥" prefix using Java's double text; e.g.
     * 12.0 shows "￥12.0" and 12.5 shows "￥12.5".
     */
    @Override
    public void showPriceSummarizing(double freight, double goodsFee, double summarizeFee) {
        tvFreight.setText("￥" + freight);
        tvGoodsFee.setText("￥" + goodsFee);
        tvSummarizeFee.setText("￥" + summarizeFee);
    }

    /**
     * 修改是否月结
     */
    @OnClick(R.id.li_monthly)
    public void monthlySettle(View view) {
        // The popup only updates isMonthly and its label; nothing is sent until the update button
        // is pressed.
        MonthlySettlePopupWindow popupWindow = new MonthlySettlePopupWindow(this, isMonthly);
        popupWindow.choseTrue(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                isMonthly = true;
                tvMonthly.setText("是");
                popupWindow.dismiss();
            }
        });
        popupWindow.choseFalse(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                isMonthly = false;
                tvMonthly.setText("否");
                popupWindow.dismiss();
            }
        });
        popupWindow.show(view);
    }

    /**
     * 选择收货要求
     */
    @OnClick(R.id.rl_receipt_req)
    public void receiptReq(View view) {
        // Toggles the receipt requirement and its check icon; requestAmendSheetInfo turns the flag
        // into an IsReceipt value.
        if (isReceipt) {
            isReceipt = false;
            ivReceiptReq.setImageResource(R.drawable.un_check_icon);
        } else {
            isReceipt = true;
            ivReceiptReq.setImageResource(R.drawable.check_icon);
        }
    }

    /**
     * 送货方式
     */
    @OnClick(R.id.rl_deliver_way)
    public void choseOther(View view) {
        // The window gets the current DeliverWayInfo; the chosen way comes back through
        // DeliveryWayEvent, not a return value.
        ChoseDeliverWindow window = new ChoseDeliverWindow(this, deliverWay);
        window.onCancelListener();
        window.onConfirmListener();
        window.choseDeliveryWayListener();
        window.show(view);
    }

    @Subscribe
    public void onEvent(DeliveryWayEvent event) {
        // Replaces the whole DeliverWayInfo with the event's object, then refreshes its label.
        deliverWay = event.getDeliveryWay();
        showDeliveryWay(deliverWay);
    }

    /**
     * Receives a ShippingInfo delivered to this existing instance and uses its shipping type to
     * decide whether it replaces the shipper or the receiver. A result with an empty name is
     * ignored, so the current party stays.
     */
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        ShippingInfo shippingInfo = (ShippingInfo) intent.getSerializableExtra("shipping_info");
        if (shippingInfo != null) {
            if (shippingInfo.getShippingType() == ShippingType.DELIVERY.getType()) {
                if (StringUtils.isNotEmpty(shippingInfo.getName())) {
                    deliveryInfo = shippingInfo;
                    showDeliverInfo(deliveryInfo);
                }
            } else if (shippingInfo.getShippingType() == ShippingType.RECEIVER.getType()) {
                if (StringUtils.isNotEmpty(shippingInfo.getName())) {
                    receivingInfo = shippingInfo;
                    showReceiverInfo(receivingInfo);
                }
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * 修改发货人信息
     *
     * @param view
     */
    @OnClick(R.id.li_show_deliver)
    public void updateDelivery(View view) {
        // Editing the shipper is only possible in amend mode, through AmendShippingInfoActivity,
        // with the result handled in onActivityResult.
        if (isAmendSheet) {
            amendDeliveryInfo();
        }
    }

    /**
     * 跳转商户信息页编辑发货人信息
     */
    private void postDeliveryInfo() {
        Intent intent = new Intent(this, MerchantInfoActivity.class);
        intent.putExtra("delivery_info", deliveryInfo);
        intent.putExtra("is_amend", true);
        startActivity(intent);
    }
    /**
     * The current shipper is passed under "shipping_info_amend", the same key the result is read
     * back from.
     */
    private void amendDeliveryInfo() {
        Intent intent = new Intent(this, AmendShippingInfoActivity.class);
        intent.putExtra("shipping_info_amend", deliveryInfo);
        startActivityForResult(intent, REQUEST_DELIVERY);
    }


    /**
     * 修改收货人信息
     *
     * @param view
     */
    @OnClick(R.id.li_show_receiving)
    public void updateReceiving(View view) {
        // Editing the receiver likewise requires amend mode.
        if (isAmendSheet) {
            amendReceivingInfo();
        }
    }

    /**
     * 跳转商户信息页编辑收货人信息
     */
    private void postReceivingInfo() {
        Intent intent = new Intent(this, MerchantInfoActivity.class);
        intent.putExtra("delivery_info", receivingInfo);
        intent.putExtra("is_amend", true);
        startActivity(intent);
    }
    /**
     * Passes the receiver under the same key used for the shipper; the request code is what
     * separates the two results.
     */
    private void amendReceivingInfo() {
        Intent intent = new Intent(this, AmendShippingInfoActivity.class);
        intent.putExtra("shipping_info_amend", receivingInfo);
        startActivityForResult(intent, REQUEST_RECEIVER);
    }


    /**
     * Only RESULT_OK results are used. The returned ShippingInfo replaces the shipper or receiver
     * according to the request code and is shown at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_DELIVERY) {
                deliveryInfo = (ShippingInfo) data.getSerializableExtra("shipping_info_amend");
                showDeliverInfo(deliveryInfo);
            } else if (requestCode == REQUEST_RECEIVER) {
                receivingInfo = (ShippingInfo) data.getSerializableExtra("shipping_info_amend");
                showReceiverInfo(receivingInfo);
            }
        }
    }

    /**
     * 选择付款方式
     *
     * @param view
     */
    @OnClick(R.id.rl_payment_method)
    public void chosePaymentMethod(View view) {
        showChosePaymentBuilder();
    }

    /**
     * 选择付款方式
     */
    private void showChosePaymentBuilder() {
        // An empty list, for example in rejected amend mode, shows "不能更改支付方式" instead of opening a
        // picker.
        if (paymentList == null || paymentList.isEmpty()) {
            showToastMessage("不能更改支付方式");
        } else {
            DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
            builder.setData(paymentList);
            builder.setTitle("取消");
            // A one-element array lets the anonymous listener store the chosen label in a local
            // that must be effectively final.
            final String[] paymentMethod = {null};
            builder.setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                @Override
                public void onDataSelected(final String itemValue, int position) {
                    paymentMethod[0] = paymentList.get(position);
                    // Labels are mapped back to a type by comparing with PaymentType texts, so the
                    // strings added to paymentList must match those texts; an unmatched label
                    // leaves paymentType unchanged while its text is still shown.
                    if (paymentMethod[0].equals(PaymentType.SPOT_PAYMENT.getText())) {
                        paymentType = PaymentType.SPOT_PAYMENT.getType();
                    } else if (paymentMethod[0].equals(PaymentType.FREIGHT_COLLECT.getText())) {
                        paymentType = PaymentType.FREIGHT_COLLECT.getType();
                    } else if (paymentMethod[0].equals(PaymentType.MULTITERM.getText())) {
                        paymentType = PaymentType.MULTITERM.getType();
                    }
                    tvPayMethod.setText(paymentMethod[0]);

                    // Spot payment hides the collect row and clears its value. The cleared field
                    // fires its watcher, so totals drop the collect amount; e.g. multi-term 10 and
                    // 5 switched to spot leaves totals built from 10 and an empty collect fee.
                    if (paymentType == PaymentType.SPOT_PAYMENT.getType()) {
                        liReachFee.setVisibility(View.GONE);
                        liUnReachFee.setVisibility(View.VISIBLE);
                        tvUnReachFee.setText("运费：");
                        etUnReachFee.setHint("请填写运费");
                        if (StringUtils.isNotEmpty(etReachFee.getText().toString().trim())) {
                            etReachFee.setText(null);
                        }
                    } else if (paymentType == PaymentType.FREIGHT_COLLECT.getType()) {
                        // Freight-collect is the mirror case: the pay-now row is hidden and its
                        // value cleared.
                        liUnReachFee.setVisibility(View.GONE);
                        liReachFee.setVisibility(View.VISIBLE);
                        tvReachFee.setText("运费：");
                        etReachFee.setHint("请填写运费");
                        if (StringUtils.isNotEmpty(etUnReachFee.getText().toString().trim())) {
                            etUnReachFee.setText(null);
                        }
                    } else if (paymentType == PaymentType.MULTITERM.getType()) {
                        // Multi-term shows both rows with separate hints and keeps both values as
                        // they are.
                        liUnReachFee.setVisibility(View.VISIBLE);
                        tvUnReachFee.setText("现付：");
                        etUnReachFee.setHint("请填写现付运费");
                        liReachFee.setVisibility(View.VISIBLE);
                        tvReachFee.setText("到付：");
                        etReachFee.setHint("请填写到付运费");
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            DataPickerDialog dialog = builder.create();
            // The dialog is shown through VdsAgent when it is a Dialog, and through its own show()
            // otherwise.
            if (!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog((Dialog) dialog);
            }
        }

    }

    /**
     * 点击事件,选择包装款式
     */
    @OnClick(R.id.li_chose_package_info)
    public void chosePackageInfo(View view) {
        showPackageInfoPopupWindow(view);
    }

    /**
     * 修改已选包装的数量
     */
    @Subscribe
    public void onUpdateChosePackage(UpdateChosePackageInfoCountEvent event) {
        // The event position indexes the working chosen list. Out-of-range positions are ignored;
        // otherwise the count is stored as a string and the adapter is refreshed.
        int position = event.position;
        if (position < packageInfoList.size() && packageWindow != null) {
            SheetPackageInfo packageInfo = packageInfoList.get(position);
            packageInfo.setQuantity(Integer.toString(event.count));
            packageWindow.setPackageInfoToChoseAdapter(packageInfoList);
        }
    }

    /**
     * 修改自定义包装的数量
     */
    @Subscribe
    public void onUpdateAddPackage(UpdateAddPackageInfoCountEvent event) {
        // The working custom list is first refreshed from the popup, since rows may have been
        // added or edited there, before the count is written at the position.
        int position = event.position;
        addPackageInfoList.clear();
        if (packageWindow != null) {
            addPackageInfoList.addAll(packageWindow.getAddPackageInfoList());
        }

        if (position < addPackageInfoList.size() && packageWindow != null) {
            SheetPackageInfo packageInfo = addPackageInfoList.get(position);
            packageInfo.setQuantity(Integer.toString(event.count));
            packageWindow.setPackageInfoToAddAdapter(addPackageInfoList);
        }
    }

    /**
     * 显示包装信息填写窗口
     */
    private void showPackageInfoPopupWindow(View view) {
        // A new popup is built on each open, and the working lists are filled with copies of the
        // confirmed entries. Cancelling therefore leaves the confirmed lists, the text summary and
        // the request untouched.
        packageWindow = new ChosePackageInfoPadPopupWindow(this);
        // 已选包装
        packageInfoList.clear();
        for (SheetPackageInfo packageInfo : confirmChosePackageInfoList) {
            packageInfoList.add(packageInfo.copy());
        }
        // 自定义包装
        addPackageInfoList.clear();
        for (SheetPackageInfo packageInfo : confirmAddPackageInfoList) {
            addPackageInfoList.add(packageInfo.copy());
        }

        packageWindow.setPackageInfoToChoseAdapter(packageInfoList);

        // The custom working list is rebuilt from copies again. If nothing is confirmed, one blank
        // SheetPackageInfo is added so the custom section starts with an editable row.
        addPackageInfoList.clear();
        for (SheetPackageInfo packageInfo : confirmAddPackageInfoList) {
            addPackageInfoList.add(packageInfo.copy());
        }
        if (addPackageInfoList.isEmpty()) {
            SheetPackageInfo packageInfo = new SheetPackageInfo();
            addPackageInfoList.add(packageInfo);
        }

        packageWindow.setPackageInfoToAddAdapter(addPackageInfoList);

        packageWindow.onCancelListener();
        packageWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // On confirm, both confirmed lists are replaced with what the popup currently
                // holds. The popup adapters are cleared afterwards, and the summary text is
                // rebuilt from the new confirmed lists.
                addPackageInfoList.clear();
                List<SheetPackageInfo> addInfoList = packageWindow.getAddPackageInfoList();
                addPackageInfoList.addAll(addInfoList);
                confirmAddPackageInfoList.clear();
                confirmAddPackageInfoList.addAll(addPackageInfoList); // 已确认的自定义包装
                packageWindow.clearAddAdapterData();

                packageInfoList.clear();
                List<SheetPackageInfo> infoList = packageWindow.getChosePackageInfoList();
                packageInfoList.addAll(infoList);
                confirmChosePackageInfoList.clear();
                confirmChosePackageInfoList.addAll(packageInfoList); // 已确认的已选包装
                packageWindow.clearChoseAdapterData();

                displayPackageInfo(); // 显示包装信息
                packageWindow.dismiss();
            }
        });
        packageWindow.show(view);
    }

    /**
     * 显示包装信息
     */
    private void displayPackageInfo() {
        // Custom entries are listed first and need only a name, with " X qty" added when a
        // quantity exists. Catalog entries need both name and quantity. e.g. custom "木箱" qty 2 and
        // catalog "纸箱" qty 3 give "木箱 X 2，纸箱 X 3，", keeping the trailing separator.
        StringBuilder packageBuilder = new StringBuilder();
        for (SheetPackageInfo packageInfo : confirmAddPackageInfoList) {
            if (StringUtils.isNotEmpty(packageInfo.getName())) {
                packageBuilder.append(packageInfo.getName());
                if (StringUtils.isNotEmpty(packageInfo.getQuantity())) {
                    packageBuilder.append(" X ");
                    packageBuilder.append(packageInfo.getQuantity());
                }
                packageBuilder.append("，");
            }
        }
        for (SheetPackageInfo packageInfo : confirmChosePackageInfoList) {
            if (StringUtils.isNotEmpty(packageInfo.getName()) && StringUtils.isNotEmpty(packageInfo.getQuantity())) {
                packageBuilder.append(packageInfo.getName());
                packageBuilder.append(" X ");
                packageBuilder.append(packageInfo.getQuantity());
                packageBuilder.append("，");
            }
        }
        tvPackageInfo.setText(packageBuilder);
    }

    /**
     * 删除自定义包装
     */
    @Subscribe
    public void onEvent(DeletePackageInfoEvent event) {
        // After the popup deletes the row, the field points at the popup's own custom list. The
        // adapter is refreshed with it 500 ms later on the main thread.
        packageWindow.deleteData(event.position);
        addPackageInfoList = packageWindow.getAddPackageInfoList();
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                packageWindow.setPackageInfoToAddAdapter(addPackageInfoList);
            }
        }, 500);
    }


    /**
     * 选择货品
     */
    @OnClick(R.id.li_description_name)
    public void choseDescriptionName(View view) {
        // The goods and scheduled-bus pickers share attrPopupWindow and attParam. Setting the type
        // here decides how both the search results and the final selection are applied.
        attrView = view;
        attrPrompt = "暂无可选择的品名";
        attParam.type = "goods";
        attParam.keyword = selectGoodsInfo.getValue();
        attrPopupWindow.setTitle(selectGoodsInfo.getValue());
        attrPopupWindow.setHint("请输入品名");
        attrPopupWindow.setSelectAttributeInfo(selectGoodsInfo);
        displayAttributeWindow();
    }

    /**
     * 选择指定班次
     */
    @OnClick(R.id.li_chose_bus)
    public void choseBus(View view) {
        attrView = view;
        attrPrompt = "暂无可选择的班次";
        attParam.type = "scheduled_bus";
        attParam.keyword = selectBusInfo.getValue();
        attrPopupWindow.setTitle(selectBusInfo.getValue());
        attrPopupWindow.setHint("请输入班次");
        attrPopupWindow.setSelectAttributeInfo(selectBusInfo);
        displayAttributeWindow();
    }

    /**
     * 显示列表信息窗口
     */
    private void displayAttributeWindow() {
        // The keyboard is opened first, and an initial lookup is made with the current keyword
        // before any typing.
        showSoftInput(attrPopupWindow.getEditText());
        attrPopupWindow.editTextOnClickListener();

        requestAttributeInfo();

        attrPopupWindow.onSubmitClick(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                hideSoftInput(attrPopupWindow.getEditText());
                String merchantName = attrPopupWindow.getEditTextInput();
                String selectInfo = "";
                // The typed text is compared with the value already selected for the current type.
                // Only a different text creates a new SheetAttributes, so resubmitting the same
                // name changes nothing.
                switch (attParam.type) {
                    case "goods":
                        selectInfo = selectGoodsInfo.getValue();
                        break;
                    case "scheduled_bus":
                        selectInfo = selectBusInfo.getValue();
                        break;
                }

                if (!merchantName.equals(selectInfo)) {
                    SheetAttributes sheetAttributes = new SheetAttributes(merchantName);
                    displaySheetAttribute(sheetAttributes);
                }
                // The watcher is removed on close and added again on each open, so typing in the
                // reused popup only triggers lookups while it is shown.
                attrPopupWindow.removeTextChangedListener(textWatcher);
                attrPopupWindow.dismiss();
            }
        });
        attrPopupWindow.addTextChangedListener(textWatcher);
        attrPopupWindow.show(attrView);
    }

    /**
     * Each edit in the attribute popup replaces the keyword with the trimmed text and issues a new
     * lookup.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            attParam.keyword = s.toString().trim();
            presenter.refreshSheetAttributes(attParam);
        }
    };

    // 请求运货单附加属性信息
    private void requestAttributeInfo() {
        presenter.refreshSheetAttributes(attParam);
    }

    /**
     * Results are routed by attParam.type at the time they arrive: "package" merges into the
     * package catalog, and any other type fills the popup list.
     */
    @Override
    public void showSheetAttributes(List<SheetAttributes> attributes, boolean isLastPage) {
        if (attParam.type.equals("package")) {
            setPackageInfo(attributes);
        } else {
            attrPopupWindow.setAttributeInfoList(attributes);
        }
    }

    /**
     * 给展示的包装列表补全数据
     */
    private void setPackageInfo(List<SheetAttributes> attributes) {
        // Every catalog entry becomes a SheetPackageInfo with no quantity. Entries whose name
        // matches a confirmed catalog package take that package's id and quantity. The confirmed
        // list is then replaced by the full catalog, which drops confirmed entries with no
        // matching name.
        List<SheetPackageInfo> packageInfos = new ArrayList<>();
        for (SheetAttributes attribute : attributes) {
            SheetPackageInfo packageInfo = new SheetPackageInfo();
            packageInfo.setName(attribute.getValue());
            packageInfo.setId(attribute.getId());
            packageInfos.add(packageInfo);
        }
        for (SheetPackageInfo packageInfo : packageInfos) {
            for (SheetPackageInfo sheetPackageInfo : confirmChosePackageInfoList) {
                if (packageInfo.getName().equals(sheetPackageInfo.getName())) {
                    packageInfo.setId(sheetPackageInfo.getId());
                    packageInfo.setName(sheetPackageInfo.getName());
                    packageInfo.setQuantity(sheetPackageInfo.getQuantity());
                }
            }
        }
        confirmChosePackageInfoList.clear();
        confirmChosePackageInfoList.addAll(packageInfos);
    }

    /**
     * An item picked from the popup list is applied directly; then the watcher is detached and the
     * popup closed, as on submit.
     */
    @Subscribe
    public void onEvent(SheetAttributeEvent event) {
        SheetAttributes eventAttributes = event.getAttributes();
        displaySheetAttribute(eventAttributes);
        attrPopupWindow.removeTextChangedListener(textWatcher);
        attrPopupWindow.dismiss();
    }

    private void displaySheetAttribute(SheetAttributes attributes) {
        // A null selection is ignored. Otherwise attParam.type decides whether the bus or the
        // goods selection, the request value and the label are updated, and the label is switched
        // to the gray text color.
        if (attributes != null) {
            String value = attributes.getValue();
            switch (attParam.type) {
                case "scheduled_bus":
                    selectBusInfo = attributes;
                    attributeInfo.scheduledBus = value;
                    tvBus.setText(value);
                    tvBus.setTextColor(getResources().getColor(R.color.gray_text));
                    break;
                case "goods":
                    selectGoodsInfo = attributes;
                    attributeInfo.goods = value;
                    tvDescriptionName.setText(value);
                    tvDescriptionName.setTextColor(getResources().getColor(R.color.gray_text));
                    break;
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(EditText editText) {
        SoftInputUtils.hideSoftInput(this, editText);
    }

    /**
     * 显示软键盘
     */
    private void showSoftInput(EditText editText) {
        SoftInputUtils.showSoftInput(this, editText);
    }

    /**
     * 修改运单
     */
    @OnClick(R.id.btn_update)
    public void gather(View view) {
        // Submitting only does anything in amend mode.
        if (isAmendSheet) {
            requestAmendSheetInfo();
        }
    }

    /**
     * 请求运单修改
     */
    private void requestAmendSheetInfo() {
        // Fees are read straight from the EditTexts, including rows that are hidden, so a field
        // cleared by the payment picker is sent as an empty string.
        DeliverySheetsManagerParam param = new DeliverySheetsManagerParam();
        param.isRejected = isRejected;
        param.senderPhone = deliveryInfo.getPhone(); // 发货人手机号码
        param.senderAddress = deliveryInfo.getAddress(); // 发货人地址
        param.senderType = deliveryInfo.getType(); // 发货人类型
        param.receiverPhone = receivingInfo.getPhone(); // 收货人手机号码
        param.receiverAddress = receivingInfo.getAddress(); // 收货人地址
        param.receiverType = receivingInfo.getType(); // 收货人商户类型
        // The region id is set only when the receiver has a region, as derived in setReceiverInfo
        // or returned from the edit screen.
        if (receivingInfo.getRegionInfo() != null) {
            param.receiverRegionId = receivingInfo.getRegionInfo().getId(); // 收货人区域id
        }
        param.paymentType = paymentType; // 付款方式
        param.unReachFreight = etUnReachFee.getText().toString().trim(); // 现付
        param.reachFreight = etReachFee.getText().toString().trim();  // 到付
        param.backFreight = etBackFreight.getText().toString().trim(); // 补缴运费
        param.isMonthly = isMonthly;  // 是否月结
        param.goodsExpense = etGoodsFee.getText().toString().trim(); // 货款
        // A blank count is sent as "0".
        if (StringUtils.isNotEmpty(etCount.getText().toString().trim())) {
            param.quantity = etCount.getText().toString().trim();
        } else {
            param.quantity = Integer.toString(0);
        }

        param.goods = attributeInfo.goods; // 描述品名
        param.scheduledBus = attributeInfo.scheduledBus; // 指定班次

        List<SheetPackageInfo> list = new ArrayList<>();
        // 包装信息
        for (SheetPackageInfo info : confirmAddPackageInfoList) {
            if (StringUtils.isNotEmpty(info.getName())) {
                if (StringUtils.isEmpty(info.getQuantity())) {
                    info.setQuantity("0");
                }
                list.add(info);
            }
        }
        for (SheetPackageInfo info : confirmChosePackageInfoList) {
            if (StringUtils.isNotEmpty(info.getName()) && StringUtils.isNotEmpty(info.getQuantity())) {
                list.add(info);
            }
        }
        param.packageInfoList = list;

        if (isReceipt) {
            param.isReceipt = IsReceipt.YES.getReceipt();
        } else {
            param.isReceipt = IsReceipt.NO.getReceipt();
        }

        param.deliveryWay = deliverWay.deliveryWay;
        param.comments = etComment.getText().toString().trim();

        // The sheet number comes from the original bill, so the edit targets the same sheet
        // whatever the other fields now hold.
        presenter.amendDeliverySheet(billData.getSheetNo(), param);
    }

    @Override
    public void displayMonthlySetFailed() {
        // Shows "现付为0不允许挂账" in a reminder popup anchored at the update button; confirming only
        // closes it.
        ReminderPopupWindow popupWindow = new ReminderPopupWindow(this);
        popupWindow.showPromptText("现付为0不允许挂账");
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                popupWindow.dismiss();
            }
        });
        popupWindow.show(btnUpdate);
    }

    @Override
    public void gotoSheetDetail(String sheetNo) {
        // After a successful amend this opens the detail screen for the sheet and closes the edit
        // screen.
        DeliverySheetDetailActivity.actionIntent(this, sheetNo);
        finish();
    }

    @Override
    public void updateDetailInfoFailed() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Unregistering here pairs with the registration in onCreate, so the subscribers stop
     * receiving events once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
