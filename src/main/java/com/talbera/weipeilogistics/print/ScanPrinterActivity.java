/*
 * Runs the Bluetooth printer pairing screen for one print type, receipt or label, which is read
 * from the launching intent. onCreate binds the views, registers for EventBus, and builds the
 * presenters and broadcast receiver in initData. initView then shows the saved default printer,
 * and discovery starts if Bluetooth is already on. Discovered devices flow through the receiver
 * into the unpaired list, whose adapter is mirrored by mNoneBondDeviceList. Bond-state broadcasts
 * and EventBus events from list rows (BondEvent, UnbindEvent, DefaultDeviceEvent) move devices
 * between that list and mCurrentDevice. Each change of default is written to LogisticCache and,
 * through the presenter, to preferences for the current type.
 */
package com.talbera.weipeilogistics.print;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.mikepenz.itemanimators.ScaleXAnimator;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.BondEvent;
import com.talbera.weipeilogistics.event.DefaultDeviceEvent;
import com.talbera.weipeilogistics.event.PrintEvent;
import com.talbera.weipeilogistics.event.UnbindEvent;
import com.talbera.weipeilogistics.print.labelPrint.LabelPrintPresenter;
import com.talbera.weipeilogistics.print.labelPrint.PrintLabelEvent;
import com.talbera.weipeilogistics.print.recepitPrint.DeviceListAdapter;
import com.talbera.weipeilogistics.print.recepitPrint.ReceiptPrintPresenter;
import com.talbera.weipeilogistics.print.setting.PrintType;
import com.talbera.weipeilogistics.print.setting.TemplateSettingActivity;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.PermissionDialogUtils;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;
import com.talbera.weipeilogistics.widget.popupwindow.BindDevicePopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.CommonConfirmPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.SheetCountPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates ScanPrinterActivityPermissionsDispatcher from these annotations.
 * Both startScanDevices and onRequestPermissionsResult call into that class, so renaming the
 * annotated methods changes the generated method names.
 */
