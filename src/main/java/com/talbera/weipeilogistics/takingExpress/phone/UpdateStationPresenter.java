package com.talbera.weipeilogistics.takingExpress.phone;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.param.UpdateMerchantParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.StationInfoResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.trackBill.update.IAmendShippingInfoContract;
import com.talbera.weipeilogistics.utils.LogisticCache;

import org.apache.commons.lang3.StringUtils;

/**
 * Fetches one station's details and hands its region list to the view.
 */
public class UpdateStationPresenter extends BasePresenter<IAmendShippingInfoContract.IAmendShippingInfoView> implements IAmendShippingInfoContract.IAmendShippingInfoPresenter {
    /**
     * The station asked for last, whose lines the view waits for; lines of an earlier station
     * that answer late are not handed to the view.
     */
    private int requestedStationId;

    public UpdateStationPresenter(IAmendShippingInfoContract.IAmendShippingInfoView mView) {
        super(mView);
    }

    @Override
    public void requestStationInfo(int stationId) {
        requestedStationId = stationId;
        // Without a cached token nothing is requested, and the view's line lists stay as they are.
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.stationInfo(LogisticCache.getToken(), stationId, new GetStationInfoListener(stationId));
        }
    }

    @Override
    public void requestUpdateMerchantInfo(String merchantId, UpdateMerchantParam param) {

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
        public void succeed(StationInfoResponse result) {
            if (result != null && stationId == requestedStationId) {
                StationInfo stationInfo = result.getData();
                if (stationInfo != null) {
                    StationInfo.Regions regions = stationInfo.getRegions();
                    // If the result, its data or its regions is null, or another station was asked
                    // for since, showRegionInfoList is not called, and the view keeps its current
                    // lists.
                    if (regions != null) {
                        mView.showRegionInfoList(regions.getData());
                    }
                }
            }
        }

        @Override
        public void fail(String message) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable t) {
            mView.showToastMessage("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse loginResponse) {
                    // Repeats the original request for the same station once the refreshed token
                    // is stored, unless another station was asked for since.
                    if (stationId == requestedStationId) {
                        requestStationInfo(stationId);
                    }
                }
            });
        }
    }
}
