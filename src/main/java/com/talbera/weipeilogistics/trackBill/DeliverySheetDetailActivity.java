/*
 * Shows one delivery sheet, loaded by the sheet number in the launching intent, and offers the
 * operations the current user may perform on it. The presenter's result arrives in onLoadSuccess,
 * and displaySheetData then fills every section. Those steps share state through fields:
 * displayPaymentInfo records the four collection statuses that the cancel and merchant-edit checks
 * read later, and displayStations records the stations that the reorder-cancel check compares.
 * Buttons and the items of a single MorePartPopupWindow are shown or hidden by business
 * permission, sheet status, pause state and whether the user's station is the sheet's origin or
 * destination. Confirm popups hand each action to the presenter or start another activity. Receipt
 * and label printing use Bluetooth devices looked up from the cached default printer addresses,
 * and EventBus delivers dial, label-print and returned-sheet events.
 */
package com.talbera.weipeilogistics.trackBill;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gprinter.aidl.GpService;
import com.talbera.logisticscore.domain.CollectionSheet;
import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.logisticscore.domain.DeliverDetailMetaData;
import com.talbera.logisticscore.domain.MerchantInfo;
import com.talbera.logisticscore.domain.RegionInfo;
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.domain.status.DeliveryWay;
import com.talbera.logisticscore.domain.status.PayStatus;
import com.talbera.logisticscore.domain.status.PermissionType;
import com.talbera.logisticscore.domain.status.TrackBillStatus;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.DialEvent;
import com.talbera.weipeilogistics.event.ReturnSheetEvent;
import com.talbera.weipeilogistics.print.IPrintContract;
import com.talbera.weipeilogistics.print.ManageDevicePresenter;
import com.talbera.weipeilogistics.print.PrintActivity;
import com.talbera.weipeilogistics.print.labelPrint.LabelPrintPresenter;
import com.talbera.weipeilogistics.print.labelPrint.PrintLabelEvent;
import com.talbera.weipeilogistics.print.recepitPrint.ReceiptPrintPresenter;
import com.talbera.weipeilogistics.print.setting.DefaultPrintSetting;
import com.talbera.weipeilogistics.print.setting.PrintReceiptPageSetting;
import com.talbera.weipeilogistics.print.setting.PrintSetting;
import com.talbera.weipeilogistics.print.setting.TemplateSettingActivity;
import com.talbera.weipeilogistics.returned.returnedPaused.PauseItemType;
import com.talbera.weipeilogistics.returned.returnedSheetDetail.ReturnedSheetDetailActivity;
import com.talbera.weipeilogistics.takingExpress.merchantInfo.ShippingInfo;
import com.talbera.weipeilogistics.trackBill.reorder.ReOrderActivity;
import com.talbera.weipeilogistics.trackBill.reorderCancel.ReorderCancelActivity;
import com.talbera.weipeilogistics.trackBill.update.AmendShippingInfoActivity;
import com.talbera.weipeilogistics.trackBill.update.DeliverSheetAmendActivity;
import com.talbera.weipeilogistics.trackBill.update.ShippingType;
import com.talbera.weipeilogistics.trackBill.update.UpdateCommentActivity;
import com.talbera.weipeilogistics.trackBill.update.UpdateFeeActivity;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.LogisticsUtils;
import com.talbera.weipeilogistics.utils.PermissionDialogUtils;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;
import com.talbera.weipeilogistics.widget.popupwindow.AdvanceSettlePopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.CommonConfirmPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.DialPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.MorePartPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.PausePopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.SheetCountPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.UpdatePauseCategoryPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.returnPay.ReturnSheetPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.tooltip.HintPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.tooltip.PromptPopupWindow;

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
public class DeliverySheetDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IDeliverySheetDetailContract.IDeliverySheetDetailView, IPrintContract.IPrintView, ActivityCompat
        .OnRequestPermissionsResultCallback {

    /**
     * Root layout of the screen; no shown method reads it.
     */
    @BindView(R.id.activity_track_bill_detail)
    LinearLayout activityTrackBillDetail;

    //运单号
    @BindView(R.id.tv_bill_number)
    TextView mTvBillNumber;

    //预约单
    @BindView(R.id.tv_appointment)
    TextView tvAppointment;

    //是否丢失
    @BindView(R.id.tv_lose)
    TextView tvLose;

    //是否月结
    @BindView(R.id.tv_monthly)
    TextView tvMonthly;
    //代码
    @BindView(R.id.tv_code)
    TextView mTvCode;
    //是否改价
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    //状态码
    @BindView(R.id.tv_status)
    TextView tvStatus;
    //是否退款
    @BindView(R.id.tv_return)
    TextView tvReturn;
    //是否中转
    @BindView(R.id.tv_transfer)
    TextView tvTransfer;
    //是否结算
    @BindView(R.id.tv_settle)
    TextView tvSettle;

    //接单时间
    @BindView(R.id.tv_receive_time)
    TextView mTvReceiveTime;
    //发货地
    @BindView(R.id.tv_origin)
    TextView mTvOrigin;
    //目的地
    @BindView(R.id.tv_terminal)
    TextView mTvTerminal;

    //发货人姓名
    @BindView(R.id.tv_deliver_name)
    TextView mTvDeliverName;
    //发货人手机号
    @BindView(R.id.tv_deliver_phone)
    TextView mTvDeliverPhone;
    //发货人地址
    @BindView(R.id.tv_deliver_address)
    TextView mTvDeliverAddress;
    //发货人信息（_ViewBinding 绑定）
    @BindView(R.id.li_show_deliver)
    LinearLayout mLiShowDeliver;
    //收货人姓名
    @BindView(R.id.tv_receiving_name)
    TextView mTvReceivingName;
    //收货人手机号
    @BindView(R.id.tv_receiving_phone)
    TextView mTvReceivingPhone;
    //收货人地址
    @BindView(R.id.tv_receiving_address)
    TextView mTvReceivingAddress;
    //收货人信息（_ViewBinding 绑定）
    @BindView(R.id.li_show_receiving)
    LinearLayout mLiShowReceiving;
    //收货人地区
    @BindView(R.id.tv_region_name)
    TextView mTvReceivingRegionName;

    //到付运费
    @BindView(R.id.tv_reach_freight_collect)
    TextView mTvReachFreightCollect;
    //到付运费价格
    @BindView(R.id.tv_reach_freight_price)
    TextView mTvReachFreightPrice;
    //现付运费
    @BindView(R.id.tv_unreach_freight_collect)
    TextView mTvUnreachFreightCollect;
    //现付运费价格
    @BindView(R.id.tv_unreach_freight_price)
    TextView mTvUnreachFreightPrice;
    //补缴运费
    @BindView(R.id.tv_back_freight_collect)
    TextView mTvBackFreightCollect;
    //补缴运费价格
    @BindView(R.id.tv_back_freight_price)
    TextView mTvBackFreightPrice;

    //运费现付
    @BindView(R.id.li_unreach_freight_collect)
    RelativeLayout mLiUnreachFreightCollect;

    //运费到付
    @BindView(R.id.li_reach_freight_collect)
    RelativeLayout mLiReachFreightCollect;

    //运费补缴
    @BindView(R.id.li_back_freight_collect)
    RelativeLayout mLiBackFreightCollect;

    //个数
    @BindView(R.id.tv_count)
    TextView mTvCount;
    //备注
    @BindView(R.id.tv_comment)
    TextView mTvComment;

    //操作员信息
    @BindView(R.id.rv_log_list)
    RecyclerView mRvLogList;
    //列表信息
    @BindView(R.id.srl_sheet_detail_layout)
    SwipeRefreshLayout mSrlSheetDetailLayout;

    //返回
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    //标题
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    //扫描
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    //更多
    @BindView(R.id.iv_more)
    ImageView ivMore;
    //打印机
    @BindView(R.id.tv_printer)
    TextView mTvPrinter;

    /**
     * Row holding the payment method text; displayPaymentInfo hides it when no freight collection
     * has a paid amount above zero.
     */
    @BindView(R.id.rl_payment_way)
    RelativeLayout rlPaymentWay;

    /**
     * Holds "现付", "到付" or "补缴" when exactly one freight collection is paid, or "多项付款" when more
     * than one is.
     */
    @BindView(R.id.tv_pay_method)
    TextView mTvPayMethod;
    //代收货款/转账金额
    @BindView(R.id.tv_collection_payment)
    TextView mTvCollectionPayment;

    @BindView(R.id.li_total_layout)
    LinearLayout mLiTotalLayout;
    //总金额
    @BindView(R.id.tv_total_title)
    TextView mTvTotalTitle;

    /**
     * Shows the freight total (unreach plus reach plus back freight) added to the goods expense;
     * the poundage is not part of this sum.
     */
    @BindView(R.id.tv_total_price_text)
    TextView mTvTotalPriceText;

    //运费
    @BindView(R.id.tv_freight_fee)
    TextView mTvFreightFee;

    //货款/转账
    @BindView(R.id.tv_goods_fee)
    TextView mTvGoodsFee;

    //手续费
    @BindView(R.id.tv_goods_fee_factorage)
    TextView mTvGoodsFeeFactorage;

    //其他选项
    @BindView(R.id.tv_other_chose)
    TextView mTvOtherChose;

    //商品包装
    @BindView(R.id.tv_packaging)
    TextView mTvPackaging;

    //商品品牌
    @BindView(R.id.tv_brand_name)
    TextView mTvBrandName;

    //定班
    @BindView(R.id.tv_scheduled_bus)
    TextView tvScheduledBus;

    //退货联
    @BindView(R.id.li_check_return_sheet)
    LinearLayout liCheckReturnSheet;

    @BindView(R.id.tv_check_return_sheet)
    TextView tvCheckReturnSheet;


    /**
     * Visible only with UPDATE_SHEET permission on a sheet that is not paused, needs no
     * confirmation, is not an appointment sheet, and has status ACCEPT, GET or BACK_SHEET.
     */
    @BindView(R.id.btn_update_sender)
    TextView btnUpdateSender;
    /**
     * Uses the same rules as the sender button, except that appointment sheets still show it.
     */
    @BindView(R.id.btn_update_receiver)
    TextView btnUpdateReceiver;

    /**
     * Entry to the pause dialog; hidden whenever the sheet is already paused.
     */
    @BindView(R.id.li_bill_pause)
    LinearLayout liBillPause;
    /**
     * Prompt shown and hidden together with the resume-trading button.
     */
    @BindView(R.id.tv_pause_prompt)
    TextView tvPausePrompt;

    /**
     * Cancel entry; shown only when no collection is returned, returning or waiting to return, and
     * the sheet is in ACCEPT status.
     */
    @BindView(R.id.li_bill_cancel)
    LinearLayout liBillCancel;

    /**
     * Shown only for cancelled sheets and only with RECOVER_CANCEL_SHEET permission.
     */
    @BindView(R.id.li_bill_restore_cancel_sheet)
    LinearLayout liBillRestoreCancelSheet;

    /**
     * Amend button; shown for ACCEPT, GET and BACK_SHEET sheets when the user may update and the
     * sheet is neither paused nor awaiting confirmation.
     */
    @BindView(R.id.btn_bill_update)
    Button btnBillUpdate;

    /**
     * Shown when the sheet's statistics metadata allows recovery and the user holds
     * PAUSE_TRANSACTION permission.
     */
    @BindView(R.id.btn_bill_resume_trading)
    Button btnBillResumeTrading;

    /**
     * Claim button; shown for ACCEPT sheets whose destination station is the user's own station.
     */
    @BindView(R.id.btn_bill_sorting)
    Button btnBillSorting;

    /**
     * Its text switches between "签收" and "返单签收" according to displaySignButton.
     */
    @BindView(R.id.btn_bill_sign)
    Button btnBillSign;

    /**
     * Visibility is decided by the metadata's canCashBack flag together with RETURN_MONEY
     * permission.
     */
    @BindView(R.id.btn_bill_return)
    Button btnBillReturn;

    /**
     * Pause category description; only filled while the sheet is paused and the description is
     * non-empty.
     */
    @BindView(R.id.tv_pause_category)
    TextView tvPauseCategory;

    /**
     * Container for the pause category; hidden for unpaused sheets or when there is no category
     * text.
     */
    @BindView(R.id.li_pause_info)
    LinearLayout liPauseInfo;

    /**
     * Adapter for the operator log list; displayLogInfo replaces its data only when the new log
     * list is non-empty.
     */
    private DeliverSheetLogListAdapter mAdapter;
    /**
     * Bound to a single sheet number; onNewIntent replaces it so that later requests target the
     * new sheet.
     */
    private IDeliverySheetDetailContract.IDeliverySheetDetailPresenter mPresenter;

    /**
     * Assigned only in onLoadSuccess. Label printing, UpdateFeeActivity, UpdateCommentActivity and
     * restore-cancel all use this field.
     */
    private TrackBillData mDeliverySheet;

    /**
     * Receipt printer resolved from the cached default address; showSheetCountDialog prints to it
     * only when it is non-null.
     */
    private BluetoothDevice mConnectedDevice;

    /**
     * Label printer found during a PrintLabelEvent; when the cached address is empty, the device
     * found earlier is reused.
     */
    private BluetoothDevice mConnectedLabelDevice;

    /**
     * Sends receipt print jobs built from billData and the page settings chosen in the count
     * dialog.
     */
    private IPrintContract.IReceiptPrintPresenter mPrintPresenter;

    /**
     * Sends label print jobs; onDestroy closes its port and unregisters its events.
     */
    private IPrintContract.ILabelPrintPresenter labelPrintPresenter;

    /**
     * Set in onCreate and cleared by the first onResume, so the blocking loading dialog appears
     * only for the first load; later loads show only the swipe spinner.
     */
    private boolean isFirstLoad;

    private IPrintContract.IManageDevicePresenter mManageDevicePresenter;

    private boolean isConnectPrinter = false;

    private GpService mGpService = null;

    /**
     * Sheet currently on screen: first taken from the optional "sheet_data" extra, then replaced
     * on each display; most click handlers and receipt printing read it, so it must be non-null
     * before they run.
     */
    private TrackBillData billData;

    /**
     * Origin station from the latest display; displayStations only overwrites it when the sheet
     * carries a station, and displayMorePartOper compares its id with the user's station.
     */
    private StationInfo fromStation;

    /**
     * Destination station, kept the same way as fromStation and used by the same reorder-cancel
     * check.
     */
    private StationInfo toStation;

    /**
     * PayStatus code of the reach (collect-on-arrival) freight collection; 0 after onNewIntent
     * until a collection sheet provides a value.
     */
    private int reachStatus;

    /**
     * PayStatus code of the unreach (prepaid) freight collection; it also decides
     * canReplaceSender.
     */
    private int unReachStatus;

    /**
     * PayStatus code of the back freight collection; it is part of the cancel-button check.
     */
    private int backFreightStatus;

    /**
     * PayStatus code of the goods fee collection; it is part of the cancel-button check and of the
     * goods fee suffix.
     */
    private int goodsFeeStatus;

    /**
     * Returned sheets of the latest display, listed by the popup that gotoReturnedSheet opens.
     */
    private List<ReturnedSheet> returnSheets;

    /**
     * 新建popupWindow，控制哪些是隐藏，哪些是显示的
     **/
    private MorePartPopupWindow popupWindow;

    /**
     * Created anew on each tap of the returned-sheet row; the ReturnSheetEvent handler dismisses
     * it before opening the chosen sheet.
     */
    private ReturnSheetPopupWindow returnSheetpopupWindow;

    /**
     * True when the sheet's appointment id is non-zero; amend and reorder-cancel then ask for an
     * extra confirmation and AmendShippingInfo hides the sender button.
     */
    private boolean isAppointmentSheet;

    /**
     * False when the unreach freight is returning, returned or waiting to return; sent as
     * "is_replace_merchant" when editing the sender.
     */
    private boolean canReplaceSender;

    /**
     * True only while the sheet is in ACCEPT status; sent as "is_replace_merchant" when editing
     * the receiver.
     */
    private boolean canReplaceReceiver;

    /**
     * CLEAR_TOP with SINGLE_TOP makes an instance already on top receive onNewIntent with the new
     * number instead of stacking a second detail screen; no "sheet_data" extra is sent, so nothing
     * is drawn until the first load returns.
     */
    public static void actionIntent(Context mContext, String mSheetNo) {
        Intent intent = new Intent(mContext, DeliverySheetDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("sheet_no", mSheetNo);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs before setContentView because it only reads the intent and builds
        // presenters, whereas the steps after binding need the views.
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_track_bill_detail);
        // Views must be bound before initView and displaySheetData touch them; any access before
        // this point fails.
        ButterKnife.bind(this);
        // Registration lets the three @Subscribe handlers receive dial, label-print and
        // returned-sheet events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        isFirstLoad = true;
        initView();

        // Must follow initView, because displaySheetData calls popupWindow, which initView
        // creates; a sheet passed in the intent is drawn at once, before the network load
        // finishes.
        if (billData != null) {
            displaySheetData(billData);
        }
        // Pause reasons are fetched only when the cache is null or empty; the pause and
        // pause-category dialogs read them from the cache later.
        if ((LogisticCache.getPauseReasonAttributes() == null) || LogisticCache.getPauseReasonAttributes()
                .isEmpty()) {
            mPresenter.requestGetPauseReasons();
        }
    }

    private void initData() {
        // The number may be null if the starter omitted it; the presenter receives it unchanged.
        String mSheetNo = getIntent().getStringExtra("sheet_no");

        mPresenter = new DeliverySheetDetailPresenter(this, mSheetNo);
        mAdapter = new DeliverSheetLogListAdapter(this);
        mPrintPresenter = new ReceiptPrintPresenter(this);
        labelPrintPresenter = new LabelPrintPresenter(this);
        mManageDevicePresenter = new ManageDevicePresenter(this);
        // Optional serialized sheet used to draw the screen before the first load; null when
        // launched through actionIntent.
        billData = (TrackBillData) getIntent().getSerializableExtra("sheet_data");
    }

    private void initView() {
        mTvTitle.setText("运单详情");
        mIvBack.setVisibility(View.VISIBLE);
        mTvPrinter.setVisibility(View.GONE);
        RecyclerView.LayoutManager mLayoutManager = new FullyLinearLayoutManager(this);
        mRvLogList.setLayoutManager(mLayoutManager);
        mRvLogList.setAdapter(mAdapter);
        mSrlSheetDetailLayout.setColorSchemeResources(R.color.blue_main);
        mSrlSheetDetailLayout.setOnRefreshListener(this);
        // Converts 24 dp to pixels for the spinner's end offset; on a display with density 2.0
        // this gives 48 px.
        mSrlSheetDetailLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // Building the popup here guarantees it exists before any display method shows or hides
        // its items.
        showMorePartPopupWindow();
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    /**
     * Creates the single "more" popup used by the whole screen and wires the two print items; the
     * other item listeners are attached later, in newReturnBill and the display methods.
     */
    private void showMorePartPopupWindow() {
        popupWindow = new MorePartPopupWindow(this);
        /**显示运单所需要的内容 **/
        popupWindow.showDeliverDetailOperation();
        popupWindow.hideReturnListOperation();

        popupWindow.setPrintReceiptListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // A null view is fine here because onClickPrintButton never reads its argument.
                onClickPrintButton(null);
            }
        });

        popupWindow.setPrintLabelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                printLabel();
            }
        });
    }

    /**
     * Prints labels to the cached default label printer, or shows the connect dialog when the
     * address is empty or no device matches it. The label count is the text of mTvCount, which
     * displayGoodsCount fills with the quantity, so "3" becomes 3; mDeliverySheet is the sheet
     * from the latest successful load.
     */
    private void printLabel() {
        String labelDeviceAddress = LogisticCache.getDefaultLabelPrinterAddress();
        if (StringUtils.isEmpty(labelDeviceAddress)) {
            showLabelPrintConnErrorDialog();
        } else {
            BluetoothDevice labelDevice = mManageDevicePresenter.findDeviceByAddress(labelDeviceAddress);
            if (labelDevice != null) {
                String companyName = null;
                CompanyInfo companyInfo = getLogisticsCompanyInfo();
                if (companyInfo != null) {
                    companyName = companyInfo.getName();
                }
                labelPrintPresenter.postPrintLabel(labelDevice, mDeliverySheet, Integer.parseInt(mTvCount.getText()
                        .toString().trim()), companyName, false);
            } else {
                showLabelPrintConnErrorDialog();
            }
        }
    }

    /**
     * Does the same as printLabel, but also keeps the found device in mConnectedLabelDevice, so an
     * empty cached address falls back to the device from an earlier event.
     */
    @Subscribe
    public void onEvent(PrintLabelEvent event) {
        String companyName = null;
        CompanyInfo companyInfo = getLogisticsCompanyInfo();
        if (companyInfo != null) {
            companyName = companyInfo.getName();
        }
        // The default label printer is looked up for each event. Without one, the connect dialog
        // is shown instead.
        String labelDeviceAddress = LogisticCache.getDefaultLabelPrinterAddress();
        if (StringUtils.isNotEmpty(labelDeviceAddress)) {
            mConnectedLabelDevice = mManageDevicePresenter.findDeviceByAddress(labelDeviceAddress);
        }
        if (mConnectedLabelDevice == null) {
            showLabelPrintConnErrorDialog();
            return;
        }
        labelPrintPresenter.postPrintLabel(mConnectedLabelDevice, mDeliverySheet, Integer.parseInt(mTvCount.getText()
                .toString().trim()), companyName, false);
    }

    /**
     * Offers to open PrintActivity when no label printer is available; the dialog is skipped while
     * the activity is finishing, to avoid showing a window for a dying activity.
     */
    private void showLabelPrintConnErrorDialog() {
        final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
        popupWindow.setConfirmText("连接打印机");
        popupWindow.setContent("当前没有连接标签打印机！");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(DeliverySheetDetailActivity.this, PrintActivity.class);
                startActivity(intent);
            }
        });
        popupWindow.setOnOutSideClick(true);
        if (!isFinishing()) {
            popupWindow.show();
        }
    }

    /**
     * The presenter is rebuilt and the payment statuses are reset for the new sheet number. The
     * onResume that follows fetches and shows the new sheet.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        // displayPaymentInfo only writes a status when the matching collection sheet exists, so
        // these resets stop the previous sheet's statuses from driving the cancel and
        // merchant-edit checks for the new one.
        reachStatus = 0;
        unReachStatus = 0;
        backFreightStatus = 0;
        goodsFeeStatus = 0;
        String mSheetNo = intent.getStringExtra("sheet_no");
        mPresenter = new DeliverySheetDetailPresenter(this, mSheetNo);
        // billData, the stations and the on-screen values stay as they were until the load
        // triggered by onResume replaces them.
        super.onNewIntent(intent);
    }

    /**
     * Every resume reloads the sheet, so returning from sign, amend, reorder or fee screens shows
     * the updated state without a manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (isFirstLoad) {
            showLoadingDialog();
            isFirstLoad = false;
        }
        requestGetDeliverySheetDetail();
    }

    /**
     * With Bluetooth off it only asks for it to be enabled and prints nothing, so the user taps
     * again afterwards. With Bluetooth on, an empty default address or an unknown device leads to
     * the connect dialog; otherwise the device is stored and the copy-count dialog opens.
     */
    @OnClick(R.id.btn_print_receipt)
    public void onClickPrintButton(View view) {
        if (!mManageDevicePresenter.isBluetoothEnabled()) {
            mManageDevicePresenter.enableBluetooth();
        } else {
            String defaultDeviceAddress = LogisticCache.getDefaultReceiptPrinterAddress();
            Logger.e("test,defaultDeviceAddress:" + defaultDeviceAddress);
            if (StringUtils.isEmpty(defaultDeviceAddress)) {
                showEmptyDeviceDialog();
            } else {
                BluetoothDevice device = mManageDevicePresenter.findDeviceByAddress(defaultDeviceAddress);
                if (device == null) {
                    showEmptyDeviceDialog();
                } else {
                    mConnectedDevice = device;
                    showSheetCountDialog();
                }
            }
        }
    }

    /**
     * Same connect-printer dialog as the label case, with receipt-printer wording.
     */
    private void showEmptyDeviceDialog() {
        final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
        popupWindow.setConfirmText("连接打印机");
        popupWindow.setContent("当前没有连接打印机！");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(DeliverySheetDetailActivity.this, PrintActivity.class);
                startActivity(intent);
            }
        });
        popupWindow.setOnOutSideClick(true);
        if (!isFinishing()) {
            popupWindow.show();
        }
    }

    /**
     * Returns true when at least one cached default printer, receipt or label, resolves to a
     * device, and stores each device found in its field. With no cached address at all it shows
     * the connect dialog and returns false.
     */
    private boolean checkPrinterConnectedDeviceValid() {
        boolean connected = false;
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
            showEmptyDeviceDialog();
        } else {
            List<BluetoothDevice> deviceList = new ArrayList<>();
            BluetoothDevice device = mManageDevicePresenter.findDeviceByAddress(defaultDeviceAddress);
            if (device != null) {
                deviceList.add(device);
                mConnectedDevice = device;
            }
            BluetoothDevice labelDevice = mManageDevicePresenter.findDeviceByAddress(labelDeviceAddress);
            if (labelDevice != null) {
                deviceList.add(labelDevice);
                mConnectedLabelDevice = labelDevice;
            }
            if (deviceList.size() == 0) {
                showEmptyDeviceDialog();
            } else {
                connected = true;
            }
        }
        return connected;
    }

    /**
     * Each cached default page setting is cloned, so the dialog works on separate objects rather
     * than the cached instances. A setting whose clone throws CloneNotSupportedException is logged
     * and left out, which makes the list shorter.
     */
    private ArrayList<PrintReceiptPageSetting> generateCurrentPageSettings() {
        ArrayList<PrintReceiptPageSetting> currentPageSettings = new ArrayList<>();
        ArrayList<PrintReceiptPageSetting> defaultPageSettings = LogisticCache.getDefaultPrintReceiptSetting()
                .getDetailSettingList();
        for (PrintReceiptPageSetting printReceiptPageSetting : defaultPageSettings) {
            try {
                PrintReceiptPageSetting newSetting = (PrintReceiptPageSetting) printReceiptPageSetting.clone();
                currentPageSettings.add(newSetting);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return currentPageSettings;
    }

    /**
     * On confirm the receipt is printed from billData with the page settings read back from the
     * dialog, so a sheet passed in the intent can be printed before any load finishes.
     */
    private void showSheetCountDialog() {
        final SheetCountPopupWindow popupWindow = new SheetCountPopupWindow(this);
        popupWindow.setCurrentPageSettings(generateCurrentPageSettings());
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                String companyName = null;
                CompanyInfo companyInfo = getLogisticsCompanyInfo();
                if (companyInfo != null) {
                    companyName = companyInfo.getName();
                }
                Logger.e("showSheetCountDialog() -- start to print receipt");
                if (mConnectedDevice != null) {
                    mPrintPresenter.postPrint(mConnectedDevice, billData, companyName, popupWindow
                            .getPageSettings());
                }
            }
        });
        popupWindow.show();
        // The window alpha is only read for logging; nothing is changed.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Logger.e("showSheetCountDialog() -- lp.alpha is " + lp.alpha);
    }

    /**
     * Builds a PrintSetting from the cached detail-sheet agreement and fee types; when no default
     * setting is cached, the returned object is left unfilled.
     */
    private PrintSetting constructPrintSetting() {
        PrintSetting printSetting = new PrintSetting();
        DefaultPrintSetting defaultPrintSetting = LogisticCache.getDefaultPrintSetting();
        if (defaultPrintSetting != null) {
            printSetting.setCurrentSheetAgreementSettingType(defaultPrintSetting.getDetailSheetAgreementType());
            printSetting.setCurrentPrintFeeSetting(defaultPrintSetting.getDetailSheetFeeType());
        }
        return printSetting;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh uses the same path as onResume.
        requestGetDeliverySheetDetail();
    }

    private void requestGetDeliverySheetDetail() {
        // The spinner is started before the request, and onLoadSuccess stops it through
        // onLoadingEnd.
        onLoadingSheetData();
        mPresenter.requestGetDeliverySheetDetail();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onLoadingSheetData() {
        mSrlSheetDetailLayout.setRefreshing(true);
    }

    @Override
    public void onFailed(String message) {
        // No toast is shown while the activity is finishing.
        if (!isFinishing()) {
            showToastMessage(message);
        }
    }

    @Override
    public void onLoadSuccess(TrackBillData data) {
        // The spinner stops even when data is null; a null result leaves the previous display and
        // mDeliverySheet unchanged.
        onLoadingEnd();
        if (data != null) {
            // Only this method assigns mDeliverySheet, so a sheet passed in the intent alone does
            // not set it.
            mDeliverySheet = data;
            displaySheetData(data);
        }
    }

    private void displaySheetData(TrackBillData sheetData) {

        // The call order below matters: displayBasicInfo sets isAppointmentSheet, displayStations
        // sets the station fields and displayPaymentInfo sets the status fields, all before
        // displayOperationButton reads them.
        this.billData = sheetData;
        displayBasicInfo(sheetData);

        displayStations(sheetData);

        displaySenderAndReceiver(sheetData);

        displayPaymentInfo(sheetData);

        displayOther(sheetData);

        displayGoodsCount(sheetData);

        displayLogInfo(sheetData);

        displayOperationButton(sheetData);

        displayPauseInfo(sheetData);

    }

    /**
     * Fills the header badges and sets the update-fee item of the more popup; that item appears
     * only when the user may change fees after signing, the sheet is signed, and it has never been
     * transferred.
     */
    public void displayBasicInfo(TrackBillData sheetData) {
        mTvBillNumber.setText(sheetData.getSheetNo());
        if(sheetData.getAppointmentSheetId() != 0){
            isAppointmentSheet = true;
            tvAppointment.setVisibility(View.VISIBLE);
        }else{
            isAppointmentSheet = false;
            tvAppointment.setVisibility(View.GONE);
        }

        int statusCode = sheetData.getStatusCode();
        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.PERMISSION_UPDATE_SHEET_FEE_AFTER_SIGNED);
        boolean isTransfer = StringUtils.isNotEmpty(sheetData.getTransferredAt());
        boolean isSign = statusCode == TrackBillStatus.SIGN.getCode();
        Logger.e("displayBasicInfo() -- isPermission is " + isPermission);
        Logger.e("displayBasicInfo() -- isTransfer is " + isTransfer);
        Logger.e("displayBasicInfo() -- isSign is " + isSign);
        if (isPermission && !isTransfer && isSign) {
            popupWindow.showUpdateFee();
        } else {
            popupWindow.hideUpdateFee();
        }
        // The listener reads mDeliverySheet when clicked, not the sheetData passed here, so it
        // always opens UpdateFeeActivity with the latest loaded sheet.
        popupWindow.setUpdateFeeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Intent intent = new Intent(DeliverySheetDetailActivity.this, UpdateFeeActivity.class);
                intent.putExtra("sheet_data", mDeliverySheet);
                startActivity(intent);
            }
        });

        // -1 means no badge drawable matches the status; the background is then left as it was and
        // only the sheet number is logged.
        Integer resource = LogisticsUtils.getBillStatusCode(sheetData);
        if (resource != -1) {

            tvStatus.setBackgroundResource(resource);
        } else {
            Logger.e("test,billData.getSheetNo:" + sheetData.getSheetNo());
        }
        String status = LogisticsUtils.getBillStatus(sheetData);
        tvStatus.setText(status);
        mTvCode.setText((sheetData.getAbbreDesc()));
        String createTime = sheetData.getCreateAt();
        // Drops the first two characters and keeps indices 2 to 15, 14 characters in all; for a
        // "yyyy-MM-dd HH:mm:ss" string this leaves "yy-MM-dd HH:mm". Strings shorter than 16
        // characters make substring throw StringIndexOutOfBoundsException.
        mTvReceiveTime.setText(createTime.substring(2, 16));

        if (sheetData.isLoseReported()) {
            tvLose.setVisibility(View.VISIBLE);
        } else {
            tvLose.setVisibility(View.GONE);
        }

        // The "changed" badge appears when either the freight or the goods expense was altered.
        if (sheetData.isFreightChanged() || sheetData.isGoodsExpenseChanged()) {
            tvUpdate.setVisibility(View.VISIBLE);
        } else {
            tvUpdate.setVisibility(View.GONE);
        }

        if (sheetData.isAllCashBacked()) {
            tvReturn.setBackgroundResource(R.drawable.shape_sheet_status_returned);
        } else {
            tvReturn.setBackgroundResource(R.drawable.shape_sheet_status_null);
        }

        // Transfer is recognised by a non-empty transfer time, the same test used for the
        // update-fee item above.
        if (StringUtils.isNotEmpty(sheetData.getTransferredAt())) {
            tvTransfer.setBackgroundResource(R.drawable.shape_sheet_status_transfer);
        } else {
            tvTransfer.setBackgroundResource(R.drawable.shape_sheet_status_null);
        }

        if (sheetData.isSettled()) {
            tvSettle.setBackgroundResource(R.drawable.shape_sheet_status_settle);
        } else {
            tvSettle.setBackgroundResource(R.drawable.shape_sheet_status_null);
        }
        if (sheetData.isMonthly()) {
            tvMonthly.setText("是");
        } else {
            tvMonthly.setText("否");
        }

    }

    /**
     * Each station field and label is only updated when the sheet has that station, so a missing
     * station leaves the previous value in place.
     */
    public void displayStations(TrackBillData sheetData) {
        TrackBillData.StationData regionData = sheetData.getFromStation();
        if (regionData != null) {
            fromStation = regionData.getStation();
            if (fromStation != null) {
                mTvOrigin.setText(fromStation.getName());
            }
        }

        regionData = sheetData.getToStation();
        if (regionData != null) {
            toStation = regionData.getStation();
            if (toStation != null) {
                mTvTerminal.setText(toStation.getName());
            }
        }
    }

    public void displaySenderAndReceiver(TrackBillData sheetData) {
        mTvDeliverName.setText(sheetData.getSender());
        mTvDeliverPhone.setText(sheetData.getSenderPhone());
        mTvDeliverAddress.setText(sheetData.getSenderAddress());
        mTvReceivingName.setText(sheetData.getReceiver());
        mTvReceivingPhone.setText(sheetData.getReceiverPhone());
        mTvReceivingAddress.setText(sheetData.getReceiverAddress());
        // The region badge is hidden when the region name is null or empty.
        if (StringUtils.isNotEmpty(sheetData.getRegionName())) {
            mTvReceivingRegionName.setText(sheetData.getRegionName());
            mTvReceivingRegionName.setVisibility(View.VISIBLE);
        } else {
            mTvReceivingRegionName.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the sender's phone in a LogData so that the same permission-checked callPhone path as
     * the operator log can be reused; billData must already be set.
     */
    @OnClick(R.id.li_deliver_layout)
    public void deliverPhone(View view) {
        TrackBillData.LogData data = new TrackBillData.LogData();
        data.setPhone(billData.getSenderPhone());
        DeliverySheetDetailActivityPermissionsDispatcher.callPhoneWithCheck(this, data);
    }

    /**
     * Same as deliverPhone, for the receiver's phone.
     */
    @OnClick(R.id.li_receiving_layout)
    public void receiverPhone(View view) {
        TrackBillData.LogData data = new TrackBillData.LogData();
        data.setPhone(billData.getReceiverPhone());
        DeliverySheetDetailActivityPermissionsDispatcher.callPhoneWithCheck(this, data);

    }

    /**
     * Counts the freight collections with a paid amount above zero to choose the layout. For
     * example, unreach paid 10 with reach and back paid 0 gives one entry and the single layout;
     * unreach 10 and reach 5 gives two entries and the multi-term layout; none paid hides the
     * method row and shows only the plain "运费：" row.
     */
    public void displayPaymentInfo(TrackBillData sheetData) {
        List<CollectionSheet> freightList = new ArrayList<>();

        CollectionSheet unReachSheet = CollectionSheet.getUnReachCollectSheet(sheetData);
        CollectionSheet reachSheet = CollectionSheet.getReachCollectSheet(sheetData);
        CollectionSheet goodsFeeSheet = CollectionSheet.getGoodsFeeCollectSheet(sheetData);
        CollectionSheet backFreightSheet = CollectionSheet.getBackFreightCollectSheet(sheetData);
        if (unReachSheet != null) {
            // The status is stored even when nothing has been paid, because the cancel and
            // merchant-edit checks need it regardless of the amount.
            unReachStatus = unReachSheet.getStatus();
            if (unReachSheet.getPaidAmount() > 0) {
                freightList.add(unReachSheet);
            }
        }
        if (reachSheet != null) {
            reachStatus = reachSheet.getStatus();
            if (reachSheet.getPaidAmount() > 0) {
                freightList.add(reachSheet);
            }

        }
        if (goodsFeeSheet != null) {
            goodsFeeStatus = goodsFeeSheet.getStatus();
        }
        if (backFreightSheet != null) {
            backFreightStatus = backFreightSheet.getStatus();
            if (backFreightSheet.getPaidAmount() > 0) {
                freightList.add(backFreightSheet);
            }
        }
        if (freightList.size() == 1) {
            displaySinglePayWay(unReachSheet, reachSheet, backFreightSheet);
        } else if (freightList.size() > 1) {
            displayMultitermPayWay(unReachSheet, reachSheet, backFreightSheet);
        } else if (freightList.size() == 0) {
            rlPaymentWay.setVisibility(View.GONE);

            mTvUnreachFreightCollect.setText("运费：");

            mLiUnreachFreightCollect.setVisibility(View.VISIBLE);
            mLiReachFreightCollect.setVisibility(View.GONE);
            mLiBackFreightCollect.setVisibility(View.GONE);
        }

        // Runs after the statuses above are set, because the price suffixes read those fields.
        showExpenseInfo(sheetData);
    }

    /**
     * Shows only the first paid collection, checked in the order unreach, reach, back; the caller
     * has already ensured that exactly one has a paid amount above zero.
     */
    private void displaySinglePayWay(CollectionSheet unReachSheet, CollectionSheet reachSheet, CollectionSheet
            backFreightSheet) {
        rlPaymentWay.setVisibility(View.VISIBLE);

        mTvUnreachFreightCollect.setText("运费：");
        mTvReachFreightCollect.setText("运费：");
        mTvBackFreightCollect.setText("运费");

        mLiUnreachFreightCollect.setVisibility(View.GONE);
        mLiReachFreightCollect.setVisibility(View.GONE);
        mLiBackFreightCollect.setVisibility(View.GONE);
        if ((unReachSheet != null) && (unReachSheet.getPaidAmount() > 0)) {
            mLiUnreachFreightCollect.setVisibility(View.VISIBLE);
            mTvPayMethod.setText("现付");
        } else if ((reachSheet != null) && (reachSheet.getPaidAmount() > 0)) {
            mLiReachFreightCollect.setVisibility(View.VISIBLE);
            mTvPayMethod.setText("到付");
        } else if ((backFreightSheet != null) && (backFreightSheet.getPaidAmount() > 0)) {
            mLiBackFreightCollect.setVisibility(View.VISIBLE);
            mTvPayMethod.setText("补缴");
        }
    }

    /**
     * Shows one row for every paid collection, with labels that name the kind of freight, because
     * more than one has a paid amount above zero.
     */
    private void displayMultitermPayWay(CollectionSheet unReachSheet, CollectionSheet reachSheet, CollectionSheet
            backFreightSheet) {
        rlPaymentWay.setVisibility(View.VISIBLE);
        mTvPayMethod.setText("多项付款");

        mTvUnreachFreightCollect.setText("现付运费：");
        mTvReachFreightCollect.setText("到付运费：");
        mTvBackFreightCollect.setText("补缴运费：");

        mLiUnreachFreightCollect.setVisibility(View.GONE);
        mLiReachFreightCollect.setVisibility(View.GONE);
        mLiBackFreightCollect.setVisibility(View.GONE);

        if ((unReachSheet != null) && (unReachSheet.getPaidAmount() > 0)) {
            mLiUnreachFreightCollect.setVisibility(View.VISIBLE);
        }

        if ((reachSheet != null) && (reachSheet.getPaidAmount() > 0)) {
            mLiReachFreightCollect.setVisibility(View.VISIBLE);
        }
        if ((backFreightSheet != null) && (backFreightSheet.getPaidAmount() > 0)) {
            mLiBackFreightCollect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each amount is formatted, then given a PayStatus suffix in full-width brackets when it is
     * above zero. Reach freight and goods fee instead show "已暂停" while the sheet is paused and the
     * pause type is that item or ALL; unreach and back freight never show the paused suffix.
     */
    private void showExpenseInfo(TrackBillData sheetData) {
        StringBuilder unReachBuilder = new StringBuilder();
        boolean isPaused = sheetData.isPaused();
        int pauseTypeCode = sheetData.getPauseType();
        PauseItemType pauseItemType = PauseItemType.getByCode(pauseTypeCode);

        String unReachFee = com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(sheetData.getUnreachReceivableFreght());
        unReachBuilder.append(unReachFee);
        if (sheetData.getUnreachReceivableFreght() > 0) {
            String unReachPrompt = PayStatus.getPayStatus(unReachStatus);
            unReachBuilder.append("（").append(unReachPrompt).append("）");
        }
        mTvUnreachFreightPrice.setText(unReachBuilder);


        StringBuilder reachBuilder = new StringBuilder();
        String reachFee = com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(sheetData.getReachReceivableFreight());
        reachBuilder.append(reachFee);
        if (sheetData.getReachReceivableFreight() > 0) {
            String reachPrompt = PayStatus.getPayStatus(reachStatus);
            if (isPaused) {
                if ((pauseItemType == PauseItemType.REACH_FEE) || (pauseItemType == PauseItemType.ALL)) {
                    reachBuilder.append("（").append("已暂停").append("）");
                } else {
                    reachBuilder.append("（").append(reachPrompt).append("）");
                }
            } else {
                reachBuilder.append("（").append(reachPrompt).append("）");
            }
        }
        mTvReachFreightPrice.setText(reachBuilder);


        StringBuilder backBuilder = new StringBuilder();
        String backFreight = com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(sheetData.getBackFreight());
        backBuilder.append(backFreight);
        if (sheetData.getBackFreight() > 0) {
            String backPrompt = PayStatus.getPayStatus(backFreightStatus);
            backBuilder.append("（").append(backPrompt).append("）");
        }
        mTvBackFreightPrice.setText(backBuilder);


        StringBuilder goodsBuilder = new StringBuilder();
        String goodsFees = com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(sheetData.getGoodsExpense());
        goodsBuilder.append(goodsFees);
        if (sheetData.getGoodsExpense() > 0) {
            String goodsFeePrompt = PayStatus.getPayStatus(goodsFeeStatus);
            if (isPaused) {
                if ((pauseItemType == PauseItemType.GOODS_EXPENSE) || (pauseItemType == PauseItemType.ALL)) {
                    goodsBuilder.append("（").append("已暂停").append("）");
                } else {
                    goodsBuilder.append("（").append(goodsFeePrompt).append("）");
                }
            } else {
                goodsBuilder.append("（").append(goodsFeePrompt).append("）");
            }
        }
        mTvCollectionPayment.setText(goodsBuilder);


        // The poundage is displayed on its own and is left out of both totals below.
        double goodsFeeFactorage = sheetData.getPoundage();
        mTvGoodsFeeFactorage.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(goodsFeeFactorage));

        // Freight total = unreach + reach + back freight through DecimalFormat.add; for example 10
        // + 5 + 0 gives 15.
        double freightFee = DecimalFormat.add(sheetData.getUnreachReceivableFreght(), sheetData
                .getReachReceivableFreight(), sheetData.getBackFreight());
        mTvFreightFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(freightFee));
        double goodsFee = sheetData.getGoodsExpense();
        mTvGoodsFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(goodsFee));
        // Grand total = freight total + goods expense; with 15 freight and 100 goods this gives
        // 115.
        double totalFee = DecimalFormat.add(freightFee, goodsFee);
        mTvTotalPriceText.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalFee));
    }

    public void displayGoodsCount(TrackBillData sheetData) {
        // The label printing paths parse this text back into the label count, so it must stay a
        // plain integer.
        mTvCount.setText(sheetData.getQuantity() + "");
        mTvComment.setText(sheetData.getComments());
    }

    /**
     * The pause category row needs both a paused sheet and a non-empty category description.
     */
    public void displayPauseInfo(TrackBillData sheetData) {
        if (sheetData.isPaused()) {
            if (StringUtils.isNotEmpty(sheetData.getPauseCategoryDesc())) {
                liPauseInfo.setVisibility(View.VISIBLE);
                tvPauseCategory.setText(sheetData.getPauseCategoryDesc());
            } else {
                liPauseInfo.setVisibility(View.GONE);
            }
        } else {
            liPauseInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the options text as the receipt choice followed by the delivery way, for example
     * "回单、送货" for a receipt sheet delivered to the door or "不回单、自提" for self pickup; an unknown
     * delivery way leaves only the receipt word.
     */
    public void displayOther(TrackBillData sheetData) {
        mTvBrandName.setText(sheetData.getGoods());
        mTvPackaging.setText(sheetData.getPackaging());
        tvScheduledBus.setText(sheetData.getScheduledBus());

        //需要做一下特殊显示，就是是否回单，送货等
        StringBuilder stringBuilder = new StringBuilder();
        if (!sheetData.isReceipt()) {
            stringBuilder.append("不回单");
        } else if (sheetData.isReceipt()) {
            stringBuilder.append("回单");
        }
        if (sheetData.getDeliveryWay() == DeliveryWay.DELIVERY.getWay()) {
            stringBuilder.append("、送货");
        } else if (sheetData.getDeliveryWay() == DeliveryWay.BY_SELF.getWay()) {
            stringBuilder.append("、自提");
        }
        mTvOtherChose.setText(stringBuilder);
    }

    public void displayLogInfo(TrackBillData sheetData) {
        //填充View
        if ((sheetData.getLogInfo() != null) && (sheetData.getLogInfo().getData() != null) && sheetData.getLogInfo
                ().getData().size() > 0) {
            // A null or empty log list leaves the adapter's earlier entries on screen.
            List<TrackBillData.LogData> logDatas = sheetData.getLogInfo().getData();
            mAdapter.setData(logDatas);
        }
    }

    //事件：点击电话图标，弹出拨号的框，拔打电话
    @Subscribe
    public void onEvent(final DialEvent event) {
        // Shows the operator from the event's log data, and the dial action goes through the
        // permission dispatcher so that CALL_PHONE is checked first.
        final DialPopupWindow popupWindow = new DialPopupWindow(this);
        popupWindow.showOperatorInfo(event.getLogData());
        popupWindow.onCancelListener();
        popupWindow.onDialListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拔打电话
                if (event.getLogData() != null) {
                    DeliverySheetDetailActivityPermissionsDispatcher.callPhoneWithCheck(DeliverySheetDetailActivity.this,
                            event.getLogData());
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.show();
    }

    /**
     * Runs only after CALL_PHONE is granted through the generated dispatcher; the phone number is
     * passed on to requestLocalPhone in a new UserInfo.
     */
    @NeedsPermission(android.Manifest.permission.CALL_PHONE)
    public void callPhone(TrackBillData.LogData logData) {
        UserInfo userInfo = new UserInfo();
        userInfo.setPhone(logData.getPhone());
        requestLocalPhone(userInfo);
    }

    /**
     * A plain denial shows the same permission dialog as the never-ask-again case.
     */
    @OnPermissionDenied(android.Manifest.permission.CALL_PHONE)
    public void onDeniedCall() {
        PermissionDialogUtils.phonePermissionSetDialog(this);
    }

    @OnNeverAskAgain(android.Manifest.permission.CALL_PHONE)
    public void onNeverAsk() {
        PermissionDialogUtils.phonePermissionSetDialog(this);
    }

    /**
     * Forwarding the result lets the dispatcher run callPhone once the user grants the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DeliverySheetDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Each step sets its own views or popup items independently; all of them rely on the status
     * and station fields that displayPaymentInfo and displayStations set earlier in
     * displaySheetData.
     */
    public void displayOperationButton(TrackBillData sheetData) {

        /** 0.修改发货人收货人**/
        displayModifyMerchant(sheetData);
        /** 1.退货信息显示 **/
        displayReturnedSheet(sheetData);
        /** 2.取消运单 **/
        displayCancelButton(sheetData);
        /** 3.修改按钮 **/
        displayModifyButton(sheetData);
        /** 4.认领按钮 **/
        displayClaimButton(sheetData);
        /** 5.回款按钮 **/
        displayReturnedBtn(sheetData);
        /** 6.签收按钮 **/
        displaySignButton(sheetData);
        /** 7.恢复交易 **/
        displayResumeBtn(sheetData);
        /** 8.运单暂停 **/
        displayPauseBtn(sheetData);
        /** 9.显示更多：结算、重发、挂失、取消重发、打印、修改备注、修改暂停类别 **/
        displayMorePartOper(sheetData);
        /** 10.恢复取消 **/
        displayRestoreCancelButton(sheetData);
    }

    /**
     * "签收" is chosen for a GET sheet whose destination is the user's station, "返单签收" for a
     * BACK_SHEET sheet whose origin is the user's station; otherwise no text is chosen and the
     * button is hidden. It also needs SIGN permission, an unpaused sheet and no pending
     * confirmation.
     */
    public void displaySignButton(TrackBillData detailData) {

        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.SIGN);

        int status = detailData.getStatusCode();

        String signText = null;

        if ((status == TrackBillStatus.GET.getCode()) && IsEqualToStation(detailData)) {
            signText = "签收";
        } else if ((status == TrackBillStatus.BACK_SHEET.getCode()) && IsEqualFromStation(detailData)) {
            signText = "返单签收";
        }
        if (isPermission && !detailData.isPaused() && !detailData.isNeedConfirm() && StringUtils.isNotEmpty
                (signText)) {
            btnBillSign.setText(signText);
            btnBillSign.setVisibility(View.VISIBLE);
        } else {
            btnBillSign.setVisibility(View.GONE);
        }
    }

    /**
     * 1.运费只要有一个已退、退款中或待退，就隐藏;
     * 2.需要判断权限
     **/
    private void displayCancelButton(TrackBillData detailData) {

        // Any of the four collections being returned, returning or waiting to return hides the
        // cancel entry, whatever the permission or status.
        if ((unReachStatus != PayStatus.RETURNED.getStatus()) &&
                (unReachStatus != PayStatus.RETURNING.getStatus()) &&
                (unReachStatus != PayStatus.WAIT_RETURN.getStatus()) &&
                (reachStatus != PayStatus.RETURNED.getStatus()) &&
                (reachStatus != PayStatus.RETURNING.getStatus()) &&
                (reachStatus != PayStatus.WAIT_RETURN.getStatus()) &&
                (backFreightStatus != PayStatus.RETURNED.getStatus()) &&
                (backFreightStatus != PayStatus.RETURNING.getStatus()) &&
                (backFreightStatus != PayStatus.WAIT_RETURN.getStatus()) &&
                (goodsFeeStatus != PayStatus.RETURNED.getStatus()) &&
                (goodsFeeStatus != PayStatus.RETURNING.getStatus()) &&
                (goodsFeeStatus != PayStatus.WAIT_RETURN.getStatus())) {

            boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.CANCEL_SHEET);
            int status = detailData.getStatusCode();

            if (isPermission && status == TrackBillStatus.ACCEPT.getCode() && !detailData.isNeedConfirm()) {
                liBillCancel.setVisibility(View.VISIBLE);
            } else {
                liBillCancel.setVisibility(View.GONE);
            }
        } else {
            liBillCancel.setVisibility(View.GONE);
        }

    }

    private void displayModifyMerchant(TrackBillData detailData) {

        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.UPDATE_SHEET);
        int status = detailData.getStatusCode();

        if (isPermission && !detailData.isPaused() && !detailData.isNeedConfirm()) {
            // The sender can only be edited on non-appointment sheets, in ACCEPT, GET or
            // BACK_SHEET status.
            if ((detailData.getAppointmentSheetId() == 0) && ((status == TrackBillStatus.ACCEPT.getCode()) ||
                    (status == TrackBillStatus.GET.getCode()) || status == TrackBillStatus.BACK_SHEET.getCode())) {
                btnUpdateSender.setVisibility(View.VISIBLE);
            } else {
                btnUpdateSender.setVisibility(View.GONE);
            }
        } else {
            btnUpdateSender.setVisibility(View.GONE);
        }
        // Only the unreach freight status is considered; for example, a WAIT_RETURN unreach
        // freight makes this false while the button can still be visible.
        canReplaceSender = ((unReachStatus != PayStatus.RETURNING.getStatus()) && (unReachStatus != PayStatus
                .RETURNED.getStatus()) && (unReachStatus != PayStatus.WAIT_RETURN.getStatus()));

        if (isPermission && !detailData.isPaused() && !detailData.isNeedConfirm()) {
            if ((status == TrackBillStatus.ACCEPT.getCode()) || (status == TrackBillStatus.GET.getCode())
                    || (status == TrackBillStatus.BACK_SHEET.getCode())) {
                btnUpdateReceiver.setVisibility(View.VISIBLE);
            } else {
                btnUpdateReceiver.setVisibility(View.GONE);
            }
        } else {
            btnUpdateReceiver.setVisibility(View.GONE);
        }
        // Unlike the sender flag, this depends only on the sheet status and not on any payment
        // status.
        canReplaceReceiver = (status == TrackBillStatus.ACCEPT.getCode());

    }

    /**
     * Restore is offered only for cancelled sheets and only with RECOVER_CANCEL_SHEET permission.
     */
    private void displayRestoreCancelButton(TrackBillData sheet) {
        int statusCode = sheet.getStatusCode();
        if (statusCode == TrackBillStatus.CANCEL.getCode()) {
            boolean isHavePermission = LogisticsUtils.checkBusinessPermission(PermissionType.RECOVER_CANCEL_SHEET);
            if (isHavePermission) {
                liBillRestoreCancelSheet.setVisibility(View.VISIBLE);
            } else {
                liBillRestoreCancelSheet.setVisibility(View.GONE);
            }
        } else {
            liBillRestoreCancelSheet.setVisibility(View.GONE);
        }
    }

    private void displayModifyButton(TrackBillData detailData) {

        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.UPDATE_SHEET);
        int status = detailData.getStatusCode();

        if (isPermission && !detailData.isPaused() && !detailData.isNeedConfirm()) {
            // ACCEPT, GET and BACK_SHEET all show the amend button; any other status hides it.
            if ((status == TrackBillStatus.ACCEPT.getCode()) || (status == TrackBillStatus.GET.getCode())) {
                btnBillUpdate.setVisibility(View.VISIBLE);
            } else if (status == TrackBillStatus.BACK_SHEET.getCode()) {
                btnBillUpdate.setVisibility(View.VISIBLE);
            } else {
                btnBillUpdate.setVisibility(View.GONE);
            }
        } else {
            btnBillUpdate.setVisibility(View.GONE);
        }
    }

    private void displayClaimButton(TrackBillData detailData) {

        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.CONFIRM_RECEIVE);
        int status = detailData.getStatusCode();
        // Claiming needs CONFIRM_RECEIVE permission, ACCEPT status, no pending confirmation and
        // the user standing at the destination station.
        if (isPermission && (status == TrackBillStatus.ACCEPT.getCode()) && !detailData.isNeedConfirm() && IsEqualToStation
                (detailData)) {
            btnBillSorting.setVisibility(View.VISIBLE);
        } else {
            btnBillSorting.setVisibility(View.GONE);
        }
    }

    private void displayReturnedBtn(TrackBillData detailData) {

        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.RETURN_MONEY);
        // Missing metadata hides the button, because canCashBack comes from the server's
        // statistics metadata.
        DeliverDetailMetaData metaData = detailData.getStatisticsMeta();

        if (isPermission && (metaData != null) && (metaData.isCanCashBack())) {
            btnBillReturn.setVisibility(View.VISIBLE);
        } else {
            btnBillReturn.setVisibility(View.GONE);
        }

    }

    private void displayPauseBtn(TrackBillData detailData) {

        // A paused sheet never shows the pause entry; otherwise the metadata's canPause flag and
        // PAUSE_TRANSACTION permission decide.
        if (detailData.isPaused()) {
            liBillPause.setVisibility(View.GONE);
        } else {
            boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.PAUSE_TRANSACTION);
            DeliverDetailMetaData metaData = detailData.getStatisticsMeta();

            if (isPermission && (metaData != null) && (metaData.isCanPause())) {
                liBillPause.setVisibility(View.VISIBLE);
            } else {
                liBillPause.setVisibility(View.GONE);
            }
        }

    }

    private void displayResumeBtn(TrackBillData detailData) {

        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.PAUSE_TRANSACTION);
        DeliverDetailMetaData metaData = detailData.getStatisticsMeta();

        // The prompt text goes with the resume button, so both share one visibility.
        if (isPermission && (metaData != null) && metaData.isCanRecovery()) {
            btnBillResumeTrading.setVisibility(View.VISIBLE);
            tvPausePrompt.setVisibility(View.VISIBLE);
        } else {
            btnBillResumeTrading.setVisibility(View.GONE);
            tvPausePrompt.setVisibility(View.GONE);

        }
    }

    /**
     * 显示更多的按钮：控制结算、重发、取消重发、打印、挂失、修改备注、修改暂停类别的信息
     **/
    private void displayMorePartOper(final TrackBillData detailData) {
        // A null sheet hides the more icon completely and leaves the popup items as they were.
        if (detailData == null) {
            ivMore.setVisibility(View.GONE);
            return;
        }
        //1.控制重发的显示与隐藏
        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.BACK_DELIVER);
        int status = detailData.getStatusCode();
        // Reorder needs BACK_DELIVER permission, a sheet that is not paused, rejected or awaiting
        // confirmation, and the user at the destination station. It is then offered for GET, or
        // for SIGN when the sheet has neither a transfer time nor a back-signed time.
        if (isPermission && !detailData.isPaused() && !detailData.isRejected() && !detailData.isNeedConfirm() &&
                IsEqualToStation(detailData)) {
            /**如果是到达站 **/
            if (status == TrackBillStatus.GET.getCode()) {
                popupWindow.showReorderBtn();
            } else if ((status == TrackBillStatus.SIGN.getCode()) && StringUtils.isEmpty(detailData.getTransferredAt()) && StringUtils
                    .isEmpty(detailData.getBackedSignTime())) {
                popupWindow.showReorderBtn();
            } else {
                popupWindow.hideReorderBtn();
            }
        } else {
            popupWindow.hideReorderBtn();
        }
        //2.控制结算的显示与隐藏
        if (!LogisticsUtils.checkBusinessPermission(PermissionType.SETTLE) || (!detailData.isCanSettle() && !detailData
                .isAdvanceSettlement())) {
            popupWindow.hideSettleBtn();
        } else {
            popupWindow.showSettleBtn();
        }
        //3.取消重发
        isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.BACK_DELIVER);
        UserInfo userInfo = LogisticCache.getUserInfo();
        // Without a cached user station, reorder-cancel is hidden because there is nothing to
        // compare.
        if ((userInfo == null) || (userInfo.getStationData() == null))
            popupWindow.hideReorderCancelBtn();
        else {
            StationInfo stationInfo = userInfo.getStationData().getStationInfo();
            // Reorder-cancel needs BACK_SHEET status and the user's station id equal to the origin
            // or destination id stored by displayStations.
            if ((stationInfo != null) && !detailData.isNeedConfirm() && !detailData.isPaused() && isPermission &&
                    (status == TrackBillStatus.BACK_SHEET.getCode()) && ((stationInfo.getId() == fromStation.getId()) || (stationInfo
                    .getId() == toStation.getId()))) {
                popupWindow.showReorderCancelBtn();
            } else {
                popupWindow.hideReorderCancelBtn();
            }
        }
        //4.取消状态隐藏打印按钮
        if (status == TrackBillStatus.CANCEL.getCode()) {
            popupWindow.hidePrintView();
        } else {
            popupWindow.showPrintView();
        }

        //5.显示挂失和取消挂失按钮
        isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.LOSE_REPOET);
        // Cancelled and completed sheets show neither lose item; otherwise, with permission,
        // exactly one of "report lost" or "cancel lost report" is shown, according to
        // isLoseReported.
        if (status == TrackBillStatus.CANCEL.getCode() || status == TrackBillStatus.COMPLETE.getCode()) {
            popupWindow.hideLoseView();
            popupWindow.hideLoseCancel();
        } else if (isPermission) {
            if (billData.isLoseReported()) {
                popupWindow.showLoseCancel();
                popupWindow.hideLoseView();
            } else {
                popupWindow.showLoseView();
                popupWindow.hideLoseCancel();
            }
        } else {
            popupWindow.hideLoseView();
            popupWindow.hideLoseCancel();
        }
        //6.判断是否显示更多(popButton)是否消失
        if (popupWindow.isDeliverDetailHide()) {
            ivMore.setVisibility(View.GONE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
        }
        //7. 修改备注
        isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.UPDATE_SHEET);
        // Editing the comment is offered only for signed sheets with UPDATE_SHEET permission; the
        // listener sends mDeliverySheet, the latest loaded sheet.
        if (status == TrackBillStatus.SIGN.getCode()) {
            if (isPermission) {
                popupWindow.showUpdateComment();
                popupWindow.setUpdateCommentListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(DeliverySheetDetailActivity.this, UpdateCommentActivity.class);
                        intent.putExtra("sheet_data", mDeliverySheet);
                        startActivity(intent);
                        popupWindow.dismiss();
                    }
                });
            } else {
                popupWindow.hideUpdateComment();
            }
        } else {
            popupWindow.hideUpdateComment();
        }

        // Without PAUSE_TRANSACTION permission the pause-category item is neither shown nor hidden
        // here, so it keeps its previous state.
        if (LogisticsUtils.checkBusinessPermission(PermissionType.PAUSE_TRANSACTION)) {

            if (billData.isPaused()) {
                popupWindow.showUpdatePauseCategory();
                popupWindow.setUpdatePauseCategoryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        showUpdatePauseCategoryDialog(detailData);
                    }
                });
            } else {
                popupWindow.hideUpdatePauseCategory();
            }
        }
    }

    /**
     * Needs the cached pause reasons; when they are missing it only shows a toast. A category id
     * above 0 preselects that category with its description, otherwise nothing is preselected, and
     * confirm sends the chosen attribute, possibly null, to the presenter.
     */
    private void showUpdatePauseCategoryDialog(final TrackBillData sheetData) {
        List<SheetAttributes> pauseCategoryList = LogisticCache.getPauseReasonAttributes();
        if ((pauseCategoryList == null) || pauseCategoryList.isEmpty()) {
            showToastMessage("暂无可选择的暂停类别");
            return;
        }
        final UpdatePauseCategoryPopupWindow popupWindow = new UpdatePauseCategoryPopupWindow(this);
        popupWindow.fillPauseReasons(pauseCategoryList);
        int categoryId = sheetData.getPauseCategory();
        if (categoryId > 0) {
            SheetAttributes pauseAttribute = new SheetAttributes();
            pauseAttribute.setId(categoryId);
            pauseAttribute.setValue(sheetData.getPauseCategoryDesc());
            popupWindow.setSelectPauseAttribute(pauseAttribute);
        } else {
            popupWindow.setSelectPauseAttribute(null);
        }
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mPresenter.requestUpdatePauseCategory(sheetData, popupWindow.getSelectPauseAttribute());
            }
        });
        popupWindow.show();
    }


    /**
     * True only when the sheet's destination station, the cached user and the user's station are
     * all present and their ids are equal; any missing link gives false.
     */
    private boolean IsEqualToStation(TrackBillData billData) {
        boolean isEqual = false;
        TrackBillData.StationData toStationData = billData.getToStation();
        if (toStationData != null) {

            StationInfo toStation = toStationData.getStation();
            if (toStation != null) {

                UserInfo userInfo = LogisticCache.getUserInfo();
                if (userInfo != null && userInfo.getStationData() != null) {
                    StationInfo userStation = userInfo.getStationData().getStationInfo();
                    if (userStation != null) {
                        if (toStation.getId() == userStation.getId()) {
                            isEqual = true;
                        }
                    }
                }
            }
        }

        return isEqual;
    }

    /**
     * Same test as IsEqualToStation, applied to the sheet's origin station.
     */
    private boolean IsEqualFromStation(TrackBillData billData) {
        boolean isEqual = false;
        TrackBillData.StationData fromStationData = billData.getFromStation();
        if (fromStationData != null) {

            StationInfo fromStation = fromStationData.getStation();
            if (fromStation != null) {

                UserInfo userInfo = LogisticCache.getUserInfo();
                if (userInfo != null && userInfo.getStationData() != null) {
                    StationInfo userStation = userInfo.getStationData().getStationInfo();
                    if (userStation != null) {
                        if (fromStation.getId() == userStation.getId()) {
                            isEqual = true;
                        }
                    }
                }
            }
        }

        return isEqual;
    }

    /**
     * 显示退货信息
     **/
    private void displayReturnedSheet(TrackBillData detailData) {

        // The row is shown only when the cash-back sheet has at least one returned sheet;
        // returnSheets is updated whenever a cash-back sheet exists, even an empty one.
        TrackBillData.CashBackSheet sheet = detailData.getCashBackSheet();
        if (sheet != null) {
            returnSheets = sheet.getSheets();
            if ((returnSheets != null) && (returnSheets.size() > 0)) {
                liCheckReturnSheet.setVisibility(View.VISIBLE);
            } else {
                liCheckReturnSheet.setVisibility(View.GONE);
            }
        } else {
            liCheckReturnSheet.setVisibility(View.GONE);
        }
    }

    /**
     * 返回退货单事件
     **/
    @Subscribe
    public void onEvent(ReturnSheetEvent event) {
        // The event comes from the list opened in gotoReturnedSheet, so returnSheetpopupWindow
        // must already exist when this runs.
        ReturnedSheet returnedSheet = event.getSheet();

        Intent intent = new Intent(this, ReturnedSheetDetailActivity.class);
        intent.putExtra("returned_sheet_no", returnedSheet.getNo());
        returnSheetpopupWindow.dismiss();
        startActivity(intent);
    }

    @OnClick(R.id.li_check_return_sheet)
    public void gotoReturnedSheet(View view) {
        // A new popup is built on each tap, and it lists the returned sheets stored by the latest
        // display.
        returnSheetpopupWindow = new ReturnSheetPopupWindow(this);
        returnSheetpopupWindow.showReturnSheetList(returnSheets);
        returnSheetpopupWindow.show();
    }

    @OnClick(R.id.btn_update_sender)
    public void updateSender(View view) {
        // Copies the sender's id, contact details and type into a ShippingInfo tagged DELIVERY,
        // attaching the origin station when the sheet has one.
        ShippingInfo shippingInfo = new ShippingInfo();
        shippingInfo.setShippingType(ShippingType.DELIVERY.getType());
        shippingInfo.setShopId(billData.getSenderId());
        shippingInfo.setName(billData.getSender());
        shippingInfo.setAddress(billData.getSenderAddress());
        shippingInfo.setPhone(billData.getSenderPhone());
        shippingInfo.setType(billData.getSenderType());

        int fromStationId = 0;
        TrackBillData.StationData from = billData.getFromStation();
        if (from != null && from.getStation() != null) {
            shippingInfo.setStationInfo(from.getStation());
            fromStationId = from.getStation().getId();
        }

        TrackBillData.SenderMerchant merchant = billData.getSenderMerchant();
        // The temporary flag is false unless the sender merchant and its merchant info are both
        // present.
        boolean isTemporary = false;
        if (merchant != null && merchant.getMerchant() != null) {
            isTemporary = merchant.getMerchant().isTemporary();
        }

        shippingInfo.setTemporary(isTemporary);
        gotoUpdateMerchantInfo(shippingInfo, fromStationId, canReplaceSender);
    }

    @OnClick(R.id.btn_update_receiver)
    public void updateReceiver(View view) {
        // The receiver ShippingInfo uses the destination station and the sheet's region, but the
        // station id sent is still the origin's id, or 0 when the origin is missing.
        ShippingInfo shippingInfo = new ShippingInfo();
        shippingInfo.setShippingType(ShippingType.RECEIVER.getType());
        shippingInfo.setShopId(billData.getReceiverId());
        shippingInfo.setName(billData.getReceiver());
        shippingInfo.setAddress(billData.getReceiverAddress());
        shippingInfo.setPhone(billData.getReceiverPhone());
        shippingInfo.setType(billData.getReceiverType());

        int fromStationId = 0;
        TrackBillData.StationData from = billData.getFromStation();
        if (from != null && from.getStation() != null) {
            fromStationId = from.getStation().getId();
        }

        TrackBillData.StationData to = billData.getToStation();
        if (to != null) {
            shippingInfo.setStationInfo(to.getStation());
        }

        TrackBillData.ReceiverMerchant merchant = billData.getReceiverMerchant();
        RegionInfo region = new RegionInfo();
        region.setId(billData.getRegionId());
        region.setName(billData.getRegionName());
        shippingInfo.setRegionInfo(region);
        boolean isTemporary = false;
        if (merchant != null) {
            MerchantInfo merchantInfo = merchant.getMerchant();
            if (merchantInfo != null) {
                isTemporary = merchantInfo.isTemporary();
            }
        }
        shippingInfo.setTemporary(isTemporary);
        gotoUpdateMerchantInfo(shippingInfo, fromStationId, canReplaceReceiver);
    }

    /**
     * Opens the shipping-info editor with the sheet number, the origin station id, the prepared
     * info and whether the merchant may be replaced.
     */
    private void gotoUpdateMerchantInfo(ShippingInfo shippingInfo, int fromStationId, boolean canReplaceMerchant) {
        Intent intent = new Intent(this, AmendShippingInfoActivity.class);
        intent.putExtra("deliver_sheet_no", billData.getSheetNo());
        intent.putExtra("shipping_station_id", fromStationId);
        intent.putExtra("shipping_info_amend", shippingInfo);
        intent.putExtra("is_replace_merchant", canReplaceMerchant);
        startActivity(intent);
    }

    @OnClick(R.id.btn_bill_cancel)
    public void billCancel(View view) {

        // Permission is checked again at click time, and missing permission shows the standard
        // permission dialog instead of the prompt.
        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.CANCEL_SHEET);
        if (!isPermission) {
            LogisticsUtils.showPermissionDialog(this);
        } else {
            final PromptPopupWindow popupWindow = new PromptPopupWindow(this);
            popupWindow.showPromptText("确认取消运单？");
            popupWindow.onCancelListener();
            popupWindow.onConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.requestBillCancel();
                    popupWindow.dismiss();
                }
            });
            popupWindow.show(view);
        }
    }

    @OnClick(R.id.btn_restore_cancel_sheet)
    public void restoreCancelSheet(View view) {
        // Same permission check as cancel; confirm sends mDeliverySheet, so it relies on a
        // completed load.
        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.RECOVER_CANCEL_SHEET);
        if (!isPermission) {
            LogisticsUtils.showPermissionDialog(this);
        } else {
            final PromptPopupWindow popupWindow = new PromptPopupWindow(this);
            popupWindow.showPromptText("确认恢复此运单？");
            popupWindow.onCancelListener();
            popupWindow.onConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.requestRestoreCancelSheet(mDeliverySheet);
                    popupWindow.dismiss();
                }
            });
            popupWindow.show(view);
        }
    }

    @OnClick(R.id.btn_bill_pause)
    public void billPause(View view) {
        UserInfo userInfo = LogisticCache.getUserInfo();
        if (userInfo != null) {
            userInfo.isDefaultPauseMode();
        }
        // The dialog lists the cached pause reasons and the sheet's pause display mode. Confirm
        // requires a reason of 1 to 29 characters: a 30-character reason triggers the too-long
        // toast and an empty one triggers the missing-reason toast, and in both cases the dialog
        // stays open.
        final PausePopupWindow pausePopupWindow = new PausePopupWindow(this);
        pausePopupWindow.setContainPauseItem(true);
        pausePopupWindow.fillPauseReasons(LogisticCache.getPauseReasonAttributes());
        pausePopupWindow.showPauseType(billData.getPauseDisplayMode());
        pausePopupWindow.onCancelListener();
        pausePopupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pauseReason = pausePopupWindow.getPauseReason();
                if (StringUtils.isNotEmpty(pauseReason)) {
                    if (pauseReason.length() < 30) {
                        SheetAttributes selectPauseCategory = pausePopupWindow.getSelectPauseAttribute();
                        mPresenter.requestBillPause(pauseReason, selectPauseCategory, pausePopupWindow
                                .getSelectPauseItemType());
                        pausePopupWindow.dismiss();
                    } else {
                        showToastMessage("字数过长，请少于三十字");
                    }
                } else {
                    showToastMessage("请输入暂停原因");
                }
            }
        });
        pausePopupWindow.show();
    }

    @OnClick(R.id.btn_bill_resume_trading)
    public void resumeTrading(View view) {
        // Resume goes to the presenter only after confirmation; the following onResume or refresh
        // path reloads the sheet.
        final PromptPopupWindow popupWindow = new PromptPopupWindow(this);
        popupWindow.showPromptText("确定恢复交易？");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestResumedTrading();
                popupWindow.dismiss();
            }
        });
        popupWindow.show(view);
    }

    /**
     * All item listeners are attached each time the more icon is tapped, just before the popup is
     * shown anchored to it.
     */
    @OnClick(R.id.iv_more)
    public void newReturnBill(final View view) {
        popupWindow.settleOperation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showSettleWindow(view);
            }
        });

        popupWindow.setReOrderListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                billReorder();
            }
        });

        popupWindow.setLoseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                requestLose(view);
            }
        });

        popupWindow.setLoseCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                requestLoseCancel(view);
            }
        });

        // This listener does not dismiss the popup itself; reorderCancel dismisses it on each of
        // its branches.
        popupWindow.setReorderCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reorderCancel(view);
            }
        });
        popupWindow.show(view);
    }

    /**
     * For a sheet that can settle normally, a prompt with the goods expense and poundage asks for
     * confirmation. Otherwise, for advance settlement, a separate dialog shows the unsettle reason
     * and the method returns early. Either confirm sends billData to the presenter.
     */
    private void showSettleWindow(View view) {

        String prompt = null;
        boolean isAdvanceSettle = false;
        if (billData.isCanSettle()) {
            prompt = "确认结算运单吗？";
            isAdvanceSettle = false;
        } else if (billData.isAdvanceSettlement()) {
            prompt = "确定提前结算吗？";
            final AdvanceSettlePopupWindow advanceSettlePopupWindow = new AdvanceSettlePopupWindow(this);
            advanceSettlePopupWindow.setTitle(prompt);
            advanceSettlePopupWindow.setDesc(billData.getUnSettleReason());
            advanceSettlePopupWindow.onConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.requestBillSettle(billData);
                    advanceSettlePopupWindow.dismiss();
                }
            });
            advanceSettlePopupWindow.onCancelListener();
            advanceSettlePopupWindow.setDim(true);
            advanceSettlePopupWindow.show();
            return;
        }
        final PromptPopupWindow window = new PromptPopupWindow(this);
        window.showPromptText(prompt);
        window.showSettleInfo(1, billData.getGoodsExpense(), billData.getPoundage(), isAdvanceSettle);

        window.onCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        window.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestBillSettle(billData);
                window.dismiss();
            }
        });
        window.show(view);
    }

    /**
     * Hands the whole current sheet to the reorder screen.
     */
    private void billReorder() {
        Intent intent = new Intent(this, ReOrderActivity.class);
        intent.putExtra("deliver_sheet_info", billData);
        startActivity(intent);
    }

    /**
     * An appointment sheet first gets a prompt explaining that the other party must confirm; other
     * sheets go straight to ReorderCancelActivity. Both paths dismiss the more popup.
     */
    private void reorderCancel(View view) {
        if(isAppointmentSheet){
            final PromptPopupWindow window = new PromptPopupWindow(this);
            window.showPromptText("此运单是预约单，取消返单后需要等待预约方确认后才可进行下一步操作，确认取消返单？");
            window.onCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    popupWindow.dismiss();
                }
            });
            window.onConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DeliverySheetDetailActivity.this, ReorderCancelActivity.class);
                    intent.putExtra("deliver_sheet_info", billData);
                    startActivity(intent);
                    window.dismiss();
                    popupWindow.dismiss();

                }
            });
            window.show(view);
        }else{
            Intent intent = new Intent(this, ReorderCancelActivity.class);
            intent.putExtra("deliver_sheet_info", billData);
            startActivity(intent);
            popupWindow.dismiss();
        }
    }

    /**
     * Confirmation sends the lost report by sheet number; the lose items then change after the
     * next reload.
     */
    private void requestLose(View view) {
        final PromptPopupWindow popupWindow = new PromptPopupWindow(this);
        popupWindow.showPromptText("确认挂失该运单？");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestSheetLose(billData.getSheetNo());
                popupWindow.dismiss();
            }
        });
        popupWindow.show(view);
    }

    /**
     * Cancels a lost report by sheet number after confirmation.
     */
    private void requestLoseCancel(View view) {
        final PromptPopupWindow popupWindow = new PromptPopupWindow(this);
        popupWindow.showPromptText("确认取消挂失该运单？");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestSheetLoseCancel(billData.getSheetNo());
                popupWindow.dismiss();
            }
        });
        popupWindow.show(view);
    }

    /**
     * Claim failures come back through onSortingFailed as a hint dialog rather than a toast.
     */
    @OnClick(R.id.btn_bill_sorting)
    public void billSorting(View view) {
        final PromptPopupWindow popupWindow = new PromptPopupWindow(this);
        popupWindow.showPromptText("确认认领该运单？");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestBillSorting();
                popupWindow.dismiss();
            }
        });
        popupWindow.show(view);
    }

    /**
     * Confirmation passes the whole current sheet to the presenter's return-money request.
     */
    @OnClick(R.id.btn_bill_return)
    public void billReturn(View view) {
        final PromptPopupWindow popupWindow = new PromptPopupWindow(this);
        popupWindow.showPromptText("确认回款？");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestBillReturn(billData);
                popupWindow.dismiss();
            }
        });
        popupWindow.show(view);
    }

    /**
     * For an appointment sheet a confirmation comes first and the amend screen also receives the
     * appointment flag; other sheets open the amend screen directly in amend mode.
     */
    @OnClick(R.id.btn_bill_update)
    public void billUpdate(final View view) {
        if(isAppointmentSheet){
            final PromptPopupWindow popupWindow = new PromptPopupWindow(this);
            popupWindow.showPromptText("确认修改预约单？修改信息后需要等待预约方确认后才可进行下一步操作");
            popupWindow.onCancelListener();
            popupWindow.onConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(DeliverySheetDetailActivity.this, DeliverSheetAmendActivity.class);
                    intent.putExtra("is_appointment_sheet", isAppointmentSheet);
                    intent.putExtra("is_amend_sheet", true);
                    intent.putExtra("deliver_sheet_info", billData);
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            });
            popupWindow.show(view);
        }else{
            Intent intent = new Intent(this, DeliverSheetAmendActivity.class);
            intent.putExtra("is_amend_sheet", true);
            intent.putExtra("deliver_sheet_info", billData);
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_bill_sign)
    public void billSign(View view) {
        final PromptPopupWindow popupWindow = new PromptPopupWindow(this);
        popupWindow.showPromptText("确认签收此运单？");
        // A rejected sheet shows zero reach freight and zero goods expense in the sign summary,
        // leaving only the back freight.
        if (billData.isRejected()) {
            popupWindow.showSignInfo(0.0, 0.0, billData.getBackFreight());
        } else {
            popupWindow.showSignInfo(billData.getReachReceivableFreight(), billData.getGoodsExpense(), billData
                    .getBackFreight());
        }
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestBillSign();
                popupWindow.dismiss();
            }
        });
        popupWindow.show(view);
    }

    /**
     * A null sheet opens nothing.
     */
    @Override
    public void gotoReturnedDetail(ReturnedSheet sheet) {
        if (sheet != null) {
            Intent intent = new Intent(this, ReturnedSheetDetailActivity.class);
            intent.putExtra("returned_sheet_no", sheet.getNo());
            startActivity(intent);
        }
    }

    @Override
    public void onUpdatePauseCategorySuccess() {
        // The reload is skipped while finishing, so it does not act on a closing screen.
        if (!isFinishing()) {
            requestGetDeliverySheetDetail();
        }
    }


    @Override
    public void onRestoreCancelSheetSuccess() {
        requestGetDeliverySheetDetail();
    }

    /**
     * Shows the failure message in a hint popup that has only a confirm action.
     */
    @Override
    public void onSortingFailed(String message) {
        final HintPopupWindow popupWindow = new HintPopupWindow(this);
        popupWindow.showPromptText(message);
        popupWindow.onConfirmListener();
        popupWindow.show();
    }

    @Override
    public void onLoadingEnd() {
        mSrlSheetDetailLayout.setRefreshing(false);
    }

    /**
     * Starts the system request that asks the user to turn Bluetooth on.
     */
    @Override
    public void configBluetooth() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        startActivity(intent);
    }

    /**
     * These printer and scan callbacks require no action from this screen, so they are left empty.
     */
    @Override
    public void onClosePrinterFailed(String message) {

    }

    @Override
    public void onClosePrinterSuccess() {

    }

    @Override
    public void onOpenPrinterSuccess() {
    }

    /**
     * Offers a shortcut to the printer settings screen when the printer cannot be opened; it is
     * not shown while finishing.
     */
    @Override
    public void onOpenPrinterFailed(String message) {
        final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
        popupWindow.setConfirmText("打印机设置");
        popupWindow.setContent("当前打印机不可用!");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(DeliverySheetDetailActivity.this, PrintActivity.class);
                startActivity(intent);
            }
        });
        popupWindow.setOnOutSideClick(true);
        if (!isFinishing()) {
            popupWindow.show();
        }
    }

    @Override
    public void onPrinterSuccess() {
    }

    @Override
    public void onPrinterFailed(String message) {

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
     * Sends the user to template settings when no print template has been configured yet.
     */
    @Override
    public void onNoteTemplateConfig() {
        final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
        popupWindow.setConfirmText("打印机模板设置");
        popupWindow.setContent("当前还未设置打印机模板!");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(DeliverySheetDetailActivity.this, TemplateSettingActivity.class);
                startActivity(intent);
            }
        });
        popupWindow.setOnOutSideClick(true);
        if (!isFinishing()) {
            popupWindow.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the label printer port and drops the presenter's event registration, then removes
        // this activity from EventBus to match the registration in onCreate.
        labelPrintPresenter.closeLabelPort();
        labelPrintPresenter.unRegisterEvent();
        EventBus.getDefault().unregister(this);
    }
}
