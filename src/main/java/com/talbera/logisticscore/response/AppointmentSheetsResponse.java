/*
 * Maps a list response for Gson: "meta" is parsed into the shared MetaData type and "data" into a
 * list of AppointmentSheets, and either stays null when its key is missing from the JSON.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.AppointmentSheets;
import com.talbera.logisticscore.domain.meta.MetaData;

import java.util.List;

public class AppointmentSheetsResponse extends LogisticResponse {

    @SerializedName("meta")
    private MetaData meta;
    @SerializedName("data")
    private List<AppointmentSheets> data;

    public MetaData getMeta() {
        return meta;
    }

    public void setMeta(MetaData meta) {
        this.meta = meta;
    }

    public List<AppointmentSheets> getData() {
        return data;
    }

    public void setData(List<AppointmentSheets> data) {
        this.data = data;
    }
}
