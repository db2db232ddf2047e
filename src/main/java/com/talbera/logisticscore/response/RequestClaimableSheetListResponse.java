/*
 * Pairs a list of TrackBillData records from "data" with a "meta" object parsed into the nested
 * ClaimableSheetListMetaData. That class adds totals on top of the MetaData fields. Gson fills
 * both through @SerializedName, and the getter and setter names say metaData even though the JSON
 * key is "meta".
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;

import java.util.List;

public class RequestClaimableSheetListResponse extends LogisticResponse {

    @SerializedName("data")
    private List<TrackBillData> data;

    @SerializedName("meta")
    private ClaimableSheetListMetaData metaData;

    public List<TrackBillData> getData() {
        return data;
    }

    public void setData(List<TrackBillData> data) {
        this.data = data;
    }

    public ClaimableSheetListMetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(ClaimableSheetListMetaData metaData) {
        this.metaData = metaData;
    }

    /**
     * Gson fills the inherited MetaData fields and these extra ones from the same "meta" object.
     * Any key missing from the JSON leaves its number at 0 or 0.0.
     */
    public static class ClaimableSheetListMetaData extends MetaData {
        @SerializedName("reached_freight")
        private double reachedFreight;
        @SerializedName("quantity")
        private int quantity;

        @SerializedName("goods_expense")
        private double goodsExpense;


        public double getReachedFreight() {
            return reachedFreight;
        }

        public void setReachedFreight(double reachedFreight) {
            this.reachedFreight = reachedFreight;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public double getGoodsExpense() {
            return goodsExpense;
        }

        public void setGoodsExpense(double goodsExpense) {
            this.goodsExpense = goodsExpense;
        }

        /**
         * Declared after the accessors, but field order has no effect on how Gson maps the "total"
         * key.
         */
        @SerializedName("total")
        private int total;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
