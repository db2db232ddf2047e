/*
 * Turns the screen's picks into server calls through logisticsClientServiceAdapter. Each call is
 * sent only when LogisticCache holds a non-empty token and is answered by one of three listener
 * classes. A station change replaces the cached user info and then calls showStationInfo. A region
 * change first updates the label through showRegionInfo and then fetches the user info again, so
 * the cache holds the new regions. A station lookup hands its region list to showRegionInfoList,
 * and failures appear as toasts.
 */
package com.talbera.weipeilogistics.user.regionSetting;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.param.RegionInfoParam;
import com.talbera.logisticscore.param.UserInfoParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.logisticscore.response.StationInfoResponse;
import com.talbera.logisticscore.response.UserInfoResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RegionSettingPresenter extends BasePresenter<IRegionSettingContract.IRegionSettingView> implements IRegionSettingContract.IRegionSettingPresenter {

    public RegionSettingPresenter(IRegionSettingContract.IRegionSettingView mView) {
        super(mView);
    }

    @Override
    public void requestUpdateUserInfo(int stationId) {
        UserInfoParam param = new UserInfoParam();
        // The id is sent as a string, and the include list asks for station, regions and company.
        // GetUserInfoListener then stores the returned data as the cached user.
        param.setStationId(String.valueOf(stationId));
        param.setInclude("station,regions,company");
        // With an empty token the call is skipped silently: no request, no toast, no view
        // callback.
        if (StringUtils.isNotEmpty(LogisticCache.getToken()))
            logisticsClientServiceAdapter.updateStationInfo(LogisticCache.getToken(), param, new GetUserInfoListener(true,stationId));
    }

    @Override
    public void requestStationInfo(int stationId) {
        if (StringUtils.isNotEmpty(LogisticCache.getToken()))
            logisticsClientServiceAdapter.stationInfo(LogisticCache.getToken(), stationId, new GetStationInfoListener(stationId));
    }

    @Override
    public void requestUpdateRegionInfo(int regionId) {
        RegionInfoParam param = new RegionInfoParam();
        List<String> regionIds = new ArrayList<>();
        // Id 0 is the 不限 entry that the view prepends, and it sends an empty list. Any other id
        // sends a one-element list; for example, 12 gives ["12"].
        if (regionId != 0){
            regionIds.add(String.valueOf(regionId));
        }
        param.regionIds = regionIds;
        if (StringUtils.isNotEmpty(LogisticCache.getToken()))
            logisticsClientServiceAdapter.updateRegionInfo(LogisticCache.getToken(), param, new GetRegionInfoListener(regionId));
    }

    /**
     * Background refresh: passing false for isNeedShow caches the result without a toast or label
     * change, and the 0 passed as station id is not read.
     */
    private void requestUserInfoFromServer() {
        if (StringUtils.isNotEmpty(LogisticCache.getToken()))
            logisticsClientServiceAdapter.userInfo(LogisticCache.getToken(), new GetUserInfoListener(false,0));
    }


    /**
     * isNeedShow controls the success toast and the station shown; stationId is stored but not
     * read in succeed.
     */
    private class GetUserInfoListener implements ControllerListener<UserInfoResponse> {
        private boolean isNeedShow;
        private int stationId;
        GetUserInfoListener(boolean isNeedShow,int stationId){
            this.isNeedShow = isNeedShow;
            this.stationId = stationId;
        }

        @Override
        public void succeed(UserInfoResponse response) {
            if (response != null) {
                UserInfo userInfo = response.getData();
                if (userInfo != null) {
                    // The default pause mode comes from the response meta rather than the data, so
                    // it is copied onto the user before caching. Without meta, the user's own
                    // value is kept.
                    UserInfoResponse.UserInfoMeta userInfoMeta = response.getMeta();
                    if (userInfoMeta != null) {
                        userInfo.setDefaultPauseMode(userInfoMeta.isDefaultPauseMode());
                    }
                }
                // Runs whether or not getData returned a user; only a null response skips caching.
                LogisticCache.setUserInfo(userInfo);
                if (isNeedShow) {
                    mView.showToastMessage("修改站点成功");
                    mView.showStationInfo();
                }
            }
        }

        @Override
        public void fail(String message) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage("请求失败");
        }

        @Override
        public void authorizationFail(String message) {
            // Token renewal is handed to requestRefreshToken with the view's context; the success
            // callback body takes no action.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    if (GetUserInfoListener.this.isNeedShow){
                    }
                }
            });
        }
    }

    private class GetStationInfoListener implements ControllerListener<StationInfoResponse>{

        private int stationId;

        public GetStationInfoListener(int stationId) {
            this.stationId = stationId;
        }

        @Override
        public void succeed(StationInfoResponse response) {
            if (response != null) {
                StationInfo stationInfo = response.getData();
                if (stationInfo != null){
                    // The station's region list goes straight to the view, which prepends the 不限
                    // entry or shows a toast when the list is null or empty.
                    mView.showRegionInfoList(stationInfo.getRegions().getData());
                }
            }
        }

        @Override
        public void fail(String message) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                }
            });
        }
    }

    private class GetRegionInfoListener implements ControllerListener<LogisticResponse>{

        private int regionId;

        public GetRegionInfoListener(int regionId) {
            this.regionId = regionId;
        }

        @Override
        public void succeed(LogisticResponse response) {
            mView.showToastMessage("修改区域成功");
            // The order matters here. showRegionInfo reads the field set when the region was
            // picked. The user info is then fetched again, so LogisticCache holds the new regions
            // the next time showUserInfo reads it.
            mView.showRegionInfo();
            requestUserInfoFromServer();
        }

        @Override
        public void fail(String message) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                }
            });
        }
    }

}
