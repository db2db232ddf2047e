/*
 * Backs a pad screen that creates delivery sheets: it searches merchants by keyword page by page,
 * pages through sheet attributes, loads a station's regions, looks up a merchant by delivery code,
 * sums freight and goods prices, checks for appointment sheets, and validates and submits a new
 * sheet. Each remote call takes the cached token and a listener inner class whose succeed, fail,
 * occurException and authorizationFail callbacks drive the view. On authorization failure, each
 * listener refreshes the token and reissues its request. Merchant and attribute paging share
 * currentPage, totalPage and totalNumber, so whichever list answered last sets them. Late replies
 * for an older keyword or station are dropped.
 */
package com.talbera.weipeilogistics.takingExpress.pad;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.AppointmentSheets;
import com.talbera.logisticscore.domain.MerchantInfo;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.domain.status.EquipmentType;
import com.talbera.logisticscore.param.AppointmentSheetsParam;
import com.talbera.logisticscore.param.CommonMerchantParam;
import com.talbera.logisticscore.param.DeliverSheetAttributesParam;
import com.talbera.logisticscore.param.DeliverySheetParam;
import com.talbera.logisticscore.response.AppointmentSheetsResponse;
import com.talbera.logisticscore.response.CommonMerchantResponse;
import com.talbera.logisticscore.response.CreateDeliverySheetResponse;
import com.talbera.logisticscore.response.DeliverSheetAttributesResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.RequestMerchantResponse;
import com.talbera.logisticscore.response.StationInfoResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * mView, logisticsClientServiceAdapter and requestRefreshToken used throughout are inherited from
 * BasePresenter.
 */
