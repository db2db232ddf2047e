/*
 * Process-wide static holder for a receipt code with its expiry time, a package name and which
 * module, repair shop or accessory shop, is active. Values persist until replaced and read as 0 or
 * null before any setter runs; the expiry time is only stored here, never compared, and access is
 * not synchronized.
 */
package com.talbera.weipeilogistics.utils;

public class LeanChatLibCache {
    private static int receiptCode;
    private static long receiptCodeExpireTime;
    private static String packageName;
    private static ModuleType moduleType;

    public static int getReceiptCode() {
        return receiptCode;
    }

    public static void setReceiptCode(int receiptCode) {
        LeanChatLibCache.receiptCode = receiptCode;
    }

    public static long getReceiptCodeExpireTime() {
        return receiptCodeExpireTime;
    }

    public static void setReceiptCodeExpireTime(long receiptCodeExpireTime) {
        LeanChatLibCache.receiptCodeExpireTime = receiptCodeExpireTime;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String packageName) {
        LeanChatLibCache.packageName = packageName;
    }

    public static ModuleType getModuleType() {
        return moduleType;
    }

    public static void setModuleType(ModuleType moduleType) {
        LeanChatLibCache.moduleType = moduleType;
    }

    /**
     * Marks which app module is using the shared cache.
     */
    public enum ModuleType {
        REPAIR_SHOP, // 修配厂模块
        ACCESSORY_SHOP // 配件店模块
    }
}
