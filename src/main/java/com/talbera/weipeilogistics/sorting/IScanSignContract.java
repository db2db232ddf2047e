/*
 * Declares the view and presenter contract for batch signing of waybills. The nested interfaces
 * have no access modifier inside a class, so they are visible only within this package.
 */
package com.talbera.weipeilogistics.sorting;

import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public class IScanSignContract {
    interface IScanSignView extends IBaseView, IMessageView, IRequestListView {

        void onBatchSignSuccess();

        void onBatchSignFail(String errorMessage);
    }

    interface IScanSignPresenter extends IBasePresenter {

        void requestBatchSign(List<TrackBillData> sheetList);
    }
}
