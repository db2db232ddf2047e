package com.talbera.weipeilogistics.weex.userUnPayment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.taobao.weex.bridge.JSCallback;
import com.talbera.weipeilogistics.event.weex.RefreshTokenEvent;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.weex.statement.StatementActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 欠费客户 (unpaid merchants): the Weex host the home page's tv_unpay opens (category
 * WEEX.un_payment). It is StatementActivity with its own page (redirectOrder, getDate answered the
 * same way); a refreshToken call (RefreshTokenEvent) has the presenter get a new token, which
 * callBackToken hands to the page's callback kept in LogisticCache.
 */
public class UserUnPaymentActivity extends StatementActivity implements IUserUnPaymentContract.IUserUnPaymentView {

    /**
     * The page this host renders when the intent names none.
     */
    private static final String PAGE = "http://rc.spa.logistics.example/dist/unpayment.js";

    private IUserUnPaymentContract.IUserUnPaymentPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (getIntent().getData() == null) {
            getIntent().setData(Uri.parse(PAGE + "?weex-samples"));
        }
        presenter = new UserUnPaymentPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe
    public void onEvent(RefreshTokenEvent refreshTokenEvent) {
        presenter.requestRefreshToken();
    }

    /**
     * The new token (already cached) goes to the callback the page's refreshToken left, in the same
     * shape getToken answers; the callback is used once.
     */
    @Override
    public void callBackToken() {
        JSCallback callback = LogisticCache.getCallback();
        if (callback == null) {
            return;
        }
        LogisticCache.setCallback(null);
        Map<String, String> map = new HashMap<>();
        map.put("token", LogisticCache.getToken());
        callback.invoke(map);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
