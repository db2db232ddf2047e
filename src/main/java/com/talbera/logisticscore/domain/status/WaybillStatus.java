/*
 * Maps waybill stages to the strings truck_loading and taking_express that getStatus returns.
 */
package com.talbera.logisticscore.domain.status;

public enum WaybillStatus {
    TRUCK_LOADING("truck_loading"), TAKING_EXPRESS("taking_express");

    private String status;

    WaybillStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
