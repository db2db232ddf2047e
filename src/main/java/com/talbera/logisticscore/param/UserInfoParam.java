/*
 * Carries the fields of a user-profile request, each bound by Gson's @SerializedName to a
 * snake_case JSON key; callers fill only the fields a request needs and leave the rest null.
 */
package com.talbera.logisticscore.param;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class UserInfoParam {
    /**
     * 上传图片
     */
    @SerializedName("avatar")
    private File avatar;

    @SerializedName("new_password")
    private String newPassword;

    @SerializedName("old_password")
    private String oldPassword;

    @SerializedName("station_id")
    private String stationId;


    /**
     * Sent under the key "include" as an opaque string; nothing in this class parses or validates
     * it.
     */
    @SerializedName("include")
    private String include;

    public File getAvatar() {
        return avatar;
    }

    public void setAvatar(File avatar) {
        this.avatar = avatar;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getInclude() {
        return include;
    }

    public void setInclude(String include) {
        this.include = include;
    }
}
