package com.talbera.weipeilogistics.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talbera.weipeilogistics.utils.ClsUtils;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Manages the phone's Bluetooth for the printer screens: switching it on, the paired (bonded)
 * devices, discovery, pairing and unpairing, and the default receipt and label printers.
 * <p>
 * Discovery is reported to the view: onScanStart when it starts, onScanCancel when it is cancelled
 * or finishes by itself. The devices a scan finds are broadcast by the platform as
 * BluetoothDevice.ACTION_FOUND, which the scan screen receives itself; so do the results of
 * pairing and unpairing (ACTION_BOND_STATE_CHANGED).
 * <p>
 * Without Bluetooth hardware (no default adapter) every query answers "nothing" and every action
 * reports failure.
 */
public class ManageDevicePresenter implements IPrintContract.IManageDevicePresenter {

    private static final String KEY_RECEIPT_DEVICE_ADDRESS = "device_address";
    private static final String KEY_LABEL_DEVICE_ADDRESS = "label_device_address";

    /**
     * Model names of the JQ receipt printers the app prints to (see ReceiptPrintPresenter).
     */
    private static final String PRINTER_NAME_PREFIX = "JLP";

    private IPrintContract.IPrintView mView;
    private BluetoothAdapter mAdapter;
    private Context mReceiverContext;
    private boolean mIsEnableRequested;

