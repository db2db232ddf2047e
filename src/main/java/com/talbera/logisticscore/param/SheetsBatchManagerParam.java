/*
 * type is a String for which CLAIM and CLEAR give two values. The nos list and the comment are
 * sent unchanged under their keys.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SheetsBatchManagerParam {
    public static final String CLAIM = "claim";
    public static final String CLEAR = "clear";
    @SerializedName("nos")
    public List<String> nos;
    @SerializedName("type")
    public String type;
    @SerializedName("comment")
    public String comment;

}
