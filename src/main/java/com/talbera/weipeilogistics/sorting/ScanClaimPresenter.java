/*
 * Sends one claim request for a whole list of track bills. requestBatchClaim gathers each bill's
 * sheet number into a BatchClaimParam, opens the view's loading dialog and hands the request, with
 * the cached token, to the service adapter. The inner listener closes the dialog and reports the
 * outcome to the view. On an authorization failure it requests a token refresh, and when that
 * succeeds it calls requestBatchClaim again with the same bill list.
 */
package com.talbera.weipeilogistics.sorting;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.BatchClaimParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量认领
 */
public class ScanClaimPresenter extends BasePresenter<IScanClaimContract.IScanClaimView> implements IScanClaimContract.IScanClaimPresenter {

    public ScanClaimPresenter(IScanClaimContract.IScanClaimView mView) {
        super(mView);
    }

    @Override
    public void requestBatchClaim(List<TrackBillData> sheetList) {
        // A null or empty list returns here, before any dialog or request, so the view gets no
        // callback at all.
        if(sheetList == null || sheetList.isEmpty()) return;
        // Sheet numbers keep the list's order, and duplicates are kept.
        List<String> noList = new ArrayList<>();
        for(TrackBillData sheet : sheetList) {
            noList.add(sheet.getSheetNo());
        }
        BatchClaimParam param = new BatchClaimParam();
        param.noList = noList;
        // Only succeed, fail and occurException close this dialog; the retry after a token refresh
        // calls showLoadingDialog again.
        mView.showLoadingDialog();
        logisticsClientServiceAdapter.requestClaimBatchSheet(LogisticCache.getToken(), param, new BatchClaimListener(sheetList));
    }

    /**
     * Keeps the original bill list so that a retry after a token refresh rebuilds exactly the same
     * request.
     */
    private class BatchClaimListener implements ControllerListener<LogisticResponse> {

        private List<TrackBillData> noList;

        private BatchClaimListener(List<TrackBillData> noList) {
            this.noList = noList;
        }

        @Override
        public void succeed(LogisticResponse response) {
            mView.dismissLoadingDialog();
            mView.onBatchClaimSuccess();
        }

        @Override
        public void fail(String message) {
            mView.dismissLoadingDialog();
            mView.onBatchClaimFail(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.dismissLoadingDialog();
            // An exception is reported with a null message, so the view must supply its own text.
            mView.onBatchClaimFail(null);
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestBatchClaim(noList);
                }
            });
        }
    }
}
