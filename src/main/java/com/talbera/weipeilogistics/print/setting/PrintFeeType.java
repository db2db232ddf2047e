/*
 * Three choices stored as PrintFeeSetting.printFeeType, which DefaultPrintSetting holds once for
 * each sheet.
 */
package com.talbera.weipeilogistics.print.setting;

/**
 * 到达和发出打印费设置.
 */
public enum PrintFeeType {
    REATCH,
    UNREATCH,
    REATCH_UNREATCH
}
