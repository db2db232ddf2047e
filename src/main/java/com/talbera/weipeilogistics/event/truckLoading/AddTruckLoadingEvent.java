/*
 * Carries a TrackBillData plus an isAdd flag; two constructors let callers omit the flag.
 */
package com.talbera.weipeilogistics.event.truckLoading;

import com.talbera.logisticscore.domain.TrackBillData;

public class AddTruckLoadingEvent {

    private TrackBillData data;

    /**
     * Stays false when the one-argument constructor is used, since Java defaults boolean fields to
     * false.
     */
    private boolean isAdd;

    public AddTruckLoadingEvent(TrackBillData data) {
        this.data = data;
    }

    public AddTruckLoadingEvent(TrackBillData data, boolean isAdd) {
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
