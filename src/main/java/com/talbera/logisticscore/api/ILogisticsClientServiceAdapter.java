/*
 * Declares the client-side contract for a logistics backend: every method returns void and passes
 * its outcome to a ControllerListener typed with a class from the response package. Every call
 * except login, requestVerifyCode and requestFindPassword takes a token String as its first
 * argument. Request data comes in one of three forms: a param object from the param package, plain
 * Strings such as the sheet number no, or ints such as truckId and stationId. Many calls share a
 * response type, chiefly GetTrackBillDetailResponse and LogisticResponse, so one listener
 * implementation can serve several calls.
 */
package com.talbera.logisticscore.api;

import com.talbera.logisticscore.param.AppointmentSheetsParam;
import com.talbera.logisticscore.param.BatchClaimParam;
import com.talbera.logisticscore.param.BatchOperationParam;
import com.talbera.logisticscore.param.CanReturnedListParam;
import com.talbera.logisticscore.param.CheckSheetOperationParam;
import com.talbera.logisticscore.param.ClaimedParam;
import com.talbera.logisticscore.param.CommonMerchantParam;
import com.talbera.logisticscore.param.DeliverSheetAttributesParam;
import com.talbera.logisticscore.param.DeliverySheetParam;
import com.talbera.logisticscore.param.DeliverySheetsManagerParam;
import com.talbera.logisticscore.param.FindPasswordParam;
import com.talbera.logisticscore.param.GetTrackBillListParam;
import com.talbera.logisticscore.param.LoginParam;
import com.talbera.logisticscore.param.PausedSheetListParam;
import com.talbera.logisticscore.param.QztTransactionsParam;
import com.talbera.logisticscore.param.RegionInfoParam;
import com.talbera.logisticscore.param.ReorderCancelParam;
import com.talbera.logisticscore.param.ReorderParam;
import com.talbera.logisticscore.param.RequestClaimableSheetListParam;
import com.talbera.logisticscore.param.RequestFerryDetailSheetsParam;
import com.talbera.logisticscore.param.RequestPauseSheetParam;
import com.talbera.logisticscore.param.RequestSettleCounterParam;
import com.talbera.logisticscore.param.ReturnedRecordParam;
import com.talbera.logisticscore.param.ReturnedSheetParam;
import com.talbera.logisticscore.param.SettleListParam;
import com.talbera.logisticscore.param.SheetsBatchManagerParam;
import com.talbera.logisticscore.param.TruckLoadingParam;
import com.talbera.logisticscore.param.TruckRecordParam;
import com.talbera.logisticscore.param.UnLoadedParam;
import com.talbera.logisticscore.param.UpdateFeeAfterSignParam;
import com.talbera.logisticscore.param.UpdateMerchantParam;
import com.talbera.logisticscore.param.UpdateReturnSheetCommentParam;
import com.talbera.logisticscore.param.UpdateReturnedSheetParam;
import com.talbera.logisticscore.param.UpdateTransactionsParam;
import com.talbera.logisticscore.param.UpdateTruckLoadingParam;
import com.talbera.logisticscore.param.UserInfoParam;
import com.talbera.logisticscore.param.VerifyCodeParam;
import com.talbera.logisticscore.param.WXPayParam;
import com.talbera.logisticscore.response.AppointmentSheetsResponse;
import com.talbera.logisticscore.response.CanReturnedListResponse;
import com.talbera.logisticscore.response.CanReturnedUserListResponse;
import com.talbera.logisticscore.response.CheckSheetOperationResponse;
import com.talbera.logisticscore.response.ClaimedResponse;
import com.talbera.logisticscore.response.CommonMerchantResponse;
import com.talbera.logisticscore.response.CompanyInfoResponse;
import com.talbera.logisticscore.response.CompanyStationsResponse;
import com.talbera.logisticscore.response.CreateDeliverySheetResponse;
import com.talbera.logisticscore.response.DeliverSheetAttributesResponse;
import com.talbera.logisticscore.response.FerrySheetsResponse;
import com.talbera.logisticscore.response.GetTrackBillDetailResponse;
import com.talbera.logisticscore.response.GetTrackBillListResponse;
import com.talbera.logisticscore.response.GetTransactionsResponse;
import com.talbera.logisticscore.response.LoadingStatisticsResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.logisticscore.response.MainOperationResponse;
import com.talbera.logisticscore.response.PausedSheetListResponse;
import com.talbera.logisticscore.response.QztAccountInfoResponse;
import com.talbera.logisticscore.response.QztLinkInfoResponse;
import com.talbera.logisticscore.response.QztTransactionsResponse;
import com.talbera.logisticscore.response.ReorderCancelResponse;
import com.talbera.logisticscore.response.RequestClaimableSheetListResponse;
import com.talbera.logisticscore.response.RequestMerchantResponse;
import com.talbera.logisticscore.response.RequestPermissionsResponse;
import com.talbera.logisticscore.response.RequestReturnableShopListResponse;
import com.talbera.logisticscore.response.ReturnedSheetListResponse;
import com.talbera.logisticscore.response.ReturnedSheetResponse;
import com.talbera.logisticscore.response.ReturnedSheetStatisticsResponse;
import com.talbera.logisticscore.response.SettleCounterResponse;
import com.talbera.logisticscore.response.SettleListResponse;
import com.talbera.logisticscore.response.StationInfoResponse;
import com.talbera.logisticscore.response.TruckLoadingRecordResponse;
import com.talbera.logisticscore.response.TruckLoadingResponse;
import com.talbera.logisticscore.response.UpdateTransactionsResponse;
import com.talbera.logisticscore.response.UserInfoResponse;
import com.talbera.logisticscore.response.VersionResponse;
import com.talbera.logisticscore.response.WXPayResponse;

