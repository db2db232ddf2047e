/*
 * Pairs a StationInfo with a RegionInfo so a receiver gets both from one object; both are fixed in
 * the constructor, neither is checked for null, and each has its own getter.
 */
package com.talbera.weipeilogistics.event.createDeliverSheet;

import com.talbera.logisticscore.domain.RegionInfo;
import com.talbera.logisticscore.domain.StationInfo;

/**
 * @Class describing select receiver station
 */
public class ReceiverStationEvent {

    private StationInfo stationInfo;

    private RegionInfo regionInfo;

    public ReceiverStationEvent(StationInfo stationInfo, RegionInfo regionInfo) {
        this.stationInfo = stationInfo;
        this.regionInfo = regionInfo;
    }

    public StationInfo getStationInfo() {
        return stationInfo;
    }

    public RegionInfo getRegionInfo() {
        return regionInfo;
    }

}
