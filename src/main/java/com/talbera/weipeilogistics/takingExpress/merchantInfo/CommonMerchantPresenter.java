/*
 * Loads merchant pages for the view and keeps all loaded rows in one list, which is passed whole
 * to showMerchantInfo. refreshMerchantInfo resets to page 1 and records the keyword.
 * onLoadNextPage asks for the page after currentPage, using the param from the last refresh. Each
 * request's listener carries the keyword it was sent with, and a reply whose keyword no longer
 * matches the latest is dropped, so a slow reply for an old search cannot replace newer results.
 * Paging state is read from each reply's pagination metadata.
 */
package com.talbera.weipeilogistics.takingExpress.merchantInfo;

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

public class CommonMerchantPresenter extends BasePresenter<ICommonMerchantContract.ICommonUseMerchantView> implements ICommonMerchantContract.ICommonUseMerchantPresenter {

    /**
     * The same list instance is handed to the view on every reply; a refresh replaces its contents
     * and a next page appends to them.
     */
    private List<MerchantInfo> merchantInfos;
    private String mKeyWord;
    private int currentPage;
    private int totalPage;
    private int totalNumber;
    private CommonMerchantParam mParam;

    public CommonMerchantPresenter(ICommonMerchantContract.ICommonUseMerchantView mView) {
        super(mView);
        merchantInfos = new ArrayList<>();
    }

    @Override
    public void refreshMerchantInfo(CommonMerchantParam param) {
        merchantInfos.clear();
        String keyword = param.keyword;
        // The null keyword is replaced in both the field and the param, so the listener's equals
        // check never compares against null.
        if (keyword == null) {
            keyword = "";
        }
        mKeyWord = keyword;
        param.keyword = keyword;
        // currentPage 0 means no page has arrived yet, and onLoadNextPage does nothing until a
        // reply sets it.
        currentPage = 0;
        param.page = 1;
        mParam = param;
        requestMerchantInfo(mParam, false);
    }

    private void requestMerchantInfo(CommonMerchantParam param, boolean isLoad) {
        mView.onLoadingStart();
        // Without a token no request is sent; the view only stops its spinner and clears its
        // loading flag.
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.commonMerchant(LogisticCache.getToken(), param, new GetMerchantInfoListener(param.keyword, isLoad));
        } else {
            mView.onLoadingComplete();
            mView.onLoadingEnd();
        }
    }

    @Override
    public void onLoadNextPage() {
        if (currentPage == 0 || mParam == null) return;
        // After page 2 of 3, the next request asks for page 3; after page 3, the view gets the
        // bottom-of-list message and no request is sent.
        if (currentPage >= totalPage) {
            mView.onLoadFailed("你已经滑到底部了");
            return;
        }
        mParam.page = currentPage + 1;
        requestMerchantInfo(mParam, true);
    }


    private class GetMerchantInfoListener implements ControllerListener<CommonMerchantResponse> {
        private boolean isLoad;
        private String keyWord;
        public GetMerchantInfoListener(String keyWord, boolean isLoad) {
            this.keyWord = keyWord;
            this.isLoad = isLoad;
        }

        @Override
        public void succeed(CommonMerchantResponse result) {
            // A reply for an older keyword is ignored, so the view keeps the rows of the latest
            // search.
            if (result == null || !keyWord.equals(mKeyWord)) {
                return;
            }
            MetaData metaData = result.getMeta();
            if (metaData != null) {
                PaginationInfo paginationInfo = metaData.getPageInfo();
                if (paginationInfo != null) {
                    // If the meta or page info is missing, these keep their previous values.
                    currentPage = paginationInfo.getCurrentPage();
                    totalPage = paginationInfo.getTotalPages();
                    totalNumber = paginationInfo.getTotal();
                }
            }

            // A total of zero reports an empty first page, even when the request was a next-page
            // load.
            if (0 == totalNumber) {
                mView.onLoadEmptyList(true);
            } else {
                //获取商户信息数据
                if (!isLoad) {
                    // A refresh drops anything appended since the list was cleared in
                    // refreshMerchantInfo; a next page keeps the earlier rows.
                    merchantInfos.clear();
                }
                List<MerchantInfo> data = result.getData();
                    if (data != null && !data.isEmpty()) {
                        //判断是否加载到最后一页
                        boolean isLastPage = false;
                        // Page 3 of 3 marks the last page, which turns load-more off in the view.
                        if (currentPage >= totalPage) {
                            isLastPage = true;
                        }
                        merchantInfos.addAll(data);

                        mView.showMerchantInfo(merchantInfos, isLastPage);
                        mView.onLoadingComplete();
                    } else {
                        // A page with no data while the total is non-zero shows the rows already
                        // loaded and marks that there are no more.
                        mView.showMerchantInfo(merchantInfos, true);
                    }
            }
        }


        @Override
        public void fail(String errorMsg) {
            mView.onLoadFailed(errorMsg);
        }

        @Override
        public void occurException(Throwable e) {
            // Exceptions reach the view as a fixed message rather than the exception's own text.
            mView.onLoadFailed("请求错误");
        }

        @Override
        public void authorizationFail(String error) {
            // Once the token is renewed, the list restarts from page 1 with the last param, even
            // if the failed request was a next-page load.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse token) {
                    refreshMerchantInfo(mParam);
                }
            });
        }
    }


}
