/*
 * Loads the merchant list page by page for the view, keeping the rows gathered so far in
 * merchantInfos and the paging state from the server's page info. A refresh resets to page 1 with
 * a normalized keyword, and onLoadNextPage asks for the following page. Both go through
 * requestMerchantInfo, which starts the view's loading state before the call. Each listener
 * remembers the keyword it was made for, so a reply to a superseded search is dropped. An
 * authorization failure refreshes the token and restarts from page 1.
 */
package com.talbera.weipeilogistics.trackBill.update;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.MerchantInfo;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.param.CommonMerchantParam;
import com.talbera.logisticscore.response.CommonMerchantResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CommonMerchantPresenter extends BasePresenter<ICommonMerchantContract.ICommonMerchantView>
        implements ICommonMerchantContract.ICommonMerchantPresenter {
    private List<MerchantInfo> merchantInfos;
    private CommonMerchantParam mParam;
    private String mKeyWord;
    private int currentPage;
    private int totalPage;
    private int totalNumber;

    public CommonMerchantPresenter(ICommonMerchantContract.ICommonMerchantView mView) {
        super(mView);
        merchantInfos = new ArrayList<>();
    }


    @Override
    public void refreshMerchantInfo(CommonMerchantParam param) {
        // Rows are cleared at once, before the new reply arrives.
        merchantInfos.clear();

        String keywords = param.keyword;
        // A null keyword becomes empty so the listener's keyWord.equals(mKeyWord) is never called
        // on null.
        if (keywords == null) {
            keywords = "";
        }
        mKeyWord = keywords;
        param.keyword = mKeyWord;
        // currentPage 0 marks that no page has arrived yet, which onLoadNextPage treats as nothing
        // to extend.
        currentPage = 0;
        param.page = 1;
        mParam = param;
        requestMerchantInfo(mParam, false);
    }

    private void requestMerchantInfo(CommonMerchantParam param, boolean isLoad) {
        mView.onLoadingStart();
        if (StringUtils.isNotEmpty(LogisticCache.getToken())){
            logisticsClientServiceAdapter.commonMerchant(LogisticCache.getToken(), param,
                    new GetMerchantInfoListener(param.keyword, isLoad));
        } else {
            // With no token, no reply will come, so the view's spinner and loading flag are reset
            // here.
            mView.onLoadingComplete();
            mView.onLoadingEnd();
        }
    }

    @Override
    public void onLoadNextPage() {
        if (currentPage == 0 || mParam == null) {
            return;
        }
        // Example: with page 3 of 3 loaded, the view gets the end-of-list message, which also
        // stops its spinner and loading flag. With page 2 of 3 loaded, page 3 is requested
        // instead.
        if (currentPage >= totalPage) {
            mView.onLoadFailed("你已经滑到底部了");
            return;
        }
        mParam.page = currentPage + 1;
        requestMerchantInfo(mParam, true);
    }


    private class GetMerchantInfoListener implements ControllerListener<CommonMerchantResponse> {
        private String keyWord;
        private boolean isLoad;

        public GetMerchantInfoListener(String keyWord, boolean isLoad) {
            this.keyWord = keyWord;
            this.isLoad = isLoad;
        }

        @Override
        public void succeed(CommonMerchantResponse response) {
            if (response == null) {
                return;
            }

            // Ignore responses for a keyword that is no longer current
            if (!keyWord.equals(mKeyWord)) {
                return;
            }

            MetaData metaData = response.getMeta();
            if (metaData != null) {
                PaginationInfo pageInfo = metaData.getPageInfo();
                if (pageInfo != null) {
                    currentPage = pageInfo.getCurrentPage();
                    totalPage = pageInfo.getTotalPages();
                    totalNumber = pageInfo.getTotal();
                }
            }

            // A total of 0 shows the empty view. That total comes from this reply, or is kept from
            // an earlier one when page info is missing.
            if (totalNumber == 0) {
                mView.onLoadEmptyList(true);
                return;
            }

            // A refresh replaces the rows, while a next-page reply appends to them.
            if (!isLoad) {
                merchantInfos.clear();
            }

            List<MerchantInfo> dataList = response.getData();
            if (dataList == null || dataList.isEmpty()) {
                mView.showMerchantInfo(merchantInfos, true);
                return;
            }

            boolean isLastPage;
            // This is the last page once the reported current page reaches the total, for example
            // 3 of 3. The same accumulating list object is passed to the view each time.
            if (currentPage >= totalPage) {
                isLastPage = true;
            } else {
                isLastPage = false;
            }
            merchantInfos.addAll(dataList);

            mView.showMerchantInfo(merchantInfos, isLastPage);
            mView.onLoadingComplete();
        }

        @Override
        public void fail(String message) {
            mView.onLoadFailed(message);
        }

        @Override
        public void occurException(Throwable exception) {
            mView.onLoadFailed("请求错误");
        }

        @Override
        public void authorizationFail(final String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    // Retries as a refresh from page 1 with the shared param, even when the
                    // failure came from a next-page request.
                    refreshMerchantInfo(mParam);
                }
            });
        }
    }
}
