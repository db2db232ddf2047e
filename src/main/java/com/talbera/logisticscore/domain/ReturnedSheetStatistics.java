/*
 * Holds the same ten totals as ReturnedSheet, under identical JSON keys, but without the sheet's
 * identity, status or nested lists, so a statistics response can be parsed on its own. Four
 * doubles carry money totals and six ints carry sheet counts. Gson fills each field from its
 * annotated key, absent keys leave 0, and nothing here checks that counts and amounts agree. Every
 * field is a primitive, so Java serialization needs nothing further.
 */
package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReturnedSheetStatistics implements Serializable {
    /**
     * The goods payment total. Its count is totalGoodsSheet, whose key follows a different pattern
     * from this one.
     */
    @SerializedName(value = "total_goods_expense")
    private double goodsExpense;

    @SerializedName(value = "total_unreach_receivable_freight")
    private double unReachFee;  //总到付运费

    /**
     * The signed-for freight total, paired with the count totalReachSheet.
     */
    @SerializedName(value = "total_reached_receivable_freight")
    private double reachFee;

    @SerializedName(value = "total_back_freight")
    private double backFreight;   //总回单运单

    /**
     * The collection-sheet and delivery-sheet counts have no matching amount field in this class.
     */
    @SerializedName(value = "total_collection_sheet")
    private int totalCollectionSheet;       //汇总单

    @SerializedName(value = "total_delivery_sheet")
    private int totalDeliverySheet;          //运单

    /**
     * Each freight count key is its amount key with _sheet appended, for example
     * total_unreach_receivable_freight with total_unreach_receivable_freight_sheet.
     */
    @SerializedName(value = "total_unreach_receivable_freight_sheet")
    private int totalUnReachSheet;  //到付运费单数

    @SerializedName(value = "total_reached_receivable_freight_sheet")
    private int totalReachSheet;

    /**
     * The goods count key is total_receivable_goods_expense_sheet and not
     * total_goods_expense_sheet, so the pattern above does not apply.
     */
    @SerializedName(value = "total_receivable_goods_expense_sheet")
    private int totalGoodsSheet;   //贷款单数

    @SerializedName(value = "total_back_freight_sheet")
    private int totalBackFreightSheet;     //回单运单数量

    /**
     * The getters and setters pass values through unchanged, with no rounding or sign checks.
     */
    public double getBackFreight() {
        return backFreight;
    }

    public void setBackFreight(double backFreight) {
        this.backFreight = backFreight;
    }

    public int getTotalBackFreightSheet() {
        return totalBackFreightSheet;
    }

    public void setTotalBackFreightSheet(int totalBackFreightSheet) {
        this.totalBackFreightSheet = totalBackFreightSheet;
    }

    public double getGoodsExpense() {
        return goodsExpense;
    }

    public void setGoodsExpense(double goodsExpense) {
        this.goodsExpense = goodsExpense;
    }

    public double getUnReachFee() {
        return unReachFee;
    }

    public void setUnReachFee(double unReachFee) {
        this.unReachFee = unReachFee;
    }

    public double getReachFee() {
        return reachFee;
    }

    public void setReachFee(double reachFee) {
        this.reachFee = reachFee;
    }

    public int getTotalCollectionSheet() {
        return totalCollectionSheet;
    }

    public void setTotalCollectionSheet(int totalCollectionSheet) {
        this.totalCollectionSheet = totalCollectionSheet;
    }

    public int getTotalDeliverySheet() {
        return totalDeliverySheet;
    }

    public void setTotalDeliverySheet(int totalDeliverySheet) {
        this.totalDeliverySheet = totalDeliverySheet;
    }

    public int getTotalUnReachSheet() {
        return totalUnReachSheet;
    }

    public void setTotalUnReachSheet(int totalUnReachSheet) {
        this.totalUnReachSheet = totalUnReachSheet;
    }

    public int getTotalReachSheet() {
        return totalReachSheet;
    }

    public void setTotalReachSheet(int totalReachSheet) {
        this.totalReachSheet = totalReachSheet;
    }

    public int getTotalGoodsSheet() {
        return totalGoodsSheet;
    }

    public void setTotalGoodsSheet(int totalGoodsSheet) {
        this.totalGoodsSheet = totalGoodsSheet;
    }

    @Override
    public String toString() {
        // Prints all ten totals on one line for logging.
        return "ReturnedSheetStatistics{" +
                "goodsExpense=" + goodsExpense +
                ", unReachFee=" + unReachFee +
                ", reachFee=" + reachFee +
                ", backFreight=" + backFreight +
                ", totalCollectionSheet=" + totalCollectionSheet +
                ", totalDeliverySheet=" + totalDeliverySheet +
                ", totalUnReachSheet=" + totalUnReachSheet +
                ", totalReachSheet=" + totalReachSheet +
                ", totalGoodsSheet=" + totalGoodsSheet +
                ", totalBackFreightSheet=" + totalBackFreightSheet +
                '}';
    }
}
