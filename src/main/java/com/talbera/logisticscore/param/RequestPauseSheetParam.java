/*
 * Three fields for one pause: an int type, an int category and a reason string.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

public class RequestPauseSheetParam {
    @SerializedName("pause_type")
    public int pauseType;
    @SerializedName("pause_category")
    public int pauseCategory;
    @SerializedName("pause_reason")
    public String pauseReason;
}
