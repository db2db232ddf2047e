/*
 * Loads pages of unloaded waybills for the add-to-truck screen and submits the chosen ones to a
 * bus. refreshUnLoadedList resets paging and the accumulated rows and requests page 1, and
 * onLoadNextPage reuses the same parameter object with the next page number. Each successful
 * response updates the page counters, appends its rows and hands the whole list to the view. A
 * submission sends the chosen sheet numbers as the set to add to the bus, and an authorization
 * failure on either call refreshes the token and repeats that call.
 */
package com.talbera.weipeilogistics.truckLoading.detail;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.param.UnLoadedParam;
import com.talbera.logisticscore.param.UpdateTruckLoadingParam;
import com.talbera.logisticscore.response.GetTrackBillListResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AddTruckLoadedPresenter extends BasePresenter<IAddTruckLoadedContract.IAddTruckLoadedView> implements IAddTruckLoadedContract.ITruckLoadedPresenter{

    /**
     * Rows from every page since the last refresh; the whole list goes to the view on each page.
     */
    private final List<TrackBillData> mDataList = new ArrayList<>();

    /**
     * One request object, changed for each page, so a retry after a token refresh resends the
     * latest page number.
     */
    private UnLoadedParam mParam = new UnLoadedParam();

    /**
     * Stays 0 until a response with paging info arrives, and onLoadNextPage does nothing while it
     * is 0.
     */
    private int currentPage;
    private int totalPage;
    private int totalNumber;

    public AddTruckLoadedPresenter(IAddTruckLoadedContract.IAddTruckLoadedView mView) {
        super(mView);

    }

    @Override
    public void refreshUnLoadedList(StationInfo fromStation, List<StationInfo> toStations) {
        mDataList.clear();
        currentPage = 0;
        totalPage = 0;
        mParam.page = 1;
        mParam.fromStationId = fromStation.getId();
        // The filter is the origin station's id plus the ids of every destination station.
        List<Integer> toStationIds = new ArrayList<>();
        for(StationInfo toStation: toStations){
            toStationIds.add(toStation.getId());
        }
        mParam.toStationIds = toStationIds;
        requestUnLoadedList(mParam);
    }

    private void requestUnLoadedList(UnLoadedParam mParam) {
        mView.onLoadingStart();
        // Without a cached token nothing is sent and the view is told the request failed, which
        // also stops its spinner.
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.unLoadedList(LogisticCache.getToken(), mParam, new GetWaybillListListener());
        } else {
            mView.onLoadFailed("请求失败");
        }
    }

    @Override
    public void requestUpdateTruckLoading(int busId, List<TrackBillData> list){
        if(list != null && list.size() > 0) {
            List<String> nos = new ArrayList<>();
            UpdateTruckLoadingParam param = new UpdateTruckLoadingParam();
            // Only sheet numbers are sent, as the set to add to the bus.
            for (TrackBillData trackBillData : list) {
                nos.add(trackBillData.getSheetNo());
            }
            param.addSheetNos = nos;
            // The listener keeps busId and the list so an authorization failure can repeat the
            // same submission after a token refresh.
            logisticsClientServiceAdapter.updateTruckLoading(LogisticCache.getToken(), busId, param, new GetTruckLoadingListener(true, busId, null, list));
        }else{
            mView.showToastMessage("请选择要添加的运单");
        }
    }

    @Override
    public void onLoadNextPage() {
        // No page has loaded yet, so there is nothing to continue.
        if(currentPage == 0 || mParam == null){
            return;
        }

        // For example, page 3 of 3 reports the end through onLoadFailed, while page 2 of 3
        // requests page 3.
        if(currentPage >= totalPage) {
            mView.onLoadFailed("你已经滑到底部了");
        } else {
            mParam.page = currentPage + 1;
            requestUnLoadedList(mParam);
        }
    }

    private class GetWaybillListListener implements ControllerListener<GetTrackBillListResponse> {
        @Override
        public void succeed(GetTrackBillListResponse response) {
            if (response != null) {
                MetaData metaData = response.getMeta();
                if (metaData != null) {
                    PaginationInfo pageInfo = metaData.getPageInfo();
                    if (pageInfo != null) {
                        // The counters keep their previous values when the response has no paging
                        // info.
                        currentPage = pageInfo.getCurrentPage();
                        totalPage = pageInfo.getTotalPages();
                        totalNumber = pageInfo.getTotal();
                    }
                }
                // A total of 0 shows the empty state whatever the data list holds.
                if(totalNumber == 0){
                    mView.onLoadEmptyList(true);
                }else{
                    List<TrackBillData> dataList = response.getData();
                    if (null != dataList && !dataList.isEmpty()) {
                        boolean isLastPage;
                        // The page is the last when the current page has reached the total, for
                        // example 3 of 3, or 4 of 3.
                        if(currentPage >= totalPage){
                            isLastPage = true;
                        }else{
                            isLastPage = false;
                        }
                        mDataList.addAll(dataList);
                        mView.showWaybillList(mDataList, isLastPage);
                        mView.onLoadingComplete();
                    } else {
                        // A page with no rows is treated as the last page, which ends scroll
                        // paging.
                        mView.showWaybillList(mDataList, true);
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
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    // Retries with the same mParam, including its current page number, once a new
                    // token has been obtained.
                    requestUnLoadedList(mParam);
                }
            });
        }
    }

    private class GetTruckLoadingListener implements ControllerListener<LogisticResponse> {
        private boolean isAdd;
        private  int id;
        private List<StationInfo> toStations;
        private List<TrackBillData> list;
        GetTruckLoadingListener(boolean isAdd, int id, List<StationInfo> toStations, List<TrackBillData> list){
            this.isAdd = isAdd;
            this.id = id;
            this.toStations = toStations;
            this.list = list;
        }

        @Override
        public void succeed(LogisticResponse response) {
            // Only additions have a success path: a toast, then the view returns the selection to
            // its caller.
            if(isAdd){
                mView.showToastMessage("添加成功");
                mView.gotoTruckLoadingDetail();
            }
        }

        @Override
        public void fail(String message) {
            mView.onLoadFailed(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.onLoadFailed("添加失败");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    if(isAdd){
                        requestUpdateTruckLoading(id, list);
                    }
                }
            });
        }
    }
}
