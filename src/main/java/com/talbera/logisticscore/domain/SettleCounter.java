/*
 * Holds a settlement summary parsed by Gson: a sheet count, the total receivable goods payment, a
 * commission charge, a tips message and whether settlement is combined. The class stores values
 * only, and a missing key leaves 0, false or a null tips.
 */
package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SettleCounter implements Serializable {
    @SerializedName("total_sheet")
    private int totalSheet;

    @SerializedName("total_receivable_goods_expense")
    private double totalReceivableGoodsExpense;

    /**
     * The Java name commisionCharge keeps its spelling; parsing depends only on the key
     * commission_charge.
     */
    @SerializedName("commission_charge")
    private double commisionCharge;

    @SerializedName("tips")
    private String tips;

    /**
     * The key is_combine_settle maps to combineSettle, which is read through isCombineSettle.
     */
    @SerializedName("is_combine_settle")
    private boolean combineSettle;

    public boolean isCombineSettle() {
        return combineSettle;
    }

    public void setCombineSettle(boolean combineSettle) {
        this.combineSettle = combineSettle;
    }

    /**
     * Returns null when the response carried no tips key.
     */
    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getTotalSheet() {
        return totalSheet;
    }

    public void setTotalSheet(int totalSheet) {
        this.totalSheet = totalSheet;
    }

    public double getTotalReceivableGoodsExpense() {
        return totalReceivableGoodsExpense;
    }

    public void setTotalReceivableGoodsExpense(double totalReceivableGoodsExpense) {
        this.totalReceivableGoodsExpense = totalReceivableGoodsExpense;
    }

    public double getCommisionCharge() {
        return commisionCharge;
    }

    public void setCommisionCharge(double commisionCharge) {
        this.commisionCharge = commisionCharge;
    }
}
