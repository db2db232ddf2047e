/*
 * Validates the entered credentials, sends them to the login service and, on success, stores the
 * returned token both in LogisticCache and in Preference under the key "token" before moving the
 * view to the main page. Every failure path, whether a validation error, a server error, an
 * exception or an authorization failure, ends in the view's loginFail with a message.
 */
package com.talbera.weipeilogistics.user;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.param.LoginParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;

import org.apache.commons.lang3.StringUtils;

public class LoginPresenter extends BasePresenter<ILoginContract.ILoginView> implements ILoginContract.ILoginPresenter {

    public LoginPresenter(ILoginContract.ILoginView mView) {
        super(mView);
    }

    /**
     * 登陆
     *
     * @param username 用户名
     * @param password 密码
     */
    @Override
    public void login(String username, String password) {
        // Only non-empty fields reach the network; checkValidation has already reported the first
        // missing one to the view.
        if (checkValidation(username, password)) {
            requestLogin(username, password);
        }
    }

    /**
     * 请求登陆接口
     *
     * @param username 用户名
     * @param password 密码
     */
    private void requestLogin(String username, String password) {
        LoginParam param = new LoginParam();
        param.setUsername(username);
        param.setPassword(password);
        // The call does not deliver the result here; the outcome arrives later through
        // GetLoginListener's callbacks.
        logisticsClientServiceAdapter.login(param, new GetLoginListener());
    }

    /**
     * 登录参数校验
     *
     * @param username  用户名
     * @param mPassword 密码
     * @return 校验结果
     */
    private boolean checkValidation(String username, String mPassword) {
        boolean isValid = false;
        // The user name is checked first, so when both fields are empty only the user-name prompt
        // is shown.
        if (StringUtils.isEmpty(username)) {
            mView.loginFail("请填上您的用户名");
        } else if (StringUtils.isEmpty(mPassword)) {
            mView.loginFail("请填上您的密码");
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 登陆回调
     */
    private class GetLoginListener implements ControllerListener<LoginResponse> {

        @Override
        public void succeed(LoginResponse t) {
            // A null response leaves the view unchanged: no token is stored and no page change
            // happens.
            if (t != null) {
                LogisticCache.setToken(t.getToken());
                //將token緩存到文件中
                Preference.put("token", t.getToken());
                mView.gotoMainPage();
            }
        }

        @Override
        public void fail(String errorMsg) {
            mView.loginFail(errorMsg);
        }

        @Override
        public void occurException(Throwable throwable) {
            mView.loginFail("请求错误");
        }

        @Override
        public void authorizationFail(String errorMsg) {
            mView.loginFail(errorMsg);
        }

    }

}
