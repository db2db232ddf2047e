/*
 * Defines the view and presenter pair for adding waybills to an existing truck loading. The
 * presenter fetches unloaded waybills for a departure station and its destination stations, and
 * submits a chosen list under a loading id. The view shows paged waybills and can move on to the
 * loading detail screen.
 */
package com.talbera.weipeilogistics.truckLoading.detail;

import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public interface IAddTruckLoadedContract {

  interface IAddTruckLoadedView extends IBaseView, IMessageView, IRequestListView {

    void gotoTruckLoadingDetail();

    void showWaybillList(List<TrackBillData> dataList, boolean isLastPage);
  }

  interface ITruckLoadedPresenter extends IBasePresenter, IRequestListPresenter {

    void refreshUnLoadedList(StationInfo fromStation, List<StationInfo> toStations);

    void requestUpdateTruckLoading(int id, List<TrackBillData> data);
  }
}
