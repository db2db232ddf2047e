/*
 * Parses a check result: the "meta" object becomes CheckSheetOperationMeta, which holds a pass
 * flag and a message, and "data" becomes a single TrackBillData.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.TrackBillData;

public class CheckSheetOperationResponse  extends LogisticResponse{

    /**
     * Stands alone rather than extending MetaData, so only checking_pass and message are read from
     * "meta"; Gson ignores any other keys there by default.
     */
    public static class CheckSheetOperationMeta {

        /**
         * The JSON key is "checking_pass" although the field and its accessors say checkPass; a
         * missing key leaves it false, which reads the same as a failed check.
         */
        @SerializedName("checking_pass")
        private boolean checkPass;
        @SerializedName("message")
        private String message;

        public boolean isCheckPass() {
            return checkPass;
        }

        public void setCheckPass(boolean checkPass) {
            this.checkPass = checkPass;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "CheckSheetOperationMeta{" +
                    "checkPass=" + checkPass +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    @SerializedName("meta")
    private CheckSheetOperationMeta meta;

    @SerializedName("data")
    private TrackBillData data;

    public TrackBillData getData() {
        return data;
    }

    public void setData(TrackBillData data) {
        this.data = data;
    }

    public CheckSheetOperationMeta getMeta() {
        return meta;
    }

    public void setMeta(CheckSheetOperationMeta meta) {
        this.meta = meta;
    }

    @Override
    public String toString() {
        return "CheckSheetOperationResponse{" +
                "meta=" + meta +
                ", data=" + data +
                '}';
    }
}
