/*
 * Declares the contract between the scan-settle presenter and its view. The presenter fetches a
 * settle counter for a list of waybills and submits a batch settle with a comment, and the view
 * receives the counter, a failure message or a success message.
 */
package com.talbera.weipeilogistics.settle.scan;

import com.talbera.logisticscore.domain.SettleCounter;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

import java.util.List;

public interface ISettleScanContract {

    interface ISettleAccountPresenter extends IBasePresenter {

        void requestSettleCounter(List<TrackBillData> sheetList);

        void requestBatchSettle(List<TrackBillData> dataList,String comment);


    }

    interface ISettleAccountView extends IBaseView ,IMessageView{

        void onGetSettleCounterSuccess(SettleCounter settleCounter);

        void onGetSettleCounterFail(String message);

        void showSettleSuccessInfo(String message);

    }
}
