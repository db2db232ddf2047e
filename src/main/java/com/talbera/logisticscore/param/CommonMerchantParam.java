/*
 * Holds station, page and keyword filters for a merchant list. page starts at 1.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonMerchantParam {

    @SerializedName("station_id")
    public String stationId;
    @SerializedName("page")
    public int page = 1;
    @SerializedName("keyword")
    public String keyword;
    /**
     * The Java name differs from the key: this list is written as exclude_station_ids.
     */
    @SerializedName("exclude_station_ids")
    public List<Integer> stationIds;
    /**
     * Preset to "companyRegions,companyStations"; a caller may replace it.
     */
    @SerializedName("include")
    public String include = "companyRegions,companyStations";
}
