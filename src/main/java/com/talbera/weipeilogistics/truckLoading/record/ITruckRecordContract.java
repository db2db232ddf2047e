/*
 * Defines the truck record screen's view and presenter contracts. The presenter reloads records
 * from a TruckRecordParam, and the view receives each loaded list.
 */
package com.talbera.weipeilogistics.truckLoading.record;

import com.talbera.logisticscore.domain.TruckLoadingInfo;
import com.talbera.logisticscore.param.TruckRecordParam;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public interface ITruckRecordContract {

    interface ITruckRecordView extends IBaseView, IMessageView, IRequestListView{

        /**
         * isLastPage tells the view whether it may still request further pages.
         */
        void showTruckRecord(List<TruckLoadingInfo> infos, boolean isLastPage);
    }

    interface ITruckRecordPresenter extends IBasePresenter, IRequestListPresenter {

        void refreshTruckRecord(TruckRecordParam param);
    }

}
