/*
 * Same shape as ReturnedDetailResponse: one ReturnedSheet from the "data" key, left null if the
 * key is missing or null.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.ReturnedSheet;

public class ReturnedSheetResponse extends LogisticResponse {

    @SerializedName("data")
    private ReturnedSheet data;

    public ReturnedSheet getData() {
        return data;
    }

    public void setData(ReturnedSheet data) {
        this.data = data;
    }
}
