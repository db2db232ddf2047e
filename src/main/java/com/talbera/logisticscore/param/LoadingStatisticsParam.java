/*
 * Carries a single to_station_id int, which Gson sends as 0 if it is never set.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

public class LoadingStatisticsParam {
    @SerializedName("to_station_id")
    public int toStationId;
}
