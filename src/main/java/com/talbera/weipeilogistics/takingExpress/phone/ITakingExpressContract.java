/*
 * Declares the contract between the taking-express screen and its presenter. The presenter takes
 * requests for sheet attributes, sheet creation, price calculation, a merchant lookup by deliver
 * code and appointment-sheet detection. The view receives the results through its show and on
 * callbacks. The view also extends IRequestListView and the presenter IRequestListPresenter, so
 * both take part in the shared list-request flow.
 */
package com.talbera.weipeilogistics.takingExpress.phone;

import com.talbera.logisticscore.domain.AppointmentSheets;
import com.talbera.logisticscore.domain.MerchantInfo;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.AppointmentSheetsParam;
import com.talbera.logisticscore.param.DeliverSheetAttributesParam;
import com.talbera.logisticscore.param.DeliverySheetParam;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public interface ITakingExpressContract
{
    interface ITakingExpressView extends IBaseView, IMessageView, IRequestListView
    {
        void showSheetAttributes(List<SheetAttributes> attributes, boolean isLastPage);

        void showLoading();

        void endLoading();

        /**
         * Gives the freight and the goods fee, followed by the total summed from them.
         */
        void showPriceSummarizing(double freight, double goodsFee, double summarizeFee);

        /**
         * The view hands the filled-in delivery form to the caller as a DeliverySheetParam.
         */
        DeliverySheetParam deliveryInfo();

        void onCreateSheetSuccess(TrackBillData trackBillData);

        void gotoSheetDetail(String sheetCode);

        /**
         * Start and end callbacks bracket the lookup by deliver code; in between, the success
         * callback carries the found MerchantInfo and the failure callback carries a message.
         */
        void onLoadingShopByDeliverCodeStart();

        void onLoadShopBySendCodeSuccess(MerchantInfo merchantInfo);

        void onLoadShopBySendCodeFail(String msg);

        void onLoadingShopByDeliverCodeEnd();

        void showAppointmentSheet(List<AppointmentSheets> appointmentSheets);

        void displayMonthlySetFailed();
    }

    interface ITakingExpressPresenter extends IBasePresenter, IRequestListPresenter
    {
        void refreshSheetAttributes(DeliverSheetAttributesParam attributesParam);

        void requestCreateTakingExpress(DeliverySheetParam deliverySheetParam);

        /**
         * The unreached freight, the reached freight and the goods price are passed as text.
         */
        void calculatePrice(String unReachPrice, String reachPrice, String goodsPrice);

        void requestGetMerchantInfoByDeliverCode(String deliverCode);

        void requestDetectionAppointmentSheet(AppointmentSheetsParam appointmentSheetsParam);
    }
}
