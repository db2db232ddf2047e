/*
 * id and page are unannotated, and page starts at 1. The bus and line lists are written under
 * scheduled_bus and region, and the deliver way under deliver_way.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.Line;
import com.talbera.logisticscore.domain.ScheduleBus;

import java.util.List;

public class RequestFerryDetailSheetsParam {
    public int id;
    @SerializedName("deliver_way")
    public int deliverWay;
    @SerializedName("scheduled_bus")
    public List<ScheduleBus> schedulBusList;
    @SerializedName("region")
    public List<Line> lineList;
    public int page = 1;
}
