package com.talbera.weipeilogistics.common;

public interface IRequestListView {

    /**
     * Called when loading of the list starts.
     */
    void onLoadingStart();

    /**
     * Called when loading of the list ends.
     */
    void onLoadingEnd();

    /**
     * 当判断下拉刷新列表的数据为空时
     */
    void onLoadEmptyList(boolean isFirstPage);

    /**
     * Called when loading the list fails.
     */
    void onLoadFailed(String info);

    /**
     * Called when all data has been loaded.
     */
    void onLoadingComplete();
}
