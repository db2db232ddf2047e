/*
 * Loads returned-sheet records page by page for a list view and regroups them by creation day.
 * refreshRecordList clears the accumulated rows and asks for page 1. onLoadNextPage asks for the
 * following page only after a reply has set the paging counters and more pages remain.
 * GetReturnedRecordListener updates those counters from the reply's meta data, appends the rows to
 * mDataList and sends the whole list, regrouped by constructDatas, to the view. On an
 * authorization failure it refreshes the token and repeats the request with the same mParam.
 */
package com.talbera.weipeilogistics.returned.returnedSheetList;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.param.ReturnedRecordParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.ReturnedSheetListResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.DateUtils;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ReturnedSheetListPresenter extends BasePresenter<IReturnedSheetListContract.IReturnedSheetListView> implements IReturnedSheetListContract.IReturnedSheetListPresenter {
    /**
     * Holds every page loaded since the last refresh; each reply regroups and resends this whole
     * list, not just the new page.
     */
    private List<ReturnedSheet> mDataList = new ArrayList<>();//数据列表
    /**
     * Kept so paging and the token retry reuse the caller's filter; its page field is overwritten
     * in place. It stays null until the first refresh, which onLoadNextPage checks.
     */
    private ReturnedRecordParam mParam;

    /**
     * Stays 0 until a reply supplies page info, and onLoadNextPage treats 0 as "nothing loaded
     * yet".
     */
    private int currentPage;//当前是第几页
    private int totalPage;//总共多少页
    private int totalNumber;//返回的total

    public ReturnedSheetListPresenter(IReturnedSheetListContract.IReturnedSheetListView view) {
        super(view);
    }

    @Override
    public void refreshRecordList(ReturnedRecordParam param) {
        // Clearing before the request keeps a refresh from appending to old rows. param must be
        // non-null, because its page is forced to 1 whatever the caller passed.
        mDataList.clear();
        this.mParam = param;
        currentPage = 0;
        mParam.page = 1;
        requestReturnedRecordSheet(mParam);
    }

    /**
     * 请求 回款记录单列表
     */
    private void requestReturnedRecordSheet(ReturnedRecordParam param) {
        // With no cached token, nothing is sent and the view gets no loading callback.
        if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
            mView.onLoadingStart();
            logisticsClientServiceAdapter.returnedRecordSheet(LogisticCache.getToken(), param, new GetReturnedRecordListener());
        }
    }

    private class GetReturnedRecordListener implements ControllerListener<ReturnedSheetListResponse> {

        @Override
        public void succeed(ReturnedSheetListResponse returnedSheetListResponse) {
            // A null reply is ignored, so the view is neither updated nor told loading finished.
            if (returnedSheetListResponse != null) {
                mView.dismissLoadingDialog();

                MetaData metaData = returnedSheetListResponse.getMeta();
                if (metaData != null) {
                    PaginationInfo paginationInfo = metaData.getPageInfo();
                    // When meta or page info is missing, the counters keep the values from the
                    // previous reply.
                    if (paginationInfo != null) {
                        currentPage = paginationInfo.getCurrentPage();
                        totalPage = paginationInfo.getTotalPages();
                        totalNumber = paginationInfo.getTotal();
                    }
                }

                // A total of 0 shows the empty state and does not resend the list.
                if (totalNumber == 0) {
                    mView.onLoadEmptyList(true);
                } else {
                    List<ReturnedSheet> data = returnedSheetListResponse.getData();
                    // Rows missing despite a non-zero total redraw the existing rows and flag the
                    // list as finished.
                    if (data == null || data.isEmpty()) {
                        constructDatas(mDataList, true);
                    } else {
                        // For example, currentPage 3 with totalPage 3 marks the last page, while 2
                        // of 3 leaves paging open.
                        boolean isLastPage = currentPage >= totalPage;
                        mDataList.addAll(data);
                        constructDatas(mDataList, isLastPage);
                        mView.onLoadingComplete();
                    }
                }
            }
        }

        @Override
        public void fail(String message) {
            requestFail(message);
        }

        @Override
        public void occurException(Throwable throwable) {
            requestFail("请求失败");
        }

        @Override
        public void authorizationFail(String message) {
            // After a new token arrives, the request repeats with mParam, which still carries the
            // page number that failed.
            requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
                @Override
                public void refreshTokenSucceed(LoginResponse response) {
                    requestReturnedRecordSheet(mParam);
                }
            });
        }
    }

    /**
     * 重构数据：按创建日期分组，每组首条显示标题，末条隐藏间隔
     */
    private void constructDatas(List<ReturnedSheet> sheets, boolean lastPage) {
        // Makes two passes. The first collects distinct day strings in first-seen order. The
        // second pulls, for each day, its sheets in list order. For sheets created on days A, B, A
        // the output is A, A, B: the first A gets the title, the second A gets the interval
        // hidden, and the lone B gets both.
        List<ReturnedSheet> infoList = new ArrayList<>();
        if (sheets != null && sheets.size() > 0) {
            List<String> dates = new ArrayList<>();
            for (ReturnedSheet sheet : sheets) {
                String date = DateUtils.dateForMonth(
                        DateUtils.getTime(sheet.getCreateAt(), "yyyy-MM-dd HH:mm:ss"),
                        "yyyy年MM月dd日");
                if (!dates.contains(date)) {
                    dates.add(date);
                }
            }
            for (String date : dates) {
                List<ReturnedSheet> sheetList = new ArrayList<>();
                for (ReturnedSheet data : sheets) {
                    String times = DateUtils.dateForMonth(
                            DateUtils
                                    .getTime(data.getCreateAt(), "yyyy-MM-dd HH:mm:ss"),
                            "yyyy年MM月dd日");
                    if (date.equals(times)) {
                        data.setDate(date);
                        data.setHideInterval(false);
                        if (sheetList.size() == 0) {
                            data.setShowTitle(true);
                        }
                        sheetList.add(data);
                    }
                }
                // sheetList can't be empty here, because every date came from a sheet in the same
                // list; the last sheet of each group hides its interval.
                sheetList.get(sheetList.size() - 1).setHideInterval(true);
                infoList.addAll(sheetList);
            }
        }
        // Called even when sheets is empty, so the view then receives an empty list.
        mView.showRecordList(infoList, lastPage);
    }

    /**
     * Shared by fail and occurException, so every error path shows the message and ends both
     * loading states.
     */
    private void requestFail(String message) {
        mView.dismissLoadingDialog();
        mView.onLoadFailed(message);
        mView.onLoadingComplete();
        mView.onLoadingEnd();
    }

    @Override
    public void onLoadNextPage() {
        // Runs only after a reply has set currentPage, a refresh has set mParam, and the current
        // page is below the total. For example, page 2 of 5 requests page 3.
        if (currentPage != 0 && mParam != null && currentPage < totalPage) {
            mParam.page = currentPage + 1;
            requestReturnedRecordSheet(mParam);
        }
    }
}
