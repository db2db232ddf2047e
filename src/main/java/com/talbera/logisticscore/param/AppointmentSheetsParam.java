/*
 * Holds sender, receiver, status, keyword and page filters, each written by Gson under its
 * snake_case key. page starts at 1 and include is filled when the object is built, so a caller
 * only sets the ids, status and keyword.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

public class AppointmentSheetsParam {
    @SerializedName("sender_id")
    public int senderId;
    @SerializedName("receiver_id")
    public int receiverId;
    @SerializedName("status")
    public int status;
    @SerializedName("keyword")
    public String keyword;
    @SerializedName("page")
    public int page = 1;
    @SerializedName("include")
    public String include = getInclude();

    /**
     * Returns "deliverySheet,logs,company,fromStation,toStation,region", with a comma between
     * names and none at the end.
     */
    private String getInclude() {
        StringBuilder include = new StringBuilder();
        include.append("deliverySheet");
        include.append(",");
        include.append("logs");
        include.append(",");
        include.append("company");
        include.append(",");
        include.append("fromStation");
        include.append(",");
        include.append("toStation");
        include.append(",");
        include.append("region");
        return include.toString();
    }
}
