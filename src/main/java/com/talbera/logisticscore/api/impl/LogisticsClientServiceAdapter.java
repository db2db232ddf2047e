/*
 * Turns each request made by the app into one asynchronous HTTP call on an injected
 * ILogisticsClientService and sends the outcome to the caller's listener. Each public method
 * builds its service arguments from its inputs. This means prefixing the token as a bearer value,
 * reducing domain objects to id lists, taking the ends of date ranges and building comma-separated
 * include values. It then gets a retrofit2 Call and enqueues it with a LogisticsResponseCallBack
 * that wraps the ControllerListener. Methods return before any response arrives. If the service
 * hands back a null Call, nothing is sent and the listener is never given to a callback. The only
 * shared state is the service fixed at construction, so the adapter itself imposes no order on
 * calls.
 */
package com.talbera.logisticscore.api.impl;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.api.ILogisticsClientService;
import com.talbera.logisticscore.api.ILogisticsClientServiceAdapter;
import com.talbera.logisticscore.domain.DateRange;
import com.talbera.logisticscore.domain.Line;
import com.talbera.logisticscore.domain.Operator;
import com.talbera.logisticscore.domain.ReturnableShop;
import com.talbera.logisticscore.domain.ScheduleBus;
import com.talbera.logisticscore.domain.StationInfo;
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
import com.talbera.logisticscore.param.UpdateCommentParam;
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
import com.talbera.logisticscore.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

/**
 * Keeps no per-request state, so one instance can serve any number of concurrent requests. Only
 * login, requestVerifyCode and requestFindPassword send no Authorization value; every other method
 * builds one with generateAuthorization.
 */
public class LogisticsClientServiceAdapter implements ILogisticsClientServiceAdapter {
    /**
     * Assigned only in the constructor and never reassigned here. Every method dereferences it
     * without a null check, so a null service fails with NullPointerException on the first request
     * rather than at construction.
     */
    private ILogisticsClientService service;

    /**
     * Stores the service exactly as given and validates nothing, so constructing with null
     * succeeds.
     */
    public LogisticsClientServiceAdapter(ILogisticsClientService service) {
        this.service = service;
    }

