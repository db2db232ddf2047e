package com.talbera.weipeilogistics.returned.returnedUser;

import com.talbera.logisticscore.response.CanReturnedUserListResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The batch return choice handed between ReturnedInfoActivity and ReturnedUserListActivity in the
 * "return_user_info" extra: the date whose sheets are returned (yyyy-MM-dd, null for no limit) and
 * the collectors whose sheets are returned.
 */
public class ReturnedUserInfo implements Serializable {

    private String date;

    private List<CanReturnedUserListResponse.CanReturnUserInfo> data;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Null until a list has been set.
     */
    public List<CanReturnedUserListResponse.CanReturnUserInfo> getData() {
        return data;
    }

    /**
     * Keeps a copy, so the list travels in an intent extra whatever list type the caller holds,
     * and later changes to the caller's list do not reach it. Null clears it.
     */
    public void setData(List<CanReturnedUserListResponse.CanReturnUserInfo> data) {
        this.data = data == null ? null : new ArrayList<>(data);
    }

    @Override
    public String toString() {
        return "ReturnedUserInfo{" +
                "date='" + date + '\'' +
                ", data=" + data +
                '}';
    }
}
