package com.talbera.weipeilogistics.common;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.api.ILogisticsClientServiceAdapter;
import com.talbera.logisticscore.core.LogisticsServiceFactory;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;

import org.apache.commons.lang3.StringUtils;

/**
 * Base of the presenters: the view they drive and the REST client of the current server.
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter {
    protected V mView;
    protected ILogisticsClientServiceAdapter logisticsClientServiceAdapter;

    public BasePresenter(V view) {
        mView = view;
        logisticsClientServiceAdapter = LogisticsServiceFactory.getInstance().getServiceAdapter();
    }

    /**
     * Asks the server for a new token in place of the current one (the cached token, else the
     * stored one). The listener stores it (AbstractRefreshTokenListener) and retries, or logs out.
     */
    protected void requestRefreshToken(ControllerListener<LoginResponse> listener) {
        String token = LogisticCache.getToken();
        if (StringUtils.isEmpty(token)) {
            token = Preference.get("token");
        }
        logisticsClientServiceAdapter.refreshToken(token, listener);
    }
}
