package com.talbera.weipeilogistics.print.recepitPrint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;
import com.jq.printer.esc.ESC;
import com.jq.printer.jpl.JPL;
import com.jq.printer.jpl.Page;
import com.jq.printer.jpl.Text;
import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.print.IPrintContract;
import com.talbera.weipeilogistics.utils.LogisticCache;

/**
 * Drives the shared receipt printer for a print view. Outcomes reach the view through mainHandler,
 * and mPrintHandler's thread is available for printer work.
 */
public class ReceiptPrintPresenter implements IPrintContract.IReceiptPrintPresenter {
    private static final int LOGO_WIDTH = 120;
    private static final int LOGO_HEIGHT = 136;
    private static final int MESSAGE_FAIL = 1;
    private static final int MESSAGE_PRINT_SUCCESS = 2;
    /**
     * Must differ from MESSAGE_FAIL and MESSAGE_PRINT_SUCCESS, because mainHandler tells outcomes
     * apart only by msg.what.
     */
    private static final int MESSAGE_PRINTER_OPEN_FAILED = R.id.printer_open_failed;
    private static final String[] TITLE_ARRAY = {"发货联", "收货联", "配送联"};
    /**
     * Static, so every presenter shares one connection: opening from one instance closes the link
     * another instance opened.
     */
    private static final JQPrinter mReceiptPrinter = new JQPrinter(Printer_define.PRINTER_MODEL.JLP351);
    private static final JQPrinter mLabelPrinter = new JQPrinter(Printer_define.PRINTER_MODEL.JLP351);
    public static final String MODEL_1 = "JLP352";
    public static final String MODEL_2 = "JLP351";
    private IPrintContract.IPrintView mView;
    private BluetoothAdapter mAdapter;

    private Handler mPrintHandler;
    private HandlerThread mAsyncThread;
    private IMessageView mMessageView;
    private boolean mIsStartPrint;
    private byte[] mLogoData;
    private int mLogoHeight;
    private int mLogoWidth;
    private Handler mMainHandler = new Handler();


    public ReceiptPrintPresenter(IPrintContract.IPrintView printView) {
        mView = printView;
        initData();
    }

    private void initData() {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        HandlerThread thread = new HandlerThread(ReceiptPrintPresenter.class.getSimpleName());
        thread.start();
        // getLooper() is called only after start(), because the thread has no looper before it
        // runs.
        mPrintHandler = new Handler(thread.getLooper());

        // mCompany stays null when no user or company is cached.
        UserInfo userInfo = LogisticCache.getUserInfo();
        if (userInfo != null) {
            UserInfo.CompanyDetail company = userInfo.getCompany();
            if (company != null) {
                mCompany = company.getCompany();
            }
        }
    }

    /**
     * 通知activity打印状态信息
     *
     */
    @Override
    public void setMessageView(IMessageView messageView) {
        mMessageView = messageView;
    }

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the presenter must be
     * created on a thread that has one, normally the main thread.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == MESSAGE_FAIL) {
                if (mView != null) {
                    // Each outcome clears mIsStartPrint so that a new print can begin.
                    mIsStartPrint = false;
                    String obj = (String) msg.obj;
                    mView.onPrinterFailed( obj );
                }
            } else if (msg.what == MESSAGE_PRINTER_OPEN_FAILED) {
                if (mView != null) {
                    mIsStartPrint = false;
                    String obj = (String) msg.obj;
                    // Open failures carry no text, so the view always receives an empty string.
                    mView.onOpenPrinterFailed( "");
                }
            } else if (msg.what == MESSAGE_PRINT_SUCCESS) {
                if (mView != null) {
                    mIsStartPrint = false;
                    mView.onPrinterSuccess();
                }
            }
        }

    };
    private CompanyInfo mCompany;


    /**
     * 给提示界面返回值
     *
     */
    private void sendFailMessage(String message) {
        android.os.Message msg = mainHandler.obtainMessage();
        msg.what = MESSAGE_FAIL;
        msg.obj = message;
        mainHandler.sendMessage(msg);
    }

    private void sendOpenFailMessage() {
        android.os.Message msg = mainHandler.obtainMessage();
        msg.what = MESSAGE_PRINTER_OPEN_FAILED;
        mainHandler.sendMessage(msg);
    }

    private void sendPrintSuccessMessage() {
        android.os.Message msg = mainHandler.obtainMessage();
        msg.what = MESSAGE_PRINT_SUCCESS;
        mainHandler.sendMessage(msg);
    }

    @Override
    public boolean openToPrint(BluetoothDevice device, JQPrinter printer) {
        boolean openSuccess;
        if (mReceiptPrinter == null) {
            sendOpenFailMessage();
            openSuccess = false;
        } else if (device != null) {
            // Drops any earlier connection before connecting to the new address.
            mReceiptPrinter.close();
            openSuccess = mReceiptPrinter.open(device.getAddress());
            if (openSuccess) {
                openSuccess = mReceiptPrinter.wakeUp();
                if (openSuccess) {
                    // JPL support is required because startPrintTest draws through JPL page
                    // commands.
                    if (mReceiptPrinter.getJPLsupport()) {
                        openSuccess = true;
                    } else {
                        sendOpenFailMessage();
                        openSuccess = false;
                    }
                } else {
                    sendOpenFailMessage();
                }
            } else {
                sendOpenFailMessage();
            }
        } else {
            // A null device returns false without notifying the view.
            openSuccess = false;
        }
        return openSuccess;
    }


    private boolean startPrintTestByEsc() {
        boolean printResult = false;
        if (!mReceiptPrinter.esc.init()) {
            sendFailMessage("打印失败");
            return printResult;
        }

        ESC esc = mReceiptPrinter.esc;
        // Only the second drawOut result is checked.
        esc.text.drawOut("------------------------------------------");
        if (!esc.text.drawOut("测试测试测试测试"))
        {
            sendFailMessage("打印失败");
            return printResult;
        }
        esc.feedLines(2);
        esc.text.drawOut("测试修理厂");
        esc.feedLines(2);
        esc.barcode.init();
        esc.barcode.code128_auto_drawOut(Printer_define.ALIGN.CENTER, ESC.BAR_UNIT.x2, 0, null, null, "17110609361469");
        esc.feedLines(5);

        esc.text.drawOut("|\n" +
                "|\n" +
                "|\n" );

        // Sends the buffered commands. The barcode, feed and flush results are not checked, so
        // true means only that init and the checked text succeeded.
        esc.flushBuffer();

        printResult = true;

        return printResult;
    }

    public boolean startPrintTest() {
        boolean printResult = false;
        int printCopies = 1;
        int pageWidth = 576;
        int pageHeight = 1088;

        mReceiptPrinter.jpl.intoGPL(1000);

        JPL jpl = mReceiptPrinter.jpl;

        // Each failed step reports "打印失败" and returns false.
        if (!jpl.page.start(0, 0, pageWidth, pageHeight, Page.PAGE_ROTATE.x0)) {
            sendFailMessage("打印失败");
            return printResult;
        }

        if (!jpl.text.drawOut(150, 20, "欢迎使用物流系统", 30, true, false, false, false, Text.TEXT_ENLARGE.x1,
                Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
            sendFailMessage("打印失败");
            return printResult;
        }

        jpl.page.end();
        jpl.page.print(printCopies);
        // Leaves page mode entered by intoGPL above.
        jpl.exitGPL(1000);
        printResult = true;
        return printResult;
    }

}
