/*
 * Three choices stored as PrintFeeSetting.deliverPrintFeeType, set once for each sheet.
 */
package com.talbera.weipeilogistics.print.setting;

/**
 * 代收货款打印费用设置.
 */
public enum DeliverPrintFeeType {
    NO_PRINT,
    FIRST_NO_PRINT,
    PRINT // 均可打印
}
