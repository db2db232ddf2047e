/*
 * Wraps the "data" array as a list of ReturnableShop entries on top of LogisticResponse. Gson
 * fills it by key, and a missing or null key leaves the list null rather than empty.
 */
package com.talbera.logisticscore.response;

import com.google.gson.annotations.SerializedName;
import com.talbera.logisticscore.domain.ReturnableShop;

import java.util.List;

/**
 * 获取工作人员所属站点可申请回店的的商店列表
 */


public class RequestReturnableShopListResponse extends LogisticResponse {

    @SerializedName("data")
    private List<ReturnableShop> returnableShops;

    public List<ReturnableShop> getReturnableShops() {
        return returnableShops;
    }

    public void setReturnableShops(List<ReturnableShop> returnableShops) {
        this.returnableShops = returnableShops;
    }

}
