/*
 * Contract between the delivery-sheet amend screen and DeliverSheetAmendPresenter. It covers
 * validating and submitting a sheet, summing fees typed as raw text, and loading sheet attributes
 * page by page into the view.
 */
package com.talbera.weipeilogistics.trackBill.update;

import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.param.DeliverSheetAttributesParam;
import com.talbera.logisticscore.param.DeliverySheetParam;
import com.talbera.logisticscore.param.DeliverySheetsManagerParam;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

import java.util.List;

public interface IDeliverSheetAmendContract {
    interface IDeliverSheetAmendPresenter extends IBasePresenter {
        void requestCreateTakingExpress(DeliverySheetParam param);
        void amendDeliverySheet(String sheetNo, DeliverySheetsManagerParam param);
        /**
         * All four arguments are raw field text; an empty value or a lone "." is treated as zero.
         */
        void calculatePrice(String unReachPrice, String reachPrice, String backFreight, String goodPrice);
        void refreshSheetAttributes(DeliverSheetAttributesParam param);

    }

    interface IDeliverSheetAmendView extends IBaseView, IMessageView {
        void gotoSheetDetail(String sheetNo);
        void showPriceSummarizing(double freight, double goodsFee, double summarizeFee);
        void updateDetailInfoFailed();
        /**
         * Called when a monthly sheet has both cash and return freight at zero.
         */
        void displayMonthlySetFailed();
        /**
         * lastPage is true once the current page reaches the total or a page comes back empty; the
         * list passed is the presenter's accumulated list.
         */
        void showSheetAttributes(List<SheetAttributes> attributes, boolean lastPage);
    }
}
