/*
 * Mutable pair of start and end date strings with public fields; reset clears both to null, and
 * toString prints them.
 */
package com.talbera.logisticscore.domain;

public class DateRange {

    public String startDate;

    public String endDate;

    public void reset() {
        startDate = null;
        endDate = null;
    }

    @Override
    public String toString() {
        return "DateRange{" +
                "startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                '}';
    }
}
