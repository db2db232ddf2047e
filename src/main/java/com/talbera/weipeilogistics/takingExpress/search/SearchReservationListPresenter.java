/*
 * Runs appointment-sheet searches limited to appointment status, pages through the results and
 * hands the view the list gathered so far. refreshSearchAppointmentList resets the paging state
 * and the stored keyword and requests page 1; onLoadNextPage sends the stored param again with the
 * next page number. Each request gets its own GetAppointSheetListener that holds the keyword it
 * was sent with, and responses for an outdated keyword are ignored. Requests go out only while a
 * token is cached, and an authorization failure refreshes the token and restarts from page 1.
 */
package com.talbera.weipeilogistics.takingExpress.search;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.AppointmentSheets;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.domain.status.AppointmentSheetStatus;
import com.talbera.logisticscore.param.AppointmentSheetsParam;
import com.talbera.logisticscore.response.AppointmentSheetsResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchReservationListPresenter extends BasePresenter<ISearchReservationListContract.ISearchReservationListView>
        implements ISearchReservationListContract.ISearchReservationListPresenter {
    private int totalNumber;
    /**
     * 0 means no page has loaded yet since the last refresh; afterwards it holds the page number
     * reported by the server.
     */
    private int currentPage;
    private int totalPage;
    private AppointmentSheetsParam mParam;
    /**
     * Pages are appended here on load-more, and the whole list is passed to the view on each
     * success.
     */
    private List<AppointmentSheets> sheetsList = new ArrayList<>();
    private String keyWord;

    public SearchReservationListPresenter(ISearchReservationListContract.ISearchReservationListView mView) {
        super(mView);
    }

    @Override
    public void refreshSearchAppointmentList(AppointmentSheetsParam param) {
        sheetsList.clear();
        currentPage = 0;
        // Normalizing null to "" keeps query.equals(keyWord) in the listener from failing on a
        // null query.
        String keyword = param.keyword == null ? "" : param.keyword;
        keyWord = keyword;
        param.keyword = keyword;
        param.status = AppointmentSheetStatus.APPOINTMENT.getStatus();
        param.page = 1;
        mParam = param;
        requestSearchAppointmentList(param, false);
    }

    private void requestSearchAppointmentList(AppointmentSheetsParam param, boolean isLoad) {
        // Without a cached token, no request is sent and onLoadingStart is not called.
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            mView.onLoadingStart();
            logisticsClientServiceAdapter.appointmentSheet(LogisticCache.getToken(), param, new GetAppointSheetListener(param.keyword, isLoad));
        }
    }

    @Override
    public void onLoadNextPage() {
        // Example: at page 3 of 3, the view gets the bottom-reached message instead of a request
        // for page 4.
        if (currentPage == 0 || mParam == null) {
            return;
        }
        if (currentPage >= totalPage) {
            mView.onLoadFailed("你已经滑到底部了");
            return;
        }
        mParam.page = currentPage + 1;
        requestSearchAppointmentList(mParam, true);
    }

    private class GetAppointSheetListener implements ControllerListener<AppointmentSheetsResponse> {

        private String query;
        private boolean isLoad;

        public GetAppointSheetListener(String query, boolean isLoad) {
            this.query = query;
            this.isLoad = isLoad;
        }

        @Override
        public void succeed(AppointmentSheetsResponse response) {
            // Example: typing "ab" then "abc" makes keyWord "abc", so a late response for "ab" is
            // discarded.
            if (response == null || !query.equals(keyWord)) {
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
            // If the response has no page info, totalNumber keeps its previous value.
            if (totalNumber == 0) {
                mView.onLoadEmptyList(true);
                return;
            }

            // A fresh search starts the list over; a load-more appends to it.
            if (!isLoad) {
                sheetsList.clear();
            }
            List<AppointmentSheets> datalist = response.getData();
            if (datalist == null || datalist.isEmpty()) {
                mView.showAppointmentSheet(sheetsList, true);
                return;
            }
            // Example: currentPage 2 with totalPage 2 gives true, which turns off adapter paging.
            boolean isLastPage = currentPage >= totalPage;
            sheetsList.addAll(datalist);
            mView.showAppointmentSheet(sheetsList, isLastPage);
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
        public void authorizationFail(String message) {
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    // refreshSearchAppointmentList sets mParam.page back to 1, so the search
                    // restarts from the first page after the token refresh.
                    refreshSearchAppointmentList(mParam);
                }
            });
        }
    }
}
