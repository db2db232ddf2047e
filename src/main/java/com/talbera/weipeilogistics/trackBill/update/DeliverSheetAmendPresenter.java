/*
 * Presenter for the delivery-sheet amend screen. It validates and submits sheet changes, turns the
 * raw fee fields into freight, goods and total figures for display, and loads sheet attributes
 * page by page. View calls go through validation, which shows a toast and returns early on failure
 * and writes parsed numbers back into the param. Requests then go to logisticsClientServiceAdapter
 * with the token cached in LogisticCache, and the inner listener classes pass the results back to
 * the view. The attributes list, attParam and the pagination fields are shared between
 * refreshSheetAttributes and the attributes listener. After an authorization failure the token is
 * refreshed, and only the attribute loading is run again.
 */
package com.talbera.weipeilogistics.trackBill.update;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.domain.status.PaymentType;
import com.talbera.logisticscore.param.DeliverSheetAttributesParam;
import com.talbera.logisticscore.param.DeliverySheetParam;
import com.talbera.logisticscore.param.DeliverySheetsManagerParam;
import com.talbera.logisticscore.response.CreateDeliverySheetResponse;
import com.talbera.logisticscore.response.DeliverSheetAttributesResponse;
import com.talbera.logisticscore.response.GetTrackBillDetailResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DeliverSheetAmendPresenter extends BasePresenter<IDeliverSheetAmendContract.IDeliverSheetAmendView>
        implements IDeliverSheetAmendContract.IDeliverSheetAmendPresenter{
    private static int PAGE = 1;
    /**
     * The last param passed to refreshSheetAttributes, kept so that a token refresh can run the
     * same query again.
     */
    private DeliverSheetAttributesParam attParam;
    /**
     * Pagination state copied from the latest attributes response that carried page info; a
     * response without meta or page info leaves the earlier values in place.
     */
    private int currentPage;
    private int totalNumber;
    private int totalPage;
    /**
     * Holds every attributes page loaded since the last refresh; the same list instance is handed
     * to the view on each response.
     */
    private List<SheetAttributes> attributes = new ArrayList<>();


    public DeliverSheetAmendPresenter(IDeliverSheetAmendContract.IDeliverSheetAmendView mView) {
        super(mView);
    }

    @Override
    public void requestCreateTakingExpress(DeliverySheetParam param) {
        // Validation runs first and fills the numeric fields of param even when no token is
        // cached.
        if(isCheckValid(param) && StringUtils.isNotEmpty(LogisticCache.getToken())) {
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first problem, showing one toast and
     * returning false. Along the way it parses freight, quantity and goods text into their numeric
     * fields, so param may be partly filled when false is returned.
     */
    private boolean isCheckValid(DeliverySheetParam param){
        boolean result = false;
        if(param.toStationId == 0){
            mView.showToastMessage("请选择到达区域");
        }else if(StringUtils.isEmpty(param.sender) || StringUtils.isEmpty(param.senderPhone) || StringUtils.isEmpty(param.senderAddress)){
            mView.showToastMessage("请选择发货单位");
        }else if(StringUtils.isEmpty(param.receiver) || StringUtils.isEmpty(param.receiverPhone) || StringUtils.isEmpty(param.receiverAddress)){
            mView.showToastMessage("请选择收货单位");
        }else if(param.sender.equals(param.receiver)){
            mView.showToastMessage("收货单位与发货单位不能相同");
        }else {
            // A lone "." counts as empty, while other non-numeric text makes parseDouble throw
            // NumberFormatException. Payment types other than these three skip the freight check.
            if(param.paymentType == PaymentType.SPOT_PAYMENT.getType()){
                if(StringUtils.isEmpty(param.unReachFreight) || param.unReachFreight.equals(".")){
                    mView.showToastMessage("请填写运费");
                    return result;
                }else {
                    param.unReachReceivableFreight = Double.parseDouble(param.unReachFreight);
                }
            }else  if(param.paymentType == PaymentType.FREIGHT_COLLECT.getType()){
                if(StringUtils.isEmpty(param.reachFreight) || param.reachFreight.equals(".")){
                    mView.showToastMessage("请填写运费");
                    return result;
                }else {
                    param.reachReceivableFreight = Double.parseDouble(param.reachFreight);
                }
            }else  if(param.paymentType == PaymentType.MULTITERM.getType()){
                if(StringUtils.isEmpty(param.reachFreight) || param.reachFreight.equals(".")){
                    mView.showToastMessage("请填写到付运费");
                    return result;
                }else {
                    param.reachReceivableFreight = Double.parseDouble(param.reachFreight);
                }
                if(StringUtils.isEmpty(param.unReachFreight) || param.unReachFreight.equals(".")){
                    mView.showToastMessage("请填写现付运费");
                    return result;
                }else {
                    param.unReachReceivableFreight = Double.parseDouble(param.unReachFreight);
                }
            }

            if(StringUtils.isEmpty(param.account)){
                mView.showToastMessage("请填写货物数量");
            }else {
                // parseInt throws on non-integer text such as "2.5"; an empty goods expense leaves
                // receivableGoodsExpense untouched.
                param.quantity = Integer.parseInt(param.account);
                if(StringUtils.isNotEmpty(param.goodsExpense)) {
                    param.receivableGoodsExpense = Double.parseDouble(param.goodsExpense);
                }
                result = true;
            }
        }
        return result;
    }

    @Override
    public void amendDeliverySheet(String sheetNo, DeliverySheetsManagerParam param) {
        // Overload resolution picks the DeliverySheetsManagerParam check here, and the request is
        // skipped silently when no token is cached.
        if(isCheckValid(param) && StringUtils.isNotEmpty(LogisticCache.getToken())){
            logisticsClientServiceAdapter.sheetManager(LogisticCache.getToken(), sheetNo, param, new GetDeliverySheetDetailListener());
        }
    }

    /**
     * 空运费按0.00处理；月结时现付运费和回单运费不能同时为0
     */
    private boolean isCheckValid(DeliverySheetsManagerParam param){
        // Writes the "0.00" defaults back into param, so the request carries them. Example:
        // unReachFreight "" and backFreight "." on a monthly sheet both become 0.00, so
        // displayMonthlySetFailed is called and nothing is sent; with backFreight "3" the check
        // passes. reachFreight is only defaulted, never parsed here.
        boolean result;
        if(StringUtils.isEmpty(param.unReachFreight) || param.unReachFreight.equals(".")){
            param.unReachFreight = "0.00";
        }
        if(StringUtils.isEmpty(param.backFreight) || param.backFreight.equals(".")){
            param.backFreight = "0.00";
        }
        if(StringUtils.isEmpty(param.reachFreight)) {
            param.reachFreight = "0.00";
        }
        double unFeight = Double.parseDouble(param.unReachFreight);
        double backFreight = Double.parseDouble(param.backFreight);
        if(unFeight == 0 && backFreight == 0 && param.isMonthly){
            mView.displayMonthlySetFailed();
            result = false;
        }else {
            result = true;
        }
        return result;
    }

    @Override
    public void calculatePrice(String unReachPrice, String reachPrice, String backFreight, String goodPrice) {
        // Each field is zero when it is empty or just "." For example, "10", "", ".", "100" gives
        // price1 10, price2 0, price3 0 and price4 100. The freight total uses the first three,
        // the overall total uses all four, and price4 is passed through as the goods fee.
        double price1 = 0;
        double price2 = 0;
        double price3 = 0;
        double price4 = 0;
        if(StringUtils.isNotEmpty(unReachPrice) && !unReachPrice.equals(".")){
            price1 = Double.parseDouble(unReachPrice);
        }
        if(StringUtils.isNotEmpty(reachPrice) && !reachPrice.equals(".")){
            price2 = Double.parseDouble(reachPrice);
        }
        if(StringUtils.isNotEmpty(backFreight) && !backFreight.equals(".")){
            price3 = Double.parseDouble(backFreight);
        }
        if(StringUtils.isNotEmpty(goodPrice) && !goodPrice.equals(".")){
            price4 = Double.parseDouble(goodPrice);
        }
        double freightPrice = DecimalFormat.add(price1, price2, price3);
        double sumPrice = DecimalFormat.add(price1, price2, price3, price4);
        mView.showPriceSummarizing(freightPrice, price4, sumPrice);
    }


    @Override
    public void refreshSheetAttributes(DeliverSheetAttributesParam param) {
        // Clearing the list and forcing page 1 makes this a full reload; the stored param is
        // reused after a token refresh.
        attributes.clear();
        param.page = 1;
        attParam = param;
        requestBusAttributes(param, false);
    }



    private void requestBusAttributes(DeliverSheetAttributesParam param, boolean isLoad) {
        // With no cached token nothing is requested and the view gets no callback.
        if(StringUtils.isNotEmpty(LogisticCache.getToken())) {

            logisticsClientServiceAdapter.requestSheetAttributes(LogisticCache.getToken(), param, new GetSheetAttributeListener(isLoad));
        }
    }


    /**
     * isLoad true appends a further page; false replaces the list with the response data.
     */
    private class GetSheetAttributeListener implements ControllerListener<DeliverSheetAttributesResponse>{
        private boolean isLoad;
        public GetSheetAttributeListener(boolean isLoad) {
            this.isLoad = isLoad;
        }

        @Override
        public void succeed(DeliverSheetAttributesResponse response) {
            if(response != null) {
                MetaData meta = response.getMeta();
                if(meta != null){
                    PaginationInfo pageInfo = meta.getPageInfo();
                    if(pageInfo != null){
                        currentPage = pageInfo.getCurrentPage();
                        totalPage = pageInfo.getTotalPages();
                        totalNumber = pageInfo.getTotal();
                    }
                }
                // A non-load response replaces the list contents instead of adding to them.
                if(!isLoad){
                    attributes.clear();
                }
                List<SheetAttributes> tempData = response.getData();
                if(tempData != null && !tempData.isEmpty()){
                    boolean isLastPage = false;
                    // Page 2 of 2 gives isLastPage true, and page 1 of 3 gives false. The check
                    // uses whatever pagination values are current, which may come from an earlier
                    // response.
                    if(currentPage >= totalPage){
                        isLastPage = true;
                    }
                    attributes.addAll(tempData);
                    mView.showSheetAttributes(attributes,isLastPage);
                }else {
                    // An empty or missing data list always ends paging.
                    mView.showSheetAttributes(attributes,true);
                }
            }
        }

        @Override
        public void fail(String reason) {
            mView.showToastMessage(reason);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            // Once a new token arrives, attributes are reloaded from page 1 with attParam, not
            // from the page that failed.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse object) {
                    refreshSheetAttributes(attParam);
                }
            });
        }
    }


    private class GetDeliverySheetDetailListener implements ControllerListener<GetTrackBillDetailResponse> {
        @Override
        public void succeed(GetTrackBillDetailResponse response) {
            if(response != null) {
                // A null response or null data shows nothing to the user.
                TrackBillData createData = response.getData();
                if(createData != null){
                    mView.showToastMessage("修改运单成功", true);
                    mView.gotoSheetDetail(createData.getSheetNo());
                }
            }
        }

        @Override
        public void fail(String reason) {
            mView.showToastMessage(reason);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage("请求失败");
        }

        @Override
        public void authorizationFail(String message) {
            // The callback is empty, so the amendment is not sent again after the token refresh.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse object) {

                }
            });
        }
    }
    private class GetDeliverySheetListener implements ControllerListener<CreateDeliverySheetResponse> {


        @Override
        public void succeed(CreateDeliverySheetResponse response) {
            // Navigation happens only with a non-empty sheet number, but the success toast is
            // shown either way.
            TrackBillData data = response.getData();
            if(data != null && StringUtils.isNotEmpty(data.getSheetNo())){
                mView.gotoSheetDetail(data.getSheetNo());
            }
            mView.showToastMessage("创建成功");
        }

        @Override
        public void fail(String reason) {
            mView.showToastMessage(reason);
        }

        @Override
        public void occurException(Throwable exception) {

        }

        @Override
        public void authorizationFail(String message) {

        }
    }
}
