package com.talbera.weipeilogistics.print.recepitPrint;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Handler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;
import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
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

public class ReceiptPrintPresenter implements IPrintContract.IReceiptPrintPresenter {
    /**
     * Both printers are static, so every presenter instance shares them. closePrinter() on one
     * instance closes them for all. All print jobs here open mReceiptPrinter.
     */
    private static final JQPrinter mReceiptPrinter = new JQPrinter(Printer_define.PRINTER_MODEL.JLP351);
    private static final JQPrinter mLabelPrinter = new JQPrinter(Printer_define.PRINTER_MODEL.JLP351);

    /**
     * This Handler is bound to the looper of the thread that builds the presenter. Logo fields are
     * written only through it.
     */
    private Handler mMainHandler = new Handler();

    private IPrintContract.IPrintView mView;
    private Handler mPrintHandler;

    private boolean mIsStartPrint;

    private byte[] mLogoData;

    private int mLogoWidth;

    private int mLogoHeight;

    @Override
    public void postPrintTest(final BluetoothDevice device) {
        // While a print is marked as running, new requests are rejected with a fail message, not
        // queued.
        if (mIsStartPrint) {
            sendFailMessage("正在打印中");
        } else {
            // With no printer type configured, the user is sent to template setup and no job is
            // posted.
            if (LogisticCache.getDefaultPrinterType() == null) {
                mView.onNoteTemplateConfig();
                return;
            }

            // Opening and printing block, so they run on mPrintHandler's thread. Posted jobs there
            // run one after another in queue order.
            mPrintHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The printer type is read again inside the job. A type changed after the null
                    // check picks the branch that is current when the job runs. If none matches,
                    // nothing is printed and nothing is reported.
                    boolean isSuccess = openToPrint(device, mReceiptPrinter);
                    if (isSuccess) {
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

    @Override
    public void postPrint(final BluetoothDevice device, final TrackBillData deliverySheet, final String companyName, final List<PrintReceiptPageSetting> receiptPageSettings) {
        Logger.e("start to post print");
        // The constructed object is not kept, so only the constructor's effects matter here.
        new FileLog();
        if (mIsStartPrint) {
            sendFailMessage("正在打印中");
        } else {
            // Unlike the test print, this path also dismisses the loading dialog before it
            // returns.
            if (LogisticCache.getDefaultPrinterType() == null) {
                mView.onNoteTemplateConfig();
                mView.dismissLoadingDialog();
                return;
            }
            mPrintHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.e("postPrint() -- real start to post print");
                    boolean isSuccess = openToPrint(device, mReceiptPrinter);
                    if (isSuccess) {
                        if (LogisticCache.getDefaultPrinterType() == PrinterType.JPL) {
                            boolean isPrintSuccess = true;

                            // One blank feed goes before the whole run, not before each page.
                            startPrintBlank();

                            int page = receiptPageSettings.size();

                            for (int i = 0; i < page; i++) {
                                Logger.e("postPrint() -- page is "+ i);
                                Logger.e("postPrint() -- deliverSheet is "+ String.valueOf(deliverySheet));
                                // Once a page fails, the remaining pages are skipped but the loop
                                // still runs. The page count passed on is the total number of
                                // settings, not the index.
                                if (isPrintSuccess) {
                                    isPrintSuccess = startPrintByJPL(deliverySheet, companyName, receiptPageSettings.get(i), page);
                                    try {
                                        Thread.currentThread();
                                        // The sleep also follows the last page, so the success
                                        // message comes one full interval after the final print.
                                        Thread.sleep(calculateIntervalTime(PrinterType.JPL, receiptPageSettings.get(i)));
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }


                                }
                            }
                            // The flag starts true, so an empty settings list prints nothing yet
                            // still reports success.
                            if (isPrintSuccess) {
                                sendPrintSuccessMessage();
                            }
                        } else if (LogisticCache.getDefaultPrinterType() == PrinterType.ESC_LINE) {
                            boolean isPrintSuccess = true;

                            startPrintBlank();

                            int page = receiptPageSettings.size();

                            for (int i = 0; i < page; i++) {
                                if (isPrintSuccess) {
                                    isPrintSuccess = startPrintWithLineByESC(deliverySheet, companyName, receiptPageSettings.get(i), page);

                                    // The pause follows every page, the last one included.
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
                            // The blank feed runs once per batch, not once per bill.
                            startPrintBlank();

                            // Bills are the outer loop, so all copies of one bill print before the
                            // next bill. For example, 3 bills and 2 page settings give 6 prints,
                            // each followed by its own pause.
                            for (TrackBillData deliverySheet : dataList) {
                                Logger.e("test,name:" + deliverySheet.getReceiver());
                                for (int i = 0; i < page; i++) {
                                    // After the first failed print, every later print for every
                                    // bill is skipped and no success message is sent. The loops
                                    // still run to the end.
                                    if (isPrintSuccess) {
                                        isPrintSuccess = startPrintByJPL(deliverySheet, companyName, receiptPageSettings.get(i), page);
                                        pause(calculateIntervalTime(PrinterType.JPL, receiptPageSettings.get(i)));
                                    }
                                }
                            }
                            // The flag starts true, so an empty dataList or an empty settings list
                            // prints nothing yet still reports success.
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
     * True only for the tag "distribution_center". A null at any level gives false.
     */
    private boolean isStationDispatchStation(TrackBillData.StationData stationData) {
        if (stationData != null) {
            StationInfo stationInfo = stationData.getStation();
            if (stationInfo != null) {
                StationInfo.PivotData pivotData = stationInfo.getPivotData();
                if (pivotData != null) {
                    String tag = pivotData.getTag();
                    // The literal is the receiver, so a null tag gives false instead of throwing.
                    if ("distribution_center".equals(tag)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public String getDeliverAgreementOfSheet(TrackBillData sheet) {
        // This is empty when the sheet, its company data or its company info is null. Otherwise it
        // is whatever getPrintRemark() returns.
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
     * This is empty when no company info is cached. Otherwise it is whatever getPrintRemark()
     * returns.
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
     * This is empty when the station data, station or pivot data is null. Otherwise it is whatever
     * getRemark() returns.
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

    public void saveDeviceInfoToPreference(final BluetoothDevice device) {
        // This is posted to the print queue, so it runs after any print job already queued.
        mPrintHandler.post(new Runnable() {
            @Override
            public void run() {
                if (device != null) {
                    Preference.put("device_address", device.getAddress());
                } else {
                    // A null device stores an empty string, which clears the saved address.
                    Preference.put("device_address", StringUtils.EMPTY);
                }
            }
        });
    }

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
        CompanyInfo companyInfo = LogisticCache.getCompanyInfo();
        Logger.e("loadLogo() -- companyInfo is "+ companyInfo);
        // With no company info nothing is loaded, and the logo fields keep their earlier values:
        // null and 0 until a load succeeds.
        if (companyInfo != null) {
            String logoUrl = companyInfo.getLogo();
            Logger.e("loadLogo() -- logoUrl is "+ logoUrl);
            if(StringUtils.isNotEmpty(logoUrl)){
                // The URL is rewritten for a target size before loading.
                logoUrl = QinniuUtils.generateTargetSizeImage(logoUrl, 120, 136);
                Logger.e("loadLogo() -- logoUrl is "+ logoUrl);
                Glide.with(mView.getContext()).load(logoUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Logger.e("onResourceReady() -- resource is " + resource);
                        if (resource != null) {
                            // Image conversion runs on the print thread, so it waits behind any
                            // queued print job.
                            mPrintHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final byte[] data = ImageUtils.CovertImageHorizontal(resource, 128);
                                    Logger.e("loadLogo() --  data is " + data);
                                    // The three logo fields are assigned together on the main
                                    // handler's thread. Width and height come from the loaded
                                    // bitmap, not from the converted bytes.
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
                // An empty logo URL falls back to the view's bundled logo resource.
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
     * Catching the exception swallows an interrupt. Sleep has already cleared the interrupt flag,
     * so the print loop carries on.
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
