/*
 * Handles Bluetooth pairing-request broadcasts for devices that are not yet bonded. It calls
 * ClsUtils helpers in a fixed order with the PIN held in mStrPwd, logs each result, and then shows
 * a toast with the device name. An exception from any helper is printed and reported with a short
 * error toast instead.
 */
package com.talbera.weipeilogistics.print;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talbera.weipeilogistics.utils.ClsUtils;
import com.talbera.weipeilogistics.utils.Logger;

/**
 * 蓝牙配对广播
 */
public class PairingRequestReceiver extends BroadcastReceiver {

    /**
     * PIN passed to ClsUtils.setPin for every pairing request this receiver handles.
     */
    private String mStrPwd = "0000";

    final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.e("onReceive() -- start");
        // Every other action is ignored, so the receiver does nothing unless the intent carries
        // the pairing-request action string.
        if (ACTION_PAIRING_REQUEST.equals(intent.getAction())) {
            BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // A device that is already bonded is skipped, so no pairing helper runs and no toast
            // is shown.
            if (btDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                try {
                    // The order is set PIN, create bond, set pairing confirmation to true, then
                    // cancel pairing user input. Only the three boolean results are logged, and a
                    // false result does not stop the later steps.
                    boolean isPin = ClsUtils.setPin(btDevice.getClass(), btDevice, mStrPwd);
                    Logger.e("onReceive() -- isPin is " + isPin);
                    boolean isBond = ClsUtils.createBond(btDevice.getClass(), btDevice);
                    Logger.e("onReceive() -- isBond is " + isBond);
                    ClsUtils.setParingConfirmation(btDevice.getClass(), btDevice, true);
                    boolean isCancelPairing = ClsUtils.cancelPairingUserInput(btDevice.getClass(), btDevice);
                    Logger.e("onReceive() -- isCancelPairing is " + isCancelPairing);
                    Toast.makeText(context, "配对信息" + btDevice.getName(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "请求连接错误...", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
