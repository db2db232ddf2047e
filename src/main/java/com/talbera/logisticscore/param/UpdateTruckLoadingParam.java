/*
 * Two string lists, add_sheet_nos and delete_sheet_nos. Under Gson's default settings a null list
 * is left out.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateTruckLoadingParam {
    @SerializedName("add_sheet_nos")
    public List<String> addSheetNos;
    @SerializedName("delete_sheet_nos")
    public List<String> deleteSheetNos;
}
