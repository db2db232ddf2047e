/*
 * Pairs a StationInfo with a mutable checked flag and is Serializable, so the pair can be passed
 * on whole.
 */
package com.talbera.logisticscore.domain;

import java.io.Serializable;

public class DeliverStationInfo implements Serializable {
    private StationInfo stationInfo;
    private boolean isCheck;

    public StationInfo getStationInfo() {
        return stationInfo;
    }

    public void setStationInfo(StationInfo stationInfo) {
        this.stationInfo = stationInfo;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeliverStationInfo that = (DeliverStationInfo) o;

        return stationInfo != null ? stationInfo.equals(that.stationInfo) : that.stationInfo == null;
    }

    @Override
    public int hashCode() {
        // A null station hashes to 0. Because isCheck is left out, toggling it never moves the
        // object within a HashSet.
        return stationInfo != null ? stationInfo.hashCode() : 0;
    }
}
