/*
 * Holds keyword, type, page and pause-category filters for a paused-sheet list, plus a date range
 * and operators. The default values tell an untouched field from a chosen one.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.DateRange;
import com.talbera.logisticscore.domain.Operator;

import java.util.ArrayList;

public class PausedSheetListParam {
    public static final String TYPE_USER = "user";
    /**
     * TYPE_PERSONAL is null, and type starts with it, so by default Gson leaves out the type key.
     */
    public static final String TYPE_PERSONAL = null;
    public static final String TYPE_OTHER = "other";
    public static final String TYPE_ALL = "all";

    @SerializedName("keyword")
    public String keyword;
    @SerializedName("type")
    public String type = TYPE_PERSONAL;
    @SerializedName("page")
    public int page;
    /**
     * -1 is the default. As a primitive it is always written, so -1 is sent unless a caller
     * changes it.
     */
    @SerializedName("pause_category")
    public int pauseCategory = -1;
    public DateRange dateRange;
    public ArrayList<Operator> userList;

    /**
     * Labels dateRange as createDateRange and leaves out userList.
     */
    @Override
    public String toString() {
        return "PausedSheetListParam{" +
                "keyword='" + keyword + '\'' +
                ", type='" + type + '\'' +
                ", page=" + page +
                ", pauseCategory=" + pauseCategory +
                ", createDateRange=" + dateRange +
                '}';
    }
}
