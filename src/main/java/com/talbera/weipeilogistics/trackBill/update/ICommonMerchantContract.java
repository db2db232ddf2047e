/*
 * Contract for a paged merchant list. The presenter's refreshMerchantInfo starts loading for the
 * given query, and the view receives merchant entries with a flag that marks the last page.
 * Generic list requests and display come from IRequestListPresenter and IRequestListView.
 */
package com.talbera.weipeilogistics.trackBill.update;

import com.talbera.logisticscore.domain.MerchantInfo;
import com.talbera.logisticscore.param.CommonMerchantParam;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public interface ICommonMerchantContract {
    interface ICommonMerchantView extends IBaseView, IMessageView, IRequestListView{
        void showMerchantInfo(List<MerchantInfo> merchantInfoList, boolean lastPage);
    }

    interface ICommonMerchantPresenter extends IBasePresenter, IRequestListPresenter{
        void refreshMerchantInfo(CommonMerchantParam commonMerchantParam);
    }

}
