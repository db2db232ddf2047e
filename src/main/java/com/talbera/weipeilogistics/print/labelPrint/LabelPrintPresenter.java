package com.talbera.weipeilogistics.print.labelPrint;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;
import com.jq.printer.jpl.Barcode;
import com.jq.printer.jpl.JPL;
import com.jq.printer.jpl.Page;
import com.jq.printer.jpl.Text;
import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.print.IPrintContract;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签打印: prints package labels for a print view on the label printer, a JQ printer in JPL page
 * mode, the way ReceiptPrintPresenter prints receipts. A sheet gets one label per package, each
 * showing the company, the article number (货号), the destination station, the receiver, the goods,
 * "package i/total", the sheet number as a Code 128 barcode and in text, and the creation time.
 * <p>
 * The printer is the device passed in, or the default label printer
 * (LogisticCache.getDefaultLabelPrinterAddress()) when none is passed. Jobs run on a print thread
 * and their outcomes reach the view on the main thread. When the printer cannot be opened, the
 * presenter watches for that printer to connect or be paired and then posts a PrintLabelEvent, so
 * that the screens send their label job again.
 */
public class LabelPrintPresenter implements IPrintContract.ILabelPrintPresenter {
    private static final int MESSAGE_FAIL = 1;
    private static final int MESSAGE_PRINT_SUCCESS = 2;
    /**
     * A job ended without telling the view (a job that does not report its result).
     */
    private static final int MESSAGE_PRINT_END = 3;
    /**
     * A request refused because a job of this presenter is still printing.
     */
    private static final int MESSAGE_BUSY = 4;
    private static final int MESSAGE_PRINTER_OPEN_FAILED = R.id.printer_open_failed;

    /**
     * 标签纸 72mm x 50mm at 8 dots a millimetre.
     */
    private static final int PAGE_WIDTH = 576;
    private static final int PAGE_HEIGHT = 400;
    private static final int TEST_PAGE_HEIGHT = 240;
    private static final int MARGIN_LEFT = 16;
    private static final int GPL_TIMEOUT = 1000;
    private static final String TEST_BARCODE = "17110609361469";

    /**
     * Static, so every presenter drives one link to the label printer. Each job holds its lock
     * from opening to the last label, so jobs of two screens print one after the other.
     */
    private static final JQPrinter mLabelPrinter = new JQPrinter(Printer_define.PRINTER_MODEL.JLP351);

    private IPrintContract.IPrintView mView;
    private Context mContext;
    private HandlerThread mPrintThread;
    private Handler mPrintHandler;
    private CompanyInfo mCompany;

    /**
     * Set when a job is posted and cleared by its outcome message; main thread only.
     */
    private boolean mIsStartPrint;
    /**
     * Address of the label printer that last failed to open, until it comes back; main thread
     * only.
     */
    private String mPendingAddress;
    private boolean mIsReceiverRegistered;

    public LabelPrintPresenter(IPrintContract.IPrintView view) {
        mView = view;
        initData();
        registerEvent();
    }

