/*
 * Event with a public BluetoothDevice field, null until the sender assigns it.
 */
package com.talbera.weipeilogistics.event;

import android.bluetooth.BluetoothDevice;

public class PrintEvent {
    public BluetoothDevice mDevice;
}
