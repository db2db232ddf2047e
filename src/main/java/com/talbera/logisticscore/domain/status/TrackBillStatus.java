/*
 * Pairs sheet tracking states with codes and labels, and resolves a code back to a state through
 * getByCode.
 */
package com.talbera.logisticscore.domain.status;

import java.util.HashMap;
import java.util.Map;

public enum TrackBillStatus {
    CONFIRM(-1, "待确认"),
    PAUSED(-1, "已暂停"),
    FULL(-1, "不限"),
    CANCEL(0, "已取消"),
    ACCEPT(1, "已揽收"),
    GET(2, "已认领"),
    BACK_SHEET(3, "已返单"),
    SIGN(4, "已签收"),
    COMPLETE(5, "交易完成"),
    RETURNED(-1, "已回款"),
    TRANSFERRED(-1, "已转款"),
    SETTLE(-1, "已结算");

    private int code;
    private String desc;
    /**
     * Only codes 0 to 5 are mapped. The six constants coded -1 share that code, so getByCode(-1)
     * returns null, as does any other unmapped code, while getByCode(4) returns SIGN.
     */
    private static final Map<Integer, TrackBillStatus> statusMap = new HashMap<>();

    static {
        statusMap.put(0, CANCEL);
        statusMap.put(1, ACCEPT);
        statusMap.put(2, GET);
        statusMap.put(3, BACK_SHEET);
        statusMap.put(4, SIGN);
        statusMap.put(5, COMPLETE);
    }

    TrackBillStatus(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public static TrackBillStatus getByCode(int code){
        return statusMap.get(code);
    }
}
