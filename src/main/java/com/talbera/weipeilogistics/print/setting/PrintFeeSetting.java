/*
 * Pairs two independent fee choices, a DeliverPrintFeeType and a PrintFeeType, and
 * DefaultPrintSetting keeps one such pair for each sheet. Both start null, and toString prints
 * each by its enum constant name, or null when unset.
 */
package com.talbera.weipeilogistics.print.setting;

import java.io.Serializable;

/**
 * 打印费设置.
 */
public class PrintFeeSetting implements Serializable {

    private DeliverPrintFeeType deliverPrintFeeType;
    private PrintFeeType printFeeType;

    public DeliverPrintFeeType getDeliverPrintFeeType() {
        return deliverPrintFeeType;
    }

    public void setDeliverPrintFeeType(DeliverPrintFeeType deliverPrintFeeType) {
        this.deliverPrintFeeType = deliverPrintFeeType;
    }

    public PrintFeeType getPrintFeeType() {
        return printFeeType;
    }

    public void setPrintFeeType(PrintFeeType printFeeType) {
        this.printFeeType = printFeeType;
    }

    @Override
    public String toString() {
        return "PrintFeeSetting{" +
                "deliverPrintFeeType=" + deliverPrintFeeType +
                ", printFeeType=" + printFeeType +
                '}';
    }
}
