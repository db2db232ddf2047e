/*
 * Contract between the scan screen and its presenter: the presenter asks for bill details,
 * appointment sheets and operation checks, and answers through the view's callbacks for loading,
 * success, failure and accept or reject.
 */
package com.talbera.weipeilogistics.camera;

import com.talbera.logisticscore.domain.AppointmentSheets;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;

public interface ICaptureContract {
    interface ICaptureView extends IBaseView {

        /**
         * Called when a detail lookup or operation check begins.
         */
        void onLoadingSheetData();

        /**
         * Receives the first sheet of a successful appointment lookup.
         */
        void onLoadAppointmentSheetSuccess(AppointmentSheets appointmentSheets);

        /**
         * Receives the bill data with the response meta already attached.
         */
        void onLoadSheetDataSuccess(TrackBillData data);


        /**
         * 请求失败
         */
        void onLoadFailed(String message);

        /**
         * 执行运单操作成功
         */
        void onOperationAccept(TrackBillData sheetData, String message);

        /**
         * 执行运单操作被拒绝
         */
        void onOperationReject(TrackBillData sheetData, String message);
    }

    interface ICapturePresenter extends IBasePresenter {
        /**
         * 请求运单详情
         */
        void requestGetDeliverySheetDetail(String sheetNo);

        /**
         * 请求预约单数据
         */
        void requestGetAppointmentSheet(String sheetNo);

        /**
         * 查询能否进行此项操作
         */
        void requestCheckSheetOperation(ScanPageType scanPageType, TrackBillData sheetData);
    }
}
