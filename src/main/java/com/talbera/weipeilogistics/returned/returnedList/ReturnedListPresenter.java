/*
 * Drives the returned-bill list screen. It pages through bills that can be returned and groups
 * them by creation day for display. It also sends statistics, returned-sheet creation, batch pause
 * and pause-reason requests through logisticsClientServiceAdapter. Every request checks the cached
 * token first; three request methods and four listeners' authorizationFail handlers refresh the
 * token and replay the call. A refresh clears mDataList and resets paging, and each page response
 * is matched against mKeyWord, so results for an older keyword are dropped before they can change
 * currentPage, totalPage, totalNumber or the accumulated list.
 */
package com.talbera.weipeilogistics.returned.returnedList;

import android.content.Context;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.ChargeStatistics;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.param.BatchOperationParam;
import com.talbera.logisticscore.param.CanReturnedListParam;
import com.talbera.logisticscore.param.DeliverSheetAttributesParam;
import com.talbera.logisticscore.param.ReturnedSheetParam;
import com.talbera.logisticscore.response.CanReturnedListResponse;
import com.talbera.logisticscore.response.DeliverSheetAttributesResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.logisticscore.response.ReturnedSheetResponse;
import com.talbera.logisticscore.response.ReturnedSheetStatisticsResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.DateUtils;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ReturnedListPresenter extends BasePresenter<IReturnedListContract.IReturnedListView> implements IReturnedListContract.IReturnedListPresenter {
    /**
     * Last page number reported by the server; refreshBillList sets it to 0, which onLoadNextPage
     * reads as "no page loaded yet".
     */
    private int currentPage;
    /**
     * Bills from every page loaded since the last refresh; each load-more response is appended
     * here and the whole list is regrouped and redrawn.
     */
    private final List<TrackBillData> mDataList = new ArrayList();
    /**
     * Keyword of the latest refresh; page responses whose captured keyword differs from it are
     * ignored.
     */
    private String mKeyWord;
    /**
     * Shared request object; refreshBillList replaces it and onLoadNextPage mutates its page
     * field, so later pages keep the same filters.
     */
    private CanReturnedListParam mParam;
    /**
     * Total bill count from the last page info; 0 makes a response show the empty state, and a
     * nonzero value becomes the sheet count in the statistics.
     */
    private int totalNumber;
    private int totalPage;

    public ReturnedListPresenter(IReturnedListContract.IReturnedListView view) {
        super(view);
    }

    @Override // com.talbera.weipeilogistics.returned.returnedList.IReturnedListContract.IReturnedListPresenter
    public void refreshBillList(CanReturnedListParam param) {
        // Cleared before the request, so stale rows are not merged with page 1 of a new query.
        this.mDataList.clear();
        // ReturnedListActivity refreshes with a null param (no filter); it gets an empty one.
        this.mParam = param == null ? new CanReturnedListParam() : param;
        // Null becomes "" and is written back into mParam, so the keyword captured by the listener
        // and mKeyWord can always be compared with equals.
        String keyWord = this.mParam.keyword;
        if (keyWord == null) {
            keyWord = "";
        }
        this.mKeyWord = keyWord;
        this.mParam.keyword = keyWord;
        // Resetting to 0 blocks onLoadNextPage until the first page of this query has answered.
        this.currentPage = 0;
        this.mParam.page = 1;
        this.mParam.isPaused = "false";
        requestBillList(this.mParam, false);
    }

    private void requestBillList(final CanReturnedListParam param, final boolean isLoad) {
        // Loading starts before the token check, so it also covers the time spent refreshing a
        // missing token.
        this.mView.onLoadingStart();
        String token = LogisticCache.getToken();
        if (StringUtils.isNotEmpty(token)) {
            this.logisticsClientServiceAdapter.canReturnedList(LogisticCache.getToken(), param, new GetWaybillListListener(param.keyword, isLoad));
        } else {
            // With no token, a refresh is requested and the same param and isLoad are replayed;
            // the replay checks the token again.
            requestRefreshToken(new AbstractRefreshTokenListener(this.mView.getContext()) {
                @Override // com.talbera.weipeilogistics.common.AbstractRefreshTokenListener
                public void refreshTokenSucceed(LoginResponse response) {
                    ReturnedListPresenter.this.requestBillList(param, isLoad);
                }
            });
        }
    }

    @Override // com.talbera.weipeilogistics.returned.returnedList.IReturnedListContract.IReturnedListPresenter
    public void requestCreateReturnedSheet(ReturnedSheetParam param) {
        String token = LogisticCache.getToken();
        if (StringUtils.isNotEmpty(token)) {
            this.logisticsClientServiceAdapter.createReturnedSheet(LogisticCache.getToken(), param, new GetReturnedInfoListener(param));
        }
    }

    @Override // com.talbera.weipeilogistics.returned.returnedList.IReturnedListContract.IReturnedListPresenter
    public void requestCreateReturnedSheet(List<TrackBillData> billList) {
        // Null or empty input only shows a toast and sends no request.
        if (billList == null || billList.isEmpty()) {
            this.mView.showToastMessage("没有可回款的运单");
            return;
        }
        ReturnedSheetParam param = new ReturnedSheetParam();
        // Only the sheet numbers are sent, in the order of the given bills.
        List<String> sheetList = new ArrayList<>();
        for (TrackBillData billData : billList) {
            sheetList.add(billData.getSheetNo());
        }
        param.sheetNos = sheetList;
        requestCreateReturnedSheet(param);
    }

    @Override // com.talbera.weipeilogistics.returned.returnedList.IReturnedListContract.IReturnedListPresenter
    public void requestSheetStastics(final List<TrackBillData> sheetList) {
        ReturnedSheetParam param = new ReturnedSheetParam();
        // With a null or empty list, the param is sent with sheetNos left unset.
        if (sheetList != null && !sheetList.isEmpty()) {
            List<String> waybillList = new ArrayList<>();
            for (TrackBillData billData : sheetList) {
                waybillList.add(billData.getSheetNo());
            }
            param.sheetNos = waybillList;
        }
        String token = LogisticCache.getToken();
        if (StringUtils.isNotEmpty(token)) {
            this.mView.onLoadingStart();
            this.logisticsClientServiceAdapter.returnedSheetStatistics(LogisticCache.getToken(), param, new GetStasticsInfoListener(sheetList));
            return;
        }
        // On a missing token, the original bill list, not the built param, is replayed, so the
        // param is rebuilt after the refresh.
        requestRefreshToken(new AbstractRefreshTokenListener((Context) this.mView) {
            @Override // com.talbera.weipeilogistics.common.AbstractRefreshTokenListener
            public void refreshTokenSucceed(LoginResponse response) {
                ReturnedListPresenter.this.requestSheetStastics(sheetList);
            }
        });
    }

    @Override // com.talbera.weipeilogistics.returned.returnedList.IReturnedListContract.IReturnedListPresenter
    public void requestPauseSheets(List<TrackBillData> sheetList, String pauseReason, SheetAttributes sheetAttributes) {
        // Null or empty input does nothing: no loading state and no request.
        if (sheetList != null && !sheetList.isEmpty()) {
            ArrayList<String> waybillList = new ArrayList<>();
            for (TrackBillData billData : sheetList) {
                waybillList.add(billData.getSheetNo());
            }
            BatchOperationParam param = new BatchOperationParam();
            param.noList = waybillList;
            param.pauseReason = pauseReason;
            if (sheetAttributes != null) {
                // The pause category is the id of the chosen attribute; without one, only the
                // reason text is sent.
                param.pauseCategory = sheetAttributes.getId();
            }
            String token = LogisticCache.getToken();
            if (StringUtils.isNotEmpty(token)) {
                this.mView.onLoadingStart();
                // Reason and attribute are stored on the listener so that authorizationFail can
                // replay the same pause with all three arguments.
                PauseSheetListener pauseListener = new PauseSheetListener(sheetList);
                pauseListener.pauseReason = pauseReason;
                pauseListener.sheetAttributes = sheetAttributes;
                this.logisticsClientServiceAdapter.requestBatchPauseSheets(LogisticCache.getToken(), param, pauseListener);
            }
        }
    }

    @Override // com.talbera.weipeilogistics.returned.returnedList.IReturnedListContract.IReturnedListPresenter
    public void requestGetPauseReasonAttributes() {
        DeliverSheetAttributesParam attributesParam = new DeliverSheetAttributesParam();
        // Asks for the attribute list of the pause_category type; the listener stores the result
        // in LogisticCache rather than passing it to the view.
        attributesParam.type = "pause_category";
        String token = LogisticCache.getToken();
        if (StringUtils.isNotEmpty(token)) {
            this.logisticsClientServiceAdapter.requestSheetAttributes(LogisticCache.getToken(), attributesParam, new RequestPauseReasonsListener());
        } else {
            requestRefreshToken(new AbstractRefreshTokenListener(this.mView.getContext()) {
                @Override // com.talbera.weipeilogistics.common.AbstractRefreshTokenListener
                public void refreshTokenSucceed(LoginResponse response) {
                    ReturnedListPresenter.this.requestGetPauseReasonAttributes();
                }
            });
        }
    }

    @Override // com.talbera.weipeilogistics.returned.returnedList.IReturnedListContract.IReturnedListPresenter
    public void onLoadNextPage() {
        // Needs at least one answered page, a query, and more pages left; e.g. currentPage 2 of
        // totalPage 3 requests page 3, while 3 of 3 does nothing.
        if (this.currentPage != 0 && this.mParam != null && this.currentPage < this.totalPage) {
            this.mParam.page = this.currentPage + 1;
            requestBillList(this.mParam, true);
        }
    }

    /**
     * Handles one page of the returnable-bill list; keyWord and isLoad are captured when the
     * request starts, because mKeyWord and mParam may change before it answers.
     */
    private class GetWaybillListListener implements ControllerListener<CanReturnedListResponse> {
        private boolean isLoad;
        private String keyWord;

        GetWaybillListListener(String keyWord, boolean isLoad) {
            this.keyWord = keyWord;
            this.isLoad = isLoad;
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void succeed(CanReturnedListResponse response) {
            if (response != null) {
                Logger.e("succeed() -- response is " + response);
                ReturnedListPresenter.this.mView.dismissLoadingDialog();
                // A response for a keyword that has since been replaced by a newer refresh is
                // dropped without touching paging or the list.
                if (this.keyWord.equals(ReturnedListPresenter.this.mKeyWord)) {
                    CanReturnedListResponse.ReturnedListMetaData metaData = response.getMeta();
                    if (metaData != null) {
                        PaginationInfo pageInfo = metaData.getPageInfo();
                        // Without page info, the paging fields keep their earlier values and the
                        // checks below use them.
                        if (pageInfo != null) {
                            ReturnedListPresenter.this.currentPage = pageInfo.getCurrentPage();
                            ReturnedListPresenter.this.totalPage = pageInfo.getTotalPages();
                            ReturnedListPresenter.this.totalNumber = pageInfo.getTotal();
                        }
                        ReturnedListPresenter.this.mView.onLoadOperatorsSuccess(metaData.getPayers());
                    }
                    // An empty result shows the empty state and the server statistics, but the
                    // statistics' sheet count is left as sent and the list is not redrawn.
                    if (ReturnedListPresenter.this.totalNumber == 0) {
                        ReturnedListPresenter.this.mView.onLoadEmptyList(true);
                        CanReturnedListResponse.ReturnedListMetaData emptyMetaData = response.getMeta();
                        if (emptyMetaData != null) {
                            ChargeStatistics statistics = emptyMetaData.getCashBackStatistics();
                            if (statistics != null) {
                                ReturnedListPresenter.this.mView.onDisplayToReturnStasticsInfo(statistics);
                            } else {
                                ReturnedListPresenter.this.mView.onDisplayToReturnStasticsInfo(null);
                            }
                        }
                        return;
                    }
                    // A refresh response replaces mDataList, while a load-more response appends to
                    // it.
                    if (!this.isLoad) {
                        ReturnedListPresenter.this.mDataList.clear();
                    }
                    List<TrackBillData> trackBillDataList = response.getData();
                    if (trackBillDataList != null && !trackBillDataList.isEmpty()) {
                        // E.g. page 2 of 3 gives isEnd false and isRefresh false; page 3 of 3
                        // gives isEnd true; page 1 gives isRefresh true.
                        boolean isEnd = ReturnedListPresenter.this.currentPage >= ReturnedListPresenter.this.totalPage;
                        boolean isRefresh = ReturnedListPresenter.this.currentPage == 1;
                        ReturnedListPresenter.this.mDataList.addAll(trackBillDataList);
                        ReturnedListPresenter.this.constructDatas(ReturnedListPresenter.this.mDataList, isEnd, isRefresh);
                        MetaData listMetaData = response.getMeta();
                        if (listMetaData != null) {
                            ChargeStatistics statistics = listMetaData.getCashBackStatistics();
                            if (statistics != null) {
                                // The sheet count is overwritten with the total over all pages,
                                // not the size of this page.
                                statistics.setSheetCount(ReturnedListPresenter.this.totalNumber);
                                ReturnedListPresenter.this.mView.onDisplayToReturnStasticsInfo(statistics);
                            } else {
                                ReturnedListPresenter.this.mView.onDisplayToReturnStasticsInfo(null);
                            }
                        }
                        ReturnedListPresenter.this.mView.onLoadingComplete();
                        return;
                    }
                    // A nonzero total with no rows on this page redraws the current list as
                    // finished and refreshed.
                    ReturnedListPresenter.this.constructDatas(ReturnedListPresenter.this.mDataList, true, true);
                    MetaData lastMetaData = response.getMeta();
                    if (lastMetaData != null) {
                        ChargeStatistics cashBackStatistics = lastMetaData.getCashBackStatistics();
                        if (cashBackStatistics != null) {
                            ReturnedListPresenter.this.mView.onDisplayToReturnStasticsInfo(cashBackStatistics);
                        } else {
                            ReturnedListPresenter.this.mView.onDisplayToReturnStasticsInfo(null);
                        }
                    }
                }
            }
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void fail(String message) {
            ReturnedListPresenter.this.mView.onLoadFailed(message);
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void occurException(Throwable exception) {
            ReturnedListPresenter.this.mView.onLoadFailed("请求失败");
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void authorizationFail(String message) {
            // After a token refresh, the whole list is reloaded from page 1 with mParam, even if
            // the failed call was a load-more.
            ReturnedListPresenter.this.requestRefreshToken(new AbstractRefreshTokenListener(ReturnedListPresenter.this.mView.getContext(), true) {
                @Override // com.talbera.weipeilogistics.common.AbstractRefreshTokenListener
                public void refreshTokenSucceed(LoginResponse response) {
                    ReturnedListPresenter.this.refreshBillList(ReturnedListPresenter.this.mParam);
                }
            });
        }
    }

    // Groups the bills by creation day; the first bill of each day shows the title, the last hides the interval.
    private void constructDatas(List<TrackBillData> billList, boolean isFinish, boolean isRefresh) {
        // Date key of the first bill in the list, handed to the view; it stays null when there are
        // no bills.
        String newest;
        List<TrackBillData> datas = new ArrayList<>();
        if (billList == null || billList.size() <= 0) {
            newest = null;
        } else {
            List<String> dates = new ArrayList<>();
            for (TrackBillData billData : billList) {
                // Each creation time is parsed with the first pattern and reformatted with the
                // second to give a per-day key; keys are kept in order of first appearance.
                String date = DateUtils.dateForMonth(DateUtils.getTime(billData.getCreateAt(), "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日");
                if (!dates.contains(date)) {
                    dates.add(date);
                }
            }
            // Bills are regrouped by key, so bills of one day that were not next to each other
            // become contiguous; e.g. days A, B, A become A, A, B.
            for (String key : dates) {
                List<TrackBillData> value = new ArrayList<>();
                for (TrackBillData dayBillData : billList) {
                    String justDate = DateUtils.dateForMonth(DateUtils.getTime(dayBillData.getCreateAt(), "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日");
                    if (key.equals(justDate)) {
                        dayBillData.setTitle(key);
                        dayBillData.setHideInterval(false);
                        // Only the first bill of each day is set to show the title; the flags are
                        // written onto the shared TrackBillData objects themselves.
                        if (value.size() == 0) {
                            dayBillData.setShowTitle(true);
                        }
                        value.add(dayBillData);
                    }
                }
                // Each key came from at least one bill, so value is never empty here; its last
                // bill hides the interval, and a one-bill day gets both flags.
                value.get(value.size() - 1).setHideInterval(true);
                datas.addAll(value);
            }
            newest = dates.get(0);
        }
        this.mView.showWaybillList(datas, isFinish, isRefresh, newest);
    }

    /**
     * Handles the statistics call; loading ends on success, failure and exception, and the bill
     * list is kept so a token refresh can repeat the request.
     */
    private class GetStasticsInfoListener implements ControllerListener<ReturnedSheetStatisticsResponse> {
        private List<TrackBillData> sheetList;

        private GetStasticsInfoListener(List<TrackBillData> sheetList) {
            this.sheetList = sheetList;
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void succeed(ReturnedSheetStatisticsResponse response) {
            Logger.e("response is " + response);
            ReturnedListPresenter.this.mView.onLoadingComplete();
            if (response != null) {
                // The view gets only the response data; a null response ends loading and shows
                // nothing.
                ReturnedListPresenter.this.mView.onLoadStaticsSuccess(response.getData());
            }
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void fail(String message) {
            ReturnedListPresenter.this.mView.onLoadingComplete();
            ReturnedListPresenter.this.mView.showToastMessage(message);
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void occurException(Throwable exception) {
            ReturnedListPresenter.this.mView.onLoadingComplete();
            ReturnedListPresenter.this.mView.showToastMessage("请求失败");
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void authorizationFail(String message) {
            ReturnedListPresenter.this.requestRefreshToken(new AbstractRefreshTokenListener((Context) ReturnedListPresenter.this.mView) {
                @Override // com.talbera.weipeilogistics.common.AbstractRefreshTokenListener
                public void refreshTokenSucceed(LoginResponse response) {
                    // Retries with the original list, so the request param is built again from the
                    // bills.
                    ReturnedListPresenter.this.requestSheetStastics(GetStasticsInfoListener.this.sheetList);
                }
            });
        }
    }

    /**
     * Handles creation of a returned sheet; success opens the detail view with the returned data,
     * and the param is kept for the retry after a token refresh.
     */
    private class GetReturnedInfoListener implements ControllerListener<ReturnedSheetResponse> {
        private ReturnedSheetParam param;

        public GetReturnedInfoListener(ReturnedSheetParam param) {
            this.param = param;
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void succeed(ReturnedSheetResponse response) {
            if (response != null) {
                ReturnedListPresenter.this.mView.gotoReturnedDetail(response.getData());
            }
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void fail(String message) {
            ReturnedListPresenter.this.mView.showToastMessage(message);
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void occurException(Throwable exception) {
            ReturnedListPresenter.this.mView.showToastMessage("请求失败");
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void authorizationFail(String message) {
            ReturnedListPresenter.this.requestRefreshToken(new AbstractRefreshTokenListener(ReturnedListPresenter.this.mView.getContext(), true) {
                @Override // com.talbera.weipeilogistics.common.AbstractRefreshTokenListener
                public void refreshTokenSucceed(LoginResponse response) {
                    // Replays the exact param, skipping the empty-list check of the list overload.
                    ReturnedListPresenter.this.requestCreateReturnedSheet(GetReturnedInfoListener.this.param);
                }
            });
        }
    }

    /**
     * Handles the batch pause; the view is told the outcome, and the fields hold everything needed
     * to resend the same pause after a token refresh.
     */
    private class PauseSheetListener implements ControllerListener<LogisticResponse> {
        private List<TrackBillData> sheetList;
        private String pauseReason;
        private SheetAttributes sheetAttributes;

        private PauseSheetListener(List<TrackBillData> sheetList) {
            this.sheetList = sheetList;
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void succeed(LogisticResponse response) {
            // Success only dismisses loading and signals the view; the list is not reloaded here.
            ReturnedListPresenter.this.mView.dismissLoadingDialog();
            ReturnedListPresenter.this.mView.onPauseSuccess();
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void fail(String message) {
            ReturnedListPresenter.this.mView.dismissLoadingDialog();
            ReturnedListPresenter.this.mView.onPauseFail(message);
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void occurException(Throwable exception) {
            ReturnedListPresenter.this.mView.dismissLoadingDialog();
            // An exception is reported with a null message, so the view has to supply its own
            // text.
            ReturnedListPresenter.this.mView.onPauseFail(null);
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void authorizationFail(String message) {
            ReturnedListPresenter.this.requestRefreshToken(new AbstractRefreshTokenListener((Context) ReturnedListPresenter.this.mView) {
                @Override // com.talbera.weipeilogistics.common.AbstractRefreshTokenListener
                public void refreshTokenSucceed(LoginResponse response) {
                    ReturnedListPresenter.this.requestPauseSheets(PauseSheetListener.this.sheetList, PauseSheetListener.this.pauseReason, PauseSheetListener.this.sheetAttributes);
                }
            });
        }
    }

    /**
     * Stores the pause-reason attributes in LogisticCache on success; fail, exception and
     * authorization failure are all ignored, so the cache keeps its earlier value.
     */
    private class RequestPauseReasonsListener implements ControllerListener<DeliverSheetAttributesResponse> {
        @Override // com.talbera.logisticscore.api.ControllerListener
        public void succeed(DeliverSheetAttributesResponse response) {
            List<SheetAttributes> data = response.getData();
            if (data != null) {
                // The data is copied into a new ArrayList before it is handed to LogisticCache.
                ArrayList<SheetAttributes> sheetAttributes = new ArrayList<>();
                sheetAttributes.addAll(data);
                LogisticCache.setPauseReasonAttributes(sheetAttributes);
            }
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void fail(String message) {
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void occurException(Throwable exception) {
        }

        @Override // com.talbera.logisticscore.api.ControllerListener
        public void authorizationFail(String message) {
        }
    }
}
