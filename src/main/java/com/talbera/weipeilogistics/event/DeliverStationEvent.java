/*
 * Carries a DeliverStationInfo plus a boolean flag, both fixed at construction and read through
 * getters. Subscribers can handle the same station data differently depending on isFromStation.
 */
package com.talbera.weipeilogistics.event;

import com.talbera.logisticscore.domain.DeliverStationInfo;

public class DeliverStationEvent {

    private DeliverStationInfo stationInfo;
    private boolean isFromStation;

    public DeliverStationEvent(DeliverStationInfo stationInfo, boolean isFromStation) {
        this.stationInfo = stationInfo;
        this.isFromStation = isFromStation;
    }

    public DeliverStationInfo getStationInfo() {
        return stationInfo;
    }

    public boolean isFromStation() {
        return isFromStation;
    }
}
