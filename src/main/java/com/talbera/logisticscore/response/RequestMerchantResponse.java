/*
 * Gson fills merchantInfos from the body's "data" array, so the field name differs from the JSON
 * key; an absent "data" makes getMerchantInfos return null.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.MerchantInfo;

import java.util.List;

/**
 * Merchants found for a delivery code, under "data".
 */
public class RequestMerchantResponse extends LogisticResponse {

    @SerializedName("data")
    private List<MerchantInfo> merchantInfos;

    public List<MerchantInfo> getMerchantInfos() {
        return merchantInfos;
    }
}
