/*
 * Presenter for a return sheet's detail screen. It loads one sheet's track bills page by page and
 * passes user actions on to logisticsClientServiceAdapter: cancel, WeChat pay, transaction check
 * and update, comment edit and offline return confirm. Every request is sent only while
 * LogisticCache holds a non-empty token. Each request has a listener that reports to the view and,
 * on authorizationFail, refreshes the token and repeats the same request. refreshReturnSheetDetail
 * resets the shared paging state (currentPage, totalPage, totalNumber, mDataList),
 * GetReturnedDetailListener fills it from responses, and onLoadNextPage reads it. Several
 * successful actions end by reloading the sheet from page 1.
 */
package com.talbera.weipeilogistics.returned.returnedSheetDetail;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.param.UpdateReturnSheetCommentParam;
import com.talbera.logisticscore.param.UpdateReturnedSheetParam;
import com.talbera.logisticscore.param.UpdateTransactionsParam;
import com.talbera.logisticscore.param.WXPayParam;
import com.talbera.logisticscore.response.GetTransactionsResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.logisticscore.response.ReturnedSheetResponse;
import com.talbera.logisticscore.response.UpdateTransactionsResponse;
import com.talbera.logisticscore.response.WXPayResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ReturnedSheetDetailPresenter extends BasePresenter<IReturnedSheetDetailContract.IReturnedSheetDetailView>
        implements IReturnedSheetDetailContract.IReturnedSheetDetailPresenter {
    /**
     * 页数
     * */
    private int currentPage;
    /**
     * 总页数
     * */
    private int totalPage;
    /**
     * 总数目
     * */
    private int totalNumber;
    /**
     * 退件单编号
     * */
    private String returnedNo;

    /**
     * Holds the rows of every page loaded so far for the current sheet. Only
     * refreshReturnSheetDetail clears it, and the same list instance is handed to showSheetList
     * each time, so the view always receives the whole list.
     */
    private List<TrackBillData> mDataList = new ArrayList<>();

    public ReturnedSheetDetailPresenter(IReturnedSheetDetailContract.IReturnedSheetDetailView mView) {
        super(mView);
    }

    @Override
    public void refreshReturnSheetDetail(String returnedNo) {
        // Clearing first keeps rows from an earlier sheet or an earlier load out of the new list.
        // The stored returnedNo is later used by onLoadNextPage and by token-refresh retries.
        mDataList.clear();
        this.returnedNo = returnedNo;
        currentPage = 1;
        requestReturnRecordDetail(returnedNo, currentPage);
    }

    /**
     * The page is captured in the listener so that a retry after a token refresh asks for the same
     * page again.
     */
    private void requestReturnRecordDetail(String returnedNo, int page) {
        // Loading is signalled only when a request is sent, which needs a cached token.
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            mView.onLoadingStart();
            logisticsClientServiceAdapter.returnedDetail(LogisticCache.getToken(), returnedNo, page, new GetReturnedDetailListener(page));
        }
    }

    private void onLoadFailed(String message) {
        mView.dismissLoadingDialog();
        mView.onLoadFailed(message);
    }

    @Override
    public void onLoadNextPage() {
        // currentPage is still 0 before refreshReturnSheetDetail has ever run, so scrolling then
        // does nothing.
        if (currentPage == 0) {
            return;
        }
        // totalPage keeps the last value a response supplied. For example, with currentPage 3 and
        // totalPage 3 the view is told it is at the bottom. Before any response arrives, totalPage
        // is 0, so page 1 already counts as the end.
        if (currentPage >= totalPage) {
            mView.onLoadFailed("你已经滑到底部了");
        } else {
            // currentPage takes the server's value from the response, so a failed page is asked
            // for again on the next scroll.
            requestReturnRecordDetail(returnedNo, currentPage + 1);
        }
    }

    @Override
    public void requestCancel(String returnedNo) {
        // The field is set because GetReturnedSheetCancelListener reads returnedNo, not an
        // argument, both to reload after success and to retry after a token refresh.
        this.returnedNo = returnedNo;
        UpdateReturnedSheetParam param = new UpdateReturnedSheetParam();
        param.status = "cancel";
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.returnedSheetManager(LogisticCache.getToken(), returnedNo, param, new GetReturnedSheetCancelListener());
        }
    }

    @Override
    public void requestWXPay(WXPayParam payParam) {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            // payParam is kept in the listener so a token-refresh retry sends the same payment
            // request.
            logisticsClientServiceAdapter.requestWXPay(LogisticCache.getToken(), payParam, new GetWXPayListener(payParam));
        }
    }

    @Override
    public void requestGetTradeNo(String transNo, UpdateTransactionsParam param) {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            // This only queries the transaction. GetTransactionsListener decides from the returned
            // status whether requestUpdateTradeNo follows, and passes it the same transNo and
            // param.
            logisticsClientServiceAdapter.requestGetTransactions(LogisticCache.getToken(), transNo, new GetTransactionsListener(transNo, param));
        }
    }

    @Override
    public void requestUpdateTradeNo(String transNo, UpdateTransactionsParam param) {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.requestUpdateTransactions(LogisticCache.getToken(), transNo, param, new GetUpdateTransactionsListener(param, transNo));
        }
    }

    @Override
    public void requestUpdateComment(String sheetNo, String comment) {
        UpdateReturnSheetCommentParam param = new UpdateReturnSheetCommentParam();
        param.content = comment;
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            // The comment update reuses the detail-page listener with the current page. A
            // successful response is therefore handled like a detail page: counters are
            // overwritten and its rows are appended to mDataList. Only authorizationFail is
            // overridden, so a retry repeats the comment update rather than a detail load.
            logisticsClientServiceAdapter.requestUpdateReturnSheetComment(LogisticCache.getToken(), sheetNo, param, new GetReturnedDetailListener(currentPage) {
                @Override
                public void authorizationFail(String message) {
                    requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                        @Override
                        public void refreshTokenSucceed(LoginResponse response) {
                            requestUpdateComment(sheetNo, comment);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void requestOfflineReturnConfirm(String sheetNo) {
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.requestOfflineReturnedConfirm(LogisticCache.getToken(), sheetNo, new GetOfflineReturnedListener(sheetNo));
        }
    }

    private class GetUpdateTransactionsListener implements ControllerListener<UpdateTransactionsResponse> {

        private UpdateTransactionsParam param;
        private String transNo;

        public GetUpdateTransactionsListener(UpdateTransactionsParam param, String transNo) {
            this.param = param;
            this.transNo = transNo;
        }

        @Override
        public void succeed(UpdateTransactionsResponse response) {
            // After success the screen reloads from page 1 using the presenter's returnedNo field,
            // not transNo.
            refreshReturnSheetDetail(returnedNo);
        }

        @Override
        public void fail(String message) {
            // Unlike requestFailed, this path shows a toast without dismissing the loading dialog.
            mView.showToastMessage(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.showToastMessage("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            // The retry repeats the update with the transNo and param captured when the listener
            // was built.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestUpdateTradeNo(transNo, param);
                }
            });
        }
    }

    private class GetTransactionsListener implements ControllerListener<GetTransactionsResponse> {

        private String transNo;
        private UpdateTransactionsParam param;


        public GetTransactionsListener(String transNo, UpdateTransactionsParam param) {
            this.transNo = transNo;
            this.param = param;
        }

        @Override
        public void succeed(GetTransactionsResponse response) {
            if (response != null) {
                GetTransactionsResponse.GetTransactions transactions = response.getData();
                if (transactions == null) {
                    return;
                }
                int status = transactions.getStatus();
                // Only status 1 leads to requestUpdateTradeNo. Any other status, a null response
                // or null data ends silently, with no message to the view.
                if (status == 1) {
                    requestUpdateTradeNo(transNo, param);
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
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestGetTradeNo(transNo, param);
                }
            });
        }
    }

    private class GetWXPayListener implements ControllerListener<WXPayResponse> {

        private WXPayParam payParam;

        public GetWXPayListener(WXPayParam payParam) {
            this.payParam = payParam;
        }

        @Override
        public void succeed(WXPayResponse response) {
            if (response != null) {
                // The dialog is dismissed only for a non-null response. The pay data reaches
                // view.wxPay only when getData is non-null.
                mView.dismissLoadingDialog();
                WXPayResponse.DataBean dataBean = response.getData();
                if (dataBean != null) {
                    mView.wxPay(dataBean);
                }
            }
        }

        @Override
        public void fail(String message) {
            // Both failure paths go through requestFailed, so the loading dialog is dismissed
            // before the toast.
            requestFailed(message);
        }

        @Override
        public void occurException(Throwable exception) {
            requestFailed("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestWXPay(payParam);
                }
            });
        }
    }

    private class GetReturnedSheetCancelListener implements ControllerListener<ReturnedSheetResponse> {

        @Override
        public void succeed(ReturnedSheetResponse response) {
            mView.showToastMessage("取消成功");
            // Reloads the sheet whose number requestCancel last stored in returnedNo.
            refreshReturnSheetDetail(returnedNo);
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
                    requestCancel(returnedNo);
                }
            });
        }
    }

    private class GetOfflineReturnedListener implements ControllerListener<LogisticResponse> {

        private String sheetNo;

        public GetOfflineReturnedListener(String sheetNo) {
            this.sheetNo = sheetNo;
        }

        @Override
        public void succeed(LogisticResponse response) {
            // Reloading with sheetNo also replaces returnedNo, so later paging and retries use
            // this sheet.
            refreshReturnSheetDetail(sheetNo);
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
                    requestOfflineReturnConfirm(sheetNo);
                }
            });
        }
    }

    /**
     * Used for action requests and shown as a toast. Detail-page failures go instead through
     * onLoadFailed, which reports to the view's onLoadFailed.
     */
    private void requestFailed(String message) {
        mView.dismissLoadingDialog();
        mView.showToastMessage(message);
    }

    /**
     * Applies one detail response to the view and to the shared paging state. The page field is
     * kept only so a token-refresh retry can request the same page.
     */
    private class GetReturnedDetailListener implements ControllerListener<ReturnedSheetResponse> {

        private int page;

        public GetReturnedDetailListener(int page) {
            this.page = page;
        }

        @Override
        public void succeed(ReturnedSheetResponse response) {
            if (response != null) {
                mView.dismissLoadingDialog();
                ReturnedSheet detail = response.getData();
                if (detail == null) {
                    return;
                }
                // Summary data is shown before any list checks, so it still appears when the list
                // part is missing or empty.
                mView.showStatisticalInformation(detail);

                ReturnedSheet.DeliverySheetsBean bean = detail.getDeliverySheets();
                if (bean == null) {
                    return;
                }
                MetaData metaData = bean.getMeta();
                if (metaData != null) {
                    PaginationInfo pageInfo = metaData.getPageInfo();
                    if (pageInfo != null) {
                        // These counters are overwritten only when both meta and pageInfo are
                        // present. Otherwise they keep their values from the previous response.
                        currentPage = pageInfo.getCurrentPage();
                        totalPage = pageInfo.getTotalPages();
                        totalNumber = pageInfo.getTotal();
                    }
                }
                // A total of 0 shows the empty state and returns without calling showSheetList, so
                // mDataList is left as it was.
                if (totalNumber == 0) {
                    mView.onLoadEmptyList(true);

                    return;
                }
                boolean isLastPage;
                List<TrackBillData> dataList = bean.getData();
                // A page with no rows while the total is non-zero shows the rows already held and
                // marks the list as finished.
                if (dataList == null || dataList.isEmpty()) {
                    mView.showSheetList(mDataList, true);
                    return;
                }
                // For example, currentPage 2 with totalPage 3 gives false, so more pages can load.
                // Page 3 of 3 gives true.
                if (currentPage >= totalPage) {
                    isLastPage = true;
                } else {
                    isLastPage = false;
                }
                mDataList.addAll(dataList);
                mView.showSheetList(mDataList, isLastPage);
            }
        }

        @Override
        public void fail(String message) {
            onLoadFailed(message);
        }

        @Override
        public void occurException(Throwable exception) {
            onLoadFailed("请求错误");
        }

        @Override
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    // The retry reads returnedNo from the presenter when the token refresh
                    // succeeds. The page is the one this listener captured.
                    requestReturnRecordDetail(returnedNo, page);
                }
            });
        }
    }
}
