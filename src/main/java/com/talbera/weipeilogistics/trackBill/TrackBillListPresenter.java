/*
 * Keeps a keyword-filtered, paged list of track bills for a view. A new search resets paging and
 * fetches page 1. Each later page is fetched on demand and appended to the same list. Every
 * request goes through logisticsClientServiceAdapter with the cached token and a
 * TrackBillListListener that remembers the keyword, the param and whether its result appends.
 * Results for any keyword other than the latest search are dropped, and pagination fields are
 * refreshed from the response metadata. An authorization failure refreshes the token and repeats
 * the request.
 */
package com.talbera.weipeilogistics.trackBill;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.param.GetTrackBillListParam;
import com.talbera.logisticscore.response.GetTrackBillListResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TrackBillListPresenter extends BasePresenter<ITrackBillContract.ITrackBillView> implements
        ITrackBillContract.ITrackBillPresenter {

    /**
     * Holds the rows of every page loaded for the current search. The same list object is passed
     * to the view on each success, so later appends and clears change what the view holds.
     */
    private final List<TrackBillData> mBillDataList = new ArrayList<>();

    /**
     * Keyword of the latest new search, with null normalized to "". Listeners compare their own
     * keyword with it to discard outdated responses.
     */
    private String mKeyword;

    /**
     * Param of the latest new search. It is kept and mutated so loadNextPage can reuse it with a
     * new page number.
     */
    private GetTrackBillListParam mParam;

    private int currentPage;
    private int totalPage;
    private int totalNumber;

    public TrackBillListPresenter(ITrackBillContract.ITrackBillView mView) {
        super(mView);
        mBillDataList.clear();
    }

    @Override
    public void requestGetTrackBillList(GetTrackBillListParam param) {
        // Starting a search clears the rows and paging so the first response replaces everything.
        // The caller's param is changed in place so its keyword is never null and its page is 1.
        mBillDataList.clear();
        String keyword = param.keyword == null ? "" : param.keyword;
        mKeyword = keyword;
        param.keyword = keyword;
        currentPage = 0;
        param.page = 1;
        mParam = param;
        mView.onLoadingBillList();
        logisticsClientServiceAdapter.requestGetTrackBillList(LogisticCache.getToken(), param,
                new TrackBillListListener(param, keyword, false));
    }

    @Override
    public void loadNextPage() {
        Logger.e("loadNeXtPage() -- start");
        // currentPage stays 0 until a response with page info arrives, so no next page is
        // requested before the first page has loaded.
        if (currentPage == 0 || mParam == null)
            return;
        if (currentPage >= totalPage) {
            mView.onLoadFailed("你已经滑到底部了");
        } else {
            // Example: currentPage 2 of totalPage 5 requests page 3 with the stored keyword.
            // mParam keeps this page value until the next search.
            mParam.page = currentPage + 1;
            requestTrackBillList(mParam, true);
        }
    }

    private void requestTrackBillList(GetTrackBillListParam param, boolean isLoad) {
        // The keyword was already normalized when the search started. This check still turns null
        // into "" so the listener's equals call never runs on null.
        String keyword = param.keyword;
        if (StringUtils.isEmpty(keyword))
            keyword = "";
        mView.onLoadingBillList();
        logisticsClientServiceAdapter.requestGetTrackBillList(LogisticCache.getToken(), param,
                new TrackBillListListener(param, keyword, isLoad));
    }

    private class TrackBillListListener implements ControllerListener<GetTrackBillListResponse> {

        private String keyword;

        private GetTrackBillListParam param;

        private boolean isLoad;

        public TrackBillListListener(GetTrackBillListParam param, String keyword,
                boolean isLoad) {
            this.keyword = keyword;
            this.param = param;
            this.isLoad = isLoad;
        }

        @Override
        public void succeed(GetTrackBillListResponse response) {
            Logger.e("succeed() -- start");
            if (response == null)
                return;
            // A listener whose keyword differs from mKeyword belongs to an older search and is
            // ignored, so old rows are not mixed into a new search. A null response was already
            // dropped above with no view callback.
            if (keyword.equals(mKeyword)) {
                MetaData metaData = response.getMeta();
                if (metaData != null) {
                    PaginationInfo pageInfo = metaData.getPageInfo();
                    // Without page info, the previous currentPage, totalPage and totalNumber stay
                    // in force.
                    if (pageInfo != null) {
                        currentPage = pageInfo.getCurrentPage();
                        totalPage = pageInfo.getTotalPages();
                        totalNumber = pageInfo.getTotal();
                    }
                }
                if (totalNumber == 0) {
                    mView.onLoadEmptyBillList(true);
                } else {
                    // A first-page result replaces the list, while a next-page result (isLoad
                    // true) is appended.
                    if (!isLoad) {
                        mBillDataList.clear();
                    }
                    List<TrackBillData> dataList = response.getData();
                    // A response with no rows despite a non-zero total is reported as a finished
                    // list.
                    if (dataList == null || dataList.isEmpty()) {
                        mView.onLoadBillListSuccess(mBillDataList, true);
                    } else {
                        boolean isLastPage;
                        // Example: currentPage 3 with totalPage 3 marks the last page, so a later
                        // loadNextPage shows the bottom message instead of requesting.
                        if (currentPage >= totalPage) {
                            isLastPage = true;
                        } else {
                            isLastPage = false;
                        }
                        Logger.e("onSuccess() -- add all");
                        mBillDataList.addAll(dataList);
                        mView.onLoadBillListSuccess(mBillDataList, isLastPage);
                    }
                }
            }
        }

        @Override
        public void fail(String message) {
            // Failures are shown only when they belong to the latest keyword.
            if (keyword.equals(mKeyword)) {
                mView.onLoadFailed(message);
            }
        }

        @Override
        public void occurException(Throwable throwable) {
            throwable.printStackTrace();
            if (keyword.equals(mKeyword)) {
                mView.onLoadFailed("请求失败");
            }
        }

        @Override
        public void authorizationFail(String message) {
            // After the token is refreshed, the same param is retried with the same isLoad, so a
            // next-page result still appends to the list.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestTrackBillList(param, TrackBillListListener.this.isLoad);
                }
            });
        }
    }
}
