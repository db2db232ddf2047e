/*
 * Uses the same keys as the return fields of DeliverySheetsManagerParam, but typed as int and
 * double. Unset values are therefore sent as 0 instead of being omitted. Only return_comment is a
 * string.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

public class ReorderParam {
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("reached_receivable_freight")
    public double reachFreight;
    @SerializedName("back_freight")
    public double backFreight;
    @SerializedName("receivable_goods_expense")
    public double goodsExpense;
    @SerializedName("return_quantity")
    public int backQuantity;
    @SerializedName("return_comment")
    public String backComment;
}
