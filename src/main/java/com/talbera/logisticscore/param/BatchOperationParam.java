/*
 * Pairs a list of strings under the key "no" with a single int pause category and a single pause
 * reason string.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BatchOperationParam {
    @SerializedName("no")
    public List<String> noList;
    @SerializedName("pause_category")
    public int pauseCategory;
    @SerializedName("pause_reason")
    public String pauseReason;
}