    /**
     * Sends the credentials with no Authorization argument, since no token exists before login. It
     * delivers the same LoginResponse type as refreshToken, so one listener type can handle both.
     */
    @Override
    public void login(LoginParam loginParam, ControllerListener<LoginResponse> listener) {

        Call<LoginResponse> call = service.login(loginParam);
        // A null Call means no request goes out and the listener is not attached to any callback,
        // so it is never notified. Every method in this class repeats this guard.
        if (null != call){
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    /**
     * Sends the current token as a bearer value and gets a LoginResponse back. The adapter stores
     * no token, so any token in the response must be kept by the caller and passed into later
     * methods.
     */
    @Override
    public void refreshToken(String token, ControllerListener<LoginResponse> listener) {
        Call<LoginResponse> call = service.refreshToken(generateAuthorization(token));
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    /**
     * Flattens the list query into the service's long positional argument list.
     * getTrackBillListParam and its mStatus must be non-null, because both are dereferenced
     * unconditionally.
     */
    @Override
    public void requestGetTrackBillList(String token, GetTrackBillListParam getTrackBillListParam, ControllerListener<GetTrackBillListResponse> listener) {

        // The include argument asks for goodses only when isInclude is set; otherwise null is
        // passed in its place.
        String includes = null;
        if (getTrackBillListParam.isInclude){
            includes = "goodses";
        }

        // The date filter is all or nothing. For example, a range whose startDate is set but whose
        // endDate is empty sends null for both ends, so the list is not filtered by date at all.
        String startDate = null;
        String endDate = null;
        DateRange dateRange = getTrackBillListParam.dateRange;
        // Both isNotEmpty checks treat null and the empty string alike, so either kind of missing
        // end drops the whole range.
        if (null != dateRange && StringUtils.isNotEmpty(dateRange.startDate) && StringUtils.isNotEmpty(dateRange.endDate))
        {
            startDate = dateRange.startDate;
            endDate = dateRange.endDate;
        }

        // Origin stations are reduced to their ids. With a null or empty station list this stays
        // an empty list, so the service always receives a list and never null.
        List<Integer> fromStationIdArray = new ArrayList<>();
        if (getTrackBillListParam != null && getTrackBillListParam.mFromStations != null && getTrackBillListParam.mFromStations.size() > 0)
        {
            for (StationInfo stationInfo : getTrackBillListParam.mFromStations)
            {
                fromStationIdArray.add(stationInfo.getId());
            }
        }

        // Destination stations are mapped the same way as origin stations, into a separate list
        // that is also never null.
        List<Integer> toStationIdArray = new ArrayList<>();
        if (getTrackBillListParam != null && getTrackBillListParam.mToStations != null && getTrackBillListParam.mToStations.size() > 0)
        {
            for (StationInfo stationInfo : getTrackBillListParam.mToStations) {
                toStationIdArray.add(stationInfo.getId());
            }
        }

        // Arguments are matched by position to the service method. Swapping two arguments of the
        // same type would still compile but would send the wrong filter, so the order must follow
        // the service signature exactly.
        Call<GetTrackBillListResponse> call = service.getTrackBillList(generateAuthorization(token),
                getTrackBillListParam.mStatus.getCode(), getTrackBillListParam.keyword, includes, startDate, endDate,
                fromStationIdArray, toStationIdArray, getTrackBillListParam.page, getTrackBillListParam.isLoaded,
                getTrackBillListParam.type, getTrackBillListParam.stationId, getTrackBillListParam.isPaused,
                getTrackBillListParam.isNeedConfirm, getTrackBillListParam.userIds);
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestGetNotSortingList(String token, GetTrackBillListParam notSortingParam, ControllerListener<GetTrackBillListResponse> listener) {
    }

    /**
     * Uploads the avatar as the request body and asks for company, station and regions to be
     * embedded in the returned user.
     */
    @Override
    public void updateAvatar(String token, UserInfoParam userInfoParam, ControllerListener<UserInfoResponse> listener) {

        // When the param or its avatar is null, the body stays null and the service is still
        // called with it.
        RequestBody requestBody = null;
        if (null != userInfoParam && null != userInfoParam.getAvatar())
        {
            // The content is labelled image/jpeg whatever the avatar actually holds, so callers
            // must supply JPEG data for the label to be accurate.
            requestBody = RequestBody.create(MediaType.parse("image/jpeg"), userInfoParam.getAvatar());
        }
        // Asks for fewer embedded relations than userInfo does: roles.permissions and
        // thirdPartyAccount are not requested here.
        Call<UserInfoResponse> call = service.updateAvatar(generateAuthorization(token), requestBody, "company,station,regions");
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void updatePassword(String token, UserInfoParam userInfoParam, ControllerListener<UserInfoResponse> listener) {
        // The whole UserInfoParam goes to the service exactly as the caller filled it. No field is
        // checked or filled in here.
        Call<UserInfoResponse> call = service.updatePassword(generateAuthorization(token), userInfoParam);
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void updateStationInfo(String token, UserInfoParam userInfoParam, ControllerListener<UserInfoResponse> listener) {
        // Uses the same UserInfoParam type as the password update, and sends whichever of its
        // fields the caller set.
        Call<UserInfoResponse> call = service.updateStationInfo(generateAuthorization(token), userInfoParam);
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void userInfo(String token, ControllerListener<UserInfoResponse> listener) {
        // Requests more embedded relations than updateAvatar: company, station, regions,
        // roles.permissions and thirdPartyAccount.
        Call<UserInfoResponse> call = service.userInfo(generateAuthorization(token), "company,station,regions,roles.permissions,thirdPartyAccount");
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void commonMerchant(String token, CommonMerchantParam commonMerchantParam, ControllerListener<CommonMerchantResponse> listener) {
        // Passes both the single stationId and the stationIds collection through unchanged; the
        // adapter does not reconcile the two. commonMerchantParam must be non-null.
        Call<CommonMerchantResponse> call = service.commonMerchant(generateAuthorization(token), commonMerchantParam.keyword, commonMerchantParam.page, commonMerchantParam.include, commonMerchantParam.stationId, commonMerchantParam.stationIds);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void companyStations(String token, ControllerListener<CompanyStationsResponse> listener) {
        // Needs only the token and takes no parameter object.
        Call<CompanyStationsResponse> call = service.companyStations(generateAuthorization(token));
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void createDeliverySheet(String token, String lang, DeliverySheetParam deliverSheetParam, ControllerListener<CreateDeliverySheetResponse> listener){

        // Writes the param's string form to Logger before the request is built, so anything that
        // toString includes ends up in the log.
        Logger.e("createDeliverSheet()-- param is "+deliverSheetParam);
        // lang is forwarded unchanged next to the bearer token. A null lang is not replaced by a
        // default here.
        Call<CreateDeliverySheetResponse> call = service.createDeliverySheet(generateAuthorization(token), lang, deliverSheetParam);
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestDeliverySheetDetail(String token, String no, boolean goods, boolean includes, boolean logs, ControllerListener<GetTrackBillDetailResponse> listener){
        // Builds the include value, with bFirst recording whether anything has been written yet,
        // so that a comma comes before every item except the first. For goods=true, includes=false
        // and logs=true the result is
        // goodses,logs,receiverMerchant.companyRegions,pauseReasons,cashBackSheets,company,pauseReasons.
        StringBuilder includeBuilder = new StringBuilder();
        boolean bFirst = true;
        if (goods) {
            bFirst = false;
            includeBuilder.append("goodses");
        }
        // The includes flag adds collectionSheets. Its name does not match the item it adds.
        if (includes) {
            if (!bFirst) {
                includeBuilder.append(",");
            }
            bFirst = false;
            includeBuilder.append("collectionSheets");
        }
        if (logs) {
            if (!bFirst) {
                includeBuilder.append(",");
            }
            bFirst = false;
            includeBuilder.append("logs");
        }

        // receiverMerchant.companyRegions is always added, with a comma only if an optional item
        // came first. With all three flags false, the value begins directly with it.
        if (!bFirst) {
            includeBuilder.append(",");
        }
        includeBuilder.append("receiverMerchant.companyRegions");

        // The remaining items are added unconditionally, and each brings its own leading comma.
        // This is correct because the builder is never empty by this point.
        includeBuilder.append(",").append("pauseReasons");

        includeBuilder.append(",").append("cashBackSheets");
        includeBuilder.append(",").append("company");

        includeBuilder.append(",").append("pauseReasons");

        // The trailing true is a fixed value for the service's fourth parameter, and no caller can
        // change it.
        Call<GetTrackBillDetailResponse> call = service.getTrackBillDetail(generateAuthorization(token), no, includeBuilder.toString(), true);
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void appointmentSheet(String token, AppointmentSheetsParam appointmentSheetsParam, ControllerListener<AppointmentSheetsResponse> listener) {
        // Every filter, include among them, is taken from the param unchanged. Unlike the detail
        // request, no include value is built here.
        Call<AppointmentSheetsResponse> call = service.appointmentSheet(generateAuthorization(token), appointmentSheetsParam.status, appointmentSheetsParam.keyword, appointmentSheetsParam.senderId, appointmentSheetsParam.receiverId, appointmentSheetsParam.page, appointmentSheetsParam.include);
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void truckLoading(String token, TruckLoadingParam truckLoadingParam, ControllerListener<LogisticResponse> listener){

        // The loading param is sent whole as given; nothing is derived from it.
        Call<LogisticResponse> call = service.truckLoading(generateAuthorization(token), truckLoadingParam);
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void loadingStatistics(String token, int fromId, List<Integer> toIdArray, ControllerListener<LoadingStatisticsResponse> listener){

        // toIdArray is forwarded as given. Whatever the service does with a null or empty list
        // applies here too.
        Call<LoadingStatisticsResponse> call = service.loadingStatistics(generateAuthorization(token), fromId, toIdArray);
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void truckRecode(String token, TruckRecordParam truckRecordParam, ControllerListener<TruckLoadingRecordResponse> listener) {
        // Only startDate, endDate, toStationId and page are read from the param and sent.
        Call<TruckLoadingRecordResponse> call = service.truckRecode(generateAuthorization(token), truckRecordParam.startDate, truckRecordParam.endDate, truckRecordParam.toStationId, truckRecordParam.page);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }

    }

    @Override
    public void updateTruckLoading(String token, int id, UpdateTruckLoadingParam updateTruckLoadingParam, ControllerListener<LogisticResponse> listener) {
        // The record id is passed separately from the param that carries the update.
        Call<LogisticResponse> call = service.updateTruckLoading(generateAuthorization(token), id, updateTruckLoadingParam);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void truckLoadingDetail(String token, int id, ControllerListener<TruckLoadingResponse> listener) {

        // Always asks for deliverySheets to be embedded in the returned loading detail.
        Call<TruckLoadingResponse> call = service.truckLoadingDetail(generateAuthorization(token), id, "deliverySheets");
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestFerryDetailSheets(String token, int id, RequestFerryDetailSheetsParam param, ControllerListener<FerrySheetsResponse> listener) {
        // Reduces the chosen bus schedules and lines to id lists. A null or empty selection gives
        // an empty list rather than null.
        List<Integer> busScheduleIdArray= new ArrayList<>();
        List<ScheduleBus> list = param.schedulBusList;
        if (null != list && !list.isEmpty()) {
            for (ScheduleBus item : list) {
                busScheduleIdArray.add(item.getId());
            }
        }
        List<Integer> lineArray = new ArrayList<>();
        List<Line> listLine = param.lineList;
        if (null != listLine && !listLine.isEmpty()) {
            for (Line item : listLine) {
                lineArray.add(item.getId());
            }
        }
        // deliverWay and page follow the two id lists in the service's positional order.
        Call<FerrySheetsResponse> call = service.requestGetFerryDetailSheets(generateAuthorization(token), param.id, busScheduleIdArray, lineArray, param.deliverWay, param.page);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void sheetManager(String token, String no, DeliverySheetsManagerParam param, ControllerListener<GetTrackBillDetailResponse> listener) {

        // The sheet number goes separately from the management param, which is sent whole.
        Call<GetTrackBillDetailResponse> call = service.sheetManager(generateAuthorization(token), no, param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    /**
     * Cancel, claim, cancel-claim and sign each take only a sheet number and each deliver a
     * GetTrackBillDetailResponse, so one detail listener type serves all four.
     */
    @Override
    public void requestCancelSheet(String token, String no, ControllerListener<GetTrackBillDetailResponse> listener) {
        Call<GetTrackBillDetailResponse> call = service.requestCancelSheet(generateAuthorization(token), no);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestClaimSheet(String token, String no, ControllerListener<GetTrackBillDetailResponse> listener) {
        Call<GetTrackBillDetailResponse> call = service.requestClaimSheet(generateAuthorization(token), no);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestCancelClaimSheet(String token, String no, ControllerListener<GetTrackBillDetailResponse> listener) {
        Call<GetTrackBillDetailResponse> call = service.requestCancelClaimSheet(generateAuthorization(token), no);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestSignSheet(String token, String no, ControllerListener<GetTrackBillDetailResponse> listener){
        Call<GetTrackBillDetailResponse> call = service.requestSignSheet(generateAuthorization(token), no);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestPauseTransaction(String token, String no, RequestPauseSheetParam param, ControllerListener<GetTrackBillDetailResponse> listener){
        // Unlike restore, pausing also sends a param body along with the sheet number.
        Call<GetTrackBillDetailResponse> call = service.requestPauseTrasaction(generateAuthorization(token), no, param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }
    @Override
    public void requestRestoreTrasaction(String token, String no, ControllerListener<GetTrackBillDetailResponse> listener){

        // Takes only the sheet number, with no body, and delivers the same detail response type as
        // pausing.
        Call<GetTrackBillDetailResponse> call = service.requestRestoreTrasaction(generateAuthorization(token), no);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }
    @Override
    public void requestSettleSheet(String token, String no, ControllerListener<LogisticResponse> listener){

        // Delivers only a LogisticResponse, whereas the single-sheet actions above deliver the
        // full detail response.
        Call<LogisticResponse> call = service.requestSettleSheet(generateAuthorization(token), no);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }
    @Override
    public void sheetBatchManager(String token, SheetsBatchManagerParam param, ControllerListener<LogisticResponse> listener){

        // The batch param is sent whole, so which sheets are affected is decided by its contents
        // alone.
        Call<LogisticResponse> call = service.sheetBatchManager(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void stationInfo(String token, int id, ControllerListener<StationInfoResponse> listener) {
        // Always asks for the station's regions to be embedded.
        Call<StationInfoResponse> call = service.stationInfo(generateAuthorization(token), id, "regions");
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void companyInfo(String token, ControllerListener<CompanyInfoResponse> listener) {
        Call<CompanyInfoResponse> call = service.companyInfo(generateAuthorization(token));
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void updateRegionInfo(String token, RegionInfoParam param, ControllerListener<LogisticResponse> listener){
        // The region param is sent whole and the listener receives only the generic
        // LogisticResponse.
        Call<LogisticResponse> call = service.updateRegionInfo(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void returnedSheetStatistics(String token, ReturnedSheetParam param, ControllerListener<ReturnedSheetStatisticsResponse> listener) {
        // Sends the ReturnedSheetParam without the three convert calls that createReturnedSheet
        // makes first, so it goes out exactly as the caller left it.
        Call<ReturnedSheetStatisticsResponse> call = service.returnedSheetStatistics(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void createReturnedSheet(String token, ReturnedSheetParam param, ControllerListener<ReturnedSheetResponse> listener) {
        // Runs the param's three convert steps before the Call is built, so the service receives
        // the param after they have run. They act on the caller's own object, because no copy is
        // made here.
        param.convertDateRange();
        param.convertShops();
        param.convertUsers();
        Call<ReturnedSheetResponse> call = service.createReturnedSheet(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void returnedSheetManager(String token, String no, UpdateReturnedSheetParam param, ControllerListener<ReturnedSheetResponse> listener) {
        // The sheet number and the update param are passed separately, and the listener receives
        // the returned sheet.
        Call<ReturnedSheetResponse> call = service.returnedSheetManager(generateAuthorization(token), no, param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void returnedRecordSheet(String token, ReturnedRecordParam param, ControllerListener<ReturnedSheetListResponse> listener) {
        // Only startDate, endDate, page and status are read from the param.
        Call<ReturnedSheetListResponse> call = service.returnedRecordSheet(generateAuthorization(token), param.startDate, param.endDate, param.page, param.status);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void returnedDetail(String token, String no, int page, ControllerListener<ReturnedSheetResponse> listener) {
        // page is not sent as an argument of its own. It is folded into the include value by
        // generateReturnDetailInclude.
        Call<ReturnedSheetResponse> call = service.returnedDetail(generateAuthorization(token), no, this.generateReturnDetailInclude(page));
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    /**
     * Builds a paged include for the nested delivery sheets; for example, page 3 gives
     * deliverySheets:page(3). The int is written as it is, so zero or negative pages are not
     * rejected here.
     */
    private String generateReturnDetailInclude(int page) {
        StringBuilder builder = new StringBuilder();
        builder.append("deliverySheets:").append("page(" + page + ")");
        return  builder.toString();
    }

    @Override
    public void returned(String token, String no, ControllerListener<QztLinkInfoResponse> listener) {
        // Delivers the same link response type as qztRegister and qztLogin, from only the token
        // and the sheet number.
        Call<QztLinkInfoResponse> call = service.returned(generateAuthorization(token), no);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestPermissions(String token, ControllerListener<RequestPermissionsResponse> listener) {
        // Needs only the token and delivers the permissions response.
        Call<RequestPermissionsResponse> call = service.requestPermissions(generateAuthorization(token));
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void qztRegister(String token, ControllerListener<QztLinkInfoResponse> listener) {
        // Like qztLogin below, this sends only the bearer token and delivers a
        // QztLinkInfoResponse.
        Call<QztLinkInfoResponse> call = service.qztRegister(generateAuthorization(token));
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void qztLogin(String token, ControllerListener<QztLinkInfoResponse> listener) {
        Call<QztLinkInfoResponse> call = service.qztLogin(generateAuthorization(token));
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void qztInfo(String token, ControllerListener<QztAccountInfoResponse> listener) {
        // Needs only the token and delivers the account information response.
        Call<QztAccountInfoResponse> call = service.qztInfo(generateAuthorization(token));
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void qztTransactions(String token, QztTransactionsParam param, ControllerListener<QztTransactionsResponse> listener) {
        // Only page and pageSize are read from the param.
        Call<QztTransactionsResponse> call = service.qztTransactions(generateAuthorization(token), param.page, param.pageSize);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void qztReLogin(String token, ControllerListener<LogisticResponse> listener) {
        // Needs only the token and delivers the generic LogisticResponse.
        Call<LogisticResponse> call = service.qztReLogin(generateAuthorization(token));
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void reorder(String token, String no, ReorderParam param, ControllerListener<GetTrackBillDetailResponse> listener) {
        // The sheet number and the reorder param are passed separately, and the listener receives
        // the detail response.
        Call<GetTrackBillDetailResponse> call = service.reorder(generateAuthorization(token), no, param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void canReturnedUserList(String token, String startDate, ControllerListener<CanReturnedUserListResponse> listener) {
        // startDate is sent as given, whether null or empty.
        Call<CanReturnedUserListResponse> call = service.canReturnedUserList(generateAuthorization(token), startDate);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void canReturnedList(String token, CanReturnedListParam param, ControllerListener<CanReturnedListResponse> listener) {

        // Each range's ends are forwarded whenever the range exists, even if one end is null or
        // empty. This is looser than the all-or-nothing date rule in requestGetTrackBillList.
        String startDate = null;
        String endDate = null;
        String receivedStartDate = null;
        String receivedEndDate = null;

        DateRange dateRange = param.createDateRange;
        if (null != dateRange) {
            startDate = dateRange.startDate;
            endDate = dateRange.endDate;
        }
        // The variable is reused for the receive range only after the creation range's ends have
        // been copied out, so the two ranges never mix.
        dateRange = param.receiveDateRange;
        if (null != dateRange) {
            receivedStartDate = dateRange.startDate;
            receivedEndDate = dateRange.endDate;
        }

        // Forwarders from userList become user ids, and a null or empty list gives an empty id
        // list.
        List<Integer> getForwardersIdArray = new ArrayList<>();
        List<Operator> forwarders = param.userList;
        if (null != forwarders && !forwarders.isEmpty()) {
            for (Operator forwarder : forwarders) {
                getForwardersIdArray.add(forwarder.getId());
            }
        }

        // Shops are reduced to ids in the same way, so an empty selection sends an empty list.
        List<Integer> getShopsIdArray = new ArrayList<>();
        List<ReturnableShop> returnableShops = param.shops;
        if (null != returnableShops && !returnableShops.isEmpty()) {
            for (ReturnableShop shop : returnableShops) {
                getShopsIdArray.add(shop.getId());
            }
        }

        // The fixed media-type string is the second argument here, as in requestReturnableShops.
        // param.userIds is sent as well as the ids taken from userList, so both user filters reach
        // the service.
        Call<CanReturnedListResponse> call = service.canReturnedList(generateAuthorization(token),
                "application/vnd.logistic.v3+json", param.date, param.userIds, getShopsIdArray, param.page, param.isPaused,
                param.keyword, startDate, endDate, receivedStartDate, receivedEndDate, getForwardersIdArray);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void updateMerchantInfo(String token, String no, UpdateMerchantParam param, ControllerListener<LogisticResponse> listener) {
        // The sheet number and the merchant update param are passed separately, and the listener
        // receives only LogisticResponse.
        Call<LogisticResponse> call = service.updateMerchantInfo(generateAuthorization(token), no, param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }
    @Override
    public void claimedDeliver(String token, ClaimedParam param, ControllerListener<ClaimedResponse> listener) {

        // Forwarders are mapped to ids exactly as in canReturnedList, with an empty list when none
        // are chosen.
        List<Integer> getForwardersIdArray = new ArrayList<>();
        List<Operator> forwarders = param.userList;
        if (null != forwarders && !forwarders.isEmpty()) {
            for (Operator forwarder : forwarders) {
                getForwardersIdArray.add(forwarder.getId());
            }
        }
        // page, status, needConfirm, keyword, sort and queryRange pass through unchanged, with the
        // forwarder ids last.
        Call<ClaimedResponse> call = service.claimedDeliver(generateAuthorization(token), param.page, param.status, param.needConfirm, param.keyword, param.sort, param.queryRange, getForwardersIdArray);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }

    }
    @Override
    public void unLoadedList(String token, UnLoadedParam param, ControllerListener<GetTrackBillListResponse> listener) {
        // The station ids are already ids in the param, so no mapping step runs, unlike the track
        // bill list.
        Call<GetTrackBillListResponse> call = service.unLoadedList(generateAuthorization(token), param.toStationIds, param.fromStationId, param.keyword, param.page);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }
    @Override
    public void versionInfo(String token, String version, ControllerListener<VersionResponse> listener) {
        // The platform argument is always the fixed string android; only the version varies
        // between calls.
        Call<VersionResponse> call = service.versionInfo(generateAuthorization(token), "android", version);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }
    @Override
    public void requestVerifyCode(VerifyCodeParam param, ControllerListener<LogisticResponse> listener) {
        // Sent without an Authorization value, like login and requestFindPassword, since these are
        // used without a token.
        Call<LogisticResponse> call = service.requestVerifyCode(param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }
    @Override
    public void requestFindPassword(FindPasswordParam param, ControllerListener<LogisticResponse> listener) {
        // The password recovery param is sent whole and without a token.
        Call<LogisticResponse> call = service.requestFindPassword(param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestWXPay(String token, WXPayParam param, ControllerListener<WXPayResponse> listener) {
        // The payment param is sent whole under the bearer token, and the listener receives the
        // payment response.
        Call<WXPayResponse> call = service.requestWXPay(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestPausedList(String token, PausedSheetListParam param, ControllerListener<PausedSheetListResponse> listener) {
        // Missing ranges send null for both ends. A range that exists forwards its ends as they
        // are, even if one is empty.
        DateRange dateRange = param.dateRange;
        String startDate = null;
        String endDate = null;
        if (null != dateRange) {
            startDate = dateRange.startDate;
            endDate = dateRange.endDate;
        }

        List<Integer> userIds = new ArrayList<>();
        List<Operator> operators = param.userList;
        // Only null is checked here, but an empty userList still gives an empty id list, the same
        // result as the other mappings.
        if (null != operators) {
            for (Operator operator : operators) {
                userIds.add(operator.getId());
            }
        }
        Call<PausedSheetListResponse> call = service.requestPausedList(generateAuthorization(token), param.keyword, param.type, param.pauseCategory, startDate, endDate, param.page, userIds);
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestUpdateTransactions(String token, String no, UpdateTransactionsParam param, ControllerListener<UpdateTransactionsResponse> listener) {
        Logger.e("test,requestUpdateTransactions");
        // The sheet number and the transactions param are passed separately, and the listener
        // receives the update result.
        Call<UpdateTransactionsResponse> call = service.requestUpdateTransactions(generateAuthorization(token), no, param);
        if (null != call) {
            Logger.e("test,requestUpdateTransactions -- responseCall != null");
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestGetTransactions(String token, String no, ControllerListener<GetTransactionsResponse> listener) {
        // Takes only the sheet number and delivers its transactions.
        Call<GetTransactionsResponse> call = service.requestGetTransactions(generateAuthorization(token), no);
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestSettleList(String token, SettleListParam param, ControllerListener<SettleListResponse> listener) {
        // Only keyword, page and stationIds are read from the param.
        Call<SettleListResponse> call = service.requestSettleList(generateAuthorization(token), param.keyword, param.page, param.stationIds);
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestReorderCancel(String token, String no, ReorderCancelParam param, ControllerListener<ReorderCancelResponse> listener) {
        // The sheet number and the cancel param are passed separately, and the listener receives
        // ReorderCancelResponse.
        Call<ReorderCancelResponse> call = service.requestReorderCancel(generateAuthorization(token), no, param);
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestCheckSheetOperation(String token, String no, CheckSheetOperationParam param, ControllerListener<CheckSheetOperationResponse> listener) {
        // Sends the sheet number and the operation to check, and delivers the check result.
        Call<CheckSheetOperationResponse> call = service.requestCheckSheeetOperation(generateAuthorization(token), no, param);
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }
    }

    @Override
    public void requestClaimableSheetList(String token, RequestClaimableSheetListParam param, ControllerListener<RequestClaimableSheetListResponse> listener) {
        // noList is forwarded with the other filters in the service's positional order, and none
        // of them are changed.
        Call<RequestClaimableSheetListResponse> call = service.requestClaimableSheetList(generateAuthorization(token), param.noList, param.isLoaded, param.keyword, param.status, param.page, param.sort);
        if (null != call) {
            call.enqueue(new LogisticsResponseCallBack<>(listener));
        }

    }

    @Override
    public void requestClaimBatchSheet(String token, BatchClaimParam param, ControllerListener<LogisticResponse> listener) {

        // The whole BatchClaimParam is sent as the body, whereas the batch cancel below sends only
        // its noList.
        Call<LogisticResponse> call = service.requestClaimBatchSheet(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestBatchCancelClaimSheet(String token, BatchClaimParam param, ControllerListener<LogisticResponse> listener){

        // Wraps the numbers in a one-entry map under the key no, so the body carries only that
        // field. A null noList is stored as a null value, which HashMap allows.
        HashMap<String, List<String>> noMap = new HashMap<>();
        noMap.put("no", param.noList);
        Call<LogisticResponse> call = service.requestBatchCancelClaimSheet(generateAuthorization(token), noMap);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestSignBatchSheetList(String token, BatchClaimParam param, ControllerListener<LogisticResponse> listener){

        // Signing sends the whole BatchClaimParam, as batch claiming does, rather than a map of
        // numbers.
        Call<LogisticResponse> call = service.requestSignBatchSheetList(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestBatchRestorePausedSheets(String token, BatchOperationParam param, ControllerListener<LogisticResponse> listener){

        // Uses the same one-key map shape as the batch cancel-claim, under the key no.
        HashMap<String, List<String>>  hashMap = new HashMap<>();
        hashMap.put("no",param.noList);
        Call<LogisticResponse> call = service.requestBatchRestorePausedSheet(generateAuthorization(token), hashMap);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestBatchPauseSheets(String token, BatchOperationParam param, ControllerListener<LogisticResponse> listener){
        // Pausing in bulk sends the whole BatchOperationParam, so any pause details it holds go
        // along with the numbers.
        Call<LogisticResponse>  call = service.requestBatchPauseSheetList(generateAuthorization(token),param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }

    }

    @Override
    public void requestSheetAttributes(String token, DeliverSheetAttributesParam param, ControllerListener<DeliverSheetAttributesResponse> listener){

        // Only type, page and keyword are read from the param.
        Call<DeliverSheetAttributesResponse> call = service.requestSheetAttributes(generateAuthorization(token), param.type, param.page, param.keyword);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestDeliverSheetLoused(String token, String no, ControllerListener<LogisticResponse> listener){

        // Takes only the sheet number and delivers the generic LogisticResponse.
        Call<LogisticResponse> call = service.requestDeliverSheetLoused(generateAuthorization(token), no);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestDeliverSheetLossCancel(String token, String no, ControllerListener<LogisticResponse> listener){
        // Pairs with the call above, using the same sheet-number-only shape.
        Call<LogisticResponse> call = service.requestDeliverSheetLossCancel(generateAuthorization(token), no);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestUpdateComment(String token, String no, String comment, ControllerListener<LogisticResponse> listener){

        // Builds a new param that holds only the comment text, so callers pass a plain string
        // rather than a param object.
        UpdateCommentParam param = new UpdateCommentParam();
        param.comments = comment;
        Call<LogisticResponse> call = service.updateComment(generateAuthorization(token), no, param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestGetMerchantInfoByDeliverCode(String token, String code, ControllerListener<RequestMerchantResponse> listener){
        // The code is sent as given, and the listener receives the merchant it resolves to.
        Call<RequestMerchantResponse> call = service.requestGetMerchantInfoByDeliverCode(generateAuthorization(token), code);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestUpdatePauseCategory(String token, BatchOperationParam param, ControllerListener<LogisticResponse> listener){
        // Only the first number is used as the sheet argument, while the full param, including the
        // whole noList, is still sent as the body. For example, a noList of A and B addresses
        // sheet A. A null or empty list sends null as the number.
        String no = null;
        List<String> noList = param.noList;
        if (null != noList && !noList.isEmpty()) {
            no = noList.get(0);
        }
        Call<LogisticResponse> call = service.updatePauseCategory(generateAuthorization(token), no, param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestUpdateReturnSheetComment(String token, String no, UpdateReturnSheetCommentParam param, ControllerListener<ReturnedSheetResponse> listener){
        // The sheet number and the comment param are passed separately, and the listener receives
        // the returned sheet.
        Call<ReturnedSheetResponse> call = service.requestUpdateReturnSheetComment(generateAuthorization(token), no, param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestRestoreCancelSheet(String token, String no, ControllerListener<LogisticResponse> listener){
        // Takes only the sheet number and delivers the generic LogisticResponse.
        Call<LogisticResponse> call = service.requestRestoreCancelSheet(generateAuthorization(token), no);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestMainOperation(String token, ControllerListener<MainOperationResponse> listener){
        // Needs only the token and takes no parameter object.
        Call<MainOperationResponse> call = service.requestMainOperation(generateAuthorization(token));
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestSettleCounter(String token, RequestSettleCounterParam param, ControllerListener<SettleCounterResponse> listener){
        // The counter param is sent whole as the body.
        Call<SettleCounterResponse> call = service.requestSettleCounter(generateAuthorization(token), param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestUpdateFeeAfterSign(String token, UpdateFeeAfterSignParam param, ControllerListener<LogisticResponse> listener){
        // The sheet number is taken from param.no and the same param is also sent as the body, so
        // no must be set before calling.
        Call<LogisticResponse> call = service.requestUpdateAfterSign(generateAuthorization(token), param.no, param);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestOfflineReturnedConfirm(String token, String no, ControllerListener<LogisticResponse> listener){
        // Takes only the sheet number and delivers the generic LogisticResponse.
        Call<LogisticResponse> call = service.requestOfflineReturnedConfirm(generateAuthorization(token), no);
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(listener)));
        }
    }

    @Override
    public void requestReturnableShops(String token, ControllerListener<RequestReturnableShopListResponse> controllerListener){
        // Passes the same fixed media-type string as canReturnedList. The listener parameter has a
        // different name here but works the same way.
        Call<RequestReturnableShopListResponse> call = service.requestReturnableShops(generateAuthorization(token), "application/vnd.logistic.v3+json");
        if (null != call) {
            call.enqueue((new LogisticsResponseCallBack<>(controllerListener)));
        }
    }

    /**
     * Prefixes the token with lowercase bearer and a space; for example, abc becomes bearer abc. A
     * null token gives bearer null, because StringBuilder appends null as text, so a missing token
     * still produces a request.
     */
    private String generateAuthorization(String token)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("bearer ").append(token);
        return builder.toString();
    }
}
