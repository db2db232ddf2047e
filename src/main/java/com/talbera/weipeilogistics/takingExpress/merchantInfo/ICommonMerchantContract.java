/*
 * Defines the view-presenter pair for the frequent-merchants list. The presenter's refresh takes a
 * CommonMerchantParam query, and the view receives each loaded batch through showMerchantInfo.
 */
package com.talbera.weipeilogistics.takingExpress.merchantInfo;

import com.talbera.logisticscore.domain.MerchantInfo;
import com.talbera.logisticscore.param.CommonMerchantParam;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public interface ICommonMerchantContract {
    interface ICommonUseMerchantView extends IBaseView, IMessageView, IRequestListView {
        /**
         * isLastPage travels with each batch so the view can tell whether the list it shows is the
         * final one.
         */
        void showMerchantInfo(List<MerchantInfo> merchantInfoList, boolean isLastPage);
    }

    interface ICommonUseMerchantPresenter extends IBasePresenter, IRequestListPresenter {
        void refreshMerchantInfo(CommonMerchantParam merchantParam);
    }

}
