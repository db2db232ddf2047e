/*
 * Serves as the main page: it shows operation shortcuts and the printer connection count, and
 * opens each feature screen once its checks pass. The main presenter is asked for operation flags
 * on view creation and again on each pull-to-refresh. Its answer lands in showMainPageOperation,
 * which fills the operation panel and keeps the flags that the arrears, monthly and statement
 * clicks consult later. Most feature clicks check a business permission, and loading, sorting,
 * returns and taking express also require a configured station. EventBus delivers events between
 * onCreateView and onDestroyView. The scan button goes through the generated dispatcher so the
 * camera and storage permissions are granted first.
 */
package com.talbera.weipeilogistics.mainPage;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taobao.weex.appfram.navigator.WXNavigatorModule;
import com.talbera.logisticscore.domain.MainOperationInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.domain.status.PermissionType;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.camera.ScanPageType;
import com.talbera.weipeilogistics.common.BaseFragment;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.MainEvent;
import com.talbera.weipeilogistics.event.main.MainOperationEvent;
import com.talbera.weipeilogistics.print.IPrintContract;
import com.talbera.weipeilogistics.print.ManageDevicePresenter;
import com.talbera.weipeilogistics.print.PrintActivity;
import com.talbera.weipeilogistics.print.setting.TemplateSettingActivity;
import com.talbera.weipeilogistics.returned.ReturnedTabActivity;
import com.talbera.weipeilogistics.settle.SettleTabActivity;
import com.talbera.weipeilogistics.sorting.SortingTabActivity;
import com.talbera.weipeilogistics.stationBack.StationBackActivity;
import com.talbera.weipeilogistics.takingExpress.pad.CreateDeliverySheetActivity;
import com.talbera.weipeilogistics.takingExpress.phone.TakingExpressActivity;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.trackBill.TrackBillListActivity;
import com.talbera.weipeilogistics.truckLoading.loading.TruckLoadingActivity;
import com.talbera.weipeilogistics.utils.IsPadUtils;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.LogisticsUtils;
import com.talbera.weipeilogistics.utils.PermissionDialogUtils;
import com.talbera.weipeilogistics.weex.monthlyStatement.MonthlyStatementActivity;
import com.talbera.weipeilogistics.weex.statement.StatementActivity;
import com.talbera.weipeilogistics.weex.userUnPayment.UserUnPaymentActivity;
import com.talbera.weipeilogistics.widget.popupwindow.CommonConfirmPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.tooltip.HintPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Acts as the view for two presenters. The main presenter reports operation flags, times and load
 * completion. The device presenter resolves cached printer addresses to Bluetooth devices. The
 * print callbacks are accepted and do nothing here.
 */
@RuntimePermissions
public class MainPageFragment extends BaseFragment implements IMainPageContract.IMainView, IPrintContract.IPrintView {
    /**
     * Receives the current time from the presenter through currentTime.
     */
    private NewestWaybillAdapter adapter;
    private IMainPageContract.IMainPresenter presenter;
    private IPrintContract.IManageDevicePresenter mManageDevicePresenter;

    private OperationPanelAdapter operationAdapter;

    /**
     * Stays null until the first operation response arrives; the arrears, monthly and statement
     * clicks treat null the same as a missing permission.
     */
    private MainOperationInfo mMainOperationInfo;

    /**
     * Collects the panel entries from each response; showMainPageOperation only appends to it, so
     * it is cleared before every request to avoid duplicate entries after a refresh.
     */
    private List<OperationInfo> operationInfo = new ArrayList<>();

