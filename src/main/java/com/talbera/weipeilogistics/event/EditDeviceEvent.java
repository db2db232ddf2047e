/*
 * Event with a public BluetoothDevice field, set by the sender after construction.
 */
package com.talbera.weipeilogistics.event;

import android.bluetooth.BluetoothDevice;

public class EditDeviceEvent extends BaseEvent {
    public BluetoothDevice mDevice;
}
