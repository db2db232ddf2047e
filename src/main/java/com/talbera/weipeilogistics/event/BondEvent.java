/*
 * Event with a public BluetoothDevice field, set after construction.
 */
package com.talbera.weipeilogistics.event;

import android.bluetooth.BluetoothDevice;

public class BondEvent extends BaseEvent {
    public BluetoothDevice device;
}
