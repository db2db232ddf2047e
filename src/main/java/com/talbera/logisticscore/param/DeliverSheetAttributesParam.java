/*
 * Holds keyword, page and type strings for an attribute lookup, and implements Serializable so it
 * can be passed where Java serialization is used.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliverSheetAttributesParam implements Serializable {
    /**
     * Three values for type: "package", "scheduled_bus" and "goods".
     */
    public static final String ATTRIBUTES_PACKAGE = "package";
    public static final String ATTRIBUTES_BUS = "scheduled_bus";
    public static final String ATTRIBUTES_GOODS = "goods";
    @SerializedName("keyword")
    public String keyword;
    @SerializedName("page")
    public int page;
    @SerializedName("type")
    public String type;
}
