/*
 * Pairs the presenter and view for the date-filtered CanReturnUserInfo list: the presenter fetches
 * the list for a date, and the view displays what comes back.
 */
package com.talbera.weipeilogistics.returned.returnedUser;

import com.talbera.logisticscore.response.CanReturnedUserListResponse;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;

import java.util.List;

public interface IReturnedUserListContract {

    interface IReturnedUserListPresenter extends IBasePresenter {
        /**
         * The activity passes a yyyy-MM-dd string here, or null when no date is chosen.
         */
        void requestReturnedUserList(String date);
    }

    interface IReturnedUserListView extends IBaseView, IMessageView {

        void showReturnedUserInfoList(List<CanReturnedUserListResponse.CanReturnUserInfo> userInfoList);
    }
}
