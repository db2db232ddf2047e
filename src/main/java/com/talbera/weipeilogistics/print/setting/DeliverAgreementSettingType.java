package com.talbera.weipeilogistics.print.setting;

/**
 * 代收货款单打印设置.
 */
public enum DeliverAgreementSettingType {
    /**
     * Declaration order fixes ordinal(), so add new constants at the end.
     */
    OPEN_ALL,   // 所有纵向打印
    OPEN_FIRST, // 首张纵向打印
    CLOSE       // 不打印
}