    private void initData() {
        mPrintThread = new HandlerThread(LabelPrintPresenter.class.getSimpleName());
        mPrintThread.start();
        mPrintHandler = new Handler(mPrintThread.getLooper());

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
     * Watches the Bluetooth devices, so that a label printer that failed to open is noticed when
     * it connects or is paired. Released by unRegisterEvent.
     */
    private void registerEvent() {
        mContext = mView != null ? mView.getContext() : null;
        if (mContext != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            mContext.registerReceiver(mPrinterStateReceiver, filter);
            mIsReceiverRegistered = true;
        }
    }

    private final BroadcastReceiver mPrinterStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null || mPendingAddress == null) {
                return;
            }
            String action = intent.getAction();
            boolean isAvailable = BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)
                    || (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)
                    && intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
                    == BluetoothDevice.BOND_BONDED);
            if (!isAvailable) {
                return;
            }
            // Checked after the other receivers of this broadcast have run, so a printer that the
            // printer screen has just made the default label printer counts.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPendingAddress != null && isLabelPrinter(device.getAddress())) {
                        Logger.e("LabelPrintPresenter -- label printer is back: " + device.getAddress());
                        mPendingAddress = null;
                        EventBus.getDefault().post(new PrintLabelEvent());
                    }
                }
            });
        }
    };

    private boolean isLabelPrinter(String address) {
        return address != null && (address.equalsIgnoreCase(mPendingAddress)
                || address.equalsIgnoreCase(LogisticCache.getDefaultLabelPrinterAddress()));
    }

    /**
     * Outcomes of the print thread, handled on the main thread. Every job ends with exactly one
     * of MESSAGE_FAIL, MESSAGE_PRINT_SUCCESS, MESSAGE_PRINT_END and MESSAGE_PRINTER_OPEN_FAILED,
     * which clears mIsStartPrint; arg1 is 1 when the view is to be told.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            boolean isNotify = msg.arg1 == 1;
            if (msg.what == MESSAGE_BUSY) {
                if (mView != null && isNotify) {
                    mView.onPrinterFailed((String) msg.obj);
                }
                return;
            }
            mIsStartPrint = false;
            if (msg.what == MESSAGE_PRINTER_OPEN_FAILED) {
                mPendingAddress = (String) msg.obj;
                if (mView != null) {
                    mView.onOpenPrinterFailed("标签打印机连接失败");
                }
            } else if (msg.what == MESSAGE_FAIL) {
                if (mView != null && isNotify) {
                    mView.onPrinterFailed((String) msg.obj);
                }
            } else if (msg.what == MESSAGE_PRINT_SUCCESS) {
                if (mView != null && isNotify) {
                    mView.onPrinterSuccess();
                }
            }
        }
    };

    private void sendMessage(int what, Object obj, boolean isNotify) {
        Message msg = mainHandler.obtainMessage(what, isNotify ? 1 : 0, 0, obj);
        mainHandler.sendMessage(msg);
    }

    private void sendOpenFailMessage(String address) {
        sendMessage(MESSAGE_PRINTER_OPEN_FAILED, address, true);
    }

    /**
     * Ends a job: success, or "打印失败"; the view hears of it only when isNotify.
     */
    private void sendResultMessage(boolean isPrintSuccess, boolean isNotify) {
        if (isPrintSuccess) {
            sendMessage(isNotify ? MESSAGE_PRINT_SUCCESS : MESSAGE_PRINT_END, null, isNotify);
        } else {
            sendMessage(MESSAGE_FAIL, "打印失败", isNotify);
        }
    }

    @Override
    public void postPrintLabel(BluetoothDevice device, TrackBillData deliverySheet, int labelCount,
                               String companyName, boolean isNotifyResult) {
        if (deliverySheet == null || labelCount <= 0) {
            Logger.e("postPrintLabel() -- no sheet or no label to print");
            return;
        }
        List<TrackBillData> sheets = new ArrayList<>();
        sheets.add(deliverySheet);
        postLabelJob(device, sheets, labelCount, 1, companyName, isNotifyResult);
    }

    @Override
    public void postPrintLabel(BluetoothDevice device, List<TrackBillData> dataList, int copies,
                               String companyName) {
        if (dataList == null || dataList.isEmpty() || copies <= 0) {
            Logger.e("postPrintLabel() -- no sheet to print");
            return;
        }
        // A copy, so the caller may change its list while the job waits.
        List<TrackBillData> sheets = new ArrayList<>(dataList);
        postLabelJob(device, sheets, 0, copies, companyName, true);
    }

    /**
     * labelCount 0 takes each sheet's own package count (at least one label a sheet).
     */
    private void postLabelJob(BluetoothDevice device, final List<TrackBillData> sheets, final int labelCount,
                              final int copies, final String companyName, final boolean isNotify) {
        final String address = getPrinterAddress(device);
        if (StringUtils.isEmpty(address)) {
            // No label printer chosen: nothing is printed and the view is not told.
            Logger.e("postPrintLabel() -- no label printer");
            return;
        }
        if (!startJob(isNotify)) {
            return;
        }
        boolean isPosted = mPrintHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mLabelPrinter) {
                    if (!openLabelPort(address)) {
                        sendOpenFailMessage(address);
                        return;
                    }
                    JPL jpl = mLabelPrinter.jpl;
                    jpl.intoGPL(GPL_TIMEOUT);
                    boolean isPrintSuccess = true;
                    for (TrackBillData sheet : sheets) {
                        if (sheet == null) {
                            continue;
                        }
                        int total = labelCount > 0 ? labelCount : Math.max(1, sheet.getQuantity());
                        for (int i = 1; i <= total && isPrintSuccess; i++) {
                            isPrintSuccess = printLabelPage(sheet, i, total, companyName, copies);
                        }
                        if (!isPrintSuccess) {
                            break;
                        }
                    }
                    jpl.exitGPL(GPL_TIMEOUT);
                    sendResultMessage(isPrintSuccess, isNotify);
                }
            }
        });
        if (!isPosted) {
            mIsStartPrint = false;
        }
    }

    @Override
    public void postPrintLabelTest(BluetoothDevice device) {
        final String address = getPrinterAddress(device);
        if (StringUtils.isEmpty(address)) {
            Logger.e("postPrintLabelTest() -- no label printer");
            return;
        }
        if (!startJob(true)) {
            return;
        }
        boolean isPosted = mPrintHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mLabelPrinter) {
                    if (!openLabelPort(address)) {
                        sendOpenFailMessage(address);
                        return;
                    }
                    JPL jpl = mLabelPrinter.jpl;
                    jpl.intoGPL(GPL_TIMEOUT);
                    boolean isPrintSuccess = printTestPage();
                    jpl.exitGPL(GPL_TIMEOUT);
                    sendResultMessage(isPrintSuccess, true);
                }
            }
        });
        if (!isPosted) {
            mIsStartPrint = false;
        }
    }

    /**
     * Marks a job as started; a request while one is printing is refused with "正在打印中".
     */
    private boolean startJob(boolean isNotify) {
        if (mIsStartPrint) {
            sendMessage(MESSAGE_BUSY, "正在打印中", isNotify);
            return false;
        }
        mIsStartPrint = true;
        return true;
    }

    /**
     * The device's address, or the default label printer's when no device is given.
     */
    private String getPrinterAddress(BluetoothDevice device) {
        if (device != null) {
            return device.getAddress();
        }
        return LogisticCache.getDefaultLabelPrinterAddress();
    }

    /**
     * Print thread, holding the printer lock. Drops any earlier link before connecting to this
     * address; labels need the printer's JPL page mode.
     */
    private boolean openLabelPort(String address) {
        mLabelPrinter.close();
        boolean isOpen = mLabelPrinter.open(address) && mLabelPrinter.wakeUp() && mLabelPrinter.getJPLsupport();
        if (!isOpen) {
            mLabelPrinter.close();
        }
        return isOpen;
    }

    /**
     * One label of a sheet, printed copies times. False as soon as a step fails; the page is then
     * not printed.
     */
    private boolean printLabelPage(TrackBillData sheet, int index, int total, String companyName, int copies) {
        JPL jpl = mLabelPrinter.jpl;
        if (!jpl.page.start(0, 0, PAGE_WIDTH, PAGE_HEIGHT, Page.PAGE_ROTATE.x0)) {
            return false;
        }
        int y = 8;
        // 公司名称
        if (!drawCenter(jpl, y, getCompanyName(companyName), 32, true)) {
            return false;
        }
        y += 40;
        if (!jpl.graphic.line(0, y, PAGE_WIDTH, y, 2)) {
            return false;
        }
        y += 8;
        // 货号
        if (!drawCenter(jpl, y, getArticleNumber(sheet), 48, true)) {
            return false;
        }
        y += 56;
        // 到站
        if (!drawLeft(jpl, MARGIN_LEFT, y, "到站：" + getDestination(sheet), 32, true)) {
            return false;
        }
        y += 40;
        if (!drawLeft(jpl, MARGIN_LEFT, y, "收货人：" + nullToEmpty(sheet.getReceiver()), 24, false)) {
            return false;
        }
        y += 32;
        if (!drawLeft(jpl, MARGIN_LEFT, y, "品名：" + nullToEmpty(sheet.getGoods()), 24, false)) {
            return false;
        }
        // 件数: this package of all packages
        if (!drawLeft(jpl, PAGE_WIDTH / 2 + 48, y, "件数：" + index + "/" + total, 24, true)) {
            return false;
        }
        y += 32;
        String sheetNo = sheet.getSheetNo();
        if (StringUtils.isNotEmpty(sheetNo)) {
            if (!jpl.barcode.code128(Printer_define.ALIGN.CENTER, 0, PAGE_WIDTH, y, 80, Barcode.BAR_UNIT.x2,
                    Barcode.BAR_ROTATE.ANGLE_0, sheetNo)) {
                return false;
            }
        }
        y += 88;
        if (!drawCenter(jpl, y, "运单号：" + nullToEmpty(sheetNo), 24, false)) {
            return false;
        }
        y += 32;
        if (!drawLeft(jpl, MARGIN_LEFT, y, "开单时间：" + nullToEmpty(sheet.getCreateAt()), 24, false)) {
            return false;
        }
        jpl.page.end();
        jpl.page.print(copies);
        return true;
    }

    private boolean printTestPage() {
        JPL jpl = mLabelPrinter.jpl;
        if (!jpl.page.start(0, 0, PAGE_WIDTH, TEST_PAGE_HEIGHT, Page.PAGE_ROTATE.x0)) {
            return false;
        }
        if (!drawCenter(jpl, 16, "欢迎使用物流系统", 32, true)) {
            return false;
        }
        if (!drawCenter(jpl, 60, "标签打印测试", 24, false)) {
            return false;
        }
        if (!jpl.barcode.code128(Printer_define.ALIGN.CENTER, 0, PAGE_WIDTH, 100, 80, Barcode.BAR_UNIT.x2,
                Barcode.BAR_ROTATE.ANGLE_0, TEST_BARCODE)) {
            return false;
        }
        if (!drawCenter(jpl, 190, TEST_BARCODE, 24, false)) {
            return false;
        }
        jpl.page.end();
        jpl.page.print(1);
        return true;
    }

    private boolean drawCenter(JPL jpl, int y, String text, int fontHeight, boolean bold) {
        return jpl.text.drawOut(Printer_define.ALIGN.CENTER, 0, PAGE_WIDTH, y, text, fontHeight, bold, false, false,
                false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    }

    private boolean drawLeft(JPL jpl, int x, int y, String text, int fontHeight, boolean bold) {
        return jpl.text.drawOut(x, y, text, fontHeight, bold, false, false, false, Text.TEXT_ENLARGE.x1,
                Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0);
    }

    /**
     * The name the caller gives, else the logged-in user's company, else empty.
     */
    private String getCompanyName(String companyName) {
        if (StringUtils.isNotEmpty(companyName)) {
            return companyName;
        }
        if (mCompany != null && mCompany.getName() != null) {
            return mCompany.getName();
        }
        return "";
    }

    /**
     * 货号: the sheet's article number, else its full abbreviation.
     */
    private String getArticleNumber(TrackBillData sheet) {
        if (StringUtils.isNotEmpty(sheet.getAbbreDesc())) {
            return sheet.getAbbreDesc();
        }
        return nullToEmpty(sheet.getFullAbbrec());
    }

    /**
     * The destination station's name, followed by the receiver's region in brackets when there
     * is one.
     */
    private String getDestination(TrackBillData sheet) {
        StringBuilder builder = new StringBuilder();
        TrackBillData.StationData stationData = sheet.getToStation();
        if (stationData != null) {
            StationInfo station = stationData.getStation();
            if (station != null && station.getName() != null) {
                builder.append(station.getName());
            }
        }
        if (StringUtils.isNotEmpty(sheet.getRegionName())) {
            builder.append("(").append(sheet.getRegionName()).append(")");
        }
        return builder.toString();
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Closes the link to the label printer once the label jobs already posted have printed.
     */
    @Override
    public void closeLabelPort() {
        boolean isPosted = mPrintHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mLabelPrinter) {
                    mLabelPrinter.close();
                }
            }
        });
        if (!isPosted) {
            synchronized (mLabelPrinter) {
                mLabelPrinter.close();
            }
        }
    }

    /**
     * Stops watching the Bluetooth devices and lets the print thread end after its queued jobs.
     */
    @Override
    public void unRegisterEvent() {
        if (mIsReceiverRegistered) {
            mIsReceiverRegistered = false;
            try {
                mContext.unregisterReceiver(mPrinterStateReceiver);
            } catch (IllegalArgumentException e) {
                Logger.e("unRegisterEvent() -- " + e);
            }
        }
        mPendingAddress = null;
        mPrintThread.quitSafely();
    }
}
