/*
 * Handles the result of a token refresh request. A successful non-null response stores the new
 * token in both the in-memory cache and preferences, then hands the response to the subclass. The
 * fail, exception and authorization-failure callbacks all sign the user out and return to the
 * login screen. Subclasses supply only refreshTokenSucceed.
 */
package com.talbera.weipeilogistics.common;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.weipeilogistics.user.LoginActivity;
import com.talbera.weipeilogistics.utils.AppManager;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;

public abstract class AbstractRefreshTokenListener implements ControllerListener<LoginResponse> {
    private Context mContext;
    /**
     * When true, gotoLogin also shows a toast saying the account was signed in elsewhere; the
     * one-argument constructor leaves it false.
     */
    private boolean isShowToast;

    public AbstractRefreshTokenListener(Context context) {
        mContext = context;
    }

    public AbstractRefreshTokenListener(Context context, boolean isShowToast) {
        mContext = context;
        this.isShowToast = isShowToast;
    }

    @Override
    public void succeed(LoginResponse data) {
        // A null response neither calls the subclass hook nor sends the user to login.
        if (data != null) {
            LogisticCache.setToken(data.getToken());
            Preference.put("token", data.getToken());
            refreshTokenSucceed(data);
        }
    }

    @Override
    public void fail(String msg) {
        gotoLogin();
    }

    @Override
    public void occurException(Throwable e) {
        gotoLogin();
    }

    @Override
    public void authorizationFail(String msg) {
        gotoLogin();
    }

    /**
     * Clears the stored token and the cached company, user and permission data, calls
     * AppManager.finishAllActivity, then starts LoginActivity; the failure message passed to the
     * callbacks is ignored.
     */
    private void gotoLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Preference.clear("token");
        LogisticCache.setCompanyInfo(null);
        LogisticCache.setUserInfo(null);
        LogisticCache.setPermissionTypes(null);
        AppManager.getAppManager().finishAllActivity();
        mContext.startActivity(intent);
        if (isShowToast) {
            Toast.makeText(mContext, "您的账号已在别的地方登陆！", Toast.LENGTH_SHORT).show();
        }
    }

    public abstract void refreshTokenSucceed(LoginResponse data);
}