import java.util.List;

/**
 * Holds only abstract methods, with no constants or default methods, so an implementing class must
 * supply every method declared here.
 */
public interface ILogisticsClientServiceAdapter {
    /**
     * 检查token是否有效与刷新token
     *
     * @param token
     * @param listener
     */
    void refreshToken(String token, ControllerListener<LoginResponse> listener);

    /**
     * 登陆
     *
     * @param loginParam
     * @param listener
     */
    void login(LoginParam loginParam, ControllerListener<LoginResponse> listener);

    /**
     * 请求获取验证码
     *
     * @param param
     * @param listener
     */
    void requestVerifyCode(VerifyCodeParam param, ControllerListener<LogisticResponse> listener);

    /**
     * 找回密码
     *
     * @param param
     * @param listener
     */
    void requestFindPassword(FindPasswordParam param, ControllerListener<LogisticResponse> listener);

    /**
     * 获取版本信息
     *
     * @param token
     * @param version
     * @param listener
     */
    void versionInfo(String token, String version, ControllerListener<VersionResponse> listener);

    /**
     * Token失效后，重新获取token
     *
     * @param token
     * @param listener
     */
    void qztReLogin(String token, ControllerListener<LogisticResponse> listener);

    /**
     * 查看所有对账单
     *
     * @param token
     * @param param
     * @param listener
     */
    void qztTransactions(String token, QztTransactionsParam param, ControllerListener<QztTransactionsResponse> listener);

    /**
     * lang is passed as its own String beside the DeliverySheetParam instead of inside it.
     */
    void createDeliverySheet(String token, String lang, DeliverySheetParam param, ControllerListener<CreateDeliverySheetResponse> listener);

    /**
     * Takes only the sheet number no, while requestPauseTransaction adds a RequestPauseSheetParam;
     * both report through GetTrackBillDetailResponse, so one listener type serves the pair.
     */
    void requestRestoreTrasaction(String token, String no, ControllerListener<GetTrackBillDetailResponse> listener);

    /**
     * The batch forms, requestBatchPauseSheets and requestBatchRestorePausedSheets, take a
     * BatchOperationParam instead of no and answer with the base LogisticResponse, not the sheet
     * detail type.
     */
    void requestPauseTransaction(String token, String no, RequestPauseSheetParam param, ControllerListener<GetTrackBillDetailResponse> listener);

    /**
     * returned, qztLogin and qztRegister all deliver QztLinkInfoResponse, but only returned takes
     * a sheet number no besides the token.
     */
    void returned(String token, String no, ControllerListener<QztLinkInfoResponse> listener);

    /**
     * Needs only the token, and unlike its neighbours it answers with QztAccountInfoResponse
     * rather than QztLinkInfoResponse.
     */
    void qztInfo(String token, ControllerListener<QztAccountInfoResponse> listener);

