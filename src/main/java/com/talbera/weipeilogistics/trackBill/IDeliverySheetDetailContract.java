/*
 * Contract between the delivery sheet detail screen and its presenter. The presenter issues
 * sheet-level requests, and the view receives loading, success and failure callbacks.
 */
package com.talbera.weipeilogistics.trackBill;

import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.returned.returnedPaused.PauseItemType;

public interface IDeliverySheetDetailContract {
    interface IDeliverySheetDetailView extends IBaseView, IMessageView {
        /**
         * onLoadingSheetData opens and onLoadingEnd closes the loading state; the presenter pairs
         * them for detail loads, pause-category updates and cancellation restores.
         */
        void onLoadingSheetData();
        void onLoadingEnd();
        void onFailed(String message);
        void onLoadSuccess(TrackBillData detailData);
        /**
         * Separate failure channel, used only when the claim action fails on the server.
         */
        void onSortingFailed(String message);
        void onUpdatePauseCategorySuccess();
        /**
         * Receives the return sheet created for the current sheet, so the screen can move to its
         * detail.
         */
        void gotoReturnedDetail(ReturnedSheet returnedSheet);

        /**
         * 恢复取消运单
         */
        void onRestoreCancelSheetSuccess();
    }

    interface IDeliverySheetDetailPresenter extends IBasePresenter {
        void requestGetDeliverySheetDetail();
        void requestBillCancel();
        void requestBillPause(String reason, SheetAttributes sheetAttributes, PauseItemType pauseItemType);
        void requestResumedTrading();
        void requestNewReturnBill();
        void requestBillSorting();
        void requestBillReturn(TrackBillData billData);
        void requestBillUpdate();
        void requestBillSign();
        void requestSheetLose(String sheetNo);
        void requestSheetLoseCancel(String sheetNo);
        void requestGetPauseReasons();
        /**
         * A null category is sent as 0 by the presenter.
         */
        void requestUpdatePauseCategory(TrackBillData sheetData, SheetAttributes pauseCatery);
        void requestBillSettle(TrackBillData billData);

        /**
         * 恢复取消运单
         */
        void requestRestoreCancelSheet(TrackBillData sheetData);
    }
}
