/*
 * Printer settings screen showing the current default receipt printer and label printer with their
 * status, and opening the scan and setting screens. On each resume it resolves both devices from
 * LogisticCache, falling back to stored addresses and then Preference, and looks them up through
 * the device-management presenter. It listens on EventBus for a new default receipt device, writes
 * it to LogisticCache and hands it to the presenter to persist. Bluetooth is switched on when the
 * window gains focus with it off, and location-permission results are routed through
 * PrintActivityPermissionsDispatcher.
 */
package com.talbera.weipeilogistics.print;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.DefaultDeviceEvent;
import com.talbera.weipeilogistics.event.PrintEvent;
import com.talbera.weipeilogistics.print.recepitPrint.DeviceListAdapter;
import com.talbera.weipeilogistics.print.recepitPrint.ReceiptPrintPresenter;
import com.talbera.weipeilogistics.print.setting.PrintType;
import com.talbera.weipeilogistics.print.setting.ReceiptPrintSettingActivity;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.PermissionDialogUtils;
import com.talbera.weipeilogistics.utils.Preference;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 打印界面
 */
@RuntimePermissions
public class PrintActivity extends
        BaseActivity implements IPrintContract.IPrintView, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * View fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.li_print_setting)
    LinearLayout liPrintSetting; // 打印机设置
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_receipt_status_connect)
    TextView tvReceiptStatusConnect;
    @BindView(R.id.tv_receipt_status_disconnect)
    TextView tvReceiptStatusDisconnect;
    @BindView(R.id.tv_label_status_connect)
    TextView tvLabelStatusConnect;
    @BindView(R.id.tv_label_status_disconnect)
    TextView tvLabelStatusDisconnect;
    /**
     * Despite its name this is the receipt printer row layout; tapping it runs
     * onClickScanReceiptDevice.
     */
    @BindView(R.id.rl_print)
    RelativeLayout tvScanDeviceReceipt; // 扫描小票打印设备
    @BindView(R.id.tv_label_name)
    TextView tvLabelName;
    @BindView(R.id.tv_label_address)
    TextView tvLabelAddress;
    /**
     * Label printer row; tapping it runs onClickScanLabelDevice.
     */
    @BindView(R.id.rl_label)
    RelativeLayout tvScanDeviceLabel; // 扫描条码打印设备
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.iv_label_icon)
    ImageView ivLabelIcon;

    private DeviceListAdapter mListAdapter;
    private IPrintContract.IReceiptPrintPresenter mPrintPresenter;
    /**
     * Created in initData during onCreate. onWindowFocusChanged, onResume and onDestroy all
     * dereference it, so it must exist before any of them runs.
     */
    private IPrintContract.IManageDevicePresenter mManageDevicePresenter;
    /**
     * Results of checkReceiptPrinter and checkLabelPrinter, recomputed on every onResume; null
     * means no device could be resolved.
     */
    private BluetoothDevice mReceiptDevice;
    private BluetoothDevice mLabelDevice;

    /**
     * Failure produces a toast; success is silent and the view is not refreshed here.
     */
    private void doUnbindDevice(BluetoothDevice device) {
        boolean isSuccess = mManageDevicePresenter.unbindDevice(device);
        if (!isSuccess) {
            showToastMessage("解除绑定失败", false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs each time the window regains focus, so the Bluetooth check repeats whenever a
        // dialog or another screen closes over this one.
        if (hasFocus && !mManageDevicePresenter.isBluetoothEnabled()) {
            mManageDevicePresenter.enableBluetooth();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);
        // Binding must come before initView, which writes tvTitle and ivBack.
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy, and DefaultDeviceEvent is
        // delivered only while the screen is alive.
        EventBus.getDefault().register(this);
        initData();
        initView();
        if (mManageDevicePresenter.isBluetoothEnabled()) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These are re-resolved on every resume, so a printer chosen in ScanPrinterActivity or the
        // settings screen shows up when the user returns.
        mReceiptDevice = checkReceiptPrinter();
        mLabelDevice = checkLabelPrinter();
        updateDeviceView();
    }

    /**
     * The connect status only means a device object was resolved; no connection to the printer is
     * checked here. Each of the two printers gets its name and address or blank text, plus one of
     * its two status labels.
     */
    private void updateDeviceView() {
        if (mReceiptDevice != null) {
            Logger.e("test,mReceiptDevice != null");
            tvName.setText(mReceiptDevice.getName());
            tvAddress.setText(mReceiptDevice.getAddress());
            tvReceiptStatusConnect.setVisibility(View.VISIBLE);
            tvReceiptStatusDisconnect.setVisibility(View.GONE);
        } else {
            Logger.e("test,receipt null");
            tvName.setText("");
            tvAddress.setText("");
            tvReceiptStatusConnect.setVisibility(View.GONE);
            tvReceiptStatusDisconnect.setVisibility(View.VISIBLE);
        }

        if (mLabelDevice != null) {
            Logger.e("test,mLabelDevice != null");
            tvLabelName.setText(mLabelDevice.getName());
            tvLabelAddress.setText(mLabelDevice.getAddress());
            tvLabelStatusConnect.setVisibility(View.VISIBLE);
            tvLabelStatusDisconnect.setVisibility(View.GONE);
        } else {
            Logger.e("test,receipt");
            tvLabelName.setText("");
            tvLabelAddress.setText("");
            tvLabelStatusConnect.setVisibility(View.GONE);
            tvLabelStatusDisconnect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Scanning is cancelled before the EventBus unregister and the super call, while the
        // presenter is still usable.
        mManageDevicePresenter.cancelScanDevices();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDefaultDeviceInfo(DefaultDeviceEvent event) {
        BluetoothDevice device = event.mDevice;
        LogisticCache.setDefaultReceiptDevice(device);
        if (device != null) {
            LogisticCache.setDefaultReceiptPrinterAddress(device.getAddress());
        } else {
            LogisticCache.setDefaultReceiptPrinterAddress(null);
        }
        mManageDevicePresenter.saveDeviceInfoToPreference(device);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrintTest(PrintEvent event) {
        BluetoothDevice mDevice = event.mDevice;
    }

    private void initData() {
        mPrintPresenter = new ReceiptPrintPresenter(this);
        mManageDevicePresenter = new ManageDevicePresenter(this);
    }

    private void initView() {
        tvTitle.setText("打印机设置");
        ivBack.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to generated method
        PrintActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Both the denied and never-ask outcomes show the same location-permission settings dialog.
     */
    @OnPermissionDenied(value = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onPermissionDenied() {
        PermissionDialogUtils.locationPermissionSetDialog(this);
    }

    @OnNeverAskAgain(value = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onNeverAsk() {
        PermissionDialogUtils.locationPermissionSetDialog(this);
    }

    /**
     * Runs only once both location permissions are held, reached through
     * PrintActivityPermissionsDispatcher.
     */
    @NeedsPermission(value = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void enableBluetoothOnTopSdk() {
        if (!mManageDevicePresenter.isBluetoothEnabled()) {
            mManageDevicePresenter.enableBluetooth();
        }
    }

    /**
     * Same check as enableBluetoothOnTopSdk but without any permission gate.
     */
    public void enableBluetooth() {
        if (!mManageDevicePresenter.isBluetoothEnabled()) {
            mManageDevicePresenter.enableBluetooth();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void configBluetooth() {
        // Starts the system request to enable Bluetooth and returns at once; the user's answer is
        // not handled in this class.
        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        startActivity(discoverableIntent);
    }

    /**
     * The open, close and print-success callbacks do nothing on this screen; only onPrinterFailed
     * reacts.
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

    @Override
    public void onOpenPrinterFailed(String message) {

    }

    @Override
    public void onPrinterSuccess() {

    }

    @Override
    public void onPrinterFailed(String message) {
        // The printer is closed before the failure message is shown.
        mPrintPresenter.closePrinter();
        showToastMessage(message, false);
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

    @Override
    public void onNoteTemplateConfig() {

    }

    /**
     * Opens the receipt print setting screen; on return onResume refreshes both printers.
     */
    @OnClick(R.id.li_print_setting)
    public void onClickSetButton(View view) {
        Intent intent = new Intent(this, ReceiptPrintSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Falls back in three steps: the cached device object, then the cached address, then
     * Preference key device_address. For example, with no cached device and an empty cached
     * address, a stored Preference address is passed to findDeviceByAddress. If all three are
     * empty, null is returned and the row shows disconnected.
     */
    private BluetoothDevice checkReceiptPrinter() {
        BluetoothDevice receiptDevice = LogisticCache.getDefaultReceiptDevice();
        if (receiptDevice == null) {
            String receiptDeviceAddress = LogisticCache.getDefaultReceiptPrinterAddress();
            if (StringUtils.isEmpty(receiptDeviceAddress)) {
                receiptDeviceAddress = Preference.get("device_address");
            }
            if (StringUtils.isNotEmpty(receiptDeviceAddress)) {
                receiptDevice = mManageDevicePresenter.findDeviceByAddress(receiptDeviceAddress);
            }
        }
        return receiptDevice;
    }

    /**
     * Same three-step fallback as checkReceiptPrinter, using the label cache entries and
     * Preference key label_device_address.
     */
    private BluetoothDevice checkLabelPrinter() {
        BluetoothDevice labelDevice = LogisticCache.getDefaultLabelPrinterDevice();
        if (labelDevice == null) {
            Logger.e("test,labelPrinterDevice == null");
            String labelDeviceAddress = LogisticCache.getDefaultLabelPrinterAddress();
            Logger.e("test,labelDeviceAddress:" + labelDeviceAddress);
            if (StringUtils.isEmpty(labelDeviceAddress)) {
                labelDeviceAddress = Preference.get("label_device_address");
            }
            if (StringUtils.isNotEmpty(labelDeviceAddress)) {
                labelDevice = mManageDevicePresenter.findDeviceByAddress(labelDeviceAddress);
            }
        }
        return labelDevice;
    }

    @OnClick(R.id.rl_print)
    public void onClickScanReceiptDevice(View view) {
        // A single scan screen serves both printers; the print_type extra tells it whether the
        // choice is for the receipt or the label printer.
        Intent intent = new Intent(this, ScanPrinterActivity.class);
        intent.putExtra("print_type", PrintType.RECEIPT);
        startActivity(intent);
    }

    @OnClick(R.id.rl_label)
    public void onClickScanLabelDevice(View view) {
        Intent intent = new Intent(this, ScanPrinterActivity.class);
        intent.putExtra("print_type", PrintType.LABEL);
        startActivity(intent);
    }

}
