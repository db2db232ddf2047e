/*
 * Keeps app-wide session data and print preferences in static fields, so any code reads and writes
 * the same values through static getters and setters without creating an instance. Each setter
 * stores exactly the value passed, and each getter returns that same reference. A list or settings
 * object handed in therefore stays shared with the caller, and later changes to it show up for
 * every reader. Nothing is loaded or checked here: reference fields stay null, ints stay 0 and
 * booleans stay false until a caller sets them. The permission list is read by
 * LogisticsUtils.checkBusinessPermission to grant or deny features.
 */
package com.talbera.weipeilogistics.utils;

import android.bluetooth.BluetoothDevice;

import com.taobao.weex.bridge.JSCallback;
import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.domain.status.PermissionType;
import com.talbera.weipeilogistics.print.setting.DefaultPrintSetting;
import com.talbera.weipeilogistics.print.setting.PrintCornersInfo;
import com.talbera.weipeilogistics.print.setting.PrintReceiptSetting;
import com.talbera.weipeilogistics.print.setting.PrinterType;

import java.util.ArrayList;

/**
 * Has only static members, so an instance would carry no state of its own.
 */
public class LogisticCache {

    private static CompanyInfo companyInfo;
    /**
     * Read by LogisticsUtils.checkBusinessPermission; while this is null or empty, every
     * permission check there returns false.
     */
    private static ArrayList<PermissionType> permissionTypes;
    private static UserInfo userInfo;
    /**
     * Keeps the last value set; passing null to setToken is the only way this class clears it.
     */
    private static String token;
    private static String serverUrl;
    private static ArrayList<StationInfo> stationInfos;
    private static ArrayList<SheetAttributes> pauseReasonAttributes;
    private static ArrayList<PrintCornersInfo> createPrintInfo;
    private static ArrayList<PrintCornersInfo> detailPrintInfo;
    /**
     * These three ints read 0 until their setters run, so callers relying on them must set them
     * first.
     */
    private static int defaultCreatePrintPage;
    private static int defaultDetailPrintPage;
    private static int defaultPrintPage;
    /**
     * Holds one Weex JSCallback at a time; setCallback replaces any earlier one rather than
     * queueing it.
     */
    private static JSCallback callback;
    /**
     * These four flags read false until set.
     */
    private static boolean isShowMonthlyBtn;
    private static boolean isShowBtn;
    private static boolean isCreatePrintCorner;
    private static boolean isDetailPrintCorner;
    /**
     * Plain int with no range check; it reads 0 until setDeliverWayType runs.
     */
    private static int deliverWayType;
    //默认打印机型号
    private static PrinterType defaultPrinterType;
    //默认打印设置
    private static DefaultPrintSetting defaultPrintSetting;
    //默认打印配置(联数等)
    private static PrintReceiptSetting defaultPrintReceiptSetting;

    //默认建单小票打印机地址
    private static String defaultReceiptPrinterAddress;

    //默认标签打印机地址
    private static String defaultLabelPrinterAddress;

    //默认标签打印设备
    private static BluetoothDevice defaultLabelPrinterDevice;

    //默认小票打印设备
    private static BluetoothDevice defaultReceiptDevice;

    public static int getDeliverWayType() {
        return deliverWayType;
    }

    public static void setDeliverWayType(int deliverWayType) {
        LogisticCache.deliverWayType = deliverWayType;
    }

    public static JSCallback getCallback() {
        return callback;
    }

    public static void setCallback(JSCallback callback) {
        LogisticCache.callback = callback;
    }

    public static boolean isShowBtn() {
        return isShowBtn;
    }

    public static void setIsShowBtn(boolean isShowBtn) {
        LogisticCache.isShowBtn = isShowBtn;
    }

    public static boolean isShowMonthlyBtn() {
        return isShowMonthlyBtn;
    }

    public static void setIsShowMonthlyBtn(boolean isShowMonthlyBtn) {
        LogisticCache.isShowMonthlyBtn = isShowMonthlyBtn;
    }

    public static void setCompanyInfo(CompanyInfo companyInfo) {
        LogisticCache.companyInfo = companyInfo;
    }

    public static CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    /**
     * Returns the stored list itself, or null if none was set; adding to it changes what
     * permission checks see.
     */
    public static ArrayList<PermissionType> getPermissionTypes() {
        return permissionTypes;
    }

    /**
     * Stores the reference, not a copy, so the caller's later edits to the list reach every
     * reader.
     */
    public static void setPermissionTypes(ArrayList<PermissionType> permissionTypes) {
        LogisticCache.permissionTypes = permissionTypes;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        LogisticCache.userInfo = userInfo;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        LogisticCache.token = token;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String serverUrl) {
        LogisticCache.serverUrl = serverUrl;
    }


    public static ArrayList<StationInfo> getStationInfos() {
        return stationInfos;
    }

