/*
 * Names four printer template kinds, each with a short string code. It converts between codes and
 * constants and gives each kind a display label.
 */
package com.talbera.weipeilogistics.print.setting;

public enum PrinterType {
    JPL("JQ"),
    ESC_LINE("ESC"),
    SIMPLE_ESC_NO_LINE("KL"),
    SIMPLE_ESC_LINE("SIMPLE_ESC_LINE");

    private String desc;

    PrinterType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the constant whose code equals desc. Any other string, or null, returns null.
     * getByDesc(t.getDesc()) returns t for each of the four constants.
     */
    public static PrinterType getByDesc(String desc) {
        return "JQ".equals(desc) ? JPL : "KL".equals(desc) ? SIMPLE_ESC_NO_LINE :
                "ESC".equals(desc) ? ESC_LINE : "SIMPLE_ESC_LINE".equals(desc) ? SIMPLE_ESC_LINE : null;
    }

    public String getDisplayName() {
        return this == JPL ? "模板1" : this == SIMPLE_ESC_NO_LINE ? "模板2" : this == ESC_LINE ? "模板3" : this ==
                SIMPLE_ESC_LINE ? "模板4" : "";
    }
}
