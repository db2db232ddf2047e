package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Users that have sheets whose payment can be returned, under "data".
 */
public class CanReturnedUserListResponse extends LogisticResponse {

    @SerializedName("data")
    private List<CanReturnUserInfo> data;

    public List<CanReturnUserInfo> getData() {
        return data;
    }

    /**
     * Serializable because the selection is passed between screens inside an intent extra.
     */
    public static class CanReturnUserInfo implements Serializable {
        @SerializedName("id")
        private int id;

        @SerializedName("real_name")
        private String realName;

        /**
         * Local selection state; not part of the server data.
         */
        private boolean check;

        public int getId() {
            return id;
        }

        public String getRealName() {
            return realName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        /**
         * Equal when the ids match, whatever the check state, so a user confirmed earlier is
         * found again in a freshly loaded list.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            return id == ((CanReturnUserInfo) o).id;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }
}
