/*
 * Checks a password-change request locally, sends the old and new password with the cached token
 * to the server, and reports the outcome to the view. On success the view shows a message and goes
 * back. On an authorization failure the presenter refreshes the token and, once that succeeds,
 * repeats updatePassword with the same three strings held by the listener.
 */
package com.talbera.weipeilogistics.user;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.param.UserInfoParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.UserInfoResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import org.apache.commons.lang3.StringUtils;

public class UpdatePasswordPresenter extends BasePresenter<IUpdatePasswordContract.IUpdatePasswordView>
        implements IUpdatePasswordContract.IUpdatePasswordPresenter {

    public UpdatePasswordPresenter(IUpdatePasswordContract.IUpdatePasswordView mView) {
        super(mView);
    }

    /**
     * 修改密碼
     *
     * @param original 舊密碼
     * @param newPwd   新密碼
     * @param confirm  確認新密碼
     */
    @Override
    public void updatePassword(String original, String newPwd, String confirm) {
        // Nothing is sent unless all five checks in checkValid pass; the confirmation string is
        // only checked, never placed in the request.
        if (checkValid(original, newPwd, confirm)) {
            UserInfoParam param = new UserInfoParam();
            param.setOldPassword(original);
            param.setNewPassword(newPwd);
            // With no cached token the request is skipped and the view gets no message.
            if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
                logisticsClientServiceAdapter.updatePassword(LogisticCache.getToken(), param,
                        new GetUpdatePasswordListener(original, newPwd, confirm));
            }
        }
    }

    /**
     * 字段校驗
     *
     * @param original 舊密碼
     * @param newPwd   新密碼
     * @param confirm  確認新密碼
     * @return boolean,校驗結果
     */
    private boolean checkValid(String original, String newPwd, String confirm) {
        boolean isValid = false;
        // Checks run in order and stop at the first failure, so the user sees one toast at a time;
        // for example original "a", new "b", confirm "c" fails the match check and never reaches
        // the same-as-old check.
        if (StringUtils.isEmpty(original)) {
            mView.showToastMessage("原密码不能为空", false);
        } else if (StringUtils.isEmpty(newPwd)) {
            mView.showToastMessage("新密码不能为空", false);
        } else if (StringUtils.isEmpty(confirm)) {
            mView.showToastMessage("确认新密码不能为空", false);
        } else if (!newPwd.equals(confirm)) {
            mView.showToastMessage("请确认两次密码相同", false);
        } else if (newPwd.equals(original)) {
            mView.showToastMessage("新旧密码不能相同", false);
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 修改密碼回調
     */
    private class GetUpdatePasswordListener implements ControllerListener<UserInfoResponse> {
        // kept so the request can be retried after the token is refreshed
        private final String original;
        private final String newPwd;
        private final String confirm;

        GetUpdatePasswordListener(String original, String newPwd, String confirm) {
            this.original = original;
            this.newPwd = newPwd;
            this.confirm = confirm;
        }

        @Override
        public void succeed(UserInfoResponse t) {
            mView.showToastMessage("修改密码成功");
            mView.goBack();
        }

        @Override
        public void fail(String errorMsg) {
            mView.showToastMessage(errorMsg, false);
        }

        @Override
        public void occurException(Throwable throwable) {
            mView.showToastMessage("请求错误");
        }

        @Override
        public void authorizationFail(String errorMsg) {
            // Instead of showing the error, a token refresh is requested with the view's context;
            // errorMsg is not used.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    // Re-enters the full flow, so the fields are validated again and the token is
                    // read from LogisticCache again.
                    updatePassword(GetUpdatePasswordListener.this.original, GetUpdatePasswordListener.this.newPwd,
                            GetUpdatePasswordListener.this.confirm);
                }
            });
        }

    }

}
