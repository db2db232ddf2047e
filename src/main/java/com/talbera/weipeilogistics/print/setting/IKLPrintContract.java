/*
 * Pairs a view contract that adds nothing to IPrintContract.IPrintView with a presenter contract
 * for opening a BluetoothDevice and connecting or disconnecting a service.
 */
package com.talbera.weipeilogistics.print.setting;

import android.bluetooth.BluetoothDevice;

import com.talbera.weipeilogistics.print.IPrintContract;

public interface IKLPrintContract {

    interface IPrintView extends IPrintContract.IPrintView {

    }

    interface IKLPrintPresenter {

        boolean openToReceiptDevice(BluetoothDevice device);

        void disconnectService();
        // 连接蓝牙服务
        void connectService();

    }
}
