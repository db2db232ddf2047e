/*
 * Maps one TrackBillData from "data" and a DeliverDetailMetaData from "meta". The nested MetaData
 * class defines freight amounts and pause and cash-back flags, but it is a separate type from the
 * meta field.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.DeliverDetailMetaData;
import com.talbera.logisticscore.domain.TrackBillData;

public class GetTrackBillDetailResponse extends LogisticResponse {

    @SerializedName("meta")
    private DeliverDetailMetaData meta;
    @SerializedName("data")
    private TrackBillData data;

    public TrackBillData getData() {
        return data;
    }

    public void setData(TrackBillData data) {
        this.data = data;
    }

    public DeliverDetailMetaData getMeta() {
        return meta;
    }

    public void setMeta(final DeliverDetailMetaData meta) {
        this.meta = meta;
    }

    @Override
    public String toString() {
        return "GetTrackBillDetailResponse{" +
                "data=" + data +
                ", meta=" + meta +
                '}';
    }

    /**
     * This name is not imported from domain.meta, so inside this file MetaData resolves to this
     * nested class, and the class does not extend the shared MetaData type.
     */
    public static class MetaData {
        /**
         * The field names shorten their keys: "unreach_receivable_freight" fills unReachFreight,
         * "reached_receivable_freight" fills reachedFreight and "receivable_goods_expense" fills
         * goodExpense.
         */
        @SerializedName("unreach_receivable_freight")
        private double unReachFreight;

        @SerializedName("reached_receivable_freight")
        private double reachedFreight;

        @SerializedName("receivable_goods_expense")
        private double goodExpense;

        /**
         * canPause is a plain boolean, while canPauseType carries an int from "can_pause_type"
         * whose values are not interpreted here; missing keys give false and 0.
         */
        @SerializedName("can_pause")
        private boolean canPause;

        @SerializedName("can_pause_type")
        private int canPauseType;

        /**
         * canCashBack and backFreight come from separate keys, so the flag can be true with a 0.0
         * amount when "back_freight" is absent.
         */
        @SerializedName("can_cash_back")
        private boolean canCashBack;

        @SerializedName("back_freight")
        private double backFreight;

        public int getCanPauseType() {
            return canPauseType;
        }

        public void setCanPauseType(int canPauseType) {
            this.canPauseType = canPauseType;
        }

        public boolean isCanCashBack() {
            return canCashBack;
        }

        public void setCanCashBack(boolean canCashBack) {
            this.canCashBack = canCashBack;
        }

        public boolean isCanPause() {
            return canPause;
        }

        public void setCanPause(boolean canPause) {
            this.canPause = canPause;
        }

        public double getGoodExpense() {
            return goodExpense;
        }

        public void setGoodExpense(double goodExpense) {
            this.goodExpense = goodExpense;
        }

        public double getUnReachFreight() {
            return unReachFreight;
        }

        public void setUnReachFreight(double unReachFreight) {
            this.unReachFreight = unReachFreight;
        }

        public double getReachedFreight() {
            return reachedFreight;
        }

        public void setReachedFreight(double reachedFreight) {
            this.reachedFreight = reachedFreight;
        }

        public double getBackFreight() {
            return backFreight;
        }

        public void setBackFreight(double backFreight) {
            this.backFreight = backFreight;
        }
    }

}
