/*
 * Carries a single keyword string for a packaging search, set at construction with no setter
 * afterwards.
 */
package com.talbera.weipeilogistics.event.createDeliverSheet;

/**
 * @class describe 包装关键词搜索事件
 */
public class PackagingKeywordEvent {

    private String searchKey;

    public PackagingKeywordEvent(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchKey() {
        return searchKey;
    }
}
