/*
 * Carries two summed amounts, the commission charge total and the goods-payment total, which Gson
 * reads from sum_commission_charge and sum_goods_expense. It is nested in MetaData under
 * settle_statistics. Both fields are 0.0 when their keys are absent, and the setters store values
 * without checks.
 */
package com.talbera.logisticscore.domain.meta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SettleStatistics implements Serializable {

    /**
     * 手续费汇总
     */
    @SerializedName("sum_commission_charge")
    private double sumCommissionCharge;

    /**
     * 代收货款汇总
     */
    @SerializedName("sum_goods_expense")
    private double sumGoodsExpense;

    public double getSumCommissionCharge() {
        return sumCommissionCharge;
    }

    public void setSumCommissionCharge(double sumCommissionCharge) {
        this.sumCommissionCharge = sumCommissionCharge;
    }

    public double getSumGoodsExpense() {
        return sumGoodsExpense;
    }

    public void setSumGoodsExpense(double sumGoodsExpense) {
        this.sumGoodsExpense = sumGoodsExpense;
    }

    @Override
    public String toString() {
        return "SettleStatistics{" +
                "sumCommissionCharge=" + sumCommissionCharge +
                ", sumGoodsExpense=" + sumGoodsExpense +
                '}';
    }
}
