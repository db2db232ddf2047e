/*
 * Holds a list of ReturnedSheet entries from "data" and a MetaData from "meta". Gson sets both by
 * key, and either stays null when its key is missing, so neither getter guarantees a non-null
 * result.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.domain.meta.MetaData;

import java.util.List;

public class ReturnedSheetListResponse extends LogisticResponse {

    @SerializedName("data")
    private List<ReturnedSheet> data;
    @SerializedName("meta")
    private MetaData meta;

    public MetaData getMeta() {
        return meta;
    }

    public void setMeta(MetaData meta) {
        this.meta = meta;
    }



    public List<ReturnedSheet> getData() {
        return data;
    }

    public void setData(List<ReturnedSheet> data) {
        this.data = data;
    }
}
