/*
 * Describes a merchant by id, name, contact, type code, address, station and region. The type
 * string has two constant values, "sender" and "receiver". Int ids left unset are sent as 0.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

public class UpdateMerchantParam {
    public static final String TYPE_SENDER = "sender";
    public static final String TYPE_RECEIVER = "receiver";

    @SerializedName("type")
    public String type;
    @SerializedName("merchant_id")
    public int merchantId;
    @SerializedName("name")
    public String name;
    /**
     * The field already uses the snake_case name contact_number; the annotation repeats it.
     */
    @SerializedName("contact_number")
    public String contact_number;
    @SerializedName("merchant_type")
    public int merchantType;
    @SerializedName("address")
    public String address;
    @SerializedName("station_id")
    public int stationId;
    @SerializedName("region_id")
    public int regionId;

}
