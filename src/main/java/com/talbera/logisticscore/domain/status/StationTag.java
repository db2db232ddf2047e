/*
 * Maps station kinds to the tag strings distribution_center and lanshou_center that getTag
 * returns.
 */
package com.talbera.logisticscore.domain.status;

public enum StationTag {
    DISTRIBUTION("distribution_center"), TAKING_EXPRESS("lanshou_center");

    private String tag;

    StationTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
