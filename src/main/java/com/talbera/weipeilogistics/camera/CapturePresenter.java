/*
 * Turns a scanned keyword or bill into server requests for the scan screen and reports each
 * outcome to the view. Each request goes through the shared service adapter with the cached token
 * and a listener object that maps success, failure, exception and authorization failure to view
 * callbacks. For detail and appointment lookups, an authorization failure refreshes the token and
 * then repeats the same request with the saved keyword. The operation check decides accept or
 * reject from the response meta, with a special case on the settlement page.
 */
package com.talbera.weipeilogistics.camera;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.AppointmentSheets;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.AppointmentSheetsParam;
import com.talbera.logisticscore.param.CheckSheetOperationParam;
import com.talbera.logisticscore.response.AppointmentSheetsResponse;
import com.talbera.logisticscore.response.CheckSheetOperationResponse;
import com.talbera.logisticscore.response.GetTrackBillDetailResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.List;

/**
 * 扫码界面
 */
public class CapturePresenter extends BasePresenter<ICaptureContract.ICaptureView>
        implements ICaptureContract.ICapturePresenter {

    public CapturePresenter(ICaptureContract.ICaptureView baseView) {
        super(baseView);
    }

    @Override
    public void requestGetDeliverySheetDetail(String keyword) {
        // The view is told loading has begun before the request is sent.
        mView.onLoadingSheetData();
        logisticsClientServiceAdapter.requestDeliverySheetDetail(LogisticCache.getToken(), keyword,
                true, true, true, new GetDeliverySheetListener(keyword));
    }

    @Override
    public void requestGetAppointmentSheet(String keyword) {
        // Unlike the other two requests, this one sends no loading callback to the view.
        Logger.e("requestGetAppointmentSheet() -- start");
        AppointmentSheetsParam param = new AppointmentSheetsParam();
        param.keyword = keyword;
        logisticsClientServiceAdapter.appointmentSheet(LogisticCache.getToken(), param,
                new GetAppointmentSheetListener(keyword));
    }

    @Override
    public void requestCheckSheetOperation(ScanPageType scanPageType, TrackBillData sheet) {
        mView.onLoadingSheetData();
        CheckSheetOperationParam params = new CheckSheetOperationParam();
        // A null page type leaves action unset in the parameters.
        if (scanPageType != null) {
            params.action = scanPageType.getCode();
        }
        // sheet must not be null, since its number identifies the bill; the listener keeps it so
        // the same object is handed back to the view.
        logisticsClientServiceAdapter.requestCheckSheetOperation(LogisticCache.getToken(),
                sheet.getSheetNo(), params, new CheckOperationListener(sheet, scanPageType));
    }

    /**
     * Handles the detail reply for one keyword, kept so the request can be replayed after a token
     * refresh.
     */
    private class GetDeliverySheetListener implements ControllerListener<GetTrackBillDetailResponse> {
        private String sheetNo;

        public GetDeliverySheetListener(String sheetNo) {
            this.sheetNo = sheetNo;
        }

        @Override
        public void succeed(GetTrackBillDetailResponse response) {
            if (response != null) {
                Logger.e("test,response != null~");
                Logger.e("succeed() -- response is " + response);
                TrackBillData detailData = response.getData();
                if (detailData != null) {
                    // The response meta is copied onto the bill data so the view gets both in one
                    // object.
                    detailData.setStatisticsMeta(response.getMeta());
                    Logger.e("detailData is " + detailData);
                    mView.onLoadSheetDataSuccess(detailData);
                } else {
                    mView.onLoadFailed("请求运单详情失败");
                }
            } else {
                Logger.e("test,success -> response == null");
                mView.onLoadFailed("请求运单详情失败");
            }
        }

        @Override
        public void fail(String errorMessage) {
            Logger.e("test,fail,message:" + errorMessage);
            mView.onLoadFailed(errorMessage);
        }

        @Override
        public void occurException(Throwable throwable) {
            Logger.e("test,occurException");
            mView.onLoadFailed("请求运单详情失败");
        }

        @Override
        public void authorizationFail(String message) {
            // Once the token refresh succeeds, the same detail request is sent again with the
            // saved keyword.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestGetDeliverySheetDetail(sheetNo);
                }
            });
        }
    }


    /**
     * Turns an operation-check reply into accept or reject for the bill it was asked about.
     */
    private class CheckOperationListener implements ControllerListener<CheckSheetOperationResponse> {
        private TrackBillData billData;
        private ScanPageType mScanPageType;

        public CheckOperationListener(TrackBillData sheet, ScanPageType scanPageType) {
            this.billData = sheet;
            this.mScanPageType = scanPageType;
        }

        @Override
        public void succeed(CheckSheetOperationResponse response) {
            Logger.e("succeed() -- response is " + response);
            CheckSheetOperationResponse.CheckSheetOperationMeta meta = response.getMeta();
            if (meta != null) {
                // A passing check clears the advance-settlement mark and accepts with no message.
                // A failing check is rejected with the server message, except on the SETTLE page
                // for a bill already marked for advance settlement, which is accepted with that
                // message; for example SETTLE, check failed, mark true gives
                // onOperationAccept(bill, message).
                if (meta.isCheckPass()) {
                    billData.setAdvanceSettlement(false);
                    mView.onOperationAccept(billData, null);
                } else {

                    if (mScanPageType == ScanPageType.SETTLE) {
                        if (billData.isAdvanceSettlement()) {
                            mView.onOperationAccept(billData, meta.getMessage());
                        } else {
                            mView.onOperationReject(billData, meta.getMessage());
                        }
                    } else {
                        mView.onOperationReject(billData, meta.getMessage());
                    }

                }
            }
        }

        @Override
        public void fail(String errorMessage) {
            mView.onLoadFailed(errorMessage);
        }

        @Override
        public void occurException(Throwable throwable) {
            mView.onLoadFailed("网络请求失败");
        }

        @Override
        public void authorizationFail(String message) {

        }
    }

    /**
     * Reports only the first appointment sheet returned; an empty or missing list counts as a
     * failure.
     */
    private class GetAppointmentSheetListener implements ControllerListener<AppointmentSheetsResponse> {
        private String sheetNo;

        private GetAppointmentSheetListener(String sheetNo) {
            this.sheetNo = sheetNo;
        }

        @Override
        public void succeed(AppointmentSheetsResponse response) {
            if (response != null) {
                List<AppointmentSheets> appointmentSheets = response.getData();
                if (appointmentSheets != null && appointmentSheets.size() != 0) {
                    mView.onLoadAppointmentSheetSuccess(appointmentSheets.get(0));
                } else {
                    mView.onLoadFailed("请求预约单失败");
                }
            }
        }

        @Override
        public void fail(String errorMessage) {
            // Server text is replaced with a fixed message here, unlike in the detail listener.
            mView.onLoadFailed("请求预约单失败");
        }

        @Override
        public void occurException(Throwable throwable) {
            mView.onLoadFailed("请求预约单失败");
        }

        @Override
        public void authorizationFail(String message) {
            // Once the token refresh succeeds, the appointment lookup is repeated with the saved
            // keyword.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestGetAppointmentSheet(sheetNo);
                }
            });
        }
    }
}
