/*
 * Wraps the metadata block of an API response: a server timestamp plus three nested objects that
 * Gson builds from the pagination, cash_back_statistics and settle_statistics keys. Callers read
 * it through the getters. Any nested object whose key is absent from the JSON is left null, so
 * getPageInfo, getCashBackStatistics and getSettleStatistics can each return null.
 */
package com.talbera.logisticscore.domain.meta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 接口返回的元数据
 */

public class MetaData implements Serializable {
    /**
     * 服务器当前时间
     */
    @SerializedName("server_time")
    private long serverTime;

    /*
    * 分页信息
    * */
    @SerializedName("pagination")
    private PaginationInfo pageInfo;

    /*
    * 本人所有到付、未到付和迷失单费用
    * */
    @SerializedName("cash_back_statistics")
    private ChargeStatistics cashBackStatistics;

    /*
    * 本人对应的结算费用
    * */
    @SerializedName("settle_statistics")
    private SettleStatistics settleStatistics;


    /**
     * Returns the server_time number as received, with no unit conversion; it is 0 when the key is
     * missing.
     */
    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public PaginationInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PaginationInfo pageInfo) {
        this.pageInfo = pageInfo;
    }


    public ChargeStatistics getCashBackStatistics() {
        return cashBackStatistics;
    }

    public void setCashBackStatistics(ChargeStatistics cashBackStatistics) {
        this.cashBackStatistics = cashBackStatistics;
    }

    public SettleStatistics getSettleStatistics() {
        return settleStatistics;
    }

    public void setSettleStatistics(SettleStatistics settleStatistics) {
        this.settleStatistics = settleStatistics;
    }

    @Override
    public String toString() {
        // String concatenation writes a null nested object as the text null, and a non-null one
        // through its own toString.
        return "MetaData{" +
                "serverTime=" + serverTime +
                ", pageInfo=" + pageInfo +
                ", cashBackStatistics=" + cashBackStatistics +
                ", settleStatistics=" + settleStatistics +
                '}';
    }
}
