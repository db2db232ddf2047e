package com.talbera.weipeilogistics;

import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

/**
 * Pairs the main screen with the presenter that preloads the session data into LogisticCache.
 */
public interface IMainContract {

    interface IMainView extends IBaseView, IMessageView {
    }

    interface IMainPresenter extends IBasePresenter {
        void requestUserInfoFromServer();

        void requestCompanyStations();

        void requestCompanyInfo();

        void requestPermissions();

        void requestGetPauseReasonAttributes();
    }
}
