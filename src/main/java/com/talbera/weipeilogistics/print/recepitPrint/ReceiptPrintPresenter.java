/*
 * Prints delivery receipts for TrackBillData sheets on a Bluetooth printer. The layout comes from
 * the cached default PrinterType: JPL page mode, or one of three ESC line layouts. The posting
 * methods queue work on a background HandlerThread. There, openToPrint connects the shared static
 * printer, startPrintBlank feeds once, and one print method runs per page setting, with a pause
 * between pages. A failing print step calls sendFailMessage and stops that page, and outcomes
 * travel back through mainHandler, which clears mIsStartPrint and calls the view. Header,
 * agreement and logo data come from LogisticCache, and loadLogo hops between the print thread and
 * mMainHandler to fill the logo fields.
 */
package com.talbera.weipeilogistics.print.recepitPrint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;
import com.jq.printer.Printer_define.ALIGN;
import com.jq.printer.esc.ESC;
import com.jq.printer.esc.ESC.BAR_TEXT_POS;
import com.jq.printer.esc.ESC.BAR_UNIT;
import com.jq.printer.esc.ESC.FONT_HEIGHT;
import com.jq.printer.esc.ESC.TEXT_ENLARGE;
import com.jq.printer.esc.Graphic;
import com.jq.printer.jpl.Barcode;
import com.jq.printer.jpl.JPL;
import com.jq.printer.jpl.Page;
import com.jq.printer.jpl.Text;
import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.TrackBillData.StationData;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.print.IPrintContract;
import com.talbera.weipeilogistics.print.setting.PrintReceiptPageSetting;
import com.talbera.weipeilogistics.print.setting.PrinterType;
import com.talbera.weipeilogistics.utils.FileLog;
import com.talbera.weipeilogistics.utils.ImageUtils;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;
import com.talbera.weipeilogistics.utils.QinniuUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Drives the shared receipt printer for a print view. Outcomes reach the view through mainHandler,
 * and mPrintHandler's thread is available for printer work.
 * <p>
 * 收件打印功能模块主类
 */
public class ReceiptPrintPresenter implements IPrintContract.IReceiptPrintPresenter {
    /**
     * Target logo size in dots. loadLogo passes both values to
     * QinniuUtils.generateTargetSizeImage, so the URL Glide loads asks for a 120 by 136 image.
     */
    private static final int LOGO_WIDTH = 120;
    private static final int LOGO_HEIGHT = 136;
    /**
     * Message codes that mainHandler dispatches on. Failure and success are small ints, while
     * open-failed reuses a resource id. All three must stay distinct, or one outcome would reach
     * the view as another.
     */
    private static final int MESSAGE_FAIL = 1;
    private static final int MESSAGE_PRINT_SUCCESS = 2;
    private static final int MESSAGE_PRINTER_OPEN_FAILED = R.id.printer_open_failed;
    private static final String[] TITLE_ARRAY = {"发货联", "收货联", "配送联"};
    /**
     * Static, so every presenter shares one connection: opening from one instance closes the link
     * another instance opened.
     * <p>
     * One static printer of model JLP351 serves every instance of this presenter. Every call
     * therefore shares the same ESC object and its text state.
     * <p>
     * One printer object is shared by every presenter instance, so all receipts write through the
     * same ESC buffer.
     * <p>
     * One static printer object for the JLP351 model is shared by every presenter instance and by
     * both print methods, so its esc and jpl state carries over from one call to the next.
     * <p>
     * Static, so every presenter instance drives the same printer object.
     * <p>
     * Both printers are static, so every presenter instance shares them. closePrinter() on one
     * instance closes them for all. All print jobs here open mReceiptPrinter.
     */
    private static final JQPrinter mReceiptPrinter = new JQPrinter(Printer_define.PRINTER_MODEL.JLP351);
    /**
     * A second printer object of the same model. closePrinter closes it together with
     * mReceiptPrinter, and every print path in this class opens mReceiptPrinter.
     */
    private static final JQPrinter mLabelPrinter = new JQPrinter(Printer_define.PRINTER_MODEL.JLP351);
    public static final String MODEL_1 = "JLP352";
    public static final String MODEL_2 = "JLP351";
    private IPrintContract.IPrintView mView;
    /**
     * Filled in initData from BluetoothAdapter.getDefaultAdapter(), which returns null on a device
     * that has no Bluetooth.
     */
    private BluetoothAdapter mAdapter;

    /**
     * Bound to the looper of the HandlerThread started in initData. Each Runnable posted here runs
     * after the previous one has finished, on that single thread. A second print job or a device
     * save therefore queues behind a running job instead of overlapping it on the shared printer.
     */
    private Handler mPrintHandler;
    private HandlerThread mAsyncThread;
    private IMessageView mMessageView;
    /**
     * postPrintTest and both postPrint methods refuse a new job while this is true and send
     * "正在打印中" instead. Every branch of mainHandler that reaches the view sets it back to false
     * first.
     */
    private boolean mIsStartPrint;
    /**
     * Logo bytes and bitmap size produced by loadLogo. All three are written inside one Runnable
     * on mMainHandler, so code on that thread sees them change together rather than one at a time.
     */
    private byte[] mLogoData;
    private int mLogoHeight;
    private int mLogoWidth;
    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds the presenter. That thread must already have a looper, as the main thread does,
     * or construction throws.
     */
    private Handler mMainHandler = new Handler();


    /**
     * The view must be non-null for the posting methods and loadLogo, which call it directly.
     * mainHandler checks it before each callback.
     */
    public ReceiptPrintPresenter(IPrintContract.IPrintView printView) {
        mView = printView;
        initData();
    }

