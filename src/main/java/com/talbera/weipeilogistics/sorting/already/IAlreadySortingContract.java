/*
 * Defines the contract between the already-sorted list screen and its presenter. The presenter
 * handles refresh, batch sign, batch cancel-claim, single-bill delete and sign-all requests. The
 * view receives pages of bills, operators, statistic counts and a success or failure callback for
 * each batch action.
 */
package com.talbera.weipeilogistics.sorting.already;

import com.talbera.logisticscore.domain.Operator;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.ClaimedParam;
import com.talbera.logisticscore.response.ClaimedResponse;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public interface IAlreadySortingContract
{
    interface IAlreadySortingView extends IBaseView, IMessageView, IRequestListView
    {
        /**
         * Both flags come with each delivered list so the view knows where this page sits in the
         * paged result.
         */
        void showWaybillList(List<TrackBillData> dataList, boolean isLastPage, boolean isFirstPage);

        void onLoadOperatorList(List<Operator> operators);

        void showStatisticCount(ClaimedResponse.MetaBean meta);

        /**
         * Batch sign and batch cancel-claim each report back through their own success and failure
         * callbacks, and failures carry a message.
         */
        void onBatchSignSuccess();

        void onBatchSignFail(String msg);

        void onBatchCancelClaimSuccess();

        void onBatchCancelClaimFail(String msg);
    }

    interface IAlreadySortingPresenter extends IBasePresenter, IRequestListPresenter
    {
        /**
         * Refresh takes the whole ClaimedParam query rather than separate filter values.
         */
        void refreshAlreadySorting(ClaimedParam param);

        /**
         * Batch requests take the selected bills as a list, while the single-sheet action takes
         * one bill and sign-all takes the search keyword.
         */
        void requestBatchCancelClaimSheet(List<TrackBillData> billDataList);

        void requestBatchSignSheet(List<TrackBillData> billDataList);

        void requestDeleteWaybillList(TrackBillData billData);

        void requestSignAllSheet(String keyword);
    }
}
