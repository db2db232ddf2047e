/*
 * Pairs a MerchantInfo with a MerchantType, so one event class covers several kinds of merchant,
 * told apart by the type value; both are fixed at construction and read through getters.
 */
package com.talbera.weipeilogistics.event.createDeliverSheet;

import com.talbera.logisticscore.domain.MerchantInfo;
import com.talbera.logisticscore.domain.status.MerchantType;

/**
 * @Class describing 申报单填写收发货人、线路信息事件
 */
public class SearchMerchantInfoEvent {

    private MerchantInfo info;

    private MerchantType merchantType;

    public SearchMerchantInfoEvent(MerchantInfo info, MerchantType merchantType) {
        this.info = info;
        this.merchantType = merchantType;
    }

    public MerchantInfo getInfo() {
        return info;
    }

    public MerchantType getMerchantType() {
        return merchantType;
    }
}
