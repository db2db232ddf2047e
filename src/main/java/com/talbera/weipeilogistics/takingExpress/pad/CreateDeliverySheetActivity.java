/*
 * Drives the form for taking in a new delivery sheet. The sender and receiver are filled from a
 * merchant search, a four-digit deliver code or a chosen appointment sheet, and the form also
 * tracks stations, regions, fees, package entries, goods and bus attributes. On submit it packs
 * all of it into one reused DeliverySheetParam for the presenter. Popup windows and EventBus
 * events feed choices back into shared fields such as deliveryInfo, receivingInfo, the package
 * lists and attParam, whose type decides where attribute results are routed. After a sheet is
 * created, the saved receipt and label printers are looked up over Bluetooth and printing is
 * posted; the first print success reopens a fresh copy of this screen.
 */
package com.talbera.weipeilogistics.takingExpress.pad;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.talbera.logisticscore.domain.status.EquipmentType;
import com.talbera.logisticscore.domain.status.IsReceipt;
import com.talbera.logisticscore.domain.status.MerchantType;
import com.talbera.logisticscore.domain.status.PermissionType;
import com.talbera.logisticscore.domain.status.ShopType;
import com.talbera.logisticscore.domain.status.StationTag;
import com.talbera.logisticscore.param.AppointmentSheetsParam;
import com.talbera.logisticscore.param.CommonMerchantParam;
import com.talbera.logisticscore.param.DeliverSheetAttributesParam;
import com.talbera.logisticscore.param.DeliverySheetParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.AppointmentSheetEvent;
import com.talbera.weipeilogistics.event.UpdateAddPackageInfoCountEvent;
import com.talbera.weipeilogistics.event.UpdateChosePackageInfoCountEvent;
import com.talbera.weipeilogistics.event.createDeliverSheet.DeletePackageInfoEvent;
import com.talbera.weipeilogistics.event.createDeliverSheet.MerchantInfoListLoadEvent;
import com.talbera.weipeilogistics.event.createDeliverSheet.ReceiverLineEvent;
import com.talbera.weipeilogistics.event.createDeliverSheet.ReceiverStationEvent;
import com.talbera.weipeilogistics.event.createDeliverSheet.SearchMerchantInfoEvent;
import com.talbera.weipeilogistics.event.createDeliverSheet.SheetAttributeEvent;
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
import com.talbera.weipeilogistics.takingExpress.merchantInfo.ShippingInfo;
import com.talbera.weipeilogistics.takingExpress.search.AppointmentInfo;
import com.talbera.weipeilogistics.takingExpress.search.SearchReservationListActivity;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.trackBill.update.ShippingType;
import com.talbera.weipeilogistics.utils.FileLog;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.LogisticsUtils;
import com.talbera.weipeilogistics.utils.Preference;
import com.talbera.weipeilogistics.utils.SoftInputUtils;
import com.talbera.weipeilogistics.widget.EditTextInputUtil;
import com.talbera.weipeilogistics.widget.ObservableScrollView;
import com.talbera.weipeilogistics.widget.popupwindow.AppointmentPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.CommonConfirmPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.createDeliverSheet.ChoseDeliverReceiverInfoPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.createDeliverSheet.ChoseLinePopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.createDeliverSheet.ChosePackageInfoPadPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.createDeliverSheet.ChoseStationPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.createDeliverSheet.SheetAttributesPadPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.tooltip.ReminderPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateDeliverySheetActivity extends BaseActivity implements ICreateDeliverySheetContract.ICreateDeliverySheetView, IPrintContract.IPrintView {

    /**
     * Request code matched in onActivityResult; a RESULT_OK reply with this code carries an
     * appointment sheet under the "appointment_data" extra.
     */
    private final static int REQUEST_SCAN = 1;
    private final static int REQUEST_SHIPPING_INFO = 20;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.sl_create_deliver)
    ObservableScrollView slCreateDeliver;
    @BindView(R.id.tv_shipper)
    TextView tvShipper;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    // 出发站点
    @BindView(R.id.tv_start_station)
    TextView tvStartStation;
    // 配送方式列表
    @BindView(R.id.rg_delivery_type)
    RadioGroup rgDeliveryType;
    @BindView(R.id.rb_deliver)
    RadioButton rbDeliver;
    @BindView(R.id.rb_self)
    RadioButton rbSelf;
    // 发货方电话
    @BindView(R.id.et_deliver_tel)
    EditText etDeliverTel;
    // 发货方选择
    @BindView(R.id.tv_deliver)
    TextView tvDeliver;
    // 发货方姓名
    @BindView(R.id.et_deliver_name)
    TextView etDeliverName;
    // 发货方地址
    @BindView(R.id.et_deliver_address)
    EditText etDeliverAddress;

    // 到达站点
    @BindView(R.id.tv_end_station)
    TextView tvEndStation;
    // 配送区域
    @BindView(R.id.tv_receiving_line)
    TextView tvReceivingLine;
    // 选择收货方
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    // 选择到达站点
    @BindView(R.id.tv_receiving_station)
    TextView tvReceivingStation;
    // 收货方电话
    @BindView(R.id.et_receiving_tel)
    EditText etReceivingTel;
    // 收货方姓名
    @BindView(R.id.et_receiving_name)
    TextView etReceivingName;
    // 收货方地址
    @BindView(R.id.et_receiving_address)
    EditText etReceivingAddress;
    // 选择是否回单
    @BindView(R.id.rg_receipt)
    RadioGroup rgReceipt;
    @BindView(R.id.rb_receipt_true)
    RadioButton rbReceiptTrue;
    @BindView(R.id.rb_receipt_false)
    RadioButton rbReceiptFalse;
    // 到付
    @BindView(R.id.et_reach_fee)
    EditText etReachFee;
    // 现付
    @BindView(R.id.et_un_reach_fee)
    EditText etUnReachFee;
    // 货款
    @BindView(R.id.et_goods_fee)
    EditText etGoodsFee;
    // 弹窗显示时可见的布局
    @BindView(R.id.view_popup_window)
    View viewPopupWindow;
    // 当前总价
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.tv_fee_info)
    TextView tvFeeInfo;
    // 件数
    @BindView(R.id.et_cargo_count)
    EditText etCargoCount;
    // 选择包装信息
    @BindView(R.id.tv_package_info)
    TextView tvPackageInfo;
    @BindView(R.id.li_chose_packaging)
    LinearLayout liChosePackaging;
    // 选择班次
    @BindView(R.id.tv_chose_bus)
    TextView tvChoseBus;
    // 备注信息
    @BindView(R.id.et_comment)
    EditText etComment;
    // 货物描述
    @BindView(R.id.et_description_name)
    TextView etDescriptionName;
    //包月复选框列表
    @BindView(R.id.rg_buy_credit)
    RadioGroup rgBuyCredit;
    @BindView(R.id.rb_true)
    RadioButton rbTrue;
    @BindView(R.id.rb_false)
    RadioButton rbFalse;
    // 重置发货码
    @BindView(R.id.btn_reset)
    Button btnReset;
    // 发送发货码
    @BindView(R.id.btn_send)
    Button btnSend;
    // 输入发货码
    @BindView(R.id.et_deliver_code)
    EditText etDeliverCode;
    // 发货码布局
    @BindView(R.id.li_deliver_code)
    LinearLayout liDeliverCode;
    // 创建运单
    @BindView(R.id.btn_create_deliver)
    Button btnCreateDeliver;
    // 货物描述和班次弹窗的锚点视图
    private View attrView;

    // 站点选择器
    private ChoseStationPopupWindow stationPopupWindow;
    // 路线选择器
    private ChoseLinePopupWindow linePopupWindow;
    // 商户信息选择窗口
    private ChoseDeliverReceiverInfoPopupWindow merchantPopupWindow;
    // 货物信息选择窗口
    private ChosePackageInfoPadPopupWindow packageWindow;
    // 货物描述和班次选择窗口
    private SheetAttributesPadPopupWindow attrPopupWindow;

    /**
     * Set once an appointment sheet is shown or the user cancels the appointment list; while true,
     * createDeliver skips the appointment check and goes straight to creating the sheet.
     */
    private boolean isAppointmentSheet = false;             // 是否为预约单
    private AppointmentSheets appointmentSheets;   // 记录预约单当前信息
    /**
     * Result of the query-appointment permission check in initStationInfo; it gates both the
     * visibility of the appointment entry and the pre-submit appointment check.
     */
    private boolean isQueryAppointmentPermission;

    // 货物描述、班次列表为空时的提示
    private String attrPrompt;

    // 发货信息、收货信息
    private ShippingInfo deliveryInfo;
    private ShippingInfo receivingInfo;

    // 到付 现付 货款
    private String reachPrice;
    private String unReachPrice;
    private String goodsPrice;

    /**
     * Shared search parameter for merchant lookups. The deliver and receiver choosers set either
     * stationId or stationIds before opening, and the merchant text watcher fills keyword on each
     * edit.
     */
    private CommonMerchantParam mMerchantParam;
    /**
     * Shared attribute query whose type is "package", "goods" or "scheduled_bus". The type is read
     * again when results arrive, so it decides both what is requested and where
     * showSheetAttributes routes the reply.
     */
    private DeliverSheetAttributesParam attParam;
    /**
     * Single request object reused for the whole screen. The radio helpers write deliveryWay,
     * isReceipt and isMonthly into it as they change, and deliveryInfo() fills the remaining
     * fields just before submit.
     */
    private DeliverySheetParam createParam;

    /**
     * Origin station taken from the cached user info, never from the form; it supplies
     * fromStationId and the station scope of merchant searches.
     */
    private StationInfo fromStation;
    private StationInfo toStation;
    /**
     * True only when the user has the appointment permission and the origin station's tag equals
     * the distribution tag; it hides the appointment entry and skips the pre-submit appointment
     * check.
     */
    private boolean isDistribution;
    // 提交时使用的班次和品名
    private SheetAttributeInfo attributeInfo;
    // 保存已经选择的货物描述和班次信息
    private SheetAttributes selectGoodsInfo;
    private SheetAttributes selectBusInfo;
    /**
     * Guards paging: onLoadingStart sets it and onLoadingEnd clears it, so a list-load event only
     * asks for the next merchant page when no load is in flight.
     */
    private boolean mIsLoading; // 是否正在进行数据加载
    // 站点信息的列表
    private List<StationInfo> stationInfoList = new ArrayList<>();
    private List<RegionInfo> regionInfoList = new ArrayList<>();
    private double priceLimit = 999999;
    // 包装信息
    private List<SheetPackageInfo> packageInfoList;
    /**
     * Working copies edited inside the package window. The add list holds free-typed entries, and
     * packageInfoList holds the preset entries whose quantities are picked.
     */
    private List<SheetPackageInfo> addPackageInfoList;
    /**
     * Confirmed package entries. They change only when the package window is confirmed, or, for
     * the preset list, when package attributes load. They feed the summary text and the submitted
     * package list.
     */
    private List<SheetPackageInfo> confirmAddPackageInfoList;
    private List<SheetPackageInfo> confirmChosePackageInfoList;
    // 是否使用了发货码获取发货方信息
    private boolean mIsUseDeiverCode;
    // 发货码
    private String mDeliverCode;
    // 蓝牙设备管理
    private IPrintContract.IManageDevicePresenter mManagerPresenter;
    /**
     * Receipt and label printer devices resolved in checkPrinterConnectedDeviceValid; each is
     * assigned only when its saved address maps to a device.
     */
    private BluetoothDevice mConnectedDevice;
    private BluetoothDevice mConnectedLabelDevice;
    private IPrintContract.IReceiptPrintPresenter mPrintPresenter;
    private IPrintContract.ILabelPrintPresenter labelPrintPresenter;
    /**
     * Sheet returned by the last successful create; the print calls and the fail dialog's detail
     * link both read it.
     */
    private TrackBillData mDeliverySheet;
    private ICreateDeliverySheetContract.ICreateDeliverySheetPresenter presenter;
    // 主线程Handler
    private Handler mMainHandler = new Handler();

    // 商户信息输入和过滤的监听器
    private TextWatcher merchantInfoTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The keyword is trimmed, so input of only spaces counts as empty and hides the result
            // list instead of starting a search.
            String query = s.toString().trim();
            if (StringUtils.isNotEmpty(query)) {
                Logger.e("test,merchantInfo->afterTextChanged:" + query);
                mMerchantParam.keyword = query;
                presenter.refreshMerchantInfo(mMerchantParam);
            } else {
                // Uses the current merchantPopupWindow field, which each chooser replaces with a
                // fresh window before attaching this watcher.
                merchantPopupWindow.hideRecyclerView();
            }

        }
    };

    // 货物描述和班次输入和过滤的监听器
    private TextWatcher sheetAttributeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Unlike the merchant watcher, an empty keyword still sends a refresh request for the
            // current attParam.type.
            attParam.keyword = s.toString().trim();
            presenter.refreshSheetAttributes(attParam);
        }
    };

    /**
     * Runs when a quantity changes in the preset list of the package window. It writes the count
     * as a string into the working list and pushes the whole list back to that adapter; the
     * confirmed list is left untouched until confirm.
     */
    @Subscribe
    public void onUpdateChosePackage(UpdateChosePackageInfoCountEvent event) {
        // 更新packageInfoList中指定位置的包装信息的件数
        int position = event.position;
        // Only the upper bound is checked, so a position equal to the list size (for example 3
        // with 3 entries) is skipped instead of throwing.
        if (position < packageInfoList.size() && packageWindow != null) {
            SheetPackageInfo packageInfo = packageInfoList.get(position);
            packageInfo.setQuantity(Integer.toString((event.count)));
            packageWindow.setPackageInfoToChoseAdapter(packageInfoList);
        }
    }

    /**
     * Same as the preset case, but the added entries are first re-read from the window, because
     * rows typed or deleted there may not be in addPackageInfoList yet.
     */
    @Subscribe
    public void onUpdateAddPackage(UpdateAddPackageInfoCountEvent event) {
        int position = event.position;
        addPackageInfoList.clear();
        if (packageWindow != null) {
            addPackageInfoList.addAll(packageWindow.getAddPackageInfoList());
        }
        if (position < addPackageInfoList.size() && packageWindow != null) {
            SheetPackageInfo packageInfo = addPackageInfoList.get(position);
            packageInfo.setQuantity(Integer.toString((event.count)));
            packageWindow.setPackageInfoToAddAdapter(addPackageInfoList);
        }
    }

    /**
     * Order matters here. initData builds the presenters and params that initView and the
     * listeners use. ButterKnife.bind must run before initView touches any bound view. The package
     * attribute request is sent last, once attParam and the views exist.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_create_delivery_sheet);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        requestPackageInfo();
    }

    /**
     * Creates the presenters, empty lists and parameter objects. Sender and receiver start as
     * empty ShippingInfo records with a shipping type and a default shop type, so later code can
     * read them before any merchant is chosen.
     */
    private void initData() {
        presenter = new CreateDeliverySheetPresenter(this);
        mManagerPresenter = new ManageDevicePresenter(this);
        mPrintPresenter = new ReceiptPrintPresenter(this);
        labelPrintPresenter = new LabelPrintPresenter(this);
        packageInfoList = new ArrayList<>();
        addPackageInfoList = new ArrayList<>();
        confirmAddPackageInfoList = new ArrayList<>();
        confirmChosePackageInfoList = new ArrayList<>();
        createParam = new DeliverySheetParam();
        mMerchantParam = new CommonMerchantParam();
        attParam = new DeliverSheetAttributesParam();
        attributeInfo = new SheetAttributeInfo();
        selectBusInfo = new SheetAttributes();
        selectGoodsInfo = new SheetAttributes();

        // Default shop types are ACCESSORY_SHOP for the sender and REPAIR_SHOP for the receiver.
        // They reach senderType and receiverType only while displayDeliverInfo or
        // displayReceiverInfo has not replaced these records.
        deliveryInfo = new ShippingInfo();
        deliveryInfo.setShippingType(ShippingType.DELIVERY.getType());
        deliveryInfo.setType(ShopType.ACCESSORY_SHOP.getType());
        receivingInfo = new ShippingInfo();
        receivingInfo.setShippingType(ShippingType.RECEIVER.getType());
        receivingInfo.setType(ShopType.REPAIR_SHOP.getType());
    }

    /**
     * Sets static text, a price summary of zeros, the origin station, fee field behaviour and
     * radio defaults. It then builds the attribute, station and line popups, which are reused for
     * the life of the screen; the merchant and package windows are rebuilt on every opening.
     */
    private void initView() {
        tvTitle.setText("货物揽收");
        ivBack.setVisibility(View.VISIBLE);
        // The printer label is reused as the entry to the appointment list: its click opens
        // SearchReservationListActivity, and initStationInfo decides whether it is visible.
        tvPrinter.setText("预约单");

        // 设置总价
        showPriceSummarizing("0", "0", "0");
        // 初始化始发站信息
        initStationInfo();
        // 初始化价格的筛选器
        setFeeInfoFilter();
        // 设置单选按钮默认值
        setRadioButtonChose();
        attrPopupWindow = new SheetAttributesPadPopupWindow(this);
        stationPopupWindow = new ChoseStationPopupWindow(this);
        // The station list is handed over by reference; initStationInfo filled it just above.
        stationPopupWindow.setStationData(stationInfoList);
        linePopupWindow = new ChoseLinePopupWindow(this);
        packageWindow = new ChosePackageInfoPadPopupWindow(this);

        // mIsUseDeiverCode is still false on a fresh screen, so the reset button starts disabled;
        // updateResetButton applies the same rule later.
        if (mIsUseDeiverCode) {
            btnReset.setEnabled(true);
        } else {
            btnReset.setEnabled(false);
        }
        // Any scroll hides the soft keyboard; the sender phone field is passed to the hide helper
        // whichever field has focus.
        slCreateDeliver.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                hideSoftInput(etDeliverTel);
            }
        });
        
        // Caps the deliver code at four characters. Example: typing "12345" leaves "1234" with the
        // cursor at position 4.
        etDeliverCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.length() > 4) {
                    text = text.substring(0, 4);
                }
                // The watcher is removed before setText and added back afterwards, because setText
                // would otherwise call afterTextChanged again and recurse.
                etDeliverCode.removeTextChangedListener(this);
                etDeliverCode.setText(text);
                etDeliverCode.setSelection(text.length());
                etDeliverCode.addTextChangedListener(this);
            }
        });
    }

    /**
     * Closes the screen without saving any input.
     */
    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    /**
     * 请求包装信息
     */
    private void requestPackageInfo() {
        // Loads the preset package names at start-up; because the type is "package", the reply is
        // routed to setPackageInfo.
        attParam.type = "package";
        requestAttributeInfo();
    }

    /**
     * Validates the typed code before looking up the sender. Example: "" shows the fill-in prompt
     * and "123" shows the four-digit prompt. "1234" is stored in mDeliverCode and sent to the
     * presenter, whose start and end callbacks disable and re-enable the send button.
     */
    @OnClick(R.id.btn_send)
    public void onSendDeliverCode(View view) {
        String deliverCode = etDeliverCode.getText().toString();
        if (StringUtils.isEmpty(deliverCode)) {
            showToastMessage("请填发货码");
        } else if (deliverCode.length() != 4) {
            showToastMessage("发货码为4位数，请确认该发货码是否正确");
        } else {
            mDeliverCode = deliverCode;
            presenter.requestGetMerchantInfoByDeliverCode(etDeliverCode.getText().toString());
        }
    }

    /**
     * 初始化站点信息
     */
    private void initStationInfo() {
        // Reads the origin station from the cached user info. If the user or its station data is
        // missing, fromStation stays null, the start-station text and sender station stay unset,
        // and the destination list stays empty.
        UserInfo userInfo = LogisticCache.getUserInfo();
        if (userInfo != null) {
            UserInfo.StationData stationData = userInfo.getStationData();
            if (stationData != null) {
                fromStation = stationData.getStationInfo();
            }
        }

        // Visibility rule: the appointment entry shows only with the permission and a non-empty
        // station tag other than the distribution tag. It is hidden with the distribution tag or
        // without the permission, and with an empty tag the layout default stays.
        isQueryAppointmentPermission = LogisticsUtils.checkBusinessPermission(PermissionType.QUERY_APPOINTMENT);
        if (fromStation != null && StringUtils.isNotEmpty(fromStation.getName())) {
            tvStartStation.setText(fromStation.getName());
            deliveryInfo.setStationInfo(fromStation);
            if (fromStation.getPivotData() != null && StringUtils.isNotEmpty(fromStation.getPivotData().getTag())) {
                if (isQueryAppointmentPermission) {
                    if (fromStation.getPivotData().getTag().equals(StationTag.DISTRIBUTION.getTag())) {
                        isDistribution = true;
                        tvPrinter.setVisibility(View.GONE);
                    } else {
                        isDistribution = false;
                        tvPrinter.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvPrinter.setVisibility(View.GONE);
                }
            }
        }

        // Builds the destination choices from all cached stations except the origin, compared by
        // name. The list is cleared first so a rerun adds no duplicates, and it stays empty when
        // the origin has no pivot data.
        stationInfoList.clear();
        List<StationInfo> datas = LogisticCache.getStationInfos();
        if (datas != null && fromStation != null) {
            StationInfo.PivotData fromPivot = fromStation.getPivotData();
            if (fromPivot != null) {
                for (StationInfo data : datas) {
                    if (!data.getName().equals(fromStation.getName())) {
                        stationInfoList.add(data);
                    }
                }
            }
        }
    }

    /**
     * Opens the appointment search with the current sender and receiver records, the trimmed goods
     * fee and the PAD equipment type as extras.
     */
    @OnClick(R.id.tv_printer)
    public void gotoChoseAppointment(View view) {
        // 跳转到预约单界面
        Intent intent = new Intent(this, SearchReservationListActivity.class);
        AppointmentInfo appointmentInfo = new AppointmentInfo();
        appointmentInfo.deliveryInfo = deliveryInfo;
        appointmentInfo.receivingInfo = receivingInfo;
        appointmentInfo.goodsExpense = etGoodsFee.getText().toString().trim();
        intent.putExtra("appointment_check_info", appointmentInfo);
        intent.putExtra("equipment_type", EquipmentType.PAD.getType());
        startActivity(intent);
    }

    /**
     * Wires the fee fields. The IME Next action moves focus from the receiving address to the
     * on-arrival fee, and from either freight fee to the goods fee. Every fee edit recalculates
     * the totals.
     */
    private void setFeeInfoFilter() {
        etReachFee.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etUnReachFee.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etGoodsFee.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etReceivingAddress.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etReceivingAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isChange = false;
                // Returning true consumes the action so the default Next handling does not move
                // focus a second time; any other action returns false and keeps the default
                // behaviour.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    etReceivingAddress.setNextFocusDownId(etReachFee.getId());
                    etReachFee.setFocusable(true);
                    etReachFee.requestFocus();
                    isChange = true;
                }
                return isChange;
            }
        });
        etReachFee.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isChange = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    etReachFee.setNextFocusRightId(etGoodsFee.getId());
                    etGoodsFee.setFocusable(true);
                    etGoodsFee.requestFocus();
                    isChange = true;
                }
                return isChange;
            }
        });

        etUnReachFee.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isChange = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    etUnReachFee.setNextFocusRightId(etGoodsFee.getId());
                    etGoodsFee.setFocusable(true);
                    etGoodsFee.requestFocus();
                    isChange = true;
                }
                return isChange;
            }
        });
        // Each fee watcher reads all three fields, so the cached prices always match the screen,
        // then calls calculatePrice in the order pay-now, on-arrival, goods. Example: on-arrival
        // "10", pay-now "" and goods "200" give calculatePrice("", "10", "200").
        etReachFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                reachPrice = s.toString().trim();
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
                unReachPrice = s.toString().trim();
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
                goodsPrice = s.toString().trim();
                unReachPrice = etUnReachFee.getText().toString().trim();
                reachPrice = etReachFee.getText().toString().trim();
                presenter.calculatePrice(unReachPrice, reachPrice, goodsPrice);
            }
        });

        EditTextInputUtil.selectAll(etDeliverTel);
        EditTextInputUtil.selectAll(etDeliverAddress);
        EditTextInputUtil.selectAll(etReceivingTel);
        EditTextInputUtil.selectAll(etReceivingAddress);
        EditTextInputUtil.selectAll( etReachFee);
        EditTextInputUtil.selectAll(etUnReachFee);
        EditTextInputUtil.selectAll(etGoodsFee);
        EditTextInputUtil.selectAll(etComment);
        EditTextInputUtil.onTouchListener(etReachFee);
        EditTextInputUtil.onTouchListener(etUnReachFee);
        EditTextInputUtil.onTouchListener(etGoodsFee);
    }

    /**
     * Applies the cached delivery way before the listener is attached, so the first check goes
     * through choseDeliverType or choseSelfType directly; onCreateSheetSuccess updates that cache
     * after each created sheet.
     */
    private void setRadioButtonChose() {
        DeliverWayInfo info = new DeliverWayInfo();
        info.deliveryWay = LogisticCache.getDeliverWayType();
        showDeliverWayInfo(info);

        // Each handler calls a chose* helper that checks the same button again; re-checking an
        // already checked RadioButton fires no further change, so this does not loop.
        rgDeliveryType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, @IdRes int i) {
                VdsAgent.onCheckedChanged(this, group, i);
                switch (i) {
                    case R.id.rb_deliver:
                        choseDeliverType();
                        break;
                    case R.id.rb_self:
                        choseSelfType();
                        break;
                    default:
                        break;
                }
            }
        });

        rgReceipt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, @IdRes int i) {
                VdsAgent.onCheckedChanged(this, group, i);
                switch (i) {
                    case R.id.rb_receipt_false:
                        choseNotReceipt();
                        break;
                    case R.id.rb_receipt_true:
                        choseIsReceipt();
                        break;
                    default:
                        break;
                }
            }
        });

        // Monthly credit is written straight into createParam without any other check on this
        // screen.
        rgBuyCredit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, @IdRes int i) {
                VdsAgent.onCheckedChanged(this, group, i);
                switch (i) {
                    case R.id.rb_true:
                        createParam.isMonthly = true;
                        break;
                    case R.id.rb_false:
                        createParam.isMonthly = false;
                        break;
                    default:
                        break;
                }
            }
        });

        // 默认不包月
        rbFalse.setChecked(true);
        // rbFalse.setChecked fires the listener attached just above, and this assignment writes
        // the same false value, so the default holds either way.
        createParam.isMonthly = false;
    }

    /**
     * A null info, or a way that matches neither DELIVERY nor BY_SELF, leaves both buttons
     * unchecked and createParam.deliveryWay unset.
     */
    private void showDeliverWayInfo(DeliverWayInfo deliveryWay) {
        if (deliveryWay != null) {
            if (deliveryWay.deliveryWay == DeliveryWay.DELIVERY.getWay()) {
                choseDeliverType();
            } else if (deliveryWay.deliveryWay == DeliveryWay.BY_SELF.getWay()) {
                choseSelfType();
            }
        }
    }

    /**
     * Each chose* helper keeps the radio state and createParam in step, so callers should use
     * these instead of checking a button alone.
     */
    private void choseDeliverType() {
        rbDeliver.setChecked(true);
        createParam.deliveryWay = DeliveryWay.DELIVERY.getWay();
    }

    private void choseSelfType() {
        rbSelf.setChecked(true);
        createParam.deliveryWay = DeliveryWay.BY_SELF.getWay();
    }

    private void choseIsReceipt() {
        rbReceiptTrue.setChecked(true);
        createParam.isReceipt = IsReceipt.YES.getReceipt();
    }

    private void choseNotReceipt() {
        rbReceiptFalse.setChecked(true);
        createParam.isReceipt = IsReceipt.NO.getReceipt();
    }

    private void hideSoftInput(EditText editText) {
        SoftInputUtils.hideSoftInput(this, editText);
    }

    private void showSoftInput(EditText editText) {
        SoftInputUtils.showSoftInput(this, editText);
    }

    /**
     * Sender searches are scoped by the origin's single stationId; stationIds is nulled so a scope
     * left by a receiver search does not linger.
     */
    @OnClick(R.id.tv_deliver)
    public void choseDeliver(View view) {
        if (fromStation != null) {
            mMerchantParam.stationId = String.valueOf(fromStation.getId());
            mMerchantParam.stationIds = null;
        }
        displayDeliverInfoPopupWindow(view, deliveryInfo);
    }

    @OnClick(R.id.et_deliver_name)
    public void choseDeliverInfo(View view) {
        if (fromStation != null) {
            mMerchantParam.stationId = String.valueOf(fromStation.getId());
            mMerchantParam.stationIds = null;
        }
        displayDeliverInfoPopupWindow(view, deliveryInfo);
    }

    /**
     * Opens a new merchant window for the sender, pre-filled from the current shippingInfo. Typing
     * drives merchantInfoTextWatcher, a merchant picked from the list arrives as
     * SearchMerchantInfoEvent, and the confirm button keeps the typed name as a temporary sender.
     */
    private void displayDeliverInfoPopupWindow(View view, final ShippingInfo shippingInfo) {
        merchantPopupWindow = new ChoseDeliverReceiverInfoPopupWindow(this);
        showSoftInput(merchantPopupWindow.getEditText());
        merchantPopupWindow.setMerchantInfoList(null);
        merchantPopupWindow.showDeliverMerchantHint();
        merchantPopupWindow.addTextChangedListener(this.merchantInfoTextWatcher);
        merchantPopupWindow.setMerchantType(MerchantType.DELIVER);      // 抓取的是发货方信息
        merchantPopupWindow.displayMerchantInfo(shippingInfo);
        merchantPopupWindow.editTextOnClickListener();
        merchantPopupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                hideSoftInput(merchantPopupWindow.getEditText());
                //点击确定的时候,刷新发货方信息
                String merchantName = merchantPopupWindow.getEditTextInput();
                boolean isNeedClear = false;
                // If the current sender is a known shop and the typed name differs, the phone and
                // address are dropped; otherwise the typed name is kept with the on-screen phone
                // and address. Example: shop "A" with id 5 and typed name "B" give a record
                // holding only "B", and setText(null) then blanks the phone and address.
                if (shippingInfo.getShopId() != 0 && !merchantName.equals(shippingInfo.getName())) {
                    isNeedClear = true;
                }
                ShippingInfo senderInfo = new ShippingInfo();
                if (isNeedClear) {
                    senderInfo.setName(merchantName);
                } else {
                    senderInfo.setName(merchantName);
                    senderInfo.setPhone(etDeliverTel.getText().toString().trim());
                    senderInfo.setAddress(etDeliverAddress.getText().toString().trim());
                }
                // Records built here are always flagged temporary, and no shop id is set on them.
                senderInfo.setTemporary(true);
                displayDeliverInfo(senderInfo, false);
                // The same watcher instance is attached on every opening, so it is removed on each
                // exit path: here and in the SearchMerchantInfoEvent handler.
                merchantPopupWindow.removeTextChangedListener(merchantInfoTextWatcher);
                merchantPopupWindow.dismiss();
            }
        });
        merchantPopupWindow.show(view);
    }

    /**
     * Receiver searches pass the origin id as a one-element stationIds list and a null stationId,
     * the reverse of the sender scope.
     */
    @OnClick(R.id.tv_receiver)
    public void choseReceiver(View view) {
        if (fromStation != null) {
            List<Integer> stationIds = new ArrayList<>();
            stationIds.add(fromStation.getId());
            mMerchantParam.stationIds = stationIds;
            mMerchantParam.stationId = null;
        }
        displayReceiverInfoPopupWindow(view, receivingInfo);
    }

    @OnClick(R.id.et_receiving_name)
    public void choseReceivingInfo(View view) {
        if (fromStation != null) {
            List<Integer> stationIds = new ArrayList<>();
            stationIds.add(fromStation.getId());
            mMerchantParam.stationIds = stationIds;
            mMerchantParam.stationId = null;
        }
        displayReceiverInfoPopupWindow(view, receivingInfo);
    }

    /**
     * Receiver version of the merchant window. When the receiver was not a known shop or the name
     * is unchanged, the typed-name confirm path also keeps the current station and region.
     */
    private void displayReceiverInfoPopupWindow(View view, final ShippingInfo shippingInfo) {
        merchantPopupWindow = new ChoseDeliverReceiverInfoPopupWindow(this);
        showSoftInput(merchantPopupWindow.getEditText());
        merchantPopupWindow.showReceiverMerchantHint();
        merchantPopupWindow.setMerchantInfoList(null);
        merchantPopupWindow.addTextChangedListener(this.merchantInfoTextWatcher);
        merchantPopupWindow.setMerchantType(MerchantType.RECEIVER);
        merchantPopupWindow.displayMerchantInfo(shippingInfo);
        merchantPopupWindow.editTextOnClickListener();
        merchantPopupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                hideSoftInput(merchantPopupWindow.getEditText());
                String merchantName = merchantPopupWindow.getEditTextInput();
                boolean isNeedClear = false;
                if (shippingInfo.getShopId() != 0 && !merchantName.equals(shippingInfo.getName())) {
                    isNeedClear = true;
                }
                ShippingInfo info = new ShippingInfo();
                if (isNeedClear) {
                    info.setName(merchantName);
                } else {
                    info.setName(merchantName);
                    info.setPhone(etReceivingTel.getText().toString().trim());
                    info.setAddress(etReceivingAddress.getText().toString().trim());
                    info.setStationInfo(receivingInfo.getStationInfo());
                    info.setRegionInfo(receivingInfo.getRegionInfo());
                }
                info.setTemporary(true);
                displayReceiverInfo(info, false);
                merchantPopupWindow.removeTextChangedListener(merchantInfoTextWatcher);
                merchantPopupWindow.dismiss();
            }
        });
        merchantPopupWindow.show(view);
    }

    /**
     * On a list-load event, asks the presenter for the next merchant page; mIsLoading drops the
     * request while another page is loading.
     */
    @Subscribe
    public void onEvent(MerchantInfoListLoadEvent event) {
        if (!mIsLoading) {
            presenter.onLoadNextPage();
        }
    }

    /**
     * Pre-selects the receiver's current station before showing the shared station window.
     */
    @OnClick(R.id.tv_receiving_station)
    public void choseReceivingStation(View view) {
        hideSoftInput(etDeliverTel);
        stationPopupWindow.setSelectStation(receivingInfo.getStationInfo());
        stationPopupWindow.show(view);
    }

    /**
     * Handles both a pick in the station window and the post from displayReceiverInfo. The station
     * and region are stored on receivingInfo and shown, and a non-null station also calls
     * presenter.requestStationInfo with its id. A null station shows the placeholders.
     */
    @Subscribe
    public void onEvent(ReceiverStationEvent event) {
        StationInfo stationInfo = event.getStationInfo();
        toStation = stationInfo;
        if (stationInfo != null) {
            stationPopupWindow.setSelectStation(stationInfo);
            presenter.requestStationInfo(stationInfo.getId());
        }
        displayStationName(stationInfo);
        receivingInfo.setStationInfo(stationInfo);

        RegionInfo regionInfo = event.getRegionInfo();
        displayLineName(regionInfo);
        receivingInfo.setRegionInfo(regionInfo);

        stationPopupWindow.dismiss();
    }

    /**
     * Puts an extra "不限" (no limit) entry with id 0 in front of the regions. Example: [A, B]
     * becomes [不限, A, B]; with no region chosen yet, receivingInfo takes the id-0 entry, which
     * deliveryInfo() later sends as receiverRegionId 0. A null or empty list only clears
     * regionInfoList.
     */
    @Override
    public void showRegionInfoList(List<RegionInfo> infoList) {
        regionInfoList.clear();
        if (infoList != null && !infoList.isEmpty()) {
            RegionInfo regionInfo = new RegionInfo();
            regionInfo.setId(0);
            regionInfo.setName("不限");
            infoList.add(0, regionInfo);
            if (receivingInfo.getRegionInfo() == null) {
                receivingInfo.setRegionInfo(infoList.get(0));
            }
            regionInfoList = infoList;
            linePopupWindow.setRegionInfoList(regionInfoList);
        }
    }

    /**
     * Refuses to open without a receiving station, or while regionInfoList is empty, and shows a
     * prompt instead.
     */
    @OnClick(R.id.tv_receiving_line)
    public void choseReceivingLine(View view) {
        hideSoftInput(etDeliverTel);
        if (receivingInfo.getStationInfo() == null) {
            showToastMessage("请选择站点");
        } else if (regionInfoList.size() == 0) {
            showToastMessage("该站点下暂无配送路线");
        } else {
            linePopupWindow.setSelectRegionInfo(receivingInfo.getRegionInfo());
            linePopupWindow.show(view);
        }
    }

    /**
     * Stores and shows the chosen region only; the station stays as it was.
     */
    @Subscribe
    public void onEvent(ReceiverLineEvent event) {
        RegionInfo regionInfo = event.getRegionInfo();
        receivingInfo.setRegionInfo(regionInfo);
        displayLineName(regionInfo);
        linePopupWindow.dismiss();
    }

    @OnClick(R.id.tv_package_info)
    public void chosePackageInfo(View view) {
        showPackageInfoPopupWindow(view);
    }

    /**
     * Opens a fresh package window on copy() duplicates of the confirmed lists, so edits made in
     * the window are discarded unless the confirm button copies them back.
     */
    private void showPackageInfoPopupWindow(View view) {
        packageWindow = new ChosePackageInfoPadPopupWindow(this);

        packageInfoList.clear();
        for (SheetPackageInfo packageInfo : confirmChosePackageInfoList) {
            packageInfoList.add(packageInfo.copy());
        }
        packageWindow.setPackageInfoToChoseAdapter(packageInfoList);
        addPackageInfoList.clear();
        for (SheetPackageInfo packageInfo : confirmAddPackageInfoList) {
            addPackageInfoList.add(packageInfo.copy());
        }

        // 添加包装信息为空时,默认显示一个空Item
        if (addPackageInfoList.isEmpty()) {
            // An empty add list gets one blank row so there is always a line to type into; a blank
            // row has no name and is skipped in both the summary and the request.
            SheetPackageInfo packageInfo = new SheetPackageInfo();
            addPackageInfoList.add(packageInfo);
        }
        packageWindow.setPackageInfoToAddAdapter(addPackageInfoList);

        packageWindow.onCancelListener();
        // On confirm, the window's add and preset lists replace both the working and the confirmed
        // lists, the adapters are cleared, and the summary text is rebuilt from the confirmed
        // lists.
        packageWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // 保存添加的包装信息
                addPackageInfoList.clear();
                List<SheetPackageInfo> addInfoList = packageWindow.getAddPackageInfoList();
                addPackageInfoList.addAll(addInfoList);
                confirmAddPackageInfoList.clear();
                confirmAddPackageInfoList.addAll(addPackageInfoList);
                packageWindow.clearAddAdapterData();

                // 获取选择包装信息选择列表
                packageInfoList.clear();
                List<SheetPackageInfo> infoList = packageWindow.getChosePackageInfoList();
                packageInfoList.addAll(infoList);
                confirmChosePackageInfoList.clear();
                confirmChosePackageInfoList.addAll(packageInfoList);
                packageWindow.clearChoseAdapterData();

                displayPackageInfo();
                packageWindow.dismiss();
            }
        });
        packageWindow.show(view);
    }

    /**
     * Builds the package summary: added entries need only a name, while preset entries need a name
     * and a quantity. Example: added box/3 plus preset bag/2 and tape/empty give "box X 3，bag X
     * 2，", ending with a full-width comma.
     */
    private void displayPackageInfo() {
        StringBuilder packageBuilder = new StringBuilder();
        for (SheetPackageInfo packageInfo : confirmAddPackageInfoList) {
            if (StringUtils.isNotEmpty(packageInfo.getName())) {
                packageBuilder.append(packageInfo.getName());
                if (StringUtils.isNotEmpty(packageInfo.getQuantity())) {
                    packageBuilder.append(" X ").append(packageInfo.getQuantity());
                }
                packageBuilder.append("，");
            }
        }
        for (SheetPackageInfo packageInfo : confirmChosePackageInfoList) {
            if (StringUtils.isNotEmpty(packageInfo.getName()) && StringUtils.isNotEmpty(packageInfo.getQuantity())) {
                packageBuilder.append(packageInfo.getName()).append(" X ").append(packageInfo.getQuantity()).append("，");
            }
        }
        tvPackageInfo.setText(packageBuilder);
    }

    /**
     * Deletes a row from the add list, takes the window's list as the working list, and after 500
     * ms sets it on the adapter again through the main-thread handler.
     */
    @Subscribe
    public void onEvent(DeletePackageInfoEvent event) {
        Logger.e("onEvent() -- event.position is " + event.position);
        packageWindow.deleteData(event.position);
        addPackageInfoList = packageWindow.getAddPackageInfoList();
        // 刷新下新的数据,有延迟
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                packageWindow.setPackageInfoToAddAdapter(addPackageInfoList);
            }
        }, 500);
    }

    /**
     * Opens the shared attribute window for buses. Type, keyword, title and prompt are set on the
     * shared fields first, because displayAttributeWindow and the result callbacks read them.
     */
    @OnClick(R.id.tv_chose_bus)
    public void choseBus(View view) {
        // 请求数据的类型为班次
        attParam.type = "scheduled_bus";
        attParam.keyword = selectBusInfo.getValue();
        attrView = view;
        attrPrompt = "暂无可选择的班次";
        attrPopupWindow.setTitle(selectBusInfo.getValue());
        attrPopupWindow.setHint("请输入班次");
        attrPopupWindow.setSelectAttributeInfo(selectBusInfo);
        displayAttributeWindow();
    }

    /**
     * Goods version of choseBus, using the "goods" type and its own empty-list prompt.
     */
    @OnClick(R.id.et_description_name)
    public void choseDescriptionName(View view) {
        attParam.type = "goods";
        attParam.keyword = selectGoodsInfo.getValue();
        attrView = view;
        attrPrompt = "暂无可选择的品名";
        attrPopupWindow.setTitle(selectGoodsInfo.getValue());
        attrPopupWindow.setHint("请输入品名");
        attrPopupWindow.setSelectAttributeInfo(selectGoodsInfo);
        displayAttributeWindow();
    }

    /**
     * onLoadingEnd clears any stale loading flag before the new request, and the current selection
     * is used as the first keyword.
     */
    private void displayAttributeWindow() {
        onLoadingEnd();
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
                // Compares the typed text with the selection for the type in attParam. Example:
                // with bus "K1" selected, typing "K2" stores a new SheetAttributes("K2") as the
                // bus, while typing "K1" again changes nothing and keeps the old object with its
                // id.
                switch (attParam.type) {
                    case "scheduled_bus":
                        selectInfo = selectBusInfo.getValue();
                        break;
                    case "goods":
                        selectInfo = selectGoodsInfo.getValue();
                        break;
                    default:
                        break;
                }
                if (!merchantName.equals(selectInfo)) {
                    SheetAttributes sheetAttributes = new SheetAttributes(merchantName);
                    displaySheetAttribute(sheetAttributes);
                }

                // The watcher is attached on every opening, so it is removed on both exits: here
                // and in the SheetAttributeEvent handler.
                attrPopupWindow.removeTextChangedListener(sheetAttributeTextWatcher);
                attrPopupWindow.dismiss();
            }
        });
        attrPopupWindow.addTextChangedListener(sheetAttributeTextWatcher);
        attrPopupWindow.show(attrView);
    }

    private void requestAttributeInfo() {
        presenter.refreshSheetAttributes(attParam);
    }


    /**
     * Routes attribute results by the current attParam.type: "package" replaces the preset package
     * list, and any other type fills the attribute window.
     */
    @Override
    public void showSheetAttributes(List<SheetAttributes> attributes, boolean isLastPage) {
        if (attParam.type.equals("package")) {
            setPackageInfo(attributes);
        } else {
            attrPopupWindow.setAttributeInfoList(attributes);
        }
        onLoadingEnd();
    }

    /**
     * Rebuilds the preset package list from names and ids only, replacing any existing confirmed
     * selection. Quantities start unset, so these entries reach the summary and the request only
     * after a count is entered.
     */
    private void setPackageInfo(List<SheetAttributes> attributes) {
        confirmChosePackageInfoList.clear();
        List<SheetPackageInfo> packageInfos = new ArrayList<>();
        for (SheetAttributes attribute : attributes) {
            SheetPackageInfo packageInfo = new SheetPackageInfo();
            packageInfo.setName(attribute.getValue());
            packageInfo.setId(attribute.getId());
            packageInfos.add(packageInfo);
        }
        confirmChosePackageInfoList.addAll(packageInfos);
    }

    /**
     * Stores a pick both as the selection, for the next opening, and in attributeInfo, for submit,
     * and shows it in the dark text colour; a null pick is ignored.
     */
    private void displaySheetAttribute(SheetAttributes attributes) {
        if (attributes != null) {
            switch (attParam.type) {
                case "scheduled_bus":
                    selectBusInfo = attributes;
                    attributeInfo.scheduledBus = selectBusInfo.getValue();
                    tvChoseBus.setText(selectBusInfo.getValue());
                    tvChoseBus.setTextColor(getResources().getColor(R.color.gray_text));
                    break;
                case "goods":
                    selectGoodsInfo = attributes;
                    attributeInfo.goods = selectGoodsInfo.getValue();
                    etDescriptionName.setText(selectGoodsInfo.getValue());
                    etDescriptionName.setTextColor(getResources().getColor(R.color.gray_text));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Marks the sender as filled by code, enables the reset button, then fills and locks the
     * sender fields from the merchant.
     */
    @Override
    public void onLoadShopBySendCodeSuccess(MerchantInfo shop) {
        mIsUseDeiverCode = true;
        updateResetButton();
        showSendShop(shop);
        showToastMessage("发货方已自动填入");
    }

    private void updateResetButton() {
        if (mIsUseDeiverCode) {
            btnReset.setEnabled(true);
        } else {
            btnReset.setEnabled(false);
        }
    }

    /**
     * resetDeliverInfo runs before the flag is cleared, so sender fields filled by an earlier code
     * are wiped. The stored code is then dropped, and the server message or a fixed fallback is
     * shown.
     */
    @Override
    public void onLoadShopBySendCodeFail(String message) {
        resetDeliverInfo();
        mIsUseDeiverCode = false;
        mDeliverCode = null;
        if (StringUtils.isNotEmpty(message)) {
            showToastMessage(message);
        } else {
            showToastMessage("通过发货码获取商户信息失败");
        }
    }

    /**
     * The start and end callbacks bracket the code lookup; the send button stays disabled in
     * between.
     */
    @Override
    public void onLoadingShopByDeliverCodeStart() {
        btnSend.setEnabled(false);
    }

    @Override
    public void onLoadingShopByDeliverCodeEnd() {
        btnSend.setEnabled(true);
    }

    /**
     * A pick from the attribute list; it is routed by attParam.type the same way as the typed
     * path.
     */
    @Subscribe
    public void onEvent(SheetAttributeEvent event) {
        SheetAttributes eventAttributes = event.getAttributes();
        displaySheetAttribute(eventAttributes);

        attrPopupWindow.removeTextChangedListener(sheetAttributeTextWatcher);
        attrPopupWindow.dismiss();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onLoadingComplete() {

    }

    /**
     * These two callbacks own mIsLoading, which the merchant paging handler reads.
     */
    @Override
    public void onLoadingStart() {
        mIsLoading = true;
    }

    @Override
    public void onLoadingEnd() {
        mIsLoading = false;
    }

    /**
     * Shows the prompt set by the last bus or goods chooser and clears the loading flag.
     */
    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        showToastMessage(attrPrompt);
        onLoadingEnd();
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        showToastMessage(errorMessage, false);
        onLoadingEnd();
    }

    /**
     * Replaces the list in whichever merchant window last set merchantPopupWindow.
     */
    @Override
    public void showMerchantInfo(List<MerchantInfo> dataList, boolean isLastPage) {
        onLoadingEnd();
        merchantPopupWindow.setMerchantInfoList(dataList);
    }

    /**
     * Builds a sender from a merchant found by deliver code and shows it locked; a null merchant
     * changes nothing.
     */
    private void showSendShop(MerchantInfo merchantInfo) {
        if (merchantInfo != null) {
            ShippingInfo deliveryInfo = new ShippingInfo(
                    merchantInfo.getName(),
                    merchantInfo.getContactNumber(),
                    merchantInfo.getAddress(),
                    merchantInfo.getId());
            deliveryInfo.setShippingType(ShippingType.DELIVERY.getType());
            displayDeliverInfo(deliveryInfo, true);
        }
    }

    /**
     * Shows the total with a yuan sign plus a freight and goods breakdown. Example: ("30", "200",
     * "230") shows "￥230" and "运费：￥30 货款：￥200".
     */
    @Override
    public void showPriceSummarizing(String freight, String goodsFee, String summarizeFee) {
        tvTotalFee.setText(new StringBuilder().append("￥").append(summarizeFee));
        StringBuilder stringUtils = new StringBuilder();
        stringUtils.append("运费：￥").append(freight)
                .append(" 货款：￥").append(goodsFee);
        tvFeeInfo.setText(stringUtils);
    }

    /**
     * Handles a merchant picked from the search list: closes the window, then builds a
     * non-temporary record carrying the merchant's id and type.
     */
    @Subscribe
    public void onEvent(SearchMerchantInfoEvent event) {
        hideSoftInput(etDeliverTel);
        merchantPopupWindow.removeTextChangedListener(merchantInfoTextWatcher);
        merchantPopupWindow.dismiss();
        MerchantInfo merchantInfo = event.getInfo();
        MerchantType merchantType = event.getMerchantType();

        ShippingInfo shippingInfo = new ShippingInfo();
        if (merchantInfo != null) {
            shippingInfo.setName(merchantInfo.getName());
            shippingInfo.setAddress(merchantInfo.getAddress());
            shippingInfo.setShopId(merchantInfo.getId());
            shippingInfo.setType(merchantInfo.getType());
            shippingInfo.setTemporary(false);
            shippingInfo.setPhone(merchantInfo.getContactNumber());
            if (merchantType == MerchantType.DELIVER) {
                displayDeliverInfo(shippingInfo, false);
            } else if (merchantType == MerchantType.RECEIVER) {
                // Receivers take the merchant's first station and first region, or null when there
                // are none. Example: stations [S1, S2] give S1, and displayReceiverInfo then posts
                // the station event that calls requestStationInfo for S1.
                if (merchantInfo.getCompanyStations() != null && merchantInfo.getCompanyStations().getStationInfos() != null && merchantInfo.getCompanyStations().getStationInfos().size() > 0) {
                    shippingInfo.setStationInfo(merchantInfo.getCompanyStations().getStationInfos().get(0));
                } else {
                    shippingInfo.setStationInfo(null);
                }
                if (merchantInfo.getRegionInfos() != null && merchantInfo.getRegionInfos().getRegionInfos() != null && merchantInfo.getRegionInfos().getRegionInfos().size() > 0) {
                    shippingInfo.setRegionInfo(merchantInfo.getRegionInfos().getRegionInfos().get(0));
                } else {
                    shippingInfo.setRegionInfo(null);
                }
                displayReceiverInfo(shippingInfo, false);
            }
        }
    }

    //重置发货方信息
    private void resetDeliverInfo() {
        // Only a sender filled by deliver code is wiped and unlocked; a sender that was typed or
        // searched stays. The code box is always cleared and the reset button disabled.
        if (mIsUseDeiverCode) {
            deliveryInfo = new ShippingInfo();
            deliveryInfo.setShippingType(ShippingType.DELIVERY.getType());
            deliveryInfo.setType(ShopType.ACCESSORY_SHOP.getType());
            etDeliverName.setText("");
            etDeliverName.setClickable(true);
            etDeliverTel.setText("");
            etDeliverTel.setClickable(true);
            etDeliverTel.setFocusable(true);
            etDeliverTel.setEnabled(true);
            // View.setFocusable(false) also clears focusable-in-touch-mode, so that flag is
            // restored as well; otherwise the field could not take focus by touch.
            etDeliverTel.setFocusableInTouchMode(true);
            etDeliverAddress.setText("");
            etDeliverAddress.setClickable(true);
            etDeliverAddress.setFocusable(true);
            etDeliverAddress.setFocusableInTouchMode(true);
        }
        mIsUseDeiverCode = false;
        etDeliverCode.setText("");
        updateResetButton();
    }

    @OnClick(R.id.btn_reset)
    public void onClickResetDeliverCode(View view) {
        resetDeliverInfo();
    }


    /**
     * Replaces deliveryInfo with the given record and copies its name, phone and address to the
     * screen. The boolean parameter shadows the field of the same name: true locks the sender
     * fields, and false leaves the lock state as it was, so in this class only resetDeliverInfo
     * unlocks them.
     */
    private void displayDeliverInfo(ShippingInfo shippingInfo, boolean isAppointmentSheet) {
        deliveryInfo = null;
        deliveryInfo = shippingInfo;
        etDeliverName.setText(deliveryInfo.getName());
        etDeliverTel.setText(deliveryInfo.getPhone());
        etDeliverAddress.setText(deliveryInfo.getAddress());
        if (isAppointmentSheet) {
            etDeliverName.setClickable(false);
            etDeliverTel.setFocusable(false);
            etDeliverTel.setClickable(false);
            etDeliverAddress.setFocusable(false);
            etDeliverAddress.setClickable(false);
        }
    }

    /**
     * Receiver counterpart. Besides filling the text fields, it posts a ReceiverStationEvent,
     * which EventBus delivers on the posting thread by default, so the station and region labels
     * are updated and the station request is sent before this method returns.
     */
    private void displayReceiverInfo(ShippingInfo shippingInfo, boolean isAppointmentSheet) {
        receivingInfo = null;
        receivingInfo = shippingInfo;
        etReceivingName.setText(receivingInfo.getName());
        etReceivingTel.setText(receivingInfo.getPhone());
        etReceivingAddress.setText(receivingInfo.getAddress());
        StationInfo stationInfo = receivingInfo.getStationInfo();
        RegionInfo regionInfo = receivingInfo.getRegionInfo();
        EventBus.getDefault().post(new ReceiverStationEvent(stationInfo, regionInfo));
        if (isAppointmentSheet) {
            etReceivingName.setClickable(false);
            etReceivingTel.setFocusable(false);
            etReceivingTel.setClickable(false);
            etReceivingAddress.setFocusable(false);
            etReceivingAddress.setClickable(false);
            // In locked mode the station and line pickers are kept clickable, so they can still be
            // changed.
            tvReceivingStation.setClickable(true);
            tvReceivingLine.setClickable(true);
        }
    }

    /**
     * With a named station, both labels show its name. Otherwise the receiving label shows "未选择"
     * (not chosen), and the end-station label falls back to "配送区域" in the light colour.
     */
    private void displayStationName(StationInfo stationInfo) {
        if (stationInfo != null && StringUtils.isNotEmpty(stationInfo.getName())) {
            tvEndStation.setText(stationInfo.getName());
            tvEndStation.setTextColor(getResources().getColor(R.color.blue_main));
            tvReceivingStation.setText(stationInfo.getName());
            tvReceivingStation.setTextColor(getResources().getColor(R.color.gray_text));
        } else {
            tvReceivingStation.setText("未选择");
            tvReceivingStation.setTextColor(getResources().getColor(R.color.gray_text_shallow));
            tvEndStation.setText("配送区域");
            tvEndStation.setTextColor(getResources().getColor(R.color.gray_text_shallow));
        }
    }

    private void displayLineName(RegionInfo lineName) {
        if (lineName != null && StringUtils.isNotEmpty(lineName.getName())) {
            tvReceivingLine.setText(lineName.getName());
            tvReceivingLine.setTextColor(getResources().getColor(R.color.gray_text));
        } else {
            tvReceivingLine.setText("未选择");
            tvReceivingLine.setTextColor(getResources().getColor(R.color.gray_text_shallow));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        labelPrintPresenter.closeLabelPort();
        labelPrintPresenter.unRegisterEvent();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Two paths. With known shops on both sides, no appointment yet, the permission and a
     * non-distribution origin, the tap only asks for matching appointment sheets. Otherwise
     * Bluetooth must be on; if it is off it is requested and the tap ends, so the user taps again.
     * Example: with both shop ids non-zero, the first tap lists sheets, and cancelling there sets
     * isAppointmentSheet so the next tap creates.
     */
    @OnClick(R.id.btn_create_deliver)
    public void createDeliver(View view) {
        // 收发货方均为已有商户且不是预约单时
        if (deliveryInfo.getShopId() != 0 && receivingInfo.getShopId() != 0 && !isAppointmentSheet && isQueryAppointmentPermission && !isDistribution) {
            // 先检测预约单
            requestDetectionAppointmentSheet();
        } else {
            if (!mManagerPresenter.isBluetoothEnabled()) {
                mManagerPresenter.enableBluetooth();
                return;
            }
            requestCreateDeliverSheet();
        }
    }

    /**
     * Builds the request from the screen through deliveryInfo() and hands it to the presenter.
     */
    private void requestCreateDeliverSheet() {
        DeliverySheetParam param = deliveryInfo();
        presenter.requestCreateTakingExpress(param);
    }

    /**
     * 预约单检测
     */
    private void requestDetectionAppointmentSheet() {
        // Asks for sheets in APPOINTMENT status between the current sender and receiver shop ids.
        AppointmentSheetsParam param = new AppointmentSheetsParam();
        param.status = AppointmentSheetStatus.APPOINTMENT.getStatus();
        param.senderId = deliveryInfo.getShopId();
        param.receiverId = receivingInfo.getShopId();
        presenter.requestDetectionAppointmentSheet(param);
    }

    /**
     * Saves the created sheet. Its delivery way goes both to LogisticCache, which
     * setRadioButtonChose reads on the next screen, and to the "delivery_way" preference, and the
     * sheet is passed to FileLog.saveReceiveAsync. Printing follows only if a saved printer
     * resolves to a device; otherwise checkPrinterConnectedDeviceValid shows the fail dialog.
     */
    @Override
    public void onCreateSheetSuccess(TrackBillData deliverySheet) {
        Logger.e("test,onCreateSheetSuccess");
        if (deliverySheet != null) {
            // 保存运单信息
            mDeliverySheet = deliverySheet;

            // 更新deliverWayType
            LogisticCache.setDeliverWayType(deliverySheet.getDeliveryWay());
            String name = "delivery_way";
            Preference.putInt(name, deliverySheet.getDeliveryWay());
            // 保存揽收信息到本地
            new FileLog().saveReceiveAsync(deliverySheet);

            if (checkPrinterConnectedDeviceValid()) {
                Logger.e("test,have device");
                // 找到设备后立即开始打印
                startLoading();
                String companyName = null;
                CompanyInfo companyInfo = getLogisticsCompanyInfo();
                if (companyInfo != null) {
                    companyName = companyInfo.getName();
                }

                List<PrintCornersInfo> infoList = LogisticCache.getCreatePrintInfo();
                if (infoList == null) {
                    String createPrint = Preference.get("create_print_info");
                    Gson gson = new Gson();
                    infoList = gson.fromJson(createPrint, new TypeToken<List<PrintCornersInfo>>() {
                    }.getType());
                    if (infoList == null) {
                        infoList = new ArrayList<>();
                    }
                }

                boolean isPrintCorner = Preference.getBoolean("is_create_print_corner");
                if (!isPrintCorner) {
                    infoList = new ArrayList<>();
                }

                // isNew lets the first print success reopen a fresh screen; a later success, for
                // example from the second printer, finds it false and does nothing.
                isNew = true;
                if (mConnectedDevice != null) {
                    mPrintPresenter.postPrint(mConnectedDevice, mDeliverySheet, companyName, LogisticCache.getDefaultPrintReceiptSetting().getLanshouSettingList());
                }


                // The cargo count field must hold a whole number here, because Integer.parseInt
                // throws NumberFormatException for empty or non-numeric text.
                if (mConnectedLabelDevice != null) {
                    labelPrintPresenter.postPrintLabel(mConnectedLabelDevice, mDeliverySheet, Integer.parseInt(etCargoCount.getText().toString().trim()), companyName, true);
                }
            }
        }
    }

    /**
     * Re-posts the label print for the saved sheet with the same device, count and company name.
     */
    @Subscribe
    public void onEvent(PrintLabelEvent event) {

        String companyName = null;
        CompanyInfo companyInfo = getLogisticsCompanyInfo();
        if (companyInfo != null) {
            companyName = companyInfo.getName();
        }

        labelPrintPresenter.postPrintLabel(mConnectedLabelDevice, mDeliverySheet, Integer.parseInt(etCargoCount.getText().toString().trim()), companyName, true);
    }

    /**
     * Collects the saved receipt and label addresses, resolves each one to a device and returns
     * true if at least one is found. Example: a saved receipt address, an empty label address and
     * a found receipt device give one device and true. With no saved address, or no device found,
     * it shows the fail dialog and returns false.
     */
    private boolean checkPrinterConnectedDeviceValid() {
        Logger.e("test,checkPrinterConnectedDeviceValid");
        // 获取保存的打印机地址
        List<String> addressList = new ArrayList<>();
        String defaultDeviceAddress = LogisticCache.getDefaultReceiptPrinterAddress();
        if (StringUtils.isNotEmpty(defaultDeviceAddress)) {
            addressList.add(defaultDeviceAddress);
        }
        String labelDeviceAddress = LogisticCache.getDefaultLabelPrinterAddress();
        if (StringUtils.isNotEmpty(labelDeviceAddress)) {
            addressList.add(labelDeviceAddress);
        }

        if (addressList.size() == 0) {
            showPrintFailDialog("打印失败");
            return false;
        } else {
            // 根据地址查找对应的蓝牙设备
            List<BluetoothDevice> deviceList = new ArrayList<>();
            BluetoothDevice device = mManagerPresenter.findDeviceByAddress(defaultDeviceAddress);
            if (device != null) {
                deviceList.add(device);
                mConnectedDevice = device;
            }

            BluetoothDevice labelDevice = mManagerPresenter.findDeviceByAddress(labelDeviceAddress);
            if (labelDevice != null) {
                deviceList.add(labelDevice);
                mConnectedLabelDevice = labelDevice;
            }

            if (deviceList.size() == 0) {
                showPrintFailDialog("打印失败");
                return false;
            } else {
                Logger.e("test,deviceList.size:" + deviceList.size());
                return true;
            }
        }
    }

    private PrintSetting constructPrintSetting() {
        PrintSetting printSetting = new PrintSetting();
        DefaultPrintSetting defaultPrintSetting = LogisticCache.getDefaultPrintSetting();
        if (defaultPrintSetting != null) {
            // 打印协议模板
            printSetting.setCurrentSheetAgreementSettingType(defaultPrintSetting.getCreateSheetAgreementType());
            printSetting.setCurrentPrintFeeSetting(defaultPrintSetting.getCreateSheetFeeType());
        }
        return printSetting;
    }

    /**
     * Offers two ways out after a print problem: view the created sheet's detail or start a new
     * empty screen; both finish this one. The overlay view is shown while the dialog is up and
     * hidden again on either choice.
     */
    private void showPrintFailDialog(String message) {
        if (!isFinishing()) {
            viewPopupWindow.setVisibility(View.VISIBLE);
            final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
            popupWindow.setConfirmText("继续揽收");
            popupWindow.setCancelText("查看运单详情");
            popupWindow.setContent(message);
            popupWindow.setCancelListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    popupWindow.dismiss();
                    // 跳转到详情
                    DeliverySheetDetailActivity.actionIntent(CreateDeliverySheetActivity.this, mDeliverySheet.getSheetNo());
                    CreateDeliverySheetActivity.this.finish();
                    viewPopupWindow.setVisibility(View.GONE);

                }
            });

            popupWindow.onConfirmListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    popupWindow.dismiss();
                    // 初始化界面
                    Intent intent = new Intent(CreateDeliverySheetActivity.this, CreateDeliverySheetActivity.class);
                    startActivity(intent);
                    CreateDeliverySheetActivity.this.finish();
                    viewPopupWindow.setVisibility(View.GONE);
                }
            });
            popupWindow.setOnOutSideClick(false);
            if (!isFinishing()) {
                // Casting through Object lets the instanceof test and the Dialog cast be written
                // for a popup type not declared as a Dialog; a Dialog is shown through
                // VdsAgent.showDialog, anything else through its own show().
                if (!((Object) popupWindow instanceof Dialog)) {
                    popupWindow.show();
                } else {
                    VdsAgent.showDialog((Dialog) (Object) popupWindow);
                }
            }
        }
    }

    /**
     * When a new intent reaching this instance carries a sheet under "appointment_info", the sheet
     * is kept and fills the form.
     */
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        AppointmentSheets appointmentSheets = (AppointmentSheets) intent.getSerializableExtra("appointment_info");
        if (appointmentSheets != null) {
            this.appointmentSheets = appointmentSheets;
            showAppointSheetInfo(appointmentSheets);
        }
        super.onNewIntent(intent);
    }

    /**
     * Only stores the sheet; it is shown when the confirm button of the appointment list is
     * pressed.
     */
    @Subscribe
    public void onEvent(AppointmentSheetEvent event) {
        AppointmentSheets appointmentSheets = event.getSheets();
        if (appointmentSheets != null) {
            this.appointmentSheets = appointmentSheets;
        }
    }

    /**
     * A RESULT_OK reply to REQUEST_SCAN fills the form from the sheet in "appointment_data".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_SCAN) {
            AppointmentSheets appointmentSheets = (AppointmentSheets) data.getSerializableExtra("appointment_data");
            if (appointmentSheets != null) {
                this.appointmentSheets = appointmentSheets;
                showAppointSheetInfo(appointmentSheets);
            }
        }
    }

    /**
     * Lists the matching appointment sheets. Cancel marks the form as an appointment sheet without
     * filling it, so the next create tap skips the check. Confirm needs a sheet already stored
     * through AppointmentSheetEvent and fills the form from it.
     */
    @Override
    public void showAppointmentSheet(List<AppointmentSheets> data) {
        final AppointmentPopupWindow popupWindow = new AppointmentPopupWindow(this);
        popupWindow.showAppointmentSheetList(data);
        popupWindow.onCancelListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                isAppointmentSheet = true;
                popupWindow.dismiss();
            }
        });
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (appointmentSheets != null) {
                    showAppointSheetInfo(appointmentSheets);
                    popupWindow.dismiss();
                } else {
                    showToastMessage("请选择预约单");
                }
            }
        });
        if (!((Object) popupWindow instanceof Dialog)) {
            popupWindow.show();
        } else {
            VdsAgent.showDialog((Dialog) (Object) popupWindow);
        }
    }

    /**
     * Fills and locks the form from an appointment sheet. It hides the deliver code row, builds
     * sender and receiver with their stations from the sheet, copies the receipt choice, pay type,
     * goods fee and count, and locks the fee and count fields.
     */
    private void showAppointSheetInfo(AppointmentSheets appointmentSheets) {
        if (appointmentSheets != null) {
            liDeliverCode.setVisibility(View.GONE);
            isAppointmentSheet = true;
            ShippingInfo deliveryInfo = new ShippingInfo(
                    appointmentSheets.getSender(),
                    appointmentSheets.getSenderPhone(),
                    appointmentSheets.getSenderAddress(),
                    appointmentSheets.getSenderId());
            deliveryInfo.setShippingType(ShippingType.DELIVERY.getType());
            AppointmentSheets.StationData deliveryStation = appointmentSheets.getFromStation();
            if (deliveryStation != null) {
                StationInfo stationInfo = deliveryStation.getStationInfo();
                if (stationInfo != null) {
                    deliveryInfo.setStationInfo(stationInfo);
                }
            }

            displayDeliverInfo(deliveryInfo, true);

            ShippingInfo receivingInfo = new ShippingInfo(
                    appointmentSheets.getReceiver(),
                    appointmentSheets.getReceiverPhone()
                    , appointmentSheets.getReceiverAddress(),
                    appointmentSheets.getReceiverId());
            receivingInfo.setShippingType(ShippingType.RECEIVER.getType());
            AppointmentSheets.StationData receivingStation = appointmentSheets.getToStation();
            if (receivingStation != null) {
                StationInfo stationInfo = receivingStation.getStationInfo();
                if (stationInfo != null) {
                    receivingInfo.setStationInfo(stationInfo);
                }
            }

            // A receiver id of 0 marks the receiver as temporary, since no shop record backs it.
            if (appointmentSheets.getReceiverId() == 0) {
                receivingInfo.setTemporary(true);
            } else {
                receivingInfo.setTemporary(false);
            }
            receivingInfo.setAppointSheet(true);
            displayReceiverInfo(receivingInfo, true);

            if (appointmentSheets.isReceipt()) {
                choseIsReceipt();
            } else {
                choseNotReceipt();
            }
            // paymentType is written only on this path.
            createParam.paymentType = appointmentSheets.getFreightPayWay();
            etGoodsFee.setText("" + appointmentSheets.getGoodsExpense());
            etGoodsFee.setFocusable(false);
            etGoodsFee.setClickable(false);
            etCargoCount.setText("" + appointmentSheets.getQuantity());
            etCargoCount.setFocusable(false);
            etCargoCount.setClickable(false);
        }
    }

    /**
     * Fills the shared createParam from the screen just before submit. Station ids come from
     * fromStation and the receiver's station. Names, phones and addresses come from the visible
     * fields, and ids and types from the shipping records.
     */
    @Override
    public DeliverySheetParam deliveryInfo() {
        // The appointment number is written only when present, and it is not cleared anywhere in
        // this class.
        if (appointmentSheets != null && StringUtils.isNotEmpty(appointmentSheets.getNo())) {
            createParam.appointmentSheetNo = appointmentSheets.getNo();
        }
        if (fromStation != null) {
            createParam.fromStationId = fromStation.getId();
        }
        toStation = receivingInfo.getStationInfo();
        if (toStation != null) {
            createParam.toStationId = toStation.getId();
        }
        createParam.senderId = deliveryInfo.getShopId();
        createParam.senderType = deliveryInfo.getType();
        createParam.sender = etDeliverName.getText().toString().trim();
        createParam.senderPhone = etDeliverTel.getText().toString().trim();
        createParam.senderAddress = etDeliverAddress.getText().toString().trim();
        createParam.receiverId = receivingInfo.getShopId();
        createParam.receiverType = receivingInfo.getType();
        createParam.receiver = etReceivingName.getText().toString().trim();
        createParam.receiverPhone = etReceivingTel.getText().toString().trim();
        createParam.receiverAddress = etReceivingAddress.getText().toString().trim();
        // A null region leaves receiverRegionId as it was.
        if (receivingInfo.getRegionInfo() != null) {
            createParam.receiverRegionId = receivingInfo.getRegionInfo().getId();
        }
        createParam.unReachFreight = etUnReachFee.getText().toString().trim();
        createParam.reachFreight = etReachFee.getText().toString().trim();
        createParam.goodsExpense = etGoodsFee.getText().toString().trim();
        createParam.account = etCargoCount.getText().toString().trim();
        createParam.comments = etComment.getText().toString().trim();
        createParam.goods = attributeInfo.goods;

        // 添加和选择的包装信息都发送给服务器
        List<SheetPackageInfo> list = new ArrayList<>();
        // 获取添加包装信息的数量
        for (SheetPackageInfo info : confirmAddPackageInfoList) {
            // Added entries need only a name, and a missing count becomes "0", written into the
            // confirmed entry itself. Preset entries need both a name and a count. Example: added
            // box/empty plus preset bag/2 and tape/empty give [box/0, bag/2].
            if (StringUtils.isNotEmpty(info.getName())) {
                if (StringUtils.isEmpty(info.getQuantity())) {
                    info.setQuantity("0");
                }
                list.add(info);
            }
        }
        // 获取选择包装信息的数量
        for (SheetPackageInfo info : confirmChosePackageInfoList) {
            if (StringUtils.isNotEmpty(info.getName()) && StringUtils.isNotEmpty(info.getQuantity())) {
                list.add(info);
            }
        }
        createParam.packageInfoList = list;

        createParam.scheduledBus = attributeInfo.scheduledBus;

        // The deliver code is sent only while the sender was filled by a code and that code is
        // non-empty; in every other case it is nulled, so a value from an earlier call does not
        // stay in the reused param.
        if (mIsUseDeiverCode) {
            if (StringUtils.isNotEmpty(mDeliverCode)) {
                createParam.deliverCode = mDeliverCode;
            } else {
                createParam.deliverCode = null;
            }
        } else {
            createParam.deliverCode = null;
        }

        return createParam;
    }

    /**
     * Shows the monthly-credit refusal anchored at the create button; the text says credit is not
     * allowed when the pay-now fee is 0.
     */
    @Override
    public void displayMonthlySetFailed() {
        Logger.e("test,displayMonthlySetFailed");
        final ReminderPopupWindow popupWindow = new ReminderPopupWindow(this);
        popupWindow.showPromptText("现付为0不允许挂账");
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                popupWindow.dismiss();
            }
        });
        popupWindow.show(btnCreateDeliver);
    }

    /**
     * Asks the system to turn Bluetooth on through the standard enable request; a
     * discoverable-duration extra of 300 seconds is sent with it.
     */
    @Override
    public void configBluetooth() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        startActivity(intent);
    }

    /**
     * Ends loading and offers the printer settings screen; this screen stays open.
     */
    @Override
    public void onClosePrinterFailed(String message) {
        endLoading();
        final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
        popupWindow.setConfirmText("打印机设置");
        popupWindow.setContent("当前打印机不可用!");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                popupWindow.dismiss();
                Intent intent = new Intent(CreateDeliverySheetActivity.this, PrintActivity.class);
                startActivity(intent);
            }
        });
        popupWindow.setOnOutSideClick(false);
        if (!isFinishing()) {
            if (!((Object) popupWindow instanceof Dialog)) {
                popupWindow.show();
            } else {
                VdsAgent.showDialog((Dialog) (Object) popupWindow);
            }
        }
    }

    @Override
    public void onClosePrinterSuccess() {

    }

    @Override
    public void onOpenPrinterSuccess() {

    }

    /**
     * An open failure ends loading and shows the same two-way dialog as a missing printer.
     */
    @Override
    public void onOpenPrinterFailed(String message) {
        endLoading();
        // 弹窗提醒
        showPrintFailDialog("打印失败");
    }

    private boolean isNew;

    /**
     * Ends loading; on the first success after a create, starts a new instance and finishes this
     * one so the form starts empty.
     */
    @Override
    public void onPrinterSuccess() {
        endLoading();
        // 打印成功后重新打开揽收界面
        if (isNew) {
            isNew = false;
            Intent intent = new Intent(CreateDeliverySheetActivity.this, CreateDeliverySheetActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Print failures only show the message from the presenter.
     */
    @Override
    public void onPrinterFailed(String message) {
        showToastMessage(message);
    }

    @Override
    public int getLogoResource() {
        return R.drawable.print_logo_black;
    }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onScanCancel() {

    }

    /**
     * When no template is set, offers the template settings screen and finishes this one if the
     * user chooses it.
     */
    @Override
    public void onNoteTemplateConfig() {
        final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
        popupWindow.setConfirmText("打印机模板设置");
        popupWindow.setContent("当前还未设置打印机模板!");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                popupWindow.dismiss();
                // 跳转到模板设置
                Intent intent = new Intent(CreateDeliverySheetActivity.this, TemplateSettingActivity.class);
                startActivity(intent);
                CreateDeliverySheetActivity.this.finish();
            }
        });
        popupWindow.setOnOutSideClick(true);

        if (!isFinishing()) {
            if (!((Object) popupWindow instanceof Dialog)) {
                popupWindow.show();
            } else {
                VdsAgent.showDialog((Dialog) (Object) popupWindow);
            }
        }
    }

    /**
     * Loading state: sends the marker broadcast, shows the dialog and disables the create button
     * so the sheet cannot be submitted again while printing. All three steps are skipped once the
     * activity is finishing.
     */
    @Override
    public void startLoading() {
        if (!isFinishing()) {
            energyBreakPointStart(1449565089, "com.talbera.weipeilogistics.takingExpress.pad.CreateDeliverySheetActivity.startLoading.1532");
            showLoadingDialog();
            btnCreateDeliver.setEnabled(false);
        }
    }

    /**
     * Reverses the dialog and button changes of startLoading, and is likewise skipped once
     * finishing.
     */
    @Override
    public void endLoading() {
        if (!isFinishing()) {
            dismissLoadingDialog();
            btnCreateDeliver.setEnabled(true);
        }
    }

    /**
     * Sends a broadcast under a fixed action string, carrying the given value and description as
     * extras; startLoading is its caller.
     */
    public void energyBreakPointStart(int value, String descirption) {
        Intent intent_start = new Intent("com.quicinc.Trepn.UpdateAppState");
        intent_start.putExtra("com.quicinc.Trepn.UpdateAppState.Value", value);
        intent_start.putExtra("com.quicinc.Trepn.UpdateAppState.Value.Desc", descirption);
        sendBroadcast(intent_start);
    }

    public void energyBreakPointEnd() {
        Intent intent_end = new Intent("com.quicinc.Trepn.UpdateAppState");
        intent_end.putExtra("com.quicinc.Trepn.UpdateAppState.Value", 0);
        sendBroadcast(intent_end);
    }
}
