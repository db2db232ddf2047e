/*
 * Fills in defaults and checks a ReorderCancelParam, shows a loading dialog and sends the cancel
 * request with the cached token. Each listener callback maps to one view callback. On an
 * authorization failure, the listener refreshes the token and calls requestReorderCancel again
 * with the same sheet number and the same param object.
 */
package com.talbera.weipeilogistics.trackBill.reorderCancel;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.param.ReorderCancelParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.ReorderCancelResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import org.apache.commons.lang3.StringUtils;

public class ReorderCancelPresenter extends BasePresenter<IReorderCancelContract.IReorderCancelView> implements IReorderCancelContract.IReorderCancelPresenter {

    public ReorderCancelPresenter(IReorderCancelContract.IReorderCancelView mView) {
        super(mView);
    }

    @Override
    public void requestReorderCancel(String sheetNo,ReorderCancelParam param) {
        // When validation fails, only a toast is shown and no dialog appears.
        if (checkValid(param)) {
            // The dialog is shown before the token check. The listener callbacks dismiss it, and
            // with no token it is dismissed at once.
            mView.showLoadingDialog();
            if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
                logisticsClientServiceAdapter.requestReorderCancel(LogisticCache.getToken(), sheetNo,param,
                        new GetReorderCancelListener(sheetNo,param));
            } else {
                mView.dismissLoadingDialog();
            }
        }
    }

    private boolean checkValid(ReorderCancelParam param) {

        boolean isValid = false;

        // checkValid changes param in place. Empty fee strings become "0.00", so they are sent as
        // zero and never fail validation.
        if (StringUtils.isEmpty(param.unReachReceivableFreight)) {
            param.unReachReceivableFreight = "0.00";
        }

        if (StringUtils.isEmpty(param.reachedReceivableFreight)) {
            param.reachedReceivableFreight = "0.00";
        }

        if (StringUtils.isEmpty(param.receivableGoodsExpense)) {
            param.receivableGoodsExpense = "0.00";
        }

        // Quantity is only checked for being non-empty; any text, such as "abc", passes.
        if (StringUtils.isEmpty(param.quantity)) {
            mView.showToastMessage("请填写货物件数");
            return isValid;
        }

        if (StringUtils.isEmpty(param.reason)) {
            mView.showToastMessage("请填写取消返单原因");
            return isValid;
        }

        return true;
    }

    /**
     * 取消返单接口返回监听器
     */
    private class GetReorderCancelListener implements ControllerListener<ReorderCancelResponse> {
        private String sheetNo;
        private ReorderCancelParam param;

        public GetReorderCancelListener(String sheetNo,ReorderCancelParam param) {
            this.sheetNo = sheetNo;
            this.param = param;
        }

        @Override
        public void succeed(ReorderCancelResponse reorderCancelResponse) {
            mView.reorderCancelSuccess();
        }

        @Override
        public void fail(String message) {
            mView.reorderCancelFailed(message);
        }

        @Override
        public void occurException(Throwable throwable) {
            // The throwable's details are discarded; the view gets a fixed message.
            mView.reorderCancelFailed("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse loginResponse) {
                    // The param already holds its "0.00" defaults, so checkValid passes them
                    // again, and the loading dialog is shown again for the retry.
                    requestReorderCancel(sheetNo,param);
                }
            });
        }
    }
}
