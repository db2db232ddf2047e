/*
 * Handles the password-recovery requests for the screen: it sends verification-code and
 * password-reset calls through the inherited service adapter and maps each outcome to a toast plus
 * a view callback. A reset is sent only after checkValid finds phone, code and password all
 * non-empty. One listener class serves both requests, switched by its isGetVerifyCode flag. On an
 * authorization failure it refreshes the token and replays the same request with the stored
 * parameter.
 */
package com.talbera.weipeilogistics.user.retrievePassword;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.param.FindPasswordParam;
import com.talbera.logisticscore.param.VerifyCodeParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;

import org.apache.commons.lang3.StringUtils;

public class RetrievePasswordPresenter extends BasePresenter<IRetrievePasswordContract.IRetrievePasswordView>
        implements IRetrievePasswordContract.IRetrievePasswordPresenter {

    public RetrievePasswordPresenter(IRetrievePasswordContract.IRetrievePasswordView mView) {
        super(mView);
    }

    @Override
    public void requestVerifyCode(String mobile) {
        VerifyCodeParam param = new VerifyCodeParam();
        param.phone = mobile;
        // The param is kept in the listener so an authorization failure can replay the request
        // with the same phone.
        logisticsClientServiceAdapter.requestVerifyCode(param, new GetVerifyCodeListener(true, param));
    }

    @Override
    public void requestFindPassword(FindPasswordParam mParam) {
        if(checkValid(mParam))
        logisticsClientServiceAdapter.requestFindPassword(mParam, new GetVerifyCodeListener(false, mParam));
    }

    /**
     * Checks fields in the order phone, code, password and reports only the first empty one; with
     * all three blank, only the phone prompt appears.
     */
    private boolean checkValid(FindPasswordParam param) {
        boolean result = true;

        if (StringUtils.isEmpty(param.phone)) {
            mView.showToastMessage("请输入电话号码");
            result = false;
        } else if (StringUtils.isEmpty(param.verifyCode)) {
            mView.showToastMessage("请输入验证码");
            result = false;
        } else if (StringUtils.isEmpty(param.password)) {
            mView.showToastMessage("请输入新密码");
            result = false;
        }

        return result;
    }

    private class GetVerifyCodeListener implements ControllerListener<LogisticResponse> {

        private boolean isGetVerifyCode;

        /**
         * Request parameter kept for replay; its runtime type must match isGetVerifyCode, a
         * VerifyCodeParam when true and a FindPasswordParam when false, or the cast in
         * authorizationFail throws.
         */
        private Object retryParam;

        public GetVerifyCodeListener(boolean isGetVerifyCode) {
            this.isGetVerifyCode = isGetVerifyCode;
        }

        public GetVerifyCodeListener(boolean isGetVerifyCode, Object retryParam) {
            this(isGetVerifyCode);
            this.retryParam = retryParam;
        }

        @Override
        public void succeed(LogisticResponse response) {
            if (isGetVerifyCode) {
                mView.showToastMessage("获取验证码成功");
                mView.getVerifyCode();
            } else {
                mView.showToastMessage("密码设置成功");
                mView.gotoLogin();
            }
        }

        @Override
        public void fail(String message) {
            // Shows the message passed in by the service layer unchanged.
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            // After a successful refresh the request goes back through the public entry points, so
            // a replayed reset is validated again.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    if (isGetVerifyCode) {
                        requestVerifyCode(((VerifyCodeParam) retryParam).phone);
                    } else {
                        requestFindPassword((FindPasswordParam) retryParam);
                    }
                }
            });
        }
    }
}
