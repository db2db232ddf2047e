/*
 * Maps the "data" object into a QztAccountInfo, a flat record that holds account status, merchant
 * and login identifiers, and gathering bank fields, all read from camelCase keys.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QztAccountInfoResponse extends LogisticResponse {

    public static class QztAccountInfo implements Serializable {

        /**
         * requestId is an int, so a missing or null value reads as 0.
         */
        @SerializedName("requestId")
        private int requestId;
        @SerializedName("status")
        private String status;
        /**
         * status, statusCode and available are kept as raw strings; their allowed values are not
         * checked or mapped here.
         */
        @SerializedName("statusCode")
        private String statusCode;
        @SerializedName("available")
        private String available;
        @SerializedName("merchantNo")
        private String merchantNo;
        @SerializedName("loginName")
        private String loginName;
        /**
         * Typed as Object, so Gson's default handling gives a String for a JSON string, a Double
         * for a number, a map for an object and null for null; callers must check the runtime
         * type.
         */
        @SerializedName("phone")
        private Object phone;
        /**
         * The three gathering fields are kept as strings exactly as received, and this class does
         * no validation on them.
         */
        @SerializedName("gatheringBankName")
        private String gatheringBankName;
        @SerializedName("gatheringAccount")
        private String gatheringAccount;
        @SerializedName("gatheringAccountName")
        private String gatheringAccountName;

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public Object getPhone() {
            return phone;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public int getRequestId() {
            return requestId;
        }

        public void setRequestId(int requestId) {
            this.requestId = requestId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAvailable() {
            return available;
        }

        public void setAvailable(String available) {
            this.available = available;
        }

        public String getMerchantNo() {
            return merchantNo;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getGatheringBankName() {
            return gatheringBankName;
        }

        public void setGatheringBankName(String gatheringBankName) {
            this.gatheringBankName = gatheringBankName;
        }

        public String getGatheringAccount() {
            return gatheringAccount;
        }

        public void setGatheringAccount(String gatheringAccount) {
            this.gatheringAccount = gatheringAccount;
        }

        public String getGatheringAccountName() {
            return gatheringAccountName;
        }

        public void setGatheringAccountName(String gatheringAccountName) {
            this.gatheringAccountName = gatheringAccountName;
        }
    }

    /**
     * Stays null when the response has no "data" key.
     */
    @SerializedName("data")
    private QztAccountInfo data;

    public QztAccountInfo getData() {
        return data;
    }

    public void setData(QztAccountInfo data) {
        this.data = data;
    }
}
