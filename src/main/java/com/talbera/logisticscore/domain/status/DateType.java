package com.talbera.logisticscore.domain.status;

/**
 * Which end of a date range a date picker edits. type is a plain String tag compared with
 * equals.
 */
public enum DateType {
    START_DATE("start_date"), END_DATE("end_date");

    private String type;

    DateType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
