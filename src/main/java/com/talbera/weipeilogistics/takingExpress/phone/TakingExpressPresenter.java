/*
 * Drives the phone screen for creating a delivery sheet. It validates and fills in the form's
 * parameter object, checks the server for existing appointment sheets, creates the sheet, pages
 * through sheet attributes, and looks up a merchant by deliver code. Each server call sends the
 * cached token and a listener inner class that reports back through mView. On authorization
 * failure, the appointment, creation and merchant listeners refresh the token and repeat their
 * call. The paging fields and attribute list are shared by refreshSheetAttributes, onLoadNextPage
 * and GetSheetAttributeListener, so refreshSheetAttributes must run before onLoadNextPage does
 * anything.
 */
package com.talbera.weipeilogistics.takingExpress.phone;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.AppointmentSheets;
import com.talbera.logisticscore.domain.MerchantInfo;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.domain.status.EquipmentType;
import com.talbera.logisticscore.param.AppointmentSheetsParam;
import com.talbera.logisticscore.param.DeliverSheetAttributesParam;
import com.talbera.logisticscore.param.DeliverySheetParam;
import com.talbera.logisticscore.response.AppointmentSheetsResponse;
import com.talbera.logisticscore.response.CreateDeliverySheetResponse;
import com.talbera.logisticscore.response.DeliverSheetAttributesResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.RequestMerchantResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TakingExpressPresenter extends BasePresenter<ITakingExpressContract.ITakingExpressView> implements
        ITakingExpressContract.ITakingExpressPresenter {
    /**
     * Page number last reported by the server. Zero means no page has arrived since the last
     * refresh, and onLoadNextPage ignores calls while it is zero.
     */
    private int currentPage;
    /**
     * Total item count from the last pagination info. It is not reset on refresh, so a response
     * without pagination keeps the previous value.
     */
    private int totalNumber;
    private int totalPage;
    /**
     * Rows collected across all loaded pages. The same list instance is passed to the view on
     * every update.
     */
    private List<SheetAttributes> attributes = new ArrayList<>();
    /**
     * Parameter from the last refresh. onLoadNextPage reuses it and overwrites its page field.
     */
    private DeliverSheetAttributesParam attParam;

    public TakingExpressPresenter(ITakingExpressContract.ITakingExpressView view){
        super(view);
    }

    @Override
    public void requestCreateTakingExpress(DeliverySheetParam param) {
        // Validation runs first and fills the numeric fields on param. An invalid form ends any
        // loading indicator already shown. With no cached token nothing is sent and no loading is
        // shown.
        if (isCheckValid(param)){
            if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
                mView.showLoading();
                logisticsClientServiceAdapter.createDeliverySheet(LogisticCache.getToken(),
                        EquipmentType.PHONE.getType(), param, new GetDeliverySheetListener(param));
            }
        } else {
            mView.endLoading();
        }
    }

    private boolean isSameShop(DeliverySheetParam request) {
        // All three fields must match. StringUtils.equals treats two nulls as equal, so two
        // missing phones count as the same.
        return StringUtils.equals(request.sender, request.receiver) && StringUtils.equals(request.senderPhone, request.receiverPhone) &&
                request.senderType == request.receiverType;
    }

    /**
     * 参数校验
     */
    private boolean isCheckValid(DeliverySheetParam param) {
        Logger.e("isCheckValid()-- param is " + param);
        boolean isValid = false;
        // Checks run in a fixed order, and the first failure shows its message and leaves isValid
        // false. The freight, quantity and goods fields are parsed into param only once the
        // earlier checks pass.
        if (param.toStationId == 0) {
            mView.showToastMessage("请选择到达区域");
        } else if (StringUtils.isEmpty(param.sender)) {
            mView.showToastMessage("请选择发货单位");
        } else if (StringUtils.isEmpty(param.receiver)) {
            mView.showToastMessage("请选择收货单位");
        } else if (isSameShop(param)) {
            mView.showToastMessage("收货单位与发货单位不能相同");
        } else {
            // An empty field or a lone "." counts as 0, because Double.parseDouble(".") would
            // throw NumberFormatException. Any other non-numeric text still throws.
            if (StringUtils.isEmpty(param.unReachFreight) || param.unReachFreight.equals(".")) {
                param.unReachReceivableFreight = 0;
            } else {
                param.unReachReceivableFreight = Double.parseDouble(param.unReachFreight);
            }
            // A monthly sheet needs a non-zero unreached freight. This failure uses a dedicated
            // view callback instead of a toast.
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
                }else if (Integer.parseInt(param.account) > 5000) {
                    mView.showToastMessage("货物数量不能大于" + "5000");
                } else {
                    param.quantity = Integer.parseInt(param.account);
                    // When goodsExpense is empty or ".", receivableGoodsExpense keeps whatever
                    // value param already held.
                    if (StringUtils.isNotEmpty(param.goodsExpense) && !param.goodsExpense.equals(".")) {
                        param.receivableGoodsExpense = Double.parseDouble(param.goodsExpense);
                    }
                    isValid = true;
                }
            }
        }
        return isValid;
    }
    @Override
    public void requestDetectionAppointmentSheet(AppointmentSheetsParam param){
        // Runs before creation and shows no loading itself. Its listener either creates the sheet
        // or shows the existing appointments. With no cached token nothing is sent.
        if(StringUtils.isNotEmpty(LogisticCache.getToken())){
            logisticsClientServiceAdapter.appointmentSheet(LogisticCache.getToken(), param, new GetAppointSheetListener(param));
        }
    }

    private class GetAppointSheetListener implements ControllerListener<AppointmentSheetsResponse>{
        private AppointmentSheetsParam param;

        private GetAppointSheetListener(AppointmentSheetsParam param) {
            this.param = param;
        }

        @Override
        public void succeed(AppointmentSheetsResponse response) {
            if(response != null){
                List<AppointmentSheets> datas = response.getData();
                // No existing appointments means creation proceeds, using a fresh parameter from
                // mView.deliveryInfo() rather than the stored param. A null response leaves the
                // view unchanged.
                if(datas == null || datas.size() <= 0){
                    requestCreateTakingExpress(mView.deliveryInfo());
                } else {
                    mView.endLoading();
                    mView.showAppointmentSheet(datas);
                }
            }
        }

        @Override
        public void fail(String failDesc) {
            mView.endLoading();
            mView.showToastMessage(failDesc);
        }

        @Override
        public void occurException(Throwable e) {
            mView.endLoading();
            mView.showToastMessage("请求错误");
        }

        @Override
        public void authorizationFail(String tokenExpireReason) {
            // After the token refresh the same appointment query is repeated with the stored
            // param.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestDetectionAppointmentSheet(param);
                }
            });
        }
    }
    @Override
    public void calculatePrice(String unReachPrice, String reachPrice, String goodsPrice) {
        // An empty field or "." counts as 0. For "12.5", "" and "." the amounts are 12.5, 0 and 0
        // before DecimalFormat.add combines them into the freight total and the grand total.
        double unReachFreight = 0;
        double reachFreight = 0;
        double goodsCharge = 0;
        if (StringUtils.isNotEmpty(unReachPrice) && !unReachPrice.equals(".")) {
            unReachFreight = Double.parseDouble(unReachPrice);
        }
        if (StringUtils.isNotEmpty(reachPrice) && !reachPrice.equals(".")) {
            reachFreight = Double.parseDouble(reachPrice);
        }
        if (StringUtils.isNotEmpty(goodsPrice) && !goodsPrice.equals(".")) {
            goodsCharge = Double.parseDouble(goodsPrice);
        }
        double freight = DecimalFormat.add(unReachFreight, reachFreight);
        double totlePrice = DecimalFormat.add(unReachFreight, reachFreight, goodsCharge);
        mView.showPriceSummarizing(freight, goodsCharge, totlePrice);
    }

    private class GetDeliverySheetListener implements ControllerListener<CreateDeliverySheetResponse>{
        private DeliverySheetParam param;

        public GetDeliverySheetListener(DeliverySheetParam param) {
            this.param = param;
        }

        @Override
        public void succeed(CreateDeliverySheetResponse response) {
            // Loading ends first, and the success toast appears even when the returned sheet
            // number is empty. onCreateSheetSuccess fires only when a sheet number is present.
            mView.endLoading();
            TrackBillData billData = response.getData();
            if(billData != null && StringUtils.isNotEmpty(billData.getSheetNo())){
                mView.onCreateSheetSuccess(billData);
            }
            mView.showToastMessage("创建成功");
        }

        @Override
        public void fail(String failDesc) {
            mView.endLoading();
            mView.showToastMessage(failDesc);
        }

        @Override
        public void occurException(Throwable e) {
            mView.endLoading();
            mView.showToastMessage( "请求错误");
        }

        @Override
        public void authorizationFail(String tokenExpireReason) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    // The retry sends the same param back through isCheckValid, which parses the
                    // string fields again.
                    requestCreateTakingExpress(param);
                }
            });
        }
    }

    @Override
    public void refreshSheetAttributes(DeliverSheetAttributesParam param){
        // Clearing the list and zeroing currentPage blocks onLoadNextPage until the first response
        // arrives. The param is stored so later pages can reuse its filters.
        attributes.clear();
        currentPage = 0;
        param.page = 1;
        attParam = param;
        requestBusAttributes(param, false);
    }

    @Override
    public void onLoadNextPage() {
        // Ignored before any page has loaded, or before any refresh has stored attParam.
        if (currentPage == 0 || attParam == null) return;

        // With currentPage 3 and totalPage 3 the view gets the end-of-list message. With
        // currentPage 2, page 3 is requested and appended.
        if (currentPage >= totalPage) {
            mView.onLoadFailed("你已经滑到底部了");
            return;
        }
        attParam.page = currentPage + 1;
        requestBusAttributes(attParam, true);
    }

    /**
     * 请求货单属性列表
     */
    private void requestBusAttributes(DeliverSheetAttributesParam param, boolean isRequestNextPage) {
        // With no cached token nothing is sent and onLoadingStart is not called.
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            mView.onLoadingStart();
            logisticsClientServiceAdapter.requestSheetAttributes(LogisticCache.getToken(), param, new GetSheetAttributeListener(isRequestNextPage));
        }
    }

    private class GetSheetAttributeListener implements ControllerListener<DeliverSheetAttributesResponse> {
        /**
         * True when appending a next page, false when the result replaces the list.
         */
        private boolean isLoad;

        public GetSheetAttributeListener(boolean isLoad) {
            this.isLoad = isLoad;
        }

        @Override
        public void succeed(DeliverSheetAttributesResponse response) {

            if (response != null) {
                MetaData metaData = response.getMeta();
                if (metaData != null) {
                    PaginationInfo pagination = metaData.getPageInfo();
                    if (pagination != null) {
                        // These shared fields are overwritten only when the response carries
                        // pagination info.
                        currentPage = pagination.getCurrentPage();
                        totalPage = pagination.getTotalPages();
                        totalNumber = pagination.getTotal();
                    }
                }

                // A zero total reports an empty list, and onLoadingComplete is not called on this
                // path.
                if (totalNumber == 0) {
                    mView.onLoadEmptyList(true);
                } else {
                    if (!isLoad) {
                        // A refresh result replaces the list. This also drops rows that arrived
                        // between the refresh and this response.
                        attributes.clear();
                    }
                    List<SheetAttributes> data = response.getData();
                    if (data != null && !data.isEmpty()) {
                        boolean isLast = false;
                        // For example, currentPage 4 of totalPage 4 marks the list as last, so the
                        // view can stop requesting more.
                        if (currentPage >= totalPage) isLast = true;
                        attributes.addAll(data);
                        mView.showSheetAttributes(attributes, isLast);
                        mView.onLoadingComplete();
                    } else {
                        // A non-zero total with no rows shows the current list marked as last,
                        // without calling onLoadingComplete.
                        mView.showSheetAttributes(attributes, true);
                    }
                }
            }
        }

        @Override
        public void fail(String failDesc) {
            mView.onLoadFailed(failDesc);
        }

        @Override
        public void occurException(Throwable e) {
            mView.onLoadFailed("请求错误");
        }

        @Override
        public void authorizationFail(String tokenExpireReason) {
            // No request is repeated after this token refresh.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {

                }
            });
        }
    }

    /**
     * 获取商户信息
     */
    @Override
    public void requestGetMerchantInfoByDeliverCode(String deliverCode){
       // Unlike the other requests, a missing token triggers a refresh, and the lookup is then
       // retried with the same deliver code.
       if(StringUtils.isEmpty(LogisticCache.getToken())){
           requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
               @Override
               public void refreshTokenSucceed(LoginResponse response) {
                   requestGetMerchantInfoByDeliverCode(deliverCode);
               }
           });
       } else {
           mView.onLoadingShopByDeliverCodeStart();
           logisticsClientServiceAdapter.requestGetMerchantInfoByDeliverCode(LogisticCache.getToken(),
                   deliverCode, new GetMerchantInfoByDeliverCodeListener(deliverCode));
       }
    }

    private class GetMerchantInfoByDeliverCodeListener implements ControllerListener<RequestMerchantResponse>{
        private String deliverCode;

        private GetMerchantInfoByDeliverCodeListener(String deliverCode) {
            this.deliverCode = deliverCode;
        }

        @Override
        public void succeed(RequestMerchantResponse response) {
            mView.onLoadingShopByDeliverCodeEnd();
            if(response != null){
                List<MerchantInfo> merchantInfos = response.getMerchantInfos();
                if(merchantInfos == null || merchantInfos.isEmpty()){
                    mView.onLoadShopBySendCodeFail("无法根据该发货码获取商户信息");
                } else {
                    // Only the first merchant in the list is used, even when several are returned.
                    MerchantInfo merchantInfo = merchantInfos.get(0);
                    mView.onLoadShopBySendCodeSuccess(merchantInfo);
                }
            }
        }

        @Override
        public void fail(String failDesc) {
            mView.onLoadingShopByDeliverCodeEnd();
            mView.onLoadShopBySendCodeFail(failDesc);
        }

        @Override
        public void occurException(Throwable e) {
            mView.onLoadingShopByDeliverCodeEnd();
            // Null is passed instead of a message, leaving the wording to the view.
            mView.onLoadShopBySendCodeFail(null);
        }

        @Override
        public void authorizationFail(String tokenExpireReason) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestGetMerchantInfoByDeliverCode(deliverCode);
                }
            });
        }
    }
}
