/*
 * Pairs the view and presenter roles for the list of claimable waybills that are not yet sorted.
 * The presenter loads pages of sheets filtered by a request param and submits claims. The view
 * receives counts, statistics, page results and claim success.
 */
package com.talbera.weipeilogistics.sorting.not;

import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.RequestClaimableSheetListParam;
import com.talbera.logisticscore.response.RequestClaimableSheetListResponse;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public interface INotSortingContract {
    interface INotSortingView extends IBaseView, IMessageView, IRequestListView {

        void showDeliverCount(int deliverCount);

        void showStatisticInfo(RequestClaimableSheetListResponse.ClaimableSheetListMetaData stasticsInfo);

        void showWaybillList(List<TrackBillData> infos, boolean isLastPage, boolean isFirstPage);

        void showClaimedWaybillSuccess();
    }

    interface INotSortingPresenter extends IBasePresenter, IRequestListPresenter {
        void refreshNotSorting(RequestClaimableSheetListParam param);

        void requestSheetBatchManager(List<TrackBillData> trackbills);

        /**
         * Claims every sheet matching the given loaded flag and keyword at once, rather than a
         * chosen list.
         */
        void requestClaimAll(boolean isLoaded, String keyword);
    }
}
