package com.talbera.weipeilogistics.common;

public interface IRequestListPresenter {

    /**
     * Load the next page of the data list.
     */
    void onLoadNextPage();

}
