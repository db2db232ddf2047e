/*
 * Holds merchant ids, user ids, sheet numbers and a receive date range for a request. Callers can
 * fill the object lists (shops, users) and receiveDateRange, then call the three convert methods,
 * which fill the annotated id lists and date strings that Gson writes. If the object is serialized
 * without those calls, it sends only the values set directly.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.DateRange;
import com.talbera.logisticscore.domain.Operator;
import com.talbera.logisticscore.domain.ReturnableShop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReturnedSheetParam implements Serializable {
    @SerializedName("merchant_ids")
    public List<Integer> shopIds;
    public List<ReturnableShop> shops;
    @SerializedName("date")
    public String date;
    @SerializedName("user_ids")
    public List<Integer> userIds;
    public List<Operator> users;
    @SerializedName("sheet_nos")
    public List<String> sheetNos;
    public DateRange receiveDateRange;
    @SerializedName("receive_date_start")
    public String startReceiveDate;
    @SerializedName("receive_date_end")
    public String endReceiveDate;

    /**
     * Rebuilds userIds from each user's getId() only when userIds is null or empty; a non-empty
     * list is kept as is. For example, users with ids 3 and 7 give [3, 7]. When users is null, it
     * sets an empty list.
     */
    public void convertUsers() {
        if (userIds == null || userIds.isEmpty()) {
            List<Integer> userList = new ArrayList<>();
            if (users != null) {
                for (Operator user : users) {
                    userList.add(user.getId());
                }
            }
            userIds = userList;
        }
    }


    /**
     * Applies the same rule to shopIds, filling it from shops. A second call changes nothing once
     * the list is non-empty.
     */
    public void convertShops() {
        if (shopIds == null || shopIds.isEmpty()) {
            List<Integer> shopList = new ArrayList<>();
            if (shops != null) {
                for (ReturnableShop shop : shops) {
                    shopList.add(shop.getId());
                }
            }
            shopIds = shopList;
        }

    }

    /**
     * Copies the range's start and end strings into receive_date_start and receive_date_end. A
     * null range leaves earlier values untouched.
     */
    public void convertDateRange() {
        if (receiveDateRange != null) {
            startReceiveDate = receiveDateRange.startDate;
            endReceiveDate = receiveDateRange.endDate;
        }
    }
}
