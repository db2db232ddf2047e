package com.talbera.weipeilogistics.print.setting;

/**
 * 打印场景.
 */
public enum PrintOccation {
    /**
     * Declaration order fixes ordinal(), so add new scenes at the end.
     */
    LANSHOU, // 揽收
    DETAIL   // 详情
}
