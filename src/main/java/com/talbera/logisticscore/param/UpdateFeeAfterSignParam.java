/*
 * Identifies the sheet by one no string and sends goods expense, both freights and quantity as
 * numbers, so any left unset are sent as 0. comments is omitted if null.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

public class UpdateFeeAfterSignParam {
    @SerializedName("no")
    public String no;
    @SerializedName("receivable_goods_expense")
    public double goodsExpense;
    @SerializedName("reached_receivable_freight")
    public double reachFreight;
    @SerializedName("unreach_receivable_freight")
    public double unreachFreight;
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("comments")
    public String comments;
}
