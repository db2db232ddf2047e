/*
 * Sends the edited fees, quantity and a comment for a shipping sheet to the logistics service and
 * reports the result to its view. When no token is cached, updateFeeAfterSign refreshes it first
 * and then replays itself. Otherwise it shows a loading dialog, copies the sheet's fields into an
 * UpdateFeeAfterSignParam and passes it with an observer to the service adapter. The observer
 * dismisses the dialog and maps each outcome to onUpdateSuccess or onUpdateFail. The exception is
 * an authorization failure, which refreshes the token and resends.
 */
package com.talbera.weipeilogistics.trackBill.update;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.UpdateFeeAfterSignParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import org.apache.commons.lang3.StringUtils;

public class UpdateFeePresenter extends BasePresenter<IUpdateFeeContract.IUpdateFeeView> implements IUpdateFeeContract.IUpdateFeePresenter {

    public UpdateFeePresenter(IUpdateFeeContract.IUpdateFeeView view) {
        super(view);
    }

    @Override
    public void updateFeeAfterSign(final TrackBillData updatedSheet, final String updateComments) {
        // Only a null token triggers a refresh here; an empty string goes on to the request as it
        // is.
        if (LogisticCache.getToken() == null) {
            // The refresh listener needs a Context, which the view supplies through getContext.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse loginResponse) {
                    updateFeeAfterSign(updatedSheet, updateComments);
                }
            });
            return;
        }

        mView.showLoadingDialog();

        UpdateFeeAfterSignParam param = new UpdateFeeAfterSignParam();
        // Values are read from updatedSheet at call time, so the param reflects whatever the view
        // wrote into the sheet before calling.
        param.no = updatedSheet.getSheetNo();
        param.goodsExpense = updatedSheet.getGoodsExpense();
        param.reachFreight = updatedSheet.getReachReceivableFreight();
        param.unreachFreight = updatedSheet.getUnreachReceivableFreght();
        param.quantity = updatedSheet.getQuantity();
        param.comments = updateComments;
        UpdateFeeObserver observer = new UpdateFeeObserver(updatedSheet, updateComments);
        logisticsClientServiceAdapter.requestUpdateFeeAfterSign(LogisticCache.getToken(), param, observer);
    }

    /**
     * Keeps the original sheet and comment so that a retry after authorizationFail sends the same
     * values.
     */
    private class UpdateFeeObserver implements ControllerListener<LogisticResponse> {
        private TrackBillData sheet;
        private String updateComments;

        public UpdateFeeObserver(TrackBillData sheet, String updatedComments) {
            super();
            this.sheet = sheet;
            this.updateComments = updatedComments;
        }

        @Override
        public void succeed(LogisticResponse response) {
            mView.dismissLoadingDialog();
            mView.onUpdateSuccess();
        }

        @Override
        public void fail(String message) {
            mView.dismissLoadingDialog();
            // A null or empty service message is replaced with a fixed failure text, so the view
            // never gets a blank toast.
            if (StringUtils.isNotEmpty(message)) {
                mView.onUpdateFail(message);
            } else {
                mView.onUpdateFail("修改失败");
            }
        }

        @Override
        public void occurException(Throwable e) {
            mView.dismissLoadingDialog();
            mView.onUpdateFail("修改失败");
        }

        @Override
        public void authorizationFail(String message) {
            // The loading dialog is left showing here; the replayed call shows it again before
            // resending.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse loginResponse) {
                    updateFeeAfterSign(sheet, updateComments);
                }
            });
        }
    }
}
