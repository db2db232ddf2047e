/*
 * Event carrying a string value in a public field, null until assigned.
 */
package com.talbera.weipeilogistics.event;

public class FinalScanResultEvent{
    public String value;
}
