/*
 * Fetches a fresh payment QR code for the given parameters and reports the result to the view.
 * With no cached token, refreshQrcode does nothing: no dialog and no callback. The observer
 * dismisses the loading dialog and calls the success path only when both the response and its data
 * exist. Every other outcome reaches onRefreshQrcodeFail. An authorization failure refreshes the
 * token and retries with the same parameters.
 */
package com.talbera.weipeilogistics.returned.returnedSheetDetail;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.param.WXPayParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.WXPayResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import org.apache.commons.lang3.StringUtils;

public class QrcodePresenter extends BasePresenter<IQrcodeContract.IQrcodeView>
        implements IQrcodeContract.IQrcodePresenter {

    public QrcodePresenter(IQrcodeContract.IQrcodeView mView) {
        super(mView);
    }

    /**
     * 刷新二维码
     */
    @Override
    public void refreshQrcode(final WXPayParam param) {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            mView.showLoadingDialog();
            logisticsClientServiceAdapter.requestWXPay(LogisticCache.getToken(), param, new RefreshQrcodeObserver(param));
        }
    }

    private class RefreshQrcodeObserver implements ControllerListener<WXPayResponse> {

        private WXPayParam param;

        /**
         * The parameters are kept so an authorization failure can resend the identical request.
         */
        private RefreshQrcodeObserver(WXPayParam param) {
            this.param = param;
        }

        @Override
        public void succeed(WXPayResponse response) {

            mView.dismissLoadingDialog();
            if (response != null) {
                WXPayResponse.DataBean dataBean = response.getData();
                if (dataBean != null) {
                    mView.onRefreshQrcodeSuccess(response);
                    return;
                }
            }
            // An empty response or missing data falls through to this generic failure.
            mView.onRefreshQrcodeFail("刷新二维码失败");
        }

        @Override
        public void fail(String message) {
            mView.dismissLoadingDialog();
            mView.onRefreshQrcodeFail(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.dismissLoadingDialog();
            mView.onRefreshQrcodeFail("刷新二维码失败");
        }

        @Override
        public void authorizationFail(String message) {
            // After a successful token refresh, the whole request is repeated, which shows the
            // loading dialog again.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    refreshQrcode(param);
                }
            });
        }
    }
}
