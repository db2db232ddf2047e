/*
 * Presenter for one delivery sheet's detail screen. Each action method reads the cached token and,
 * if present, sends one request through the inherited service adapter. The request names either
 * the sheet number given at construction or the sheet passed in, and a private listener turns the
 * outcome into view calls. Most state-changing actions use a listener that shows a message on
 * success and then calls requestGetDeliverySheetDetail again, so the view is refreshed from the
 * server. The plain detail load hands the parsed sheet straight to the view. On an authorization
 * failure most listeners refresh the token and then reload or retry, and three entry methods
 * refresh up front when no token is cached.
 */
package com.talbera.weipeilogistics.trackBill;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.DeliverDetailMetaData;
import com.talbera.logisticscore.domain.PauseDisplayMode;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.BatchOperationParam;
import com.talbera.logisticscore.param.DeliverSheetAttributesParam;
import com.talbera.logisticscore.param.DeliverySheetsManagerParam;
import com.talbera.logisticscore.param.RequestPauseSheetParam;
import com.talbera.logisticscore.param.ReturnedSheetParam;
import com.talbera.logisticscore.param.SheetsBatchManagerParam;
import com.talbera.logisticscore.response.DeliverSheetAttributesResponse;
import com.talbera.logisticscore.response.GetTrackBillDetailResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.logisticscore.response.ReturnedSheetResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.returned.returnedPaused.PauseItemType;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DeliverySheetDetailPresenter extends BasePresenter<IDeliverySheetDetailContract.IDeliverySheetDetailView>
        implements IDeliverySheetDetailContract.IDeliverySheetDetailPresenter {

    /**
     * Set once in the constructor. The detail load and the cancel, pause, resume, claim and sign
     * actions all address this sheet. The loss calls take their own number, and return, settle,
     * pause-category and restore use the number inside the passed data.
     */
    private String mSheetNo;

    public DeliverySheetDetailPresenter(IDeliverySheetDetailContract.IDeliverySheetDetailView view, String sheetNo) {
        super(view);
        mSheetNo = sheetNo;
    }

    @Override
    public void requestGetDeliverySheetDetail() {
        // The loading state is shown first. Without a cached token no request is sent and no
        // refresh is tried; onLoadingEnd just closes that state again.
        mView.onLoadingSheetData();

        if(StringUtils.isNotEmpty(LogisticCache.getToken())) {
            // The listener gets no toast, isSorting false and isReLoad false, so its succeed
            // branch renders the returned sheet instead of requesting again. The three true
            // arguments go to the adapter unchanged.
            logisticsClientServiceAdapter.requestDeliverySheetDetail(LogisticCache.getToken(), mSheetNo, true, true, true, new GetDeliverySheetListener(null, false, false));
        } else {
            mView.onLoadingEnd();
        }
    }

    @Override
    public void requestBillCancel() {
        DeliverySheetsManagerParam param = new DeliverySheetsManagerParam();
        param.status = "cancel";

        if(StringUtils.isNotEmpty(LogisticCache.getToken())) {
            // isReLoad true means the listener ignores this response body and reloads the detail
            // on success. With no cached token nothing is sent and nothing is reported.
            logisticsClientServiceAdapter.requestCancelSheet(LogisticCache.getToken(), mSheetNo, new GetDeliverySheetListener(null, false, true));
        }
    }

    @Override
    public void requestBillPause(String reason, SheetAttributes pauseAttribute, PauseItemType pauseItemType) {
        RequestPauseSheetParam param = new RequestPauseSheetParam();
        param.pauseReason = reason;

        // Category and type are optional; a null attribute or null type leaves that field at its
        // default in the request.
        if (pauseAttribute != null) {
            param.pauseCategory = pauseAttribute.getId();
        }

        if (pauseItemType != null ) {
            param.pauseType = pauseItemType.getCode();
        }

        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            // The pause parameters travel in param, and success reloads the detail through the
            // listener.
            logisticsClientServiceAdapter.requestPauseTransaction(LogisticCache.getToken(), mSheetNo, param, new GetDeliverySheetListener(null, false, true));
        }
    }

    @Override
    public void requestResumedTrading() {
        DeliverySheetsManagerParam param = new DeliverySheetsManagerParam();
        param.status = "unpause";

        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            // Resuming uses the same reload-on-success listener as cancel and pause.
            logisticsClientServiceAdapter.requestRestoreTrasaction(LogisticCache.getToken(), mSheetNo, new GetDeliverySheetListener(null, false, true));
        }
    }

    @Override
    public void requestNewReturnBill() {

    }

    @Override
    public void requestBillSorting() {
        DeliverySheetsManagerParam param = new DeliverySheetsManagerParam();
        param.status = "claim";

        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            // The listener shows this toast before reloading. isSorting true routes a server
            // failure to onSortingFailed instead of onFailed.
            logisticsClientServiceAdapter.requestClaimSheet(LogisticCache.getToken(), mSheetNo, new GetDeliverySheetListener("认领成功", true, true));
        }
    }

    @Override
    public void requestBillReturn(TrackBillData data) {
        // A null sheet is ignored without a message. Otherwise its number is wrapped in a
        // one-element list, the form the return request takes.
        if(data != null) {
            ReturnedSheetParam param = new ReturnedSheetParam();
            List<String> nos = new ArrayList<>();
            nos.add(data.getSheetNo());
            param.sheetNos = nos;

            if(StringUtils.isNotEmpty(LogisticCache.getToken())) {
                // The listener keeps the sheet so that, after a token refresh, requestBillReturn
                // can be called again with it.
                logisticsClientServiceAdapter.createReturnedSheet(LogisticCache.getToken(), param, new GetReturnedInfoListener(data));
            }
        }
    }

    @Override
    public void requestBillSettle(TrackBillData billData) {
        if(billData != null) {
            List<String> nos = new ArrayList<>();
            nos.add(billData.getSheetNo());

            SheetsBatchManagerParam param = new SheetsBatchManagerParam();
            param.type = "clear";
            param.nos = nos;

            if(StringUtils.isNotEmpty(LogisticCache.getToken())) {
                // Only the sheet number goes to the adapter. The listener keeps billData so a
                // token refresh can rerun requestBillSettle with the same sheet.
                logisticsClientServiceAdapter.requestSettleSheet(LogisticCache.getToken(), billData.getSheetNo(), new GetBatchSettleListener(billData));
            }
        } else {
            // Unlike the return request, a null sheet is reported to the user here.
            mView.showToastMessage("结算失败");
        }
    }

    @Override
    public void requestBillUpdate() {

    }

    @Override
    public void requestBillSign() {
        DeliverySheetsManagerParam param = new DeliverySheetsManagerParam();
        param.status = "sign";

        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            // On success the sign toast is shown and the detail reloaded; a failure goes to
            // onFailed because isSorting is false.
            logisticsClientServiceAdapter.requestSignSheet(LogisticCache.getToken(), mSheetNo, new GetDeliverySheetListener("签收成功", false, true));
        }
    }

    @Override
    public void requestSheetLose(String sheetNo) {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            // The number comes from the caller, not mSheetNo. true selects the loss-report success
            // message in the listener.
            logisticsClientServiceAdapter.requestDeliverSheetLoused(LogisticCache.getToken(), sheetNo, new GetSheetLoseListener(true));
        }
    }

    @Override
    public void requestSheetLoseCancel(String sheetNo) {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            // false selects the cancel-loss success message; the follow-up reload is the same.
            logisticsClientServiceAdapter.requestDeliverSheetLossCancel(LogisticCache.getToken(), sheetNo, new GetSheetLoseListener(false));
        }
    }

    @Override
    public void requestGetPauseReasons() {
        DeliverSheetAttributesParam param = new DeliverSheetAttributesParam();
        param.type = "pause_category";
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            // The result is not sent to the view; the listener stores the categories in
            // LogisticCache.
            logisticsClientServiceAdapter.requestSheetAttributes(LogisticCache.getToken(), param, new RequestPauseReasonsListener());
        } else {
            // With no cached token the token is refreshed first, and this method is then called
            // again from the success callback.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestGetPauseReasons();
                }
            });
        }
    }

    @Override
    public void requestUpdatePauseCategory(TrackBillData sheetData, SheetAttributes pauseCatery) {
        // A null sheet is refused before any token work, with a fixed failure message.
        if (sheetData == null) {
            mView.onFailed("修改暂停类别失败");
        } else {
            BatchOperationParam param = new BatchOperationParam();

            ArrayList<String> noList = new ArrayList<String>();
            noList.add(sheetData.getSheetNo());

            param.noList = noList;
            if (pauseCatery == null) {
                // A missing category is sent as 0.
                param.pauseCategory = 0;
            } else {
                param.pauseCategory = pauseCatery.getId();
            }

            if (StringUtils.isEmpty(LogisticCache.getToken())) {
                // The anonymous listener captures sheetData and pauseCatery, so the retry after a
                // refresh rebuilds exactly the same request.
                requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                    @Override
                    public void refreshTokenSucceed(LoginResponse response) {
                        requestUpdatePauseCategory(sheetData, pauseCatery);
                    }
                });
            } else {
                // The loading state is opened only when a request is really sent; the listener
                // closes it in succeed, fail and occurException.
                mView.onLoadingSheetData();
                logisticsClientServiceAdapter.requestUpdatePauseCategory(LogisticCache.getToken(), param, new RequestUpdatePauseCategoryListener(sheetData, pauseCatery));
            }
        }
    }

    @Override
    public void requestRestoreCancelSheet(TrackBillData sheetData) {
        if (sheetData == null) {
            mView.onFailed("恢复取消运单失败");
        } else {
            if (StringUtils.isEmpty(LogisticCache.getToken())) {
                // Same refresh-then-retry pattern as the pause-category update, capturing
                // sheetData for the repeated call.
                requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                    @Override
                    public void refreshTokenSucceed(LoginResponse response) {
                        requestRestoreCancelSheet(sheetData);
                    }
                });
            } else {
                mView.onLoadingSheetData();
                logisticsClientServiceAdapter.requestRestoreCancelSheet(LogisticCache.getToken(), sheetData.getSheetNo(), new RequestRestoreCancelSheetListener(sheetData));
            }
        }
    }

    /**
     * Shared result handler for the detail load and the cancel, pause, resume, claim and sign
     * actions. Its flags decide whether success renders the response or triggers a reload, and
     * which view method receives a server failure.
     */
    private class GetDeliverySheetListener implements ControllerListener<GetTrackBillDetailResponse> {

        private String toastMessage;
        /**
         * isSorting sends fail to onSortingFailed; isReLoad makes succeed skip the response and
         * request the detail again.
         */
        private boolean isSorting;
        private boolean isReLoad;

        /**
         * @param toastMessage 如果为空,则不显示对应的自定义吐司
         */
        public GetDeliverySheetListener(String toastMessage, boolean isSorting, boolean isReLoad) {
            this.toastMessage = toastMessage;
            this.isSorting = isSorting;
            this.isReLoad = isReLoad;
        }

        @Override
        public void succeed(GetTrackBillDetailResponse response) {
            // succeed, fail and occurException each dismiss the loading dialog before anything
            // else.
            mView.dismissLoadingDialog();
            if (isReLoad) {
                // the action's own message (认领成功, 签收成功): the reload below is built without it
                if (StringUtils.isNotEmpty(toastMessage)) {
                    mView.showToastMessage(toastMessage);
                }
                //如果是数据操作后获得数据,则需要重新请求一次数据
                requestGetDeliverySheetDetail();
            } else {
                // A null response or null data leaves the view without onLoadSuccess; meta is
                // optional and only adds to the data when present.
                if (response != null) {
                    TrackBillData detailData = response.getData();
                    DeliverDetailMetaData meta = response.getMeta();
                    if (detailData != null) {
                        if (meta != null) {
                            // Meta is attached before onLoadSuccess, so the view receives the
                            // statistics and the pause display mode in the same object.
                            detailData.setStatisticsMeta(meta);
                            detailData.setPauseDisplayMode(PauseDisplayMode.getByCode(meta.getCanPauseType()));
                        }
                        mView.onLoadSuccess(detailData);
                        if(StringUtils.isNotEmpty(toastMessage)) {
                            mView.showToastMessage(toastMessage);
                        }
                    }
                }
            }
        }

        @Override
        public void fail(String message) {
            mView.dismissLoadingDialog();
            if (isSorting) {
                mView.onSortingFailed(message);
            } else {
                mView.onFailed(message);
            }
        }

        @Override
        public void occurException(Throwable exception) {
            mView.dismissLoadingDialog();
            // Exceptions always get a fixed message through onFailed, even for the claim action.
            mView.onFailed("请求失败");
        }

        @Override
        public void authorizationFail(String message) {
            // A successful refresh is followed by a fresh detail load, whichever request this
            // listener served; the action itself is not repeated.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestGetDeliverySheetDetail();
                }
            });
        }
    }

    /**
     * Result of settling one sheet. Success shows a message and reloads the detail, while server
     * errors and exceptions only show a toast.
     */
    private class GetBatchSettleListener implements ControllerListener<LogisticResponse> {

        private TrackBillData billData;

        public GetBatchSettleListener(TrackBillData billData) {
            this.billData = billData;
        }

        @Override
        public void succeed(LogisticResponse response) {
            mView.showToastMessage("结算成功");
            //请求运单详情
            requestGetDeliverySheetDetail();
        }

        @Override
        public void fail(String message) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    // Rerunning the whole settle method rebuilds the request and repeats the token
                    // check.
                    requestBillSettle(billData);
                }
            });
        }
    }

    /**
     * Result of creating a return sheet. On success the view is sent to the new returned sheet's
     * detail; a server failure shows its message as a toast.
     */
    private class GetReturnedInfoListener implements ControllerListener<ReturnedSheetResponse> {

        private TrackBillData billData;

        public GetReturnedInfoListener(TrackBillData billData) {
            this.billData = billData;
        }

        @Override
        public void succeed(ReturnedSheetResponse response) {
            if(response != null) {
                mView.gotoReturnedDetail(response.getData());
            }
        }

        @Override
        public void fail(String message) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage(null);
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestBillReturn(billData);
                }
            });
        }
    }

    /**
     * Shared by loss report and loss cancel. The flag only picks the success message, and both
     * cases reload the detail afterwards.
     */
    private class GetSheetLoseListener implements ControllerListener<LogisticResponse> {

        private boolean isLose;

        public GetSheetLoseListener(boolean isLose) {
            this.isLose = isLose;
        }

        @Override
        public void succeed(LogisticResponse response) {
            if (isLose) {
                mView.showToastMessage("挂失成功");
            } else {
                mView.showToastMessage("取消挂失成功");
            }
            requestGetDeliverySheetDetail();
        }

        @Override
        public void fail(String message) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage("网络错误");
        }

        @Override
        public void authorizationFail(String message) {
            // After a refresh the detail is reloaded; the loss request is not repeated.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestGetDeliverySheetDetail();
                }
            });
        }
    }

    /**
     * Copies the returned pause categories into a new ArrayList and stores it in LogisticCache. No
     * view callback is made, and fail, occurException and authorizationFail do nothing.
     */
    private class RequestPauseReasonsListener implements ControllerListener<DeliverSheetAttributesResponse> {

        @Override
        public void succeed(DeliverSheetAttributesResponse response) {
            List<SheetAttributes> pauseReasons = response.getData();
            if (pauseReasons != null) {
                ArrayList<SheetAttributes> resultList = new ArrayList<SheetAttributes>();
                resultList.addAll(pauseReasons);
                LogisticCache.setPauseReasonAttributes(resultList);
            }
        }

        @Override
        public void fail(String message) {

        }

        @Override
        public void occurException(Throwable exception) {

        }

        @Override
        public void authorizationFail(String message) {

        }
    }

    /**
     * Closes the loading state opened by requestUpdatePauseCategory and reports success through
     * onUpdatePauseCategorySuccess, or failure through onFailed.
     */
    private class RequestUpdatePauseCategoryListener implements ControllerListener<LogisticResponse> {

        private TrackBillData sheetData;
        private SheetAttributes pauseReason;

        private RequestUpdatePauseCategoryListener(TrackBillData sheetData, SheetAttributes pauseReason) {
            this.sheetData = sheetData;
            this.pauseReason = pauseReason;
        }

        @Override
        public void succeed(LogisticResponse response) {
            mView.onLoadingEnd();
            mView.onUpdatePauseCategorySuccess();
        }

        @Override
        public void fail(String message) {
            mView.onLoadingEnd();
            mView.onFailed(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.onLoadingEnd();
            mView.onFailed(null);
        }

        @Override
        public void authorizationFail(String message) {
        }
    }

    /**
     * Closes the loading state opened by requestRestoreCancelSheet and reports the outcome. An
     * authorization failure refreshes the token and repeats the restore with the kept sheet.
     */
    private class RequestRestoreCancelSheetListener implements ControllerListener<LogisticResponse> {

        private TrackBillData sheetData;

        private RequestRestoreCancelSheetListener(TrackBillData sheetData) {
            this.sheetData = sheetData;
        }

        @Override
        public void succeed(LogisticResponse response) {
            mView.onLoadingEnd();
            mView.onRestoreCancelSheetSuccess();
        }

        @Override
        public void fail(String message) {
            mView.onLoadingEnd();
            mView.onFailed(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.onLoadingEnd();
            mView.onFailed(null);
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestRestoreCancelSheet(sheetData);
                }
            });
        }
    }
}
