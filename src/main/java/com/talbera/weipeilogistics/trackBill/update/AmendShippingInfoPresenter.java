/*
 * Fetches a station's region list and saves changed merchant details on a waybill. Each call goes
 * to the shared logistics service only when LogisticCache holds a non-empty token; with no token
 * nothing is sent and the view hears nothing. Each request gets its own listener that keeps the
 * arguments it was made with. On an authorization failure that listener asks for a token refresh
 * and then repeats the same request. Station replies are checked against requestedStationId so
 * only the latest station's regions reach the view, and a successful merchant update sends the
 * view back to the previous screen.
 */
package com.talbera.weipeilogistics.trackBill.update;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.param.UpdateMerchantParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.logisticscore.response.StationInfoResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import org.apache.commons.lang3.StringUtils;

public class AmendShippingInfoPresenter extends BasePresenter<IAmendShippingInfoContract.IAmendShippingInfoView>
        implements IAmendShippingInfoContract.IAmendShippingInfoPresenter {
    /**
     * The station asked for last, whose lines the view waits for; lines of an earlier station
     * that answer late are not handed to the view.
     */
    private int requestedStationId;

    public AmendShippingInfoPresenter(IAmendShippingInfoContract.IAmendShippingInfoView mView) {
        super(mView);
    }

    /**
     * 请求站点信息
     */
    @Override
    public void requestStationInfo(int stationId) {
        // Recorded before the token check, so asking for a new station drops any earlier station's
        // late reply even when this request is not sent.
        requestedStationId = stationId;

        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.stationInfo(LogisticCache.getToken(),
                    stationId, new GetStationInfoListener(stationId));
        }
    }


    /**
     * 更新运单商家信息
     */
    @Override
    public void requestUpdateMerchantInfo(String sheetNo, UpdateMerchantParam param) {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.updateMerchantInfo(LogisticCache.getToken(), sheetNo, param, new GetUpdateMerchantInfoListener(sheetNo, param));
        }
    }

    private class GetUpdateMerchantInfoListener implements ControllerListener<LogisticResponse> {
        private String sheetNo;
        private UpdateMerchantParam param;

        public GetUpdateMerchantInfoListener(String sheetNo, UpdateMerchantParam param) {
            this.sheetNo = sheetNo;
            this.param = param;
        }

        @Override
        public void succeed(LogisticResponse response) {
            // The response body is not read; any success counts as saved.
            mView.backToPrevious();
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
        public void authorizationFail(final String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    // Repeats the update with the sheet number and parameters kept in this
                    // listener, through the public method, so the token check and a fresh listener
                    // apply again.
                    requestUpdateMerchantInfo(GetUpdateMerchantInfoListener.this.sheetNo, GetUpdateMerchantInfoListener.this.param);
                }
            });
        }
    }

    private class GetStationInfoListener implements ControllerListener<StationInfoResponse> {
        private int stationId;

        public GetStationInfoListener(int stationId) {
            this.stationId = stationId;
        }

        @Override
        public void succeed(StationInfoResponse response) {
            // Regions reach the view only when the reply, its data and its regions are all
            // non-null and this listener's station is still the latest one requested; otherwise
            // the reply is dropped with no message. For example, asking for station 3 and then
            // station 5, with 3's reply arriving last, leaves 5's list shown.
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
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage("请求错误");
        }

        @Override
        public void authorizationFail(final String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    // After the refresh, the station is asked for again only if no other station
                    // was requested in the meantime.
                    if (stationId == requestedStationId) {
                        requestStationInfo(stationId);
                    }
                }
            });
        }
    }
}
