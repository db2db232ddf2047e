/*
 * Event carrying a TrackBillData fixed at construction and read back through getData, with no
 * setter.
 */
package com.talbera.weipeilogistics.event;

import com.talbera.logisticscore.domain.TrackBillData;

public class SettleManagerEvent {
    private TrackBillData data;

    public SettleManagerEvent(TrackBillData data) {
        this.data = data;
    }

    public TrackBillData getData() {
        return data;
    }
}
