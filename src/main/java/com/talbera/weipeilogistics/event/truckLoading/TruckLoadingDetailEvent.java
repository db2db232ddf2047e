/*
 * Same shape as the add event: a TrackBillData and an isAdd flag, with a constructor that skips
 * the flag.
 */
package com.talbera.weipeilogistics.event.truckLoading;

import com.talbera.logisticscore.domain.TrackBillData;

public class TruckLoadingDetailEvent {

    private TrackBillData data;

    /**
     * Defaults to false unless the two-argument constructor sets it.
     */
    private boolean isAdd;

    public TruckLoadingDetailEvent(TrackBillData data) {
        this.data = data;
    }

    public TruckLoadingDetailEvent(TrackBillData data, boolean isAdd) {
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
