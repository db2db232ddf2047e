/*
 * Carries one int busId, fixed at construction and read back by getBusId.
 */
package com.talbera.weipeilogistics.event.truckLoading;

public class TruckLoadingRecordEvent {

    private int busId;

    public TruckLoadingRecordEvent(int busId) {
        this.busId = busId;
    }

    public int getBusId() {
        return busId;
    }
}