    /**
     * Runs once per presenter. It starts a dedicated HandlerThread named after the class and
     * caches the company record of the logged-in user. With no cached user or no company detail,
     * mCompany stays null, and startPrintByJPL checks for that before reading it.
     */
    private void initData() {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        HandlerThread thread = new HandlerThread(ReceiptPrintPresenter.class.getSimpleName());
        // start() has to come before getLooper(), because the looper only exists once the thread
        // runs. getLooper then waits until it is ready, so mPrintHandler is usable as soon as the
        // constructor returns.
        thread.start();
        mPrintHandler = new Handler(thread.getLooper());

        // The cached user and its company detail may both be absent. Each level is null-checked,
        // so a missing level leaves mCompany unset instead of throwing.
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
     * Bound to the looper of the constructing thread, so every view callback runs there and not on
     * the print thread. Each known code clears mIsStartPrint and then calls the matching view
     * method. When mView is null, the message is dropped and the flag keeps its value. Unknown
     * codes are ignored.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == MESSAGE_FAIL) {
                if (mView != null) {
                    mIsStartPrint = false;
                    // sendFailMessage always stores a String in msg.obj, so this cast holds for
                    // every MESSAGE_FAIL.
                    mView.onPrinterFailed((String) msg.obj);
                }
            } else if (msg.what == MESSAGE_PRINTER_OPEN_FAILED) {
                if (mView != null) {
                    mIsStartPrint = false;
                    // The open-failure callback always receives an empty string. No detail from
                    // the printer is passed on.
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
    /**
     * Company record taken from the cached user in initData. startPrintByJPL reads its hotline,
     * complaint phone and address only when it is not null.
     */
    private CompanyInfo mCompany;


    /**
     * 给提示界面返回值
     *
     */
    private void sendFailMessage(String message) {
        // obtainMessage takes a pooled Message already targeted at mainHandler. The text travels
        // in obj, so callers on the print thread never touch the view themselves.
        android.os.Message msg = mainHandler.obtainMessage();
        msg.what = MESSAGE_FAIL;
        msg.obj = message;
        mainHandler.sendMessage(msg);
    }

    /**
     * Carries no payload: the view learns only that opening the printer failed.
     */
    private void sendOpenFailMessage() {
        android.os.Message msg = mainHandler.obtainMessage();
        msg.what = MESSAGE_PRINTER_OPEN_FAILED;
        mainHandler.sendMessage(msg);
    }

    /**
     * The posting methods send this only after every page of a job has printed. Test prints send
     * it after their single page.
     */
    private void sendPrintSuccessMessage() {
        android.os.Message msg = mainHandler.obtainMessage();
        msg.what = MESSAGE_PRINT_SUCCESS;
        mainHandler.sendMessage(msg);
    }

    /**
     * Opens the shared receipt printer on the Bluetooth address of the device. A null device
     * returns false and sends no message, so the view gets no callback. A failed open, a failed
     * wake-up or missing JPL support sends MESSAGE_PRINTER_OPEN_FAILED and returns false.
     * Otherwise the result is true. JPL support is required for every printer type, including the
     * ESC layouts.
     */
    @Override
    public boolean openToPrint(BluetoothDevice device, JQPrinter printer) {
        boolean openSuccess;
        if (mReceiptPrinter == null) {
            sendOpenFailMessage();
            openSuccess = false;
        } else if (device != null) {
            // Any earlier link is closed first. The printer is static, so a connection left by a
            // previous job or by another presenter would otherwise still be open when the new
            // address is opened.
            mReceiptPrinter.close();
            openSuccess = mReceiptPrinter.open(device.getAddress());
            if (openSuccess) {
                // A printer that opens but does not answer the wake-up counts as an open failure.
                // Its open result is overwritten by the wake-up result.
                openSuccess = mReceiptPrinter.wakeUp();
                if (openSuccess) {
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
            // No device means no attempt and no message. Callers still see false and stop their
            // job.
            openSuccess = false;
        }
        return openSuccess;
    }


    /**
     * Prints a fixed ESC test slip: a separator, sample text, a fixed CODE128 barcode and three
     * bar lines, then a flush. Only esc.init and the second text line are checked. Either one
     * failing sends "打印失败" and returns false, and the later steps are queued without checks.
     */
    private boolean startPrintTestByEsc() {
        boolean printResult = false;
        if (!mReceiptPrinter.esc.init()) {
            sendFailMessage("打印失败");
            return printResult;
        }

        ESC esc = mReceiptPrinter.esc;
        // The separator's result is ignored. The check on the next line decides whether the slip
        // continues.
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
        // A centered CODE128 barcode at unit width x2 with a fixed 14-digit payload. It passes 0
        // and two nulls where the receipt layouts pass a height of 80 and BAR_TEXT_POS.BOTTOM.
        esc.barcode.code128_auto_drawOut(Printer_define.ALIGN.CENTER, ESC.BAR_UNIT.x2, 0, null, null, "17110609361469");
        esc.feedLines(5);

        // Three short lines holding a bar each follow the five feed lines, ahead of the flush.
        esc.text.drawOut("|\n" +
                "|\n" +
                "|\n" );

        // True is returned only after flushBuffer has been called. Every earlier exit reports
        // false.
        esc.flushBuffer();

        printResult = true;

        return printResult;
    }

    /**
     * JPL test page. It enters GPL mode, starts a 576 by 1088 page and draws one bold greeting at
     * (150, 20) in size 30. It then ends the page, prints one copy and leaves GPL. A failed page
     * start or text draw sends "打印失败" and returns false at once, before the page is ended or GPL
     * is exited.
     */
    public boolean startPrintTest() {
        boolean printResult = false;
        int printCopies = 1;
        int pageWidth = 576;
        int pageHeight = 1088;

        // Waits up to 1000 for GPL mode. The result is not checked, so the page start below
        // decides success.
        mReceiptPrinter.jpl.intoGPL(1000);

        JPL jpl = mReceiptPrinter.jpl;

        if (!jpl.page.start(0, 0, pageWidth, pageHeight, Page.PAGE_ROTATE.x0)) {
            sendFailMessage("打印失败");
            return printResult;
        }

        if (!jpl.text.drawOut(150, 20, "欢迎使用物流系统", 30, true, false, false, false, Text.TEXT_ENLARGE.x1,
                Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
            sendFailMessage("打印失败");
            return printResult;
        }

        // Order matters: the page is ended before print(1) sends one copy, and GPL is left last.
        jpl.page.end();
        jpl.page.print(printCopies);
        jpl.exitGPL(1000);
        printResult = true;
        return printResult;
    }

    /**
     * Prints one delivery receipt over ESC commands; each failed step reports a failure and stops.
     */
    public boolean startPrintWithLineByESC(TrackBillData deliverySheet, String companyName,
            PrintReceiptPageSetting printReceiptPageSetting, int totalPage) {
        // Defaults used when no page setting is given: the agreement and both fee kinds print, and
        // no cut is made. A non-null setting overrides all four flags.
        boolean isNeedPrintAgreement = true;
        boolean isNeedPrintUnreachFee = true;
        boolean isNeedPrintReachFee = true;
        boolean isNeedUseQiedao = false;
        // Logs the current page number, or null when no setting is passed.
        Logger.e("startPrintByJPL() -- titleIndex is "
                + (printReceiptPageSetting != null ? printReceiptPageSetting.getCurrentPage() : null));
        if (printReceiptPageSetting != null) {
            isNeedPrintAgreement = printReceiptPageSetting.isPrintDeliverAgreement();
            isNeedPrintReachFee = printReceiptPageSetting.isPrintReachDeliverFee();
            isNeedPrintUnreachFee = printReceiptPageSetting.isPrintUnreachDeliverFee();
            isNeedUseQiedao = printReceiptPageSetting.isUseQiedao();
        }
        boolean isSuccess = false;
        ESC esc = mReceiptPrinter.esc;
        // Columns in dots. Labels sit at xStart = 0 and values at x20 = x3 = 130. The right-hand
        // pair uses x4 = 290 and x5 = 410, set further down.
        int xStart = 0;
        int x20 = xStart + 130;
        int x3 = x20;
        esc.init();
        com.jq.printer.esc.Text text = esc.text;
        text.init();
        esc.setDefaultMargin();
        Graphic graphic = esc.graphic;
        // A single line point from 0 to 500 is drawn through the graphic API before the first text
        // separator. Its result is not checked.
        ESC.LINE_POINT linePoint = new ESC.LINE_POINT(0, 500);
        ESC.LINE_POINT[] linePointArray = new ESC.LINE_POINT[1];
        linePointArray[0] = linePoint;
        graphic.linedrawOut(linePointArray);
        // Holds the outcome as 0 or 1. Every failure branch stores 0, because isSuccess is still
        // false there. Only the innermost branch, after the flush, stores 1.
        int isSuccess1;
        // Each step below draws one item and, on failure, sends "打印失败" and ends the nested chain.
        // The next step runs only inside the success branch, so the first failing draw stops the
        // whole receipt and nothing is flushed.
        if (!text.drawHorizaontalLine1()) {
            sendFailMessage("打印失败");
            isSuccess1 = isSuccess ? 1 : 0;
        } else {
            esc.defaultEnter();
            // A null or empty company name prints as an empty double-size line instead of failing
            // the draw.
            String s = StringUtils.isEmpty(companyName) ? "" : companyName;
            if (!text.drawOut(xStart, xStart, ESC.FONT_HEIGHT.x16, ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, s)) {
                sendFailMessage("打印失败");
                isSuccess1 = isSuccess ? 1 : 0;
            } else {
                esc.defaultEnter();
                if (!text.drawHorizaontalLine2()) {
                    sendFailMessage("打印失败");
                    isSuccess1 = isSuccess ? 1 : 0;
                } else {
                    esc.defaultEnter();
                    // The from station is drawn only when both the station data and its
                    // StationInfo exist. A missing station skips the name without failing, and a
                    // null name prints as empty.
                    TrackBillData.StationData regionData = deliverySheet.getFromStation();
                    if (regionData != null) {
                        StationInfo fromStation = regionData.getStation();
                        if (fromStation != null) {
                            String fromStationName = fromStation.getName();
                            if (fromStationName == null) {
                                fromStationName = "";
                            }
                            if (!text.drawOut(10, 0, ESC.FONT_HEIGHT.x24, true, ESC.TEXT_ENLARGE.HEIGHT_DOUBLE,
                                    fromStationName)) {
                                sendFailMessage("打印失败");
                                isSuccess1 = isSuccess ? 1 : 0;
                                // Failures inside the station blocks return at once, because there
                                // is no else branch for them to fall into.
                                return isSuccess1 != 0;
                            }
                        }
                    }
                    // "发往" sits at x 268, between the two station names.
                    if (!text.drawOut(268, 0, ESC.FONT_HEIGHT.x16, false, ESC.TEXT_ENLARGE.NORMAL, "发往")) {
                        sendFailMessage("打印失败");
                        isSuccess1 = isSuccess ? 1 : 0;
                    } else {
                        // The to-station column starts at 432 - 10 = 422 dots, in bold-free double
                        // height.
                        int x10 = 432 - 10;
                        regionData = deliverySheet.getToStation();
                        if (regionData != null) {
                            StationInfo toStation = regionData.getStation();
                            if (toStation != null) {
                                String toStationName = toStation.getName();
                                if (toStationName == null) {
                                    toStationName = "";
                                }
                                if (!esc.text.drawOut(x10, 0, ESC.FONT_HEIGHT.x24, ESC.TEXT_ENLARGE.HEIGHT_DOUBLE,
                                        toStationName)) {
                                    sendFailMessage("打印失败");
                                    isSuccess1 = isSuccess ? 1 : 0;
                                    return isSuccess1 != 0;
                                }
                            }
                        }
                        esc.defaultEnter();
                        if (!text.drawHorizaontalLine1()) {
                            sendFailMessage("打印失败");
                            isSuccess1 = isSuccess ? 1 : 0;
                        } else {
                            esc.defaultEnter();
                            if (!text.drawOut(xStart, xStart, ESC.FONT_HEIGHT.x24, false, ESC.TEXT_ENLARGE.NORMAL,
                                    "班次：")) {
                                sendFailMessage("打印失败");
                                isSuccess1 = isSuccess ? 1 : 0;
                            } else if (!text.drawOut(x3, 0, ESC.FONT_HEIGHT.x24, false, ESC.TEXT_ENLARGE.NORMAL,
                                    deliverySheet.getScheduledBus())) {
                                sendFailMessage("打印失败");
                                isSuccess1 = isSuccess ? 1 : 0;
                            } else {
                                esc.defaultEnter();
                                if (!text.drawHorizaontalLine1()) {
                                    sendFailMessage("打印失败");
                                    isSuccess1 = isSuccess ? 1 : 0;
                                } else {
                                    esc.defaultEnter();
                                    if (!text.drawOut(xStart, 0, ESC.FONT_HEIGHT.x24, false, ESC.TEXT_ENLARGE.NORMAL,
                                            "托运时间")) {
                                        sendFailMessage("打印失败");
                                        isSuccess1 = isSuccess ? 1 : 0;
                                    } else if (!text.drawOut(x20, 0, ESC.FONT_HEIGHT.x24, false,
                                            ESC.TEXT_ENLARGE.NORMAL, deliverySheet.getCreateAt())) {
                                        sendFailMessage("打印失败");
                                        isSuccess1 = isSuccess ? 1 : 0;
                                    } else {
                                        esc.defaultEnter();
                                        if (!text.drawHorizaontalLine1()) {
                                            sendFailMessage("打印失败");
                                            isSuccess1 = isSuccess ? 1 : 0;
                                        } else {
                                            esc.defaultEnter();
                                            if (!text.drawOut(xStart, xStart, ESC.FONT_HEIGHT.x24, false,
                                                    ESC.TEXT_ENLARGE.NORMAL, "收件人")) {
                                                sendFailMessage("打印失败");
                                                isSuccess1 = isSuccess ? 1 : 0;
                                            } else {
                                                // The receiver must be non-null, because trim is
                                                // called on it directly. The phone is appended in
                                                // parentheses only when it is non-empty. For
                                                // example, "A" and "123" print as "A(123)", and "A"
                                                // with no phone prints as "A".
                                                String receiver = deliverySheet.getReceiver().trim();
                                                String receiverPhone = deliverySheet.getReceiverPhone();
                                                StringBuilder receiverBuilder = new StringBuilder();
                                                receiverBuilder.append(receiver);
                                                if (StringUtils.isNotEmpty(receiverPhone)) {
                                                    receiverBuilder.append("(");
                                                    receiverBuilder.append(receiverPhone);
                                                    receiverBuilder.append(")");
                                                }
                                                if (!text.drawOut(x20, xStart, ESC.FONT_HEIGHT.x24, true,
                                                        ESC.TEXT_ENLARGE.HEIGHT_DOUBLE, receiverBuilder.toString())) {
                                                    sendFailMessage("打印失败");
                                                    isSuccess1 = isSuccess ? 1 : 0;
                                                } else {
                                                    esc.defaultEnter();
                                                    if (!text.drawHorizaontalLine1()) {
                                                        sendFailMessage("打印失败");
                                                        isSuccess1 = isSuccess ? 1 : 0;
                                                    } else {
                                                        esc.defaultEnter();
                                                        if (!text.drawOut(xStart, 0, ESC.FONT_HEIGHT.x24, false,
                                                                ESC.TEXT_ENLARGE.NORMAL, "收货地址")) {
                                                            sendFailMessage("打印失败");
                                                            isSuccess1 = isSuccess ? 1 : 0;
                                                        } else {
                                                            // A null address prints as empty. Surrounding spaces
                                                            // are trimmed before drawing.
                                                            String receiveAddress = deliverySheet.getReceiverAddress();
                                                            if (receiveAddress == null) {
                                                                receiveAddress = "";
                                                            }
                                                            receiveAddress = receiveAddress.trim();
                                                            if (!text.drawOut(x3, 0, ESC.FONT_HEIGHT.x24, false,
                                                                    ESC.TEXT_ENLARGE.NORMAL, receiveAddress)) {
                                                                sendFailMessage("打印失败");
                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                            } else {
                                                                esc.defaultEnter();
                                                                if (!text.drawHorizaontalLine1()) {
                                                                    sendFailMessage("打印失败");
                                                                    isSuccess1 = isSuccess ? 1 : 0;
                                                                } else {
                                                                    esc.defaultEnter();
                                                                    // x4 = 290 starts the right-hand label column on the
                                                                    // rows below. x5 = x4 + 120 = 410 holds its values.
                                                                    int x4 = xStart + 290;
                                                                    if (!text.drawOut(xStart, xStart,
                                                                            ESC.FONT_HEIGHT.x24, false,
                                                                            ESC.TEXT_ENLARGE.NORMAL,
                                                                            "托运人")) {
                                                                        sendFailMessage("打印失败");
                                                                        isSuccess1 = isSuccess ? 1 : 0;
                                                                    } else {
                                                                        // Same rule as the receiver line, except that a null
                                                                        // sender is allowed. It prints as an empty name,
                                                                        // followed by the phone in parentheses when one is
                                                                        // set.
                                                                        String sender = deliverySheet.getSender();
                                                                        if (sender == null) {
                                                                            sender = "";
                                                                        }
                                                                        sender = sender.trim();
                                                                        StringBuilder senderBuilder = new StringBuilder();
                                                                        senderBuilder.append(sender);
                                                                        if (StringUtils.isNotEmpty(deliverySheet.getSenderPhone())) {
                                                                            senderBuilder.append("(");
                                                                            senderBuilder.append(deliverySheet.getSenderPhone());
                                                                            senderBuilder.append(")");
                                                                        }
                                                                        if (!text.drawOut(x20, xStart,
                                                                                ESC.FONT_HEIGHT.x24, false,
                                                                                ESC.TEXT_ENLARGE.NORMAL,
                                                                                senderBuilder.toString())) {
                                                                            sendFailMessage("打印失败");
                                                                            isSuccess1 = isSuccess ? 1 : 0;
                                                                        } else {
                                                                            esc.defaultEnter();
                                                                            if (!text.drawHorizaontalLine1()) {
                                                                                sendFailMessage("打印失败");
                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                            } else {
                                                                                esc.defaultEnter();
                                                                                if (!text.drawOut(xStart, xStart,
                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                        ESC.TEXT_ENLARGE.NORMAL, "数量")) {
                                                                                    sendFailMessage("打印失败");
                                                                                    isSuccess1 = isSuccess ? 1 : 0;
                                                                                } else {
                                                                                    // The quantity prints as a number followed by "件" in
                                                                                    // double width and height. For example, 3 becomes
                                                                                    // "3件".
                                                                                    String countText = Integer.toString(deliverySheet.getQuantity());
                                                                                    StringBuilder countTextBuilder = new StringBuilder();
                                                                                    countTextBuilder.append(countText)
                                                                                            .append("件");
                                                                                    if (!text.drawOut(x3, xStart,
                                                                                            ESC.FONT_HEIGHT.x24, false,
                                                                                            ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE,
                                                                                            countTextBuilder.toString())) {
                                                                                        sendFailMessage("打印失败");
                                                                                        isSuccess1 = isSuccess ? 1 : 0;
                                                                                    } else if (!text.drawOut(x4, xStart,
                                                                                            ESC.FONT_HEIGHT.x24, false,
                                                                                            ESC.TEXT_ENLARGE.NORMAL, "品名")) {
                                                                                        sendFailMessage("打印失败");
                                                                                        isSuccess1 = isSuccess ? 1 : 0;
                                                                                    } else {
                                                                                        int x5 = x4 + 120;
                                                                                        String goodsText = deliverySheet.getGoods();
                                                                                        // Null or empty goods print as empty. A name longer
                                                                                        // than six characters keeps its first seven
                                                                                        // characters, and "…" is appended. For example, a
                                                                                        // ten-character name prints as seven characters plus
                                                                                        // "…".
                                                                                        if (StringUtils.isEmpty(deliverySheet.getGoods())) {
                                                                                            goodsText = "";
                                                                                        }
                                                                                        if (goodsText.length() > 6) {
                                                                                            goodsText = goodsText.substring(0, 7);
                                                                                            goodsText = goodsText + "…";
                                                                                        }
                                                                                        if (!text.drawOut(x5, xStart, goodsText)) {
                                                                                            sendFailMessage("打印失败");
                                                                                            isSuccess1 = isSuccess ? 1 : 0;
                                                                                        } else {
                                                                                            esc.defaultEnter();
                                                                                            if (!text.drawHorizaontalLine1()) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                            } else {
                                                                                                esc.defaultEnter();
                                                                                                if (!text.drawOut(xStart, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL, "包装")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                // Packaging is passed as returned, with no null
                                                                                                // guard or trimming.
                                                                                                String packageDesc = deliverySheet.getPackaging();
                                                                                                if (!text.drawOut(x3, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL, packageDesc)) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                if (!text.drawHorizaontalLine1()) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                if (!text.drawOut(xStart, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "回单要求")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                String receiptText;
                                                                                                if (deliverySheet.isReceipt()) {
                                                                                                receiptText = "是";
                                                                                                } else {
                                                                                                receiptText = "否";
                                                                                                }
                                                                                                if (!text.drawOut(x3, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL, receiptText)) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else if (!text.drawOut(x4, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "交货方式")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                // Delivery way code: 0 prints "送货", 1 prints "自提",
                                                                                                // and any other value prints an empty string.
                                                                                                int deliveryWayNumber = deliverySheet.getDeliveryWay();
                                                                                                String deliveryWay = "";
                                                                                                if (deliveryWayNumber == 0) {
                                                                                                deliveryWay = "送货";
                                                                                                } else if (deliveryWayNumber == 1) {
                                                                                                deliveryWay = "自提";
                                                                                                }
                                                                                                if (!text.drawOut(x5, xStart, deliveryWay)) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                if (!text.drawOut(xStart, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL, "运费")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                // The three freight amounts are read once. They feed
                                                                                                // the freight total, the payment label and 提货应付
                                                                                                // below.
                                                                                                double reachFreight = deliverySheet.getReachReceivableFreight();
                                                                                                double unreachFeight = deliverySheet.getUnreachReceivableFreght();
                                                                                                double backfreight = deliverySheet.getBackFreight();
                                                                                                StringBuilder deliverFeeDescBuilder = new StringBuilder();
                                                                                                // back freight always counts; reach/unreach fees only when enabled in the page setting
                                                                                                double totalFreche = 0.0;
                                                                                                totalFreche += backfreight;
                                                                                                if (isNeedPrintReachFee) {
                                                                                                totalFreche += reachFreight;
                                                                                                }
                                                                                                if (isNeedPrintUnreachFee) {
                                                                                                totalFreche += unreachFeight;
                                                                                                }
                                                                                                // Example: back 5, reach 20 and unreach 10 give 35
                                                                                                // with both fee kinds enabled, and 15 with reach
                                                                                                // disabled. A total of exactly 0.0 prints "---"
                                                                                                // instead of a price.
                                                                                                if (totalFreche == 0.0) {
                                                                                                deliverFeeDescBuilder.append("---");
                                                                                                } else {
                                                                                                deliverFeeDescBuilder.append(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalFreche));
                                                                                                }
                                                                                                if (!text.drawOut(x3, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, true,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        deliverFeeDescBuilder.toString())) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else if (!text.drawOut(x4, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "付费方式")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                // more than one kind of payment prints as "多项付款"
                                                                                                StringBuilder payWayBuilder = new StringBuilder();
                                                                                                // Which amounts are positive decides the label. Only
                                                                                                // unreach gives "现付", only reach gives "到付", only
                                                                                                // back gives "补缴", and none gives an empty string.
                                                                                                // For example, reach 20 with back 5 prints "多项付款",
                                                                                                // because the reach branch has already cleared
                                                                                                // isFirst when back is checked.
                                                                                                boolean isFirst = true;
                                                                                                if (unreachFeight > 0.0) {
                                                                                                payWayBuilder.append("现付");
                                                                                                isFirst = false;
                                                                                                }
                                                                                                if (reachFreight > 0.0) {
                                                                                                if (!isFirst) {
                                                                                                payWayBuilder = new StringBuilder("多项付款");
                                                                                                } else {
                                                                                                payWayBuilder.append("到付");
                                                                                                isFirst = false;
                                                                                                }
                                                                                                }
                                                                                                if (backfreight > 0.0) {
                                                                                                if (!isFirst) {
                                                                                                payWayBuilder = new StringBuilder("多项付款");
                                                                                                } else {
                                                                                                payWayBuilder.append("补缴");
                                                                                                }
                                                                                                }
                                                                                                if (!text.drawOut(x5, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        payWayBuilder.toString())) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                if (!text.drawOut(xStart, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "托运代收")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                // Collected goods expense, printed in double size.
                                                                                                // It also feeds 费用合计 and 提货应付 below.
                                                                                                double collectPrice = deliverySheet.getGoodsExpense();
                                                                                                if (!text.drawOut(x3, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, true,
                                                                                                        ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE,
                                                                                                        com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(collectPrice))) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else if (!text.drawOut(x4, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "费用合计")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                // 费用合计 is the freight total plus the collected
                                                                                                // amount. For example, 35 + 100 = 135. When the
                                                                                                // freight shows "---", the sum is just the collected
                                                                                                // amount.
                                                                                                double totalPrice = totalFreche + collectPrice;
                                                                                                if (!text.drawOut(x5, 0, ESC.FONT_HEIGHT.x24,
                                                                                                        true, ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalPrice))) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                if (!text.drawHorizaontalLine1()) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                if (!text.drawOut(xStart, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "提货应付")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                // 提货应付 is the collected amount plus the reach
                                                                                                // freight when that fee kind is enabled. Unreach and
                                                                                                // back freight never enter it. For example, collect
                                                                                                // 100 and reach 20 give 120, or 100 with reach fees
                                                                                                // disabled.
                                                                                                double totalReceiveFee = 0.0;
                                                                                                totalReceiveFee += collectPrice;
                                                                                                if (isNeedPrintReachFee) {
                                                                                                totalReceiveFee += reachFreight;
                                                                                                }
                                                                                                if (!text.drawOut(x3, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, true,
                                                                                                        ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE,
                                                                                                        com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalReceiveFee))) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                if (!text.drawHorizaontalLine1()) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                // Region line: the full abbreviation, with the
                                                                                                // region name in parentheses when one is set. For
                                                                                                // example, "AB" and region "C" give "AB(C)". A null
                                                                                                // abbreviation prints only the parenthesised region,
                                                                                                // or nothing.
                                                                                                String abbreDesc = deliverySheet.getFullAbbrec();
                                                                                                if (abbreDesc == null) {
                                                                                                abbreDesc = "";
                                                                                                }
                                                                                                // Center alignment stays in effect for the region
                                                                                                // line, the barcode and the sheet number. It is
                                                                                                // reset to LEFT only after the sheet number, so the
                                                                                                // rows below start at the left margin again.
                                                                                                text.setAlign(Printer_define.ALIGN.CENTER);
                                                                                                StringBuilder descBuider = new StringBuilder();
                                                                                                descBuider.append(abbreDesc);
                                                                                                if (StringUtils.isNotEmpty(deliverySheet.getRegionName())) {
                                                                                                descBuider.append("(");
                                                                                                descBuider.append(deliverySheet.getRegionName());
                                                                                                descBuider.append(")");
                                                                                                }
                                                                                                if (!text.drawOut(xStart, xStart,
                                                                                                        ESC.FONT_HEIGHT.x32, true,
                                                                                                        ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE,
                                                                                                        descBuider.toString())) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                esc.defaultEnter();
                                                                                                text.setAlign(Printer_define.ALIGN.CENTER);
                                                                                                // A CODE128 barcode of the sheet number, 80 tall,
                                                                                                // unit x1, with its text below. Its result is not
                                                                                                // checked, so a failed barcode does not stop the
                                                                                                // receipt.
                                                                                                esc.barcode.code128_auto_drawOut(Printer_define.ALIGN.CENTER,
                                                                                                        ESC.BAR_UNIT.x1, 80,
                                                                                                        ESC.BAR_TEXT_POS.BOTTOM, null,
                                                                                                        deliverySheet.getSheetNo());
                                                                                                esc.defaultEnter();
                                                                                                text.setAlign(Printer_define.ALIGN.CENTER);
                                                                                                String sheetNo = deliverySheet.getSheetNo();
                                                                                                // A positive appointment id marks a booked sheet,
                                                                                                // and "(预约)" is appended. For example, "123" becomes
                                                                                                // "123(预约)". A null sheet number prints only the
                                                                                                // mark, or nothing.
                                                                                                int appointmentId = deliverySheet.getAppointmentSheetId();
                                                                                                if (sheetNo == null) {
                                                                                                sheetNo = "";
                                                                                                }
                                                                                                if (appointmentId > 0) {
                                                                                                sheetNo = sheetNo + "(预约)";
                                                                                                }
                                                                                                if (!text.drawOut(x3, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.HEIGHT_DOUBLE, sheetNo)) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                text.setAlign(Printer_define.ALIGN.LEFT);
                                                                                                esc.defaultEnter();
                                                                                                if (!text.drawHorizaontalLine1()) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                deliverySheet.getComments();
                                                                                                // The comment block prints only for a non-empty
                                                                                                // comment. A failure in either of its two draws
                                                                                                // returns at once, while the closing separator is
                                                                                                // not checked.
                                                                                                if (StringUtils.isNotEmpty(deliverySheet.getComments())) {
                                                                                                if (!text.drawOut(xStart, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "备注：")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                return isSuccess1 != 0;
                                                                                                }
                                                                                                if (!text.drawOut(x3, 0, ESC.FONT_HEIGHT.x16,
                                                                                                        false,
                                                                                                        ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE,
                                                                                                        deliverySheet.getComments())) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                return isSuccess1 != 0;
                                                                                                }
                                                                                                esc.defaultEnter();
                                                                                                text.drawHorizaontalLine2();
                                                                                                esc.defaultEnter();
                                                                                                }
                                                                                                // The agreement text comes from the cached company
                                                                                                // through getDeliverAgreementOfCompany. None of
                                                                                                // these draws is checked, so the agreement cannot
                                                                                                // fail the receipt.
                                                                                                if (isNeedPrintAgreement) {
                                                                                                text.drawOut(xStart, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "托运协议:");
                                                                                                String remark = getDeliverAgreementOfCompany();
                                                                                                text.drawOut(x20, xStart, ESC.FONT_HEIGHT.x24,
                                                                                                        false, ESC.TEXT_ENLARGE.NORMAL, remark);
                                                                                                esc.defaultEnter();
                                                                                                text.drawHorizaontalLine1();
                                                                                                esc.defaultEnter();
                                                                                                }
                                                                                                // Sign row: the sender label at the left edge and
                                                                                                // the receiver label at x4 = 290, both left blank
                                                                                                // for handwriting space on the next lines.
                                                                                                if (!text.drawOut(xStart, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "托运人")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else if (!text.drawOut(x4, xStart,
                                                                                                        ESC.FONT_HEIGHT.x24, false,
                                                                                                        ESC.TEXT_ENLARGE.NORMAL,
                                                                                                        "签收人")) {
                                                                                                sendFailMessage("打印失败");
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                } else {
                                                                                                esc.defaultEnter();
                                                                                                text.drawHorizaontalLine1();
                                                                                                esc.defaultEnter();
                                                                                                // The footer prints only with a setting: current
                                                                                                // page, "/", total pages, a space, then the footer
                                                                                                // text when present. For example, page 2 of 3 with
                                                                                                // footer text "F" prints "2/3 F". Its draw result is
                                                                                                // not checked.
                                                                                                if (printReceiptPageSetting != null) {
                                                                                                // footer: "<current page>/<total pages> <footer text>"
                                                                                                StringBuilder builder4 = new StringBuilder();
                                                                                                builder4.append(printReceiptPageSetting.getCurrentPage())
                                                                                                        .append("/").append(totalPage)
                                                                                                        .append(" ");
                                                                                                if (StringUtils.isNotEmpty(printReceiptPageSetting.getFooterText())) {
                                                                                                builder4.append(printReceiptPageSetting.getFooterText());
                                                                                                }
                                                                                                text.drawOut(xStart, xStart,
                                                                                                        ESC.TEXT_ENLARGE.HEIGHT_DOUBLE,
                                                                                                        builder4.toString());
                                                                                                }
                                                                                                // Three feed lines come first. When the cut is
                                                                                                // enabled, three more enters follow before the cut
                                                                                                // command.
                                                                                                esc.feedLines(3);
                                                                                                if (isNeedUseQiedao) {
                                                                                                esc.defaultEnter();
                                                                                                esc.defaultEnter();
                                                                                                esc.defaultEnter();
                                                                                                esc.sendCutCommand();
                                                                                                }
                                                                                                // isSuccess becomes true only after the flush, so
                                                                                                // every earlier exit reports false.
                                                                                                esc.flushBuffer();
                                                                                                isSuccess = true;
                                                                                                isSuccess1 = isSuccess ? 1 : 0;
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the 0 or 1 flag back to a boolean. Only the innermost success branch stored 1.
        return isSuccess1 != 0;
    }

    /**
     * Lays out one receipt line by line in ESC mode and sends it to the printer. totalPage is used
     * only in the footer. The result is true only when every checked line draws and the buffer is
     * flushed.
     */
    public boolean startPrintSimpleWithNoLineByEsc(TrackBillData deliverySheet, String companyName, PrintReceiptPageSetting printReceiptPageSetting, int totalPage){
        // Same defaults as the other ESC layouts: the agreement and both fee kinds print and no
        // cut is made, until a non-null setting overrides all four.
        boolean isNeedPrintAgreement = true;
        boolean isNeedPrintUnreachFee = true;
        boolean isNeedPrintReachFee = true;
        boolean isNeedUseQiedao = false;

        if(printReceiptPageSetting != null){
            isNeedPrintAgreement = printReceiptPageSetting.isPrintDeliverAgreement();
            isNeedPrintUnreachFee = printReceiptPageSetting.isPrintUnreachDeliverFee();
            isNeedPrintReachFee = printReceiptPageSetting.isPrintReachDeliverFee();
            isNeedUseQiedao = printReceiptPageSetting.isUseQiedao();
        }


        // true only once the whole receipt has been flushed
        boolean resut = false;

        // Uses the same shared ESC object as the other layouts, so state such as alignment carries
        // over until the init calls below reset it.
        ESC esc = mReceiptPrinter.esc;
        // Coordinates: x_top and y_firstLineTop stay 0. x_value becomes 0 + 120 + 0 = 120 once
        // computed below, and every value column after the first rows uses it.
        int x_top = 0;
        int y_firstLineTop = 0;
        int contentOrderTextLength = 0;
        int x_value = 0;

        esc.init();
        // Unlike the lined layouts, this one also calls esc.wakeUp after init. Its result is not
        // checked.
        esc.wakeUp();
        com.jq.printer.esc.Text bmpText = esc.text;
        bmpText.init();
        esc.setDefaultMargin();

        // Single-pass do-while. Each failure sends "打印失败" and breaks out, skipping everything up
        // to the final return, which then still holds false.
        do{
            String toprint;
            //打印公司的抬头
            if(StringUtils.isEmpty(companyName)){companyName = "";}
            // companyName has just been replaced by "" when it was null or empty, so the header
            // draw never receives null.
            toprint = companyName;
            if(!bmpText.drawOut(x_top, y_firstLineTop, ESC.FONT_HEIGHT.x16,
                    ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, toprint)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();

            //打印发货信息
            String regionDesc = deliverySheet.getFullAbbrec();
            if(regionDesc == null) regionDesc = "";
            // Same "abbreviation(region)" format as the lined layouts. Here it prints right below
            // the company name, in the large x32 font.
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(regionDesc);
            if(StringUtils.isNotEmpty(deliverySheet.getRegionName())){
                strBuilder.append("(");
                strBuilder.append(deliverySheet.getRegionName());
                strBuilder.append(")");
            }
            toprint = strBuilder.toString();
            if(!bmpText.drawOut(x_top, y_firstLineTop, ESC.FONT_HEIGHT.x32, true,
                    ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE,toprint)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();

            // This label uses the drawOut overload without a font height, as several lines below
            // do.
            if(!bmpText.drawOut(x_top, y_firstLineTop, ESC.TEXT_ENLARGE.NORMAL, "发货时间")){
                sendFailMessage("打印失败");
                break;
            }
            // 0 + 120 + 0 = 120. With a zero text length, all values line up in one column 120
            // dots from the left.
            x_value = x_top + 120 + contentOrderTextLength;
            if(!bmpText.drawOut(x_value, y_firstLineTop, ESC.TEXT_ENLARGE.NORMAL, deliverySheet.getCreateAt())){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();

            if(!bmpText.drawOut(x_top, y_firstLineTop, ESC.TEXT_ENLARGE.NORMAL, "收件人")){
                sendFailMessage("打印失败");
                break;
            }
            // getReceiver must be non-null, because trim is called on it directly. Unlike the
            // lined layouts, the phone gets its own 电话 row instead of parentheses.
            toprint = deliverySheet.getReceiver().trim();
            if(!bmpText.drawOut(x_value, y_firstLineTop, ESC.FONT_HEIGHT.x32, true,
                    ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, toprint)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();

            if(!bmpText.drawOut(x_top, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "电话")){
                sendFailMessage("打印失败");
                break;
            }
            // The phone is passed as returned, in bold double size.
            toprint = deliverySheet.getReceiverPhone();
            if(!bmpText.drawOut(x_value, y_firstLineTop, ESC.FONT_HEIGHT.x24, true,
                    ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, toprint)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();

            if(!bmpText.drawOut(x_top, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "收货地址")){
                sendFailMessage("打印失败");
                break;
            }
            // The address is passed untrimmed and without a null guard.
            toprint = deliverySheet.getReceiverAddress();
            if(!bmpText.drawOut(x_value, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, toprint)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();



            //打印条形码
            bmpText.setAlign(Printer_define.ALIGN.CENTER);
            // The barcode is 100 tall here, against 80 in the lined layouts. Its result is not
            // checked.
            esc.barcode.code128_auto_drawOut(Printer_define.ALIGN.CENTER, ESC.BAR_UNIT.x1, 100, ESC.BAR_TEXT_POS.BOTTOM, null, deliverySheet.getSheetNo());
            //换行结束
            esc.defaultEnter();

            bmpText.setAlign(Printer_define.ALIGN.LEFT);
            String sheetNo = deliverySheet.getSheetNo();
            int appointmentSheetId = deliverySheet.getAppointmentSheetId();

            //运单号后面添加预约标志
            if(sheetNo == null) sheetNo = "";
            if(appointmentSheetId > 0){
                sheetNo = sheetNo + "(预约)";
            }
            // The sheet number, with any "(预约)" mark, is drawn at x 160 after alignment was reset
            // to LEFT.
            if(!bmpText.drawOut(160, y_firstLineTop, ESC.FONT_HEIGHT.x16, false,
                    ESC.TEXT_ENLARGE.HEIGHT_DOUBLE, sheetNo)){
                sendFailMessage("打印失败");
                break;
            }

            // feedEnter, not defaultEnter, separates the sheet number from the sender row.
            esc.feedEnter();

            //托运人
            if(!bmpText.drawOut(x_top, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "托运人")){
                sendFailMessage("打印失败");
                break;
            }
            // A null sender becomes empty and is trimmed. A non-empty sender phone is appended in
            // parentheses. For example, "A" and "123" give "A(123)".
            toprint = deliverySheet.getSender();
            if(toprint == null) toprint = "";
            toprint = toprint.trim();
            //发货人添加电话号码
            StringBuilder namePhoneBuilder = new StringBuilder();
            namePhoneBuilder.append(toprint);
            if(StringUtils.isNotEmpty(deliverySheet.getSenderPhone())){
                namePhoneBuilder.append("(");
                namePhoneBuilder.append(deliverySheet.getSenderPhone());
                namePhoneBuilder.append(")");
            }
            toprint = namePhoneBuilder.toString();
            if(!bmpText.drawOut(x_value, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, toprint)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();

            bmpText.setAlign(Printer_define.ALIGN.LEFT);
            if(!bmpText.drawOut(x_top, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "班次")){
                sendFailMessage("打印失败");
                break;
            }
            toprint = deliverySheet.getScheduledBus();
            if(!bmpText.drawOut(x_value, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, toprint)){
                sendFailMessage("打印失败");
                break;
            }

            // Second column of this layout: labels at x 280 and values at x 400, on the same row
            // as the first-column pair.
            if(!bmpText.drawOut(x_top + 280, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "品名")){
                sendFailMessage("打印失败");
                break;
            }
            toprint = deliverySheet.getGoods();
            if(StringUtils.isEmpty(deliverySheet.getGoods()) ) toprint = "";
            // Goods longer than six characters keep their first seven characters and gain "…".
            // Null or empty goods print as empty.
            if(toprint.length() > 6){
                String oldStr = toprint;
                toprint = oldStr.substring(0, 7);
                toprint += "…";

            }
            if(!bmpText.drawOut(x_top + 400, y_firstLineTop, toprint)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();


            // From here on, rows pass y = index * distance. That is 10 * 30 = 300 for packaging,
            // then 330, 360 and 390 as index grows to 11, 12 and 13.
            int distance = 30;
            int index = 10;

            if(!bmpText.drawOut(x_top, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "包装")){
                sendFailMessage("打印失败");
                break;
            }
            toprint = deliverySheet.getPackaging();
            if(!bmpText.drawOut(x_value, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, toprint)){
                sendFailMessage("打印失败");
                break;
            }

            if(!bmpText.drawOut(x_top + 280, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "回单要求")){
                sendFailMessage("打印失败");
                break;
            }
            if(deliverySheet.isReceipt()){
                toprint = "是";
            }
            else{
                toprint = "否";
            }
            if(!bmpText.drawOut(x_top + 400, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, toprint)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();

            index += 1;
            if(!bmpText.drawOut(x_top, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "付费方式")){
                sendFailMessage("打印失败");
                break;
            }
            // The payment label follows the same rule as the lined layouts. For example, unreach
            // 10 with back 5 prints "多项付款", and back alone prints "补缴".
            double reachFreight = deliverySheet.getReachReceivableFreight(); //到付
            double unreachFeight = deliverySheet.getUnreachReceivableFreght(); //现付
            double backfreight =  deliverySheet.getBackFreight(); //补付
            boolean isOnlyOne = true;
            StringBuilder payWayBuilder = new StringBuilder();
            if(unreachFeight > 0){
                isOnlyOne = false;
                payWayBuilder.append("现付");
            }
            if(reachFreight > 0){
                //如果已经有一种在表示了中了
                if(!isOnlyOne){
                    payWayBuilder = new StringBuilder("多项付款");
                }
                else{
                    isOnlyOne = false;
                    payWayBuilder.append("到付");
                }
            }
            if(backfreight > 0){
                //如果已经有一种在表示了中了
                if(!isOnlyOne){
                    payWayBuilder = new StringBuilder("多项付款");
                }
                else{
                    payWayBuilder.append("补缴");
                }

            }

            // The payment label prints bold in double size with the x16 font.
            if(!bmpText.drawOut(x_value, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x16, true,
                    ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, payWayBuilder.toString())){
                sendFailMessage("打印失败");
                break;
            }

            if(!bmpText.drawOut(x_top + 280, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "交货方式")){
                sendFailMessage("打印失败");
                break;
            }
            int deliverWayType = deliverySheet.getDeliveryWay();
            String deliveryWay = "";
            if(deliverWayType == 0){
                deliveryWay = "送货";
            }
            else if(deliverWayType == 1){
                deliveryWay = "自提";
            }
            if(!bmpText.drawOut(x_top + 400, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, deliveryWay)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();

            index += 1;
            if(!bmpText.drawOut(x_top, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "运输费用")){
                sendFailMessage("打印失败");
                break;
            }

            // Freight total rule as elsewhere: back freight plus whichever of reach and unreach
            // freight are enabled, shown as "---" when the total is 0. For example, back 0, reach
            // 20 disabled and unreach 10 enabled give 10.
            StringBuilder sb = new StringBuilder();
            double totalFreche = 0.0;
            totalFreche += backfreight;
            if(isNeedPrintReachFee){
                totalFreche += reachFreight;
            }
            if(isNeedPrintUnreachFee){
                totalFreche += unreachFeight;
            }
            if(totalFreche == 0){
                sb.append("---");
            }
            else{
                sb.append(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalFreche));
            }

            if(!bmpText.drawOut(x_value, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, true,
                    ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, sb.toString())){
                sendFailMessage("打印失败");
                break;
            }

            if(!bmpText.drawOut(x_top + 280, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "数量")){
                sendFailMessage("打印失败");
                break;
            }
            // The quantity, with "件", prints bold in double size at x 400 on the freight row.
            int quantity = deliverySheet.getQuantity();
            String quantityStr = Integer.toString(quantity);
            sb = new StringBuilder();
            sb.append(quantityStr);
            sb.append("件");
            if(!bmpText.drawOut(x_top + 400, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, true,
                    ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, sb.toString())){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();
            index += 1;


            if(!bmpText.drawOut(x_top, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "托运代收")){
                sendFailMessage("打印失败");
                break;
            }

            double collectPrice = deliverySheet.getGoodsExpense();
            if(!bmpText.drawOut(x_value, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, true,
                    ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE,  com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(collectPrice))){
                sendFailMessage("打印失败");
                break;
            }

            if(!bmpText.drawOut(x_top + 280, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "费用合计")){
                sendFailMessage("打印失败");
                break;
            }
            // Total = freight + collected amount, e.g. 10 + 50 = 60. It is drawn at y (index - 1)
            // * distance = 12 * 30 = 360.
            double totalPrice = totalFreche + collectPrice;
            if(!bmpText.drawOut(x_top + 400, y_firstLineTop + (index - 1) * distance, ESC.FONT_HEIGHT.x24, true,
                    ESC.TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE,  com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalPrice))){
                sendFailMessage("打印失败");
                break;
            }

            //备注
            esc.defaultEnter();
            // The comment row prints even when the comment is empty. The value goes at y 13 * 30 =
            // 390 in the x16 font, and a failure there ends the receipt.
            if(!bmpText.drawOut(x_top, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                    ESC.TEXT_ENLARGE.NORMAL, "备注：")){
                sendFailMessage("打印失败");
                break;
            }
            toprint = deliverySheet.getComments();
            if(!bmpText.drawOut(x_value, y_firstLineTop + index * distance, ESC.FONT_HEIGHT.x16, false,
                    ESC.TEXT_ENLARGE.NORMAL, toprint)){
                sendFailMessage("打印失败");
                break;
            }
            esc.defaultEnter();


            // The agreement draws are not checked, so they never end the receipt early.
            if(isNeedPrintAgreement){
                bmpText.drawOut(x_top, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                        ESC.TEXT_ENLARGE.NORMAL, "托运协议:");
                toprint = getDeliverAgreementOfCompany();
                bmpText.drawOut(x_value, y_firstLineTop, ESC.FONT_HEIGHT.x24, false,
                        ESC.TEXT_ENLARGE.NORMAL, toprint);
                esc.defaultEnter();
            }

            // Footer "current/total text". For example, page 1 of 2 with no footer text gives "1/2
            // ".
            if(printReceiptPageSetting != null){
                StringBuilder footerbuilder = new StringBuilder();
                footerbuilder.append(printReceiptPageSetting.getCurrentPage());
                footerbuilder.append("/");
                footerbuilder.append(totalPage);
                footerbuilder.append(" ");
                if (StringUtils.isNotEmpty(printReceiptPageSetting.getFooterText())) {
                    footerbuilder.append(printReceiptPageSetting.getFooterText());
                }
                bmpText.drawOut(x_top, y_firstLineTop, ESC.TEXT_ENLARGE.HEIGHT_DOUBLE, footerbuilder.toString());
            }
            // Two enters and two feed lines end the receipt. A cut, when enabled, follows three
            // more enters.
            esc.defaultEnter();
            esc.defaultEnter();
            esc.feedLines(2);

            if(isNeedUseQiedao){
                esc.defaultEnter();
                esc.defaultEnter();
                esc.defaultEnter();
                esc.sendCutCommand();
            }
            // The flush comes last, and resut turns true only after it.
            esc.flushBuffer();
            resut = true;


        } while(false);

        return resut;
    }

    /**
     * Third ESC layout, with separators like startPrintWithLineByESC but written as flat early
     * returns. Each failing checked step sends "打印失败" and returns false. The receipt is flushed,
     * and true returned, only after every checked step has passed.
     */
    @Override
    public boolean startPrintSimpleLineByESC(TrackBillData deliverySheet, String carierCompanyName, PrintReceiptPageSetting printReceiptPageSetting, int totalPage) {
        boolean isNeedPrintAgreement = true;	            // 是否需要打印托运协议, 默认为true
        boolean isNeedPrintReachFee = true;                 // 是否需要打印到付费用, 默认为true
        boolean isNeedPrintUnreachFee = true;               // 是否需要打印现付费用, 默认为true
        boolean isNeedUseQiedao = false;		            // 是否需要切刀

        // A non-null setting overrides all four defaults above.
        if (printReceiptPageSetting != null) {
            isNeedPrintAgreement = printReceiptPageSetting.isPrintDeliverAgreement();
            isNeedPrintReachFee = printReceiptPageSetting.isPrintReachDeliverFee();
            isNeedPrintUnreachFee = printReceiptPageSetting.isPrintUnreachDeliverFee();
            isNeedUseQiedao = printReceiptPageSetting.isUseQiedao();
        }

        boolean isSuccess = false;
        final ESC mESCTool = mReceiptPrinter.esc;
        // Columns: colValue1 = 0 for labels, and colValue2 = colValue2Center = 130 for values.
        // colValue3 = 290 and colValue4 = 410 hold the right-hand label and value.
        int colValue1 = 0;
        int colValue2 = colValue1+130;
        int colValue2Center = colValue2;
        int colValue3 = colValue1+290;
        int colValue4 = colValue3+120;

        // Schedule row columns: the number at 60, the 托运时间 label at 60 + 120 = 180 and the time at
        // 180 + 100 = 280. The schedule and the dispatch time therefore share one row.
        int colScheduleNo = colValue1 + 60;                //排班号
        int colDispatchTime = colScheduleNo+120;           //托运时间
        int colUpstairAddrDetail = colDispatchTime+100;    //托运时间填充


        // Same opening as startPrintWithLineByESC: reset the ESC and text state, set the default
        // margin, then draw the 0 to 500 line.
        mESCTool.init();
        mESCTool.text.init();
        mESCTool.setDefaultMargin();
        // 绘制上线
        mESCTool.graphic.linedrawOut(new ESC.LINE_POINT[]{new ESC.LINE_POINT(0, 500)});

        // The result of the first separator decides whether printing continues. The same variable
        // is reused for every later separator check.
        boolean isSetLineSpacingOK = mESCTool.text.drawHorizaontalLine1();
        if (!isSetLineSpacingOK) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        mESCTool.defaultEnter();
        // A null or empty company name prints as an empty double-size header.
        String mainCarierCompanyName = carierCompanyName;
        if (StringUtils.isEmpty(mainCarierCompanyName)) {
            mainCarierCompanyName = "";
        }
        boolean isDrawMainCarierCompanyName = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x16, TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, mainCarierCompanyName);
        if (!isDrawMainCarierCompanyName) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.defaultEnter();
        isSetLineSpacingOK = mESCTool.text.drawHorizaontalLine2();
        if (!isSetLineSpacingOK) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        mESCTool.defaultEnter();
        // Station names print only when the station data and its StationInfo both exist. A null
        // name becomes empty, and a missing station is skipped without failing.
        StationData regionData = deliverySheet.getFromStation();
        if (regionData!=null) {
            StationInfo station = regionData.getStation();
            if (station!=null){
                String upStationsName = station.getName();
                if (upStationsName == null) {
                    upStationsName = "";
                }
                boolean isDrawUpstairStationTitle = mESCTool.text.drawOut(10,
                        colValue1, FONT_HEIGHT.x24, true, TEXT_ENLARGE.HEIGHT_DOUBLE,
                        upStationsName);
                if (!isDrawUpstairStationTitle) {
                    sendFailMessage("打印失败");
                    return isSuccess;
                }
            }
        }

        String upstairs = "发往";
        boolean isDrawUpstairs = mESCTool.text.drawOut(268,
                colValue1, FONT_HEIGHT.x16, false, TEXT_ENLARGE.NORMAL,
                upstairs);
        if(!isDrawUpstairs) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        // The to-station column starts at 432 - 10 = 422.
        int colDownstairStationTitle = 432 - 10;

        regionData = deliverySheet.getToStation();
        if (regionData!=null) {
            StationInfo station = regionData.getStation();
            if (station!=null){
                String downStationsName = station.getName();
                if (downStationsName == null) {
                    downStationsName = "";
                }
                boolean isDrawDownstairStationTitle = mESCTool.text.drawOut(colDownstairStationTitle, colValue1,
                        FONT_HEIGHT.x24, TEXT_ENLARGE.HEIGHT_DOUBLE, downStationsName);
                if(!isDrawDownstairStationTitle) {
                    sendFailMessage("打印失败");
                    return isSuccess;
                }
            }
        }

        mESCTool.defaultEnter();
        isSetLineSpacingOK = mESCTool.text.drawHorizaontalLine1();
        if (!isSetLineSpacingOK) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        // 托运时间
        mESCTool.defaultEnter();
        String scheduleTitle = "班次：";
        boolean isDrawScheduleTitle = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24, false,
                TEXT_ENLARGE.NORMAL, scheduleTitle);
        if (!isDrawScheduleTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        // An empty schedule prints "无" here, where the other ESC layouts pass the value as
        // returned.
        String scheduleValue = deliverySheet.getScheduledBus();
        if (StringUtils.isEmpty(scheduleValue)) {
            scheduleValue = "无";
        }
        boolean isDrawScheduleValue = mESCTool.text.drawOut(colScheduleNo, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, scheduleValue);
        if(!isDrawScheduleValue) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        String uf_dispatchTime = "托运时间";
        boolean isDrawDispatchTimeTitle = mESCTool.text.drawOut(colDispatchTime, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, uf_dispatchTime);
        if(!isDrawDispatchTimeTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        // The creation time is passed as returned.
        String dispatchTimeValue = deliverySheet.getCreateAt();
        boolean isDrawTimesTime = mESCTool.text.drawOut(colUpstairAddrDetail,colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, dispatchTimeValue);
        if(!isDrawTimesTime) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        /*收件人*/
        mESCTool.defaultEnter();
        isSetLineSpacingOK = mESCTool.text.drawHorizaontalLine1();
        if (!isSetLineSpacingOK) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.defaultEnter();
        String deliverName = "收件人";
        boolean isDrawQiandanren = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24,
                false, TEXT_ENLARGE.NORMAL, deliverName);
        if (!isDrawQiandanren) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        // The receiver must be non-null for trim. The phone follows in parentheses when present,
        // for example "A(123)".
        String uf_receiver = deliverySheet.getReceiver();
        uf_receiver = uf_receiver.trim();
        String uf_recvContact = deliverySheet.getReceiverPhone();
        StringBuilder recvDesc = new StringBuilder();
        recvDesc.append(uf_receiver);
        if (StringUtils.isNotEmpty(uf_recvContact)) {
            recvDesc.append("(").append(uf_recvContact).append(")");
        }
        boolean isDrawQiandanrenValue = mESCTool.text.drawOut(colValue2,colValue1, FONT_HEIGHT.x24,
                true, TEXT_ENLARGE.HEIGHT_DOUBLE, recvDesc.toString());
        if(!isDrawQiandanrenValue) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.defaultEnter();
        String uf_receiverAddress = "收货地址";
        boolean isDrawAddrTitle = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL,
                uf_receiverAddress);
        if(!isDrawAddrTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        // A null address becomes empty, and surrounding spaces are trimmed.
        String recvAddressValue = deliverySheet.getReceiverAddress();
        if (recvAddressValue == null) {
            recvAddressValue = "";
        }
        recvAddressValue = recvAddressValue.trim();
        boolean isDrawAddrDetail = mESCTool.text.drawOut(colValue2Center,colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL,
                recvAddressValue);
        if(!isDrawAddrDetail) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.defaultEnter();
        String sender = "托运人";
        boolean isDrawSenderTitle = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24, false,
                TEXT_ENLARGE.NORMAL, sender);
        if(!isDrawSenderTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        // A null sender becomes empty and is trimmed. The sender phone is appended in parentheses
        // when it is non-empty.
        String recieverValue = deliverySheet.getSender();
        if (recieverValue == null) {
            recieverValue = "";
        }
        recieverValue = recieverValue.trim();
        StringBuilder senderDesc = new StringBuilder();
        senderDesc.append(recieverValue);
        if (StringUtils.isNotEmpty(deliverySheet.getSenderPhone())) {
            senderDesc.append("(").append(deliverySheet.getSenderPhone()).append(")");
        }
        boolean isDrawRecieverName = mESCTool.text.drawOut(colValue2Center,colValue1, FONT_HEIGHT.x24, false,
                TEXT_ENLARGE.NORMAL, senderDesc.toString());
        if(!isDrawRecieverName) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        /*数量*/
        mESCTool.defaultEnter();
        isSetLineSpacingOK = mESCTool.text.drawHorizaontalLine1();
        if (!isSetLineSpacingOK) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        mESCTool.defaultEnter();
        String jianshu = "数量";
        boolean isDrawJianshuTitle = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24,
                false, TEXT_ENLARGE.NORMAL, jianshu);
        if(!isDrawJianshuTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        // The quantity prints as, for example, "3件" in double width and height.
        String jianshuValue = Integer.toString(deliverySheet.getQuantity());
        StringBuilder builder1 = new StringBuilder();
        builder1.append(jianshuValue).append("件");
        boolean isDrawJianshuDetail = mESCTool.text.drawOut(colValue2Center,
                colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, builder1.toString());
        if(!isDrawJianshuDetail) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        // upStairPrice holds the reach freight and downStairPrice the unreach freight, matching
        // how the sum and the payment label use them below.
        double collectPrice =deliverySheet.getGoodsExpense();
        double upStairPrice = deliverySheet.getReachReceivableFreight();
        double downStairPrice = deliverySheet.getUnreachReceivableFreght();
        double backFreight = deliverySheet.getBackFreight();
        String tihuoYingfuTitle = "提货应付";
        boolean isDrawTihuoyingfuTitle = mESCTool.text.drawOut(colValue3, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, tihuoYingfuTitle);
        if(!isDrawTihuoyingfuTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        // 提货应付 sits on the quantity row in this layout. It is the collected amount plus the reach
        // freight when that fee kind is enabled. For example, 80 + 20 = 100.
        double totalReceiveFee = 0.0;
        totalReceiveFee = totalReceiveFee + collectPrice;
        if (isNeedPrintReachFee) {
            totalReceiveFee = totalReceiveFee + upStairPrice;
        }
        boolean isDrawTihuoyingfuValue = mESCTool.text.drawOut(colValue4,colValue1, FONT_HEIGHT.x24, true,
                TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalReceiveFee));
        if(!isDrawTihuoyingfuValue) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.defaultEnter();
        String baozhuangSign = "包装";
        boolean isDrawBaozhuangSign = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, baozhuangSign);
        if(!isDrawBaozhuangSign) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        String baozhuangValue = deliverySheet.getPackaging();
        boolean isDrawBaozhuangValue = mESCTool.text.drawOut(colValue2Center,colValue1,
                FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, baozhuangValue);
        if(!isDrawBaozhuangValue) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.defaultEnter();
        isSetLineSpacingOK = mESCTool.text.drawHorizaontalLine1();
        if (!isSetLineSpacingOK) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        mESCTool.defaultEnter();
        String sumTitle = "运费";
        boolean isDrawSumTitle = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, sumTitle);
        if(!isDrawSumTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        StringBuilder builder2 = new StringBuilder();
        // Freight sum: back freight plus each enabled fee kind, shown as "---" when it is 0. For
        // example, back 5, reach 20 and unreach 10 with unreach disabled give 25.
        double sumPrice = 0.0;

        sumPrice = sumPrice + backFreight;
        if (isNeedPrintReachFee) {
            sumPrice += upStairPrice;
        }
        if (isNeedPrintUnreachFee) {
            sumPrice += downStairPrice;
        }
        if (sumPrice == 0) {
            builder2.append("---");
        } else {
            builder2.append(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(sumPrice));
        }
        boolean isDrawSumValue = mESCTool.text.drawOut(colValue2Center,colValue1, FONT_HEIGHT.x24, true, TEXT_ENLARGE.NORMAL, builder2.toString());
        if(!isDrawSumValue) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        String deliverThingHowTitle = "交货方式";
        boolean isDrawDeliverThingHowTitle = mESCTool.text.drawOut(colValue3, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, deliverThingHowTitle);
        if(!isDrawDeliverThingHowTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        int deliveryWayNumber = deliverySheet.getDeliveryWay();
        String dispatchTypeResult = "";
        if (deliveryWayNumber == 0) {
            dispatchTypeResult = "送货";
        } else if (deliveryWayNumber == 1) {
            dispatchTypeResult = "自提";
        }
        // This value uses the overload without font or enlargement arguments.
        boolean isDrawDeliverThingHowValue = mESCTool.text.drawOut(colValue4,colValue1, dispatchTypeResult);
        if(!isDrawDeliverThingHowValue) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.defaultEnter();

        String giveMoneyHowTitle = "托运代收";
        boolean isDrawTihuoDaishouTitle = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24,
                false, TEXT_ENLARGE.NORMAL, giveMoneyHowTitle);
        if(!isDrawTihuoDaishouTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        boolean isDrawTihuoDaishouValue = mESCTool.text.drawOut(colValue2Center,colValue1, FONT_HEIGHT.x24,
                true, TEXT_ENLARGE.NORMAL, com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(collectPrice));
        if(!isDrawTihuoDaishouValue) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        String feeTitle = "付费方式";
        boolean isDrawFeeTitle = mESCTool.text.drawOut(colValue3, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, feeTitle);
        if(!isDrawFeeTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        // One positive amount prints its own word, and two or more print "多项付款". For example, only
        // back 5 prints "补缴", and unreach with reach prints "多项付款".
        boolean isFirst = true;
        StringBuilder feeValueBuilder = new StringBuilder();
        if (downStairPrice > 0) {
            feeValueBuilder.append("现付");
            isFirst = false;
        }
        if (upStairPrice > 0) {
            if (!isFirst) {
                feeValueBuilder = new StringBuilder("多项付款");
            } else {
                feeValueBuilder.append("到付");
                isFirst = false;
            }
        }
        if (backFreight > 0) {
            if (!isFirst) {
                feeValueBuilder = new StringBuilder("多项付款");
            } else {
                feeValueBuilder.append("补缴");
            }
        }
        String payWayValue = feeValueBuilder.toString();
        boolean isDrawFeeValue = mESCTool.text.drawOut(colValue4, colValue1,
                FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, payWayValue);
        if(!isDrawFeeValue) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        /*发往地址简称*/
        mESCTool.defaultEnter();
        isSetLineSpacingOK = mESCTool.text.drawHorizaontalLine1();
        if (!isSetLineSpacingOK) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        mESCTool.defaultEnter();
        // A null abbreviation becomes empty. The region line then prints centered in the x32 font
        // at double size.
        String uf_upstairAddrAbbr = deliverySheet.getFullAbbrec();
        if (uf_upstairAddrAbbr == null) {
            uf_upstairAddrAbbr = "";
        }
        mESCTool.text.setAlign(ALIGN.CENTER);

        StringBuilder builder3 = new StringBuilder();
        builder3.append(uf_upstairAddrAbbr);
        if (StringUtils.isNotEmpty(deliverySheet.getRegionName())) {
            builder3.append("(").append(deliverySheet.getRegionName()).append(")");
        }

        boolean isDrawUpstairAddrAbbr = mESCTool.text.drawOut(colValue1,
                colValue1, FONT_HEIGHT.x32, true,
                TEXT_ENLARGE.HEIGHT_WIDTH_DOUBLE, builder3.toString());
        if(!isDrawUpstairAddrAbbr) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.defaultEnter();
        mESCTool.defaultEnter();
        mESCTool.text.setAlign(ALIGN.CENTER);
        // A CODE128 barcode of the sheet number, 80 tall with its text below. Its result is not
        // checked.
        mESCTool.barcode.code128_auto_drawOut(ALIGN.CENTER,
                BAR_UNIT.x1, 80, BAR_TEXT_POS.BOTTOM,
                null, deliverySheet.getSheetNo());

        /*运单号，预约单加标记*/
        mESCTool.defaultEnter();
        mESCTool.text.setAlign(ALIGN.CENTER);
        // The sheet number gains "(预约)" when the appointment id is positive. A null number is
        // treated as empty.
        String appointmentSheetNo = deliverySheet.getSheetNo();
        int picsId = deliverySheet.getAppointmentSheetId();
        appointmentSheetNo = appointmentSheetNo == null ? "" : appointmentSheetNo;
        if (picsId>0) {
            appointmentSheetNo = appointmentSheetNo+"(预约)";
        }
        boolean isDrawAppointmentSheetNo = mESCTool.text.drawOut(colValue2Center, colValue1,
                FONT_HEIGHT.x24, false, TEXT_ENLARGE.HEIGHT_DOUBLE, appointmentSheetNo);
        if(!isDrawAppointmentSheetNo) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        // Alignment goes back to LEFT before the separator, so the remaining rows start at the
        // left margin.
        mESCTool.text.setAlign(ALIGN.LEFT);
        mESCTool.defaultEnter();
        isSetLineSpacingOK = mESCTool.text.drawHorizaontalLine1();
        if (!isSetLineSpacingOK) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        mESCTool.defaultEnter();

        //托运备注
        String remarks = deliverySheet.getComments();
        // The comment rows print only for a non-empty comment, with the value in the smaller x16
        // font.
        if (StringUtils.isNotEmpty(deliverySheet.getComments())) {
            String remarksTitle = "备注：";
            boolean isDrawRemarksTitle = mESCTool.text.drawOut(colValue1, colValue1,
                    FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, remarksTitle);
            if(!isDrawRemarksTitle) {
                sendFailMessage("打印失败");
                return isSuccess;
            }
            boolean isDrawRemarksValue = mESCTool.text.drawOut(colValue2Center,0, FONT_HEIGHT.x16, false,
                    TEXT_ENLARGE.NORMAL, deliverySheet.getComments());
            if(!isDrawRemarksValue) {
                sendFailMessage("打印失败");
                return isSuccess;
            }
            mESCTool.defaultEnter();
            boolean isSetLineSpacingRemarks = mESCTool.text.drawHorizaontalLine2();
            mESCTool.defaultEnter();
        }

        // The agreement draws and their separator are not checked, so a failure there does not
        // stop the receipt.
        if (isNeedPrintAgreement) {
            mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24,
                    false, TEXT_ENLARGE.NORMAL, "托运协议:");
            String uf_upstairCarrierCode = getDeliverAgreementOfCompany();
            mESCTool.text.drawOut(colValue2Center,0, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL,
                    uf_upstairCarrierCode);
            mESCTool.defaultEnter();
            mESCTool.text.drawHorizaontalLine1();
            mESCTool.defaultEnter();
        }

        // Sign-row labels at 0 and 290, followed by a separator.
        String qiandanTitle = "托运人";
        boolean isDrawQiandanTitle = mESCTool.text.drawOut(colValue1, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, qiandanTitle);
        if(!isDrawQiandanTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        String signTitle = "签收人";
        boolean isDrawSignTitle = mESCTool.text.drawOut(colValue3, colValue1, FONT_HEIGHT.x24, false, TEXT_ENLARGE.NORMAL, signTitle);
        if(!isDrawSignTitle) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        mESCTool.defaultEnter();
        mESCTool.text.drawHorizaontalLine1();
        mESCTool.defaultEnter();

        // 页脚
        if (printReceiptPageSetting != null) {
            // Footer: current page, "/", total, a space, then the footer text when present, for
            // example "2/3 F".
            StringBuilder builder4 = new StringBuilder();
            builder4.append(printReceiptPageSetting.getCurrentPage()).append("/").append(totalPage).append(" ");
            if (StringUtils.isNotEmpty(printReceiptPageSetting.getFooterText())) {
                builder4.append(printReceiptPageSetting.getFooterText());
            }
            mESCTool.text.drawOut(colValue1,colValue1, TEXT_ENLARGE.HEIGHT_DOUBLE, builder4.toString());
        }

        // Three feed lines, then, when the cut is enabled, three more enters and the cut command.
        mESCTool.feedLines(3);
        if (isNeedUseQiedao) {
            mESCTool.defaultEnter();
            mESCTool.defaultEnter();
            mESCTool.defaultEnter();
            mESCTool.sendCutCommand();
        }
        mESCTool.flushBuffer();

        // Reached only when no checked step returned early, so true means the whole receipt was
        // flushed.
        isSuccess = true;
        return isSuccess;
    }

    /**
     * Feeds a little paper before a job, depending on the cached default printer type. JPL prints
     * a blank 576 by 20 page. ESC_LINE and SIMPLE_ESC_NO_LINE reset ESC and feed one enter and one
     * line. Any other type, SIMPLE_ESC_LINE and null included, does nothing and returns true. Only
     * a failed JPL page start returns false.
     */
    @Override
    public boolean startPrintBlank() {
        boolean isSuccess = false;
        PrinterType printerType = LogisticCache.getDefaultPrinterType();
        if(printerType == PrinterType.JPL){
            // The GPL entry result is only logged.
            boolean isIntoJpl = mReceiptPrinter.jpl.intoGPL(1000);
            Logger.e("startPrintByJPL() -- isIntoJpl is "+isIntoJpl);
            JPL mJPL = mReceiptPrinter.jpl;
            int y = 0;
            int x = 0;
            if (!mJPL.page.start(x, y, 576, 20, Page.PAGE_ROTATE.x0)) {
                sendFailMessage("打印失败");
            } else {
                // The blank page goes from start straight to print(1), followed by leaving GPL
                // mode.
                mJPL.page.print(1);
                mJPL.exitGPL(1000);
                isSuccess = true;
            }

        }else if(printerType == PrinterType.ESC_LINE){
            final ESC mESCTool = mReceiptPrinter.esc;
            mESCTool.init();
            mESCTool.text.init();
            mESCTool.feedEnter();
            mESCTool.feedLines(1);
            isSuccess = true;

        }else if(printerType == PrinterType.SIMPLE_ESC_NO_LINE){
            final ESC mESCTool = mReceiptPrinter.esc;
            mESCTool.init();
            mESCTool.text.init();
            mESCTool.feedEnter();
            mESCTool.feedLines(1);
            isSuccess = true;

        }else {
            // Printer types without a branch count as success, so callers continue with their
            // pages.
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Builds and prints one receipt page for a delivery sheet through the printer's JPL page mode.
     * <p>
     * Returns true only when every draw step succeeded and the page was sent. The first failing
     * step calls sendFailMessage and returns false, and nothing after it runs, including the
     * print.
     */
    @Override
    public boolean startPrintByJPL(TrackBillData deliverySheet, String companyName, PrintReceiptPageSetting
            printReceiptPageSetting, int totalPageCount) {

        Logger.e("startPrintByJPL() -- start");
        boolean isSuccess = false;
        // The intoGPL result is only logged. Success is decided by the page start and the draws
        // below.
        boolean isIntoJpl = mReceiptPrinter.jpl.intoGPL(1000);
        Logger.e("startPrintByJPL() -- isIntoJpl is " + isIntoJpl);

        // Coordinates below are absolute dots on the 576-dot-wide page. y is reused as a running
        // position in the header and the footer.
        JPL jpl = mReceiptPrinter.jpl;
        int y = 0;

        // 字体大小
        int title1FontSize = 26;
        // Font sizes passed to JPL drawOut: 26 for labels, 30 for bold values, and 20 for the
        // empty bold text in the footer.
        int title2FontSize = 30;
        int title3FontSize = 20;

        // Text starts at x 10 and rows are 48 dots apart. xEnd is 575, and xMiddle = 575 / 2 = 287
        // splits the two columns.
        int xStart = 10;
        // 间距
        int paddingHeight = 48;

        // Larger sizes: 26 for "发往", 35 for the company title and the receiver, and 33 for station
        // names, the region line and the total.
        int subTitle1FontSize = 26;
        int subTitle2FontSize = 35;
        int subTitle3FontSize = 33;

        int xEnd = 575;
        int xMiddle = xEnd / 2;

        // Agreement text from the cached company. It sizes the page here and is drawn near the
        // bottom.
        String remark = getDeliverAgreementOfCompany();

        int lengthOfRemark = 0;
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(remark)) {
            lengthOfRemark = remark.length();
        }
        // Sizing assumes 23 characters per line and 29 dots per line. For example, a 50-character
        // agreement needs ceil(50 / 23) = 3 lines, which is 87 dots.
        int lengthPerLine = 23;
        int remarkRegionLine = (int) Math.ceil(((double) lengthOfRemark) / lengthPerLine);
        // Empty text still reserves one line, which is 29 dots.
        if (remarkRegionLine == 0) {
            remarkRegionLine = 1;
        }
        // 每行的高度系数
        int heightPerLine = 29;
        // 托运协议的总高度
        int remarkHeight = remarkRegionLine * heightPerLine;

        // Comments use the same rule. For example, 30 characters give ceil(30 / 23) = 2 lines,
        // which is 58 dots.
        int lengOfComments = 0;
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(deliverySheet.getComments())) {
            lengOfComments = deliverySheet.getComments().length();
        }
        int commentLine = (int) Math.ceil(((double) lengOfComments) / lengthPerLine);
        if (commentLine == 0) {
            commentLine = 1;
        }
        int commentHeight = commentLine * heightPerLine;

        // 是否需要打印
        boolean isNeedPrintAgreement = true;
        boolean isNeedPrintUnreachFee = true;
        boolean isNeedPrintReachFee = true;

        Logger.e("startPrintByJPL() -- titleIndex is " + printReceiptPageSetting.getCurrentPage());

        // With the agreement switched off, its height drops to 0. This shortens the page and moves
        // the sign row up below the comments.
        if (printReceiptPageSetting != null) {
            isNeedPrintAgreement = printReceiptPageSetting.isPrintDeliverAgreement();
            if (!isNeedPrintAgreement) {
                remarkHeight = 0;
            }

            isNeedPrintUnreachFee = printReceiptPageSetting.isPrintUnreachDeliverFee();

            isNeedPrintReachFee = printReceiptPageSetting.isPrintReachDeliverFee();
        }

        Logger.e("startPrintByJPL() -- isNeedPrintAgreement is " + isNeedPrintAgreement);

        // 预计的标签长度
        int totalLength = remarkHeight + 1120 + title2FontSize + title2FontSize + commentHeight;

        // Example with the 87-dot agreement and 58-dot comments above: 87 + 1120 + 30 + 30 + 58 =
        // 1325 dots of page height.
        Logger.e("startPrintByJPL() -- totalLength is " + totalLength);

        // Page is 576 dots wide, and its height grows with the agreement and comment blocks. With
        // the agreement hidden and one comment row it is 0 + 1120 + 30 + 30 + 29 = 1209.
        if (!jpl.page.start(0, 0, 576, totalLength, Page.PAGE_ROTATE.x0)) { // 启动本页任务
            sendFailMessage("打印失败");
            return isSuccess;
        }
        // Top border, 3 dots thick. The other lines use the default thickness.
        if (!jpl.graphic.line(0, y, xEnd, y, 3)) { // 第一条线
            sendFailMessage("打印失败");
            return isSuccess;
        }
        // An empty company name falls back to a fixed title. The title is centered between x 10
        // and 575 at y 20.
        String title = companyName;

        if (org.apache.commons.lang3.StringUtils.isEmpty(title)) {
            title = "示例物流托运单";
        }
        if (!jpl.text.drawOut(Printer_define.ALIGN.CENTER, xStart, xEnd, 20, title, subTitle2FontSize, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1,
                JPL.ROTATE.x0)) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        // Line under the title at y 68.
        if (!jpl.graphic.line(0, 68, 575, 68)) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        // 始发地和目的始发地
        TrackBillData.StationData regionData = deliverySheet.getFromStation();
        // Header row at y 88: the from station at x 60, "发往" centered, and the to station at
        // xMiddle + 100 = 387. Missing stations are skipped without failing.
        if (regionData != null) {
            StationInfo fromStation = regionData.getStation();
            if (fromStation != null) {
                title = fromStation.getName();
                if (title == null) {
                    title = "";
                }
                if (!jpl.text.drawOut(60, 88, title, subTitle3FontSize, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1,
                        JPL.ROTATE.x0)) {
                    sendFailMessage("打印失败");
                    return isSuccess;
                }
            }
        }

        if (!jpl.text.drawOut(Printer_define.ALIGN.CENTER, xStart, xEnd, 88, "发往", subTitle1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        int offset = 100;
        int xToStation = xMiddle + offset;
        regionData = deliverySheet.getToStation();
        if (regionData != null) {
            StationInfo toStation = regionData.getStation();
            if (toStation != null) {
                title = toStation.getName();
                if (title == null) {
                    title = "";
                }
                if (!jpl.text.drawOut(xToStation, 88, title, subTitle3FontSize, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1,
                        JPL.ROTATE.x0)) {
                    sendFailMessage("打印失败");
                    return isSuccess;
                }
            }
        }

        // Row lines at 136 and 136 + 48 = 184. The body starts at 184 + 48 = 232.
        y = 136;

        if (!jpl.graphic.line(0, y, xEnd, y)) {
            sendFailMessage("打印失败");
            return isSuccess;
        }

        y += paddingHeight;

        if (!jpl.graphic.line(0, y, xEnd, y)) {
            sendFailMessage("打印失败");
            return isSuccess;
        }
        // //////////////////收件人和发件人信息
        y += paddingHeight;
        // 第二阶段矩形
        drawBody:
        {
            // Inside this labelled block, any failure sends "打印失败" and breaks out, leaving
            // isSuccess false. The page is then neither ended nor printed. topOrY starts at 232.
            int topOrY = y;

            // The receiver name and phone use fixed y values, 146 and 194. This places them in the
            // rows between the lines at 136, 184 and 232.
            int titleY = 146;

            if (!jpl.text.drawOut(xStart, titleY, "收件人", title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                    Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            // A null receiver becomes empty and is trimmed, then printed bold at size 35 from x
            // 130.
            title = deliverySheet.getReceiver();
            if (title == null) {
                title = "";
            }
            title = title.trim();
            if (!jpl.text.drawOut(130, titleY, title, subTitle2FontSize, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1,
                    JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.text.drawOut(xStart + 10, 194, "电话", title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1,
                    JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            title = deliverySheet.getReceiverPhone();
            if (title == null) {
                title = "";
            }
            title = title.trim();
            if (!jpl.text.drawOut(130, 194, title, subTitle2FontSize, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1,
                    JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            // The line at 232 closes the phone row, and the address row starts 10 dots below it.
            if (!jpl.graphic.line(0, topOrY, xEnd, topOrY)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.text.drawOut(xStart, topOrY + 10, "收货地址", title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            String receiverAddress = deliverySheet.getReceiverAddress();

            if (receiverAddress == null) {
                receiverAddress = "";
            }
            receiverAddress = receiverAddress.trim();
            // The address is drawn at x 160 in size 26 as a single text line, with no truncation.
            if (!jpl.text.drawOut(160, topOrY + 10, receiverAddress, title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            // topOrY = 280. Lines at 280, 328 and 376 frame the sender row and the dispatch-time
            // row.
            topOrY += paddingHeight;
            if (!jpl.graphic.line(0, topOrY + paddingHeight, xEnd, topOrY + paddingHeight)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.graphic.line(0, topOrY, xEnd, topOrY)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.graphic.line(0, topOrY + paddingHeight * 2, xEnd, topOrY + paddingHeight * 2)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            if (!jpl.text.drawOut(xStart, topOrY + 10, "托运人", title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            title = deliverySheet.getSender();
            if (title == null) {
                title = "";
            }
            title = title.trim();
            // A sender longer than 14 characters keeps its first 13 and gains "…". For example, 20
            // characters print as 14.
            if (title.length() > 14) {
                title = title.substring(0, 13);
                title += "…";
            }
            if (!jpl.text.drawOut(110, topOrY + 10, title, title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                    Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            title = deliverySheet.getSenderPhone();
            if (title == null) {
                title = "";
            }
            title = title.trim();
            // The sender phone sits in the right-hand part of the sender row, at x 429.
            if (!jpl.text.drawOut(429, topOrY + 10, title, title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                    Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.text.drawOut(xStart, topOrY + 10 + paddingHeight, "托运时间", title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.text.drawOut(130, topOrY + 10 + paddingHeight, deliverySheet.getCreateAt(), title1FontSize, false, false,
                    false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            // topOrY = 376. The quantity and goods row runs from 376 to 424 and is split by a
            // vertical line at xMiddle.
            topOrY += paddingHeight * 2;

            if (!jpl.graphic.line(0, topOrY + paddingHeight, xEnd, topOrY + paddingHeight)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.graphic.line(xMiddle, topOrY, xMiddle, topOrY + paddingHeight)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            int quantity = deliverySheet.getQuantity();
            String value = Integer.toString(quantity);
            if (!jpl.text.drawOut(xStart, topOrY + 10, "数量", title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            // Left-column values sit at xMiddle / 2 = 143, and right-column values at 862 / 2 =
            // 431.
            if (!jpl.text.drawOut(xMiddle / 2, topOrY + 10, value + "件", title2FontSize, true, false,
                    false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            if (!jpl.text.drawOut(xStart + 287, topOrY + 10, "品名", title1FontSize, false, false, false,
                    false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            // Null or empty goods print as empty. Longer than six characters keeps the first seven
            // plus "...", using three dots where the ESC layouts use "…".
            value = deliverySheet.getGoods();
            if (org.apache.commons.lang3.StringUtils.isEmpty(deliverySheet.getGoods())) {
                value = "";
            }
            if (value.length() > 6) {
                value = value.substring(0, 7);
                value += "...";
            }
            if (!jpl.text.drawOut(862 / 2, topOrY + 10, value, title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            // topOrY = 424. The packaging row runs to 472 with no vertical split.
            topOrY += paddingHeight;

            if (!jpl.graphic.line(0, topOrY + paddingHeight, xEnd, topOrY + paddingHeight)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            if (!jpl.text.drawOut(xStart, topOrY + 10, "包装", title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            value = deliverySheet.getPackaging();
            if (org.apache.commons.lang3.StringUtils.isEmpty(value)) {
                value = "";
            }
            if (!jpl.text.drawOut(xMiddle / 2, topOrY + 10, value, title1FontSize, false, false, false,
                    false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            // topOrY = 472. The payment row runs to 520 and is split at xMiddle.
            topOrY += paddingHeight;
            if (!jpl.graphic.line(0, topOrY + paddingHeight, xEnd, topOrY + paddingHeight)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.text.drawOut(xStart, topOrY + 10, "付费方式", title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            // JPL joins every positive payment word with "+" instead of collapsing them. For
            // example, unreach 10 and back 5 give "现付+补缴", and all three give "现付+到付+补缴".
            double reachFreight = deliverySheet.getReachReceivableFreight();
            double unreachFeight = deliverySheet.getUnreachReceivableFreght();
            double backfreight = deliverySheet.getBackFreight();
            StringBuilder feeWayStringBuilder = new StringBuilder();
            boolean isFirst = true;
            if (unreachFeight > 0) {
                feeWayStringBuilder.append("现付");
                isFirst = false;
            }
            if (reachFreight > 0) {
                if (!isFirst) {
                    feeWayStringBuilder.append("+");
                }
                feeWayStringBuilder.append("到付");
                isFirst = false;
            }
            if (backfreight > 0) {
                if (!isFirst) {
                    feeWayStringBuilder.append("+");
                }
                feeWayStringBuilder.append("补缴");
            }

            if (!jpl.text.drawOut(xMiddle / 2, topOrY + 10, feeWayStringBuilder.toString(), title1FontSize,
                    false, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            if (!jpl.graphic.line(xMiddle, topOrY, xMiddle, topOrY + paddingHeight)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            if (!jpl.text.drawOut(xStart + 287, topOrY + 10, "交货方式", title1FontSize, false, false, false,
                    false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            String deliveryWay = "";
            int deliveryWayInt = deliverySheet.getDeliveryWay();
            if (deliveryWayInt == 0) {
                deliveryWay = "送货";
            } else if (deliveryWayInt == 1) {
                deliveryWay = "自提";
            }
            if (!jpl.text.drawOut(862 / 2, topOrY + 10, deliveryWay, title1FontSize, false, false, false,
                    false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            // topOrY = 520. This line spans only the left half. The freight row, 520 to 568, and
            // the collect row, 568 to 616, fill the left column.
            topOrY += paddingHeight;
            if (!jpl.graphic.line(0, topOrY, xMiddle, topOrY)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.text.drawOut(xStart, topOrY + 10, "运费", title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                    Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            // Back freight plus enabled reach and unreach freight, shown as "---" when it is 0.
            // For example, 5 + 20 = 25 with unreach disabled.
            StringBuilder freightStr = new StringBuilder();
            double totalFreight = 0;
            totalFreight += backfreight;
            if (isNeedPrintReachFee) {
                totalFreight += reachFreight;
            }
            if (isNeedPrintUnreachFee) {
                totalFreight += unreachFeight;
            }
            if (totalFreight == 0) {
                freightStr.append("---");
            } else {
                freightStr.append(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalFreight));
            }


            if (!jpl.text.drawOut(xMiddle / 2, topOrY + 10, freightStr.toString(), title2FontSize, true, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            topOrY += paddingHeight;
            if (!jpl.graphic.line(0, topOrY, xMiddle, topOrY)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            double collectPrice = deliverySheet.getGoodsExpense();
            if (!jpl.text.drawOut(xStart, topOrY + 10, "托运代收", title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                    Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            if (!jpl.text.drawOut(xMiddle / 2, topOrY + 10, com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(collectPrice), title2FontSize, true, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }


            // At 616 a full line closes the block. A vertical line from 616 - 144 = 472 to 616
            // turns the right half of the last three rows into one cell for the total.
            topOrY += paddingHeight;
            if (!jpl.graphic.line(0, topOrY, xEnd, topOrY)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            if (!jpl.graphic.line(xMiddle, topOrY - paddingHeight * 3, xMiddle, topOrY)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            // "费用" goes at (297, 548) and "合计" at (297, 578), around 1136 / 2 = 568. The total
            // itself is drawn at (431, 568) as freight + collected, e.g. 25 + 100 = 125.
            if (!jpl.text.drawOut(xMiddle + 10, 1136 / 2 - 20, "费用", title2FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                    Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.text.drawOut(xMiddle + 10, 1136 / 2 + 10, "合计", title2FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                    Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }


            if (!jpl.text.drawOut(862 / 2, 1136 / 2, com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalFreight + collectPrice), subTitle3FontSize, true, false, false,
                    false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            // This region line uses getAbbreDesc, where the ESC layouts use getFullAbbrec, with
            // the region name in parentheses. It is centered at y 631.
            String branchName = deliverySheet.getAbbreDesc();
            if (branchName == null) {
                branchName = "";
            }
            StringBuilder regionNameBuilder = new StringBuilder();
            regionNameBuilder.append(branchName);
            if (StringUtils.isNotEmpty(deliverySheet.getRegionName())) {
                regionNameBuilder.append("(");
                regionNameBuilder.append(deliverySheet.getRegionName());
                regionNameBuilder.append(")");
            }
            if (!jpl.text.drawOut(Printer_define.ALIGN.CENTER, xStart, xEnd, 631, regionNameBuilder.toString(), subTitle3FontSize, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1,
                    JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            // A CODE128 barcode of the sheet number, centered across 0 to 575 at y 674, 80 tall,
            // unit x2.
            if (!jpl.barcode.code128(Printer_define.ALIGN.CENTER, 0, xEnd, 674, 80, Barcode.BAR_UNIT.x2,
                    Barcode.BAR_ROTATE.ANGLE_0, deliverySheet.getSheetNo())) {// 打印一维条形码
                sendFailMessage("打印失败");
                break drawBody;
            }
            int xTrackStart = 177;

            // The sheet number, with "(预约)" for a positive appointment id, is drawn at (177, 776).
            value = deliverySheet.getSheetNo();
            int appointmentId = deliverySheet.getAppointmentSheetId();
            if (value == null) {
                value = "";
            }

            if (appointmentId > 0) {
                value = value + "(预约)";
            }

            if (!jpl.text.drawOut(xTrackStart, 776, value, title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            // Fixed y 820. The schedule and receipt row runs from 820 to 868 and is split at
            // xMiddle.
            topOrY = 820;

            if (!jpl.graphic.line(0, topOrY, xEnd, topOrY)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            if (!jpl.text.drawOut(xStart, topOrY + 10, "班次", title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                    Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }
            if (!jpl.text.drawOut(130, topOrY + 10, deliverySheet.getScheduledBus(), title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                    Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.text.drawOut(xStart + 287, topOrY + 10, "回单要求", title1FontSize, false, false, false, false,
                    Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            value = "否";
            if (deliverySheet.isReceipt()) {
                value = "是";
            }
            if (!jpl.text.drawOut(862 / 2, topOrY + 10, value, title1FontSize, false, false, false,
                    false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                sendFailMessage("打印失败");
                break drawBody;
            }


            topOrY += paddingHeight;
            if (!jpl.graphic.line(xMiddle, topOrY - paddingHeight, xMiddle, topOrY)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            if (!jpl.graphic.line(0, topOrY, xEnd, topOrY)) {
                sendFailMessage("打印失败");
                break drawBody;
            }

            // Inner labelled block for comments, agreement, sign row and footer. Breaking it also
            // skips the page end and the print, so the method returns false.
            drawFooter:
            {
                if (!jpl.text.drawOut(xStart, topOrY + 10, "备注", title1FontSize, false, false, false, false,
                        Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }
                String phone = "";
                if (mCompany != null) {
                    phone = mCompany.getHotline();
                }
                // The comments are drawn as a text area at (110, 878). A null comment is passed
                // straight through.
                if (!jpl.textarea.drawOut(110, topOrY + 10, deliverySheet.getComments())) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }

                phone = "";
                if (mCompany != null) {
                    phone = mCompany.getComplaintPhone();
                }
                // y = 868 + commentHeight + 48. With 58 dots of comments, that is 974.
                y = topOrY + commentHeight + paddingHeight;
                if (!jpl.graphic.line(0, y, xEnd, y)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }

                if (mCompany != null) {
                    phone = mCompany.getAddress();
                }

                // 备注区下沿，不打印托运协议时底部框从这里开始
                int commentBottomY = y;
                y += paddingHeight;

                String commit = deliverySheet.getComments();
                if (isNeedPrintAgreement) {
                    // The agreement wraps in a text area starting 10 dots under the comment line.
                    if (!jpl.textarea.drawOut(20, commentBottomY + 10, remark)) {
                        sendFailMessage("打印失败");
                        break drawFooter;
                    }
                }

                // With the agreement on, y = commentBottom + 48 + remarkHeight, e.g. 974 + 48 + 87
                // = 1109. A line closes the agreement block there.
                y += remarkHeight;


                // An empty bold string at x 200. Its draw result still gates the rest of the page.
                if (!jpl.text.drawOut(200, y + 10, "", title3FontSize, true, false, false, false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1,
                        JPL.ROTATE.x0)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }
                if (isNeedPrintAgreement) {
                    if (!jpl.graphic.line(0, y, xEnd, y)) {
                        sendFailMessage("打印失败");
                        break drawFooter;
                    }
                } else {
                    // With the agreement off, no line is drawn and the sign row starts at the
                    // comment line.
                    y = commentBottomY;
                }

                // 底部框
                topOrY = y;
                // The sign row runs from topOrY to topOrY + 48. It holds the 托运人 label, an empty
                // value at 143, and 签收人 at x 297 on the same row.
                if (!jpl.text.drawOut(xStart, topOrY + 10, "托运人", title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                        Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }

                String salesName = "";
                if (!jpl.text.drawOut(xMiddle / 2, topOrY + 10, salesName, title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                        Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }

                topOrY += paddingHeight;
                if (!jpl.graphic.line(xMiddle, topOrY - paddingHeight, xMiddle, topOrY)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }
                if (!jpl.text.drawOut(xStart + 287, topOrY + 10 - paddingHeight, "签收人", title1FontSize, false, false, false, false,
                        Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }
                if (!jpl.text.drawOut(862 / 2, topOrY + 10 - paddingHeight, "", title1FontSize, false, false, false, false, Text.TEXT_ENLARGE.x1,
                        Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }
                if (!jpl.graphic.line(0, topOrY, xEnd, topOrY)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }
                StringBuilder lanshouName = new StringBuilder();
                lanshouName.append("开单人：");

                // The left and right borders run from the top edge to the bottom line of the sign
                // row.
                if (!jpl.graphic.line(0, 0, 0, topOrY)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }

                if (!jpl.graphic.line(xEnd, 0, xEnd, topOrY)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }


                // Footer "current/total text" in size 30, 5 dots under the bottom line. For
                // example, "1/3 " when there is no footer text.
                StringBuilder builder = new StringBuilder();
                builder.append(printReceiptPageSetting.getCurrentPage()).append("/").append(totalPageCount).append(" ");

                if (org.apache.commons.lang3.StringUtils.isNotEmpty(printReceiptPageSetting.getFooterText())) {
                    builder.append(printReceiptPageSetting.getFooterText());
                }
                if (!jpl.text.drawOut(0, topOrY + 5, builder.toString(), 30, false, false, false,
                        false, Text.TEXT_ENLARGE.x1, Text.TEXT_ENLARGE.x1, JPL.ROTATE.x0)) {
                    sendFailMessage("打印失败");
                    break drawFooter;
                }
                Logger.e("startPrintByJPL() -- y18+5 is " + topOrY);
                // Order matters: end the layout, print one copy, reset the command buffer, then
                // leave GPL. Only after that is isSuccess true.
                jpl.page.end(); // 结束本页排版
                jpl.page.print(1);

                jpl.page.reset(); // 重置命令缓冲区
                jpl.exitGPL(1000); // 退出GPL模式
                isSuccess = true;
            }
        }

        return isSuccess;
    }

    /**
     * Queues a test print. While busy, it sends "正在打印中". Without a default printer type, the view
     * is asked to configure a template and nothing is queued. Otherwise, the print thread opens
     * the printer and runs the JPL test for JPL, or the ESC test for the three ESC types.
     */
    @Override
    public void postPrintTest(final BluetoothDevice device) {
        if (mIsStartPrint) {
            sendFailMessage("正在打印中");
        } else {
            if (LogisticCache.getDefaultPrinterType() == null) {
                mView.onNoteTemplateConfig();
                return;
            }

            mPrintHandler.post(new Runnable() {
                @Override
                public void run() {
                    // openToPrint reports its own open failures. Success is sent only when the
                    // test returns true, and a failed test has already sent its failure message.
                    boolean isSuccess = openToPrint(device, mReceiptPrinter);
                    if (isSuccess) {
                        // The type is read from the cache again on the print thread, so the value
                        // current at run time picks the test.
                        if (LogisticCache.getDefaultPrinterType() == PrinterType.JPL) {
                            boolean isPrintSuccess = startPrintTest();
                            if (isPrintSuccess) {
                                sendPrintSuccessMessage();
                            }
                        } else if (LogisticCache.getDefaultPrinterType() == PrinterType.ESC_LINE) {
                            boolean isPrintSuccess = startPrintTestByEsc();
                            if (isPrintSuccess) {
                                sendPrintSuccessMessage();
                            }
                        } else if (LogisticCache.getDefaultPrinterType() == PrinterType.SIMPLE_ESC_NO_LINE) {
                            boolean isPrintSuccess = startPrintTestByEsc();
                            if (isPrintSuccess) {
                                sendPrintSuccessMessage();
                            }
                        } else if (LogisticCache.getDefaultPrinterType() == PrinterType.SIMPLE_ESC_LINE) {
                            boolean isPrintSuccess = startPrintTestByEsc();
                            if (isPrintSuccess) {
                                sendPrintSuccessMessage();
                            }
                        }
                    }
                }
            });
        }
    }

    // Pause after a page: base print time of the printer type plus the configured interval.
    private int calculateIntervalTime(PrinterType printerType, PrintReceiptPageSetting printReceiptPageSetting) {
        int totalIntervalTimeInMilli = 0;

        double preTimeInSeconds = 0;

        // Returns 0 when intervals are off. Otherwise it adds the base seconds of the type to the
        // setting's seconds and converts to milliseconds, truncated. Base seconds are JPL 4,
        // SIMPLE_ESC_NO_LINE 3.3, ESC_LINE and SIMPLE_ESC_LINE 3.5, and 0 for any other type. For
        // example, JPL with 2 s gives 6000, and ESC_LINE with 1.5 s gives 5000.
        if (printReceiptPageSetting.isPrintInterval()) {
            if (printerType == PrinterType.JPL) {
                preTimeInSeconds = 4;
            } else if (printerType == PrinterType.SIMPLE_ESC_NO_LINE) {
                preTimeInSeconds = 3.3;
            } else if (printerType == PrinterType.ESC_LINE) {
                preTimeInSeconds = 3.5;
            } else if (printerType == PrinterType.SIMPLE_ESC_LINE) {
                preTimeInSeconds = 3.5;
            }

            double settingInterval = printReceiptPageSetting.getPrintIntervalTimeInSeconds();

            double totalTimeInSeconds = preTimeInSeconds + settingInterval;

            totalIntervalTimeInMilli = (int) (totalTimeInSeconds * 1000);
        }
        return totalIntervalTimeInMilli;
    }

    /**
     * Prints one sheet once per page setting, with the layout chosen by the cached default printer
     * type. The work runs on the print thread after the busy and template checks.
     */
    @Override
    public void postPrint(final BluetoothDevice device, final TrackBillData deliverySheet, final String companyName, final List<PrintReceiptPageSetting> receiptPageSettings) {
        Logger.e("start to post print");
        new FileLog();
        // Rejects a job while mIsStartPrint is true. Without a default printer type, the view is
        // asked for template setup, its loading dialog is dismissed, and nothing is queued.
        if (mIsStartPrint) {
            sendFailMessage("正在打印中");
        } else {
            if (LogisticCache.getDefaultPrinterType() == null) {
                mView.onNoteTemplateConfig();
                mView.dismissLoadingDialog();
                return;
            }
            // On the print thread: open the printer, feed one blank, then print one page per
            // setting with the matching layout.
            mPrintHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.e("postPrint() -- real start to post print");
                    boolean isSuccess = openToPrint(device, mReceiptPrinter);
                    if (isSuccess) {
                        if (LogisticCache.getDefaultPrinterType() == PrinterType.JPL) {
                            boolean isPrintSuccess = true;

                            // The blank feed's result is ignored, so a failed feed does not stop
                            // the pages.
                            startPrintBlank();

                            int page = receiptPageSettings.size();

                            // One page per setting in list order, each told the list size as its
                            // total. For example, three settings with current pages 1 to 3 print
                            // footers "1/3", "2/3" and "3/3". After a page fails, later iterations
                            // skip both printing and sleeping.
                            for (int i = 0; i < page; i++) {
                                Logger.e("postPrint() -- page is "+ i);
                                Logger.e("postPrint() -- deliverSheet is "+ String.valueOf(deliverySheet));
                                if (isPrintSuccess) {
                                    isPrintSuccess = startPrintByJPL(deliverySheet, companyName, receiptPageSettings.get(i), page);
                                    try {
                                        Thread.currentThread();
                                        Thread.sleep(calculateIntervalTime(PrinterType.JPL, receiptPageSettings.get(i)));
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }


                                }
                            }
                            // Success is sent only when every page printed. A failing page has
                            // already sent its own failure from inside the layout method.
                            if (isPrintSuccess) {
                                sendPrintSuccessMessage();
                            }
                        } else if (LogisticCache.getDefaultPrinterType() == PrinterType.ESC_LINE) {
                            boolean isPrintSuccess = true;

                            startPrintBlank();

                            int page = receiptPageSettings.size();

                            for (int i = 0; i < page; i++) {
                                if (isPrintSuccess) {
                                    // ESC_LINE pages use startPrintWithLineByESC. pause sleeps the
                                    // print thread just as the JPL branch does.
                                    isPrintSuccess = startPrintWithLineByESC(deliverySheet, companyName, receiptPageSettings.get(i), page);

                                    pause(calculateIntervalTime(PrinterType.ESC_LINE, receiptPageSettings.get(i)));
                                }
                            }
                            if (isPrintSuccess) {
                                sendPrintSuccessMessage();
                            }
                        } else if (LogisticCache.getDefaultPrinterType() == PrinterType.SIMPLE_ESC_NO_LINE) {
                            boolean isPrintSuccess = true;

                            startPrintBlank();

                            int page = receiptPageSettings.size();

                            for (int i = 0; i < page; i++) {
                                if (isPrintSuccess) {
                                    isPrintSuccess = startPrintSimpleWithNoLineByEsc(deliverySheet, companyName, receiptPageSettings.get(i), page);
                                    pause(calculateIntervalTime(PrinterType.SIMPLE_ESC_NO_LINE, receiptPageSettings.get(i)));
                                }
                            }
                            if (isPrintSuccess) {
                                sendPrintSuccessMessage();
                            }
                        } else if (LogisticCache.getDefaultPrinterType() == PrinterType.SIMPLE_ESC_LINE) {
                            boolean isPrintSuccess = true;

                            startPrintBlank();

                            int page = receiptPageSettings.size();

                            for (int i = 0; i < page; i++) {
                                if (isPrintSuccess) {
                                    isPrintSuccess = startPrintSimpleLineByESC(deliverySheet, companyName, receiptPageSettings.get(i), page);
                                    pause(calculateIntervalTime(PrinterType.SIMPLE_ESC_LINE, receiptPageSettings.get(i)));
                                }
                            }
                            if (isPrintSuccess) {
                                sendPrintSuccessMessage();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Prints a list of sheets, each once per page setting, on the print thread, with the same
     * busy, template and open checks as the single-sheet version.
     */
    @Override
    public void postPrint(final BluetoothDevice device, final List<TrackBillData> dataList, final String companyName, final List<PrintReceiptPageSetting> receiptPageSettings) {
        if (mIsStartPrint) {
            sendFailMessage("正在打印中");
        } else {
            if (LogisticCache.getDefaultPrinterType() == null) {
                mView.onNoteTemplateConfig();
                mView.dismissLoadingDialog();
                return;
            }
            mPrintHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean isSuccess = openToPrint(device, mReceiptPrinter);
                    if (isSuccess) {
                        if (LogisticCache.getDefaultPrinterType() == PrinterType.JPL) {
                            int page = receiptPageSettings.size();

                            boolean isPrintSuccess = true;
                            Logger.e("test,page:" + page);
                            Logger.e("test,dataList.size:" + dataList.size());
                            startPrintBlank();

                            // Every sheet gets every page setting. For example, 2 sheets with 3
                            // settings print 6 pages, and each footer counts to 3 within its
                            // sheet. After the first failure, all remaining pages of all sheets
                            // are skipped.
                            for (TrackBillData deliverySheet : dataList) {
                                Logger.e("test,name:" + deliverySheet.getReceiver());
                                for (int i = 0; i < page; i++) {
                                    if (isPrintSuccess) {
                                        isPrintSuccess = startPrintByJPL(deliverySheet, companyName, receiptPageSettings.get(i), page);
                                        pause(calculateIntervalTime(PrinterType.JPL, receiptPageSettings.get(i)));
                                    }
                                }
                            }
                            if (isPrintSuccess) {
                                sendPrintSuccessMessage();
                            }
                        } else if (LogisticCache.getDefaultPrinterType() == PrinterType.ESC_LINE) {
                            boolean isPrintSuccess = true;

                            int page = receiptPageSettings.size();
                            Logger.e("test,page:" + page);
                            Logger.e("test,dataList.size:" + dataList.size());
                            startPrintBlank();
                            for (TrackBillData deliverySheet : dataList) {
                                Logger.e("test,name:" + deliverySheet.getReceiver());
                                for (int i = 0; i < page; i++) {
                                    if (isPrintSuccess) {
                                        isPrintSuccess = startPrintWithLineByESC(deliverySheet, companyName, receiptPageSettings.get(i), page);
                                        pause(calculateIntervalTime(PrinterType.ESC_LINE, receiptPageSettings.get(i)));
                                    }
                                }
                            }
                            if (isPrintSuccess) {
                                sendPrintSuccessMessage();
                            }
                        } else if (LogisticCache.getDefaultPrinterType() == PrinterType.SIMPLE_ESC_NO_LINE) {
                            boolean isPrintSuccess = true;

                            int page = receiptPageSettings.size();
                            Logger.e("test,page:" + page);
                            Logger.e("test,dataList.size:" + dataList.size());

                            startPrintBlank();

                            for (TrackBillData deliverySheet : dataList) {
                                Logger.e("test,name:" + deliverySheet.getReceiver());

                                for (int i = 0; i < page; i++) {
                                    if (isPrintSuccess) {
                                        isPrintSuccess = startPrintSimpleWithNoLineByEsc(deliverySheet, companyName, receiptPageSettings.get(i), page);
                                        pause(calculateIntervalTime(PrinterType.SIMPLE_ESC_NO_LINE, receiptPageSettings.get(i)));
                                    }
                                }
                            }
                            if (isPrintSuccess) {
                                sendPrintSuccessMessage();
                            }
                        } else if (LogisticCache.getDefaultPrinterType() == PrinterType.SIMPLE_ESC_LINE) {
                            boolean isPrintSuccess = true;

                            int page = receiptPageSettings.size();

                            Logger.e("test,page:" + page);
                            Logger.e("test,dataList.size:" + dataList.size());

                            startPrintBlank();

                            for (TrackBillData deliverySheet : dataList) {
                                Logger.e("test,name:" + deliverySheet.getReceiver());

                                for (int i = 0; i < page; i++) {
                                    if (isPrintSuccess) {
                                        isPrintSuccess = startPrintSimpleLineByESC(deliverySheet, companyName, receiptPageSettings.get(i), page);
                                        pause(calculateIntervalTime(PrinterType.SIMPLE_ESC_LINE, receiptPageSettings.get(i)));
                                    }
                                }
                            }
                            if (isPrintSuccess) {
                                sendPrintSuccessMessage();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * True only when the station's pivot tag equals "distribution_center". Any missing level gives
     * false.
     */
    private boolean isStationDispatchStation(TrackBillData.StationData stationData) {
        if (stationData != null) {
            StationInfo stationInfo = stationData.getStation();
            if (stationInfo != null) {
                StationInfo.PivotData pivotData = stationInfo.getPivotData();
                if (pivotData != null) {
                    String tag = pivotData.getTag();
                    if ("distribution_center".equals(tag)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Agreement text from the sheet's own company record. Returns an empty string when the sheet,
     * its company data or the company info is missing.
     */
    public String getDeliverAgreementOfSheet(TrackBillData sheet) {
        String agreement = StringUtils.EMPTY;
        if (sheet != null) {
            TrackBillData.CompanyData companyData = sheet.getCompany();
            if (companyData != null) {
                CompanyInfo companyInfo = companyData.getCompanyData();
                if (companyInfo != null) {
                    agreement = companyInfo.getPrintRemark();
                }
            }
        }
        return agreement;
    }

    /**
     * Agreement text from the cached company, or an empty string when no company is cached. Every
     * print layout in this class reads the agreement through this method.
     */
    public String getDeliverAgreementOfCompany() {
        CompanyInfo companyinfo = LogisticCache.getCompanyInfo();
        String agreement = StringUtils.EMPTY;
        if (companyinfo != null) {
            agreement = companyinfo.getPrintRemark();
        }
        return agreement;
    }

    /**
     * Station remark from the pivot data. Returns an empty string when any level is missing.
     */
    public String getRemarkOfStation(TrackBillData.StationData stationData) {
        if (stationData != null) {
            StationInfo stationInfo = stationData.getStation();
            if (stationInfo != null) {
                StationInfo.PivotData pivotData = stationInfo.getPivotData();
                if (pivotData != null) {
                    return pivotData.getRemark();
                }
            }
        }
        return StringUtils.EMPTY;
    }

    /**
     * Saved on the print thread, so it runs after the jobs already queued. A null device stores an
     * empty string under "device_address".
     */
    public void saveDeviceInfoToPreference(final BluetoothDevice device) {
        mPrintHandler.post(new Runnable() {
            @Override
            public void run() {
                if (device != null) {
                    Preference.put("device_address", device.getAddress());
                } else {
                    Preference.put("device_address", StringUtils.EMPTY);
                }
            }
        });
    }

    /**
     * Closes both shared printers. The next openToPrint reopens the receipt printer by address.
     */
    @Override
    public void closePrinter() {
        if (mReceiptPrinter != null) {
            mReceiptPrinter.close();
        }
        if (mLabelPrinter != null) {
            mLabelPrinter.close();
        }
    }

    @Override
    public void loadLogo() {
        // Nothing is loaded when no company is cached. Otherwise, the logo comes from the company
        // URL or, when the URL is empty, from the view's logo resource.
        CompanyInfo companyInfo = LogisticCache.getCompanyInfo();
        Logger.e("loadLogo() -- companyInfo is "+ companyInfo);
        if (companyInfo != null) {
            String logoUrl = companyInfo.getLogo();
            Logger.e("loadLogo() -- logoUrl is "+ logoUrl);
            if(StringUtils.isNotEmpty(logoUrl)){
                // The URL is rewritten to ask for LOGO_WIDTH by LOGO_HEIGHT.
                logoUrl = QinniuUtils.generateTargetSizeImage(logoUrl, LOGO_WIDTH, LOGO_HEIGHT);
                Logger.e("loadLogo() -- logoUrl is "+ logoUrl);
                // Glide delivers the bitmap in onResourceReady. The conversion to printer bytes is
                // posted to the print thread, and the results are posted back to mMainHandler, so
                // the three logo fields are only written there.
                Glide.with(mView.getContext()).load(logoUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Logger.e("onResourceReady() -- resource is " + resource);
                        if (resource != null) {
                            mPrintHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final byte[] data = ImageUtils.CovertImageHorizontal(resource, 128);
                                    Logger.e("loadLogo() --  data is " + data);
                                    mMainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mLogoData = data;
                                            mLogoWidth = resource.getWidth();
                                            mLogoHeight = resource.getHeight();
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            }else{
                // Same path for the view's logo resource: load it as a bitmap, convert it on the
                // print thread, and store it on mMainHandler.
                Glide.with(mView.getContext()).load(Integer.valueOf(mView.getLogoResource())).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Logger.e("onResourceReady() -- resource is " + resource);
                        if (resource != null) {
                            mPrintHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final byte[] data = ImageUtils.CovertImageHorizontal(resource, 128);
                                    mMainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mLogoData = data;
                                            mLogoWidth = resource.getWidth();
                                            mLogoHeight = resource.getHeight();
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            }

        }
    }

    /**
     * Sleeps the calling thread, which in this class is the print thread. An interruption is
     * printed and swallowed, so the job carries on with its next page.
     */
    private void pause(long milliSeconds) {
        try {
            Thread.currentThread();
            Thread.sleep(milliSeconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
