/*
 * Fetches the list for a date from logisticsClientServiceAdapter and routes each outcome to the
 * view. A request is sent only when LogisticCache holds a non-empty token; otherwise nothing
 * happens and the view gets no callback. Each request gets its own listener that keeps its date,
 * so an authorization failure can refresh the token and repeat the same request.
 */
package com.talbera.weipeilogistics.returned.returnedUser;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.response.CanReturnedUserListResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import org.apache.commons.lang3.StringUtils;

public class ReturnedUserListPresenter extends BasePresenter<IReturnedUserListContract.IReturnedUserListView>
        implements IReturnedUserListContract.IReturnedUserListPresenter {

    public ReturnedUserListPresenter(IReturnedUserListContract.IReturnedUserListView mView) {
        super(mView);
    }

    @Override
    public void requestReturnedUserList(String date) {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.canReturnedUserList(LogisticCache.getToken(), date, new GetReturnedUserListListener(date));
        }
    }

    private class GetReturnedUserListListener implements ControllerListener<CanReturnedUserListResponse> {

        /**
         * Kept so that the retry after a token refresh uses the date of this request, not a later
         * one.
         */
        private final String date;

        GetReturnedUserListListener(String date) {
            this.date = date;
        }

        @Override
        public void succeed(CanReturnedUserListResponse canReturnedUserListResponse) {
            // A null response is dropped silently, while a response with null data still reaches
            // the view, which treats it like an empty list.
            if (canReturnedUserListResponse != null) {
                mView.showReturnedUserInfoList(canReturnedUserListResponse.getData());
            }
        }

        @Override
        public void fail(String message) {
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable e) {
            mView.showToastMessage("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            // After a token refresh the retry asks again for the original date.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse loginResponse) {
                    requestReturnedUserList(date);
                }
            });
        }
    }
}