    /**
     * qztLogin and qztRegister have the same parameters and response type, so swapping one call
     * for the other still compiles; the compiler gives no guard against calling the wrong one.
     */
    void qztLogin(String token, ControllerListener<QztLinkInfoResponse> listener);

    void qztRegister(String token, ControllerListener<QztLinkInfoResponse> listener);

    /**
     * ReturnedSheetParam is also the input of createReturnedSheet, so a change to that class
     * affects both this statistics call and the creation call.
     */
    void returnedSheetStatistics(String token, ReturnedSheetParam param, ControllerListener<ReturnedSheetStatisticsResponse> listener);

    /**
     * Answers with the list type ReturnedSheetListResponse, while returnedDetail,
     * returnedSheetManager and requestUpdateReturnSheetComment answer with the single
     * ReturnedSheetResponse.
     */
    void returnedRecordSheet(String token, ReturnedRecordParam param, ControllerListener<ReturnedSheetListResponse> listener);

    /**
     * page is a bare int rather than a paging param object, and the interface fixes no range for
     * it, so where counting starts is left to the implementation.
     */
    void returnedDetail(String token, String no, int page, ControllerListener<ReturnedSheetResponse> listener);

    /**
     * Keyed by no like requestUpdateReturnSheetComment and sharing its response type, but taking
     * UpdateReturnedSheetParam instead of UpdateReturnSheetCommentParam.
     */
    void returnedSheetManager(String token, String no, UpdateReturnedSheetParam param, ControllerListener<ReturnedSheetResponse> listener);

    void requestUpdateReturnSheetComment(String token, String no, UpdateReturnSheetCommentParam param, ControllerListener<ReturnedSheetResponse> listener);

    /**
     * companyInfo and companyStations need only the token; stationInfo narrows the lookup to one
     * station through an int stationId.
     */
    void companyInfo(String token, ControllerListener<CompanyInfoResponse> listener);

    /**
     * updateStationInfo, updateAvatar and updatePassword all take the same UserInfoParam and
     * answer with UserInfoResponse, so the signature alone does not show which fields of the param
     * each call reads.
     */
    void updateStationInfo(String token, UserInfoParam param, ControllerListener<UserInfoResponse> listener);

    void companyStations(String token, ControllerListener<CompanyStationsResponse> listener);

    /**
     * stationId is an int, unlike the String no used to identify sheets throughout this interface.
     */
    void stationInfo(String token, int stationId, ControllerListener<StationInfoResponse> listener);

    /**
     * Answers with the base LogisticResponse rather than a region-specific response type.
     */
    void updateRegionInfo(String token, RegionInfoParam param, ControllerListener<LogisticResponse> listener);

    /**
     * Needs only the token and yields the same UserInfoResponse type that the three user update
     * calls return.
     */
    void userInfo(String token, ControllerListener<UserInfoResponse> listener);

    void updateAvatar(String token, UserInfoParam param, ControllerListener<UserInfoResponse> listener);

    void updatePassword(String token, UserInfoParam param, ControllerListener<UserInfoResponse> listener);

    /**
     * Batch management uses SheetsBatchManagerParam and yields LogisticResponse, whereas the
     * single-sheet sheetManager takes no plus DeliverySheetsManagerParam and yields
     * GetTrackBillDetailResponse.
     */
    void sheetBatchManager(String token, SheetsBatchManagerParam param, ControllerListener<LogisticResponse> listener);

    /**
     * BatchOperationParam is shared by this call, requestBatchRestorePausedSheets and
     * requestUpdatePauseCategory, so changing that class touches all three.
     */
    void requestBatchPauseSheets(String token, BatchOperationParam param, ControllerListener<LogisticResponse> listener);

    void requestBatchRestorePausedSheets(String token, BatchOperationParam param, ControllerListener<LogisticResponse> listener);

    /**
     * Here the destination station ids are a List of Integer, while the single-sheet calls
     * (requestDeliverSheetLoused, requestSignSheet, requestCancelSheet) take the sheet number no as
     * a String.
     */
    void loadingStatistics(String token, int fromId, List<Integer> toIdArray, ControllerListener<LoadingStatisticsResponse> listener);

    /**
     * canReturnedList takes a param object, while canReturnedUserList takes only a startDate
     * String whose format this interface does not fix.
     */
    void canReturnedList(String token, CanReturnedListParam param, ControllerListener<CanReturnedListResponse> listener);

