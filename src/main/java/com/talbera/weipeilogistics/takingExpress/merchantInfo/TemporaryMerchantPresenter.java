/*
 * Serves the merchant form's two requests: fetching a station's delivery lines and validating the
 * merchant before returning. requestStationInfo records the id as the latest asked for and, when a
 * token is cached, calls the service adapter with a GetStationInfoListener carrying that id; the
 * listener hands lines to the view only while its id is still the latest. On an authorization
 * failure the token is refreshed and the same station is requested again if still current.
 * addShippingInfo calls returnToPrevious only when checkValid passes.
 */
package com.talbera.weipeilogistics.takingExpress.merchantInfo;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.StationInfoResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;

import org.apache.commons.lang3.StringUtils;

public class TemporaryMerchantPresenter extends BasePresenter<ITemporaryMerchantContract.IAddShippingInfoView>
        implements ITemporaryMerchantContract.IAddShippingInfoPresenter {
    /**
     * The station asked for last, whose lines the view waits for; lines of an earlier station
     * that answer late are not handed to the view.
     */
    private int requestedStationId;

    public TemporaryMerchantPresenter(ITemporaryMerchantContract.IAddShippingInfoView mView) {
        super(mView);
    }


    @Override
    public void requestStationInfo(int stationId) {
        // Set before the token check, so even a request that is not sent makes older answers
        // stale; with an empty token nothing else happens.
        requestedStationId = stationId;
        final String token = LogisticCache.getToken();
        if(StringUtils.isNotEmpty(token)) {
            final GetStationInfoListener listener = new GetStationInfoListener(stationId);
            logisticsClientServiceAdapter.stationInfo(token, stationId, listener);
        }
    }

    @Override
    public void addShippingInfo(ShippingInfo shippingInfo) {
        if (checkValid(shippingInfo)) {
            mView.returnToPrevious();
        }
    }

    /**
     * 验证输入信息是否符合规则
     */
    private boolean checkValid(ShippingInfo shippingInfo) {

        // Checks run in order and the first failure shows its message and stops. Example: a
        // 13-character name gets the name-length message and later fields are not checked. Phone
        // and address may be empty; the station needs a non-empty name and non-zero id, so an
        // empty StationInfo fails.
        boolean isValid = false;

        if (shippingInfo == null) {
            mView.showToastMessage("请填写商户信息");

        } else if (StringUtils.isEmpty(shippingInfo.getName())) {
            mView.showToastMessage("请填写单位名称");

        } else if (shippingInfo.getName().length() > 12) {
            mView.showToastMessage("单位名称不超过12字");

        } else if (shippingInfo.getPhone().length() > 11) {
            mView.showToastMessage("电话号码不超过11位");

        } else if (StringUtils.isNotEmpty(shippingInfo.getAddress()) && shippingInfo.getAddress().length() > 24) {
            mView.showToastMessage("地址不超过24字");

        } else if (shippingInfo.getStationInfo() == null
                || StringUtils.isEmpty(shippingInfo.getStationInfo().getName())
                || shippingInfo.getStationInfo().getId() == 0) {
            mView.showToastMessage("请选择站点");

        } else {
            isValid = true;
        }

        return isValid;
    }

    private class GetStationInfoListener implements ControllerListener<StationInfoResponse> {

        /**
         * Kept so the same station can be requested again after a token refresh, and so an answer
         * for a station no longer asked for is dropped.
         */
        private int stationId;

        public GetStationInfoListener(int stationId) {
            this.stationId = stationId;
        }

        @Override
        public void succeed(StationInfoResponse response) {
            // Answers for an earlier station are dropped; a null response, data or regions is
            // ignored as well.
            if (response != null && stationId == requestedStationId) {
                StationInfo stationInfo = response.getData();
                if (stationInfo != null) {
                    StationInfo.Regions regions = stationInfo.getRegions();
                    if (regions != null) {
                        mView.showRegionInfoList(regions.getData());
                    }
                }
            }
        }

        @Override
        public void fail(String message) {
            // Only logged: the view gets no message and its lines stay as they were.
            Logger.e("test,message:" + message);
        }

        @Override
        public void occurException(Throwable throwable) {
            // An exception shows a generic request-error toast.
            mView.showToastMessage("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            // On an authorization failure the token is refreshed, then the same station is
            // requested again, unless another station was asked for since.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse loginResponse) {
                    if (stationId == requestedStationId) {
                        requestStationInfo(stationId);
                    }
                }
            });
        }
    }
}
