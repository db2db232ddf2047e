/*
 * Turns the screen's selected waybills into server calls and reports the results back to the view.
 * Both request methods copy each sheet number, in list order, into a parameter object and send it
 * with the cached token. A listener per call maps success and failure onto view callbacks. On an
 * authorization failure the listener refreshes the token and calls the same request method again
 * with the arguments it captured, which re-reads the new token.
 */
package com.talbera.weipeilogistics.settle.scan;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.SettleCounter;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.RequestSettleCounterParam;
import com.talbera.logisticscore.param.SheetsBatchManagerParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.logisticscore.response.SettleCounterResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SettleScanPresenter extends BasePresenter<ISettleScanContract.ISettleAccountView> implements ISettleScanContract.ISettleAccountPresenter {

    public SettleScanPresenter(ISettleScanContract.ISettleAccountView mView) {
        super(mView);
    }

    @Override
    public void requestBatchSettle(List<TrackBillData> dataList, String comment) {
        // A null or empty selection shows a prompt toast instead of sending an empty batch.
        if (dataList == null || dataList.size() <= 0) {
            mView.showToastMessage("请选择要结算的货运单");
        } else {
            // Only sheet numbers go to the server; the full list stays with the listener for a
            // possible retry.
            List<String> nos = new ArrayList<>();
            TrackBillData trackBillData;
            for (int currentPosition = 0; currentPosition < dataList.size(); currentPosition++) {
                trackBillData = dataList.get(currentPosition);
                nos.add(trackBillData.getSheetNo());
            }

            SheetsBatchManagerParam param = new SheetsBatchManagerParam();
            // The type selects the operation the batch endpoint applies to the listed sheets.
            param.type = "clear";
            param.nos = nos;
            param.comment = comment;
            // Without a cached token nothing is sent and the view is not notified.
            if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
                logisticsClientServiceAdapter.sheetBatchManager(LogisticCache.getToken(), param, new GetBatchSettleListener(dataList, comment));
            }
        }
    }

    @Override
    public void requestSettleCounter(List<TrackBillData> sheetList) {
        // Unlike requestBatchSettle, a null or empty list returns quietly with no message.
        if (sheetList != null && !sheetList.isEmpty()) {
            List<String> noList = new ArrayList<>();
            RequestSettleCounterParam param = new RequestSettleCounterParam();
            TrackBillData sheetData;
            for (int current = 0; current < sheetList.size(); current++) {
                sheetData = sheetList.get(current);
                noList.add(sheetData.getSheetNo());
            }
            param.noList = noList;
            if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
                logisticsClientServiceAdapter.requestSettleCounter(LogisticCache.getToken(), param, new RequestSettleCounterObserver(sheetList));
            }

        }
    }

    /**
     * Keeps the original list so an authorization failure can repeat the same request after the
     * token refresh.
     */
    private class RequestSettleCounterObserver implements ControllerListener<SettleCounterResponse> {

        private List<TrackBillData> sheetList;

        private RequestSettleCounterObserver(List<TrackBillData> sheetList) {
            this.sheetList = sheetList;
        }

        @Override
        public void succeed(SettleCounterResponse response) {
            // A null response reaches no view callback at all.
            if (response != null) {
                SettleCounter settleCounter = response.getSettleCounter();
                mView.onGetSettleCounterSuccess(settleCounter);
            }
        }

        @Override
        public void fail(String message) {
            // An empty server message is replaced by a generic failure text, so the view always
            // gets something to show.
            if (StringUtils.isNotEmpty(message)) {
                mView.onGetSettleCounterFail(message);
            } else {
                mView.onGetSettleCounterFail("获取结算信息失败");
            }
        }

        @Override
        public void occurException(Throwable exception) {
            mView.onGetSettleCounterFail("获取结算信息失败");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestSettleCounter(sheetList);
                }
            });
        }
    }

    /**
     * Every outcome except authorization failure dismisses the loading dialog. That case instead
     * retries through requestBatchSettle, which rebuilds the parameters from the captured list and
     * comment.
     */
    private class GetBatchSettleListener implements ControllerListener<LogisticResponse> {

        private List<TrackBillData> dataList;
        private String comment;

        public GetBatchSettleListener(List<TrackBillData> dataList, String comment) {
            this.dataList = dataList;
            this.comment = comment;
        }

        @Override
        public void succeed(LogisticResponse response) {
            mView.dismissLoadingDialog();
            mView.showSettleSuccessInfo("批量结算成功");
        }

        @Override
        public void fail(String message) {
            mView.dismissLoadingDialog();
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.dismissLoadingDialog();
            mView.showToastMessage("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestBatchSettle(dataList, comment);
                }
            });
        }
    }
}