public class CreateDeliverySheetPresenter extends BasePresenter<ICreateDeliverySheetContract.ICreateDeliverySheetView>
        implements ICreateDeliverySheetContract.ICreateDeliverySheetPresenter {
    /**
     * Keyword of the latest merchant search, set to "" rather than null by refreshMerchantInfo.
     * GetMerchantInfoListener compares its own keyword with it to drop replies to older searches.
     */
    private String mKeyWord;
    /**
     * Merchants gathered across pages: emptied on refresh and on any page-1 reply, then extended
     * by each later page.
     */
    private List<MerchantInfo> merchantInfos = new ArrayList<>();

    /**
     * Last search parameters, reused after a token refresh to restart the search from page 1.
     */
    private CommonMerchantParam mParam;
    private int totalPage;
    private int totalNumber;
    /**
     * Written by both the merchant and the attribute listeners from the reply's page info. A value
     * of 0 means no page has arrived since the last refresh, which onLoadNextPage treats as
     * nothing to load.
     */
    private int currentPage;
    /**
     * True after a merchant request and false after an attribute request, so it records which list
     * was asked for last.
     */
    private boolean isRequestMerchant;
    private List<SheetAttributes> attributes = new ArrayList<>();
    /**
     * Last attribute request. onLoadNextPage advances its page, and the token-refresh path reruns
     * it from page 1.
     */
    private DeliverSheetAttributesParam attParam;
    /**
     * The station asked for last, whose lines the view waits for; lines of an earlier station
     * that answer late are not handed to the view.
     */
    private int requestedStationId;

    public CreateDeliverySheetPresenter(ICreateDeliverySheetContract.ICreateDeliverySheetView mView) {
        super(mView);
    }

    /**
     * Starts a new merchant search. It changes the caller's param in place, setting keyword to ""
     * when null and page to 1, and resets currentPage before sending.
     */
    @Override
    public void refreshMerchantInfo(CommonMerchantParam param) {
        Logger.e("test,refreshMerchantInfo");
        merchantInfos.clear();
        String keyWord = param.keyword;
        // A null keyword becomes "" so that keyWord.equals(mKeyWord) in the listener always has a
        // non-null receiver.
        if (keyWord == null) {
            keyWord = "";
        }
        mKeyWord = keyWord;
        param.keyword = keyWord;
        currentPage = 0;
        param.page = 1;
        mParam = param;
        requestMerchantInfo(mParam, false);
    }

    /**
     * With an empty token nothing is sent and no loading is shown. The listener captures
     * param.keyword at send time, which is the value its staleness check uses.
     */
    private void requestMerchantInfo(CommonMerchantParam param, boolean isLoad) {
        Logger.e("test,requestMerchantInfo");
        isRequestMerchant = true;
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            mView.onLoadingStart();
            logisticsClientServiceAdapter.commonMerchant(LogisticCache.getToken()
                    , param
                    , new GetMerchantInfoListener(param.keyword, isLoad));
        }
    }

    /**
     * Pages only the sheet attributes list. Nothing happens until a page has arrived and
     * refreshSheetAttributes has stored attParam. Example: with currentPage 2 and totalPage 3,
     * page 3 is asked for with isLoad true, so it is appended. With currentPage 3 the view gets a
     * load failure message instead.
     */
    @Override
    public void onLoadNextPage() {
        if (currentPage != 0 && attParam != null) {
            if (currentPage >= totalPage) {
                mView.onLoadFailed("你已经滑到底部了");
            } else {
                attParam.page = currentPage + 1;
                requestBusAttributes(attParam, true);
            }
        }

    }

    /**
     * An empty or lone "." field counts as 0, so a half-typed decimal is never parsed. Example:
     * "12.5", "" and "3" give freight 12.5, goods 3 and a grand total of 15.5. The view receives
     * the freight sum, the goods price and the grand total.
     */
    @Override
    public void calculatePrice(String unReachPrice, String reachPrice, String goodsPrice) {
        double unreach = 0;
        double reach = 0;
        double goods = 0;
        if (StringUtils.isNotEmpty(unReachPrice) && !unReachPrice.equals(".")) {
            unreach = Double.parseDouble(unReachPrice);
        }
        if (StringUtils.isNotEmpty(reachPrice) && !reachPrice.equals(".")) {
            reach = Double.parseDouble(reachPrice);
        }
        if (StringUtils.isNotEmpty(goodsPrice) && !goodsPrice.equals(".")) {
            goods = Double.parseDouble(goodsPrice);
        }
        // DecimalFormat here is the project's own utility with add and formatFloatNumber, not
        // java.text.DecimalFormat.
        double addPrice = DecimalFormat.add(unreach, reach);
        double sum = DecimalFormat.add(unreach, reach, goods);
        mView.showPriceSummarizing(DecimalFormat.formatFloatNumber(addPrice),
                DecimalFormat.formatFloatNumber(goods),
                DecimalFormat.formatFloatNumber(sum));
    }

    @Override
    public void requestStationInfo(int stationId) {
        // Recorded before the token check, so the id counts as the latest even when no request
        // goes out. GetStationInfoListener then ignores replies for any other station.
        requestedStationId = stationId;
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.stationInfo(LogisticCache.getToken()
                    , stationId
                    , new GetStationInfoListener(stationId));
        }
    }

    /**
     * Validation runs first. On invalid input, endLoading closes a loader the caller may have
     * opened, such as during the appointment check. On valid input with a token, it starts loading
     * and creates the sheet as a PAD device. The listener keeps param so the whole call,
     * validation included, can be retried.
     */
    @Override
    public void requestCreateTakingExpress(DeliverySheetParam param) {
        if (isCheckValid(param)) {
            if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
                mView.startLoading();
                logisticsClientServiceAdapter.createDeliverySheet(LogisticCache.getToken()
                        , EquipmentType.PAD.getType()
                        , param
                        , new GetDeliverySheetListener(param));
            }
        } else {
            mView.endLoading();
        }
    }

    /**
     * Checks run in this order: sender, receiver, destination station, distinct shops, monthly
     * freight, quantity. The first failing check shows one message and returns false. On the way
     * it fills param's numeric fields unReachReceivableFreight, reachReceivableFreight, quantity
     * and receivableGoodsExpense from their text fields.
     */
    private boolean isCheckValid(DeliverySheetParam param) {
        boolean isValid = false;
        if (StringUtils.isEmpty(param.sender)) {
            mView.showToastMessage("请选择发货单位");
        } else if (StringUtils.isEmpty(param.receiver)) {
            mView.showToastMessage("请选择收货单位");
        } else if (param.toStationId == 0) {
            mView.showToastMessage("请选择到达区域");
        } else {
            boolean isSame = isSameShop(param);
            if (isSame) {
                mView.showToastMessage("收货单位与发货单位不能相同");
            } else {
                // Same rule as calculatePrice: empty or "." means 0.
                if (StringUtils.isEmpty(param.unReachFreight) || param.unReachFreight.equals(".")) {
                    param.unReachReceivableFreight = 0;
                } else {
                    param.unReachReceivableFreight = Double.parseDouble(param.unReachFreight);
                }
                // A monthly sheet needs a nonzero unreached freight. Example: unReachFreight ""
                // with isMonthly true gives 0, so displayMonthlySetFailed is shown and validation
                // stops.
                if (param.unReachReceivableFreight == 0 && param.isMonthly) {
                    mView.displayMonthlySetFailed();
                } else {
                    if (StringUtils.isEmpty(param.reachFreight) || param.reachFreight.equals(".")) {
                        param.reachReceivableFreight = 0;
                    } else {
                        param.reachReceivableFreight = Double.parseDouble(param.reachFreight);
                    }

                    if (StringUtils.isEmpty(param.account)) {
                        mView.showToastMessage("请填写货物数量");
                    } else if (Integer.parseInt(param.account) > 5000) {
                        mView.showToastMessage("货物数量不能大于5000");
                    } else {
                        param.quantity = Integer.parseInt(param.account);
                        // When goodsExpense is empty or a lone dot, receivableGoodsExpense keeps
                        // whatever value param already held.
                        if (StringUtils.isNotEmpty(param.goodsExpense) && !param.goodsExpense.equals(".")) {
                            param.receivableGoodsExpense = Double.parseDouble(param.goodsExpense);
                        }
                        isValid = true;
                    }
                }
            }
        }
        return isValid;
    }

    /**
     * Sender and receiver count as the same shop only when name, phone and type all match, so the
     * same name with a different phone is allowed. StringUtils.equals also treats two nulls as
     * equal.
     */
    private boolean isSameShop(DeliverySheetParam param) {
        return StringUtils.equals(param.sender, param.receiver) && StringUtils.equals(param.senderPhone, param.receiverPhone) && (param.senderType == param.receiverType);
    }

    /**
     * Asks whether appointment sheets already exist before creating a sheet.
     * GetAppointSheetListener either shows them or goes on to creation with the view's current
     * delivery info. With no token nothing happens.
     */
    @Override
    public void requestDetectionAppointmentSheet(AppointmentSheetsParam param) {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.appointmentSheet(LogisticCache.getToken()
                    , param
                    , new GetAppointSheetListener());
        }
    }

    /**
     * Same reset as refreshMerchantInfo, but for the attribute list: it empties the list, sets
     * currentPage to 0, sets page 1 on the caller's param and stores the param for paging.
     */
    @Override
    public void refreshSheetAttributes(DeliverSheetAttributesParam attParam) {
        attributes.clear();
        currentPage = 0;
        attParam.page = 1;
        this.attParam = attParam;
        requestBusAttributes(attParam, false);
    }

    /**
     * Unlike the other requests, an empty token here triggers a token refresh, and this same call
     * reruns after the refresh succeeds.
     */
    @Override
    public void requestGetMerchantInfoByDeliverCode(final String deliverCode) {
        if (StringUtils.isEmpty(LogisticCache.getToken())) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestGetMerchantInfoByDeliverCode(deliverCode);
                }
            });
        } else {
            mView.onLoadingShopByDeliverCodeStart();
            logisticsClientServiceAdapter.requestGetMerchantInfoByDeliverCode(LogisticCache.getToken(),
                    deliverCode,
                    new GetMerchantInfoByDeliverCodeListener(deliverCode));
        }
    }

    /**
     * Like requestMerchantInfo, this sends nothing and shows no loading when the token is empty.
     */
    private void requestBusAttributes(DeliverSheetAttributesParam param, boolean isLoad) {
        isRequestMerchant = false;
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            mView.onLoadingStart();
            logisticsClientServiceAdapter.requestSheetAttributes(LogisticCache.getToken()
                    , param
                    , new GetSheetAttributeListener(isLoad));
        }
    }

    /**
     * Handles one merchant-search page. It carries the keyword it was sent with and whether the
     * page is appended (isLoad) or replaces the list.
     */
    private class GetMerchantInfoListener implements ControllerListener<CommonMerchantResponse> {
        private String keyWord;
        private boolean isLoad;

        public GetMerchantInfoListener(String keyWord, boolean isLoad) {
            this.keyWord = keyWord;
            this.isLoad = isLoad;
        }

        @Override
        public void succeed(CommonMerchantResponse response) {
            // ignore responses that belong to an outdated search keyword
            if (response != null && keyWord.equals(mKeyWord)) {
                MetaData metaData = response.getMeta();
                if (metaData != null) {
                    PaginationInfo pageInfo = metaData.getPageInfo();
                    if (pageInfo != null) {
                        // If the reply has no page info, values left by the previous reply of
                        // either list stay in force.
                        currentPage = pageInfo.getCurrentPage();
                        totalPage = pageInfo.getTotalPages();
                        totalNumber = pageInfo.getTotal();
                    }
                }
                // A page-1 reply replaces the list even if refreshMerchantInfo already cleared it,
                // which keeps a repeated refresh from stacking results.
                if (!isLoad) {
                    merchantInfos.clear();
                }

                List<MerchantInfo> dataList = response.getData();
                if (dataList != null && !dataList.isEmpty()) {
                    boolean isLastPage = false;
                    // Example: currentPage 3 of totalPage 3 marks the last page, so the view can
                    // stop offering more.
                    if (currentPage >= totalPage) {
                        isLastPage = true;
                    }
                    merchantInfos.addAll(dataList);
                    mView.showMerchantInfo(merchantInfos, isLastPage);
                    mView.onLoadingComplete();
                } else {
                    // An empty page shows the list unchanged and marked as last, and
                    // onLoadingComplete is not called on this branch.
                    mView.showMerchantInfo(merchantInfos, true);
                }
            }
        }

        @Override
        public void fail(String message) {
            mView.onLoadFailed(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.onLoadFailed("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            // The retry restarts the search from page 1 with mParam through refreshMerchantInfo,
            // not from the page that failed.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    refreshMerchantInfo(mParam);
                }
            });
        }
    }

    /**
     * Reports the result of creating a sheet. It keeps the submitted param so a token refresh can
     * resubmit it.
     */
    private class GetDeliverySheetListener implements ControllerListener<CreateDeliverySheetResponse> {
        private DeliverySheetParam param;

        public GetDeliverySheetListener(DeliverySheetParam param) {
            this.param = param;
        }

        @Override
        public void succeed(CreateDeliverySheetResponse response) {
            mView.endLoading();
            TrackBillData data = response.getData();
            // onCreateSheetSuccess, which leads to printing, fires only when a sheet number came
            // back. The success toast is shown in either case.
            if (data != null && StringUtils.isNotEmpty(data.getSheetNo())) {
                Logger.e("test.goto print receipt & label");
                mView.onCreateSheetSuccess(data);
            }
            mView.showToastMessage("创建成功");
        }

        @Override
        public void fail(String message) {
            mView.endLoading();
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.endLoading();
            mView.showToastMessage("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    // Resubmitting goes through requestCreateTakingExpress, so validation runs
                    // again on the same param.
                    requestCreateTakingExpress(param);
                }
            });
        }
    }

    /**
     * Decides between showing existing appointment sheets and going straight to sheet creation.
     */
    private class GetAppointSheetListener implements ControllerListener<AppointmentSheetsResponse> {
        @Override
        public void succeed(AppointmentSheetsResponse response) {
            if (response != null) {
                List<AppointmentSheets> datas = response.getData();
                // When the list is non-empty, loading ends and the view shows the sheets. When it
                // is empty or null, creation proceeds with the view's current delivery info, and
                // that path manages loading itself. A null response does nothing.
                if (datas != null && datas.size() > 0) {
                    mView.endLoading();
                    mView.showAppointmentSheet(datas);
                } else {
                    requestCreateTakingExpress(mView.deliveryInfo());
                }
            }
        }

        @Override
        public void fail(String message) {
            mView.endLoading();
            // Uses the two-argument toast variant of the view, unlike the other failure paths.
            mView.showToastMessage(message, false);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.endLoading();
            mView.showToastMessage("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    // After a token refresh this skips the appointment check and creates the sheet
                    // directly.
                    requestCreateTakingExpress(mView.deliveryInfo());
                }
            });
        }
    }

    /**
     * Handles a merchant lookup by delivery code, keeping the code so the lookup can be rerun
     * after a token refresh.
     */
    private class GetMerchantInfoByDeliverCodeListener implements ControllerListener<RequestMerchantResponse> {
        private String deliverCode;

        private GetMerchantInfoByDeliverCodeListener(String deliverCode) {
            this.deliverCode = deliverCode;
        }

        @Override
        public void succeed(RequestMerchantResponse response) {
            // Each callback that ends the lookup first clears the view's delivery-code loading
            // state.
            mView.onLoadingShopByDeliverCodeEnd();
            if (response != null) {
                List<MerchantInfo> merchantInfos = response.getMerchantInfos();
                if (merchantInfos != null && !merchantInfos.isEmpty()) {
                    // When several merchants match, only the first is used.
                    MerchantInfo merchantInfo = merchantInfos.get(0);
                    mView.onLoadShopBySendCodeSuccess(merchantInfo);
                } else {
                    mView.onLoadShopBySendCodeFail("无法根据该发货码获取商户信息");
                }
            }
        }

        @Override
        public void fail(String message) {
            mView.onLoadingShopByDeliverCodeEnd();
            mView.onLoadShopBySendCodeFail(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.onLoadingShopByDeliverCodeEnd();
            // An exception passes null as the failure message, leaving the wording to the view.
            mView.onLoadShopBySendCodeFail(null);
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestGetMerchantInfoByDeliverCode(deliverCode);
                }
            });
        }
    }

    /**
     * Carries the station id it was sent for, so replies can be matched against
     * requestedStationId.
     */
    private class GetStationInfoListener implements ControllerListener<StationInfoResponse> {
        private int stationId;

        public GetStationInfoListener(int stationId) {
            this.stationId = stationId;
        }

        @Override
        public void succeed(StationInfoResponse response) {
            // A reply for a station other than the latest one is dropped. Example: ask for 5, then
            // 7; a late answer for 5 never reaches the view.
            if (response != null && stationId == requestedStationId) {
                StationInfo stationInfo = response.getData();
                if (stationInfo != null) {
                    StationInfo.Regions regions = stationInfo.getRegions();
                    if (regions != null) {
                        mView.showRegionInfoList(regions.getData());
                    }
                }
            }
        }

        @Override
        public void fail(String message) {
            // A plain failure is only logged, so the view keeps whatever regions it had.
            Logger.e("test,message:" + message);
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
                    // The retry runs only if no other station was requested while the token was
                    // being refreshed.
                    if (stationId == requestedStationId) {
                        requestStationInfo(stationId);
                    }
                }
            });
        }
    }

    /**
     * Mirrors GetMerchantInfoListener for the attribute list but has no staleness check, so any
     * reply updates the shared paging state.
     */
    private class GetSheetAttributeListener implements ControllerListener<DeliverSheetAttributesResponse> {
        private boolean isLoad;

        public GetSheetAttributeListener(boolean isLoad) {
            this.isLoad = isLoad;
        }

        @Override
        public void succeed(DeliverSheetAttributesResponse response) {
            if (response != null) {
                MetaData metaData = response.getMeta();
                if (metaData != null) {
                    PaginationInfo pageInfo = metaData.getPageInfo();
                    if (pageInfo != null) {
                        currentPage = pageInfo.getCurrentPage();
                        totalPage = pageInfo.getTotalPages();
                        totalNumber = pageInfo.getTotal();
                    }
                }
                // Page-1 replies replace the list, and load-more replies append to it.
                if (!isLoad) {
                    attributes.clear();
                }

                List<SheetAttributes> dataList = response.getData();
                if (dataList != null && !dataList.isEmpty()) {
                    boolean isLastPage = false;
                    if (currentPage >= totalPage) {
                        isLastPage = true;
                    }
                    attributes.addAll(dataList);
                    mView.showSheetAttributes(attributes, isLastPage);
                    mView.onLoadingComplete();
                } else {
                    // An empty page shows the current list marked as last, without calling
                    // onLoadingComplete.
                    mView.showSheetAttributes(attributes, true);
                }
            }
        }

        @Override
        public void fail(String message) {
            mView.onLoadFailed(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.onLoadFailed("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    // Reruns from page 1 using the attParam field, the latest request, even when
                    // the failed call was a load-more.
                    refreshSheetAttributes(attParam);
                }
            });
        }
    }
}
