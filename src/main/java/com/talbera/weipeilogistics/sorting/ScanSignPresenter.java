/*
 * Sends one sign request for a list of track bills. requestBatchSign collects each bill's sheet
 * number into a BatchClaimParam, the same parameter type the claim presenter uses, and sends it
 * with the cached token through requestSignBatchSheetList. The inner listener calls
 * onLoadingComplete and then reports success or failure to the view. On an authorization failure
 * it refreshes the token and then resends the same list.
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
 * 批量签收
 */
public class ScanSignPresenter extends BasePresenter<IScanSignContract.IScanSignView> implements IScanSignContract.IScanSignPresenter {
    public ScanSignPresenter(IScanSignContract.IScanSignView mView) {
        super(mView);
    }

    @Override
    public void requestBatchSign(List<TrackBillData> sheetList) {
        // sheetList must not be null, since the loop reads it directly. An empty list is sent as
        // an empty noList.
        List<String> noList = new ArrayList<>();
        for(TrackBillData sheet : sheetList) {
            noList.add(sheet.getSheetNo());
        }
        BatchClaimParam param = new BatchClaimParam();
        param.noList = noList;
        logisticsClientServiceAdapter.requestSignBatchSheetList(LogisticCache.getToken(), param, new BatchSignListener(sheetList));
    }

    /**
     * Holds the bill list so the request can be rebuilt after a token refresh.
     */
    private class BatchSignListener implements ControllerListener<LogisticResponse> {

        private List<TrackBillData> sheetList;

        private BatchSignListener(List<TrackBillData> sheetList) {
            this.sheetList = sheetList;
        }

        @Override
        public void succeed(LogisticResponse response) {
            // onLoadingComplete comes first on every outcome, so the loading dialog is gone before
            // the view shows a toast or finishes.
            mView.onLoadingComplete();
            mView.onBatchSignSuccess();
        }

        @Override
        public void fail(String message) {
            mView.onLoadingComplete();
            mView.onBatchSignFail(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.onLoadingComplete();
            // A null message makes the view use its default failure text.
            mView.onBatchSignFail(null);
        }

        @Override
        public void authorizationFail(String message) {
            // The refreshes are nested. A second refresh starts only after the first succeeds, and
            // the list is resent only when the second one succeeds.
            ScanSignPresenter.this.requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    ScanSignPresenter.this.requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                        @Override
                        public void refreshTokenSucceed(LoginResponse response) {
                            ScanSignPresenter.this.requestBatchSign(BatchSignListener.this.sheetList);
                        }
                    });
                }
            });
        }
    }
}
