/*
 * Carries one ReturnedSheetStatistics from the "data" key.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.ReturnedSheetStatistics;

public class ReturnedSheetStatisticsResponse extends LogisticResponse {

    @SerializedName("data")
    private ReturnedSheetStatistics data;

    public ReturnedSheetStatistics getData() {
        return data;
    }

    public void setData(ReturnedSheetStatistics data) {
        this.data = data;
    }

    /**
     * Builds its text from data's own toString. String concatenation writes "null" when data was
     * never set, giving ReturnedSheetStatisticsResponse{data=null}.
     */
    @Override
    public String toString() {
        return "ReturnedSheetStatisticsResponse{" +
                "data=" + data +
                '}';
    }
}
