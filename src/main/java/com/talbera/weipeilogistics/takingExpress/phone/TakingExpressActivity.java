/*
 * Runs the pickup form where a station user enters a sender, a receiver, a payment method, fees, a
 * goods count, package rows and sheet attributes, then creates a delivery sheet and prints it on
 * Bluetooth printers. Each user action is handed to a presenter, and results come back through the
 * view callbacks in this class. deliveryInfo() reads the form's state into one DeliverySheetParam
 * when the sheet is created. Picker screens report back through onActivityResult or onNewIntent,
 * and pop-up windows report back through EventBus events, which are only received between onResume
 * and onPause. Loading an appointment sheet or a deliver code locks parts of the form. After a
 * successful print, the activity restarts itself with a clean form.
 */
package com.talbera.weipeilogistics.takingExpress.phone;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.AppointmentSheets;
import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.logisticscore.domain.MerchantInfo;
import com.talbera.logisticscore.domain.RegionInfo;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.SheetPackageInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.domain.status.AppointmentSheetStatus;
import com.talbera.logisticscore.domain.status.DeliveryWay;
import com.talbera.logisticscore.domain.status.IsReceipt;
import com.talbera.logisticscore.domain.status.PaymentType;
import com.talbera.logisticscore.domain.status.PermissionType;
import com.talbera.logisticscore.domain.status.ShopType;
import com.talbera.logisticscore.domain.status.StationTag;
import com.talbera.logisticscore.param.AppointmentSheetsParam;
import com.talbera.logisticscore.param.DeliverSheetAttributesParam;
import com.talbera.logisticscore.param.DeliverySheetParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.camera.ScanPageType;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.AppointmentSheetEvent;
import com.talbera.weipeilogistics.event.DeliveryWayEvent;
import com.talbera.weipeilogistics.event.createDeliverSheet.MerchantInfoListLoadEvent;
import com.talbera.weipeilogistics.event.createDeliverSheet.PackageInfoEvent;
import com.talbera.weipeilogistics.print.IPrintContract;
import com.talbera.weipeilogistics.print.ManageDevicePresenter;
import com.talbera.weipeilogistics.print.PrintActivity;
import com.talbera.weipeilogistics.print.labelPrint.LabelPrintPresenter;
import com.talbera.weipeilogistics.print.labelPrint.PrintLabelEvent;
import com.talbera.weipeilogistics.print.recepitPrint.ReceiptPrintPresenter;
import com.talbera.weipeilogistics.print.setting.DefaultPrintSetting;
import com.talbera.weipeilogistics.print.setting.PrintCornersInfo;
import com.talbera.weipeilogistics.print.setting.PrintSetting;
import com.talbera.weipeilogistics.print.setting.TemplateSettingActivity;
import com.talbera.weipeilogistics.takingExpress.DeliverWayInfo;
import com.talbera.weipeilogistics.takingExpress.SheetAttributeInfo;
import com.talbera.weipeilogistics.takingExpress.merchantInfo.MerchantInfoActivity;
import com.talbera.weipeilogistics.takingExpress.merchantInfo.ShippingInfo;
import com.talbera.weipeilogistics.takingExpress.search.AppointmentInfo;
import com.talbera.weipeilogistics.takingExpress.search.SearchReservationListActivity;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.trackBill.update.ShippingType;
import com.talbera.weipeilogistics.utils.EditInputFilter;
import com.talbera.weipeilogistics.utils.FileLog;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.LogisticsUtils;
import com.talbera.weipeilogistics.utils.MaxCountFilter;
import com.talbera.weipeilogistics.utils.PermissionDialogUtils;
import com.talbera.weipeilogistics.utils.Preference;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;
import com.talbera.weipeilogistics.widget.popupwindow.AppointmentPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.CommonConfirmPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.SheetCountPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.createDeliverSheet.SheetAttributesPhonePopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.deliverSheet.ChoseDeliverWindow;
import com.talbera.weipeilogistics.widget.popupwindow.deliverSheet.MonthlySettlePopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.tooltip.ReminderPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class TakingExpressActivity extends BaseActivity implements ITakingExpressContract.ITakingExpressView,
        ActivityCompat.OnRequestPermissionsResultCallback,IPrintContract.IPrintView  {

    /**
     * Form logic lives here: price totals, merchant lookup by deliver code, appointment detection,
     * attribute paging and sheet creation. It answers by calling the ITakingExpressView methods of
     * this activity.
     */
    private ITakingExpressContract.ITakingExpressPresenter presenter;
    /**
     * Checks and enables Bluetooth and looks up paired printers by their saved address for
     * checkPrinterConnectedDeviceValid.
     */
    private IPrintContract.IManageDevicePresenter mManageDevicePrinter;
    /**
     * Prints the receipt for a new sheet; its callbacks (onPrinterSuccess, onOpenPrinterFailed and
     * others) come back to this activity as IPrintView.
     */
    private IPrintContract.IReceiptPrintPresenter mPrintPresenter;
    /**
     * Prints labels for the sheet. onDestroy closes its port and unregisters its events, so it
     * must not be used after the activity is destroyed.
     */
    private IPrintContract.ILabelPrintPresenter labelPrintPresenter;

    @BindView(R.id.view_popup_window)
    View viewPopupWindow;

    @BindView(R.id.view_search)
    View viewSearch;

    @BindView(R.id.li_waybill_info)
    LinearLayout liWaybillInfo;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.li_scan)
    LinearLayout liScan;

    @BindView(R.id.iv_scan)
    ImageView ivScan;

    @BindView(R.id.et_deliver_code)
    EditText etDeliverCode;

    @BindView(R.id.li_deliver_code)
    LinearLayout liDeliverCode;

    @BindView(R.id.tv_origin)
    TextView tvOrigin;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.btn_send)
    Button btnSend;

    @BindView(R.id.btn_reset)
    Button btnReset;

    @BindView(R.id.li_reservation_list)
    LinearLayout liReservationList;

    @BindView(R.id.iv_reservation_list)
    ImageView ivReservationList;

    @BindView(R.id.tv_platform)
    TextView tvPlatform;

    @BindView(R.id.tv_odd_numbers)
    TextView tvOddNumbers;

    @BindView(R.id.tv_deliver_name)
    TextView tvDeliverName;

    @BindView(R.id.tv_deliver_address)
    TextView tvDeliverAddress;

    @BindView(R.id.tv_deliver_station)
    TextView tvDeliverStation;

    @BindView(R.id.li_chose_deliver)
    LinearLayout liChoseDeliver;

    @BindView(R.id.li_show_deliver)
    LinearLayout liShowDeliver;

    @BindView(R.id.iv_deliver_right_icon)
    ImageView ivDeliverRightIcon;

    @BindView(R.id.li_chose_receiving)
    LinearLayout liChoseReceiving;

    @BindView(R.id.li_show_receiving)
    LinearLayout liShowReceiving;

    @BindView(R.id.tv_receiving_name)
    TextView tvReceivingName;

    @BindView(R.id.tv_receiving_address)
    TextView tvReceivingAddress;

    @BindView(R.id.tv_receiving_station)
    TextView tvReceivingStation;

    @BindView(R.id.tv_receiving_region)
    TextView tvReceivingRegion;

    @BindView(R.id.iv_receiver_right_icon)
    ImageView ivReceiverRightIcon;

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

    @BindView(R.id.li_monthly)
    LinearLayout liMonthly;

    @BindView(R.id.tv_monthly)
    TextView tvMonthly;

    @BindView(R.id.et_goods_fee)
    EditText etGoodsFee;

    @BindView(R.id.et_count)
    EditText etCount;

    @BindView(R.id.iv_receipt_req)
    ImageView ivReceiptReq;

    @BindView(R.id.li_chose_bus)
    LinearLayout liChoseBus;

    @BindView(R.id.tv_bus)
    TextView tvBus;

    @BindView(R.id.tv_description_name)
    TextView tvDescriptionName;

    @BindView(R.id.li_description_name)
    LinearLayout liDescriptionName;

    @BindView(R.id.rv_package_info)
    RecyclerView rvPackageInfo;

    @BindView(R.id.iv_package_plus)
    ImageView ivPackagePlus;

    @BindView(R.id.iv_package_minus)
    ImageView ivPackageMinus;

    @BindView(R.id.et_comment)
    EditText etComment;

    @BindView(R.id.tv_freight)
    TextView tvFreight;

    @BindView(R.id.tv_goods_fee)
    TextView tvGoodsFee;

    @BindView(R.id.tv_summarize_fee)
    TextView tvSummarizeFee;

    @BindView(R.id.btn_gather)
    Button btnGather;

    @BindView(R.id.rl_receipt_req)
    RelativeLayout rlReceiptReq;

    @BindView(R.id.rl_deliver_way)
    LinearLayout rlDeliverWay;

    @BindView(R.id.tv_other_chose)
    TextView tvOtherChose;

    @BindView(R.id.tv_waybill_no)
    TextView tvWaybillNo;

    @BindView(R.id.tv_coding)
    TextView tvCoding;

    @BindView(R.id.tv_printer)
    TextView tvPrinter;

    @BindView(R.id.tv_terminal)
    TextView tvTerminal;

    @BindView(R.id.tv_gather_time)
    TextView tvGatherTime;

    private PackingInfoPhoneAdapter packageAdapter;

    private StationInfo fromStation;
    private StationInfo toStation;
    private AppointmentSheets appointmentSheets;

    /**
     * Mirrors the number of package rows. It starts at 1 to match the single empty row that
     * initData adds, and plus and minus change it before they add or remove a row.
     */
    private int packagingCount;

    /**
     * Whether a receipt is requested. The check icon toggles it, and an appointment sheet can
     * overwrite it; deliveryInfo() maps it to IsReceipt YES or NO.
     */
    private boolean isReceipt;
    /**
     * Monthly-settlement choice from MonthlySettlePopupWindow, sent unchanged as
     * DeliverySheetParam.isMonthly.
     */
    private boolean isMonthly;

    /**
     * Latest text of the three fee fields. Each fee watcher refreshes all three before it asks the
     * presenter to recalculate the totals.
     */
    private String reachPrice;
    private String unReachPrice;
    private String goodsPrice;
    /**
     * Toast text shown when an attribute query returns nothing, both in showSheetAttributes and in
     * onLoadEmptyList.
     */
    private String attrPrompt;
    /**
     * True when the user's station carries the distribution tag and the user may query
     * appointments; it then hides scanning and makes gather skip appointment detection.
     */
    private boolean isDistribution;

    /**
     * Set by onLoadingStart and cleared by onLoadingEnd, so a MerchantInfoListLoadEvent that
     * arrives while a page is loading does not ask for the next page again.
     */
    private boolean mIsLoading;

    /**
     * Anchor view that attrPopupWindow is shown against in showSheetAttributes.
     */
    private View attrView;

    /**
     * Payment type sent with the sheet. It starts as freight collect and changes through the
     * payment picker or through a loaded appointment sheet.
     */
    private int paymentType = PaymentType.FREIGHT_COLLECT.getType();

    /**
     * Kept alongside the adapter's own data: each change to one is repeated on the other.
     * deliveryInfo() reads the adapter's data, not this list.
     */
    private List<SheetPackageInfo> packageInfoList = new ArrayList<>();
    /**
     * Sender and receiver details. These fields are replaced with new ShippingInfo objects when a
     * merchant is picked, a deliver code resolves or an appointment sheet loads, so keep no other
     * reference to an old instance.
     */
    private ShippingInfo deliveryInfo;
    private ShippingInfo receivingInfo;
    /**
     * Query for SheetAttributePhoneActivity. Its type must still be the one that launched the
     * picker when the result returns, because displaySheetAttribute switches on it to decide which
     * field to fill.
     */
    private DeliverSheetAttributesParam attParam;
    /**
     * Chosen goods, scheduled-bus and packaging values. The goods and bus values are copied into
     * the sheet by deliveryInfo().
     */
    private SheetAttributeInfo attributeInfo;
    /**
     * Last chosen attribute of each kind. showSheetAttributes passes the matching one to the popup
     * so it can mark the current choice.
     */
    private SheetAttributes selectGoodsInfo;
    private SheetAttributes selectBusInfo;
    private SheetAttributes selectPackageInfo;
    private SheetAttributesPhonePopupWindow attrPopupWindow;

    /**
     * Request codes. onActivityResult handles REQUEST_SCAN, REQUEST_CODE and
     * REQUEST_UPDATE_APPOINTMENT_STATION; REQUEST_SHIPPING_INFO is only passed when the merchant
     * picker is launched.
     */
    private static final int REQUEST_SCAN = 1;
    private static final int REQUEST_CODE = 2;
    private static final int REQUEST_SHIPPING_INFO = 20;
    private static final int REQUEST_UPDATE_APPOINTMENT_STATION = 21;

    /**
     * Once true it stays true for this activity instance. Receiver taps then open
     * UpdateStationActivity, gather skips appointment detection, and deliveryInfo() sends the
     * receiver's region id.
     */
    private boolean isAppointmentSheet = false;

    /**
     * Business permission to query appointments, read once in initView. Without it, scanning is
     * hidden and gather never checks for pending appointment sheets.
     */
    private boolean isQueryAppointmentPermission;

    /**
     * Package row whose packaging is being chosen. PackageInfoEvent sets it and the "package"
     * branch of displaySheetAttribute writes the result back into it, so that branch needs the
     * event to have come first.
     */
    private SheetPackageInfo packagingInfo;

    private DeliverWayInfo deliveryWay;

    /**
     * True while the sender was filled from a deliver code. It locks the sender row, enables
     * reset, hides the sender arrow and makes deliveryInfo() send mDeliverCode.
     */
    private boolean mIsUseDeliverCode;
    private String mDeliverCode;
    /**
     * Receipt and label printers found by checkPrinterConnectedDeviceValid. Each is only
     * overwritten when its saved address resolves to a device.
     */
    private BluetoothDevice mConnectedDevice;

    private BluetoothDevice mConnectedLabelDevice;
    /**
     * Sheet returned by the last successful create. Label reprints and the "view sheet details"
     * button of the print-failure dialog both use it.
     */
    private TrackBillData mDeliverySheet;

    /**
     * Set just before printing a new sheet. onPrinterSuccess clears it and restarts the form once,
     * so later print callbacks do not restart again.
     */
    private boolean isNew;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters, shipping defaults and the package adapter are built before the layout
        // because none of them touch views. ButterKnife.bind must run before initTitle and
        // initView, which use the bound views, and loadLogo runs last on a fully set-up screen.
        initPresenter();
        initData();
        setContentView(R.layout.activity_taking_express);
        ButterKnife.bind(this);
        initTitle();
        initView();
        mPrintPresenter.loadLogo();
    }

    /**
     * Each ShippingInfo is tagged with its shipping type here, so onNewIntent can tell whether
     * returned data belongs to the sender or to the receiver.
     */
    private void initData() {

        mManageDevicePrinter = new ManageDevicePresenter(this);
        mPrintPresenter = new ReceiptPrintPresenter(this);
        labelPrintPresenter = new LabelPrintPresenter(this);
        deliveryInfo = new ShippingInfo();
        deliveryInfo.setShippingType(ShippingType.DELIVERY.getType());
        receivingInfo = new ShippingInfo();
        receivingInfo.setShippingType(ShippingType.RECEIVER.getType());

        attParam = new DeliverSheetAttributesParam();
        attributeInfo = new SheetAttributeInfo();
        selectBusInfo = new SheetAttributes();
        selectGoodsInfo = new SheetAttributes();
        selectPackageInfo = new SheetAttributes();

        // One empty package row is added, so the list and packagingCount both start at one row.
        packageAdapter = new PackingInfoPhoneAdapter(this);
        packagingCount = 1;
        packageInfoList.add(new SheetPackageInfo());
        packageAdapter.setData(packageInfoList);
    }

    private void initPresenter() {
        presenter = new TakingExpressPresenter(this);
    }

    private void initTitle() {
        tvTitle.setText("货物揽收");
        ivBack.setVisibility(View.VISIBLE);
        tvPrinter.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    private void initView() {
        // The popup is created once and reused for goods, bus and package lists; only its
        // selection and data change between uses.
        attrPopupWindow = new SheetAttributesPhonePopupWindow(this);
        etSearch.setHint("请输入预约单号");
        btnSend.setEnabled(false);

        // The logged-in user's station becomes the origin. If the user or the station data is
        // missing, fromStation stays null and deliveryInfo() sends no fromStationId.
        UserInfo userInfo = LogisticCache.getUserInfo();
        if (userInfo != null) {
            UserInfo.StationData stationData = userInfo.getStationData();
            if (stationData != null) {
                fromStation = stationData.getStationInfo();
            }
        }

        rvPackageInfo.setLayoutManager(new FullyLinearLayoutManager(this));
        rvPackageInfo.setAdapter(packageAdapter);


        isQueryAppointmentPermission = LogisticsUtils.checkBusinessPermission(PermissionType.QUERY_APPOINTMENT);

        if (fromStation != null && StringUtils.isNotEmpty(fromStation.getName())) {
            tvOrigin.setText(fromStation.getName());

            deliveryInfo.setStationInfo(fromStation);

            // Scan-button visibility: without the appointment permission it is hidden; with the
            // permission and the distribution tag it is hidden and isDistribution is true; with
            // the permission and any other tag it is shown. If the station has no tag, the
            // layout's default visibility is kept.
            if (fromStation.getPivotData() != null && StringUtils.isNotEmpty(fromStation.getPivotData().getTag())) {
                if (isQueryAppointmentPermission) {
                    if (fromStation.getPivotData().getTag().equals(StationTag.DISTRIBUTION.getTag())) {
                        isDistribution = true;
                        liScan.setVisibility(View.GONE);
                    } else {
                        isDistribution = false;
                        liScan.setVisibility(View.VISIBLE);
                    }
                } else {
                    liScan.setVisibility(View.GONE);
                }
            }
        }

        btnGather.setText("确认揽收并打印");

        setInputFilter();

        // Limit the deliver code to 4 characters; sending is only enabled at exactly 4
        etDeliverCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher rewrites the field itself, so it is removed before setText and added
                // back after; otherwise setText would call afterTextChanged again without end.
                // Example: typing "12345" has length 5, which enables send, then it is cut to
                // "1234" and the cursor is put at position 4.
                String editText = s.toString();
                if(editText.length() < 4){
                    btnSend.setEnabled(false);
                }
                if(editText.length() >= 4) {
                    btnSend.setEnabled(true);
                }
                if(editText.length() > 4){
                    editText = editText.substring(0,4);
                }
                etDeliverCode.removeTextChangedListener(this);
                etDeliverCode.setText(editText);
                etDeliverCode.setSelection(editText.length());
                etDeliverCode.addTextChangedListener(this);
            }
        });


        // The reset button starts disabled because no deliver code has been used yet.
        updateResetButton();
        // The delivery way cached after the last created sheet is preselected here, so each new
        // form starts with the previously used way.
        DeliverWayInfo deliverWayInfo = new DeliverWayInfo();
        deliverWayInfo.deliveryWay = LogisticCache.getDeliverWayType();
        showDeliverWayInfo(deliverWayInfo);

    }

    private void updateDeliverLayout() {
    }

    /**
     * Reset is only useful for clearing a sender that came from a deliver code, so the button
     * follows mIsUseDeliverCode.
     */
    private void updateResetButton(){
        if (mIsUseDeliverCode) {
            btnReset.setEnabled(true);
        } else {
            btnReset.setEnabled(false);
        }
    }

    private void setInputFilter() {
        // One EditInputFilter array is shared by all three fee fields, and the count field gets a
        // separate MaxCountFilter.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new EditInputFilter(this);

        etReachFee.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etReachFee.setFilters(filters);
        etUnReachFee.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etUnReachFee.setFilters(filters);
        etGoodsFee.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etGoodsFee.setFilters(filters);

        InputFilter[] filter = new InputFilter[1];
        filter[0] = new MaxCountFilter(this);

        etCount.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etCount.setFilters(filter);

        // Each fee watcher takes its own field's new text and reads the other two fields, then
        // asks the presenter for totals; the presenter answers through showPriceSummarizing. Only
        // the edited field's text is passed untrimmed.
        etReachFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                reachPrice = s.toString();
                unReachPrice = etUnReachFee.getText().toString().trim();
                goodsPrice = etGoodsFee.getText().toString().trim();
                presenter.calculatePrice(unReachPrice, reachPrice, goodsPrice);
            }
        });

        etUnReachFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                unReachPrice = s.toString();
                reachPrice = etReachFee.getText().toString().trim();
                goodsPrice = etGoodsFee.getText().toString().trim();
                presenter.calculatePrice(unReachPrice, reachPrice, goodsPrice);
            }
        });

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
                goodsPrice = s.toString();
                presenter.calculatePrice(unReachPrice, reachPrice, goodsPrice);
            }
        });
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // An intent sent to this existing instance may carry a shipping_info extra, a
        // appointment_info extra, or both. Each one is applied independently.
        VdsAgent.onNewIntent(this, intent);
        ShippingInfo shippingInfo = (ShippingInfo) intent.getSerializableExtra("shipping_info");
        if (shippingInfo != null) {
            // The shipping type set on the object decides which side it replaces; an object with
            // any other type is ignored.
            if (shippingInfo.getShippingType() == ShippingType.DELIVERY.getType()) {
                deliveryInfo = shippingInfo;
                showDeliverInfo(deliveryInfo);
            } else if (shippingInfo.getShippingType() == ShippingType.RECEIVER.getType()) {
                receivingInfo = shippingInfo;
                showReceiverInfo(receivingInfo);
            }
        }

        AppointmentSheets appointmentSheets = (AppointmentSheets) intent.getSerializableExtra("appointment_info");
        if (appointmentSheets != null) {
            this.appointmentSheets = appointmentSheets;
            showAppointSheetInfo(appointmentSheets);
        }
        super.onNewIntent(intent);
    }

    /**
     * The header reads "name  phone", joined by two spaces; if only the phone is set it begins
     * with those two spaces. If both are empty, the chooser row is shown instead. A null info only
     * refreshes the arrow.
     */
    private void showDeliverInfo(ShippingInfo info) {
        String name = null;
        String phone = null;
        String address = null;

        StringBuilder content = new StringBuilder();

        if (info != null) {
            if (StringUtils.isNotEmpty(info.getName())) {
                name = info.getName();
                content.append(name);
            }

            if (StringUtils.isNotEmpty(info.getPhone())) {
                phone = info.getPhone();
                content.append("  ").append(phone);
            }

            if (StringUtils.isNotEmpty(info.getAddress())) {
                address = info.getAddress();
            }

            StationInfo stationInfo = info.getStationInfo();

            if (StringUtils.isNotEmpty(content)) {
                tvDeliverName.setText(content);
                // The address may be null here; it is set as given, without a check.
                tvDeliverAddress.setText(address);

                if (stationInfo != null && StringUtils.isNotEmpty(stationInfo.getName())) {
                    String stationName = stationInfo.getName();
                    tvDeliverStation.setText(stationName);
                    tvDeliverStation.setVisibility(View.VISIBLE);
                } else {
                    tvDeliverStation.setVisibility(View.GONE);
                }

                liChoseDeliver.setVisibility(View.GONE);
                liShowDeliver.setVisibility(View.VISIBLE);
            } else {
                liChoseDeliver.setVisibility(View.VISIBLE);
                liShowDeliver.setVisibility(View.GONE);
            }
        }

        updateDeliverArrow();
    }

    /**
     * The deliver code is only sent at exactly four characters. mDeliverCode is stored before the
     * request so deliveryInfo() can send it once onLoadShopBySendCodeSuccess sets
     * mIsUseDeliverCode.
     */
    @OnClick(R.id.btn_send)
    public void onSendDeliverCode(View view) {
        String deliverCode = etDeliverCode.getText().toString();
        if (StringUtils.isEmpty(deliverCode)) {
            showToastMessage("请填发货码");
        } else {
            if (deliverCode.length() != 4) {
                showToastMessage("发货码为4位数，请确认该发货码是否正确");
            } else {
                mDeliverCode = deliverCode;
                presenter.requestGetMerchantInfoByDeliverCode(etDeliverCode.getText().toString());
            }
        }
    }

    /**
     * Clears the code field. resetDeliverInfo must run before updateResetButton, because it clears
     * the flag that the button reads.
     */
    @OnClick(R.id.btn_reset)
    public void onClickResetDeliverCode(View view) {
        etDeliverCode.setText("");
        etDeliverCode.setClickable(true);
        resetDeliverInfo();
        updateResetButton();
    }

    /**
     * The sender is only cleared when it came from a deliver code; it is replaced by an empty
     * accessory-shop sender and the chooser row is shown again. The flag is cleared in every case.
     */
    private void resetDeliverInfo() {
        if (mIsUseDeliverCode) {
            deliveryInfo = new ShippingInfo();
            deliveryInfo.setShippingType(ShippingType.DELIVERY.getType());
            deliveryInfo.setType(ShopType.ACCESSORY_SHOP.getType());

            liChoseDeliver.setVisibility(View.VISIBLE);
            liShowDeliver.setVisibility(View.GONE);
        }
        mIsUseDeliverCode = false;
    }

    /**
     * Besides the receiver card, this sets the terminal text and toStation from the receiver's
     * station. If the new receiver has no station name, the terminal shows its "not chosen" hint
     * but toStation keeps its earlier value.
     */
    private void showReceiverInfo(ShippingInfo info) {
        String name = null;
        String phone = null;
        String address = null;

        StringBuilder content = new StringBuilder();

        if (info != null) {
            if (StringUtils.isNotEmpty(info.getName())) {
                name = info.getName();
                content.append(name);
            }

            if (StringUtils.isNotEmpty(info.getPhone())) {
                phone = info.getPhone();
                content.append("  ").append(phone);
            }

            if (StringUtils.isNotEmpty(info.getAddress())) {
                address = info.getAddress();
            }

            StationInfo stationInfo = info.getStationInfo();
            RegionInfo regionInfo = info.getRegionInfo();

            if (StringUtils.isNotEmpty(content)) {
                tvReceivingName.setText(content);
                tvReceivingAddress.setText(address);

                if (stationInfo != null && StringUtils.isNotEmpty(stationInfo.getName())) {
                    String stationName = stationInfo.getName();
                    tvReceivingStation.setText(stationName);
                    tvReceivingStation.setVisibility(View.VISIBLE);

                    tvTerminal.setText(stationInfo.getName());
                    tvTerminal.setHint(null);

                    toStation = stationInfo;
                } else {
                    tvTerminal.setText("");
                    tvTerminal.setHint("未选择");
                    tvReceivingStation.setVisibility(View.GONE);
                }

                if (regionInfo != null && StringUtils.isNotEmpty(regionInfo.getName())) {
                    tvReceivingRegion.setText(regionInfo.getName());
                    tvReceivingRegion.setVisibility(View.VISIBLE);
                } else {
                    tvReceivingRegion.setVisibility(View.GONE);
                }

                liChoseReceiving.setVisibility(View.GONE);
                liShowReceiving.setVisibility(View.VISIBLE);
            }
            else {
                liChoseReceiving.setVisibility(View.VISIBLE);
                liShowReceiving.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.li_reservation_list)
    public void searchAppointmentSheet(View view) {
        Intent intent = new Intent(this, SearchReservationListActivity.class);
        AppointmentInfo appointmentInfo = new AppointmentInfo();
        appointmentInfo.deliveryInfo = deliveryInfo;
        appointmentInfo.receivingInfo = receivingInfo;
        appointmentInfo.goodsExpense = etGoodsFee.getText().toString().trim();
        appointmentInfo.goodsCount = etCount.getText().toString().trim();
        intent.putExtra("appointment_check_info", appointmentInfo);
        startActivity(intent);
    }

    @OnClick(R.id.li_chose_deliver)
    public void addDeliveryShop(View view) {
        postDeliveryInfo();
    }


    @OnClick(R.id.li_show_deliver)
    public void updateDelivery(View view) {
        postDeliveryInfo();
    }

    /**
     * While the sender comes from a deliver code, taps on either sender row do nothing.
     */
    private void postDeliveryInfo() {
        if (!mIsUseDeliverCode) {
            Intent intent = new Intent(this, MerchantInfoActivity.class);
            intent.putExtra("delivery_info", deliveryInfo);
            startActivityForResult(intent, REQUEST_SHIPPING_INFO);
        }
    }

    @OnClick(R.id.li_chose_receiving)
    public void addReceivingShop(View view) {
        postReceivingInfo();
    }

    @OnClick(R.id.li_show_receiving)
    public void updateReceiving(View view) {
        postReceivingInfo();
    }

    /**
     * Outside appointment mode, the merchant picker gets the receiver under the same
     * "delivery_info" key as the sender; the shipping type inside the object tells the two apart.
     * In appointment mode only the station can be changed, and the result comes back through
     * REQUEST_UPDATE_APPOINTMENT_STATION.
     */
    private void postReceivingInfo() {
        if (!isAppointmentSheet) {
            Intent intent = new Intent(this, MerchantInfoActivity.class);
            intent.putExtra("delivery_info", receivingInfo);
            startActivityForResult(intent, REQUEST_SHIPPING_INFO);
        } else {
            Intent intent = new Intent(this, UpdateStationActivity.class);
            intent.putExtra("shipping_info", receivingInfo);
            startActivityForResult(intent, REQUEST_UPDATE_APPOINTMENT_STATION);
        }
    }

    @OnClick(R.id.rl_payment_method)
    public void chosePaymentMethod(View view) {
        showChosePaymentMethodBuilder();
    }

    /**
     * The chosen label is compared with each PaymentType's text. If none matches, paymentType
     * keeps its earlier value, but displayPaymentInfo still runs with it.
     */
    private void showChosePaymentMethodBuilder() {
        final ArrayList<String> list = new ArrayList<>();
        list.add("现付");
        list.add("到付");
        list.add("多项付款");

        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        builder.setData(list);
        builder.setTitle("取消");
        builder.setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String itemValue, int position) {
                        String paymentMethod = list.get(position);
                        if (paymentMethod.equals(PaymentType.SPOT_PAYMENT.getText())) {
                            paymentType = PaymentType.SPOT_PAYMENT.getType();
                        } else if (paymentMethod.equals(PaymentType.FREIGHT_COLLECT.getText())) {
                            paymentType = PaymentType.FREIGHT_COLLECT.getType();
                        } else if (paymentMethod.equals(PaymentType.MULTITERM.getText())) {
                            paymentType = PaymentType.MULTITERM.getType();
                        }
                        displayPaymentInfo(paymentType);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        // If the built picker is a Dialog it is shown through VdsAgent.showDialog, otherwise
        // through its own show().
        DataPickerDialog dataPickerDialog = builder.create();
        if(dataPickerDialog instanceof Dialog){
            VdsAgent.showDialog((Dialog)dataPickerDialog);
        }else {
            dataPickerDialog.show();
        }
    }

    /**
     * Each single payment method shows one fee field and clears the hidden one, so a stale fee is
     * never sent. Example: switching from freight collect with a fee of "12" to spot payment
     * clears the reach field, and its watcher then recalculates the totals. Multiple payment shows
     * both fields and clears neither.
     */
    private void displayPaymentInfo(int paymentType) {
        if (paymentType == PaymentType.SPOT_PAYMENT.getType()) {
            liReachFee.setVisibility(View.GONE);
            liUnReachFee.setVisibility(View.VISIBLE);
            tvUnReachFee.setText("运费：");
            etUnReachFee.setHint("请填写运费");


            if (StringUtils.isNotEmpty(etReachFee.getText().toString().trim())) {
                etReachFee.setText(null);
            }
            tvPayMethod.setText(PaymentType.SPOT_PAYMENT.getText());
        } else if (paymentType == PaymentType.FREIGHT_COLLECT.getType()) {
            liUnReachFee.setVisibility(View.GONE);
            liReachFee.setVisibility(View.VISIBLE);
            tvReachFee.setText("运费：");
            etReachFee.setHint("请填写运费");

            if (StringUtils.isNotEmpty(etUnReachFee.getText().toString().trim())) {
                etUnReachFee.setText(null);
            }
            tvPayMethod.setText(PaymentType.FREIGHT_COLLECT.getText());
        } else if (paymentType == PaymentType.MULTITERM.getType()) {
            liUnReachFee.setVisibility(View.VISIBLE);
            tvUnReachFee.setText("现付：");
            etUnReachFee.setHint("请填写现付运费");

            liReachFee.setVisibility(View.VISIBLE);
            tvReachFee.setText("到付：");
            etReachFee.setHint("请填写到付运费");

            tvPayMethod.setText(PaymentType.MULTITERM.getText());
        }
    }


    @OnClick(R.id.li_monthly)
    public void monthlySettle(View view) {
        // The popup gets the current choice so it can mark it, and each button sets the flag and
        // its label before closing.
        final MonthlySettlePopupWindow popupWindow = new MonthlySettlePopupWindow(this, isMonthly);
        popupWindow.choseTrue(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this ,v);
                isMonthly = true;
                tvMonthly.setText("是");
                popupWindow.dismiss();
            }
        });

        popupWindow.choseFalse(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this ,v);
                isMonthly = false;
                tvMonthly.setText("否");
                popupWindow.dismiss();
            }
        });
        popupWindow.show(view);
    }


    /**
     * showLoading runs first so the gather button is disabled against double taps. If both shops
     * are known, no appointment is attached, the user may query appointments and the station is
     * not distribution, the presenter first checks for pending appointment sheets between the two
     * shops. Otherwise the sheet is created, but only if Bluetooth is on; if it is off, the app
     * asks to enable it and the user must tap again.
     */
    @OnClick(R.id.btn_gather)
    public void gather(View view) {
        showLoading();
        if (deliveryInfo.getShopId() != 0 && receivingInfo.getShopId() != 0 && !isAppointmentSheet && isQueryAppointmentPermission && !isDistribution) {
            requestDetectionAppointmentSheet();
        } else {
            if(!mManageDevicePrinter.isBluetoothEnabled()){
                mManageDevicePrinter.enableBluetooth();
                endLoading();
            } else {
                requestCreateTakingExpress();
            }
        }
    }
    @Override
    public void displayMonthlySetFailed(){
        final ReminderPopupWindow popupWindow = new ReminderPopupWindow(this);
        popupWindow.showPromptText("现付为0不允许挂账");
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this ,v);
                popupWindow.dismiss();
            }
        });
        popupWindow.show(btnGather);
    }

    @OnClick(R.id.rl_receipt_req)
    public void receiptReq(View view) {
        if (isReceipt) {
            isReceipt = false;
            ivReceiptReq.setImageResource(R.drawable.un_check_icon);
        } else {
            isReceipt = true;
            ivReceiptReq.setImageResource(R.drawable.check_icon);
        }
    }


    @OnClick(R.id.rl_deliver_way)
    public void choseDeliverWay(View view) {
        ChoseDeliverWindow deliverWindow = new ChoseDeliverWindow(this, deliveryWay);
        deliverWindow.onCancelListener();
        deliverWindow.onConfirmListener();
        deliverWindow.choseDeliveryWayListener();
        deliverWindow.show(view);
    }


    @Subscribe
    public void onEvent(DeliveryWayEvent event) {
        DeliverWayInfo deliverWayInfo = event.getDeliveryWay();
        showDeliverWayInfo(deliverWayInfo);
    }

    /**
     * The field is stored even when the info is null. A way value other than delivery or
     * self-pickup shows empty text with the hint cleared.
     */
    private void showDeliverWayInfo(DeliverWayInfo deliverWayInfo) {
        deliveryWay = deliverWayInfo;
        if (deliverWayInfo != null) {
            String way = "";
            if (deliverWayInfo.deliveryWay == DeliveryWay.DELIVERY.getWay()) {
                way = "送货";
            } else if (deliverWayInfo.deliveryWay == DeliveryWay.BY_SELF.getWay()) {
                way = "自提";
            }
            tvOtherChose.setText(way);
            tvOtherChose.setHint(null);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Scanning and the attribute picker each read their own
        // extra, and a station update replaces the whole receiving info before redisplaying it.
        if(resultCode == RESULT_OK){
            if (requestCode == REQUEST_SCAN) {
                AppointmentSheets appointmentSheets = (AppointmentSheets) data.getSerializableExtra("appointment_data");
                if (appointmentSheets != null) {
                    this.appointmentSheets = appointmentSheets;
                    showAppointSheetInfo(appointmentSheets);
                }
            } else if (requestCode == REQUEST_CODE) {
                SheetAttributes selectAttribute = (SheetAttributes) data.getSerializableExtra("sheet_attribute");
                displaySheetAttribute(selectAttribute);
            }else if (requestCode == REQUEST_UPDATE_APPOINTMENT_STATION) {
                ShippingInfo shippingInfo = (ShippingInfo) data.getSerializableExtra("shipping_info");
                receivingInfo = shippingInfo;
                showReceiverInfo(receivingInfo);
            }
        }
    }

    /**
     * The branch is chosen from attParam.type as set by the tap that opened the picker. The
     * package branch renames the stored row and refreshes it at that row's own position. A null
     * selection changes nothing.
     */
    private void displaySheetAttribute(SheetAttributes selectAttribute) {
        if(selectAttribute != null){
           String selectAttrInfo = selectAttribute.getValue();

           switch (attParam.type){
               case "scheduled_bus":
                   selectBusInfo = selectAttribute;
                   attributeInfo.scheduledBus = selectAttrInfo;
                   tvBus.setText(selectAttrInfo);
                   tvBus.setTextColor(getResources().getColor(R.color.gray_text));
                   break;
               case "goods":
                   selectGoodsInfo = selectAttribute;
                   attributeInfo.goods = selectAttrInfo;
                   tvDescriptionName.setText(selectAttrInfo);
                   tvDescriptionName.setTextColor(getResources().getColor(R.color.gray_text));
                   break;
               case "package":
                   selectPackageInfo = selectAttribute;
                   attributeInfo.packaging = selectAttrInfo;
                   packagingInfo.setName(selectPackageInfo.getValue());
                   packageAdapter.updateData(packagingInfo, packagingInfo.getPosition());
                   break;
               default:
                   break;
           }
        }
    }

    @OnClick(R.id.iv_package_minus)
    public void minus(View view) {
        if (packagingCount > 0) {
            packagingCount--;
        }
        removePackageInfo(packagingCount);
    }

    private void removePackageInfo(int size) {
        if (size > 0) {
            SheetPackageInfo info = packageInfoList.get(size);
            packageInfoList.remove(size);
            packageAdapter.removeData2(size);
        } else {
            packageInfoList.clear();
            packageAdapter.setData(packageInfoList);
        }
    }

    @OnClick(R.id.iv_package_plus)
    public void plus(View view) {
        packagingCount++;
        addPackageInfo(packagingCount);
    }

    private void addPackageInfo(int size) {
        packageInfoList.add(new SheetPackageInfo());
        packageAdapter.addData(new SheetPackageInfo());
    }

    @Subscribe
    public void onEvent(PackageInfoEvent event) {
        packagingInfo = event.getPackageInfo();
        attParam.type = "package";
        attParam.keyword = packagingInfo.getName();
        gotoChoseAttribute();
    }

    @OnClick(R.id.li_description_name)
    public void choseDescriptionName(View view) {
        attParam.type = "goods";
        gotoChoseAttribute();
    }

    @OnClick(R.id.li_chose_bus)
    public void choseBus(View view) {
        attParam.type = "scheduled_bus";
        gotoChoseAttribute();
    }

    private void gotoChoseAttribute() {
        Intent intent = new Intent(this, SheetAttributePhoneActivity.class);
        intent.putExtra("sheet_attribute_param", attParam);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void showSheetAttributes(List<SheetAttributes> dataList, boolean isLastPage) {
        onLoadingEnd();
        if (dataList != null && !dataList.isEmpty()) {
            SheetAttributes att = new SheetAttributes("不限");
            dataList.add(0, att);

            if (attParam.type.equals("scheduled_bus")) {
                attrPopupWindow.setSelectAttributeInfo(selectBusInfo);
            } else if (attParam.type.equals("goods")) {
                attrPopupWindow.setSelectAttributeInfo(selectGoodsInfo);
            } else if (attParam.type.equals("package")) {
                attrPopupWindow.setSelectAttributeInfo(selectPackageInfo);
            }

            attrPopupWindow.setAttributeInfoList(dataList);
            attrPopupWindow.show(attrView);

        } else {
            showToastMessage(attrPrompt);
        }
    }


    @Override
    public void onLoadShopBySendCodeSuccess(MerchantInfo merchantInfo) {
        mIsUseDeliverCode = true;
        updateResetButton();
        showSendShopByDeliverCode(merchantInfo);
        showToastMessage("发货方已自动填入");
    }


    @Override
    public void onLoadShopBySendCodeFail(String message) {
        resetDeliverInfo();
        mIsUseDeliverCode = false;
        mDeliverCode = null;
        if (StringUtils.isNotEmpty(message)) {
            showToastMessage(message);
        } else {
            showToastMessage("通过发货码获取商户信息失败");
        }
    }

    @Override
    public void onLoadingShopByDeliverCodeStart(){
        btnSend.setEnabled(false);
    }

    @Override
    public void onLoadingShopByDeliverCodeEnd(){
        btnSend.setEnabled(true);
    }

    @Override
    public DeliverySheetParam deliveryInfo() {
        DeliverySheetParam info = new DeliverySheetParam();

        if (appointmentSheets != null && StringUtils.isNotEmpty(appointmentSheets.getNo())) {
            info.appointmentSheetNo = appointmentSheets.getNo();
        }
        if (fromStation != null) {
            info.fromStationId = fromStation.getId();
        }
        if (toStation != null) {
            info.toStationId = toStation.getId();
        }
        info.senderId = deliveryInfo.getShopId();
        info.sender = deliveryInfo.getName();
        info.senderPhone = deliveryInfo.getPhone();
        info.senderAddress = deliveryInfo.getAddress();
        info.senderType = deliveryInfo.getType();

        info.receiverId = receivingInfo.getShopId();
        info.receiver = receivingInfo.getName();
        info.receiverPhone = receivingInfo.getPhone();
        info.receiverAddress = receivingInfo.getAddress();
        info.receiverType = receivingInfo.getType();

        if (receivingInfo.isTemporary() && receivingInfo.getRegionInfo() != null) {
            info.receiverRegionId = receivingInfo.getRegionInfo().getId();
        } else if (isAppointmentSheet && receivingInfo.getRegionInfo() != null) {
            info.receiverRegionId = receivingInfo.getRegionInfo().getId();
        }

        info.paymentType = paymentType;
        info.unReachFreight = etUnReachFee.getText().toString().trim();
        info.reachFreight = etReachFee.getText().toString().trim();
        info.isMonthly = isMonthly;
        info.goodsExpense = etGoodsFee.getText().toString().trim();
        info.account = etCount.getText().toString().trim();
        info.comments = etComment.getText().toString().trim();
        info.goods = attributeInfo.goods;
        info.scheduledBus = attributeInfo.scheduledBus;
        List<SheetPackageInfo> packageInfos = new ArrayList<>();
        for(SheetPackageInfo packageInfo : packageAdapter.getData()){
            if(StringUtils.isNotEmpty(packageInfo.getName())){
                if(StringUtils.isEmpty(packageInfo.getQuantity())){
                    packageInfo.setQuantity("0");
                }
                packageInfos.add(packageInfo);
            }
        }
        info.packageInfoList = packageInfos;

        if (isReceipt) {
            info.isReceipt = IsReceipt.YES.getReceipt();
        } else {
            info.isReceipt = IsReceipt.NO.getReceipt();
        }

        if (deliveryWay != null) {
            info.deliveryWay = deliveryWay.deliveryWay;
        }
        if (mIsUseDeliverCode) {
            if (StringUtils.isNotEmpty(mDeliverCode)) {
                info.deliverCode = mDeliverCode;
            } else {
                info.deliverCode = null;
            }
        } else {
            info.deliverCode = null;
        }
        return info;
    }

    /**
     * Asks for sheets still in appointment status between the chosen sender and receiver; any
     * match comes back through showAppointmentSheet.
     */
    private void requestDetectionAppointmentSheet() {
        AppointmentSheetsParam param = new AppointmentSheetsParam();
        param.status = AppointmentSheetStatus.APPOINTMENT.getStatus();
        param.senderId = deliveryInfo.getShopId();
        param.receiverId = receivingInfo.getShopId();
        presenter.requestDetectionAppointmentSheet(param);
    }

    /**
     * The param is built at call time, so it holds whatever the form shows at the moment gather
     * decides to create the sheet.
     */
    private void requestCreateTakingExpress(){
        DeliverySheetParam deliveryInfo = deliveryInfo();
        presenter.requestCreateTakingExpress(deliveryInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration follows the resumed state, so the five @Subscribe handlers only get events
        // while this screen is in front; events posted while it is paused are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AppointmentSheetEvent event) {
        AppointmentSheets sheet = event.getSheets();
        if (sheet != null) {
            this.appointmentSheets = sheet;
        }
    }

    @Override
    public void showAppointmentSheet(List<AppointmentSheets> appointmentSheets) {
        final AppointmentPopupWindow popupWindow = new AppointmentPopupWindow(this);
        popupWindow.showAppointmentSheetList(appointmentSheets);
        popupWindow.onCancelListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this ,v);
                isAppointmentSheet = true;
                popupWindow.dismiss();
            }
        });
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this ,v);
                if (TakingExpressActivity.this.appointmentSheets != null) {
                    showAppointSheetInfo(TakingExpressActivity.this.appointmentSheets);
                    popupWindow.dismiss();
                } else {
                    showToastMessage("请选择预约单");
                }
            }
        });
        if((Object) popupWindow instanceof Dialog){
            VdsAgent.showDialog((Dialog) (Object) popupWindow);
        }else {
            popupWindow.show();
        }
    }


    private void showAppointSheetInfo(AppointmentSheets appointmentSheets) {
        // Loading a sheet locks the form to it: the deliver-code row is hidden, the sender card
        // becomes unclickable and loses its arrow, and the goods fee and count become read-only.
        // The receiver stays clickable so its station can be changed.
        if (appointmentSheets != null) {
            isAppointmentSheet = true;
            liDeliverCode.setVisibility(View.GONE);
            liReservationList.setVisibility(View.VISIBLE);

            tvPlatform.setText("平台：" + appointmentSheets.getPlatName());
            tvOddNumbers.setText("单号：" + appointmentSheets.getThirdPartyNo());

            deliveryInfo = new ShippingInfo(appointmentSheets.getSender(),
                    appointmentSheets.getSenderPhone(), appointmentSheets.getSenderAddress(),
                    appointmentSheets.getSenderId());
            deliveryInfo.setShippingType(ShippingType.DELIVERY.getType());

            AppointmentSheets.StationData stationData = appointmentSheets.getFromStation();
            if (stationData != null) {
                StationInfo stationInfo = stationData.getStationInfo();
                if (stationInfo != null) {
                    deliveryInfo.setStationInfo(stationInfo);
                }
            }
            deliveryInfo.setAppointSheet(true);
            liShowDeliver.setClickable(false);
            showDeliverInfo(deliveryInfo);
            ivDeliverRightIcon.setVisibility(View.GONE);

            receivingInfo = new ShippingInfo(appointmentSheets.getReceiver(),
                    appointmentSheets.getReceiverPhone(), appointmentSheets.getReceiverAddress(),
                    appointmentSheets.getReceiverId());
            receivingInfo.setShippingType(ShippingType.RECEIVER.getType());
            AppointmentSheets.StationData toStationData = appointmentSheets.getToStation();
            if (toStationData != null) {
                StationInfo stationInfo = toStationData.getStationInfo();
                if (stationInfo != null) {
                    receivingInfo.setStationInfo(stationInfo);
                }
            }

            // A receiver id of 0 marks a temporary receiver, which makes deliveryInfo() send the
            // receiver's region id.
            if (appointmentSheets.getReceiverId() == 0) {
                receivingInfo.setTemporary(true);
            } else {
                receivingInfo.setTemporary(false);
            }

            receivingInfo.setAppointSheet(true);
            liShowReceiving.setClickable(true);
            showReceiverInfo(receivingInfo);

            if (appointmentSheets.isReceipt()) {
                isReceipt = true;
                ivReceiptReq.setImageResource(R.drawable.check_icon);
            } else {
                isReceipt = false;
                ivReceiptReq.setImageResource(R.drawable.un_check_icon);
            }

            // The sheet's own payment method replaces the form's choice, and the fee fields are
            // updated to match it.
            paymentType = appointmentSheets.getFreightPayWay();
            displayPaymentInfo(paymentType);

            // Setting the goods fee also runs its watcher, so the totals are recalculated from the
            // sheet's fee.
            etGoodsFee.setText(appointmentSheets.getGoodsExpense() + "");
            etGoodsFee.setFocusable(false);
            etGoodsFee.setClickable(false);

            etCount.setText(appointmentSheets.getQuantity() + "");
            etCount.setFocusable(false);
            etCount.setClickable(false);
        }

    }

    @Override
    public void showPriceSummarizing(double freight, double goodsFee, double summarizeFee) {
        tvFreight.setText("￥" + freight);
        tvGoodsFee.setText("￥" + goodsFee);
        tvSummarizeFee.setText("￥" + summarizeFee);
    }

    @Override
    public void gotoSheetDetail(String sheetNo) {
        DeliverySheetDetailActivity.actionIntent(this, sheetNo);
        finish();
    }

    @Override
    public void onCreateSheetSuccess(TrackBillData info) {

        if (info != null) {
            LogisticCache.setDeliverWayType(info.getDeliveryWay());
            Preference.putInt("delivery_way", info.getDeliveryWay());

            mDeliverySheet = info;
            new FileLog().saveReceiveAsync(info);

            if (checkPrinterConnectedDeviceValid()) {
                String companyName = null;
                CompanyInfo companyInfo  = getLogisticsCompanyInfo();
                if (companyInfo != null) {
                    companyName  = companyInfo.getName();
                }
                // Print settings are read from the cache first, then from the JSON stored under
                // "create_print_info", and fall back to an empty list.
                List<PrintCornersInfo> printCornersInfoList = LogisticCache.getCreatePrintInfo();
                if(printCornersInfoList == null){
                    String printInfo = Preference.get("create_print_info");
                    Gson gson = new Gson();
                    printCornersInfoList = gson.fromJson(printInfo, new TypeToken<List<PrintCornersInfo>>(){}.getType());

                    if(printCornersInfoList == null){
                        printCornersInfoList = new ArrayList<>();
                    }
                }
                // isNew is set before either print call, so whichever printer succeeds first
                // restarts the form.
                isNew = true;
                if(mConnectedDevice != null){
                    mPrintPresenter.postPrint(mConnectedDevice , info, companyName, LogisticCache.getDefaultPrintReceiptSetting().getLanshouSettingList());
                }

                if(mConnectedLabelDevice != null){
                    // The label count is the number typed in the count field.
                    labelPrintPresenter.postPrintLabel(mConnectedLabelDevice, mDeliverySheet, Integer.parseInt(etCount.getText().toString().trim()), companyName , true);
                }
            }
        }
    }


    @Subscribe
    public void  onEvent(PrintLabelEvent event) {
        String companyName = null;
        CompanyInfo companyInfo = getLogisticsCompanyInfo();
        if (companyInfo != null){
            companyName = companyInfo.getName();
        }
        labelPrintPresenter.postPrintLabel(mConnectedLabelDevice, mDeliverySheet, Integer.parseInt(etCount.getText().toString().trim()), companyName , true);
    }


    /**
     * Each saved printer address that is not empty is looked up among the devices, and every
     * device found is stored for printing. If no address is saved or none resolves, it returns
     * false after showing the failure dialog. Example: only a receipt address is saved and found,
     * so it returns true and only mConnectedDevice is updated.
     */
    private boolean checkPrinterConnectedDeviceValid(){
        boolean isConnectedValid = true;
        List<String> addressList = new ArrayList<>();
        String receiptPrinterAddress = LogisticCache.getDefaultReceiptPrinterAddress();
        if(StringUtils.isNotEmpty(receiptPrinterAddress)){
            addressList.add(receiptPrinterAddress);
        }

        String labelPrinterAddress = LogisticCache.getDefaultLabelPrinterAddress();
        if(StringUtils.isNotEmpty(labelPrinterAddress)){
            addressList.add(labelPrinterAddress);
        }

        Logger.e("test,addressList.size:" + addressList.size());

        if(addressList.size() == 0){
            isConnectedValid = false;
            showPrintFailDialog("打印失败");
        }else{
            List<BluetoothDevice> deviceList = new ArrayList<>();
            BluetoothDevice receiptPrinterDevice = mManageDevicePrinter.findDeviceByAddress(receiptPrinterAddress);
            if(receiptPrinterDevice != null){
                deviceList.add(receiptPrinterDevice);
                mConnectedDevice = receiptPrinterDevice;
            }

            BluetoothDevice labelPrinterDevice = mManageDevicePrinter.findDeviceByAddress(labelPrinterAddress);
            if(labelPrinterDevice != null){
                deviceList.add(labelPrinterDevice);
                mConnectedLabelDevice = labelPrinterDevice;
            }

            Logger.e("test,deviceList.size:" + deviceList.size());

            if(deviceList.size() == 0){
                isConnectedValid = false;
                showPrintFailDialog("打印失败");
            }
        }
        return isConnectedValid;
    }

    /**
     * A deliver-code merchant becomes a new sender carrying only name, phone, address and id; its
     * station and shop type are not set here.
     */
    private void showSendShopByDeliverCode(MerchantInfo merchantInfo) {

        if (merchantInfo != null) {
            ShippingInfo shippingInfo = new ShippingInfo(merchantInfo.getName(),
                    merchantInfo.getContactNumber(), merchantInfo.getAddress(),
                    merchantInfo.getId());
            shippingInfo.setShippingType(ShippingType.DELIVERY.getType());
            this.deliveryInfo = shippingInfo;
            showDeliverInfo(deliveryInfo);
            updateDeliverArrow();
        }
    }

    private void updateDeliverArrow(){
        // The arrow means the sender can still be changed, so it is hidden while a deliver code
        // locks the sender.
        if (mIsUseDeliverCode) {
            ivDeliverRightIcon.setVisibility(View.GONE);
        } else {
            ivDeliverRightIcon.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Builds a PrintSetting from the cached default agreement and fee types for new sheets, or
     * returns a default PrintSetting when nothing is cached.
     */
    private PrintSetting constructPrintSetting() {
        PrintSetting setting = new PrintSetting();

        DefaultPrintSetting defaultPrintSetting = LogisticCache.getDefaultPrintSetting();
        if (defaultPrintSetting != null) {
            setting.setCurrentSheetAgreementSettingType(defaultPrintSetting.getCreateSheetAgreementType());
            setting.setCurrentPrintFeeSetting(defaultPrintSetting.getCreateSheetFeeType());
        }
        return setting;
    }

    private void showSheetCountDialog() {
        // Confirm closes the popup and looks up the company name; cancel is handled by the popup's
        // own listener.
        final SheetCountPopupWindow popupWindow = new SheetCountPopupWindow(this);
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this ,v);
                popupWindow.dismiss();

                String companyName = null;
                CompanyInfo companyInfo  = getLogisticsCompanyInfo();
                if (companyInfo != null){
                    companyName = companyInfo.getName();
                }

            }
        });
        if((Object) popupWindow instanceof Dialog){
            VdsAgent.showDialog((Dialog) (Object) popupWindow);
        }else {
            popupWindow.show();
        }
    }

    /**
     * Shown while the activity is still active, over an overlay view that blocks the form. One
     * choice opens the new sheet's details and closes this form; the other starts a clean form.
     * Outside taps are disabled, so the user must pick one of them.
     */
    private void showPrintFailDialog(String message){
        if(!isFinishing()){
            viewPopupWindow.setVisibility(View.VISIBLE);
            final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
            popupWindow.setConfirmText("继续揽收");
            popupWindow.setCancelText("查看运单详情");
            popupWindow.setContent(message);
            popupWindow.setCancelListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this ,v);
                    popupWindow.dismiss();
                    DeliverySheetDetailActivity.actionIntent(TakingExpressActivity.this,mDeliverySheet.getSheetNo());
                    TakingExpressActivity.this.finish();
                    viewPopupWindow.setVisibility(View.GONE);
                }
            });
            popupWindow.onConfirmListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this ,v);
                    popupWindow.dismiss();
                    Logger.e("test,isNew:"+ isNew);
                    Intent intent = new Intent(TakingExpressActivity.this,TakingExpressActivity.class);
                    startActivity(intent);

                    finish();
                    viewPopupWindow.setVisibility(View.GONE);
                }
            });
            popupWindow.setOnOutSideClick(false);
            if(!isFinishing()){
                if((Object) popupWindow instanceof Dialog){
                    VdsAgent.showDialog((Dialog) (Object) popupWindow);
                }else {
                    popupWindow.show();
                }
            }
        }
    }


    /**
     * Registering this empty handler makes the overlay clickable, so taps on it are used up
     * instead of reaching the views beneath.
     */
    @OnClick(R.id.view_popup_window)
    public void viewPopupWindow(View view){

    }

    @Override
    public Context getContext() {
        return this;
    }

    @OnClick(R.id.li_scan)
    public void onClickScanImage(View view) {
        TakingExpressActivityPermissionsDispatcher.gotoScanWithCheck(this);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void gotoScan(){
        Intent intent = new Intent(this, MipcaActivityCapture.class);
        intent.putExtra("scan_page_type", ScanPageType.TAKE_EXPRESS);
        startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TakingExpressActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void showDeniedForCamera() {
        PermissionDialogUtils.cameraPermissionSetDialog(this);
    }
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onNeverAsk(){
        PermissionDialogUtils.cameraPermissionSetDialog(this);
    }

    @Override
    public void configBluetooth() {
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        enableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        startActivity(enableIntent);
    }

    @Override
    public void onClosePrinterFailed(String msg){
        endLoading();
        final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
        popupWindow.setConfirmText("打印机设置");
        String message = "当前打印机不可用!";
        popupWindow.setContent(message);
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this ,v);
                popupWindow.dismiss();
                Intent intent = new Intent(TakingExpressActivity.this, PrintActivity.class);
                startActivity(intent);
            }
        });
        popupWindow.setOnOutSideClick(false);
        if(!isFinishing()){
            if((Object) popupWindow instanceof Dialog){
                VdsAgent.showDialog((Dialog) (Object) popupWindow);
            }else {
                popupWindow.show();
            }
        }
    }

    @Override
    public void onClosePrinterSuccess(){

    }

    @Override
    public void onOpenPrinterSuccess(){

    }

    @Override
    public void onOpenPrinterFailed(String msg){
        endLoading();
        Logger.e("test,onOpenPrinterFailed");
        showPrintFailDialog("打印失败");
    }

    @Override
    public void onPrinterSuccess(){
        endLoading();
        if(isNew){
            isNew = false;
            Intent intent = new Intent(this,TakingExpressActivity.class);
            startActivity(intent);
            finish();
        }
    }



    @Override
    public void showLoading(){
        if(!isFinishing()){
            showLoadingDialog();
            btnGather.setEnabled(false);
        }
    }

    @Override
    public void endLoading(){
        if(!isFinishing()){
            dismissLoadingDialog();
            btnGather.setEnabled(true);
        }
    }

    @Override
    public void onPrinterFailed(String message){
        showToastMessage(message);
    }

    @Override
    public int getLogoResource(){
        return R.drawable.print_logo_black;
    }

    @Override
    public void onScanStart(){

    }

    @Override
    public void onScanCancel(){

    }

    @Override
    public void onNoteTemplateConfig(){
        final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
        popupWindow.setConfirmText("打印机模板设置");
        String message = "当前还未设置打印机模板!";
        popupWindow.setContent(message);
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this ,v);
                popupWindow.dismiss();
                Intent intent = new Intent(TakingExpressActivity.this, TemplateSettingActivity.class);
                startActivity(intent);
            }
        });
        popupWindow.setOnOutSideClick(true);
        if(!isFinishing()){
            if((Object) popupWindow instanceof Dialog){
                VdsAgent.showDialog((Dialog) (Object) popupWindow);
            }else {
                popupWindow.show();
            }
        }
    }

    @Subscribe
    public void onEvent(MerchantInfoListLoadEvent event) {
        if (!mIsLoading) {
            presenter.onLoadNextPage();
        }
    }

    @Override
    public void onLoadingComplete() {
    }

    @Override
    public void onLoadingStart() {
        mIsLoading = true;
    }

    @Override
    public void onLoadingEnd() {
        mIsLoading = false;
    }

    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        showToastMessage(attrPrompt);
        onLoadingEnd();
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        showToastMessage(errorMessage,false);
        onLoadingEnd();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        labelPrintPresenter.closeLabelPort();
        labelPrintPresenter.unRegisterEvent();
    }
}
