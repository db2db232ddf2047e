/*
 * Holds one StationInfo deserialized from the "data" key on top of LogisticResponse. It is null if
 * that key is missing.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.StationInfo;

public class StationInfoResponse extends LogisticResponse {

    @SerializedName("data")
    private StationInfo data;

    public StationInfo getData() {
        return data;
    }

    public void setData(StationInfo data) {
        this.data = data;
    }
}
