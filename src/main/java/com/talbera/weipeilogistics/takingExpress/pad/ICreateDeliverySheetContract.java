/*
 * Declares the two sides of the delivery-sheet creation screen. The presenter interface takes
 * request parameter objects or raw strings, and the view interface receives loaded lists, the
 * created result, price strings, loading signals and errors. Nothing here fixes threading or call
 * order; implementations decide both.
 */
package com.talbera.weipeilogistics.takingExpress.pad;

import com.talbera.logisticscore.domain.AppointmentSheets;
import com.talbera.logisticscore.domain.MerchantInfo;
import com.talbera.logisticscore.domain.RegionInfo;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.AppointmentSheetsParam;
import com.talbera.logisticscore.param.CommonMerchantParam;
import com.talbera.logisticscore.param.DeliverSheetAttributesParam;
import com.talbera.logisticscore.param.DeliverySheetParam;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public interface ICreateDeliverySheetContract {
    /**
     * Besides its own callbacks, the view inherits the base, message and request-list view
     * contracts.
     */
    interface ICreateDeliverySheetView extends IBaseView, IMessageView, IRequestListView {

        /**
         * Returns the form contents as a DeliverySheetParam, the same type
         * requestCreateTakingExpress accepts.
         */
        DeliverySheetParam deliveryInfo();

        void onCreateSheetSuccess(TrackBillData trackBillData);

        void showAppointmentSheet(List<AppointmentSheets> sheets);

        /**
         * Paged callbacks carry isLastPage so the view knows whether more pages can follow.
         */
        void showSheetAttributes(List<SheetAttributes> attributes, boolean isLastPage);

        void showMerchantInfo(List<MerchantInfo> dataList, boolean isLastPage);

        /**
         * The three prices arrive as strings: freight, goods fee and their summarized total.
         */
        void showPriceSummarizing(String freight,String goodsFee,String summarizeFee);

        void startLoading();

        void endLoading();

        /**
         * 显示地址
         */
        void showRegionInfoList(List<RegionInfo> regionInfoList);

        /**
         * 月结设置打开失败的时候调用
         */
        void displayMonthlySetFailed();

        /**
         * Deliver-code lookups report through their own start, end, success and fail callbacks,
         * separate from startLoading and endLoading. Success yields one MerchantInfo; failure
         * yields an error message.
         */
        void onLoadShopBySendCodeSuccess(MerchantInfo shopAllInfo);

        void onLoadShopBySendCodeFail(String errMessage);

        void onLoadingShopByDeliverCodeStart();

        void onLoadingShopByDeliverCodeEnd();
    }

    interface ICreateDeliverySheetPresenter extends IBasePresenter, IRequestListPresenter {
        void requestCreateTakingExpress(DeliverySheetParam param);

        void requestStationInfo(int startStationId);

        void requestDetectionAppointmentSheet(AppointmentSheetsParam param);

        void refreshSheetAttributes(DeliverSheetAttributesParam param);

        void refreshMerchantInfo(CommonMerchantParam param);

        /**
         * Takes the three fee inputs as raw strings; the result is reported back through
         * showPriceSummarizing.
         */
        void calculatePrice(String unReachPrice, String reachPrice, String goodsPrice);

        //根据投递代码获取具体信息
        void requestGetMerchantInfoByDeliverCode(String deliverCode);
    }
}
