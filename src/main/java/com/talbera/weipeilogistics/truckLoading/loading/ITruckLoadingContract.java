/*
 * Defines the contract between the truck-loading screen and its presenter. The presenter fetches
 * loading statistics and pages of unloaded waybills for the own station plus the chosen
 * destination stations, and it submits a loading request. The view receives the statistics, each
 * page of waybills and a success notice. Loading, failure and paging callbacks come from the
 * inherited base and list interfaces.
 */
package com.talbera.weipeilogistics.truckLoading.loading;

import com.talbera.logisticscore.domain.DeliverStationInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.response.LoadingStatisticsResponse;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public interface ITruckLoadingContract {
    interface ITruckLoadingView extends IBaseView,
            IMessageView, IRequestListView {
        void showLoadingStatistics(LoadingStatisticsResponse.LoadingStatistics loadingStatistics);
        /**
         * The screen drops its ticked waybills when isFirstPage is true.
         */
        void showWaybillList(List<TrackBillData> dataList, boolean isLastPage, boolean isFirstPage);
        void showTruckLoadingSuccess();
    }

    interface ITruckLoadingPresenter extends IBasePresenter,
            IRequestListPresenter {
        void requestLoadingStatistics(StationInfo selfStation, List<DeliverStationInfo> stationInfoList);
        void refreshUnLoadedList(StationInfo selfStation, List<DeliverStationInfo> stationInfoList);
        /**
         * The activity passes null as trackBillDatas for its load-all action; otherwise it passes
         * the ticked waybills with duplicates removed.
         */
        void requestTruckLoading(List<DeliverStationInfo> stationInfoList, String loadingComment, List<TrackBillData> trackBillDatas);
    }
}
