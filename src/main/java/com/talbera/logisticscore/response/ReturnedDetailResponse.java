/*
 * Carries one ReturnedSheet that Gson parses from the "data" key. The object is null when the key
 * is missing.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.ReturnedSheet;

public class ReturnedDetailResponse extends LogisticResponse {

    @SerializedName("data")
    private ReturnedSheet data;

    public ReturnedSheet getData() {
        return data;
    }

    public void setData(ReturnedSheet data) {
        this.data = data;
    }
}
