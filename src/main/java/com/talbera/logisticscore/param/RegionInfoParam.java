/*
 * Wraps one list of region id strings under the key region_ids.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegionInfoParam {
    @SerializedName("region_ids")
    public List<String> regionIds;
}
