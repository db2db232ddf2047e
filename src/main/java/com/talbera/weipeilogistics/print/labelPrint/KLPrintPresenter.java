/*
 * Manages Bluetooth receipt printing through a bound GpService. The constructor caches the default
 * Bluetooth adapter, starts a background HandlerThread with its own handler, and reads the company
 * from the cached user. A BluetoothDevice is turned into KLPrintParameters, either reused by
 * device address or created with a new print id. When the service is bound, the printer's
 * connection status for that id is queried from it. Results reach the view through mainHandler,
 * which clears the printing flag before calling the view.
 */
package com.talbera.weipeilogistics.print.labelPrint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.gprinter.aidl.GpService;
import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.print.IPrintContract;
import com.talbera.weipeilogistics.print.recepitPrint.ReceiptPrintPresenter;
import com.talbera.weipeilogistics.print.setting.IKLPrintContract;
import com.talbera.weipeilogistics.print.setting.PrintCornersInfo;
import com.talbera.weipeilogistics.print.setting.PrintType;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.HashMap;
import java.util.List;

public class KLPrintPresenter implements IKLPrintContract.IKLPrintPresenter {
    private BluetoothAdapter mAdapter;
    private Handler mAsyncHandler;
    private HandlerThread mAsyncThread;
    private static final int MESSAGE_FAIL = 1;
    /**
     * The what code for open failures comes from a generated resource id rather than a small
     * constant; mainHandler matches it by equality like the other two codes.
     */
    private static final int MESSAGE_PRINTER_OPEN_FAILED = R.id.printer_open_failed;
    private static final int MESSAGE_PRINT_SUCCESS = 2;

    // 判断是否正在操作打印机
    private boolean mIsStartPrint;
    private IMessageView mMessageView;
    private IPrintContract.IPrintView mView;
    private CompanyInfo mCompany;
    /**
     * Static, so print ids keep counting across every presenter instance in the process;
     * constructPrintParameters hands out the current value and then increments it, e.g. ids 0 and
     * 1 for the first two new device addresses.
     */
    private static int index = 0;
    private TrackBillData sheet;
    private COMMAND_TYPE currentCommand;

