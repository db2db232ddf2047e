package com.talbera.weipeilogistics.weex.userUnPayment;

import com.google.gson.annotations.SerializedName;

/**
 * The sheet a Weex page asks to open (NativeModule.redirectOrder's JSON).
 */
public class GetOrderId {
    @SerializedName("sheet_no")
    private String sheetNo;

    public String getSheetNo() {
        return sheetNo;
    }
}
