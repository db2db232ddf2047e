/*
 * Wraps a TruckLoadingStationInfo set once by the constructor; the getter returns the same
 * reference, so changes made through it are shared.
 */
package com.talbera.weipeilogistics.event.truckLoading;

import com.talbera.logisticscore.domain.TruckLoadingStationInfo;

public class TruckLoadingStationEvent {

    private TruckLoadingStationInfo stationInfo;

    public TruckLoadingStationEvent(TruckLoadingStationInfo stationInfo) {
        this.stationInfo = stationInfo;
    }

    public TruckLoadingStationInfo getStationInfo() {
        return stationInfo;
    }
}
