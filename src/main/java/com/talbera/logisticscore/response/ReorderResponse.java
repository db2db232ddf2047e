/*
 * Maps a single TrackBillData object under the JSON key "data" onto the inherited
 * LogisticResponse. A missing key leaves it null.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.TrackBillData;

public class ReorderResponse extends LogisticResponse {

    @SerializedName("data")
    private TrackBillData data;

    public TrackBillData getData() {
        return data;
    }

    public void setData(TrackBillData data) {
        this.data = data;
    }
}
