/*
 * Pairs the view and presenter roles for searching reservation lists. The presenter takes an
 * AppointmentSheetsParam through refreshSearchAppointmentList and passes pages of
 * AppointmentSheets back through showAppointmentSheet. Both roles also extend the shared base and
 * list-request interfaces, and the view extends the message interface as well.
 */
package com.talbera.weipeilogistics.takingExpress.search;

import com.talbera.logisticscore.domain.AppointmentSheets;
import com.talbera.logisticscore.param.AppointmentSheetsParam;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public interface ISearchReservationListContract {

    interface ISearchReservationListView extends IBaseView,IMessageView, IRequestListView {
        /**
         * isLastPage tells the view that no further page of sheets can be requested.
         */
        void showAppointmentSheet(List<AppointmentSheets> appointmentSheetsList, boolean isLastPage);
    }

    interface ISearchReservationListPresenter extends IBasePresenter, IRequestListPresenter {
        /**
         * Starts the search again from the given parameters, and its results reach the view
         * through showAppointmentSheet.
         */
        void refreshSearchAppointmentList(AppointmentSheetsParam requestParam);
    }
}
