/*
 * keyword, type and page are sent as they are. station_id holds a list of ints even though the key
 * is singular.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettleListParam {
    @SerializedName("keyword")
    public String keyword;
    @SerializedName("type")
    public String type;
    @SerializedName("page")
    public int page;
    @SerializedName("station_id")
    public List<Integer> stationIds;
}
