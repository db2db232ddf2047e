package com.talbera.weipeilogistics.event.createDeliverSheet;

/**
 * @class describe分页加载数据
 */
public class MerchantInfoListLoadEvent {

    /* no-op */
    public MerchantInfoListLoadEvent() {
    }
}
