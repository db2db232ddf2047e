/*
 * Contract for the paged track-bill list. The presenter loads a list from a parameter object and
 * then further pages, and the view gets loading, failure, page and empty-result callbacks.
 */
package com.talbera.weipeilogistics.trackBill;

import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.GetTrackBillListParam;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;

import java.util.List;

public interface ITrackBillContract {
    interface ITrackBillView extends IBaseView {
        void onLoadingBillList();
        void onLoadingEnd();
        void onLoadFailed(String message);
        void onLoadBillListSuccess(List<TrackBillData> billList, boolean isLastPage);
        void onLoadEmptyBillList(boolean isFirstPage);
    }

    interface ITrackBillPresenter extends IBasePresenter {
        void requestGetTrackBillList(GetTrackBillListParam param);
        void loadNextPage();
    }
}