    void canReturnedUserList(String token, String startDate, ControllerListener<CanReturnedUserListResponse> listener);

    /**
     * Cancelling a reorder has its own ReorderCancelResponse and param, whereas reorder itself
     * answers with GetTrackBillDetailResponse.
     */
    void requestReorderCancel(String token, String no, ReorderCancelParam param, ControllerListener<ReorderCancelResponse> listener);

    void createReturnedSheet(String token, ReturnedSheetParam param, ControllerListener<ReturnedSheetResponse> listener);

    //根据配送ID获取配送信息
    void requestDeliverySheetDetail(String token, String no, boolean goods, boolean includes, boolean logs, ControllerListener<GetTrackBillDetailResponse> listener);

    void requestMainOperation(String token, ControllerListener<MainOperationResponse> listener);

    /**
     * Shares the no key with requestCancelSheet but answers with LogisticResponse instead of
     * GetTrackBillDetailResponse.
     */
    void requestRestoreCancelSheet(String token, String no, ControllerListener<LogisticResponse> listener);

    void reorder(String token, String no, ReorderParam param, ControllerListener<GetTrackBillDetailResponse> listener);

    /**
     * requestGetTrackBillList and requestGetNotSortingList take the same GetTrackBillListParam and
     * yield GetTrackBillListResponse; unLoadedList yields that type too, from an UnLoadedParam.
     */
    void requestGetTrackBillList(String token, GetTrackBillListParam param, ControllerListener<GetTrackBillListResponse> listener);

    void requestGetNotSortingList(String token, GetTrackBillListParam param, ControllerListener<GetTrackBillListResponse> listener);

    void appointmentSheet(String token, AppointmentSheetsParam appointmentSheetsParam, ControllerListener<AppointmentSheetsResponse> listener);

    //更新交易流水
    void requestUpdateTransactions(String token, String no, UpdateTransactionsParam param, ControllerListener<UpdateTransactionsResponse> listener);

    /**
     * Takes PausedSheetListParam and has its own PausedSheetListResponse, separate from the track
     * bill list types.
     */
    void requestPausedList(String token, PausedSheetListParam param, ControllerListener<PausedSheetListResponse> listener);

    //调用支付
    void requestWXPay(String token, WXPayParam param, ControllerListener<WXPayResponse> listener);

    /**
     * The settle calls differ in shape: requestSettleList takes SettleListParam,
     * requestSettleSheet takes only no, and requestSettleCounter takes RequestSettleCounterParam,
     * each with a different response type.
     */
    void requestSettleList(String token, SettleListParam param, ControllerListener<SettleListResponse> listener);

    void requestSettleSheet(String token, String no, ControllerListener<LogisticResponse> listener);

    /**
     * BatchClaimParam drives this call, requestSignBatchSheetList and requestClaimBatchSheet, and
     * each of them answers with LogisticResponse.
     */
    void requestBatchCancelClaimSheet(String token, BatchClaimParam param, ControllerListener<LogisticResponse> listener);

    /**
     * This call and requestDeliverSheetLossCancel take the same (token, no) pair and both answer
     * with a plain LogisticResponse.
     */
    void requestDeliverSheetLoused(String token, String no, ControllerListener<LogisticResponse> listener);

    /**
     * Like requestClaimSheet and requestSignSheet, this single-sheet call takes only no and
     * answers with GetTrackBillDetailResponse.
     */
    void requestCancelClaimSheet(String token, String no, ControllerListener<GetTrackBillDetailResponse> listener);

    void requestSettleCounter(String token, RequestSettleCounterParam param, ControllerListener<SettleCounterResponse> listener);

    void unLoadedList(String token, UnLoadedParam param, ControllerListener<GetTrackBillListResponse> listener);

    void commonMerchant(String token, CommonMerchantParam param, ControllerListener<CommonMerchantResponse> listener);

    /**
     * Reads transactions by no alone, while requestUpdateTransactions writes them by no with an
     * UpdateTransactionsParam and answers with UpdateTransactionsResponse.
     */
    void requestGetTransactions(String token, String no, ControllerListener<GetTransactionsResponse> listener);

    /**
     * Keyed by the sheet number no, whereas requestGetMerchantInfoByDeliverCode looks a merchant
     * up by a deliverCode String instead.
     */
    void updateMerchantInfo(String token, String no, UpdateMerchantParam param, ControllerListener<LogisticResponse> listener);

