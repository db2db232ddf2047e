/*
 * Holds status, keyword, page and confirm filters for a list query, plus a sort order and a query
 * range that each have two constant values.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.Operator;

import java.util.ArrayList;

public class ClaimedParam {
    /**
     * Values for sort. That field has no annotation, so Gson writes it under "sort".
     */
    public static final String SORT_DESC = "create_time_desc";
    public static final String SORT_ASC = "create_time_asc";

    /**
     * Values for queryRange, sent as the plain strings "station" and "user".
     */
    public static final String QUERY_RANGE_STATION = "station";
    public static final String QUERY_RANGE_PERSONAL = "user";

    @SerializedName("status")
    public int status;
    @SerializedName("keyword")
    public String keyword;
    @SerializedName("page")
    public int page;
    @SerializedName("need_confirm")
    public String needConfirm;
    public String sort;
    @SerializedName("query_range")
    public String queryRange;
    public ArrayList<Operator> userList;
}