@RuntimePermissions
public class ScanPrinterActivity extends BaseActivity implements IPrintContract.IPrintView,
        ActivityCompat.OnRequestPermissionsResultCallback {
    @BindView(R.id.tv_scan)
    TextView mTvScan;

    @BindView(R.id.cb_scan)
    CheckBox mCbScan;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.spin_kit)
    SpinKitView mSpinKit;

    @BindView(R.id.rv_unbonded_device_list)
    RecyclerView mRvUnbondedDeviceList;

    @BindView(R.id.iv_scan)
    ImageView ivScan;

    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_delete)
    TextView tvDelete;

    @BindView(R.id.tv_connect_tip)
    TextView tvConnectTip;

    @BindView(R.id.tv_printer)
    TextView mTvPrinter;

    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.li_default_print_root)
    LinearLayout liDefaultPrintRoot;

    @BindView(R.id.tv_test)
    TextView tvTest;

    private DeviceListAdapter mListAdapter;

    /**
     * Mirrors the rows of mUnbondedDeviceAdapter. Every add below is guarded by a contains check,
     * so a device is listed once. BluetoothDevice.equals compares hardware addresses, so a second
     * found event for the same printer adds nothing.
     */
    private final List<BluetoothDevice> mNoneBondDeviceList = new ArrayList<>();

    private final List<BluetoothDevice> mTotalList = new ArrayList<>();

    private UnbondDeviceRecycleViewAdapter mUnbondedDeviceAdapter;

    /**
     * Holds the paired default printer shown in the top card. It is null when no default is saved,
     * when the saved one is no longer bonded, or after it is unpaired, and null hides the card.
     */
    private BluetoothDevice mCurrentDevice;

    private IPrintContract.IManageDevicePresenter mManageDevicePresenter;

    private IPrintContract.IReceiptPrintPresenter mPrintPresenter;

    private IPrintContract.ILabelPrintPresenter labelPrintPresenter;

    /**
     * Comes from EXTRA_PRINT_TYPE. If the extra is absent this stays null, and every RECEIPT/LABEL
     * branch is skipped except the plain else branches, which treat null as LABEL.
     */
    private PrintType mPrintType;

    public static final String EXTRA_PRINT_TYPE = "print_type";

    /**
     * Handles discovery results, adapter power changes and bond changes. ACTION_SCAN_MODE_CHANGED
     * and the custom test action are also registered, but they match none of these branches and
     * only produce the two log lines.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.e("onReceive() -- start");
            Logger.e("onReceive() -- action is " + action);
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                handleFoundDevice(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Uses -1 as the fallback when the extra is missing, so a malformed intent never
                // matches STATE_ON.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                Logger.e("onReceive() -- state is " + state);
                if (state == BluetoothAdapter.STATE_ON) {
                    // Re-reads the default printer once the adapter is on, because the bonded list
                    // comes back empty while Bluetooth is off.
                    displayBondedDevices();
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Reads the device's live bond state rather than EXTRA_BOND_STATE. Intermediate
                // states such as BOND_BONDING fall through both branches unchanged.
                int bondState = device.getBondState();
                Logger.e("onReceive() -- bondState is " + bondState);
                // Swap order matters. The old default goes back into the unpaired list before
                // mCurrentDevice is reassigned; the newly paired device is then taken out and
                // becomes the default for this screen's print type, in LogisticCache and in the
                // saved preference, as when an already paired printer is chosen.
                if (bondState == BluetoothDevice.BOND_BONDED) {
                    mUnbondedDeviceAdapter.addData(mCurrentDevice);
                    if (!mNoneBondDeviceList.contains(mCurrentDevice)) {
                        mNoneBondDeviceList.add(mCurrentDevice);
                    }
                    mUnbondedDeviceAdapter.removeData(device);
                    mNoneBondDeviceList.remove(device);
                    mCurrentDevice = device;
                    displayCurrentBindDevice(mCurrentDevice);
                    if (mPrintType == PrintType.RECEIPT) {
                        LogisticCache.setDefaultReceiptDevice(mCurrentDevice);
                        LogisticCache.setDefaultReceiptPrinterAddress(mCurrentDevice.getAddress());
                        mManageDevicePresenter.saveDeviceInfoToPreference(mCurrentDevice);
                    } else if (mPrintType == PrintType.LABEL) {
                        LogisticCache.setDefaultLabelPrinterDevice(mCurrentDevice);
                        LogisticCache.setDefaultLabelPrinterAddress(mCurrentDevice.getAddress());
                        mManageDevicePresenter.saveLabelDeviceInfoToPreference(mCurrentDevice);
                    }
                } else if (bondState == BluetoothDevice.BOND_NONE) {
                    // Only when the unpaired device was the default are the card and this type's
                    // cache cleared. Preferences are not rewritten here.
                    if (device.equals(mCurrentDevice)) {
                        mCurrentDevice = null;
                        if (mPrintType == PrintType.RECEIPT) {
                            LogisticCache.setDefaultReceiptDevice(null);
                            LogisticCache.setDefaultReceiptPrinterAddress(null);
                        } else if (mPrintType == PrintType.LABEL) {
                            LogisticCache.setDefaultLabelPrinterDevice(null);
                            LogisticCache.setDefaultLabelPrinterAddress(null);
                        }
                        displayCurrentBindDevice(null);
                    }
                    // Puts the now-unpaired device back among the pairable candidates, without a
                    // duplicate in the mirror list.
                    mUnbondedDeviceAdapter.addData(device);
                    if (!mNoneBondDeviceList.contains(device)) {
                        mNoneBondDeviceList.add(device);
                    }
                }
            }
        }
    };

    /**
     * Filters a discovery result. The current default is taken out of the list. Devices that are
     * the cached default for either print type are dropped, so the receipt default never appears
     * as a pairable row on the label screen and vice versa. Anything else is appended.
     */
    private void handleFoundDevice(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        Logger.e("handleFoundDevice() -- start");
        Logger.e("handleFoundDevice() -- device.getBondState() is " + device.getBondState());
        Logger.e("handleFoundDevice() -- device.getName() is " + device.getName());
        // isTargetDevice is only logged here and does not filter anything.
        Logger.e("handleFoundDevice() -- is target device is " + mManageDevicePresenter.isTargetDevice(device));
        Logger.e("handleFoundDevice() -- device.getBondState() is " + device.getBondState());
        BluetoothDevice labelPrinterDevice = LogisticCache.getDefaultLabelPrinterDevice();
        // Despite its name, this holds the cached receipt BluetoothDevice, not an address string.
        BluetoothDevice preReceiptPrinterDeviceAddress = LogisticCache.getDefaultReceiptDevice();
        if (!device.equals(mCurrentDevice)) {
            if (device.equals(labelPrinterDevice) || device.equals(preReceiptPrinterDeviceAddress)) {
                return;
            }
            if (!mNoneBondDeviceList.contains(device)) {
                mNoneBondDeviceList.add(device);
            }
            mUnbondedDeviceAdapter.addData(device);
        } else {
            mUnbondedDeviceAdapter.removeData(device);
            if (mNoneBondDeviceList.contains(device)) {
                mNoneBondDeviceList.remove(device);
            }
        }
        Logger.e("handleFoundDevice() -- mUnbondedDeviceList.size is " + (mNoneBondDeviceList.size()));
    }

    /**
     * Raised from a list row. On confirm the presenter starts unpairing, and only an immediate
     * false result is reported here. The list and card updates arrive later through the BOND_NONE
     * branch of the receiver. The isFinishing check stops the popup from being shown on an
     * activity that is closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unbindDevice(final UnbindEvent event) {
        final BluetoothDevice device = event.mDevice;
        final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
        popupWindow.setContent("你确定要解除配对该打印机吗？");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                boolean isSuccess = mManageDevicePresenter.unbindDevice(device);
                if (!isSuccess) {
                    showToastMessage("解除绑定失败", false);
                }
            }
        });
        popupWindow.setOnOutSideClick(true);
        if (!this.isFinishing()) {
            popupWindow.show();
        }
    }

    /**
     * Saves the event's device as this type's default in both LogisticCache and preferences, and a
     * null device clears both. Neither mCurrentDevice nor the card is touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDefaultDeviceInfo(DefaultDeviceEvent event) {
        BluetoothDevice device = event.mDevice;
        if (mPrintType == PrintType.RECEIPT) {
            LogisticCache.setDefaultReceiptDevice(device);
            if (device != null) {
                LogisticCache.setDefaultReceiptPrinterAddress(device.getAddress());
            } else {
                LogisticCache.setDefaultReceiptPrinterAddress(null);
            }
            mManageDevicePresenter.saveDeviceInfoToPreference(device);
        } else if (mPrintType == PrintType.LABEL) {
            LogisticCache.setDefaultLabelPrinterDevice(device);
            if (device != null) {
                LogisticCache.setDefaultLabelPrinterAddress(device.getAddress());
            } else {
                LogisticCache.setDefaultLabelPrinterAddress(null);
            }
            mManageDevicePresenter.saveLabelDeviceInfoToPreference(device);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrintTest(PrintEvent event) {
        final BluetoothDevice mDevice = event.mDevice;
    }

    /**
     * Unpairs without a confirmation popup and shows a toast only if the presenter reports
     * failure.
     */
    private void doUnbindDevice(BluetoothDevice device) {
        boolean isSuccess = mManageDevicePresenter.unbindDevice(device);
        if (!isSuccess) {
            showToastMessage("解除绑定失败", false);
        }
    }

    /**
     * Shows the tapped device in a popup. On confirm, an already-bonded device is swapped in at
     * once, using the same steps as the BOND_BONDED branch of the receiver. Otherwise pairing is
     * requested, and that receiver branch performs the swap once the system reports the bond.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bondDevice(final BondEvent event) {
        final BluetoothDevice device = event.device;
        final BindDevicePopupWindow popupWindow = new BindDevicePopupWindow(this);
        popupWindow.displayDeviceInfo(device);
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    mUnbondedDeviceAdapter.addData(mCurrentDevice);
                    if (!mNoneBondDeviceList.contains(mCurrentDevice)) {
                        mNoneBondDeviceList.add(mCurrentDevice);
                    }
                    mUnbondedDeviceAdapter.removeData(device);
                    mNoneBondDeviceList.remove(device);
                    mCurrentDevice = device;
                    displayCurrentBindDevice(mCurrentDevice);
                    if (mPrintType == PrintType.RECEIPT) {
                        LogisticCache.setDefaultReceiptDevice(mCurrentDevice);
                        LogisticCache.setDefaultReceiptPrinterAddress(mCurrentDevice.getAddress());
                        mManageDevicePresenter.saveDeviceInfoToPreference(mCurrentDevice);
                    } else if (mPrintType == PrintType.LABEL) {
                        LogisticCache.setDefaultLabelPrinterDevice(mCurrentDevice);
                        LogisticCache.setDefaultLabelPrinterAddress(mCurrentDevice.getAddress());
                        mManageDevicePresenter.saveLabelDeviceInfoToPreference(mCurrentDevice);
                    }
                } else {
                    // bindDevice returning true only means pairing was started. The user may still
                    // cancel the system pairing prompt, which arrives as a bond-state broadcast.
                    boolean isSuccess = mManageDevicePresenter.bindDevice(device);
                    if (!isSuccess) {
                        showToastMessage("绑定设备失败", false);
                    }
                }
            }
        });
        popupWindow.show();
    }

    /**
     * Checks each time the window regains focus, for example after a system dialog closes. While
     * Bluetooth stays off, the enable request is repeated on every refocus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!mManageDevicePresenter.isBluetoothEnabled()) {
                mManageDevicePresenter.enableBluetooth();
            }
        }
    }

    /**
     * Order matters. The views must be bound before initView touches them, and initData must build
     * the adapter and presenters before initView and the isBluetoothEnabled call use them. When
     * Bluetooth is off, scanning is not started here; onWindowFocusChanged asks to enable it
     * instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_printer);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        initView();
        if (mManageDevicePresenter.isBluetoothEnabled()) {
            startScanDevices();
        }
    }

    /**
     * Sends the custom action that this screen's own receiver is registered for. On arrival the
     * receiver only logs it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = new Intent();
        intent.setAction("com.talbera.test");
        sendBroadcast(intent);
    }

    /**
     * Stops discovery and releases the label printer port before unregistering. The receiver was
     * registered in initData, so this unregister call is balanced for every created instance.
     */
    @Override
    protected void onDestroy() {
        mManageDevicePresenter.cancelScanDevices();
        labelPrintPresenter.closeLabelPort();
        labelPrintPresenter.unRegisterEvent();
        unregisterReceiver(mBroadcastReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Every presenter takes this activity as its view. The receiver is registered here rather than
     * in onStart, so it stays active from creation until onDestroy.
     */
    private void initData() {
        mNoneBondDeviceList.clear();
        mUnbondedDeviceAdapter = new UnbondDeviceRecycleViewAdapter(this);
        mTotalList.clear();
        mPrintPresenter = new ReceiptPrintPresenter(this);
        labelPrintPresenter = new LabelPrintPresenter(this);
        mManageDevicePresenter = new ManageDevicePresenter(this);
        mListAdapter = new DeviceListAdapter(this);
        mPrintType = (PrintType) getIntent().getSerializableExtra(EXTRA_PRINT_TYPE);
        registerBluetoothReceiver();
    }

    /**
     * Restores the default printer for this type. It looks up the saved address and shows the
     * device only if it is still among the bonded devices; otherwise the cache is cleared. For
     * example, a saved printer later unpaired in system settings is missing from getBondedDevices,
     * so the card is hidden and the cached address and device are reset. A null bonded list counts
     * as empty.
     */
    private void displayBondedDevices() {
        List<BluetoothDevice> deviceSet = mManageDevicePresenter.getBondedDevices();
        List<BluetoothDevice> deviceList = new ArrayList<>();
        if (deviceSet != null) {
            deviceList.addAll(deviceSet);
        }
        String preDeviceAddress = null;
        if (mPrintType == PrintType.RECEIPT) {
            preDeviceAddress = LogisticCache.getDefaultReceiptPrinterAddress();
        } else if (mPrintType == PrintType.LABEL) {
            preDeviceAddress = LogisticCache.getDefaultLabelPrinterAddress();
        }
        if (StringUtils.isNotEmpty(preDeviceAddress)) {
            BluetoothDevice relatedDevice = mManageDevicePresenter.findDeviceByAddress(preDeviceAddress);
            // The contains check relies on BluetoothDevice.equals, which compares addresses, so
            // the lookup result matches a bonded entry with the same address.
            if (deviceList.contains(relatedDevice)) {
                mCurrentDevice = relatedDevice;
                displayCurrentBindDevice(mCurrentDevice);
            } else {
                mCurrentDevice = null;
                displayCurrentBindDevice(mCurrentDevice);
                if (mPrintType == PrintType.RECEIPT) {
                    LogisticCache.setDefaultReceiptPrinterAddress(null);
                    LogisticCache.setDefaultReceiptDevice(null);
                } else if (mPrintType == PrintType.LABEL) {
                    LogisticCache.setDefaultLabelPrinterDevice(null);
                    LogisticCache.setDefaultLabelPrinterAddress(null);
                }
            }
        } else {
            mCurrentDevice = null;
            displayCurrentBindDevice(mCurrentDevice);
            if (mPrintType == PrintType.RECEIPT) {
                LogisticCache.setDefaultReceiptPrinterAddress(null);
                LogisticCache.setDefaultReceiptDevice(null);
            } else {
                LogisticCache.setDefaultLabelPrinterDevice(null);
                LogisticCache.setDefaultLabelPrinterAddress(null);
            }
        }
    }

    /**
     * A null device only hides the card. The name and address views keep their previous text until
     * a non-null device is shown.
     */
    private void displayCurrentBindDevice(BluetoothDevice device) {
        if (device != null) {
            tvName.setText(device.getName());
            tvAddress.setText(device.getAddress());
            liDefaultPrintRoot.setVisibility(View.VISIBLE);
        } else {
            liDefaultPrintRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a test print to the current default through the presenter for this screen's type.
     * mCurrentDevice may be null here.
     */
    @OnClick(R.id.tv_test)
    public void testPrint(View view) {
        BluetoothDevice currentDevice = mCurrentDevice;
        if (mPrintType == PrintType.RECEIPT) {
            mPrintPresenter.postPrintTest(currentDevice);
        } else if (mPrintType == PrintType.LABEL) {
            labelPrintPresenter.postPrintLabelTest(currentDevice);
        }
    }

    /**
     * Without a thread mode, EventBus delivers this on the posting thread, so the label test may
     * run off the main thread.
     */
    @Subscribe
    public void onEvent(PrintLabelEvent event) {
        labelPrintPresenter.postPrintLabelTest(mCurrentDevice);
    }

    /**
     * Confirms unpairing of the default printer shown in the card. The device is captured before
     * the popup opens, so later changes to mCurrentDevice do not alter which device is unpaired.
     */
    @OnClick(R.id.tv_delete)
    public void deleteDevice(View view) {
        final BluetoothDevice device = mCurrentDevice;
        final CommonConfirmPopupWindow popupWindow = new CommonConfirmPopupWindow(this);
        popupWindow.setContent("你确定要解除配对该打印机吗？");
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // When unbindDevice returns true, the card, list and cache updates come from the
                // receiver's BOND_NONE branch. The block below runs only on a false result,
                // resetting the card, list, cache and preference directly.
                boolean isSuccess = mManageDevicePresenter.unbindDevice(device);
                if (!isSuccess) {
                    mCurrentDevice = null;
                    displayCurrentBindDevice(null);
                    mUnbondedDeviceAdapter.addData(device);
                    if (!mNoneBondDeviceList.contains(device)) {
                        mNoneBondDeviceList.add(device);
                    }
                    if (mPrintType == PrintType.RECEIPT) {
                        LogisticCache.setDefaultReceiptDevice(null);
                        LogisticCache.setDefaultReceiptPrinterAddress(null);
                        mManageDevicePresenter.saveDeviceInfoToPreference(null);
                    } else if (mPrintType == PrintType.LABEL) {
                        LogisticCache.setDefaultLabelPrinterDevice(null);
                        LogisticCache.setDefaultLabelPrinterAddress(null);
                        mManageDevicePresenter.saveLabelDeviceInfoToPreference(null);
                    }
                }
            }
        });
        popupWindow.setOnOutSideClick(true);
        if (!this.isFinishing()) {
            popupWindow.show();
        }
    }

    /**
     * Sets the title and tip text by type and attaches the unpaired-device adapter. It then
     * restores the default card and makes the scan checkbox and spinner match the current
     * Bluetooth state.
     */
    private void initView() {
        if (mPrintType == PrintType.RECEIPT) {
            mTvTitle.setText("小票打印机");
            tvConnectTip.setText("已连接小票打印机");
        } else if (mPrintType == PrintType.LABEL) {
            mTvTitle.setText("标签打印机");
            tvConnectTip.setText("已连接标签打印机");
        }
        mRvUnbondedDeviceList.setLayoutManager(new FullyLinearLayoutManager(this));
        mRvUnbondedDeviceList.setAdapter(mUnbondedDeviceAdapter);
        mRvUnbondedDeviceList.setItemAnimator(new ScaleXAnimator());
        displayBondedDevices();
        mIvBack.setVisibility(View.VISIBLE);
        if (mPrintType == PrintType.RECEIPT) {
            mTvPrinter.setVisibility(View.VISIBLE);
        } else {
            mTvPrinter.setVisibility(View.GONE);
        }
        mTvPrinter.setText("打印模板");
        if (mManageDevicePresenter.isBluetoothEnabled()) {
            mCbScan.setChecked(true);
            mSpinKit.setVisibility(View.VISIBLE);
        } else {
            mCbScan.setChecked(false);
            mSpinKit.setVisibility(View.GONE);
        }
        mTvPrinter.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        this.finish();
    }

    /**
     * By the time this click handler runs, the CheckBox has already toggled itself, so isChecked
     * is the state the user asked for. While Bluetooth is off it is forced back to unchecked.
     */
    @OnClick(R.id.cb_scan)
    public void toggleScanState(View view) {
        Logger.e("togleScanState() -- start");
        boolean isCheck = mCbScan.isChecked();
        boolean isEnable = mManageDevicePresenter.isBluetoothEnabled();
        if (!isEnable) {
            mCbScan.setChecked(false);
        } else {
            if (isCheck) {
                startScanDevices();
                mCbScan.setChecked(true);
            } else {
                cancelScanDevices();
                mCbScan.setChecked(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ScanPrinterActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Both a plain denial and "never ask again" show the same dialog pointing to location
     * permission settings.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onPermissionDenied() {
        PermissionDialogUtils.locationPermissionSetDialog(this);
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void onNeverAsk() {
        PermissionDialogUtils.locationPermissionSetDialog(this);
    }

    /**
     * Registered actions must match the checks in mBroadcastReceiver. Removing ACTION_FOUND or
     * ACTION_BOND_STATE_CHANGED would stop the list and default card from updating.
     */
    private void registerBluetoothReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction("com.talbera.test");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * When Bluetooth is off, this asks to enable it instead of cancelling, and it leaves the
     * checkbox as it is.
     */
    private void cancelScanDevices() {
        if (!mManageDevicePresenter.isBluetoothEnabled()) {
            mManageDevicePresenter.enableBluetooth();
        } else {
            mCbScan.setChecked(false);
            mSpinKit.setVisibility(View.GONE);
            mManageDevicePresenter.cancelScanDevices();
        }
    }

    /**
     * Invoked by the generated dispatcher only once both location permissions are granted. Android
     * 6.0 and later require location permission to deliver discovery results.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    public void enableBluetoothOnTopSdk() {
        if (!mManageDevicePresenter.isBluetoothEnabled()) {
            mManageDevicePresenter.enableBluetooth();
        }
    }

    public void enableBluetooth() {
        if (!mManageDevicePresenter.isBluetoothEnabled()) {
            mManageDevicePresenter.enableBluetooth();
        }
    }

    /**
     * The permission check on Android 6.0 and later may show a dialog and return at once, so
     * discovery below is started without waiting for the grant. The list and its mirror are
     * cleared first, so only fresh results appear.
     */
    private void startScanDevices() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ScanPrinterActivityPermissionsDispatcher.enableBluetoothOnTopSdkWithCheck(this);
        } else {
            enableBluetooth();
        }
        mCbScan.setChecked(true);
        mSpinKit.setVisibility(View.VISIBLE);
        mNoneBondDeviceList.clear();
        mUnbondedDeviceAdapter.clear();
        mManageDevicePresenter.startScanDevices();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Opens the system prompt that asks the user to turn Bluetooth on. It is reached through the
     * IPrintView contract rather than directly from this class.
     */
    @Override
    public void configBluetooth() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        startActivity(intent);
    }

    @Override
    public void onOpenPrinterSuccess() {

    }

    @Override
    public void onOpenPrinterFailed(String message) {
        // Shows the presenter's failure message as a toast.
        showToastMessage(message, false);
    }

    @Override
    public void onClosePrinterFailed(String message) {

    }

    @Override
    public void onClosePrinterSuccess() {

    }

    @Override
    public void onPrinterSuccess() {

    }

    @Override
    public void onPrinterFailed(String message) {
        // Closes the receipt printer connection before reporting the failure message.
        mPrintPresenter.closePrinter();
        showToastMessage(message, false);
    }

    @Override
    public int getLogoResource() {
        return R.drawable.print_logo_black;
    }

    /**
     * Presenter callback that keeps the spinner in step with discovery, whether the scan was
     * started here or elsewhere.
     */
    @Override
    public void onScanStart() {
        mSpinKit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScanCancel() {
        mSpinKit.setVisibility(View.GONE);
    }

    /**
     * Shown when no print template is configured. Confirming dismisses the popup and opens
     * TemplateSettingActivity, while cancel or an outside tap only closes it.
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
                Intent intent = new Intent(ScanPrinterActivity.this, TemplateSettingActivity.class);
                startActivity(intent);
            }
        });
        popupWindow.setOnOutSideClick(true);
        if (!this.isFinishing()) {
            popupWindow.show();
        }
    }

    @OnClick(R.id.tv_printer)
    public void onGotoTemplate(View view) {
        Intent intent = new Intent(ScanPrinterActivity.this, TemplateSettingActivity.class);
        startActivity(intent);
    }

    private void showSheetCountDialog() {
        SheetCountPopupWindow popupWindow = new SheetCountPopupWindow(this);
        popupWindow.onCancelListener();
        popupWindow.setContent("打印机默认打印页数");
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        popupWindow.show();
    }
}
