package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one station id, start and end date strings and a page. page defaults to 0 here, unlike the
 * classes that start at 1.
 */
public class TruckRecordParam {
    @SerializedName("to_station_id")
    public int toStationId;
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("end_date")
    public String endDate;
    @SerializedName("page")
    public int page;
}
