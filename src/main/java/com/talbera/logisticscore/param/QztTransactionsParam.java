/*
 * Paging only: page starts at 1 and page_size at 20, and both are sent as numbers.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

public class QztTransactionsParam {
    @SerializedName("page")
    public int page = 1;
    @SerializedName("page_size")
    public int pageSize = 20;
}
