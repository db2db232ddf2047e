/*
 * Wraps one RegionInfo, fixed by the constructor and readable only through its getter; no null
 * check is made.
 */
package com.talbera.weipeilogistics.event.createDeliverSheet;

import com.talbera.logisticscore.domain.RegionInfo;

/**
 * @Class describing 调取线路，并查询线路上的网点时，传回此事件
 */
public class ReceiverLineEvent {

    private RegionInfo regionInfo;

    public ReceiverLineEvent(RegionInfo regionInfo) {
        this.regionInfo = regionInfo;
    }

    public RegionInfo getRegionInfo() {
        return regionInfo;
    }
}
