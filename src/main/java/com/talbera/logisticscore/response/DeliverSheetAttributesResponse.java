package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.meta.MetaData;

import java.util.List;

/**
 * A list of SheetAttributes under "data" and the shared MetaData under "meta". toString relies on
 * each element's own toString.
 */
public class DeliverSheetAttributesResponse extends LogisticResponse {


    @SerializedName("meta")
    private MetaData meta;
    @SerializedName("data")
    private List<SheetAttributes> data;

    public MetaData getMeta() {
        return meta;
    }

    public void setMeta(MetaData meta) {
        this.meta = meta;
    }

    public List<SheetAttributes> getData() {
        return data;
    }

    public void setData(List<SheetAttributes> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DeliverSheetAttributesResponse{" +
                "meta=" + meta +
                ", data=" + data +
                '}';
    }

}
