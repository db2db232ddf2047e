/*
 * Loads sheet attributes page by page for a view and keeps the accumulated list in the presenter.
 * refreshSheetAttributes resets the request to page 1, stores the parameters and sends the request
 * with the cached token. The inner listener updates the paging fields, replaces or extends the
 * shared list and tells the view whether more pages remain. On an authorization failure it
 * refreshes the token and restarts from page 1.
 */
package com.talbera.weipeilogistics.takingExpress.phone;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.param.DeliverSheetAttributesParam;
import com.talbera.logisticscore.response.DeliverSheetAttributesResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SheetAttributePresenter extends BasePresenter<ISheetAttributeContract.ISheetAttributeView>
        implements ISheetAttributeContract.ISheetAttributePresenter {

    public SheetAttributePresenter(ISheetAttributeContract.ISheetAttributeView mView) {
        super(mView);
    }

    /**
     * Paging state copied from the latest response metadata; when a response carries no page info
     * these keep their previous values, and the last-page check then uses them.
     */
    private int currentPage;
    private int totalPage;
    private int totalNumber;
    /**
     * This one list instance is handed to the view on every success and is never reassigned, so
     * the view sees it grow as pages are appended.
     */
    private List<SheetAttributes> attributes = new ArrayList<>();
    private DeliverSheetAttributesParam attParam;

    @Override
    public void refreshSheetAttributes(DeliverSheetAttributesParam attParam) {
        attributes.clear();
        // Changes the caller's parameter object so the request always starts from the first page.
        attParam.page = 1;
        this.attParam = attParam;
        requestBusAttributes(attParam, false);
    }

    private void requestBusAttributes(DeliverSheetAttributesParam param, boolean isLoad) {
        // Without a cached token no request is sent and the view gets no callback.
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            logisticsClientServiceAdapter.requestSheetAttributes(LogisticCache.getToken(), param,
                    new GetSheetAttributeListener(isLoad));
        }
    }

    private class GetSheetAttributeListener implements ControllerListener<DeliverSheetAttributesResponse> {

        /**
         * False means a fresh load that clears the list first; true appends to it.
         */
        private boolean isLoad;

        public GetSheetAttributeListener(boolean isLoad) {
            this.isLoad = isLoad;
        }
        @Override
        public void succeed(DeliverSheetAttributesResponse response) {
            if (response != null) {
                MetaData metaData = response.getMeta();
                if (metaData != null) {
                    PaginationInfo pageInfo = metaData.getPageInfo();
                    if (pageInfo != null) {
                        currentPage = pageInfo.getCurrentPage();
                        totalPage = pageInfo.getTotalPages();
                        totalNumber = pageInfo.getTotal();
                    }
                }
                if (!isLoad) {
                    attributes.clear();
                }
                List<SheetAttributes> dataList = response.getData();
                if (dataList != null && !dataList.isEmpty()) {
                    boolean isLastPage = false;
                    // For example, currentPage 3 and totalPage 3 mark the last page, so the view
                    // can stop asking for more.
                    if (currentPage >= totalPage) {
                        isLastPage = true;
                    }
                    attributes.addAll(dataList);
                    mView.showSheetAttributes(attributes, isLastPage);
                } else {
                    mView.showSheetAttributes(attributes, true);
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
                    // Reuses the parameters stored by the last refresh, so the retry begins again
                    // at page 1.
                    refreshSheetAttributes(attParam);
                }
            });
        }
    }
}
