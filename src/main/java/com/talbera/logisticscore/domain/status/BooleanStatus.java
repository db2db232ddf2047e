/*
 * Maps TRUE and FALSE to the lowercase strings "true" and "false" that getStatus returns for URL
 * parameters.
 */
package com.talbera.logisticscore.domain.status;

/**
 * 布尔枚举类，记录url传参数的状态
 */
public enum BooleanStatus {
    TRUE("true"), FALSE("false");

    String status;
    BooleanStatus(String status){
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
