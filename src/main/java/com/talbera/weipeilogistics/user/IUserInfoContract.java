/*
 * Declares the user-info screen's contract: the presenter exposes a permission request, server
 * fetches for user, company and station data, and saving a bitmap, while the view receives an
 * avatar, user and company details, and a loading-success signal.
 */
package com.talbera.weipeilogistics.user;

import android.graphics.Bitmap;

import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

public interface IUserInfoContract {

    interface IUserInfoView extends IBaseView, IMessageView {
        void showAvatar(Bitmap bitmap);

        void showUserInfo(UserInfo userInfo);

        void showCompanyInfo(CompanyInfo companyInfo);

        void loadingSuccess();
    }

    interface IUserInfoPresenter extends IBasePresenter {
        void requestPermissions();
        void requestUserInfoFromServer();
        void requestCompanyInfoFromServer();
        void requestCompanyStations();

        void saveImage(Bitmap bitmap);
    }
}
