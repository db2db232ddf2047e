/*
 * Carries a UserInfo from "data" and a small UserInfoMeta from "meta". Unlike the other meta types
 * in this package, UserInfoMeta does not extend MetaData and holds a single flag.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.UserInfo;

public class UserInfoResponse extends LogisticResponse {

    @SerializedName("data")
    private UserInfo data;
    @SerializedName("meta")
    private UserInfoMeta meta;

    public UserInfoMeta getMeta() {
        return meta;
    }

    public void setMeta(UserInfoMeta meta) {
        this.meta = meta;
    }

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    public static class UserInfoMeta {
        /**
         * A missing "is_default_pause_mode" key leaves the flag false. A missing "meta" object
         * leaves the whole meta null.
         */
        @SerializedName("is_default_pause_mode")
        private boolean defaultPauseMode;

        public boolean isDefaultPauseMode() {
            return defaultPauseMode;
        }

        public void setDefaultPauseMode(boolean defaultPauseMode) {
            this.defaultPauseMode = defaultPauseMode;
        }
    }
}
