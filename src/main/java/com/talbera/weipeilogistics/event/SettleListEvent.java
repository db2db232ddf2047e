/*
 * Event carrying a TrackBillData fixed at construction and read back through getInfo, with no
 * setter.
 */
package com.talbera.weipeilogistics.event;

import com.talbera.logisticscore.domain.TrackBillData;

public class SettleListEvent {
    private TrackBillData info;

    public SettleListEvent(TrackBillData info) {
        this.info = info;
    }

    public TrackBillData getInfo() {
        return info;
    }
}
