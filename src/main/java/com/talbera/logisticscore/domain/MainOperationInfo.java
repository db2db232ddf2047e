/*
 * Holds three on/off switches for main-page buttons, which Gson parses from the keys named in each
 * @SerializedName. A key missing from the response leaves its switch at false.
 */
package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

/**
 * 主页面相关接口配置信息
 */
public class MainOperationInfo {
    /**
     * The Java names differ from the JSON keys, so the annotation value, not the field name, must
     * match what the server sends.
     */
    @SerializedName(value = "deliveryman_achievement_btn")
    private boolean showStatementBtn;       //配送员月度运单应收对账单

    @SerializedName(value = "arrear_merchants_btn")
    private boolean showArrearsMerchantBtn; //欠费商家

    @SerializedName(value = "monthly_settlement_btn")
    private boolean showMonthlySettlementBtn;   //月结面单结算

    /**
     * The getters use the isX form, so bean-style tools see these properties without the is
     * prefix.
     */
    public boolean isShowArrearsMerchantBtn() {
        return showArrearsMerchantBtn;
    }

    public void setShowArrearsMerchantBtn(boolean showArrearsMerchantBtn) {
        this.showArrearsMerchantBtn = showArrearsMerchantBtn;
    }

    public boolean isShowMonthlySettlementBtn() {
        return showMonthlySettlementBtn;
    }

    public void setShowMonthlySettlementBtn(boolean showMonthlySettlementBtn) {
        this.showMonthlySettlementBtn = showMonthlySettlementBtn;
    }

    public boolean isShowStatementBtn() {
        return showStatementBtn;
    }

    public void setShowStatementBtn(boolean showStatementBtn) {
        this.showStatementBtn = showStatementBtn;
    }
}
