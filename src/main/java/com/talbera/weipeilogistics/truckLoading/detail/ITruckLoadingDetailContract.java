/*
 * Defines the view and presenter pair for the truck loading detail screen. The presenter loads a
 * loading record by id and reloads its waybill sheets filtered by the chosen scheduled buses,
 * lines and delivery way. It also submits an updated waybill list and fetches further pages. The
 * view receives the header, statistics, line and bus options, and added or removed waybills. It
 * also receives paged sheet results or a failure message.
 */
package com.talbera.weipeilogistics.truckLoading.detail;

import com.talbera.logisticscore.domain.DeliverWayType;
import com.talbera.logisticscore.domain.Line;
import com.talbera.logisticscore.domain.ScheduleBus;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.TruckLoadingInfo;
import com.talbera.logisticscore.response.FerrySheetsResponse;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public interface ITruckLoadingDetailContract {

  interface ITruckLoadingDetailView extends IBaseView, IMessageView, IRequestListView {

    void showHeaderView(TruckLoadingInfo truckLoadingInfo);

    void onLoadTruckLoadDetailStastics(FerrySheetsResponse.FerryStastics stasticsInfo);

    void onLoadLineList(List<Line> data);

    void onLoadScheduleBus(List<ScheduleBus> data);

    void showWaybillList(List<TrackBillData> addWayBillList);

    void removeWaybill(List<TrackBillData> deletedData);

    /**
     * isFirstPage tells a first or filtered load apart from one reached through loadNextPage.
     */
    void onLoadSheetsSuccess(List<TrackBillData> sheetList, boolean isLastPage, boolean isFirstPage);

    void onLoadSheetsFail(String message);
  }

  interface ITruckLoadingDetailPresenter extends IBasePresenter {

    void requestTruckLoadingDetail(int id);

    void refreshFerryDetailSheets(int id, List<ScheduleBus> selectBusList,
        List<Line> selectLineList, DeliverWayType wayType);

    void requestUpdateTruckLoading(int id, List<TrackBillData> dataList);

    /**
     * Takes no arguments, so any filters for the next page must be kept by the implementation from
     * an earlier refreshFerryDetailSheets request.
     */
    void loadNextPage();
  }
}
