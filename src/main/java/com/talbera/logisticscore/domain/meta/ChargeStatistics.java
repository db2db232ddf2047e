/*
 * Holds money totals and a sheet count that Gson fills from a JSON object, each annotated field
 * reading the snake_case key named in its @SerializedName. Instances are plain mutable holders:
 * each getter returns its field and each setter overwrites it with no checks, so negative or
 * fractional amounts pass through exactly as given.
 */
package com.talbera.logisticscore.domain.meta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChargeStatistics implements Serializable {

    /**
     * 应收货款
     */
    @SerializedName("receivable_goods_expense")
    private double goodsExpense;

    /**
     * 未到付款项
     */
    @SerializedName("unreach_receivable_freight")
    private double unReachFreight;

    /**
     * 到付款项
     */
    @SerializedName("reached_receivable_freight")
    private double reachedFreight;

    /**
     * 迷现金费用
     */
    @SerializedName("back_freight")
    private double backFreight;

    /*
     * 单据数量
     * */
    private int sheetCount;

    public double getGoodsExpense() {
        return goodsExpense;
    }

    public void setGoodsExpense(double goodsExpense) {
        this.goodsExpense = goodsExpense;
    }

    public double getUnReachFreight() {
        return unReachFreight;
    }

    public void setUnReachFreight(double unReachFreight) {
        this.unReachFreight = unReachFreight;
    }

    public double getReachedFreight() {
        return reachedFreight;
    }

    public void setReachedFreight(double reachedFreight) {
        this.reachedFreight = reachedFreight;
    }

    public double getBackFreight() {
        return backFreight;
    }

    public void setBackFreight(double backFreight) {
        this.backFreight = backFreight;
    }

    public int getSheetCount() {
        return sheetCount;
    }

    public void setSheetCount(int sheetCount) {
        this.sheetCount = sheetCount;
    }

    @Override
    public String toString() {
        // Prints only the four amounts; sheetCount does not appear in the text.
        return "ChargeStatistics{" +
                "goodsExpense=" + goodsExpense +
                ", unReachFreight=" + unReachFreight +
                ", reachedFreight=" + reachedFreight +
                ", backFreight=" + backFreight +
                '}';
    }
}
