/*
 * Defines the contract between the password-recovery screen and its presenter: the presenter sends
 * verification-code and reset requests, and the view starts its code countdown or returns to login
 * when they succeed.
 */
package com.talbera.weipeilogistics.user.retrievePassword;

import com.talbera.logisticscore.param.FindPasswordParam;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

public interface IRetrievePasswordContract {

    public interface IRetrievePasswordPresenter extends IBasePresenter {

        void requestVerifyCode(String mobile);

        void requestFindPassword(FindPasswordParam param);
    }

    public interface IRetrievePasswordView extends IBaseView, IMessageView {

        /**
         * 获取验证码
         */
        void getVerifyCode();

        /**
         * 跳到登录界面
         */
        void gotoLogin();
    }
}
