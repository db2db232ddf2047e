package com.talbera.logisticscore.domain;

import java.io.Serializable;

/**
 * A station offered as a truck-loading destination, with its selection state in the list.
 */
public class TruckLoadingStationInfo implements Serializable {
    private StationInfo stationInfo;

    // Client-side selection flag.
    private boolean isCheck;

    public StationInfo getStationInfo() {
        return stationInfo;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
