/*
 * Pairs payment-return states with codes from -1 to 5 and labels, where ALL (-1, no limit) stands
 * for an unfiltered choice. These codes differ from PayStatus, where 3 means cancelled rather than
 * failed.
 */
package com.talbera.logisticscore.domain.status;

public enum ReturnCashStatus {
    ALL(-1, "不限"), WAIT(0, "待回款"), RETURNING(1, "回款中"), SUCCESS(2, "已回款"), FAIL(3, "回款失败"), CANCEL(4, "已取消"), CONFIRM(5, "待确认");

    private int code;
    private String desc;

    ReturnCashStatus(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
