/*
 * Exposes the "data" array as an ArrayList of PermissionInfo. Because the declared type is
 * ArrayList, Gson builds that class directly, and a missing key leaves the list null.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.PermissionInfo;

import java.util.ArrayList;

public class RequestPermissionsResponse extends LogisticResponse {
    @SerializedName("data")
    private ArrayList<PermissionInfo> permissionList;

    public ArrayList<PermissionInfo> getPermissionList() {
        return permissionList;
    }

    public void setPermissionList(ArrayList<PermissionInfo> permissionList) {
        this.permissionList = permissionList;
    }

}
