/*
 * Holds one operation id in a public mutable field set at construction.
 */
package com.talbera.weipeilogistics.mainPage;

public class OperationInfo {
    public int operationId;

    public OperationInfo(int operationId) {
        this.operationId = operationId;
    }
}
