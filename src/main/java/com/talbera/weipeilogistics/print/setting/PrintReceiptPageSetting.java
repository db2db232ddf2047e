/*
 * Holds the print options for one numbered page of a receipt: flags for the agreement, the two fee
 * kinds, the interval and qiedao, plus footer text. Each description getter turns one enabled flag
 * into a display label. When the flag is off, the getter returns an empty string instead. Cloning
 * yields a copy that can be edited separately.
 */
package com.talbera.weipeilogistics.print.setting;

import java.io.Serializable;

/**
 * Store the print setting for print deliverSheet page
 *
 */
public class PrintReceiptPageSetting implements Serializable, Cloneable {

    /**
     * Page numbers start at 1, from the constructor; they appear in the titles returned by
     * getTitle and getCornerPrintTitle.
     */
    private int currentPage;             //当前联
    private boolean isPrintDeliverAgreement;    //是否打印送货协议
    private boolean isPrintReachDeliverFee;     //是否打印到付运费
    private boolean isPrintUnreachDeliverFee;   //是否打印现付运费
    private boolean isPrintInterval;            //是否打印间隔时间
    /**
     * Read only by getIntervalDesc, and only when isPrintInterval is true.
     */
    private int printIntervalTimeInSeconds;       // 打印间隔时间
    private boolean isUseQiedao;    //是否使用切刀
    private String footerText;           //底板
    /**
     * Every flag starts false and footerText starts null, by Java field defaults; only the page
     * number and the 2-second interval are set explicitly.
     */
    public PrintReceiptPageSetting() {
        currentPage = 1;
        printIntervalTimeInSeconds = 2;
    }

    public int getCurrentPage() {
        return currentPage;
    }
    public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }

    public boolean isPrintDeliverAgreement() { return isPrintDeliverAgreement; }
    public void setPrintDeliverAgreement(boolean printDeliverAgreement) { isPrintDeliverAgreement = printDeliverAgreement; }

    public boolean isPrintUnreachDeliverFee() { return isPrintUnreachDeliverFee; }
    public void setPrintUnreachDeliverFee(boolean printUnreachDeliverFee) { isPrintUnreachDeliverFee = printUnreachDeliverFee; }

    public boolean isPrintReachDeliverFee() { return isPrintReachDeliverFee; }
    public void setPrintReachDeliverFee(boolean printReachDeliverFee) { isPrintReachDeliverFee = printReachDeliverFee; }

    public boolean isPrintInterval() { return isPrintInterval; }
    public void setPrintInterval(boolean printInterval) { isPrintInterval = printInterval; }

    public int getPrintIntervalTimeInSeconds() { return printIntervalTimeInSeconds; }
    public void setPrintIntervalTimeInSeconds(int printIntervalTimeInSeconds) { this.printIntervalTimeInSeconds = printIntervalTimeInSeconds; }

    public boolean isUseQiedao() { return isUseQiedao; }
    public void setUseQiedao(boolean useQiedao) { isUseQiedao = useQiedao; }

    public String getTitle() {
        // For example, currentPage 3 gives "第3联打印设置". No range check is made, so 0 or a negative
        // page appears as it is.
        String title = "第" + currentPage + "联打印设置";
        return title;
    }

    public String getCornerPrintTitle() {
        String title = "第" + currentPage + "联角标：";

        return title;
    }

    public String getPrintAgreementDesc(){
        // Starting from an empty string means callers never get null from this or the other flag
        // descriptions.
        String desc = "";
        if(isPrintDeliverAgreement){
            desc = "打印运输协议";
        }
        return desc;
    }

    public String getPrintUnreachFeeDesc(){
        String desc = "";
        if(isPrintUnreachDeliverFee){
            desc = "打印现付运费";
        }
        return desc;
    }

    public String getPrintReachFeeDesc(){
        String desc = "";
        if(isPrintReachDeliverFee){
            desc = "打印到付运费";
        }
        return desc;
    }

    public String getIntervalDesc(){
        String desc = "";
        if(isPrintInterval){
            // For example, an interval of 5 gives "打印间隔时间5秒". Zero or negative values are not
            // rejected.
            desc = "打印间隔时间" + printIntervalTimeInSeconds + "秒";
        }
        return desc;
    }

    public String getQiedaoDesc(){
        String desc = "";
        if(isUseQiedao){
            desc = "该页使用切刀";
        }
        return desc;
    }

    public String getDesc(){
        // This is null until setFooterText is called, so toString can return null too.
        String desc = footerText;
        return desc;
    }

    @Override
    public String toString() {
        return getDesc();
    }

    public String getFooterText() {
        return footerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    /**
     * Object.clone makes a field-by-field copy. Every field is a primitive or an immutable String,
     * so the clone shares nothing that can change. Implementing Cloneable keeps this call from
     * throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
