/*
 * Sends the requests for the screen's user list, the paged list, sheet creation and returnable
 * shops through logisticsClientServiceAdapter, and reports results to the view. Every request
 * callback here retries its own request after a token refresh when authorization fails. The paged
 * list keeps its state here: refreshCanReturnSheetInfo clears the rows and asks for page 1. Each
 * response updates currentPage and totalPage from its page info and appends its rows to mDataList,
 * and the whole list is handed to the view. onLoadNextPage then asks for currentPage + 1 until
 * totalPage is reached.
 */
package com.talbera.weipeilogistics.returned.returned;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.ReturnableShop;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.param.CanReturnedListParam;
import com.talbera.logisticscore.param.ReturnedSheetParam;
import com.talbera.logisticscore.response.CanReturnedListResponse;
import com.talbera.logisticscore.response.CanReturnedUserListResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.RequestReturnableShopListResponse;
import com.talbera.logisticscore.response.ReturnedSheetResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ReturnedInfoPresenter extends BasePresenter<IReturnedInfoContract.IReturnedInfoView>
        implements IReturnedInfoContract.IReturnedInfoPresenter {

    /**
     * The view's own param object; page is rewritten here before each request, and the remaining
     * fields stay as the view set them.
     */
    private CanReturnedListParam mParam;
    /**
     * 0 after a refresh until a response with page info arrives; onLoadNextPage does nothing while
     * it is 0.
     */
    private int currentPage;
    private int totalPage;
    private int totalNumber;
    /**
     * Rows of all pages loaded since the last refresh, in arrival order.
     */
    private List<TrackBillData> mDataList = new ArrayList<>();

    public ReturnedInfoPresenter(IReturnedInfoContract.IReturnedInfoView mView) {
        super(mView);
    }

    @Override
    public void requestReturnedUserList(String date) {
        // With an empty token nothing is sent and the view gets no callback.
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.canReturnedUserList(LogisticCache.getToken(),
                    date,
                    new GetReturnedUserListListener(date));
        }
    }

    @Override
    public void refreshCanReturnSheetInfo(CanReturnedListParam param) {
        // Cleared first so a refresh replaces the old rows instead of appending to them.
        mDataList.clear();

        mParam = param == null ? new CanReturnedListParam() : param;
        currentPage = 0;
        // currentPage 0 blocks onLoadNextPage until page 1 answers, while the request itself asks
        // for page 1.
        mParam.page = 1;
        // Set once on refresh; later pages reuse mParam and so keep this value.
        mParam.isPaused = "false";
        requestCanReturnSheetInfo(mParam);
    }

    private void requestCanReturnSheetInfo(CanReturnedListParam param) {
        // Runs only when a request is sent.
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            mView.onLoadingStart();
            logisticsClientServiceAdapter.canReturnedList(LogisticCache.getToken(),
                    param,
                    new GetCanReturnedSheetInfoListener());
        }
    }

    @Override
    public void requestCreateReturnedSheet(ReturnedSheetParam param) {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.createReturnedSheet(LogisticCache.getToken(),
                    param,
                    new GetReturnedInfoListener(param));
        }
    }

    @Override
    public void requestReturnableShops() {
        // With no token it refreshes first and then calls itself again, which takes the request
        // branch once a token is cached.
        if (StringUtils.isEmpty(LogisticCache.getToken())) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestReturnableShops();
                }
            });
        } else {
            logisticsClientServiceAdapter.requestReturnableShops(LogisticCache.getToken(),
                    new GetReturnableShopsObserver());
        }
    }

    /**
     * Success and failures reach the view; an authorization failure refreshes the token and retries.
     */
    private class GetReturnableShopsObserver implements ControllerListener<RequestReturnableShopListResponse> {

        @Override
        public void succeed(RequestReturnableShopListResponse response) {
            // A null response reaches neither success nor failure in the view.
            if (response != null) {
                List<ReturnableShop> shops = response.getReturnableShops();
                mView.onLoadReturnableShopsSuccess(shops);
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
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestReturnableShops();
                }
            });
        }
    }

    private class GetReturnedUserListListener implements ControllerListener<CanReturnedUserListResponse> {

        /**
         * Kept so the retry after a token refresh can repeat the original request.
         */
        private String date;

        public GetReturnedUserListListener(String date) {
            this.date = date;
        }

        @Override
        public void succeed(CanReturnedUserListResponse response) {
            if (response != null) {
                mView.showCanReturnedUserList(response.getData());
            }
        }

        @Override
        public void fail(String message) {
            requestFailed(message);
        }

        @Override
        public void occurException(Throwable exception) {
            requestFailed("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            // The retry asks with the same date that was passed first.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {

                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestReturnedUserList(date);
                }

            });
        }
    }

    private class GetReturnedInfoListener implements ControllerListener<ReturnedSheetResponse> {

        /**
         * Kept so a retry after a token refresh resends the same sheet request.
         */
        private ReturnedSheetParam param;

        public GetReturnedInfoListener(ReturnedSheetParam param) {
            this.param = param;
        }

        @Override
        public void succeed(ReturnedSheetResponse response) {
            if (response != null) {
                mView.gotoReturnedSheetDetail(response.getData());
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
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(),true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestCreateReturnedSheet(param);
                }
            });
        }
    }

    private class GetCanReturnedSheetInfoListener implements ControllerListener<CanReturnedListResponse> {

        @Override
        public void succeed(CanReturnedListResponse response) {
            if (response != null) {
                // The dialog is dismissed only for a non-null response; a null one leaves the view
                // unchanged.
                mView.dismissLoadingDialog();
                CanReturnedListResponse.ReturnedListMetaData metaData = response.getMeta();
                if (metaData != null) {
                    mView.onLoadOperatorsSuccess(metaData.getPayers());
                    mView.showStatisticsInfo(metaData);
                    PaginationInfo pageInfo = metaData.getPageInfo();
                    // Without page info, currentPage and totalPage keep their previous values,
                    // which are 0 right after a refresh.
                    if (pageInfo != null) {
                        currentPage  = pageInfo.getCurrentPage();
                        totalPage = pageInfo.getTotalPages();
                        totalNumber = pageInfo.getTotal();
                    }
                }

                List<TrackBillData> dataList = response.getData();
                Logger.e("succeed() -- currentPage is " + currentPage);
                Logger.e("succeed()-- dataList is " + dataList);
                if (dataList != null && !dataList.isEmpty()) {
                    // 计算是否是最后一页
                    boolean isLastPage = currentPage >= totalPage;
                    mDataList.addAll(dataList);
                    mView.showCanReturnedList(mDataList, isLastPage);
                } else {
                    // An empty page is shown as the last page. onLoadEmptyList is called only when
                    // currentPage is 1, so its argument is always true here.
                    mView.showCanReturnedList(mDataList, true);
                    if (currentPage == 1) {
                        mView.onLoadEmptyList((currentPage == 1) ? true : false);
                    }
                }
            }
        }

        @Override
        public void fail(String message) {
            requestFailed(message);
        }

        @Override
        public void occurException(Throwable exception) {
            requestFailed("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {

                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    // The retry always restarts from page 1 with mParam, even if the failed
                    // request was for a later page, so rows loaded before it are dropped.
                    refreshCanReturnSheetInfo(mParam);
                }

            });
        }
    }

    /**
     * Used by the user-list and paged-list callbacks: it closes the loading dialog and shows the
     * message as a toast.
     */
    private void requestFailed(String message) {
        mView.dismissLoadingDialog();
        mView.showToastMessage(message);
    }

    @Override
    public void onLoadNextPage() {
        // No page has answered since the last refresh, so there is no known next page.
        if (currentPage == 0) return;
        if (mParam != null) {
            // With currentPage 3 and totalPage 3, the view gets onLoadFailed, which shows the
            // message and clears its loading flags.
            if (currentPage >= totalPage) {
                mView.onLoadFailed("你已经滑到底部了");
            } else {
                // currentPage 2 asks for page 3; currentPage itself changes only when that
                // response's page info arrives.
                mParam.page = currentPage + 1;
                requestCanReturnSheetInfo(mParam);
            }
        }
    }
}
