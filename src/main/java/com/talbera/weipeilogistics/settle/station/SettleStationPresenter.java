/*
 * Drives the settle station list screen: it loads settle waybill lists page by page from the
 * logistics service, runs a batch settlement of type "clear" on chosen waybills, and fetches
 * settle totals for a selection. Each request is sent only when the cached token is non-empty;
 * otherwise it is skipped with no view callback. Results come back through three inner
 * ControllerListener classes that update the view. On an authorization failure, each listener
 * refreshes the token and then reruns its own request. The pagination counters and accumulated
 * rows live in presenter fields shared by refreshSettleList, onLoadNextPage and the list listener,
 * so paging does nothing until a refresh has run.
 */
package com.talbera.weipeilogistics.settle.station;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.SettleCounter;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.param.RequestSettleCounterParam;
import com.talbera.logisticscore.param.SettleListParam;
import com.talbera.logisticscore.param.SheetsBatchManagerParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.logisticscore.response.SettleCounterResponse;
import com.talbera.logisticscore.response.SettleListResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SettleStationPresenter extends BasePresenter<ISettleStationContract.ISettleStationView>
        implements ISettleStationContract.ISettleStationPresenter {

    /**
     * Rows shown so far. A refresh clears it and a next-page load appends to it, and the same
     * instance is handed to the view each time.
     */
    private final List<TrackBillData> mDataList = new ArrayList<>();
    /**
     * Keyword of the latest refresh, with null turned into empty. List responses carrying a
     * different keyword are ignored.
     */
    private String mKeyWord;
    /**
     * Page last returned by the server. 0 means no page has arrived since the last refresh, which
     * makes onLoadNextPage return early.
     */
    private int currentPage;
    private int totalPage;
    private int totalNumber;
    /**
     * Parameter object of the latest refresh. onLoadNextPage changes its page field and reuses it,
     * and a token-refresh retry reloads from it.
     */
    private SettleListParam mParam;

    public SettleStationPresenter(ISettleStationContract.ISettleStationView mView) {
        super(mView);
    }

    @Override
    public void refreshSettleList(SettleListParam param) {
        mDataList.clear();
        mParam = param;
        // A null keyword becomes the empty string, so the listener's equals check on its captured
        // keyword cannot throw and matches this refresh.
        String keyWord = param.keyword;
        if (keyWord == null) {
            keyWord = "";
        }
        mKeyWord = keyWord;
        mParam.keyword = mKeyWord;
        // Resetting currentPage to 0 blocks onLoadNextPage until the first page of this refresh
        // arrives; the request itself always asks for page 1.
        currentPage = 0;
        mParam.page = 1;
        requestSettleList(param,false);
    }

    /**
     * isLoad tells the listener whether to append rows (next page) or replace them (refresh). The
     * listener captures param.keyword now, so a later refresh with another keyword causes this
     * response to be dropped.
     */
    private void requestSettleList(SettleListParam param, boolean isLoad) {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())){
            mView.onLoadingStart();
            logisticsClientServiceAdapter.requestSettleList(LogisticCache.getToken(), param, new GetSettleListListener(param.keyword,isLoad));
        }
    }

    @Override
    public void requestBatchSettle(List<TrackBillData> dataList, String comment) {
        // All sheet numbers go out in one request with the given comment. A null or empty
        // selection sends nothing and only shows a fixed toast.
        if (dataList != null && dataList.size() > 0) {
            List<String> nos  = new ArrayList<>();
            for (TrackBillData trackBillData : dataList){
                nos.add(trackBillData.getSheetNo());
            }
            SheetsBatchManagerParam param = new SheetsBatchManagerParam();
            param.type = "clear";
            param.nos = nos;
            param.comment = comment;
            if (StringUtils.isNotEmpty(LogisticCache.getToken())){
                logisticsClientServiceAdapter.sheetBatchManager(LogisticCache.getToken(), param, new GetBatchSettleListener(dataList, comment));
            }
        } else {
            mView.showToastMessage("请选择要结算的货运单");
        }
    }

    @Override
    public void requestSettleCounter(List<TrackBillData> sheetList) {
        // A null or empty selection does nothing and gives the view no callback.
        if (sheetList != null && !sheetList.isEmpty()) {
            List<String> noList = new ArrayList<>();
            RequestSettleCounterParam param = new RequestSettleCounterParam();
            for (TrackBillData sheetData : sheetList) {
                noList.add(sheetData.getSheetNo());
            }
            param.noList = noList;
            if (StringUtils.isNotEmpty(LogisticCache.getToken())){
                logisticsClientServiceAdapter.requestSettleCounter(LogisticCache.getToken(), param, new RequestSettleCounterObserver(sheetList));
            }
        }
    }

    @Override
    public void onLoadNextPage() {
        // There is nothing to page before any refresh has run, or before the first page of the
        // current refresh has arrived.
        if (currentPage == 0 || mParam == null) {
            return;
        }
        // Example: with totalPage 3 and currentPage 2, page 3 is requested. Once it arrives
        // currentPage is 3, so the next call reports the bottom of the list instead of requesting.
        if (currentPage >= totalPage) {
            mView.onLoadFailed("你已经滑到底部了");
        } else {
            mParam.page = currentPage + 1;
            requestSettleList(mParam, true);
        }
    }

    /**
     * Handles one list request; keyWord and isLoad are fixed when the request is made.
     */
    private class GetSettleListListener implements ControllerListener<SettleListResponse> {

        private String keyWord;
        private boolean isLoad;

        GetSettleListListener(String keyWord, boolean isLoad) {
            this.keyWord = keyWord;
            this.isLoad = isLoad;
        }

        @Override
        public void succeed(SettleListResponse response) {
            if (null != response) {
                mView.dismissLoadingDialog();
                // Drops a response for an older keyword, such as a search changed while the
                // previous request was in flight; the loading dialog is dismissed either way.
                if (keyWord.equals(mKeyWord)) {
                    MetaData metaData = response.getMeta();
                    if (metaData != null) {
                        PaginationInfo pageInfo = metaData.getPageInfo();
                        metaData.getSettleStatistics();
                        // The page counters change only when the response carries page info;
                        // otherwise the previous values stay and drive the checks below.
                        if (pageInfo != null) {
                            currentPage = pageInfo.getCurrentPage();
                            totalPage = pageInfo.getTotalPages();
                            totalNumber = pageInfo.getTotal();
                        }
                    }
                    // A total of 0 shows the empty state and leaves mDataList untouched.
                    if (totalNumber == 0) {
                        mView.onLoadEmptyList(true);
                    } else {
                        if (!isLoad) {
                            mDataList.clear();
                        }
                        List<TrackBillData> dataList = response.getData();
                        // When this page has no rows, the current list is shown flagged as both
                        // last and first page, and onLoadingComplete is not called.
                        if (dataList == null || dataList.isEmpty()) {
                            mView.showWaybillList(mDataList,true,true);
                        } else {
                            // isLastPage uses the counters just read. isFirstPage is true only for
                            // page 1, which lets the view tell a refresh from an appended page.
                            boolean isLastPage = currentPage >= totalPage;
                            mDataList.addAll(dataList);
                            boolean isFirstPage = currentPage == 1;
                            mView.showWaybillList(mDataList, isLastPage,isFirstPage);
                            mView.onLoadingComplete();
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
        public void authorizationFail(String exception) {
            // After the token is refreshed this reruns refreshSettleList from mParam, so even a
            // failed next-page load restarts from page 1.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    refreshSettleList(mParam);
                }
            });
        }
    }

    /**
     * Result of a batch settle. It keeps the selection and comment so the identical request can be
     * resent after a token refresh.
     */
    private class GetBatchSettleListener implements ControllerListener<LogisticResponse> {

        private List<TrackBillData> dataList;
        private String comment;

        public GetBatchSettleListener(List<TrackBillData> dataList, String comment) {
            this.comment = comment;
            this.dataList = dataList;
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
        public void authorizationFail(String exception) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    // Resends the batch; requestBatchSettle rebuilds the sheet number list from
                    // the same selection.
                    requestBatchSettle(dataList, comment);
                }
            });
        }
    }

    /**
     * Result of a settle-counter lookup for the captured selection.
     */
    private class RequestSettleCounterObserver implements ControllerListener<SettleCounterResponse> {

        private List<TrackBillData> sheetList;

        private RequestSettleCounterObserver(List<TrackBillData> sheetList) {
            this.sheetList = sheetList;
        }

        @Override
        public void succeed(SettleCounterResponse response) {
            if (null != response) {
                SettleCounter settleCounter = response.getSettleCounter();
                mView.onGetSettleCounterSuccess(settleCounter);
            }
        }

        @Override
        public void fail(String message) {
            // Uses the server message when present and a fixed fallback otherwise, so the view
            // always receives a non-empty message.
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(message)) {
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
        public void authorizationFail(String exception) {
            // Reruns the lookup for the same selection once the token has been refreshed.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestSettleCounter(sheetList);
                }
            });
        }
    }
}
