/*
 * Sends an edited comment for a shipping sheet to the logistics service and reports the outcome to
 * its view. requestUpdateComment first makes sure a cached token exists; if there is none, it
 * refreshes the token and replays itself. Otherwise it shows loading and hands a listener to the
 * service adapter. The listener ends loading on success, failure and exception. On an
 * authorization failure it instead refreshes the token and replays the request with the saved
 * arguments.
 */
package com.talbera.weipeilogistics.trackBill.update;

import android.app.Activity;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import org.apache.commons.lang3.StringUtils;

public class UpdateCommentPresenter extends BasePresenter<IAmendShippingInfoContract.IUpdateCommentView> implements IAmendShippingInfoContract.IUpdateCommentPresenter {

    public UpdateCommentPresenter(IAmendShippingInfoContract.IUpdateCommentView view) {
        super(view);
    }

    @Override
    public void requestUpdateComment(final String sheetNo, final String comment) {
        // StringUtils.isEmpty treats both null and "" as missing, so either one triggers a
        // refresh. The view is cast to Activity, so the view given to the constructor must be an
        // Activity or the cast throws ClassCastException.
        if (StringUtils.isEmpty(LogisticCache.getToken())) {
            requestRefreshToken(new AbstractRefreshTokenListener((Activity) mView) {
                @Override
                public void refreshTokenSucceed(LoginResponse loginResponse) {
                    // Replays the whole call, so the token check runs again against the refreshed
                    // token.
                    requestUpdateComment(sheetNo, comment);
                }
            });
            // Returning here keeps the request from being sent without a token.
            return;
        }
        mView.onLoading();
        // The constructor takes (comment, sheetNo), the opposite order to this method's
        // parameters.
        UpdateComkmentListener listener = new UpdateComkmentListener(comment, sheetNo);
        logisticsClientServiceAdapter.requestUpdateComment(LogisticCache.getToken(), sheetNo, comment, listener);
    }

    /**
     * Holds the request arguments so that authorizationFail can resend the same update.
     */
    private class UpdateComkmentListener implements ControllerListener<LogisticResponse> {
        private String comment;
        private String sheetNo;

        private UpdateComkmentListener(String comment, String sheetNo) {
            this.comment = comment;
            this.sheetNo = sheetNo;
        }

        @Override
        public void succeed(LogisticResponse logisticResponse) {
            mView.onLoadingEnd();
            mView.onUpdateSuccess();
        }

        @Override
        public void fail(String message) {
            mView.onLoadingEnd();
            mView.onUpdateFail(message);
        }

        @Override
        public void occurException(Throwable e) {
            mView.onLoadingEnd();
            // An exception carries no service message, so the view receives null and must cope
            // with it.
            mView.onUpdateFail(null);
        }

        @Override
        public void authorizationFail(String message) {
            // Loading is not ended here; the replayed request calls onLoading again before it
            // sends.
            requestRefreshToken(new AbstractRefreshTokenListener((Activity) mView) {
                @Override
                public void refreshTokenSucceed(LoginResponse loginResponse) {
                    requestUpdateComment(sheetNo, comment);
                }
            });
        }
    }
}
