/*
 * BaseEvent subtype with a public BluetoothDevice field, null until assigned.
 */
package com.talbera.weipeilogistics.event;

import android.bluetooth.BluetoothDevice;

public class UnbindEvent extends BaseEvent{
    public BluetoothDevice mDevice;
}
