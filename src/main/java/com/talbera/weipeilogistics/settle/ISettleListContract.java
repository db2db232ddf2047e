/*
 * Defines the two sides of the settlement list screen. The presenter reloads settleable bills for
 * a SettleListParam, pages through them and sends a batch settle for the selected TrackBillData.
 * The view receives pages of bills with an end-of-list flag, fee totals, a bill count and a
 * success message.
 */
package com.talbera.weipeilogistics.settle;

import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.SettleListParam;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public interface ISettleListContract {

    interface ISettleListView extends IBaseView, IMessageView, IRequestListView {

        void showSettleSuccessInfo(String message);

        void showStatisticsInfo(double totalGoodFee, double totalPoundage, double totalFee);

        void showDeliverCount(int count);

        void showWaybillList(List<TrackBillData> dataList, boolean pageEnd);
    }

    interface ISettleListPresenter extends IBasePresenter, IRequestListPresenter {
        void refreshSettleList(SettleListParam param);

        void requestBatchSettle(List<TrackBillData> selectDatas);
    }

}
