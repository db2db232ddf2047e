/*
 * Event carrying one TrackBillData item, given at construction and kept in a public field.
 */
package com.talbera.weipeilogistics.event;

import com.talbera.logisticscore.domain.TrackBillData;

public class ChoosePausedReturnItemEvent {
    public TrackBillData data;

    public ChoosePausedReturnItemEvent(TrackBillData data) {
        this.data = data;
    }
}