    @BindView(R.id.tv_truck)
    TextView tvTruck;
    @BindView(R.id.tv_gather)
    TextView tvGather;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.tv_delivery)
    TextView tvDelivery;
    @BindView(R.id.li_scan)
    LinearLayout liScan;
    @BindView(R.id.li_search)
    LinearLayout liSearch;
    @BindView(R.id.li_connect)
    LinearLayout liConnect;
    @BindView(R.id.tv_fragment_title)
    TextView tvTitle;
    @BindView(R.id.tv_connect)
    TextView tvConnect;
    @BindView(R.id.tv_account_checking)
    TextView tvAccountChecking;
    @BindView(R.id.sl_main)
    ScrollView slMain;
    @BindView(R.id.tv_station_back)
    TextView tvStationBack;
    @BindView(R.id.tv_unpay)
    TextView tvUnpay;
    @BindView(R.id.srl_main)
    SwipeRefreshLayout srlMain;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.tv_monthly_pay)
    TextView tvMonthlyPay;
    @BindView(R.id.tv_statement)
    TextView tvStatement;


    private String versionName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters and adapters are created once per fragment instance, not per view, so
        // onCreateView can rely on presenter being non-null.
        initData();
    }

    private void initData() {
        operationAdapter = new OperationPanelAdapter(getActivity());
        mManageDevicePresenter = new ManageDevicePresenter(this);
        adapter = new NewestWaybillAdapter(getActivity());
        presenter = new MainPagePresenter(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_main_new, null);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView; EventBus rejects a second
        // registration of the same subscriber, so the two calls must stay paired for each view.
        EventBus.getDefault().register(this);
        initView();
        // Emptied before the request because the response handler appends rather than replaces.
        operationInfo.clear();
        presenter.requestMainPageOperation();
        return view;
    }

    private void initView() {
        // The spinner travels from -20 to 100 px, and a sync triggers only after a 200 px drag.
        srlMain.setProgressViewOffset(true, -20, 100);
        srlMain.setDistanceToTriggerSync(200);
        srlMain.setColorSchemeResources(R.color.blue_main);
        // A pull re-requests from an empty list; the spinner is stopped later in
        // showLoadingComplete.
        srlMain.setOnRefreshListener(() -> {
            operationInfo.clear();
            presenter.requestMainPageOperation();

        });
    }

    @Override
    public void showMainPageOperation(MainOperationInfo operationInfo) {
        this.mMainOperationInfo = operationInfo;
        boolean isShowArrearsMerchantBtn = operationInfo.isShowArrearsMerchantBtn();

        if (isShowArrearsMerchantBtn) {
            this.operationInfo.add(new OperationInfo(OperationPanel.UN_PAYMENT.getOperationId()));
        }

        boolean isShowMonthlyBtn = operationInfo.isShowMonthlySettlementBtn();

        if (isShowMonthlyBtn) {
            this.operationInfo.add(new OperationInfo(OperationPanel.MONTHLY_SETTLE.getOperationId()));
        }

        operationAdapter.setData(this.operationInfo);
        boolean isShowStatementBtn = operationInfo.isShowStatementBtn();
        if (isShowStatementBtn) {
            this.operationInfo.add(new OperationInfo(OperationPanel.STATEMENT.getOperationId()));
        }
        operationAdapter.setData(this.operationInfo);
    }

    @Subscribe
    public void onEvent(MainEvent event) {
        return;
    }

    @Override
    public void currentTime(long currentTime) {
        adapter.setCurrentTime(currentTime);
    }

    @Override
    public void showNewestWaybillList(List<TrackBillData> datas) {
    }

    @Override
    public void showLoadingComplete(String message) {
        if (StringUtils.isNotEmpty(message)) {
            showToastMessage(message);
        }
        srlMain.setRefreshing(false);
    }

    @Override
    public void configBluetooth() {
        Intent discoverableIntent =
                new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        startActivity(discoverableIntent);
    }

    /**
     * Counts how many cached printers are resolvable: the receipt and label addresses are read
     * from the cache, and each one is looked up through the device presenter. The label shows "not
     * connected" if no address is cached or none resolves.
     */
    private void checkPrinter() {
        List<String> addressList = new ArrayList<>();
        String defaultAddress = LogisticCache.getDefaultReceiptPrinterAddress();
        if (StringUtils.isNotEmpty(defaultAddress)) {
            addressList.add(defaultAddress);
        }
        String labelAddress = LogisticCache.getDefaultLabelPrinterAddress();
        if (StringUtils.isNotEmpty(labelAddress)) {
            addressList.add(labelAddress);
        }
        if (addressList.size() == 0) {
            tvConnect.setText("未连接设备");
        } else {
            List<BluetoothDevice> deviceList = new ArrayList<>();
            // Each address is looked up separately, so one missing printer still lets the other be
            // counted.
            BluetoothDevice device = mManageDevicePresenter.findDeviceByAddress(defaultAddress);
            if (device != null) {
                deviceList.add(device);
            }
            BluetoothDevice labelDevice = mManageDevicePresenter.findDeviceByAddress(labelAddress);
            if (labelDevice != null) {
                deviceList.add(labelDevice);
            }
            if (deviceList.size() == 0) {
                tvConnect.setText("未连接设备");
            } else {
                // Example: both addresses cached but only the label printer found gives a count of
                // 1.
                tvConnect.setText("已连接" + deviceList.size() + "台设备");
            }
        }
    }

    @Override
    public void onClosePrinterFailed(String message) {
    }

    @Override
    public void onClosePrinterSuccess() {
    }


    @Override
    public void onOpenPrinterSuccess() {
    }

    @Override
    public void onOpenPrinterFailed(String message) {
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


    @OnClick(R.id.li_connect)
    public void gotoDeviceList(View view) {
        Intent intent = new Intent(getActivity(), PrintActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_delivery)
    public void gotoTakingExpress(View view) {
        boolean isPermission = checkLanshouPermission();
        if (!isPermission) {
            LogisticsUtils.showPermissionDialog(getActivity());
            return;
        }
        boolean isSetSuccess = checkIsSetStation();
        if (!isSetSuccess) {
            return;
        }

        // Tablets get the delivery-sheet screen and phones get the taking-express screen.
        if (IsPadUtils.isPad(getActivity())) {
            Intent intent = new Intent(getActivity(), CreateDeliverySheetActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), TakingExpressActivity.class);
            startActivity(intent);
        }
    }

    private boolean checkLanshouPermission() {
        return LogisticsUtils.checkBusinessPermission(PermissionType.LAN_SHOU);
    }

    @OnClick(R.id.tv_truck)
    public void gotoTruckLoading(View view) {
        boolean isPermission = checkLoadGoods();
        if (!isPermission) {
            return;
        }
        boolean isSetSuccess = checkIsSetStation();
        if (!isSetSuccess) {
            return;
        }
        Intent intent = new Intent(getActivity(), TruckLoadingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_gather)
    public void gotoSorting(View view) {
        boolean isPermission = checkConfirmDelivery();
        if (!isPermission) {
            return;
        }
        boolean isSetSuccess = checkIsSetStation();
        if (!isSetSuccess) {
            return;
        }
        Intent intent = new Intent(getActivity(), SortingTabActivity.class);
        startActivity(intent);
    }

    /**
     * Returns true only if cached user info, its station data and a station info with a non-empty
     * name are all present. Any missing link shows the hint popup and returns false. The popup is
     * built up front but shown only on failure.
     */
    private boolean checkIsSetStation() {
        UserInfo userInfo = LogisticCache.getUserInfo();
        final boolean[] isSetSuccess = {false};

        HintPopupWindow popupWindow = new HintPopupWindow(getActivity());
        popupWindow.showPromptText("您还未设置区域，请联系公司管理员配置区域");
        popupWindow.onConfirmListener();
        if (userInfo == null) {
            popupWindow.show();
            return isSetSuccess[0];
        }

        UserInfo.StationData stationData = userInfo.getStationData();
        if (stationData == null) {
            popupWindow.show();
            return isSetSuccess[0];
        }

        StationInfo stationInfo = stationData.getStationInfo();
        if (stationInfo == null || StringUtils.isEmpty(stationInfo.getName())) {
            popupWindow.show();
            return isSetSuccess[0];
        } else {
            isSetSuccess[0] = true;
        }
        return isSetSuccess[0];
    }

    @OnClick(R.id.li_search)
    public void gotoBillList(View view) {
        boolean isPermission = checkQuerySheetPermission();
        if (!isPermission) {
            return;
        }
        Intent intent = new Intent(getActivity(), TrackBillListActivity.class);
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        DeliverySheetDetailActivity.actionIntent(getActivity(), event.getSheetNo());
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @OnClick(R.id.li_scan)
    public void onClickScanButton(View v) {
        MainPageFragmentPermissionsDispatcher.gotoScanWithCheck(this);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void gotoScan() {
        Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
        intent.putExtra("scan_page_type", ScanPageType.MAIN);
        startActivity(intent);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void showDeniedForCamera() {
        Logger.e("showDeniedForCamera() -- start");
        PermissionDialogUtils.cameraPermissionSetDialog(getActivity());
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onNeverAsk() {
        Logger.e("onNeverAsk() -- start");
        PermissionDialogUtils.cameraPermissionSetDialog(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Logger.e("onRequestPermissionsResult() -- start");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainPageFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
                grantResults);
    }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onScanCancel() {

    }

    @OnClick(R.id.li_return)
    public void gotoReturnedMoney(View view) {
        boolean isPermission = checkReturnMoneyPermission();
        if (!isPermission) {
            return;
        }

        boolean isSetSuccess = checkIsSetStation();
        if (!isSetSuccess) {
            return;
        }

        Intent intent = new Intent(getActivity(), ReturnedTabActivity.class);
        startActivity(intent);
    }

    private boolean checkQuerySheetPermission() {
        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.QUERY_SHEET);

        if (!isPermission) {
            LogisticsUtils.showPermissionDialog(getActivity());
        }

        return isPermission;
    }

    private boolean checkConfirmDelivery() {
        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.CONFIRM_RECEIVE);

        if (!isPermission) {
            LogisticsUtils.showPermissionDialog(getActivity());
        }

        return isPermission;
    }

    private boolean checkReturnMoneyPermission() {
        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.RETURN_MONEY);

        if (!isPermission) {
            LogisticsUtils.showPermissionDialog(getActivity());
        }

        return isPermission;
    }

    private boolean checkLoadGoods() {
        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.PULL_CAR);

        if (!isPermission) {
            LogisticsUtils.showPermissionDialog(getActivity());
        }
        return isPermission;
    }

    private boolean checkSettlePermission() {
        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.SETTLE);

        if (!isPermission) {
            LogisticsUtils.showPermissionDialog(getActivity());
        }
        return isPermission;
    }

    @OnClick(R.id.tv_account_checking)
    public void gotoSettleAccount(View view) {
        boolean isPermission = checkSettlePermission();
        if (!isPermission) {
            return;
        }

        Intent intent = new Intent(getActivity(), SettleTabActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_station_back)
    public void gotoStationReturn(View view) {
        boolean isPermission = checkQuerySheetPermission();
        if (!isPermission) {
            return;
        }
        Intent intent = new Intent(getActivity(), StationBackActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkPrinter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MainOperationEvent event) {
    }

    @OnClick(R.id.tv_unpay)
    public void gotoPayment(View view) {
        if (mMainOperationInfo == null) {
            LogisticsUtils.showPermissionDialog(getActivity());
            return;
        }
        boolean isShow = mMainOperationInfo.isShowArrearsMerchantBtn();
        if (!isShow) {
            LogisticsUtils.showPermissionDialog(getActivity());
        } else {
            unPayment();
        }
    }

    @OnClick(R.id.tv_monthly_pay)
    public void gotoMonthlySettle(View view) {
        if (mMainOperationInfo == null) {
            LogisticsUtils.showPermissionDialog(getActivity());
            return;
        }
        boolean isShow = mMainOperationInfo.isShowMonthlySettlementBtn();
        if (!isShow) {
            LogisticsUtils.showPermissionDialog(getActivity());
        } else {
            monthlySettle();
        }
    }

    private void unPayment() {
        // The Weex navigator category is set before startActivity, so it is already in place when
        // the activity launches.
        Intent intent = new Intent(getActivity(), UserUnPaymentActivity.class);
        WXNavigatorModule.setIntentCategory("com.talbera.weipeilogistics.android.intent.category.WEEX.un_payment");
        startActivity(intent);

    }

    private void monthlySettle() {
        Intent intent = new Intent(getActivity(), MonthlyStatementActivity.class);
        WXNavigatorModule.setIntentCategory("com.talbera.weipeilogistics.android.intent.category.WEEX.monthly_settle");
        startActivity(intent);
    }

    @OnClick(R.id.tv_statement)
    public void statement(View view) {
        if (mMainOperationInfo == null) {
            LogisticsUtils.showPermissionDialog(getActivity());
            return;
        }
        boolean isShow = mMainOperationInfo.isShowStatementBtn();
        if (!isShow) {
            LogisticsUtils.showPermissionDialog(getActivity());
        } else {
            statementIntent();
        }
    }

    private void statementIntent() {
        Intent intent = new Intent(getActivity(), StatementActivity.class);
        WXNavigatorModule.setIntentCategory("com.talbera.weipeilogistics.android.intent.category.WEEX.statement");
        startActivity(intent);
    }

    @Override
    public void onNoteTemplateConfig() {
        CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(getActivity());
        popupWindow.setConfirmText("打印机模板设置");
        popupWindow.setContent("当前还未设置打印机模板!");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(view -> {
            popupWindow.dismiss();
            Intent intent = new Intent(getActivity(), TemplateSettingActivity.class);
            startActivity(intent);
        });
        popupWindow.setOnOutSideClick(true);

        if (mIsBind) {
            popupWindow.show();
        }
    }
}
