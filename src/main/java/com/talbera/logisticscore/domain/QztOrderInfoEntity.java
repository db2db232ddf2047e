/*
 * A plain holder of nine order fields, each with a get/set pair. It has no JSON annotations, no
 * equals and no validation, so any value, null included, is stored and returned unchanged. Being
 * Serializable, it can travel by Java serialization, since its fields are all Strings or an int.
 */
package com.talbera.logisticscore.domain;

import java.io.Serializable;

public class QztOrderInfoEntity implements Serializable {

    /**
     * These String fields have no annotation, so under Gson's default naming they match only keys
     * spelled exactly like the field.
     */
    private String orderMerchantNo;
    private String orderOutNo;
    private String orderSubject;
    private String orderSellerId;
    /**
     * Stored as an int, so unlike the double amounts elsewhere in this package it holds whole
     * numbers only. The setter accepts zero and negative values as well.
     */
    private int orderTotalAmount;
    private String orderServiceType;
    private String orderPayType;
    private String orderDesc;
    /**
     * Kept as a plain String; nothing here checks its format.
     */
    private String orderNotifyUrl;

    public String getOrderMerchantNo() {
        return orderMerchantNo;
    }

    public void setOrderMerchantNo(String orderMerchantNo) {
        this.orderMerchantNo = orderMerchantNo;
    }

    public String getOrderOutNo() {
        return orderOutNo;
    }

    public void setOrderOutNo(String orderOutNo) {
        this.orderOutNo = orderOutNo;
    }

    public String getOrderSubject() {
        return orderSubject;
    }

    public void setOrderSubject(String orderSubject) {
        this.orderSubject = orderSubject;
    }

    public String getOrderSellerId() {
        return orderSellerId;
    }

    public void setOrderSellerId(String orderSellerId) {
        this.orderSellerId = orderSellerId;
    }

    public int getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public void setOrderTotalAmount(int orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    public String getOrderServiceType() {
        return orderServiceType;
    }

    public void setOrderServiceType(String orderServiceType) {
        this.orderServiceType = orderServiceType;
    }

    public String getOrderPayType() {
        return orderPayType;
    }

    public void setOrderPayType(String orderPayType) {
        this.orderPayType = orderPayType;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getOrderNotifyUrl() {
        return orderNotifyUrl;
    }

    public void setOrderNotifyUrl(String orderNotifyUrl) {
        this.orderNotifyUrl = orderNotifyUrl;
    }
}
