/*
 * Pairs a single from_station_id int with a list under to_station_id, plus page, which is 0 by
 * default, and keyword.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnLoadedParam {
    @SerializedName("from_station_id")
    public int fromStationId;
    @SerializedName("to_station_id")
    public List<Integer> toStationIds;
    @SerializedName("page")
    public int page;
    @SerializedName("keyword")
    public String keyword;
}
