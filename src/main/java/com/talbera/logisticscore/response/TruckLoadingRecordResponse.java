/*
 * Returns a list of TruckLoadingInfo from "data" plus a plain MetaData from "meta".
 * TruckLoadingResponse instead carries a single TruckLoadingInfo with a richer meta type. Missing
 * keys leave either field null.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.TruckLoadingInfo;
import com.talbera.logisticscore.domain.meta.MetaData;

import java.util.List;

public class TruckLoadingRecordResponse extends LogisticResponse {
    @SerializedName("data")
    private List<TruckLoadingInfo> data;

    @SerializedName("meta")
    private MetaData meta;

    public MetaData getMeta() {
        return meta;
    }

    public void setMeta(MetaData meta) {
        this.meta = meta;
    }

    public List<TruckLoadingInfo> getData() {
        return data;
    }

    public void setData(List<TruckLoadingInfo> data) {
        this.data = data;
    }

}
