/*
 * Declares the contract between a view and a presenter for a screen of paused returned waybills.
 * The presenter loads pages of sheets using a PausedSheetListParam, restores a chosen batch and
 * supplies the pause categories. The view receives the list pages, statistics, operator list,
 * delivered count and restore outcome.
 */
package com.talbera.weipeilogistics.returned.returnedPaused;

import com.talbera.logisticscore.domain.Operator;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.PausedSheetListParam;
import com.talbera.logisticscore.response.PausedSheetListResponse;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.ArrayList;
import java.util.List;

public interface IReturnedPausedContract {
    interface  IReturnedPausedView extends IBaseView, IMessageView, IRequestListView {
        /**
         * Receives one page of waybills. isLastPage tells the view whether another page can be
         * requested.
         */
        void showWaybillList(List<TrackBillData> list, boolean isLastPage, boolean isFirstPage
                , String date);
        /**
         * Declared callback for a successful batch restore, the view-side counterpart of
         * requestRetorePausedSheets.
         */
        void onBatchRestoreSuccess();
        void onLoadOperatorList(List<Operator> operatorList);
        void showDeliverCount(int hasDeliveredCount);
        void showStasticsInfo(PausedSheetListResponse.PausedSheetListStasticInfo stasticsInfo);
    }

    interface IReturnedPausedPresenter extends IBasePresenter, IRequestListPresenter{
        void refreshPausedSheetList(PausedSheetListParam loadDepositParam);
        /**
         * Takes the sheets to restore as a list, so one call covers a whole batch.
         */
        void requestRetorePausedSheets(List<TrackBillData> restoreSheets);
        ArrayList<SheetAttributes> getPauseCategoryList();
    }
}
