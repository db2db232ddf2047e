/*
 * Holds a list of order transaction records that Gson deserializes. The "meta" key fills a
 * MetaData and the "data" array fills a list of the nested QztTransactions. Each field is bound to
 * a JSON key through @SerializedName, and everything else comes from LogisticResponse. Values are
 * set only by Gson or the setters, and no method checks or converts them.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.meta.MetaData;

import java.io.Serializable;
import java.util.List;

public class QztTransactionsResponse extends LogisticResponse {

    /**
     * Left null when the JSON has no "meta" key or its value is null.
     */
    @SerializedName("meta")
    private MetaData meta;
    /**
     * Gson builds this from the "data" array. A missing key leaves it null rather than an empty
     * list, so callers need a null check before iterating.
     */
    @SerializedName("data")
    private List<QztTransactions> data;

    public MetaData getMeta() {
        return meta;
    }

    public void setMeta(MetaData meta) {
        this.meta = meta;
    }

    public List<QztTransactions> getData() {
        return data;
    }

    public void setData(List<QztTransactions> data) {
        this.data = data;
    }

    /**
     * One transaction record, where every JSON key equals its field name. It implements
     * Serializable, so a single record can go through Java serialization on its own.
     */
    public static class QztTransactions implements Serializable {

        @SerializedName("id")
        private int id;
        /**
         * A long takes whole numbers beyond the int limit of 2147483647. A missing key leaves 0.
         */
        @SerializedName("orderCreateTime")
        private long orderCreateTime;
        /**
         * Typed as Object, so Gson chooses the Java type from the JSON. A string stays a String, a
         * number arrives as a Double (42 becomes 42.0), an object becomes a map, and null stays
         * null. orderOutUserId, orderTradeNo and orderBank behave the same way.
         */
        @SerializedName("orderSumId")
        private Object orderSumId;
        @SerializedName("orderOutNo")
        private String orderOutNo;
        @SerializedName("orderMerchantNo")
        private String orderMerchantNo;
        @SerializedName("orderOutUserId")
        private Object orderOutUserId;
        @SerializedName("orderTradeNo")
        private Object orderTradeNo;
        @SerializedName("orderSubject")
        private String orderSubject;
        @SerializedName("orderBuyerId")
        private String orderBuyerId;
        @SerializedName("orderBuyerPhone")
        private String orderBuyerPhone;
        @SerializedName("orderSellerId")
        private String orderSellerId;
        @SerializedName("orderBank")
        private Object orderBank;
        /**
         * An int, so a fractional JSON value such as 12.5 makes Gson throw instead of rounding. A
         * missing key leaves 0, which cannot be told apart from a real zero amount.
         */
        @SerializedName("orderTotalAmount")
        private int orderTotalAmount;
        @SerializedName("orderDesc")
        private String orderDesc;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Object getOrderSumId() {
            return orderSumId;
        }

        public void setOrderSumId(Object orderSumId) {
            this.orderSumId = orderSumId;
        }

        public String getOrderMerchantNo() {
            return orderMerchantNo;
        }

        public void setOrderMerchantNo(String orderMerchantNo) {
            this.orderMerchantNo = orderMerchantNo;
        }

        public Object getOrderOutUserId() {
            return orderOutUserId;
        }

        public void setOrderOutUserId(Object orderOutUserId) {
            this.orderOutUserId = orderOutUserId;
        }

        public String getOrderOutNo() {
            return orderOutNo;
        }

        public void setOrderOutNo(String orderOutNo) {
            this.orderOutNo = orderOutNo;
        }

        public Object getOrderTradeNo() {
            return orderTradeNo;
        }

        public void setOrderTradeNo(Object orderTradeNo) {
            this.orderTradeNo = orderTradeNo;
        }

        public String getOrderSubject() {
            return orderSubject;
        }

        public void setOrderSubject(String orderSubject) {
            this.orderSubject = orderSubject;
        }

        public String getOrderBuyerId() {
            return orderBuyerId;
        }

        public void setOrderBuyerId(String orderBuyerId) {
            this.orderBuyerId = orderBuyerId;
        }

        public String getOrderBuyerPhone() {
            return orderBuyerPhone;
        }

        public void setOrderBuyerPhone(String orderBuyerPhone) {
            this.orderBuyerPhone = orderBuyerPhone;
        }

        public String getOrderSellerId() {
            return orderSellerId;
        }

        public void setOrderSellerId(String orderSellerId) {
            this.orderSellerId = orderSellerId;
        }

        public Object getOrderBank() {
            return orderBank;
        }

        public void setOrderBank(Object orderBank) {
            this.orderBank = orderBank;
        }

        public int getOrderTotalAmount() {
            return orderTotalAmount;
        }

        public void setOrderTotalAmount(int orderTotalAmount) {
            this.orderTotalAmount = orderTotalAmount;
        }

        public String getOrderDesc() {
            return orderDesc;
        }

        public void setOrderDesc(String orderDesc) {
            this.orderDesc = orderDesc;
        }

        public long getOrderCreateTime() {
            return orderCreateTime;
        }

        public void setOrderCreateTime(long orderCreateTime) {
            this.orderCreateTime = orderCreateTime;
        }
    }
}
