/*
 * Event carrying a double fee, which stays 0.0 unless assigned.
 */
package com.talbera.weipeilogistics.event;

public class ChargeEvent {
    public double chargeFee;
}
