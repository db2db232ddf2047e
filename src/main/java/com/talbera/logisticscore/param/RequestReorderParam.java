/*
 * Uses the same keys as ReorderParam for quantity, goods expense and the reached and back
 * freights, but every value is a String. It also adds unreach_receivable_freight instead of the
 * return quantity and comment.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

public class RequestReorderParam {
    @SerializedName("quantity")
    public String quantity;
    @SerializedName("reached_receivable_freight")
    public String reachFreight;
    @SerializedName("back_freight")
    public String backFreight;
    @SerializedName("unreach_receivable_freight")
    public String unReachFreight;
    @SerializedName("receivable_goods_expense")
    public String goodsExpense;
}
