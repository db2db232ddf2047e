/*
 * Pairs the change-password screen with its presenter: the view passes the three entered strings
 * to updatePassword, and the presenter answers through messages or goBack.
 */
package com.talbera.weipeilogistics.user;

import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

public interface IUpdatePasswordContract {

    interface IUpdatePasswordView extends IBaseView, IMessageView {
        void goBack();
    }

    interface IUpdatePasswordPresenter extends IBasePresenter {
        void updatePassword(String original, String newPwd, String confirm);
    }
}