    /**
     * Reports the end of a discovery that ran its course to the view.
     */
    private final BroadcastReceiver mDiscoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.e("ManageDevicePresenter.onReceive() -- action is " + action);
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // The end of a discovery that was restarted meanwhile is not the end of the scan.
                if (mAdapter != null && mAdapter.isDiscovering()) {
                    return;
                }
                unregisterDiscoveryReceiver();
                if (mView != null) {
                    mView.onScanCancel();
                }
            }
        }
    };

    public ManageDevicePresenter(IPrintContract.IPrintView view) {
        mView = view;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public boolean isBluetoothEnabled() {
        return mAdapter != null && mAdapter.isEnabled();
    }

    /**
     * Switches Bluetooth on. Where the platform refuses to do so without the user, the view is
     * asked once to let the user switch it on (configBluetooth); the screens call this again
     * whenever they regain focus, so asking every time would not let a user say no.
     */
    @Override
    public void enableBluetooth() {
        if (mAdapter == null || mAdapter.isEnabled()) {
            return;
        }
        boolean isEnabling = false;
        try {
            isEnabling = mAdapter.enable();
        } catch (SecurityException e) {
            Logger.e("enableBluetooth() -- " + e.getMessage());
        }
        Logger.e("enableBluetooth() -- isEnabling is " + isEnabling);
        if (!isEnabling && !mIsEnableRequested && mView != null) {
            mIsEnableRequested = true;
            mView.configBluetooth();
        }
    }

    /**
     * Starts a new discovery (one already running is restarted). Found devices arrive as
     * ACTION_FOUND broadcasts.
     */
    @Override
    public void startScanDevices() {
        if (!isBluetoothEnabled()) {
            return;
        }
        if (mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }
        registerDiscoveryReceiver();
        boolean isStarted = mAdapter.startDiscovery();
        Logger.e("startScanDevices() -- isStarted is " + isStarted);
        if (isStarted) {
            if (mView != null) {
                mView.onScanStart();
            }
        } else {
            unregisterDiscoveryReceiver();
            if (mView != null) {
                mView.onScanCancel();
            }
        }
    }

    @Override
    public void cancelScanDevices() {
        unregisterDiscoveryReceiver();
        if (mAdapter != null && mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }
        if (mView != null) {
            mView.onScanCancel();
        }
    }

    /**
     * Starts pairing with the device; discovery is stopped first, as pairing during a scan is slow
     * and may fail. True when pairing has started; the outcome arrives as ACTION_BOND_STATE_CHANGED.
     */
    @Override
    public boolean bindDevice(BluetoothDevice device) {
        if (device == null || mAdapter == null) {
            return false;
        }
        if (mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }
        try {
            return ClsUtils.createBond(device.getClass(), device);
        } catch (Exception e) {
            Logger.e("bindDevice() -- " + e);
            return false;
        }
    }

    /**
     * Removes the pairing with the device. True when the platform accepted it; the outcome arrives
     * as ACTION_BOND_STATE_CHANGED with BOND_NONE.
     */
    @Override
    public boolean unbindDevice(BluetoothDevice device) {
        if (device == null || mAdapter == null) {
            return false;
        }
        try {
            return ClsUtils.removeBond(device.getClass(), device);
        } catch (Exception e) {
            Logger.e("unbindDevice() -- " + e);
            return false;
        }
    }

    /**
     * The paired device with this address (letter case ignored), or null when no paired device
     * has it.
     */
    @Override
    public BluetoothDevice findDeviceByAddress(String address) {
        if (StringUtils.isEmpty(address)) {
            return null;
        }
        for (BluetoothDevice device : getBondedDevices()) {
            if (address.equalsIgnoreCase(device.getAddress())) {
                return device;
            }
        }
        return null;
    }

    /**
     * Every paired device; empty without Bluetooth or while it is off.
     */
    @Override
    public List<BluetoothDevice> getBondedDevices() {
        List<BluetoothDevice> devices = new ArrayList<>();
        if (mAdapter == null) {
            return devices;
        }
        Set<BluetoothDevice> bondedDevices = null;
        try {
            bondedDevices = mAdapter.getBondedDevices();
        } catch (SecurityException e) {
            Logger.e("getBondedDevices() -- " + e.getMessage());
        }
        if (bondedDevices != null) {
            devices.addAll(bondedDevices);
        }
        return devices;
    }

    /**
     * Whether the device is a printer: its Bluetooth class is of the imaging kind (printers,
     * scanners, cameras), or it names itself as one of the JQ printer models.
     */
    @Override
    public boolean isTargetDevice(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        BluetoothClass bluetoothClass = device.getBluetoothClass();
        if (bluetoothClass != null
                && bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
            return true;
        }
        String name = device.getName();
        return name != null && name.toUpperCase().startsWith(PRINTER_NAME_PREFIX);
    }

    /**
     * Makes the device the default receipt printer, in the cache and in the preference
     * "device_address" that the next start reads; null clears it.
     */
    @Override
    public void saveDeviceInfoToPreference(BluetoothDevice device) {
        String address = device != null ? device.getAddress() : null;
        LogisticCache.setDefaultReceiptDevice(device);
        LogisticCache.setDefaultReceiptPrinterAddress(address);
        Preference.put(KEY_RECEIPT_DEVICE_ADDRESS, address != null ? address : StringUtils.EMPTY);
    }

    /**
     * The same for the default label printer, under "label_device_address".
     */
    @Override
    public void saveLabelDeviceInfoToPreference(BluetoothDevice device) {
        String address = device != null ? device.getAddress() : null;
        LogisticCache.setDefaultLabelPrinterDevice(device);
        LogisticCache.setDefaultLabelPrinterAddress(address);
        Preference.put(KEY_LABEL_DEVICE_ADDRESS, address != null ? address : StringUtils.EMPTY);
    }

    private void registerDiscoveryReceiver() {
        if (mReceiverContext != null || mView == null || mView.getContext() == null) {
            return;
        }
        mReceiverContext = mView.getContext();
        mReceiverContext.registerReceiver(mDiscoveryReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    }

    private void unregisterDiscoveryReceiver() {
        if (mReceiverContext == null) {
            return;
        }
        try {
            mReceiverContext.unregisterReceiver(mDiscoveryReceiver);
        } catch (IllegalArgumentException e) {
            Logger.e("unregisterDiscoveryReceiver() -- " + e.getMessage());
        }
        mReceiverContext = null;
    }
}
