package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

/**
 * The only field is the action string, sent under the key action.
 */
public class CheckSheetOperationParam {
    @SerializedName("action")
    public String action;
}
