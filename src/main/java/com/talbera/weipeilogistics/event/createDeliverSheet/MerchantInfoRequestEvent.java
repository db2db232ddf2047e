/*
 * Carries one search key string, fixed at construction and returned unchanged by its only getter.
 */
package com.talbera.weipeilogistics.event.createDeliverSheet;

/**
 * @class describe 申报时，数据多时，搜索过后发送事件给activity
 */
public class MerchantInfoRequestEvent {

    private String searchKey;

    public MerchantInfoRequestEvent(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchKey() {

        return this.searchKey;
    }
}
