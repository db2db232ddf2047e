/*
 * Declares the view and presenter contract for the Qzt account screen: presenter methods start
 * requests, and view methods receive their results. The activity implements the view, and each
 * presenter request is expected to end in one or more of the view callbacks.
 */
package com.talbera.weipeilogistics.user.qizhangtong;

import com.talbera.logisticscore.domain.QZTLinkInfoData;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.param.QztTransactionsParam;
import com.talbera.logisticscore.response.QztAccountInfoResponse;
import com.talbera.logisticscore.response.QztTransactionsResponse;
import com.talbera.weipeilogistics.common.IBasePresenter;
import com.talbera.weipeilogistics.common.IBaseView;
import com.talbera.weipeilogistics.common.IMessageView;
import com.talbera.weipeilogistics.common.IRequestListPresenter;
import com.talbera.weipeilogistics.common.IRequestListView;

import java.util.List;

public interface IQiZhangTongContract {
    /**
     * Display and navigation callbacks for the presenter. The list-loading callbacks come from
     * IRequestListView, so both single results and paged transactions share one view.
     */
    interface IQiZhangTongView extends IBaseView, IMessageView, IRequestListView {
        void showQztInfo(QztAccountInfoResponse.QztAccountInfo info);

        void showQztUnLogin(String msg);

        void showQztTransactions(List<QztTransactionsResponse.QztTransactions> transactionsList, boolean isLastPage);

        void getUserInfo(UserInfo.ThirdPartyAccount thirdPartyAccount);

        void gotoLoginWebView(QZTLinkInfoData qztLinkInfoData);

        void gotoRegisterWebView(QZTLinkInfoData qztLinkInfo);

        void onChargeQZTSuccess();
    }

    /**
     * Requests the view triggers. Paging (onLoadNextPage) comes from IRequestListPresenter, while
     * refreshQztTransactions restarts the list from a caller-supplied param.
     */
    interface IQiZhangTongPresenter extends IBasePresenter, IRequestListPresenter {
        void refreshQztTransactions(QztTransactionsParam param);

        void requestQztInfo();

        void requestQztLogin();

        void requestQztRegister();

        void requestReLogin();

        void requestUserInfoFromServer();

        /**
         * The amount reaches this method only after the view has checked it is a non-empty,
         * parseable, nonzero number; success is reported through onChargeQZTSuccess.
         */
        void requestChargeQZT(double amount);
    }
}
