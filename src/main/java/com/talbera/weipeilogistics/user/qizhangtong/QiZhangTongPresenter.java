/*
 * Drives the account screen's view: it loads the user profile, account info, register and login
 * links, a re-login call and a paged transaction list. Every request goes out only when the cached
 * token is non-empty. Each request has its own inner listener, which forwards the server result to
 * the view. On an authorization failure, each listener refreshes the token and then sends the same
 * request again. Transaction paging relies on shared fields, so refreshQztTransactions must run
 * before onLoadNextPage can fetch anything.
 */
package com.talbera.weipeilogistics.user.qizhangtong;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.param.QztTransactionsParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.logisticscore.response.QztAccountInfoResponse;
import com.talbera.logisticscore.response.QztLinkInfoResponse;
import com.talbera.logisticscore.response.QztTransactionsResponse;
import com.talbera.logisticscore.response.UserInfoResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QiZhangTongPresenter extends BasePresenter<IQiZhangTongContract.IQiZhangTongView> implements IQiZhangTongContract.IQiZhangTongPresenter {

    /**
     * The page number the server last reported for the transaction list. Zero means no page has
     * arrived since the last refresh, and while it is zero onLoadNextPage does nothing.
     */
    private int currentPage;
    /**
     * The total page count from the last transaction response; onLoadNextPage and the last-page
     * check compare currentPage against it.
     */
    private int totalPage;
    private int totalNumber;
    /**
     * A single parameter object reused for every page. Its page field is overwritten in place
     * before each request, and the token-refresh retry sends it again as it stands.
     */
    private QztTransactionsParam mParam;
    /**
     * Pages accumulate here. The view receives this same list instance on every response, so it
     * keeps growing until refreshQztTransactions clears it.
     */
    private List<QztTransactionsResponse.QztTransactions> transactions = new ArrayList<>();


    public QiZhangTongPresenter(IQiZhangTongContract.IQiZhangTongView mView) {
        super(mView);
    }

    @Override
    public void requestUserInfoFromServer()
    {
        // When the token is empty, no request is sent and the view gets no callback at all; the
        // other request methods use the same guard.
        if(StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.userInfo(LogisticCache.getToken(), new GetUserInfoListener());
        }
    }

    @Override
    public void requestQztInfo()
    {
        // The loading state starts only when a request goes out.
        if(StringUtils.isNotEmpty(LogisticCache.getToken())) {
            mView.onLoadingStart();
            logisticsClientServiceAdapter.qztInfo(LogisticCache.getToken(), new GetQztInfoListener());
        }
    }

    @Override
    public void requestQztRegister()
    {
        if(StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.qztRegister(LogisticCache.getToken(), new GetRegisterInfoListener());
        }
    }

    @Override
    public void requestQztLogin()
    {
        if(StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.qztLogin(LogisticCache.getToken(), new GetLoginInfoListener());
        }
    }

    @Override
    public void refreshQztTransactions(QztTransactionsParam param)
    {
        // The list is cleared and currentPage reset before the request, so page 1 starts a fresh
        // list. Until that first response sets currentPage, onLoadNextPage ignores calls. The
        // caller's param is kept and modified here: its page is set to 1.
        transactions.clear();
        mParam = param;
        currentPage = 0;
        mParam.page = 1;
        requestQztTransactions(mParam);
    }

    /**
     * The parameter shadows the field of the same name; every caller in this class passes the
     * field itself.
     */
    private void requestQztTransactions(QztTransactionsParam mParam)
    {
        if(StringUtils.isNotEmpty(LogisticCache.getToken())) {
            mView.onLoadingStart();
            logisticsClientServiceAdapter.qztTransactions(LogisticCache.getToken(), mParam, new GetQztTransactionsListener());
        }
    }

    @Override
    public void onLoadNextPage()
    {
        // Example: after page 2 of 5 has loaded, currentPage is 2, so page 3 is requested. Once
        // currentPage is 5 and totalPage is 5, the view gets the end-of-list message and no
        // request is sent.
        if (currentPage != 0 && mParam != null) {
            if (currentPage >= totalPage) {
                mView.onLoadFailed("你已经滑到底部了");
            } else {
                mParam.page = currentPage + 1;
                requestQztTransactions(mParam);
            }
        }
    }

    @Override
    public void requestReLogin() {
        if(StringUtils.isNotEmpty(LogisticCache.getToken())) {
            // A successful re-login is handled by GetQztListener, which reloads the account info.
            logisticsClientServiceAdapter.qztReLogin(LogisticCache.getToken(), new GetQztListener());
        }
    }

    @Override
    public void requestChargeQZT(double price)
    {
    }

    private String genOutTradNo() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssddd");

        char ch1 = (char) (Math.random() * 26 + 'a');
        char ch2 = (char) (Math.random() * 26 + 'a');
        String paymentID = dateFormat.format(new Date()).toString() + String.valueOf(ch1) + String.valueOf(ch2);

        return paymentID;
    }

    /**
     * Copies the pause-mode flag from the response meta onto the user object before caching it, so
     * the cached user carries that flag. The view gets the third-party account only when the
     * account bean exists. The cache is updated whenever user data is present, with or without the
     * bean.
     */
    private class GetUserInfoListener implements ControllerListener<UserInfoResponse> {

        @Override
        public void succeed(UserInfoResponse response) {
            if (response != null) {
                UserInfo userInfo = response.getData();

                if(userInfo != null)
                {
                    UserInfoResponse.UserInfoMeta userInfoMeta = response.getMeta();
                    if(userInfoMeta != null)
                    {
                        userInfo.setDefaultPauseMode(userInfoMeta.isDefaultPauseMode());
                    }

                    UserInfo.ThirdPartyAccountBean bean = userInfo.getThirdPartyAccount();

                    if(bean != null)
                    {
                        UserInfo.ThirdPartyAccount account  = bean.getData();
                        mView.getUserInfo(account);
                    }
                    LogisticCache.setUserInfo(userInfo);
                }
            }
        }

        @Override
        public void fail(String message) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            // Refreshes the token and, when that succeeds, calls requestUserInfoFromServer again.
            // The retry passes the token guard again, now with the refreshed token.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {

                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestUserInfoFromServer();
                }
            });
        }
    }

    /**
     * Handles the register-link request: the link data goes straight to the view's register web
     * view, and a refresh then re-issues requestQztRegister.
     */
    private class GetRegisterInfoListener implements ControllerListener<QztLinkInfoResponse>{

        @Override
        public void succeed(QztLinkInfoResponse response) {
            if (response != null) {
                mView.gotoRegisterWebView(response.getData());
            }
        }

        @Override
        public void fail(String message) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage("请求失败");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {

                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestQztRegister();
                }
            });
        }
    }

    /**
     * Handles the login-link request in the same way, opening the login web view and retrying
     * requestQztLogin after a token refresh.
     */
    private class GetLoginInfoListener implements ControllerListener<QztLinkInfoResponse>{

        @Override
        public void succeed(QztLinkInfoResponse response) {
            if (response != null) {
                mView.gotoLoginWebView(response.getData());
            }
        }

        @Override
        public void fail(String message) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage(null);
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {

                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestQztLogin();
                }
            });
        }
    }

    /**
     * The body of a successful re-login response is ignored; success only triggers a reload of the
     * account info through requestQztInfo.
     */
    private class GetQztListener implements ControllerListener<LogisticResponse> {

        @Override
        public void succeed(LogisticResponse response) {
           requestQztInfo();
        }

        @Override
        public void fail(String message) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage(null);
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {

                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestReLogin();
                }
            });
        }
    }

    /**
     * Listener for the account-info request started by requestQztInfo; an authorization failure
     * retries that same request.
     */
    private class GetQztInfoListener implements ControllerListener<QztAccountInfoResponse> {

        @Override
        public void succeed(QztAccountInfoResponse response) {
            mView.showQztInfo(response.getData());
        }

        @Override
        public void fail(String message) {
            // A failed account-info request is shown to the view as the not-logged-in state,
            // carrying the server message, instead of as a toast.
            mView.showQztUnLogin(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage(null);
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {

                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestQztInfo();
                }
            });
        }
    }

    private class GetQztTransactionsListener implements ControllerListener<QztTransactionsResponse> {

        @Override
        public void succeed(QztTransactionsResponse response) {
            if (response != null) {
                MetaData metaData = response.getMeta();
                if (metaData != null) {
                    PaginationInfo pageInfo = metaData.getPageInfo();
                    if (pageInfo != null) {
                        // The paging fields change only when meta and page info are both present;
                        // otherwise the values from the previous page remain.
                        currentPage = pageInfo.getCurrentPage();
                        totalPage = pageInfo.getTotalPages();
                        totalNumber = pageInfo.getTotal();
                    }
                }

                List<QztTransactionsResponse.QztTransactions> dataList = response.getData();
                // An empty or missing page still hands the view the accumulated list, marked as
                // the last page. onLoadingComplete is not called in this branch.
                if (dataList == null || dataList.isEmpty()) {
                    mView.showQztTransactions(transactions, true);
                } else {
                    boolean isLastPage;
                    // Example: with currentPage 3 and totalPage 3 the page is the last one; with
                    // currentPage 2 and totalPage 3 it is not.
                    if (currentPage >= totalPage) {
                        isLastPage = true;
                    } else {
                        isLastPage = false;
                    }
                    transactions.addAll(dataList);
                    mView.showQztTransactions(transactions, isLastPage);
                    mView.onLoadingComplete();
                }
            }
        }

        @Override
        public void fail(String message) {
            // Both failure paths go through onLoadFailed, so the view can end its loading state.
            mView.onLoadFailed(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.onLoadFailed(null);
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {

                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    // The retry sends mParam again, whose page field still holds the page that
                    // failed, so the same page is fetched again rather than page 1.
                    requestQztTransactions(mParam);
                }
            });
        }
    }
}
