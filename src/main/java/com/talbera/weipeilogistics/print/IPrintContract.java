package com.talbera.weipeilogistics.print;

import android.bluetooth.BluetoothDevice;

import com.jq.printer.JQPrinter;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.print.setting.PrintReceiptPageSetting;

import java.util.List;

/**
 * Pairs every screen that prints with the printer presenters: the receipt printer, the label
 * printer and the Bluetooth device manager. Printer outcomes reach the view on the main thread.
 */
public interface IPrintContract {

    interface IPrintView extends IBaseView, IMessageView {

        /**
         * Asks the user to switch Bluetooth on.
         */
        void configBluetooth();

        void onOpenPrinterSuccess();

        void onOpenPrinterFailed(String message);

        void onClosePrinterSuccess();

        void onClosePrinterFailed(String message);

        void onPrinterSuccess();

        void onPrinterFailed(String message);

        /**
         * The drawable printed as logo when the company has none.
         */
        int getLogoResource();

        void onScanStart();

        void onScanCancel();

        /**
         * No receipt template (printer type) is chosen yet.
         */
        void onNoteTemplateConfig();
    }

    interface IReceiptPrintPresenter extends IBasePresenter {

        void setMessageView(IMessageView messageView);

        boolean openToPrint(BluetoothDevice device, JQPrinter printer);

        void postPrintTest(BluetoothDevice device);

        // 打印一张运单，每个设置打印一联
        void postPrint(BluetoothDevice device, TrackBillData deliverySheet, String companyName,
                       List<PrintReceiptPageSetting> receiptPageSettings);

        // 批量打印运单
        void postPrint(BluetoothDevice device, List<TrackBillData> dataList, String companyName,
                       List<PrintReceiptPageSetting> receiptPageSettings);

        boolean startPrintSimpleLineByESC(TrackBillData deliverySheet, String carierCompanyName,
                                          PrintReceiptPageSetting printReceiptPageSetting, int totalPage);

        boolean startPrintByJPL(TrackBillData deliverySheet, String companyName,
                                PrintReceiptPageSetting printReceiptPageSetting, int totalPageCount);

        boolean startPrintBlank();

        void closePrinter();

        void loadLogo();
    }

    interface ILabelPrintPresenter extends IBasePresenter {

        /**
         * Prints labelCount labels for one sheet, one per package, numbered 1/labelCount ... on the
         * device, or on the default label printer when the device is null. A failure to open the
         * printer always reaches the view; success and print failures only when isNotifyResult.
         */
        void postPrintLabel(BluetoothDevice device, TrackBillData deliverySheet, int labelCount,
                            String companyName, boolean isNotifyResult);

        /**
         * Prints the labels of every sheet of the list, one per package of each sheet, each label
         * copies times.
         */
        void postPrintLabel(BluetoothDevice device, List<TrackBillData> dataList, int copies,
                            String companyName);

        void postPrintLabelTest(BluetoothDevice device);

        void closeLabelPort();

        /**
         * Releases what the presenter registered; called when its screen is destroyed.
         */
        void unRegisterEvent();
    }

    interface IManageDevicePresenter extends IBasePresenter {

        boolean isBluetoothEnabled();

        void enableBluetooth();

        void startScanDevices();

        void cancelScanDevices();

        boolean bindDevice(BluetoothDevice device);

        boolean unbindDevice(BluetoothDevice device);

        BluetoothDevice findDeviceByAddress(String address);

        List<BluetoothDevice> getBondedDevices();

        boolean isTargetDevice(BluetoothDevice device);

        void saveDeviceInfoToPreference(BluetoothDevice device);

        void saveLabelDeviceInfoToPreference(BluetoothDevice device);
    }
}
