/*
 * Drives the truck-loading screen in three ways. It pages through the not-yet-loaded waybills from
 * one station to a set of destination stations, fetches loading statistics for the same stations,
 * and submits chosen waybills for loading. Each request is sent only when a cached token exists,
 * and three listener classes turn the results into view updates. mDataList grows page by page and
 * is reset by refreshUnLoadedList, which must succeed once before onLoadNextPage does anything.
 * When authorization fails, the token is refreshed and the same request is sent again.
 */
package com.talbera.weipeilogistics.truckLoading.loading;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.DeliverStationInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.param.TruckLoadingParam;
import com.talbera.logisticscore.param.UnLoadedParam;
import com.talbera.logisticscore.response.GetTrackBillListResponse;
import com.talbera.logisticscore.response.LoadingStatisticsResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TruckLoadingPresenter extends BasePresenter<ITruckLoadingContract.ITruckLoadingView> implements ITruckLoadingContract.ITruckLoadingPresenter {

    /**
     * Holds the waybills from every page so far; this same list object is passed to the view on
     * each page, so the view sees appended rows.
     */
    private final List<TrackBillData> mDataList = new ArrayList<>();
    /**
     * Reused across calls: page, fromStationId and toStationIds carry over from a refresh to later
     * next-page requests, and the token retry resends it as it stands.
     */
    private UnLoadedParam mParam = new UnLoadedParam();
    /**
     * Paging state copied from the last response's pagination info; currentPage 0 means no page
     * has arrived since the last reset.
     */
    private int currentPage;
    private int totalPage;
    private int totalNumber;

    public TruckLoadingPresenter(ITruckLoadingContract.ITruckLoadingView mView) {
        super(mView);
    }

    private void clearData() {
        mDataList.clear();
        totalPage = 0;
        currentPage = 0;
        totalNumber = 0;
    }

    @Override
    public void refreshUnLoadedList(StationInfo fromStationInfo, List<DeliverStationInfo> toStations) {
        // Clearing first means a response without pagination info leaves totalNumber at 0, which
        // then shows the empty state.
        clearData();
        mParam.page = 1;
        mParam.fromStationId = fromStationInfo.getId();

        // Destinations without station info are skipped, so the id list can be shorter than
        // toStations; an empty toStations gives an empty list, not null.
        List<Integer> toStationIds = new ArrayList<>();
        if (toStations.size() > 0) {
            for (DeliverStationInfo toStation : toStations) {
                StationInfo stationInfo = toStation.getStationInfo();
                if (stationInfo != null) {
                    toStationIds.add(stationInfo.getId());
                }
            }
        }
        mParam.toStationIds = toStationIds;

        requestUnLoadedList(mParam);
    }

    private void requestUnLoadedList(UnLoadedParam mParam) {
        // With no token nothing is sent and onLoadingStart is not called, so the view gets no
        // callback at all.
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            mView.onLoadingStart();
            logisticsClientServiceAdapter.unLoadedList(LogisticCache.getToken(), mParam, new GetWaybillListListener());
        }
    }

    @Override
    public void requestLoadingStatistics(StationInfo fromStationInfo, List<DeliverStationInfo> toStations) {
        List<Integer> toStationIds = new ArrayList<>();
        if (toStations.size() > 0) {
            for (DeliverStationInfo toStation : toStations) {
                StationInfo stationInfo = toStation.getStationInfo();
                if (stationInfo != null) {
                    toStationIds.add(stationInfo.getId());
                }
            }
        }

        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            // The listener keeps the original station objects, so a retry after a token refresh
            // rebuilds the ids from them.
            logisticsClientServiceAdapter.loadingStatistics(LogisticCache.getToken(), fromStationInfo.getId(), toStationIds, new GetLoadingStatisticsListener(fromStationInfo, toStations));
        }
    }

    @Override
    public void onLoadNextPage() {
        // Before the first successful page currentPage is 0, so this call does nothing. Example:
        // with currentPage 2 and totalPage 3, page 3 is requested; at 3 of 3 the view gets the
        // bottom-reached message instead.
        if (currentPage != 0 && mParam != null) {
            if (currentPage >= totalPage) {
                mView.onLoadFailed("你已经滑到底部了");
            } else {
                mParam.page = currentPage + 1;
                requestUnLoadedList(mParam);
            }
        }
    }

    @Override
    public void requestTruckLoading(List<DeliverStationInfo> toStations, String submitLoadingReason, List<TrackBillData> list) {
        TruckLoadingParam param = new TruckLoadingParam();
        List<Integer> toStationIds = new ArrayList<>();
        if (toStations.size() > 0) {
            for (DeliverStationInfo toStation : toStations) {
                StationInfo stationInfo = toStation.getStationInfo();
                if (stationInfo != null) {
                    toStationIds.add(stationInfo.getId());
                }
            }
        }
        param.toStationIds = toStationIds;
        // Waybills with an empty sheet number are left out of the submission.
        List<String> nos = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (TrackBillData trackBillData : list) {
                if (StringUtils.isNotEmpty(trackBillData.getSheetNo())) {
                    nos.add(trackBillData.getSheetNo());
                }
            }
        }
        param.sheetNos = nos;
        param.remark = submitLoadingReason;

        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            // The listener keeps the original arguments, so a token refresh can resubmit the same
            // load.
            GetTruckLoadingListener listener = new GetTruckLoadingListener(false, 0, toStations, list);
            listener.remark = submitLoadingReason;
            logisticsClientServiceAdapter.truckLoading(LogisticCache.getToken(), param, listener);
        }
    }

    /**
     * Handles one page of unloaded waybills; it writes the shared paging fields, so the next
     * onLoadNextPage works from the latest response.
     */
    private class GetWaybillListListener implements ControllerListener<GetTrackBillListResponse> {

        @Override
        public void succeed(GetTrackBillListResponse response) {
            if (response != null) {
                // The loading dialog is dismissed only for a non-null response; the fail and
                // exception paths report through onLoadFailed instead.
                mView.dismissLoadingDialog();
                MetaData metaData = response.getMeta();
                if (metaData != null) {
                    PaginationInfo pageInfo = metaData.getPageInfo();
                    if (pageInfo != null) {
                        currentPage = pageInfo.getCurrentPage();
                        totalPage = pageInfo.getTotalPages();
                        totalNumber = pageInfo.getTotal();
                    }
                }
                // totalNumber is the server's overall count, not this page's size; when it is zero
                // the empty state is shown and no rows are added.
                if (totalNumber == 0) {
                    mView.onLoadEmptyList(true);
                } else {
                    List<TrackBillData> dataList = response.getData();
                    if (dataList == null || dataList.isEmpty()) {
                        // A page with no rows while the total is non-zero is treated as the end,
                        // so the current list is shown with both the stop and first-page flags set
                        // to true.
                        mView.showWaybillList(mDataList, true, true);
                    } else {
                        // Example: currentPage 3 of totalPage 3 gives isStop true, telling the
                        // view no further page exists; isFirstPage is true only when currentPage
                        // is 1.
                        boolean isStop = currentPage >= totalPage;
                        mDataList.addAll(dataList);
                        boolean isFirstPage = currentPage == 1;
                        mView.showWaybillList(mDataList, isStop, isFirstPage);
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
        public void occurException(Throwable e) {
            mView.onLoadFailed("请求失败");
        }

        @Override
        public void authorizationFail(String msg) {
            // After a new token arrives, the shared mParam is resent, including whichever page
            // number it currently holds.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse loginResponse) {
                    requestUnLoadedList(mParam);
                }
            });
        }
    }

    /**
     * Keeps the stations it was created with, so the retry after a token refresh repeats the same
     * statistics request.
     */
    private class GetLoadingStatisticsListener implements ControllerListener<LoadingStatisticsResponse> {

        private StationInfo fromStation;
        private List<DeliverStationInfo> toStations;

        GetLoadingStatisticsListener(StationInfo fromStationInfo, List<DeliverStationInfo> toStations) {
            this.fromStation = fromStationInfo;
            this.toStations = toStations;
        }

        @Override
        public void succeed(LoadingStatisticsResponse response) {
            if (response != null) {
                // response.getData() is passed on unchanged; a null response updates nothing.
                mView.showLoadingStatistics(response.getData());
            }
        }

        @Override
        public void fail(String message) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable e) {
            mView.showToastMessage(null);
        }

        @Override
        public void authorizationFail(String msg) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse loginResponse) {
                    requestLoadingStatistics(fromStation, toStations);
                }
            });
        }

    }

    /**
     * Reports the result of one loading submission and keeps that submission's inputs, so it can
     * be resent after a token refresh.
     */
    private class GetTruckLoadingListener implements ControllerListener<LogisticResponse> {

        private boolean isAdd;
        private int id;
        private List<DeliverStationInfo> toStations;
        private List<TrackBillData> list;
        private String remark;

        GetTruckLoadingListener(boolean add, int id, List<DeliverStationInfo> toStations, List<TrackBillData> list) {
            this.isAdd = add;
            this.id = id;
            this.toStations = toStations;
            this.list = list;
        }

        @Override
        public void succeed(LogisticResponse response) {
            // Success is reported without reading the response body.
            mView.showTruckLoadingSuccess();
        }

        @Override
        public void fail(String message) {
            mView.onLoadFailed(message);
        }

        @Override
        public void occurException(Throwable e) {
            mView.onLoadFailed("装车失败");
        }

        @Override
        public void authorizationFail(String msg) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse loginResponse) {
                    // The retry rebuilds the request from the stations, remark and waybills
                    // captured with this listener.
                    requestTruckLoading(toStations, remark, list);
                }
            });
        }


    }

}
