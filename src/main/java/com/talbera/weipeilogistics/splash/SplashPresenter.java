/*
 * Carries out the splash screen's network calls through the service adapter inherited from
 * BasePresenter and turns each outcome into a view callback. Version requests use the cached
 * token, falling back to the stored one. Auto-login refreshes the stored token. requestIpByDns
 * swaps the service's base address once a host is resolved.
 */
package com.talbera.weipeilogistics.splash;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.api.IDnsConvertAdapterService;
import com.talbera.logisticscore.core.DnsConverterFactory;
import com.talbera.logisticscore.core.LogisticsServiceFactory;
import com.talbera.logisticscore.core.PlainControllerListener;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.VersionResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;

import org.apache.commons.lang3.StringUtils;

public class SplashPresenter extends BasePresenter<ISplashContract.ISplashView> implements
        ISplashContract.ISplashPresenter {

    public SplashPresenter ( ISplashContract.ISplashView view ) {
        super(view);
    }

    @Override
    public void requestIpByDns () {
        DnsConverterFactory factory = DnsConverterFactory.getInstance();
        IDnsConvertAdapterService service = factory.getDnsConvertAdapter();
        service.getIpFromDomain("logistics-api.example", new PlainControllerListener() {
            @Override
            public void succeed( String url ) {
                Logger.e("succeed() -- url is " + url);
                LogisticsServiceFactory.getInstance().updateUrl("http://" + url);
                logisticsClientServiceAdapter = LogisticsServiceFactory.getInstance().getServiceAdapter();
            }

            @Override
            public void fail( String message, String response ) {

            }

            @Override
            public void occurException( Throwable ex ) {

            }
        });
    }

    @Override
    public void autoLogin () {
        String token = Preference.get("token");
        // An empty or missing token goes straight to login. A successful refresh goes to the main
        // screen. On failure nothing here navigates, and the view's 6 s fallback timer covers that
        // case.
        if (StringUtils.isNotEmpty(token)) {
            logisticsClientServiceAdapter.refreshToken(Preference.get("token"), new AbstractRefreshTokenListener(mView.getContext(), false) {
                @Override
                public void refreshTokenSucceed ( LoginResponse response ) {
                    mView.gotoMain();
                }
            });
        } else {
            mView.gotoLogin();
        }
    }

    @Override
    public void requestVersionInfo ( String version ) {
        // StringUtils.isEmpty treats null and "" alike, so either case falls back to the token
        // kept in Preference.
        String authorization = LogisticCache.getToken();
        if(StringUtils.isEmpty(authorization)) {
            authorization = Preference.get("token");
        }
        logisticsClientServiceAdapter.versionInfo(
                authorization,
                version,
                new GetVersionInfoListener());
    }

    /**
     * A null response leaves the splash screen waiting. A null meta means no update, so auto-login
     * continues. An authorization failure goes to login, while other failures only show a toast.
     */
    private class GetVersionInfoListener implements ControllerListener<VersionResponse> {

        @Override
        public void succeed( VersionResponse response ) {
            if (response != null) {
                response.getData();
                VersionResponse.VersionMeta meta = response.getMeta();
                if (meta == null) {
                    mView.autoLogin();
                } else {
                    mView.updateVersion(meta);
                }
            }
        }

        @Override
        public void fail( String message ) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException( Throwable ex ) {
            mView.showToastMessage("请求错误");
        }

        @Override
        public void authorizationFail( String message ) {
            mView.gotoLogin();
        }
    }



}
