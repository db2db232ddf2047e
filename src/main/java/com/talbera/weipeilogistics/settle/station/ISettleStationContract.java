/*
 * Declares the view and presenter pair for the station settlement screen. The view shows waybill
 * pages, settlement results and counter summaries, and the presenter loads lists, fetches the
 * counter summary and sends the batch settlement. Each presenter request is answered through a
 * view callback: list requests through showWaybillList or the inherited list-loading callbacks,
 * and requestSettleCounter through the counter success or failure callback.
 */
package com.talbera.weipeilogistics.settle.station;

import com.talbera.logisticscore.domain.SettleCounter;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.SettleListParam;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public interface ISettleStationContract {

    interface ISettleStationView extends IBaseView, IMessageView, IRequestListView {

        /**
         * 展示运单列表
         *
         * @param billDataList
         */
        void showWaybillList(List<TrackBillData> billDataList, boolean isLastPage, boolean isFirstPage);

        /**
         * 结算
         *
         * @param resultMessage
         */
        void showSettleSuccessInfo(String resultMessage);

        /**
         * 获取结算柜台显示信息
         *
         * @param settleCounter
         */
        void onGetSettleCounterSuccess(SettleCounter settleCounter);

        /**
         * Failure partner of onGetSettleCounterSuccess; it receives only a message to show, so a
         * failed counter lookup never opens the confirm step.
         */
        void onGetSettleCounterFail(String errorMessage);
    }

    /**
     * The presenter holds no selection state of its own; the view passes the bill list and query
     * parameters into each call.
     */
    interface ISettleStationPresenter extends IBasePresenter, IRequestListPresenter {

        /**
         * 刷新运单列表
         *
         * @param mParam
         */
        void refreshSettleList(SettleListParam mParam);

        /**
         * 请求批量结算
         *
         * @param sheetList
         * @param remark
         */
        void requestBatchSettle(List<TrackBillData> sheetList, String remark);

        /**
         * 获取结算柜台信息
         *
         * @param sheetList
         */
        void requestSettleCounter(List<TrackBillData> sheetList);
    }

}
