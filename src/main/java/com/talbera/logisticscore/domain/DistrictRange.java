/*
 * Pairs a from StationInfo and a to StationInfo in public, unchecked fields.
 */
package com.talbera.logisticscore.domain;

public class DistrictRange {
    public StationInfo mFromStation;
    public StationInfo mToStation;
}
