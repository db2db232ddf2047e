/*
 * Holds quantity, goods expense, both freights and a reason, all as Strings. Gson writes them as
 * JSON strings and by default omits any left null.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

public class ReorderCancelParam {
    @SerializedName("quantity")
    public String quantity;
    @SerializedName("reached_receivable_freight")
    public String reachedReceivableFreight;
    @SerializedName("receivable_goods_expense")
    public String receivableGoodsExpense;
    @SerializedName("unreach_receivable_freight")
    public String unReachReceivableFreight;
    @SerializedName("reason")
    public String reason;
}
