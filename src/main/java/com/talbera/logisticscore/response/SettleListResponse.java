/*
 * Combines a list of TrackBillData from "data" with a MetaData from "meta"; ReorderResponse
 * returns the same item type singly. Both fields are filled only by Gson or the setters and may be
 * null.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;

import java.util.List;

public class SettleListResponse extends LogisticResponse {

    @SerializedName("data")
    private List<TrackBillData> data;
    @SerializedName("meta")
    private MetaData meta;


    public MetaData getMeta() {
        return meta;
    }

    public void setMeta(MetaData meta) {
        this.meta = meta;
    }

    public List<TrackBillData> getData() {
        return data;
    }

    public void setData(List<TrackBillData> data) {
        this.data = data;
    }

}
