/*
 * Defines the view and presenter pair for the station return-sheet screen: the presenter takes a
 * list query and drives the view, which shows a total count and pages of track bills.
 */
package com.talbera.weipeilogistics.stationBack;

import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.GetTrackBillListParam;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public interface IStationBackContract {
    interface IStationBackView extends IBaseView, IMessageView, IRequestListView {
        void showSheetCount(int count);

        /**
         * The presenter here passes every bill fetched so far, not only the newest page, and
         * isLastPage tells the view whether scrolling may load more.
         */
        void showStationBackSheetList(List<TrackBillData> data, boolean isLastPage);
    }

    interface IStationBackPresenter extends IBasePresenter, IRequestListPresenter {
        void refreshStationBackSheetList(GetTrackBillListParam param);
    }
}
