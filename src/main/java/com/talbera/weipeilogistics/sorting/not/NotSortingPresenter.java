/*
 * Loads pages of claimable track bills for the not-sorting screen, and claims bills, either a
 * chosen list or every bill matching a status and keyword. Every request first checks the cached
 * token. When the token is empty it refreshes the token and then repeats the same call; the
 * listeners do the same when the server reports an authorization failure. The paging counters, the
 * accumulated mDataList and the mutable mParam are shared by refreshNotSorting, onLoadNextPage and
 * GetWaybillListListener. refreshNotSorting must run first, because onLoadNextPage does nothing
 * until mParam is set and a response has set currentPage.
 */
package com.talbera.weipeilogistics.sorting.not;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.param.BatchClaimParam;
import com.talbera.logisticscore.param.RequestClaimableSheetListParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.logisticscore.response.RequestClaimableSheetListResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NotSortingPresenter extends BasePresenter<INotSortingContract.INotSortingView> implements INotSortingContract.INotSortingPresenter {
    /**
     * Accumulates bills across pages. The same list instance is handed to the view on every
     * update.
     */
    private List<TrackBillData> mDataList = new ArrayList<>();
    /**
     * Zero means no page has arrived since the last refresh, and onLoadNextPage ignores calls
     * while it stays zero.
     */
    private int currentPage;
    private int totalPage;
    private int totalNumber;
    /**
     * Keyword of the latest refresh. Responses carrying any other keyword are ignored as stale.
     */
    private String mKeyWord;

    /**
     * The one parameter object that is mutated for each page request; refreshNotSorting replaces
     * it.
     */
    private RequestClaimableSheetListParam mParam;

    NotSortingPresenter(INotSortingContract.INotSortingView view) {
        super(view);
    }

    @Override
    public void refreshNotSorting(RequestClaimableSheetListParam param) {
        // A null keyword becomes an empty string in both mKeyWord and the param. The listener's
        // keyWord.equals(mKeyWord) therefore always has a non-null receiver.
        mDataList.clear();
        mParam = param;
        String keyWord = param.keyword;
        if (keyWord == null) keyWord = "";
        mKeyWord = keyWord;
        mParam.keyword = keyWord;
        // currentPage returns to 0 until the first response arrives, which blocks next-page loads
        // in between; page 1 is requested.
        currentPage = 0;
        mParam.page = 1;
        requestNotSortingList(mParam, false);
    }

    /**
     * isLoad true means the result is appended to mDataList; false means it replaces the list. The
     * token-refresh path retries with the same param and flag.
     */
    private void requestNotSortingList(final RequestClaimableSheetListParam param, final boolean isLoad) {
        mView.onLoadingStart();
        if (StringUtils.isNotEmpty(LogisticCache.getToken()))
            logisticsClientServiceAdapter.requestClaimableSheetList(LogisticCache.getToken(), param, new GetWaybillListListener(param.keyword, isLoad));
        else {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestNotSortingList(param, isLoad);
                }
            });
        }
    }

    /**
     * Collects the sheet numbers of the chosen bills into one batch claim. A null or empty list
     * shows a toast instead of sending a request. The listener keeps the list so an authorization
     * failure can retry the same claim.
     */
    @Override
    public void requestSheetBatchManager(final List<TrackBillData> list) {
        if (list != null && list.size() > 0) {
            List<String> nos = new ArrayList<>();
            for (TrackBillData trackBillData : list) {
                nos.add(trackBillData.getSheetNo());
            }
            BatchClaimParam param = new BatchClaimParam();
            param.noList = nos;
            if (StringUtils.isNotEmpty(LogisticCache.getToken()))
                logisticsClientServiceAdapter.requestClaimBatchSheet(LogisticCache.getToken(), param, new GetBatchManagerListener(list));
            else {
                requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                    @Override
                    public void refreshTokenSucceed(LoginResponse response) {
                        requestSheetBatchManager(list);
                    }
                });
            }
        } else {
            mView.showToastMessage("请选择要认领的货运单");
        }
    }

    /**
     * Claims every bill matching a keyword and a status: "loaded" when isLoadToTruck is true,
     * otherwise "unload". The listener gets a null list and overrides authorizationFail, so the
     * retry repeats this claim-all call instead of the list-based one.
     */
    @Override
    public void requestClaimAll(final boolean isLoadToTruck, final String keyword) {
        BatchClaimParam param = new BatchClaimParam();
        if (isLoadToTruck) {
            param.status = "loaded";
        } else {
            param.status = "unload";
        }
        param.keyword = keyword;
        if (StringUtils.isNotEmpty(LogisticCache.getToken()))
            logisticsClientServiceAdapter.requestClaimBatchSheet(LogisticCache.getToken(), param, new GetBatchManagerListener(null) {
                @Override
                public void authorizationFail(String message) {
                    requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                        @Override
                        public void refreshTokenSucceed(LoginResponse response) {
                            requestClaimAll(isLoadToTruck, keyword);
                        }
                    });
                }
            });
        else {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestClaimAll(isLoadToTruck, keyword);
                }
            });
        }
    }


    /**
     * Example: with currentPage 2 and totalPage 2, the view gets the end-of-list message. With
     * currentPage 1 and totalPage 3, page 2 is requested and appended.
     */
    @Override
    public void onLoadNextPage() {
        if (currentPage != 0 && mParam != null) {
            if (currentPage >= totalPage) {
                mView.onLoadFailed("你已经滑到底部了");
            } else {
                mParam.page = currentPage + 1;
                requestNotSortingList(mParam, true);
            }
        }
    }

    /**
     * Splits bills into loaded and not-loaded groups and sets a title on each bill. Within each
     * group, the first bill gets showTitle and the last gets hideInterval, for example [a,b,c]
     * marks a and c. The == identity checks give a group of one both flags. Null or empty input
     * returns without touching anything.
     */
    private void constructWaybill(List<TrackBillData> dataList, boolean isLastPage) {
        List<TrackBillData> waybillList = new ArrayList<>();
        List<TrackBillData> unLoadings = new ArrayList<>();
        List<TrackBillData> loadings = new ArrayList<>();
        if (dataList == null || dataList.isEmpty()) {
            return;
        } else {
            for (TrackBillData data : dataList) {
                if (data.isLoading()) {
                    data.setTitle("已装车货物");
                    loadings.add(data);
                } else {
                    data.setTitle("已揽收货物");
                    unLoadings.add(data);
                }
            }
            if (loadings.size() > 0)
                for (TrackBillData loading : loadings) {
                    if (loading == loadings.get(0)) {
                        loading.setShowTitle(true);
                    }
                    if (loading == loadings.get(loadings.size() - 1)) {
                        loading.setHideInterval(true);
                    }
                    waybillList.add(loading);
                }
            if (unLoadings.size() > 0)
                for (TrackBillData unLoading : unLoadings) {
                    if (unLoading == unLoadings.get(0)) {
                        unLoading.setShowTitle(true);
                    }
                    if (unLoading == unLoadings.get(unLoadings.size() - 1)) {
                        unLoading.setHideInterval(true);
                    }
                    waybillList.add(unLoading);
                }
        }
    }

    /**
     * Captures the request's keyword and append flag at send time, so a late response can be
     * matched against the current search.
     */
    private class GetWaybillListListener implements ControllerListener<RequestClaimableSheetListResponse> {
        private String keyWord;
        private boolean isLoad;

        GetWaybillListListener(String keyWord, boolean isLoad) {
            this.keyWord = keyWord;
            this.isLoad = isLoad;
        }

        @Override
        public void succeed(RequestClaimableSheetListResponse response) {
            // A null response returns immediately.
            if (response == null) return;
            mView.dismissLoadingDialog();
            // After a refresh with a new keyword, responses for the old keyword only dismiss the
            // dialog and change no state.
            if (keyWord.equals(mKeyWord)) {
                RequestClaimableSheetListResponse.ClaimableSheetListMetaData metaData = response.getMetaData();
                if (metaData != null) {
                    PaginationInfo pageInfo = metaData.getPageInfo();
                    if (pageInfo != null) {
                        // Paging state changes only when both metaData and pageInfo are present.
                        // Otherwise the previous totalNumber decides the empty check below.
                        currentPage = pageInfo.getCurrentPage();
                        totalPage = pageInfo.getTotalPages();
                        totalNumber = pageInfo.getTotal();
                        mView.showStatisticInfo(metaData);
                    }
                }
                if (totalNumber == 0) {
                    mView.onLoadEmptyList(true);
                } else {
                    // A first-page load replaces the list; a next-page load appends to it.
                    if (!isLoad) {
                        mDataList.clear();
                    }
                    List<TrackBillData> infoList = response.getData();
                    // A page with no items still redraws the current list, flagged as both last
                    // and first page.
                    if (infoList == null || infoList.isEmpty()) {
                        mView.showWaybillList(mDataList, true, true);
                    } else {
                        boolean isLastPage;
                        // Example: currentPage 3 with totalPage 3 gives isLastPage true.
                        // isFirstPage is true only for page 1.
                        if (currentPage >= totalPage) {
                            isLastPage = true;
                        } else {
                            isLastPage = false;
                        }
                        boolean isFirstPage = currentPage == 1;
                        mDataList.addAll(infoList);
                        mView.showWaybillList(mDataList, isLastPage, isFirstPage);
                        mView.onLoadingComplete();
                    }
                }
            }
        }

        @Override
        public void fail(String message) {
            mView.dismissLoadingDialog();
            mView.onLoadFailed(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.dismissLoadingDialog();
            mView.onLoadFailed("请求失败");
        }

        /**
         * After the token refresh this restarts from page 1 through refreshNotSorting(mParam),
         * clearing the list even when the failed request was a next-page load.
         */
        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    refreshNotSorting(mParam);
                }
            });
        }
    }

    /**
     * Handles claim results. Success notifies the view; failure and exception dismiss the loading
     * dialog and show a toast.
     */
    private class GetBatchManagerListener implements ControllerListener<LogisticResponse> {

        private List<TrackBillData> dataList;

        public GetBatchManagerListener(List<TrackBillData> dataList) {
            this.dataList = dataList;
        }

        @Override
        public void succeed(LogisticResponse response) {
            mView.showClaimedWaybillSuccess();
        }

        @Override
        public void fail(String message) {
            mView.dismissLoadingDialog();
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.dismissLoadingDialog();
            mView.showToastMessage("请求错误");
        }

        /**
         * Repeats the list-based claim with the stored bills after the token refresh.
         */
        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestSheetBatchManager(dataList);
                }
            });
        }
    }
}
