/*
 * Loads paused waybills page by page, groups them under per-day headings for the view, and
 * restores a user's selection in one batch request. refreshPausedSheetList resets all paging state
 * and asks for page 1. onLoadNextPage reuses the same stored param with the next page number. Both
 * go through requestBillList, whose GetWaybillListListener updates the paging fields and the
 * shared mDataList, then lets constructDatas rebuild the grouped list. A successful batch restore
 * reloads from page 1 with the last param.
 */
package com.talbera.weipeilogistics.returned.returnedPaused;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.param.BatchOperationParam;
import com.talbera.logisticscore.param.PausedSheetListParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.logisticscore.response.PausedSheetListResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.DateUtils;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ReturnedPausedPresenter extends BasePresenter<IReturnedPausedContract.IReturnedPausedView> implements IReturnedPausedContract.IReturnedPausedPresenter {
  /**
   * Keyword of the latest refresh; each list listener compares its own captured keyword against
   * this so responses to an older search are ignored.
   */
  private String mKeyWord;
  /**
   * Holds the caller's param object itself, so the page and keyword written here are also seen by
   * the caller.
   */
  private PausedSheetListParam mParam;
  /**
   * Zero means no page has arrived since the last refresh, which blocks onLoadNextPage.
   */
  private int currentPage;
  private int totalPage;
  private int totalNumber;
  /**
   * Accumulates every page loaded since the last refresh; constructDatas regroups the whole list
   * each time.
   */
  private final List<TrackBillData> mDataList = new ArrayList<>();

  public ReturnedPausedPresenter(IReturnedPausedContract.IReturnedPausedView mView) {
    super(mView);
  }

  @Override
  public void refreshPausedSheetList(PausedSheetListParam param) {
    mDataList.clear();
    mParam = param;
    // A null keyword becomes "" so the listener's keyWord.equals call always has a non-null
    // receiver.
    mKeyWord = param.keyword == null ? "" : param.keyword;
    mParam.keyword = mKeyWord;
    currentPage = 0;
    mParam.page = 1;
    requestBillList(mParam, false);
  }

  @Override
  public void requestRetorePausedSheets(List<TrackBillData> sheetList) {
    BatchOperationParam param = new BatchOperationParam();
    ArrayList<String> noList = new ArrayList<>();

    // An empty or null selection only shows a toast and sends no request.
    if (sheetList == null || sheetList.isEmpty()) {
      mView.showToastMessage("请选择需要恢复的运单");
      return;
    }
    for (TrackBillData sheet : sheetList) {
      noList.add(sheet.getSheetNo());
    }

    param.noList = noList;
    mView.showLoadingDialog();
    logisticsClientServiceAdapter.requestBatchRestorePausedSheets(LogisticCache.getToken(), param, new BatchRestoreListener());
  }

  @Override
  public ArrayList<SheetAttributes> getPauseCategoryList() {
    ArrayList<SheetAttributes> resultList = new ArrayList<>();
    SheetAttributes defaultAttributes = new SheetAttributes();

    defaultAttributes.setId(-1);
    defaultAttributes.setValue("不限");
    resultList.add(defaultAttributes);
    SheetAttributes defaultAttributes1 = new SheetAttributes();

    defaultAttributes1.setId(0);
    defaultAttributes1.setValue("未分类");
    resultList.add(defaultAttributes1);
    ArrayList<SheetAttributes> pauseCategories = LogisticCache.getPauseReasonAttributes();

    if (pauseCategories != null) {
      resultList.addAll(pauseCategories);
    }
    return resultList;
  }

  /**
   * With an empty cached token nothing is sent and no loading indicator appears; the listener
   * captures the keyword at request time for the stale-response check.
   */
  private void requestBillList(PausedSheetListParam mParam, boolean isLoad) {
    Logger.e("requestBillList() -- mParam is " + mParam);

    if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
      mView.onLoadingStart();
      logisticsClientServiceAdapter.requestPausedList(LogisticCache.getToken(), mParam, new GetWaybillListListener(mParam.keyword, isLoad));
    }
  }

  @Override
  public void onLoadNextPage() {
    // Example: after page 2 of 2 has loaded, currentPage 2 >= totalPage 2, so nothing more is
    // requested.
    if (currentPage == 0 || mParam == null || currentPage >= totalPage) {
      return;
    }
    mParam.page = currentPage + 1;
    requestBillList(mParam, true);
  }

  /**
   * Groups bills by sign-time day in order of first appearance. Example: bills dated A, B, A come
   * out as A, A, B, with showTitle on the first A and on B, and hideInterval on the second A and
   * on B.
   */
  private void constructDatas(List<TrackBillData> billList, boolean isLastPage, boolean isFirstPage) {
    List<TrackBillData> billDataList = new ArrayList<>();
    String newestDate = null;

    if (billList != null && billList.size() > 0) {
      List<String> dates = new ArrayList<>();

      for (TrackBillData data : billList) {
        String date = DateUtils.dateForMonth(DateUtils.getTime(data.getSignTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日");
        if (!dates.contains(date)) {
          dates.add(date);
        }
      }

      for (String date : dates) {
        List<TrackBillData> billDatas = new ArrayList<>();

        for (TrackBillData data : billList) {
          String times = DateUtils.dateForMonth(DateUtils.getTime(data.getSignTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日");
          if (date.equals(times)) {
            data.setTitle(date);
            // Only the first bill of each day shows the date heading.
            data.setShowTitle(billDatas.size() == 0);
            data.setHideInterval(false);
            billDatas.add(data);
          }
        }
        if (billDatas.size() > 0) {
          // The last bill of each day hides its separator.
          billDatas.get(billDatas.size() - 1).setHideInterval(true);
        }
        billDataList.addAll(billDatas);
      }
      // newestDate is the day of the first bill in list order; it stays null when the list is
      // empty.
      newestDate = dates.get(0);
    }
    mView.showWaybillList(billDataList, isLastPage, isFirstPage, newestDate);
  }

  private class GetWaybillListListener implements ControllerListener<PausedSheetListResponse> {
    private String keyWord;
    private boolean isLoad;

    GetWaybillListListener(String keyWord, boolean isLoad) {
      this.keyWord = keyWord;
      this.isLoad = isLoad;
    }

    @Override
    public void succeed(PausedSheetListResponse response) {
      Logger.e("succeed() -- response is " + response);

      if (response == null) {
        return;
      }
      mView.dismissLoadingDialog();

      // A response for a keyword that is no longer current still closes the dialog but changes no
      // data.
      if (!keyWord.equals(mKeyWord)) {
        return;
      }
      PausedSheetListResponse.PausedSheetListMeta metaData = response.getMeta();
      if (metaData != null) {
        mView.onLoadOperatorList(metaData.getPauseUsers());
        PausedSheetListResponse.PausedSheetListStasticInfo stasticInfo = metaData.getInfo();

        mView.showStasticsInfo(stasticInfo);
        PaginationInfo pageInfo = metaData.getPageInfo();
        if (pageInfo != null) {
          // Paging fields change only when both meta and pageInfo are present; otherwise the
          // previous values, including totalNumber, stay in effect.
          currentPage = pageInfo.getCurrentPage();
          totalPage = pageInfo.getTotalPages();
          totalNumber = pageInfo.getTotal();
          mView.showDeliverCount(totalNumber);
        }
      }

      // A total of zero shows the empty state without touching mDataList.
      if (totalNumber == 0) {
        mView.onLoadEmptyList(true);
      } else {
        // A refresh replaces the accumulated list, while a next-page load appends to it.
        if (!isLoad) {
          mDataList.clear();
        }
        List<TrackBillData> dataList = response.getData();

        if (dataList == null || dataList.isEmpty()) {
          // An empty data page re-renders what is already held as both the first and last page.
          constructDatas(mDataList, true, true);
        } else {
          // Example: currentPage 3 of totalPage 3 gives isLastPage true and isFirstPage false.
          boolean isLastPage = currentPage >= totalPage;
          boolean isFirstPage = currentPage == 1;

          mDataList.addAll(dataList);
          constructDatas(mDataList, isLastPage, isFirstPage);
          mView.onLoadingComplete();
        }
      }
    }

    @Override
    public void fail(String message) {
      mView.onLoadFailed(message);
    }

    @Override
    public void occurException(Throwable exception) {
      mView.onLoadFailed("请求失败");
    }

    @Override
    public void authorizationFail(String message) {
      // After the token is renewed the list is reloaded from page 1 with mParam, even if the
      // failed request was a next-page load.
      requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
        @Override
        public void refreshTokenSucceed(LoginResponse response) {
          refreshPausedSheetList(mParam);
        }
      });
    }
  }

  private class BatchRestoreListener implements ControllerListener<LogisticResponse> {

    @Override
    public void succeed(LogisticResponse response) {
      // Reloading from page 1 makes the view drop the sheets that were just restored.
      refreshPausedSheetList(mParam);
      mView.onBatchRestoreSuccess();
      mView.dismissLoadingDialog();
    }

    @Override
    public void fail(String message) {
      mView.dismissLoadingDialog();
      if (StringUtils.isNotEmpty(message)) {
        mView.showToastMessage(message);
      } else {
        mView.showToastMessage("恢复暂停运单失败");
      }
    }

    @Override
    public void occurException(Throwable exception) {
      mView.dismissLoadingDialog();
      mView.showToastMessage("恢复暂停运单失败");
    }

    @Override
    public void authorizationFail(String message) {

    }
  }
}
