/*
 * Maps a list of TrackBillData records from "data". "meta" becomes PausedSheetListMeta, which adds
 * a "summary" of totals and a "pauseUsers" list of Operator to the base MetaData fields.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.Operator;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;

import java.util.List;

public class PausedSheetListResponse extends LogisticResponse {

    /**
     * Read from the "summary" object: a sheet count and two money totals, each left at 0 when its
     * key is missing.
     */
    public static class PausedSheetListStasticInfo{

        @SerializedName("total_sheet")
        private int totalSheet;

        @SerializedName("receivable_goods_expense")
        private double receivableGoodsExpense;

        @SerializedName("reached_receivable_freight")
        private double reachedReceivableFreight;

        public double getReachedReceivableFreight()
        {
            return reachedReceivableFreight;
        }

        public void setReachedReceivableFreight(double reachedReceivableFreight)
        {
            this.reachedReceivableFreight = reachedReceivableFreight;
        }

        public double getReceivableGoodsExpense()
        {
            return receivableGoodsExpense;
        }

        public void setReceivableGoodsExpense(double receivableGoodsExpense)
        {
            this.receivableGoodsExpense = receivableGoodsExpense;
        }

        public int getTotalSheet()
        {
            return totalSheet;
        }

        public void setTotalSheet(int totalSheet)
        {
            this.totalSheet = totalSheet;
        }

        @Override
        public String toString()
        {
            return "PausedSheetListStasticInfo{" +
                    "reachedReceivableFreight=" + reachedReceivableFreight +
                    ", receivableGoodsExpense=" + receivableGoodsExpense +
                    ", totalSheet=" + totalSheet +
                    '}';
        }
    }

    public static class PausedSheetListMeta extends MetaData{

        /**
         * The field is named info but bound to the JSON key "summary", so renaming it does not
         * affect parsing.
         */
        @SerializedName("summary")
        private PausedSheetListStasticInfo info;

        /**
         * Unlike the snake_case keys around it, this key is the camelCase "pauseUsers", and Gson
         * matches keys case-sensitively.
         */
        @SerializedName("pauseUsers")
        private List<Operator> pauseUsers;

        public List<Operator> getPauseUsers()
        {
            return pauseUsers;
        }

        public void setPauseUsers(List<Operator> pauseUsers)
        {
            this.pauseUsers = pauseUsers;
        }

        public PausedSheetListStasticInfo getInfo() {
            return info;
        }

        public void setInfo(PausedSheetListStasticInfo info) {
            this.info = info;
        }

        /**
         * Prints only info; pauseUsers and the inherited MetaData fields do not appear in this
         * output.
         */
        @Override
        public String toString() {
            return "PausedSheetListMeta{" +
                    "info=" + info +
                    '}';
        }
    }

    @SerializedName("meta")
    private PausedSheetListMeta meta;
    /**
     * A missing "data" key leaves this list null rather than empty, so code that iterates over it
     * needs a null check.
     */
    @SerializedName("data")
    private List<TrackBillData> data;

    public PausedSheetListMeta getMeta() {
        return meta;
    }

    public void setMeta(PausedSheetListMeta meta) {
        this.meta = meta;
    }

    public List<TrackBillData> getData() {
        return data;
    }

    public void setData(List<TrackBillData> data) {
        this.data = data;
    }

    /**
     * Meta is printed through PausedSheetListMeta.toString, so the output shows the summary but
     * not the operator list.
     */
    @Override
    public String toString() {
        return "PausedSheetListResponse{" +
                "meta=" + meta +
                ", data=" + data +
                '}';
    }

}
