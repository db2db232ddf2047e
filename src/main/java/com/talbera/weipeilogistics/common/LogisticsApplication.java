/*
 * Process-wide startup. onCreate starts analytics, points LogisticsServiceFactory at the server
 * URL, registers the pay API and initialises Preference. It then loads printer defaults from
 * Preference into LogisticCache, creating and saving defaults for any that are missing. It also
 * reads the app version name and sets up the Weex engine with two native modules. Order matters:
 * initDefaultContext reads Preference, so initPreference must run before it, and the static
 * context is only set at the very end.
 */
package com.talbera.weipeilogistics.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDexApplication;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.talbera.logisticscore.api.ILogisticsClientServiceAdapter;
import com.talbera.logisticscore.core.LogisticsServiceFactory;
import com.talbera.weipeilogistics.pay.WXPayUtils;
import com.talbera.weipeilogistics.print.setting.DefaultPrintSetting;
import com.talbera.weipeilogistics.print.setting.DeliverAgreementSettingType;
import com.talbera.weipeilogistics.print.setting.DeliverPrintFeeType;
import com.talbera.weipeilogistics.print.setting.PrintFeeSetting;
import com.talbera.weipeilogistics.print.setting.PrintReceiptPageSetting;
import com.talbera.weipeilogistics.print.setting.PrintReceiptSetting;
import com.talbera.weipeilogistics.print.setting.PrinterType;
import com.talbera.weipeilogistics.utils.LeanChatLibCache;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.LogisticsUtils;
import com.talbera.weipeilogistics.utils.Preference;
import com.talbera.weipeilogistics.weex.ImageAdapter;
import com.talbera.weipeilogistics.weex.MyModule;
import com.talbera.weipeilogistics.weex.NativeModule;

import java.util.ArrayList;

public class LogisticsApplication extends MultiDexApplication {

    /**
     * Application context, assigned as the last step of onCreate, so getContext() returns null
     * until onCreate has finished.
     */
    private static Context mContext = null;

    private String   versionName;
    /**
     * Adapter taken from LogisticsServiceFactory after the factory's URL has been updated.
     */
    private ILogisticsClientServiceAdapter mLogisticClientService;

    @Override
    public void onCreate() {
        super.onCreate();

        GrowingIO.startWithConfiguration(this, new Configuration()
                .useID()                          // 开启 imei 采集
                .trackAllFragments()              // 开启 fragment 自动埋点
                .setChannel("weipei"));        // 开启多渠道支持以及渠道设置

        initServer();

        // 初始化微信支付
        initPay();
        initPreference();
        initDefaultContext();
        requestGetVersionName();
        LeanChatLibCache.setPackageName("com.talbera.weipeilogistics");

        // 初始化weex
        initWeex();


        mContext = getApplicationContext();
    }

    private void initServer() {
        // The server URL comes from the logistics.server.url system property, falling back to a
        // built-in default; it is cached first so the factory and later callers use the same
        // value.
        LogisticCache.setServerUrl(System.getProperty("logistics.server.url", "http://logistics.example"));
        LogisticsServiceFactory.getInstance().updateUrl(LogisticCache.getServerUrl());
        mLogisticClientService = LogisticsServiceFactory.getInstance().getServiceAdapter();
    }

    private void initPay() {
        WXPayUtils.getInstance().createWXApi(this.getApplicationContext());
        WXPayUtils.getInstance().register();
    }

    private void initDefaultContext() {
        // Each value is first copied into LogisticCache as read, even if null, and a default
        // builder replaces it only when the lookup or parse yields null. The printer type is
        // resolved from its stored description string.
        String type = Preference.get("default_printer_TYPE");
        PrinterType printerType = PrinterType.getByDesc(type);
        LogisticCache.setDefaultPrinterType(printerType);
        if (printerType == null) {
            initDefaultPrinterType();
        }

        // Printer addresses are cached as stored, with no default.
        String receiptAddress = Preference.get("device_address");
        LogisticCache.setDefaultReceiptPrinterAddress(receiptAddress);

        String labelAddress = Preference.get("label_device_address");
        LogisticCache.setDefaultLabelPrinterAddress(labelAddress);

        String printSettingJson = Preference.get("default_print_setting");
        // A null result from Gson, for example when nothing was stored, triggers
        // initDefaultPrintSetting below.
        DefaultPrintSetting defaultPrintSetting = new Gson().fromJson(printSettingJson, new TypeToken<DefaultPrintSetting>(){}.getType());
        Logger.e("initDefaultContext() -- defaultPrintSetting is " + defaultPrintSetting);
        LogisticCache.setDefaultPrintSetting(defaultPrintSetting);
        if (defaultPrintSetting == null) {
            initDefaultPrintSetting();
        }

        String receiptPrintSettingJson = Preference.get("default_receipt_print_setting");
        PrintReceiptSetting printReceiptSetting = new Gson().fromJson(receiptPrintSettingJson, new TypeToken<PrintReceiptSetting>(){}.getType());
        LogisticCache.setDefaultPrintReceiptSetting(printReceiptSetting);
        if (printReceiptSetting == null) {
            initDefaultReceiptPrintSetting();
        }


    }

