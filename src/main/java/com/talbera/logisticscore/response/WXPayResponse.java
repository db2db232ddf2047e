/*
 * Wraps the "data" object in the nested DataBean. DataBean gathers a QR code string, an expiry
 * number, a transaction number and a WXPayParameters object, each bound to a snake_case JSON key
 * by @SerializedName. Gson fills DataBean directly, and nothing here reads or checks the values.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.WXPayParameters;

public class WXPayResponse extends LogisticResponse {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so the JSON value must be a whole number. A missing key leaves 0.
         */
        @SerializedName("expired_time")
        private int expiredTime;
        @SerializedName("qr_code")
        private String qrCode;
        @SerializedName("parameters")
        private WXPayParameters parameters;

        public String getTransNo() {
            return transNo;
        }

        public void setTransNo(String transNo) {
            this.transNo = transNo;
        }

        /**
         * Declared below its accessors, but Gson binds "trans_no" regardless of position.
         */
        @SerializedName("trans_no")
        private String transNo;

        public int getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(int expiredTime) {
            this.expiredTime = expiredTime;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public WXPayParameters getParameters() {
            return parameters;
        }

        public void setParameters(WXPayParameters parameters) {
            this.parameters = parameters;
        }
    }
}
