/*
 * Lists four collection kinds for a sheet's charges, each with a fixed code from 1 to 4 read
 * through getType; their names parallel the four amounts in ChargeStatistics.
 */
package com.talbera.logisticscore.domain.status;

/**
 * 单据的回款类型
 */
public enum CollectionSheetType {

    /**
     * 未到付款
     */
    UN_REACH(1),
    /**
     * 到付款
     */
    REACH(2),
    /**
     * 代收货款项
     */
    GOODS_FEE(3),
    /**
     * 合计迷现金的项
     */
    BACK_FREIGHT(4);

    CollectionSheetType(int type) {
        this.type = type;
    }

    private int type;

    public int getType() {
        return type;
    }
}
