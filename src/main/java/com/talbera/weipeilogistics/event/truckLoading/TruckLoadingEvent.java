/*
 * Holds a TrackBillData and an optional isAdd flag, both read-only after construction.
 */
package com.talbera.weipeilogistics.event.truckLoading;

import com.talbera.logisticscore.domain.TrackBillData;

public class TruckLoadingEvent {

    private TrackBillData data;

    private boolean isAdd;

    /**
     * Leaves isAdd at its Java default of false.
     */
    public TruckLoadingEvent(TrackBillData data) {
        this.data = data;
    }

    public TruckLoadingEvent(TrackBillData data, boolean isAdd) {
        this.data = data;
        this.isAdd = isAdd;
    }

    public TrackBillData getData() {
        return data;
    }

    public boolean isAdd() {
        return isAdd;
    }
}
