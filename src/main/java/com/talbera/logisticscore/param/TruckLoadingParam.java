/*
 * Pairs a list of sheet_nos and one remark with a list of int ids under the singular key
 * to_station_id.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TruckLoadingParam {
    @SerializedName("sheet_nos")
    public List<String> sheetNos;
    @SerializedName("remark")
    public String remark;//车辆信息
    @SerializedName("to_station_id")
    public List<Integer> toStationIds;
}
