/*
 * Gson maps the body's "data" array into MerchantInfo objects and its "meta" object into MetaData;
 * a key absent from the body leaves its field, and its getter's result, null.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.MerchantInfo;
import com.talbera.logisticscore.domain.meta.MetaData;

import java.util.List;

/**
 * A page of the company's merchants.
 */
public class CommonMerchantResponse extends LogisticResponse {

    @SerializedName("data")
    private List<MerchantInfo> data;

    @SerializedName("meta")
    private MetaData meta;

    public List<MerchantInfo> getData() {
        return data;
    }

    public MetaData getMeta() {
        return meta;
    }
}
