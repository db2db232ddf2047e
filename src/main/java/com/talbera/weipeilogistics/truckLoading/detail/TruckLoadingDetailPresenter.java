/*
 * Drives a truck-loading detail screen: it fetches a load's header, line and schedule-bus
 * metadata, pages through the load's waybill sheets, and deletes selected waybills, reporting
 * results to the view. Each server call carries the cached token, and each listener handles an
 * authorization failure by refreshing the token and repeating its call with the same arguments.
 * Sheet paging keeps state across calls. refreshFerryDetailSheets resets the accumulated list and
 * counters and stores the current param, loadNextPage reuses that param with the next page number,
 * and the sheets listener appends each page and updates the counters.
 */
package com.talbera.weipeilogistics.truckLoading.detail;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.DeliverWayType;
import com.talbera.logisticscore.domain.Line;
import com.talbera.logisticscore.domain.ScheduleBus;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.TruckLoadingInfo;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.param.RequestFerryDetailSheetsParam;
import com.talbera.logisticscore.param.UpdateTruckLoadingParam;
import com.talbera.logisticscore.response.FerrySheetsResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.logisticscore.response.TruckLoadingResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TruckLoadingDetailPresenter extends BasePresenter<ITruckLoadingDetailContract.ITruckLoadingDetailView> implements ITruckLoadingDetailContract.ITruckLoadingDetailPresenter {

    /**
     * Param of the current sheet listing; loadNextPage changes its page in place, and the sheets
     * listener compares it by identity to recognise responses that belong to it.
     */
    private RequestFerryDetailSheetsParam mParam;

    /**
     * Sheets from every page loaded since the last refresh; this same list instance is handed to
     * the view on each success.
     */
    private final List<TrackBillData> mDataList = new ArrayList<>();
    /**
     * Zero means no page has arrived since the last refresh, which makes loadNextPage do nothing;
     * otherwise these counters copy the server's pagination info.
     */
    private int currentPage;
    private int totalPage;
    private int totalNumber;
    private boolean mIsLoad;

    public TruckLoadingDetailPresenter(ITruckLoadingDetailContract.ITruckLoadingDetailView view) {
        super(view);
    }

    @Override
    public void requestTruckLoadingDetail(int id) {
        // With no cached token nothing is sent and the view gets no feedback.
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.truckLoadingDetail(LogisticCache.getToken(), id, new GetTruckLoadingDetailListener(id));
        }
    }

    @Override
    public void requestUpdateTruckLoading(int busId, List<TrackBillData> list) {
        // A null or empty selection sends nothing and only shows a toast asking the user to choose
        // waybills to delete.
        if (list != null && list.size() > 0) {
            List<String> nos = new ArrayList<>();
            UpdateTruckLoadingParam param = new UpdateTruckLoadingParam();
            for (TrackBillData trackBillData : list) {
                nos.add(trackBillData.getSheetNo());
            }
            // Only the sheet numbers of the selected waybills go to the server.
            param.deleteSheetNos = nos;

            // The listener keeps the selected list so it can remove exactly those rows on success
            // or resend them after a token refresh.
            logisticsClientServiceAdapter.updateTruckLoading(LogisticCache.getToken(), busId, param, new GetTruckLoadingListener(busId, list));
        } else {
            mView.showToastMessage("请选择要删除的运单");
        }
    }

    @Override
    public void refreshFerryDetailSheets(int id, List<ScheduleBus> scheduleBuses, List<Line> lineList, DeliverWayType
            deliverWayType) {
        RequestFerryDetailSheetsParam param = new RequestFerryDetailSheetsParam();
        param.id = id;
        param.lineList = lineList;
        param.schedulBusList = scheduleBuses;
        // Without a delivery way, deliverWay stays unset on the new param.
        if (deliverWayType != null) {
            param.deliverWay = deliverWayType.getCode();
        }
        // Resetting to zero blocks loadNextPage until page 1 arrives, and storing a fresh param
        // object makes any in-flight response for the old one fail the identity check and be
        // dropped.
        currentPage = 0;
        param.page = 1;
        mParam = param;
        mDataList.clear();
        requestFerryDetailSheets(param.id, param);
    }

    public void requestFerryDetailSheets(final int id, final RequestFerryDetailSheetsParam param) {
        // A null token triggers a refresh, and this method calls itself again once the refresh
        // succeeds.
        if (LogisticCache.getToken() == null) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestFerryDetailSheets(id, param);
                }
            });
        } else {
            mView.onLoadingStart();
            logisticsClientServiceAdapter.requestFerryDetailSheets(LogisticCache.getToken(), id, param, new
                    RequestFerryDetailSheetsListener(id,
                            param));
        }
    }

    @Override
    public void loadNextPage() {
        Logger.e("loadNeXtPage() -- start");
        // For example, currentPage 2 with totalPage 5 requests page 3, while currentPage 5 with
        // totalPage 5 only reports that the bottom was reached.
        if (currentPage != 0 && mParam != null) {
            if (currentPage >= totalPage) {
                mView.onLoadFailed("你已经滑到底部了");
            } else {
                // Because mParam is changed in place rather than replaced, the response to this
                // request still passes the identity check in the listener.
                mParam.page = currentPage + 1;
                requestFerryDetailSheets(mParam.id, mParam);
            }
        }

    }

    /**
     * Clears the dialog and loading state while reporting the message; only the detail listener
     * uses it.
     */
    private void requestFail(String message) {
        mView.dismissLoadingDialog();
        mView.onLoadFailed(message);
        mView.onLoadingComplete();
    }


    /**
     * Handles the reply to the waybill-deletion update sent by requestUpdateTruckLoading.
     */
    private class GetTruckLoadingListener implements ControllerListener<LogisticResponse> {
        private int busId;
        private List<TrackBillData> list;

        public GetTruckLoadingListener(int busId, List<TrackBillData> list) {
            this.busId = busId;
            this.list = list;
        }

        @Override
        public void succeed(LogisticResponse response) {
            // Removes the deleted rows from the view.
            mView.removeWaybill(list);
        }

        @Override
        public void fail(String message) {
            mView.onLoadFailed(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.onLoadFailed("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {

                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestUpdateTruckLoading(busId, list);
                }
            });
        }
    }

    private class GetTruckLoadingDetailListener implements ControllerListener<TruckLoadingResponse> {

        private int id;

        public GetTruckLoadingDetailListener(int id) {
            this.id = id;
        }

        @Override
        public void succeed(TruckLoadingResponse response) {
            // A null response leaves the view untouched.
            if (response != null) {
                mView.dismissLoadingDialog();
                mView.onLoadingComplete();
                TruckLoadingResponse.TruckLoadingMetaData metaData = response.getMetaData();
                if (metaData != null) {
                    // Line and schedule-bus lists come from the metadata, and the header comes
                    // from the data part; each is skipped when absent.
                    mView.onLoadLineList(metaData.getLineList());
                    mView.onLoadScheduleBus(metaData.getScheduleBusList());
                }

                TruckLoadingInfo info = response.getData();
                if (info != null) {
                    mView.showHeaderView(info);
                }

                mView.onLoadingComplete();
            }
        }


        @Override
        public void fail(String message) {
            requestFail(message);
        }

        @Override
        public void occurException(Throwable exception) {
            requestFail("加载失败");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {

                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestTruckLoadingDetail(id);
                }
            });
        }
    }

    private class RequestFerryDetailSheetsListener implements ControllerListener<FerrySheetsResponse> {
        private int id;
        private RequestFerryDetailSheetsParam param;

        private RequestFerryDetailSheetsListener(int id, RequestFerryDetailSheetsParam param) {
            this.id = id;
            this.param = param;
        }

        @Override
        public void succeed(FerrySheetsResponse response) {
            // A response for a param that refreshFerryDetailSheets has since replaced is dropped.
            if (param != mParam) {
                return;
            }
            mView.onLoadingComplete();
            mView.onLoadingEnd();

            if (response != null) {
                FerrySheetsResponse.FerrySheetsMeta meta = response.getMeta();
                if (meta != null) {
                    FerrySheetsResponse.FerryStastics stastics = meta.getStatistics();
                    // Statistics are forwarded as they are, even when null.
                    mView.onLoadTruckLoadDetailStastics(stastics);

                    PaginationInfo pageInfo = meta.getPageInfo();
                    // Without pagination info the counters keep their previous values, so the
                    // checks below use them.
                    if (pageInfo != null) {
                        currentPage = pageInfo.getCurrentPage();
                        totalPage = pageInfo.getTotalPages();
                        totalNumber = pageInfo.getTotal();
                    }
                }

                // An empty result clears the list and is reported as both the first and the last
                // page.
                if (totalNumber == 0) {
                    mDataList.clear();
                    mView.onLoadSheetsSuccess(mDataList, true, true);
                } else {
                    List<TrackBillData> dataList = response.getSheetList();
                    if (dataList != null && !dataList.isEmpty()) {
                        boolean isLastPage = false;
                        // For example, currentPage 1 with totalPage 1 gives isLastPage and
                        // isFirstPage both true, while currentPage 2 of 3 gives both false.
                        if (currentPage >= totalPage) {
                            isLastPage = true;
                        }
                        boolean isFirstPage = currentPage == 1;
                        Logger.e("onSuccess() -- add all");
                        // Pages are appended, not replaced; only refreshFerryDetailSheets empties
                        // the list.
                        mDataList.addAll(dataList);
                        mView.onLoadSheetsSuccess(mDataList, isLastPage, isFirstPage);
                    } else {
                        // An empty page while the total is non-zero is reported as the end of the
                        // list, and the accumulated rows are left unchanged.
                        mView.onLoadSheetsSuccess(mDataList, true, true);
                    }
                }
            }
        }

        @Override
        public void fail(String message) {
            mView.onLoadingComplete();
            mView.onLoadingEnd();
            // The server's message is preferred, and a fixed message is used when it is empty.
            if (StringUtils.isNotEmpty(message)) {
                mView.onLoadSheetsFail(message);
            } else {
                mView.onLoadSheetsFail("获取装车详情列表失败");
            }
        }

        @Override
        public void occurException(Throwable exception) {
            mView.onLoadingEnd();            mView.onLoadingEnd();
            mView.onLoadingComplete();
            mView.onLoadSheetsFail("获取装车详情列表失败");
        }

        @Override
        public void authorizationFail(String message) {
            // The retry resends the same param object, so if a refresh has replaced mParam in the
            // meantime, the repeated response is dropped in succeed.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestFerryDetailSheets(id, param);
                }
            });
        }
    }
}
