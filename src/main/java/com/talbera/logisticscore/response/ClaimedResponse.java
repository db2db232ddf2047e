/*
 * Gson fills data with one page of delivery sheets and meta with figures for the whole query. When
 * pages are appended, the totals come from the latest response and are not added up page by page,
 * or each page's figures would be counted again.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.Operator;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A page of claimed delivery sheets. meta carries the paging, the users to filter by and the
 * totals over the whole query.
 */
public class ClaimedResponse extends LogisticResponse {

    @SerializedName("data")
    private List<TrackBillData> data;

    @SerializedName("meta")
    private MetaBean meta;

    public List<TrackBillData> getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class MetaBean implements Serializable {
        /**
         * PaginationBean adds nothing to PaginationInfo, so its getters are inherited. A missing
         * block leaves this null.
         */
        @SerializedName("pagination")
        private PaginationBean pagination;

        @SerializedName("users")
        private List<Operator> userList;

        /**
         * These ints default to 0 when their keys are missing, so a zero cannot show whether the
         * server sent the field.
         */
        @SerializedName("total_sheet")
        private int totalSheet;

        /**
         * Number of goods pieces over all sheets.
         */
        @SerializedName("quantity")
        private int quantity;

        /**
         * These amounts are doubles, so they may carry binary fractions. Format them to a fixed
         * number of decimals before showing them.
         */
        @SerializedName("reached_receivable_freight")
        private double reachedFreight;

        @SerializedName("receivable_goods_expense")
        private double goodsExpense;

        public PaginationBean getPagination() {
            return pagination;
        }

        public List<Operator> getUserList() {
            return userList;
        }

        public int getTotalSheet() {
            return totalSheet;
        }

        public int getQuantity() {
            return quantity;
        }

        public double getReachedFreight() {
            return reachedFreight;
        }

        public double getGoodsExpense() {
            return goodsExpense;
        }
    }

    /**
     * Same "pagination" keys as PaginationInfo.
     */
    public static class PaginationBean extends PaginationInfo {
    }
}
