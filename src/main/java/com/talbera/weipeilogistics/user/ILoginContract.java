/*
 * Pairs the login screen's view callbacks with its presenter: the presenter receives
 * login(username, password) and answers the view only through loginFail or gotoMainPage.
 */
package com.talbera.weipeilogistics.user;

import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

public interface ILoginContract {

    interface ILoginView extends IBaseView, IMessageView {
        void loginFail(String message);

        void gotoMainPage();
    }

    interface ILoginPresenter extends IBasePresenter {
        void login(String username, String password);
    }
}
