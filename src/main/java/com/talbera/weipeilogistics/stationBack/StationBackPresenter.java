/*
 * Loads the station's return sheets page by page and keeps the bills fetched so far in
 * mBillDataList. refreshStationBackSheetList resets the query to page 1 and records its keyword.
 * onLoadNextPage reuses that stored param for the following page and appends the results. Each
 * request goes out with the cached token through a GetStationBackSheetListener that remembers its
 * own keyword, and replies whose keyword differs from the latest one are ignored. currentPage,
 * totalPage and totalNumber come from each reply's pagination info and drive the count, the
 * last-page flag and the end-of-list check.
 */
package com.talbera.weipeilogistics.stationBack;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.domain.status.TrackBillStatus;
import com.talbera.logisticscore.param.GetTrackBillListParam;
import com.talbera.logisticscore.response.GetTrackBillListResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StationBackPresenter
        extends BasePresenter<IStationBackContract.IStationBackView>
        implements IStationBackContract.IStationBackPresenter {
    // 当前页
    private int currentPage;

    // 总页数
    private int totalPage;

    // 总条数
    private int totalNumber;

    private final List<TrackBillData> mBillDataList = new ArrayList<>();

    private GetTrackBillListParam mParam;

    private String mKeyword;

    public StationBackPresenter(IStationBackContract.IStationBackView mView) {
        super(mView);
    }

    @Override
    public void refreshStationBackSheetList(GetTrackBillListParam param) {
        // Clears the held list first, so a refresh never mixes in bills from an older query.
        mBillDataList.clear();
        String keyword = param.keyword;
        // A null keyword becomes empty, so the keyword.equals(mKeyword) check in the listener
        // never sees null.
        if (keyword == null) {
            keyword = "";
        }
        mKeyword = keyword;
        // Fixes the query to return sheets that are neither awaiting confirmation nor paused;
        // these flags are sent as strings.
        param.mStatus = TrackBillStatus.BACK_SHEET;
        param.isNeedConfirm = "false";
        param.isPaused = "false";
        param.keyword = keyword;
        // currentPage 0 blocks onLoadNextPage until the first reply sets the real page, while the
        // request itself asks for page 1.
        currentPage = 0;
        param.page = 1;
        mParam = param;
        requestGetStationBackSheetList(param, false);
    }

    /**
     * 请求获得在站点返单列表
     *
     * @param param
     * @param isLoad
     */
    public void requestGetStationBackSheetList(final GetTrackBillListParam param, boolean isLoad) {
        String token = LogisticCache.getToken();
        // Without a token nothing is sent and onLoadingStart is not called, so the view stays as
        // it was.
        if (StringUtils.isNotEmpty(token)) {
            mView.onLoadingStart();
            logisticsClientServiceAdapter.requestGetTrackBillList(
                    token,
                    param,
                    new GetStationBackSheetListener(param, param.keyword, isLoad));
        }
    }

    @Override
    public void onLoadNextPage() {
        // Does nothing before any refresh or while the first page is pending. With currentPage 3
        // and totalPage 3 the view gets the end-of-list message; with currentPage 1 of 3 it asks
        // for page 2 and appends.
        if (currentPage != 0 && mParam != null) {
            if (currentPage >= totalPage) {
                mView.onLoadFailed("你已经滑到底部了");
            } else {
                mParam.page = (currentPage + 1);
                requestGetStationBackSheetList(mParam, true);
            }
        }
    }

    private class GetStationBackSheetListener implements ControllerListener<GetTrackBillListResponse> {
        private String keyword;
        private GetTrackBillListParam param;
        private boolean isLoad;

        public GetStationBackSheetListener(GetTrackBillListParam param, String keyword, boolean isLoad) {
            this.keyword = keyword;
            this.param = param;
            this.isLoad = isLoad;
        }

        @Override
        public void succeed(GetTrackBillListResponse response) {
            if (response != null) {
                mView.dismissLoadingDialog();
                // Drops stale replies: after typing 'a' then 'ab', mKeyword is 'ab' and the reply
                // for 'a' is ignored.
                if (keyword.equals(mKeyword)) {
                    MetaData meta = response.getMeta();
                    if (meta != null) {
                        PaginationInfo pageInfo = meta.getPageInfo(); // 获得分页信息
                        if (pageInfo != null) {
                            // If meta or pagination info is missing, the three counters keep the
                            // values from the previous reply.
                            currentPage = pageInfo.getCurrentPage();
                            totalPage = pageInfo.getTotalPages();
                            totalNumber = pageInfo.getTotal();
                        }
                    }
                    mView.showSheetCount(totalNumber);
                    // A total of 0 goes to the empty-list callback instead of the list.
                    if (totalNumber == 0) {
                        mView.onLoadEmptyList(true);
                    } else {
                        // A refresh replaces the held bills; a next-page load adds to them.
                        if (!isLoad) {
                            mBillDataList.clear();
                        }
                        List<TrackBillData> dataList = response.getData();
                        if (dataList != null && !dataList.isEmpty()) {
                            boolean isLastPage = false;
                            // With currentPage 2 and totalPage 2 this is the last page, and the
                            // adapter stops offering more.
                            if (currentPage >= totalPage) {
                                isLastPage = true;
                            }
                            mBillDataList.addAll(dataList);
                            mView.showStationBackSheetList(mBillDataList, isLastPage);
                        } else {
                            // A non-zero total with no rows on this page still shows what is held
                            // and stops paging.
                            mView.showStationBackSheetList(mBillDataList, true);
                        }
                    }
                }
            }
        }

        @Override
        public void fail(String message) {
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
        public void authorizationFail(String errorMessage) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {

                @Override
                public void refreshTokenSucceed(LoginResponse loginResponse) {
                    // After a new token, restarts from page 1 with this listener's param, so even
                    // a failed next-page load comes back as a full refresh.
                    refreshStationBackSheetList(GetStationBackSheetListener.this.param);
                }
            });
        }
    }
}
