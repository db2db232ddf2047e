/*
 * Names the three appointment sheet states and pairs them with the integer codes 1, 2 and 3 that
 * getStatus returns.
 */
package com.talbera.logisticscore.domain.status;

/**
 * 预约单状态
 * 预约
 * 出车
 * 取消
 */
public enum AppointmentSheetStatus {
    APPOINTMENT(1), TAKING_EXPRESS(2), CANCEL(3);

    int status;

    AppointmentSheetStatus(int status){
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
