/*
 * status defaults to -1 and page to 1. start_date and end_date are strings whose format this class
 * does not check.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

public class ReturnedRecordParam {
    @SerializedName("status")
    public int status = -1;
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("end_date")
    public String endDate;
    @SerializedName("page")
    public int page = 1;
}
