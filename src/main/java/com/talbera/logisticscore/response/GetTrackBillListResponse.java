/*
 * Holds one page of delivery sheets as Gson parses it: "data" becomes a list of TrackBillData and
 * "meta" the MetaData beside it; a missing key leaves that field null.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;

import java.util.List;

/**
 * A page of delivery sheets.
 */
public class GetTrackBillListResponse extends LogisticResponse {

    @SerializedName("data")
    private List<TrackBillData> data;

    @SerializedName("meta")
    private MetaData meta;

    public List<TrackBillData> getData() {
        return data;
    }

    public MetaData getMeta() {
        return meta;
    }
}
