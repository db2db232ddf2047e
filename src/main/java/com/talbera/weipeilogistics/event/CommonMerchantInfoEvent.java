/*
 * Event carrying a MerchantInfo fixed at construction. It has only a getter, so receivers cannot
 * replace the reference.
 */
package com.talbera.weipeilogistics.event;

import com.talbera.logisticscore.domain.MerchantInfo;

public class CommonMerchantInfoEvent {
    private MerchantInfo info;

    public CommonMerchantInfoEvent(MerchantInfo info) {
        this.info = info;
    }

    public MerchantInfo getInfo() {
        return info;
    }
}
