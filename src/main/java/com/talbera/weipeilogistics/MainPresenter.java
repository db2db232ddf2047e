/*
 * Loads session-wide data for the main screen and writes each successful result into
 * LogisticCache: user info, company info, company stations, permission types and pause-reason
 * attributes. Each request method reads the token from LogisticCache and calls the inherited
 * logisticsClientServiceAdapter. It passes a private ControllerListener inner class that handles
 * succeed, fail, occurException and authorizationFail. On authorization failure, four of the five
 * listeners ask the inherited requestRefreshToken for a new token and call their own request
 * method again once it succeeds. The view is used only for toast messages and its context, so
 * callers read results from LogisticCache afterward.
 */
package com.talbera.weipeilogistics;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.PermissionInfo;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.domain.status.PermissionType;
import com.talbera.logisticscore.param.DeliverSheetAttributesParam;
import com.talbera.logisticscore.response.CompanyInfoResponse;
import com.talbera.logisticscore.response.CompanyStationsResponse;
import com.talbera.logisticscore.response.DeliverSheetAttributesResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.RequestPermissionsResponse;
import com.talbera.logisticscore.response.UserInfoResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MainPresenter extends BasePresenter<IMainContract.IMainView> implements IMainContract.IMainPresenter{

    public MainPresenter(IMainContract.IMainView mView) {
        super(mView);
    }

    /**
     * Sends the user-info request only when a token is cached; with no token it returns without
     * calling the server or refreshing, unlike requestPermissions.
     */
    @Override
    public void requestUserInfoFromServer() {

        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {

            logisticsClientServiceAdapter.userInfo(LogisticCache.getToken(), new MainPresenter.GetUserInfoListener());
        }

    }

    @Override
    public void requestCompanyStations() {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.companyStations(LogisticCache.getToken(), new MainPresenter.GetCompanyStationsListener());
        }
    }

    @Override
    public void requestCompanyInfo() {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())){
            logisticsClientServiceAdapter.companyInfo(LogisticCache.getToken(), new MainPresenter.GetCompanyInfoListener());
        }
    }

    /**
     * With a cached token the request goes out directly; with none, a refresh is requested first
     * and its success handler re-enters this method, so the token check is made again before
     * sending.
     */
    @Override
    public void requestPermissions() {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.requestPermissions(LogisticCache.getToken(), new RequestPermissionsListener());
        } else {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestPermissions();
                }
            });
        }
    }

    /**
     * The attribute type "pause_category" selects which sheet attributes are requested;
     * missing-token handling mirrors requestPermissions, and RequestPauseReasonsListener receives
     * the result.
     */
    @Override
    public void requestGetPauseReasonAttributes() {
        DeliverSheetAttributesParam param = new DeliverSheetAttributesParam();
        param.type = "pause_category";

        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.requestSheetAttributes(LogisticCache.getToken(), param, new RequestPauseReasonsListener());
        } else {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestGetPauseReasonAttributes();
                }
            });
        }
    }

    /**
     * Caches the user record and applies the meta default-pause flag to it; errors become toasts,
     * and an authorization failure refreshes the token and then repeats requestUserInfoFromServer.
     */
    private class GetUserInfoListener implements ControllerListener<UserInfoResponse>{

        @Override
        public void succeed(UserInfoResponse response) {
            if (response != null) {
                // The object passed to setUserInfo is the same one fetched again on the next line;
                // the meta flag is applied to it only after it has been handed to the cache.
                LogisticCache.setUserInfo(response.getData());

                UserInfo userInfo = response.getData();
                UserInfoResponse.UserInfoMeta userInfoG = response.getMeta();
                // Meta is optional; when it is absent the user object keeps whatever default-pause
                // value it arrived with.
                if (userInfoG != null) {
                    userInfo.setDefaultPauseMode( userInfoG.isDefaultPauseMode());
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
        public void authorizationFail(String reason) {

            // This refresh listener takes the extra true argument, unlike the one in
            // requestPermissions; on success the whole user-info request is sent again.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestUserInfoFromServer();
                }
            });
        }
    }

    /**
     * Stores the company object from a non-null response; failures become toasts, and an
     * authorization failure refreshes the token and repeats requestCompanyInfo.
     */
    private class GetCompanyInfoListener implements ControllerListener<CompanyInfoResponse>{


        @Override
        public void succeed(CompanyInfoResponse response) {
            if (response != null) {
                LogisticCache.setCompanyInfo(response.getCompany());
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
        public void authorizationFail(String reason) {

            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestCompanyInfo();
                }
            });
        }
    }

    /**
     * Stores the station list, substituting a new empty list when the server returns null or an
     * empty list, so setStationInfos never receives null from this path; a response whose data is
     * null leaves an empty ArrayList in the cache.
     */
    private class GetCompanyStationsListener implements ControllerListener<CompanyStationsResponse>{

        @Override
        public void succeed(CompanyStationsResponse response) {
            if (response != null) {
                ArrayList<StationInfo> stationInfos = (ArrayList<StationInfo>) response.getData();
                if (stationInfos == null || stationInfos.isEmpty()) {
                    stationInfos = new ArrayList<StationInfo>();
                }
                LogisticCache.setStationInfos(stationInfos);

            }

        }

        @Override
        public void fail(String message) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {

        }

        @Override
        public void authorizationFail(String reason) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestCompanyStations();
                }
            });
        }
    }

    /**
     * Converts the server's permission list into PermissionType values and caches them; an
     * authorization failure triggers a token refresh followed by requestPermissions.
     */
    private class RequestPermissionsListener implements ControllerListener<RequestPermissionsResponse>{

        @Override
        public void succeed(RequestPermissionsResponse response) {
            ArrayList<PermissionInfo> permissionInfos = response.getPermissionList();
            // A null or empty list skips the cache write entirely, so any previously cached
            // permission types stay in place.
            if (!(permissionInfos == null || permissionInfos.isEmpty())) {
                ArrayList<PermissionType> permissionTypes = new ArrayList<>();
                PermissionType permissionType;
                for(PermissionInfo permissionInfo : permissionInfos) {
                    // Entries that getByPermissionInfo cannot map come back null and are dropped;
                    // three entries with one unmapped yield a two-element list.
                    permissionType = PermissionType.getByPermissionInfo(permissionInfo);
                    if (permissionType != null) {
                        permissionTypes.add(permissionType);
                    }
                }
                LogisticCache.setPermissionTypes(permissionTypes);
            }
        }

        @Override
        public void fail(String message) {

        }

        @Override
        public void occurException(Throwable exception) {

        }

        @Override
        public void authorizationFail(String reason) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestPermissions();
                }
            });
        }
    }

    /**
     * Caches the pause-reason attributes returned for the "pause_category" request, logging each
     * response through Logger.e first.
     */
    private class RequestPauseReasonsListener implements ControllerListener<DeliverSheetAttributesResponse>{

        @Override
        public void succeed(DeliverSheetAttributesResponse response) {
            Logger.e("succeed() -- response is " + response);
            List<SheetAttributes> pauseReasons = response.getData();
            // Null data leaves the cached pause reasons untouched; a non-null list, even an empty
            // one, replaces them with a new ArrayList holding the same elements.
            if (pauseReasons != null) {
                ArrayList<SheetAttributes> resultList = new ArrayList<>();
                resultList.addAll(pauseReasons);

                LogisticCache.setPauseReasonAttributes(resultList);
            }

        }

        @Override
        public void fail(String message) {

        }

        @Override
        public void occurException(Throwable exception) {

        }

        @Override
        public void authorizationFail(String reason) {

        }
    }
}
