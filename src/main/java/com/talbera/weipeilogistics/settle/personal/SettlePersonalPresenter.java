/*
 * Drives a paged list of settlement waybills and the settlement actions for a view.
 * refreshSettleList resets state and asks for page 1, and onLoadNextPage asks for the following
 * page. GetSettleListListener then writes the pagination fields and either replaces or extends
 * mDataList before handing it to the view. requestSettleCounter and requestBatchSettle send the
 * sheet numbers of the given waybills and report back through their own listeners. A request is
 * sent only when a token is cached, and on an authorization failure each listener refreshes the
 * token and issues its request again; the list restarts at page 1.
 */
package com.talbera.weipeilogistics.settle.personal;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.SettleCounter;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.domain.meta.SettleStatistics;
import com.talbera.logisticscore.param.RequestSettleCounterParam;
import com.talbera.logisticscore.param.SettleListParam;
import com.talbera.logisticscore.param.SheetsBatchManagerParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.logisticscore.response.SettleCounterResponse;
import com.talbera.logisticscore.response.SettleListResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SettlePersonalPresenter extends BasePresenter<ISettlePersonalContract.ISettlePersonalView>
        implements ISettlePersonalContract.ISettlePersonalPresenter {

    /**
     * Rows from every page accepted since the last refresh; the view receives the whole list each
     * time.
     */
    private final List<TrackBillData> mDataList = new ArrayList<>();
    /**
     * The caller's own param object, kept and mutated: its keyword is normalised once and its page
     * field is rewritten before each request.
     */
    private SettleListParam mParam;
    /**
     * Keyword of the latest refresh, never null after a refresh; list responses tagged with any
     * other keyword are dropped.
     */
    private String mKeyWord;
    /**
     * totalPage, totalNumber and currentPage hold the pagination of the last accepted response;
     * currentPage stays 0 from a refresh until the first page arrives.
     */
    private int totalPage;
    private int totalNumber;
    private int currentPage;

    public SettlePersonalPresenter(ISettlePersonalContract.ISettlePersonalView mView) {
        super(mView);
    }


    @Override
    public void refreshSettleList(SettleListParam param) {

        mDataList.clear();
        mParam = param;
        // A null keyword becomes an empty string so that keyWord.equals(mKeyWord) in
        // GetSettleListListener has a non-null receiver; the value is written back into the
        // caller's param.
        mKeyWord = param.keyword != null ? param.keyword : "";
        mParam.keyword = mKeyWord;
        // Resetting currentPage to 0 makes onLoadNextPage do nothing until the first page of this
        // refresh is accepted.
        currentPage = 0;
        mParam.page = 1;
        requestSettleList(mParam, false);

    }

    @Override
    public void requestBatchSettle(List<TrackBillData> dataList, String comment) {

        // A null or empty selection sends nothing and shows a fixed prompt; otherwise the sheet
        // numbers go out with type clear and the given comment.
        if (dataList != null && dataList.size() > 0) {
            List<String> nos = new ArrayList<>();

            for (TrackBillData trackBillData : dataList) {
                nos.add(trackBillData.getSheetNo());
            }

            SheetsBatchManagerParam param = new SheetsBatchManagerParam();
            param.type = "clear";
            param.nos = nos;
            param.comment = comment;

            if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
                // The listener keeps the original waybills and comment so the same call can be
                // repeated after a token refresh.
                logisticsClientServiceAdapter.sheetBatchManager(LogisticCache.getToken(), param,
                        new GetBatchSettleListener(dataList, comment));
            }
        } else {
            mView.showToastMessage("请选择要结算的货运单");
        }

    }

    @Override
    public void requestSettleCounter(List<TrackBillData> sheetList) {
        // Null or empty input is ignored, and the view gets no callback.
        if (sheetList != null && !sheetList.isEmpty()) {
            List<String> noList = new ArrayList<>();
            RequestSettleCounterParam param = new RequestSettleCounterParam();

            for (TrackBillData sheetData : sheetList) {
                noList.add(sheetData.getSheetNo());
            }

            param.noList = noList;

            if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
                logisticsClientServiceAdapter.requestSettleCounter(LogisticCache.getToken(), param, new RequestSettleCounterObserver(sheetList));
            }
        }
    }

    /**
     * isLoad true means the response is appended to mDataList, false means it replaces it. The
     * keyword is captured per request so that late responses can be recognised.
     */
    private void requestSettleList(SettleListParam param, boolean isLoad) {
        // Without a cached token nothing is sent, the loading state is not started and no listener
        // runs.
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            mView.onLoadingStart();
            logisticsClientServiceAdapter.requestSettleList(LogisticCache.getToken(), param,
                    new GetSettleListListener(param.keyword, isLoad));
        }
    }

    @Override
    public void onLoadNextPage() {

        // Runs only after a refresh has had at least one page accepted. Example: with currentPage
        // 2 and totalPage 3 it requests page 3; once that arrives, currentPage 3 >= 3, so the next
        // call shows the end-of-list message instead.
        if (currentPage != 0 && null != mParam) {
            if (currentPage >= totalPage) {
                mView.onLoadFailed("你已经滑到底部了");
            } else {
                mParam.page = currentPage + 1;
                requestSettleList(mParam, true);
            }
        }
    }

    /**
     * Handles the batch settle result and holds the request inputs for a retry after a token
     * refresh.
     */
    private class GetBatchSettleListener implements ControllerListener<LogisticResponse> {
        private List<TrackBillData> dataList;
        private String comment;

        public GetBatchSettleListener(List<TrackBillData> dataList, String comment) {
            this.dataList = dataList;
            this.comment = comment;
        }

        @Override
        public void succeed(LogisticResponse response) {

            mView.dismissLoadingDialog();
            mView.showSettleSuccessInfo("批量结算成功");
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

        @Override
        public void authorizationFail(String message) {

            // Refreshes the token and, on success, sends the same sheets and comment again through
            // requestBatchSettle.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {

                    requestBatchSettle(dataList, comment);
                }
            });

        }
    }

    /**
     * Handles the settle counter result and keeps the waybills so the request can be repeated
     * after a token refresh.
     */
    private class RequestSettleCounterObserver implements ControllerListener<SettleCounterResponse> {
        private List<TrackBillData> sheetList;

        private RequestSettleCounterObserver(List<TrackBillData> sheetList) {
            this.sheetList = sheetList;
        }

        @Override
        public void succeed(SettleCounterResponse response) {

            // A null response is dropped silently; otherwise the counter is passed on as it is,
            // even when it is null.
            if (response != null) {
                SettleCounter settleCounter = response.getSettleCounter();
                mView.onGetSettleCounterSuccess(settleCounter);
            }
        }

        @Override
        public void fail(String message) {

            // Prefers the server's message and falls back to a fixed text when it is null or
            // empty.
            if (StringUtils.isNotEmpty(message)) {
                mView.onGetSettleCounterFail(message);
            } else {
                mView.onGetSettleCounterFail("获取结算信息失败");
            }

        }

        @Override
        public void occurException(Throwable exception) {
            mView.onGetSettleCounterFail("获取结算信息失败");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {

                @Override
                public void refreshTokenSucceed(LoginResponse response) {

                    requestSettleCounter(sheetList);
                }
            });

        }
    }

    /**
     * Handles one list-page response, tagged with the keyword and the append mode its request was
     * sent with.
     */
    private class GetSettleListListener implements ControllerListener<SettleListResponse> {
        private boolean isLoad;
        private String keyWord;

        GetSettleListListener(String keyWord, boolean isLoad) {
            this.keyWord = keyWord;
            this.isLoad = isLoad;
        }

        @Override
        public void succeed(SettleListResponse response) {

            if (response != null) {
                // The loading dialog is dismissed only for a non-null response; a null response
                // changes nothing.
                mView.dismissLoadingDialog();

                // Ignore responses for a keyword that is no longer current
                if (keyWord.equals(mKeyWord)) {
                    MetaData metaData = response.getMeta();


                    if (metaData != null) {

                        PaginationInfo pageInfo = metaData.getPageInfo();
                        SettleStatistics statistics = metaData.getSettleStatistics();

                        if (pageInfo != null) {
                            // Pagination is overwritten only when pageInfo is present; otherwise
                            // the previous values, including totalNumber, stay in effect.
                            currentPage = pageInfo.getCurrentPage();
                            totalPage = pageInfo.getTotalPages();
                            totalNumber = pageInfo.getTotal();
                        }

                        if (statistics != null) {
                            // Passes the goods expense sum, the commission sum and
                            // DecimalFormat.sub of the two.
                            mView.showStatisticsInfo(statistics.getSumGoodsExpense(),
                                    statistics.getSumCommissionCharge(),
                                    DecimalFormat.sub(statistics.getSumGoodsExpense(), statistics.getSumCommissionCharge()));
                        }
                    }

                    // A zero total reports an empty list without touching mDataList.
                    if (totalNumber == 0) {
                        mView.onLoadEmptyList(true);
                    } else {

                        // A first-page response replaces the rows; a next-page load appends to
                        // them.
                        if (!isLoad) {
                            mDataList.clear();
                        }

                        List<TrackBillData> dataList = response.getData();
                        if (dataList != null && !dataList.isEmpty()) {
                            // Example: currentPage 1 of totalPage 1 gives both isFirstPage and
                            // isLastPage true, so the view knows no further page exists.
                            boolean isLastPage = currentPage >= totalPage;
                            boolean isFirstPage = currentPage ==1;

                            mDataList.addAll(dataList);
                            mView.showWaybillList(mDataList, isLastPage, isFirstPage);
                            mView.onLoadingComplete();
                        } else {
                            // An empty data array under a non-zero total still shows the rows held
                            // so far, flagged as both first and last page, and onLoadingComplete
                            // is not called.
                            mView.showWaybillList(mDataList, true, true);
                        }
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

        @Override
        public void authorizationFail(String message) {

            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    // Retries by restarting the whole list from page 1 with mParam, even when the
                    // failed request was a next-page load.
                    refreshSettleList(mParam);
                }
            });
        }
    }
}
