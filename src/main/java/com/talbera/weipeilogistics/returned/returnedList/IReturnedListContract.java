/*
 * Defines the two halves of the returned-payment list screen. The view renders pages of waybills,
 * statistics, pause results and operator lists. The presenter loads pages, computes statistics,
 * pauses sheets and creates returned sheets. The presenter drives the view by calling these
 * callbacks after each request.
 */
package com.talbera.weipeilogistics.returned.returnedList;

import com.talbera.logisticscore.domain.Operator;
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.domain.ReturnedSheetStatistics;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.ChargeStatistics;
import com.talbera.logisticscore.param.CanReturnedListParam;
import com.talbera.logisticscore.param.ReturnedSheetParam;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public interface IReturnedListContract {
    interface IReturnedListView extends IBaseView, IMessageView, IRequestListView {

        void showWaybillList(List<TrackBillData> dataList, boolean isLastPage, boolean isFirstPage, String newestDate);

        void gotoReturnedDetail(ReturnedSheet sheet);

        void onLoadStaticsSuccess(ReturnedSheetStatistics statisticsInfo);

        void onDisplayToReturnStasticsInfo(ChargeStatistics toReturnStastics);

        void onPauseSuccess();

        void onPauseFail(String message);

        void onLoadOperatorsSuccess(List<Operator> operators);
    }

    interface IReturnedListPresenter extends IBasePresenter, IRequestListPresenter {
        /**
         * Starts the list over from the first page; ReturnedListActivity passes null for the
         * filter.
         */
        void refreshBillList(CanReturnedListParam param);

        void requestPauseSheets(List<TrackBillData> sheetList, String pauseReason, SheetAttributes sheetAttributes);

        void requestSheetStastics(List<TrackBillData> checkedDatas);

        void requestGetPauseReasonAttributes();

        /**
         * Two overloads create a returned sheet: one from selected waybill rows, the other from a
         * prepared parameter such as a list of sheet numbers.
         */
        void requestCreateReturnedSheet(List<TrackBillData> checkedDatas);

        void requestCreateReturnedSheet(ReturnedSheetParam param);
    }
}
