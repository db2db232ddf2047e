/*
 * Event carrying a TrackBillData fixed at construction and read back through getData, with no
 * setter.
 */
package com.talbera.weipeilogistics.event;

import com.talbera.logisticscore.domain.TrackBillData;

public class SortingWaybillEvent{

    private TrackBillData data;

    public SortingWaybillEvent(TrackBillData data) {
        this.data = data;
    }

    public TrackBillData getData() {
        return data;
    }
}
