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

        void showWaybillList(List<TrackBillData> dataList, boolean isLastPage, boolean isFirstPage);

        /**
         * Totals for the current list: the goods expense, then the poundage, then the total fee.
         */
        void showStatisticsInfo(double goodsExpense, double poundage, double totalFee);

        void showSettleSuccessInfo(String message);
        void onGetSettleCounterSuccess(SettleCounter settleCounter);
        void onGetSettleCounterFail(String message);
    }

    interface ISettlePersonalPresenter extends IBasePresenter, IRequestListPresenter {

        void refreshSettleList(SettleListParam param);

        /**
         * The comment is passed as a string beside the selected waybills.
         */
        void requestBatchSettle(List<TrackBillData> dataList, String comment);

        /**
         * This takes a list of waybills. The result returns through onGetSettleCounterSuccess or
         * onGetSettleCounterFail.
         */
        void requestSettleCounter(List<TrackBillData> sheetList);
    }
}
