/*
 * Loads the settlement waybill list page by page for the settle screen and submits batch
 * settlement of selected bills. refreshSettleList must come first: it resets the accumulated list,
 * stores the param and keyword, and asks for page 1. onLoadNextPage then reuses that same param
 * for later pages. Each list request gets its own GetSettleListListener carrying the keyword it
 * was sent with, and on success that listener updates the shared page counters and mDataList and
 * pushes them to the view. Both listeners react to an authorization failure by refreshing the
 * token and repeating their call.
 */
package com.talbera.weipeilogistics.settle;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.domain.meta.SettleStatistics;
import com.talbera.logisticscore.param.SettleListParam;
import com.talbera.logisticscore.param.SheetsBatchManagerParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.logisticscore.response.SettleListResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SettleListPresenter extends BasePresenter<ISettleListContract.ISettleListView> implements ISettleListContract.ISettleListPresenter {

    /**
     * Rows from all pages loaded so far; the view receives this same list instance on every
     * update.
     */
    private final List<TrackBillData> mDataList = new ArrayList<>();

    /**
     * Reset to zero by each refresh and set from the page info of a matching response;
     * onLoadNextPage reads zero as nothing loaded yet.
     */
    private int currentPage;

    private int totalPage;

    private int totalNumber;

    /**
     * Keyword of the latest refresh, made non-null there; responses sent with any other keyword
     * are ignored.
     */
    private String mKeyWord;

    private SettleListParam mParam;

    public SettleListPresenter(ISettleListContract.ISettleListView mView) {
        super(mView);
    }


    @Override
    public void refreshSettleList(SettleListParam param) {

        mDataList.clear();
        currentPage = 0;

        mParam = param;
        // A null keyword becomes the empty string and is written back into param, so the
        // listener's keyword comparison never sees null.
        mKeyWord = param.keyword == null ? "" : param.keyword;
        param.keyword = mKeyWord;
        param.page = 1;
        requestSettleList(mParam, false);

    }

    private void requestSettleList(SettleListParam param, boolean isLoad) {
        // The listener captures the keyword now, so a response that arrives after a newer search
        // with a different keyword is dropped.
        GetSettleListListener listener = new GetSettleListListener(param.keyword, isLoad);
        logisticsClientServiceAdapter.requestSettleList(LogisticCache.getToken(), param, listener);
    }


    @Override
    public void requestBatchSettle(List<TrackBillData> dataList) {
        if (dataList != null && dataList.size() > 0) {
            List<String> nos = new ArrayList<>();
            for (TrackBillData trackBillData : dataList) {
                nos.add(trackBillData.getSheetNo());
            }
            SheetsBatchManagerParam param = new SheetsBatchManagerParam();
            param.type = "clear";
            param.nos = nos;
            // With an empty token no request is made and the user gets no message.
            if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
                logisticsClientServiceAdapter.sheetBatchManager(LogisticCache.getToken(), param,
                        new GetBatchSettleListener(dataList));
            }
        } else {
            mView.showToastMessage("请选择要结算的货运单");
        }
    }

    @Override
    public void onLoadNextPage() {

        // Both checks hold off paging until a refresh has been issued and a page of it has
        // arrived.
        if (currentPage == 0 || mParam == null) {
            return;
        }

        // For example, with currentPage 2 and totalPage 3, page 3 is requested; at 3 of 3 the view
        // is told the end is reached.
        if (currentPage >= totalPage) {
            mView.onLoadFailed("你已经滑到底部了");
        } else {
            int nextPage = currentPage + 1;
            mParam.page = nextPage;
            requestSettleList(mParam, true);
        }
    }


    private class GetBatchSettleListener implements ControllerListener<LogisticResponse> {

        /**
         * Kept so the same bills can be resubmitted after a token refresh.
         */
        private List<TrackBillData> dataList;

        public GetBatchSettleListener(List<TrackBillData> dataList) {
            this.dataList = dataList;
        }

        @Override
        public void succeed(LogisticResponse response) {
            mView.showSettleSuccessInfo("批量结算成功");
        }

        @Override
        public void fail(String message) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage("请求错误");
        }

        @Override
        public void authorizationFail(String message) {

            AbstractRefreshTokenListener abstractRefreshTokenListener = new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {

                    requestBatchSettle(dataList);

                }
            };
            requestRefreshToken(abstractRefreshTokenListener);
        }
    }


    private class GetSettleListListener implements ControllerListener<SettleListResponse> {

        private String keyWord;
        private boolean isLoad;

        GetSettleListListener(String keyWord, boolean isLoad) {
            this.keyWord = keyWord;
            this.isLoad = isLoad;
        }

        @Override
        public void succeed(SettleListResponse response) {
            if (response == null) {
                return;
            }
            // Equal keywords mean the response belongs to the current search; a stale one changes
            // neither counters nor list.
            if (keyWord.equals(mKeyWord)) {
                MetaData metaData = response.getMeta();
                if (metaData != null) {
                    PaginationInfo pageInfo = metaData.getPageInfo();
                    SettleStatistics settleStatistics = metaData.getSettleStatistics();
                    if (pageInfo != null) {
                        currentPage = pageInfo.getCurrentPage();
                        totalPage = pageInfo.getTotalPages();
                        // If a response has no page info, totalNumber keeps its value from an
                        // earlier response.
                        totalNumber = pageInfo.getTotal();
                        mView.showDeliverCount(totalNumber);
                    }

                    if (settleStatistics != null) {
                        mView.showStatisticsInfo(settleStatistics.getSumGoodsExpense(), settleStatistics.getSumCommissionCharge(),
                                DecimalFormat.sub(settleStatistics.getSumGoodsExpense(), settleStatistics.getSumCommissionCharge()));
                    }
                }

                // Checked after the page info update, so a zero total from this response shows the
                // empty state without touching mDataList.
                if (totalNumber == 0) {
                    //数据为空
                    mView.onLoadEmptyList(true);
                } else {
                    // Only a load-more appends; a first-page response replaces the list.
                    if (!isLoad) {
                        mDataList.clear();
                    }
                    List<TrackBillData> dataList = response.getData();
                    if (dataList == null || dataList.isEmpty()) {
                        // An empty page is treated as the last one, and onLoadingComplete is not
                        // called.
                        mView.showWaybillList(mDataList, true);
                    } else {
                        boolean isLastPage = currentPage >= totalPage;
                        mDataList.addAll(dataList);
                        mView.showWaybillList(mDataList, isLastPage);
                        mView.onLoadingComplete();
                    }
                }
            }
        }

        @Override
        public void fail(String message) {
            mView.onLoadFailed(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.onLoadFailed("请求失败");
        }

        @Override
        public void authorizationFail(String message) {
            AbstractRefreshTokenListener abstractRefreshTokenListener = new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {

                    // The retry restarts from page 1 with the stored param, even when the failure
                    // came from a later page.
                    refreshSettleList(mParam);

                }
            };
            requestRefreshToken(abstractRefreshTokenListener);
        }
    }
}
