/*
 * Event carrying one TrackBillData fixed at construction. It is read back through getData and has
 * no setter.
 */
package com.talbera.weipeilogistics.event;

import com.talbera.logisticscore.domain.TrackBillData;

public class StationBackSheetEvent {
    private TrackBillData data;

    public StationBackSheetEvent(TrackBillData data) {
        this.data = data;
    }

    public TrackBillData getData() {
        return data;
    }
}
