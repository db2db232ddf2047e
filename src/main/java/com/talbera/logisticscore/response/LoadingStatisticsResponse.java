/*
 * Maps the "data" object into a LoadingStatistics, which holds two integer totals read from
 * "total_sheet" and "total_quantity".
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoadingStatisticsResponse extends LogisticResponse {
    @SerializedName("data")
    private LoadingStatistics data;

    public LoadingStatistics getData() {
        return data;
    }

    public void setData(final LoadingStatistics data) {
        this.data = data;
    }

    /**
     * Serializable, so the totals can pass through Java serialization without the enclosing
     * response; as a static nested class it keeps no reference to an outer instance.
     */
    public static class LoadingStatistics implements Serializable{
        @SerializedName("total_sheet")
        private int totalSheet;

        @SerializedName("total_quantity")
        private int totalQuantity;

        public int getTotalSheet() {
            return totalSheet;
        }

        public void setTotalSheet(int totalSheet) {
            this.totalSheet = totalSheet;
        }

        public int getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalQuantity(int totalQuantity) {
            this.totalQuantity = totalQuantity;
        }
    }
}
