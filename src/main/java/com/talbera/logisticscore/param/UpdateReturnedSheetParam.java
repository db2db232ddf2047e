/*
 * Holds a status string, for which RETURNED gives "pay" and CANCEL gives "cancel", and an include
 * string that the constructor presets.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

public class UpdateReturnedSheetParam {
    public static final String RETURNED = "pay";
    public static final String CANCEL = "cancel";

    @SerializedName("status")
    public String status;
    @SerializedName("include")
    public String include;


    public UpdateReturnedSheetParam() {
        include = generateReturnDetailInclude(1);
    }

    /**
     * Returns "deliverySheets:page(1)" for page 1. The constructor is its only caller and always
     * passes 1.
     */
    private static String generateReturnDetailInclude(int page) {
        return "deliverySheets:page(" + page + ")";
    }
}