    /**
     * updateTruckLoading, requestFerryDetailSheets and truckLoadingDetail take an int truckId;
     * truckLoading takes none, only its TruckLoadingParam.
     */
    void updateTruckLoading(String token, int truckId, UpdateTruckLoadingParam param, ControllerListener<LogisticResponse> listener);

    void requestDeliverSheetLossCancel(String token, String no, ControllerListener<LogisticResponse> listener);

    void requestFerryDetailSheets(String token, int truckId, RequestFerryDetailSheetsParam param, ControllerListener<FerrySheetsResponse> listener);

    void requestSignSheet(String token, String no, ControllerListener<GetTrackBillDetailResponse> listener);

    /**
     * Takes BatchClaimParam and not a sign-specific param, so its input type matches the batch
     * claim calls.
     */
    void requestSignBatchSheetList(String token, BatchClaimParam param, ControllerListener<LogisticResponse> listener);

    void requestClaimableSheetList(String token, RequestClaimableSheetListParam param, ControllerListener<RequestClaimableSheetListResponse> listener);


    void requestClaimBatchSheet(String token, BatchClaimParam param, ControllerListener<LogisticResponse> listener);

    void sheetManager(String token, String no, DeliverySheetsManagerParam param, ControllerListener<GetTrackBillDetailResponse> listener);

    /**
     * Takes no sheet number no of its own, unlike requestSignSheet, so any sheet reference has to
     * travel inside UpdateFeeAfterSignParam.
     */
    void requestUpdateFeeAfterSign(String token, UpdateFeeAfterSignParam param, ControllerListener<LogisticResponse> listener);

    /**
     * The comment travels as a bare String, while requestUpdateReturnSheetComment wraps its
     * comment data in a param class.
     */
    void requestUpdateComment(String token, String no, String comment, ControllerListener<LogisticResponse> listener);

    void requestClaimSheet(String token, String no, ControllerListener<GetTrackBillDetailResponse> listener);

    /**
     * Takes ClaimedParam without a sheet number and answers with its own ClaimedResponse rather
     * than the sheet detail type.
     */
    void claimedDeliver(String token, ClaimedParam param, ControllerListener<ClaimedResponse> listener);

    void requestGetMerchantInfoByDeliverCode(String token, String deliverCode, ControllerListener<RequestMerchantResponse> listener);

    void requestUpdatePauseCategory(String token, BatchOperationParam param, ControllerListener<LogisticResponse> listener);

    void requestReturnableShops(String token, ControllerListener<RequestReturnableShopListResponse> listener);

    /**
     * Pairs the sheet number with a CheckSheetOperationParam and answers with a dedicated
     * CheckSheetOperationResponse.
     */
    void requestCheckSheetOperation(String token, String no, CheckSheetOperationParam param, ControllerListener<CheckSheetOperationResponse> listener);


    /**
     * Cancelling takes the token and sheet number as Strings and answers with the updated sheet detail
     * type.
     */
    void requestCancelSheet(String token, String no, ControllerListener<GetTrackBillDetailResponse> listener);

    /**
     * Keyed by no and answering with LogisticResponse, the same shape as requestSettleSheet.
     */
    void requestOfflineReturnedConfirm(String token, String no, ControllerListener<LogisticResponse> listener);

    /**
     * truckRecode takes TruckRecordParam and answers with TruckLoadingRecordResponse, a different
     * type from the TruckLoadingResponse of truckLoadingDetail.
     */
    void truckRecode(String token, TruckRecordParam param, ControllerListener<TruckLoadingRecordResponse> listener);

    /**
     * Needs only the token and answers with RequestPermissionsResponse.
     */
    void requestPermissions(String token, ControllerListener<RequestPermissionsResponse> listener);

    void truckLoadingDetail(String token, int truckId, ControllerListener<TruckLoadingResponse> listener);

    void truckLoading(String token, TruckLoadingParam truckLoadingParam, ControllerListener<LogisticResponse> listener);

    /**
     * Takes no sheet number; its only input besides the token is the DeliverSheetAttributesParam.
     */
    void requestSheetAttributes(String token, DeliverSheetAttributesParam param, ControllerListener<DeliverSheetAttributesResponse> listener);
}