    /**
     * Set when the service binding connects and cleared on disconnect; status queries are skipped
     * while it is null.
     */
    private GpService mGpService = null;
    private PrinterServiceConnection connection = null;
    private final int REQUEST_PRINT_RECEIPT_TEST = 10;
    private BroadcastReceiver mConnectStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };


    /**
     * The view is stored first because the message handler and disconnectService both reach it
     * through mView.
     */
    public KLPrintPresenter(IPrintContract.IPrintView view) {
        mView = view;
        initData();
        connectService();
        registerConnectBroadcast();
    }

    private void initData() {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        HandlerThread asyncThread = new HandlerThread(ReceiptPrintPresenter.class.getSimpleName());
        mAsyncThread = asyncThread;
        // The thread must be started before its looper is requested, since getLooper returns null
        // for a thread that is not alive.
        asyncThread.start();
        mAsyncHandler = new Handler(asyncThread.getLooper());
        // mCompany stays null when no user is cached or the user has no company detail.
        UserInfo user = LogisticCache.getUserInfo();
        if (user != null) {
            UserInfo.CompanyDetail companyDetail = user.getCompany();
            if (companyDetail != null) {
                mCompany = companyDetail.getCompany();
            }
        }
    }

    private void registerConnectBroadcast() {
    }


    class PrinterServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.e("onServiceConnected()-- start");
            // Wraps the binder as the GpService proxy; from here on openToReceiptDevice can query
            // printer status.
            mGpService = GpService.Stub.asInterface(service);
        }
    }

    @Override
    public void connectService() {
    }

    @Override
    public void disconnectService() {
        // Unbinds only when a connection object exists, then quits the background looper so its
        // thread ends; anything posted to mAsyncHandler afterwards is not delivered.
        if (connection != null) {
            mView.getContext().unbindService(connection);
        }
        if (mAsyncThread != null) {
            mAsyncThread.quit();
        }
    }

    @Override
    public boolean openToReceiptDevice(BluetoothDevice device) {
        Logger.e("openToReceiptDevice() -- addressToPrinterIdMap is " + addressToPrintIdMap);
        Logger.e("openToReceiptDevice() -- printerIdToDeviceMap is " + printIdToParametersMap);
        boolean status;
        if (device == null) {
            status = false;
        } else {
            KLPrintParameters receiptParameters = null;
            // Looking up by address first keeps one print id per printer; only an unknown address,
            // or an id without stored parameters, leads to new parameters. A null device yields
            // false without posting any message.
            Integer id = addressToPrintIdMap.get(device.getAddress());
            if (id != null) {
                receiptParameters = printIdToParametersMap.get(id);
            }
            if (receiptParameters == null) {
                receiptParameters = constructPrintParameters(device, PrintType.RECEIPT);
            }
            status = openToReceiptDevice(receiptParameters);
        }
        return status;
    }

    private void sendFailMessage(String error) {
        Message msg = mainHandler.obtainMessage();
        msg.what = MESSAGE_FAIL;
        msg.obj = error;
        mainHandler.sendMessage(msg);
    }

    private void sendOpenFailMessage() {
        Message msg = mainHandler.obtainMessage();
        msg.what = MESSAGE_PRINTER_OPEN_FAILED;
        mainHandler.sendMessage(msg);
    }

    private void sendPrintSuccessMessage() {
        Message msg = mainHandler.obtainMessage();
        msg.what = MESSAGE_PRINT_SUCCESS;
        mainHandler.sendMessage(msg);
    }


    private boolean openToReceiptDevice(KLPrintParameters printParameters) {
        boolean success = false;
        // A null parameter object posts the open-failed message to the view.
        if (printParameters == null) {
            sendOpenFailMessage();
        } else {
            // Stays -1 when the service is unbound or the remote call throws RemoteException.
            int state = -1;
            try {
                if (mGpService != null) {
                    state = mGpService.getPrinterConnectStatus(printParameters.getPrintId());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            Logger.e("openToReceiptDevice() -- status is " + state);
        }
        return success;
    }

    public void postReceiptPrint(BluetoothDevice device, TrackBillData sheet, int pageCount,
                                 String companyName, List<PrintCornersInfo> cornersList) {
        openToReceiptDevice(device);
    }

    /**
     * Records the new parameters in both maps so a later lookup by address, then by id, finds
     * them; e.g. with index at 3, a new address gets print id 3 and index becomes 4.
     */
    private KLPrintParameters constructPrintParameters(BluetoothDevice device, PrintType printType) {
        KLPrintParameters parameters = null;
        if (device != null) {
            parameters = new KLPrintParameters();
            parameters.setDeviceAddress(device.getAddress());
            parameters.setPrintId(index);
            index++;
            parameters.setPrintType(printType);

            addressToPrintIdMap.put(device.getAddress(), parameters.getPrintId());
            printIdToParametersMap.put(parameters.getPrintId(), parameters);

        }
        return parameters;
    }

    /**
     * Keyed by the Bluetooth device address string; used together with printIdToParametersMap to
     * go from device to parameters.
     */
    private final HashMap<String, Integer> addressToPrintIdMap = new HashMap<>();
    private final HashMap<Integer, KLPrintParameters> printIdToParametersMap = new HashMap<>();

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * constructing the presenter and view callbacks run there. Each handled code resets
     * mIsStartPrint before notifying the view; when mView is null the message is dropped and the
     * flag is left unchanged.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_FAIL) {
                if (mView != null) {
                    mIsStartPrint = false;
                    String errorString = (String) msg.obj;
                    mView.onPrinterFailed(errorString);
                }
            } else if (msg.what == MESSAGE_PRINTER_OPEN_FAILED) {
                if (mView != null) {
                    mIsStartPrint = false;
                    String errorString = (String) msg.obj;
                    // sendOpenFailMessage attaches no obj, so the view always receives an empty
                    // string here.
                    mView.onOpenPrinterFailed("");
                }
            } else if (msg.what == MESSAGE_PRINT_SUCCESS) {
                if (mView != null) {
                    mIsStartPrint = false;
                    mView.onPrinterSuccess();
                }
            }
        }
    };

    private enum COMMAND_TYPE {
        PRINT_TEST,
        PRINT_RECEIPT,
        PRINT_LABEL
    }
}
