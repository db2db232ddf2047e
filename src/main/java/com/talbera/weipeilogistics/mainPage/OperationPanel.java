/*
 * Lists the main-page operations, each with a numeric id and a display label, and maps an id back
 * to its constant through a static table filled when the class loads.
 */
package com.talbera.weipeilogistics.mainPage;

import java.util.HashMap;
import java.util.Map;

public enum OperationPanel {

    GATHER(1, "货物揽收"),
    TRUCK(2, "货物装车"),
    SORTING(3, "货物分拣"),
    RETURN(4, "回款"),
    ACCOUNT_CHECKING(5, "货款结算"),
    STATION_BACK(6, "站点返单"),
    UN_PAYMENT(7, "欠费客户"),
    MONTHLY_SETTLE(8, "现付挂账"),
    STATEMENT(9,"配送业绩");

    private int operationId;
    private String operation;

    /**
     * Keyed by operationId, so any id not listed in the static block looks up as null.
     */
    private static final Map<Integer, OperationPanel> operationIdMap = new HashMap<>();

    OperationPanel(int operationId, String operation) {
        this.operationId = operationId;
        this.operation = operation;
    }

    public int getOperationId() {
        return operationId;
    }

    public String getOperation() {
        return operation;
    }

    /**
     * For example, 3 returns SORTING and 10 returns null.
     */
    public static OperationPanel getOperation(int operationId) {
        return operationIdMap.get(operationId);
    }

    static {
        operationIdMap.put(GATHER.operationId, GATHER);
        operationIdMap.put(TRUCK.operationId, TRUCK);
        operationIdMap.put(SORTING.operationId, SORTING);
        operationIdMap.put(RETURN.operationId, RETURN);
        operationIdMap.put(ACCOUNT_CHECKING.operationId, ACCOUNT_CHECKING);
        operationIdMap.put(STATION_BACK.operationId, STATION_BACK);
        operationIdMap.put(UN_PAYMENT.operationId, UN_PAYMENT);
        operationIdMap.put(MONTHLY_SETTLE.operationId, MONTHLY_SETTLE);
        operationIdMap.put(STATEMENT.operationId,STATEMENT);
    }
}
