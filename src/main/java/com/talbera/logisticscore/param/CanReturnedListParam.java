/*
 * Holds date, keyword, page and paused filters with user ids. The object lists userList and shops
 * and the two DateRange fields carry no annotation.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.DateRange;
import com.talbera.logisticscore.domain.Operator;
import com.talbera.logisticscore.domain.ReturnableShop;

import java.util.List;

public class CanReturnedListParam {
    @SerializedName("date")
    public String date;
    /**
     * Gson writes unannotated fields such as this one under their Java names, next to the
     * annotated user_ids list.
     */
    public List<Operator> userList;
    @SerializedName("user_ids")
    public List<Integer> userIds;
    public List<ReturnableShop> shops;
    @SerializedName("is_paused")
    public String isPaused;
    @SerializedName("keyword")
    public String keyword;
    @SerializedName("page")
    public int page;
    public DateRange receiveDateRange;
    public DateRange createDateRange;
}
