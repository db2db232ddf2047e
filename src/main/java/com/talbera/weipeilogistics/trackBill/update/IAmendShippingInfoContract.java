/*
 * Declares two presenter/view pairs. The first updates a sheet's merchant info and fetches regions
 * for an origin station; it returns them through showRegionInfoList and leaves through
 * backToPrevious. The second updates a sheet's comment text, wraps the request in onLoading and
 * onLoadingEnd, and reports through onUpdateSuccess or onUpdateFail.
 */
package com.talbera.weipeilogistics.trackBill.update;

import com.talbera.logisticscore.domain.RegionInfo;
import com.talbera.logisticscore.param.UpdateMerchantParam;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

import java.util.List;

public interface IAmendShippingInfoContract {
    interface IAmendShippingInfoPresenter extends IBasePresenter{
        void requestUpdateMerchantInfo(String sheetNo, UpdateMerchantParam trackBillMerchantParam);
        void requestStationInfo(int fromStationId);
    }

    interface IAmendShippingInfoView extends IBaseView, IMessageView{
        void backToPrevious();
        void showRegionInfoList(List<RegionInfo> fromRegionInfo);
    }


    interface IUpdateCommentPresenter extends IBasePresenter{
        void requestUpdateComment(String sheetNo, String comment);
    }
    /**
     * UpdateCommentActivity implements this view and disables its update button between onLoading
     * and onLoadingEnd.
     */
    interface IUpdateCommentView extends IBaseView, IMessageView{
        void onLoading();
        void onUpdateSuccess();
        void onUpdateFail(String reason);
        void onLoadingEnd();
    }
}
