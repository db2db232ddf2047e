/*
 * Declares the view and presenter contract for batch claiming: the presenter takes the selected
 * sheets and reports back through onBatchClaimSuccess or onBatchClaimFail.
 */
package com.talbera.weipeilogistics.sorting;

import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

import java.util.List;

public interface IScanClaimContract {
    interface IScanClaimView extends IBaseView, IMessageView {
        void onBatchClaimSuccess();
        void onBatchClaimFail(String errorMessage);
    }

    interface IScanClaimPresenter extends IBasePresenter {
        void requestBatchClaim(List<TrackBillData> sheetList);
    }
}
