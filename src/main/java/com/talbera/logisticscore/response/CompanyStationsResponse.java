package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.StationInfo;

import java.util.List;

public class CompanyStationsResponse extends LogisticResponse {
    /**
     * Gson fills a List field with an ArrayList, which MainPresenter casts to.
     */
    @SerializedName("data")
    private List<StationInfo> data;

    public List<StationInfo> getData() {
        return data;
    }

    public void setData(List<StationInfo> data) {
        this.data = data;
    }
}
