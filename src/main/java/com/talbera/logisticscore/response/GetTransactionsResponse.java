package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One QZT transaction under "data".
 */
public class GetTransactionsResponse extends LogisticResponse {

    @SerializedName("data")
    private GetTransactions data;

    public GetTransactions getData() {
        return data;
    }

    public static class GetTransactions implements Serializable {
        /**
         * Transaction status code; callers treat 1 as the state in which the trade can be
         * updated.
         */
        @SerializedName("status")
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
