/*
 * Pairs the region-setting screen with its presenter. The presenter takes integer station or
 * region ids and sends requests. The view is called back to refresh its station and region labels,
 * or to offer a list of regions to pick from.
 */
package com.talbera.weipeilogistics.user.regionSetting;

import com.talbera.logisticscore.domain.RegionInfo;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

import java.util.List;

public interface IRegionSettingContract {

    interface IRegionSettingPresenter extends IBasePresenter {
        void requestUpdateUserInfo(int stationId);
        void requestStationInfo(int stationId);
        void requestUpdateRegionInfo(int regionId);
    }

    interface IRegionSettingView extends IBaseView, IMessageView {
        void showStationInfo();
        void showRegionInfoList(List<RegionInfo> regions);
        void showRegionInfo();
    }
}
