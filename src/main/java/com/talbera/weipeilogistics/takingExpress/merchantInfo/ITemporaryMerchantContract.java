/*
 * Declares the view-presenter pair for entering a new merchant's shipping details. The presenter
 * adds a ShippingInfo or loads stations for a destination id. The view shows region lists or
 * returns to the previous screen.
 */
package com.talbera.weipeilogistics.takingExpress.merchantInfo;

import com.talbera.logisticscore.domain.RegionInfo;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

import java.util.List;

public interface ITemporaryMerchantContract {
    interface IAddShippingInfoView extends IBaseView, IMessageView {
        void showRegionInfoList(List<RegionInfo> data);

        void returnToPrevious();
    }

    interface IAddShippingInfoPresenter extends IBasePresenter {
        void addShippingInfo(ShippingInfo shippingInfo);

        void requestStationInfo(int destId);
    }
}
