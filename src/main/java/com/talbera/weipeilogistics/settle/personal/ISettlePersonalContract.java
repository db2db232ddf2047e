package com.talbera.weipeilogistics.settle.personal;

import com.talbera.logisticscore.domain.SettleCounter;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.SettleListParam;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

/**
 * View and presenter contract for the personal settle tab.
 */
public interface ISettlePersonalContract {

    interface ISettlePersonalView extends IBaseView, IMessageView, IRequestListView {

        void showWaybillList(List<TrackBillData> data, boolean isRefresh, boolean isHasMore);

        /**
         * Totals for the current list: the whole amount, then the paid and unpaid parts.
         */
        void showStatisticsInfo(double totalMoney, double totalPaid, double totalUnpaid);

        void showSettleSuccessInfo(String orderNos);
        void onGetSettleCounterSuccess(SettleCounter result);
        void onGetSettleCounterFail(String orderNo);
    }

    interface ISettlePersonalPresenter extends IBasePresenter, IRequestListPresenter {

        void refreshSettleList(SettleListParam param);

        /**
         * The amount is passed as a string, not a number.
         */
        void requestBatchSettle(List<TrackBillData> orderIds, String totalAmount);

        /**
         * This takes a list of waybills despite the singular parameter name. The result returns
         * through onGetSettleCounterSuccess or onGetSettleCounterFail.
         */
        void requestSettleCounter(List<TrackBillData> orderNo);
    }
}
