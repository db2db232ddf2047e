/*
 * Loads two things for the main page, the newest waybills and the operation data, and passes each
 * result to the view. Each request hands the adapter inherited from BasePresenter a listener.
 * Success forwards the data to the view, and a failure or exception ends the loading state with a
 * message. An authorization failure asks for a token refresh and, once the refresh succeeds,
 * repeats the same request.
 */
package com.talbera.weipeilogistics.mainPage;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.param.GetTrackBillListParam;
import com.talbera.logisticscore.response.GetTrackBillListResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.MainOperationResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MainPagePresenter extends BasePresenter<IMainPageContract.IMainView> implements IMainPageContract.IMainPresenter {

    public MainPagePresenter(IMainPageContract.IMainView mView) {
        super(mView);
    }

    @Override
    public void requestNewWaybillList() {
        GetTrackBillListParam param = new GetTrackBillListParam();
        // The parameter object is left at its defaults. The token comes only from LogisticCache,
        // with no fallback to the stored preference.
        logisticsClientServiceAdapter.requestGetTrackBillList(LogisticCache.getToken(), param, new GetNewWaybillListListener());
    }

    private class GetNewWaybillListListener implements ControllerListener<GetTrackBillListResponse> {

        @Override
        public void succeed(GetTrackBillListResponse response) {
            // On a null response nothing reaches the view, not even showLoadingComplete.
            if (response != null) {
                MetaData metaData = response.getMeta();
                // A server time of 0 is treated as absent, and the view's clock is left unchanged.
                if (metaData != null && metaData.getServerTime() != 0) {
                    mView.currentTime(metaData.getServerTime());
                }
                List<TrackBillData> dataList = response.getData();
                // A fresh list is always passed to the view, so a null or empty server list still
                // reaches showNewestWaybillList as an empty list.
                List<TrackBillData> datas = new ArrayList<>();

                // Keep at most six entries for the main page
                if (dataList != null && dataList.size() > 0) {
                    // For example, 10 entries from the server give the first 6 in server order,
                    // and 4 entries are passed through whole.
                    if (dataList.size() <= 6) {
                        datas.addAll(dataList);
                    } else {
                        for (int i = 0; i < 6; i++) {
                            datas.add(dataList.get(i));
                        }
                    }
                }
                mView.showNewestWaybillList(datas);
                // A null message tells the view that loading finished without error.
                mView.showLoadingComplete(null);
            }
        }

        @Override
        public void fail(String message) {
            mView.showLoadingComplete(message);
        }

        @Override
        public void occurException(Throwable exception) {
            // The exception detail is discarded and a fixed message is shown instead.
            mView.showLoadingComplete("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            // After a successful refresh the whole request runs again from requestNewWaybillList,
            // which reads the token from LogisticCache again.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestNewWaybillList();
                }
            });
        }
    }

    @Override
    public void requestMainPageOperation() {
        String authorization = LogisticCache.getToken();
        // Both null and empty tokens count as missing here, so the stored "token" preference is
        // used instead.
        if (StringUtils.isEmpty(authorization)) {
            authorization = Preference.get("token");
        }
        logisticsClientServiceAdapter.requestMainOperation(authorization, new GetMainPageOperationListener());
    }


    private class GetMainPageOperationListener implements ControllerListener<MainOperationResponse> {

        @Override
        public void succeed(MainOperationResponse response) {
            // Loading is ended with an empty message before the null check, so the spinner stops
            // even when the response is null.
            mView.showLoadingComplete("");
            if (response != null) {
                mView.showMainPageOperation(response.getData());
            }
        }

        @Override
        public void fail(String message) {
            // Shows the message twice, as a toast and through the loading-complete callback.
            mView.showToastMessage(message);
            mView.showLoadingComplete(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage("请求错误");
            mView.showLoadingComplete("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            // This refresh listener is built without the extra flag that the waybill listener
            // passes.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestMainPageOperation();
                }
            });
        }
    }

}