    /**
     * A null argument leaves getStationInfos returning null; any other list is shared, not copied.
     */
    public static void setStationInfos(ArrayList<StationInfo> stationInfos) {
        LogisticCache.stationInfos = stationInfos;
    }

    public static ArrayList<SheetAttributes> getPauseReasonAttributes() {
        return pauseReasonAttributes;
    }

    public static void setPauseReasonAttributes(ArrayList<SheetAttributes> pauseReasonAttributes) {
        LogisticCache.pauseReasonAttributes = pauseReasonAttributes;
    }

    public static int getDefaultCreatePrintPage() {
        return defaultCreatePrintPage;
    }

    public static void setDefaultCreatePrintPage(int defaultCreatePrintPage) {
        LogisticCache.defaultCreatePrintPage = defaultCreatePrintPage;
    }

    public static int getDefaultDetailPrintPage() {
        return defaultDetailPrintPage;
    }

    public static void setDefaultDetailPrintPage(int defaultDetailPrintPage) {
        LogisticCache.defaultDetailPrintPage = defaultDetailPrintPage;
    }

    public static int getDefaultPrintPage() {
        return defaultPrintPage;
    }

    public static void setDefaultPrintPage(int defaultPrintPage) {
        LogisticCache.defaultPrintPage = defaultPrintPage;
    }

    /**
     * Kept apart from the detail list, and the isCreatePrintCorner flag is stored on its own
     * rather than derived from whether this list is empty.
     */
    public static ArrayList<PrintCornersInfo> getCreatePrintInfo() {
        return createPrintInfo;
    }

    public static void setCreatePrintInfo(ArrayList<PrintCornersInfo> createPrintInfo) {
        LogisticCache.createPrintInfo = createPrintInfo;
    }

    public static ArrayList<PrintCornersInfo> getDetailPrintInfo() {
        return detailPrintInfo;
    }

    public static void setDetailPrintInfo(ArrayList<PrintCornersInfo> detailPrintInfo) {
        LogisticCache.detailPrintInfo = detailPrintInfo;
    }

    public static boolean isCreatePrintCorner() {
        return isCreatePrintCorner;
    }

    public static void setIsCreatePrintCorner(boolean isCreatePrintCorner) {
        LogisticCache.isCreatePrintCorner = isCreatePrintCorner;
    }

    public static boolean isDetailPrintCorner() {
        return isDetailPrintCorner;
    }

    public static void setIsDetailPrintCorner(boolean isDetailPrintCorner) {
        LogisticCache.isDetailPrintCorner = isDetailPrintCorner;
    }

    /**
     * Reads null until setDefaultPrinterType runs.
     */
    public static PrinterType getDefaultPrinterType() {
        return defaultPrinterType;
    }

    public static void setDefaultPrinterType(PrinterType defaultPrinterType) {
        LogisticCache.defaultPrinterType = defaultPrinterType;
    }

    public static DefaultPrintSetting getDefaultPrintSetting() {
        return defaultPrintSetting;
    }

    public static void setDefaultPrintSetting(DefaultPrintSetting defaultPrintSetting) {
        LogisticCache.defaultPrintSetting = defaultPrintSetting;
    }

    public static PrintReceiptSetting getDefaultPrintReceiptSetting() {
        return defaultPrintReceiptSetting;
    }

    public static void setDefaultPrintReceiptSetting(PrintReceiptSetting defaultPrintReceiptSetting) {
        LogisticCache.defaultPrintReceiptSetting = defaultPrintReceiptSetting;
    }

    public static String getDefaultReceiptPrinterAddress() {
        return defaultReceiptPrinterAddress;
    }

    /**
     * The address string and the receipt BluetoothDevice are stored separately; setting one does
     * not update the other, so callers must keep them in step.
     */
    public static void setDefaultReceiptPrinterAddress(String defaultReceiptPrinterAddress) {
        LogisticCache.defaultReceiptPrinterAddress = defaultReceiptPrinterAddress;
    }

    public static BluetoothDevice getDefaultReceiptDevice() {
        return defaultReceiptDevice;
    }

    public static void setDefaultReceiptDevice(BluetoothDevice defaultReceiptDevice) {
        LogisticCache.defaultReceiptDevice = defaultReceiptDevice;
    }

    public static String getDefaultLabelPrinterAddress() {
        return defaultLabelPrinterAddress;
    }

    /**
     * As with the receipt printer, this address is independent of the stored label
     * BluetoothDevice.
     */
    public static void setDefaultLabelPrinterAddress(String defaultLabelPrinterAddress) {
        LogisticCache.defaultLabelPrinterAddress = defaultLabelPrinterAddress;
    }


    public static void setDefaultLabelPrinterDevice(BluetoothDevice defaultLabelPrinterDevice) {
        LogisticCache.defaultLabelPrinterDevice = defaultLabelPrinterDevice;
    }

    public static BluetoothDevice getDefaultLabelPrinterDevice() {
        return defaultLabelPrinterDevice;
    }

}
