/*
 * Event carrying one TrackBillData.LogData entry, fixed at construction and read back through a
 * getter.
 */
package com.talbera.weipeilogistics.event;

import com.talbera.logisticscore.domain.TrackBillData;

public class DialEvent {

    private TrackBillData.LogData logData;

    public DialEvent(TrackBillData.LogData logData) {
        this.logData = logData;
    }

    public TrackBillData.LogData getLogData() {
        return logData;
    }
}