    private void initDefaultPrinterType() {
        // Fallback printer type; its description is saved so the next launch finds a stored value.
        PrinterType printerType = PrinterType.SIMPLE_ESC_NO_LINE;
        Preference.put("default_printer_TYPE", printerType.getDesc());
        LogisticCache.setDefaultPrinterType(printerType);
    }

    /**
     * Builds the receipt default from three Lanshou pages and one detail page, then caches it and
     * saves it as JSON under the key read in initDefaultContext.
     */
    private void initDefaultReceiptPrintSetting() {
        PrintReceiptSetting printReceiptSetting = new PrintReceiptSetting();
        printReceiptSetting.setLanshouSettingList(generateDefaultLanshouPageSetting());
        printReceiptSetting.setDetailSettingList(generateDefaultDetailPageSetting());

        LogisticCache.setDefaultPrintReceiptSetting(printReceiptSetting);
        Preference.put("default_receipt_print_setting", new Gson().toJson(printReceiptSetting));
    }

    public static Context getContext() {
        return mContext;
    }

    private ArrayList<PrintReceiptPageSetting> generateDefaultLanshouPageSetting() {
        ArrayList<PrintReceiptPageSetting> pageList = new ArrayList<>();
        // Pages are numbered from 1: i=0 and i=1 give pages 1 and 2 with the flag false, and i=2
        // gives page 3 with the flag true.
        for (int i=0; i< 3;++i) {
            if (i < 2) {
                PrintReceiptPageSetting pageSetting = LogisticsUtils.generateDefaultLanshouPageSetting(i+1, false);
                pageList.add(pageSetting);
            } else {
                PrintReceiptPageSetting pageSetting = LogisticsUtils.generateDefaultLanshouPageSetting(i+1, true);
                pageList.add(pageSetting);
            }
        }
        return pageList;
    }

    private ArrayList<PrintReceiptPageSetting> generateDefaultDetailPageSetting() {
        ArrayList<PrintReceiptPageSetting> pageList = new ArrayList<>();
        // A single detail page, numbered 1, with the flag true.
        PrintReceiptPageSetting pageSetting = LogisticsUtils.generateDetailPageSetting(1, true);
        pageList.add(pageSetting);
        return pageList;
    }

    /**
     * Sets both agreement types to OPEN_ALL and both fee settings to PRINT with a null fee type;
     * the result is cached and persisted so initDefaultContext finds it next time.
     */
    private void initDefaultPrintSetting() {
        DefaultPrintSetting defaultPrintSetting = new DefaultPrintSetting();
        defaultPrintSetting.setCreateSheetAgreementType(DeliverAgreementSettingType.OPEN_ALL);
        defaultPrintSetting.setDetailSheetAgreementType(DeliverAgreementSettingType.OPEN_ALL);

        PrintFeeSetting printFeeSetting = new PrintFeeSetting();
        printFeeSetting.setDeliverPrintFeeType(DeliverPrintFeeType.PRINT);
        printFeeSetting.setPrintFeeType(null);
        // the two sheets' fee settings are changed apart, so each gets its own object
        PrintFeeSetting detailPrintFeeSetting = new PrintFeeSetting();
        detailPrintFeeSetting.setDeliverPrintFeeType(DeliverPrintFeeType.PRINT);
        detailPrintFeeSetting.setPrintFeeType(null);

        defaultPrintSetting.setCreateSheetFeeType(printFeeSetting);
        defaultPrintSetting.setDetailSheetFeeType(detailPrintFeeSetting);

        LogisticCache.setDefaultPrintSetting(defaultPrintSetting);

        Preference.put("default_print_setting", new Gson().toJson(defaultPrintSetting));
    }

    private void initWeex() {
        InitConfig config=new InitConfig.Builder().setImgAdapter(new ImageAdapter()).build();
        // The engine is initialised with the image adapter before the modules are registered. Both
        // registrations share one try, so if the first throws, the second module is not registered
        // and the error is only printed.
        WXSDKEngine.initialize(this,config);
        try {
            WXSDKEngine.registerModule("myModule", MyModule.class);
            WXSDKEngine.registerModule("nativeModule", NativeModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    private void initPreference() {
        Preference.init(getApplicationContext());
    }

    /**
     * Get local APP version name.
     */
    private void requestGetVersionName() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo;
            // Flags 0 requests basic package info only; on any failure versionName is set to the
            // empty string rather than left unset.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }

    }

    /**
     * Returns null if called before onCreate has run requestGetVersionName.
     */
    public String getVersionName() {
        return versionName;
    }

}
