package com.talbera.logisticscore.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One truck-loading record: the route, when it was loaded, a remark and (when the
 * "deliverySheets" relation is included) the loaded delivery sheets.
 */
public class TruckLoadingInfo implements Serializable {
    @SerializedName("id")
    private int id;

    @SerializedName("created_at")
    private String createdAt;

    //装车备注
    @SerializedName("remark")
    private String remark;

    @SerializedName("fromStation")
    private Stations fromStation;

    @SerializedName("toStation")
    private Stations toStation;

    @SerializedName("deliverySheets")
    private DeliverySheets deliverySheets;

    // Client-side list state.
    private String title;
    private boolean isShowTitle;
    private boolean isHideInterval;

    public int getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getRemark() {
        return remark;
    }

    public Stations getFromStation() {
        return fromStation;
    }

    public Stations getToStation() {
        return toStation;
    }

    /**
     * The sheets under deliverySheets.data; null when the relation was not included.
     */
    public List<TrackBillData> getDeliverSheetList() {
        return deliverySheets == null ? null : deliverySheets.data;
    }

    /**
     * The day the record list groups this record under (yyyy年MM月dd日).
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * True for the first record of its day: the list shows the day above it.
     */
    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    /**
     * True for the last record of its day: the list leaves out the divider below it.
     */
    public boolean isHideInterval() {
        return isHideInterval;
    }

    public void setHideInterval(boolean hideInterval) {
        isHideInterval = hideInterval;
    }

    /**
     * Wrapper of an included station: {"data": {...}}.
     */
    public static class Stations implements Serializable {
        @SerializedName("data")
        private StationInfo data;

        public StationInfo getData() {
            return data;
        }
    }

    /**
     * Wrapper of the included delivery sheets: {"data": [...]}.
     */
    private static class DeliverySheets implements Serializable {
        @SerializedName("data")
        private List<TrackBillData> data;
    }
}
