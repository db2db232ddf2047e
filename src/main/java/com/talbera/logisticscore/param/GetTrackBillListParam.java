/*
 * Holds the filters for a track-bill list: a type string, String flags for loaded, confirm and
 * paused, station and user ids, keyword, status, date range and page. Several fields carry no
 * annotation, so Gson writes those under their Java names.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.DateRange;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.status.TrackBillStatus;

import java.util.List;

public class GetTrackBillListParam {

    public static final String TYPE_CAN_CLAIM = "can_claim";
    public static final String TYPE_CLAIM = "claimed";
    public static final String TYPE_RETURNED = "can_payment";
    public static final String TYPE_RETURNED_RECORDS = "cash_backed";

    /**
     * NONE is null. Setting a String flag to it makes Gson drop that key under default settings.
     */
    public static final String NONE = null;

    /**
     * With NONE, a String flag field can be "true", "false" or absent.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";

    @SerializedName("is_loaded")
    public String isLoaded;
    @SerializedName("need_confirm")
    public String isNeedConfirm;
    @SerializedName("station_id")
    public int stationId;
    public List<StationInfo> mToStations;
    public List<StationInfo> mFromStations;
    @SerializedName("user_ids")
    public List<Integer> userIds;
    public String keyword;
    /**
     * Starts as TrackBillStatus.FULL, with isInclude set to true and page to 1. A fresh object
     * therefore already holds these values.
     */
    public TrackBillStatus mStatus = TrackBillStatus.FULL;
    public boolean isInclude = true;
    @SerializedName("is_paused")
    public String isPaused;
    public String type;
    public DateRange dateRange;
    public int page = 1;


}
