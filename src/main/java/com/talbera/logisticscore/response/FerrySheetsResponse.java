/*
 * Maps a list of sheets: "data" becomes an ArrayList of TrackBillData, and "meta" becomes
 * FerrySheetsMeta, which adds a "statistics" object of totals to the base MetaData fields.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;

import java.util.ArrayList;

public class FerrySheetsResponse extends LogisticResponse {

    /**
     * Subclasses MetaData so that the base fields and the statistics block are read from one
     * "meta" object.
     */
    public static class FerrySheetsMeta extends MetaData {

        @SerializedName("statistics")
        private FerryStastics statistics;

        public FerryStastics getStatistics() {
            return statistics;
        }

        public void setStatistics(FerryStastics statistics)
        {
            this.statistics = statistics;
        }

    }

    @SerializedName("meta")
    private FerrySheetsMeta meta;

    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList and the setter accepts
     * only that type.
     */
    @SerializedName("data")
    private ArrayList<TrackBillData> sheetList;

    public ArrayList<TrackBillData> getSheetList() {
        return sheetList;
    }

    public void setSheetList(ArrayList<TrackBillData> sheetList) {
        this.sheetList = sheetList;
    }

    public FerrySheetsMeta getMeta()
    {
        return meta;
    }

    public void setMeta(FerrySheetsMeta meta)
    {
        this.meta = meta;
    }

    /**
     * Several JSON keys differ from the Java names: "total_pieces" fills totalGoodsCount,
     * "total_carriage" fills totalDeliverFee and "total_delivery_sheets" fills totalDeliverSheets.
     */
    public static class FerryStastics
    {
        /**
         * Money totals are doubles and counts are ints; a missing key leaves 0 or 0.0, so a zero
         * total may mean the data was absent.
         */
        @SerializedName("total_goods_fee")
        private double totalGoodsFee;
        @SerializedName("total_delivery_sheets")
        private int totalDeliverSheets;
        @SerializedName("total_pieces")
        private int totalGoodsCount;
        @SerializedName("total_carriage")
        private double totalDeliverFee;

        public int getTotalDeliverSheets() {
            return totalDeliverSheets;
        }

        public void setTotalDeliverSheets(int totalDeliverSheets) {
            this.totalDeliverSheets = totalDeliverSheets;
        }

        public int getTotalGoodsCount() {
            return totalGoodsCount;
        }

        public void setTotalGoodsCount(int totalGoodsCount) {
            this.totalGoodsCount = totalGoodsCount;
        }

        public double getTotalDeliverFee() {
            return totalDeliverFee;
        }

        public void setTotalDeliverFee(double totalDeliverFee) {
            this.totalDeliverFee = totalDeliverFee;
        }

        public double getTotalGoodsFee() {
            return totalGoodsFee;
        }

        public void setTotalGoodsFee(double totalGoodsFee) {
            this.totalGoodsFee = totalGoodsFee;
        }
    }

}
