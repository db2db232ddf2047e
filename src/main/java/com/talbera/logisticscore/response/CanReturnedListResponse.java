/*
 * Maps a list of TrackBillData records whose "meta" uses ReturnedListMetaData, which is the base
 * MetaData extended with a "payers" list of Operator entries.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.Operator;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;

import java.util.List;

public class CanReturnedListResponse extends LogisticResponse {

    @SerializedName("meta")
    private ReturnedListMetaData meta;

    @SerializedName("data")
    private List<TrackBillData> data;

    public ReturnedListMetaData getMeta() {
        return meta;
    }

    public void setMeta(ReturnedListMetaData meta) {
        this.meta = meta;
    }

    public List<TrackBillData> getData() {
        return data;
    }

    public void setData(List<TrackBillData> data) {
        this.data = data;
    }

    /**
     * Prints meta and data through their own toString methods; ReturnedListMetaData defines none,
     * so what it prints depends on MetaData or Object.
     */
    @Override
    public String toString() {
        return "CanReturnedListResponse{" +
                "meta=" + meta +
                ", data=" + data +
                '}';
    }

    /**
     * Extends MetaData so that the base meta fields and "payers" are read from the same "meta"
     * JSON object.
     */
    public static class ReturnedListMetaData extends MetaData {

        @SerializedName("payers")
        private List<Operator> payers;

        public List<Operator> getPayers() {
            return payers;
        }

        public void setPayers(List<Operator> payers) {
            this.payers = payers;
        }
    }
}
