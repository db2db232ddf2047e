/*
 * Presenter for the list of claimed waybills with the GET status. It pages through that list,
 * cancels claims one at a time or in a batch, and signs either selected sheets or every sheet
 * matching a keyword. Each request goes to logisticsClientServiceAdapter with the cached token and
 * a private listener that routes the outcome to the view. On an authorization failure, the
 * listener refreshes the token and then repeats its request. refreshAlreadySorting has to run
 * before onLoadNextPage, because it sets mParam. mDataList, the page counters and mKeyword are
 * shared between refreshing, paging and GetWaybillListListener.
 */
package com.talbera.weipeilogistics.sorting.already;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.Operator;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.status.TrackBillStatus;
import com.talbera.logisticscore.param.BatchClaimParam;
import com.talbera.logisticscore.param.ClaimedParam;
import com.talbera.logisticscore.response.ClaimedResponse;
import com.talbera.logisticscore.response.GetTrackBillDetailResponse;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AlreadySortingPresenter extends BasePresenter<IAlreadySortingContract.IAlreadySortingView>
    implements IAlreadySortingContract.IAlreadySortingPresenter {

  /**
   * Holds every page received since the last refresh: a refresh response replaces it and a
   * next-page response appends to it.
   */
  private List<TrackBillData> mDataList = new ArrayList<>();

  /**
   * Stays 0 until the first list response arrives, and onLoadNextPage uses it together with a null
   * mParam to tell that no list has been requested yet.
   */
  private int currentPage;
  private int totalPage;
  private int totalNumber;
  /**
   * Keyword of the latest refresh, which GetWaybillListListener compares against to drop responses
   * for an older search.
   */
  private String mKeyword;
  /**
   * The caller's object is kept and changed in place: refresh sets its fields and onLoadNextPage
   * moves its page.
   */
  private ClaimedParam mParam;

  private final ArrayList<Operator> mCandidateUserList = new ArrayList<>();
  private final ArrayList<Operator> mSelectUserList = new ArrayList<>();

  public AlreadySortingPresenter(IAlreadySortingContract.IAlreadySortingView mView) {
    super(mView);
  }

  @Override public void refreshAlreadySorting(ClaimedParam param) {
    mDataList.clear();
    mParam = param;
    // A null keyword becomes "" so that the listener's keyWord.equals(mKeyword) never runs on
    // null; for example, keyword null is stored and sent as "".
    final String keywordText = param.keyword == null ? "" : param.keyword;
    mKeyword = keywordText;
    mParam.keyword = keywordText;
    // Paging restarts: the counter returns to 0 and page 1 is requested.
    currentPage = 0;
    mParam.page = 1;
    // Status and needConfirm are forced to fixed values, so whatever the caller set in those
    // fields is replaced.
    mParam.status = TrackBillStatus.GET.getCode();
    mParam.needConfirm ="false";
    requestSortedList(mParam, false);
  }

  /**
   * Does nothing when the token is blank, so no loading indicator appears and no listener is
   * called. The listener captures the keyword at request time for its staleness check.
   */
  private void requestSortedList(ClaimedParam param, boolean isLoad) {
    if (StringUtils.isNoneBlank(LogisticCache.getToken())) {
      mView.onLoadingStart();
      logisticsClientServiceAdapter.claimedDeliver(LogisticCache.getToken(), param,
          new GetWaybillListListener(param.keyword, isLoad));
    }
  }

  /**
   * Cancels the claim on a single sheet by its sheet number; if that succeeds, the whole list
   * reloads from page 1.
   */
  @Override public void requestDeleteWaybillList(final TrackBillData data) {
    if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
      logisticsClientServiceAdapter.requestCancelClaimSheet(LogisticCache.getToken(),
          data.getSheetNo(),
          new GetWaybillDetailListener(data));
    }
  }

  @Override public void requestBatchCancelClaimSheet(List<TrackBillData> sheetList) {
    mView.onLoadingStart();
    //提取sheetNo
    List<String> noList = new ArrayList<>();
    for (TrackBillData sheet : sheetList) {
      noList.add(sheet.getSheetNo());
    }
    BatchClaimParam param = new BatchClaimParam();
    param.noList = noList;
    logisticsClientServiceAdapter.requestBatchCancelClaimSheet(LogisticCache.getToken(), param,
        new BatchCancelClaimListener(sheetList));
  }

  @Override
  public void requestBatchSignSheet(List<TrackBillData> sheetList) {
    mView.onLoadingStart();
    List<String> noList = new ArrayList<>();
    for (TrackBillData sheet : sheetList) {
      noList.add(sheet.getSheetNo());
    }
    BatchClaimParam param = new BatchClaimParam();
    param.noList = noList;
    logisticsClientServiceAdapter.requestSignBatchSheetList(LogisticCache.getToken(), param,
        new BatchSignListener(sheetList));
  }

  /**
   * Uses the same endpoint as the batch sign, but sends a keyword filter in place of a list of
   * sheet numbers.
   */
  @Override
  public void requestSignAllSheet(String keyword) {
    mView.onLoadingStart();
    BatchClaimParam param = new BatchClaimParam();
    param.keyword = keyword;
    logisticsClientServiceAdapter.requestSignBatchSheetList(LogisticCache.getToken(), param,
        new SignAllListener(keyword));
  }

  private class SignAllListener implements ControllerListener<LogisticResponse> {
    /**
     * Kept so that a retry after a token refresh sends the same filter.
     */
    private String keyword;

    private SignAllListener(String keyword) {
      this.keyword = keyword;
    }

    @Override
    public void succeed(LogisticResponse response) {
      mView.onLoadingComplete();
      mView.onBatchSignSuccess();
    }

    @Override
    public void fail(String message) {
      mView.onLoadingComplete();
      mView.onBatchSignFail(message);
    }

    @Override
    public void occurException(Throwable exception) {
      mView.onLoadingComplete();
      mView.onBatchSignFail(null);
    }

    /**
     * Refreshes the token, then refreshes it again inside the first success callback, and only
     * after the second success repeats the sign-all request.
     */
    @Override
    public void authorizationFail(String message) {
      requestRefreshToken(
          new AbstractRefreshTokenListener(mView.getContext()) {
            @Override public void refreshTokenSucceed(LoginResponse response) {
              requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override public void refreshTokenSucceed(LoginResponse response) {
                  requestSignAllSheet(keyword);
                }
              });
            }
          });
    }
  }

  private class BatchSignListener implements ControllerListener<LogisticResponse> {
    /**
     * Kept so that a retry after a token refresh signs the same sheets.
     */
    private List<TrackBillData> sheetList;

    private BatchSignListener(List<TrackBillData> sheetList) {
      this.sheetList = sheetList;
    }

    @Override
    public void succeed(LogisticResponse response) {
      mView.onLoadingComplete();
      mView.onBatchSignSuccess();
    }

    @Override
    public void fail(String message) {
      mView.onLoadingComplete();
      mView.onBatchSignFail(message);
    }

    @Override
    public void occurException(Throwable exception) {
      mView.onLoadingComplete();
      mView.onBatchSignFail(null);
    }

    @Override
    public void authorizationFail(String message) {
      // Uses the same two refreshes in sequence as SignAllListener, then repeats the batch sign
      // with the stored sheets.
      requestRefreshToken(
          new AbstractRefreshTokenListener(mView.getContext()) {
            @Override public void refreshTokenSucceed(LoginResponse response) {
              requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext()) {
                @Override public void refreshTokenSucceed(LoginResponse response) {
                  requestBatchSignSheet(sheetList);
                }
              });
            }
          });
    }
  }

  /**
   * Example: with currentPage 2 and totalPage 3, page 3 is requested with isLoad true. Once that
   * response sets currentPage to 3, the next call shows the end-of-list message instead.
   */
  @Override public void onLoadNextPage() {
    if (currentPage == 0 && mParam == null) {
      return;
    }
    if (currentPage >= totalPage) {
      mView.onLoadFailed("你已经滑到底部了");
    } else {
      mParam.page = currentPage + 1;
      requestSortedList(mParam, true);
    }
  }

  /**
   * Applies a list response to the shared page state; isLoad chooses between replacing mDataList
   * and appending to it.
   */
  private class GetWaybillListListener implements ControllerListener<ClaimedResponse> {
    private String keyWord;
    private boolean isLoad;

    GetWaybillListListener(String keyWord, boolean isLoad) {
      this.keyWord = keyWord;
      this.isLoad = isLoad;
    }

    @Override public void succeed(ClaimedResponse response) {
      if (response != null) {
        // The dialog is dismissed before the staleness check, so even a dropped response clears
        // it.
        mView.dismissLoadingDialog();
        // ignore responses for a keyword that is no longer current
        if (!keyWord.equals(mKeyword)) {
          return;
        }
        ClaimedResponse.MetaBean metaData = response.getMeta();
        if (metaData != null) {
          ClaimedResponse.PaginationBean pageInfo = metaData.getPagination();
          // The counters change only when pagination is present; otherwise the earlier values
          // remain and decide both the empty state and the page flags.
          if (pageInfo != null) {
            currentPage = pageInfo.getCurrentPage();
            totalPage = pageInfo.getTotalPages();
            totalNumber = pageInfo.getTotal();
          }
          mView.onLoadOperatorList(metaData.getUserList());
          mView.showStatisticCount(metaData);
        }
        // On this path mDataList is not cleared and onLoadingComplete is not called.
        if (totalNumber == 0) {
          mView.onLoadEmptyList(true);
        } else {
          if (!isLoad) {
            mDataList.clear();
          }
          final List<TrackBillData> infos = response.getData();
          // A response whose total is non-zero but whose page is empty shows the current list,
          // flagged as both the last and the first page.
          if (infos == null || infos.isEmpty()) {
            mView.showWaybillList(mDataList, true, true);
            return;
          }
          // Example: currentPage 3 and totalPage 3 give isLastPage true and isFirstPage false;
          // currentPage 1 of 3 gives false and true.
          final boolean isLastPage = currentPage >= totalPage;
          final boolean isFirstPage = currentPage == 1;

          mDataList.addAll(infos);
          if (mDataList.size() > 0) {

            mView.showWaybillList(mDataList, isLastPage, isFirstPage);
          } else {
            mView.onLoadEmptyList(true);
          }
          mView.onLoadingComplete();
        }
      }
    }

    @Override public void fail(String message) {
      mView.dismissLoadingDialog();
      mView.onLoadFailed(message);
    }

    @Override public void occurException(Throwable exception) {
      mView.dismissLoadingDialog();
      // An exception gives the view a generic failure text instead of its message.
      mView.onLoadFailed("请求失败");
    }

    @Override public void authorizationFail(String message) {
      // Refreshes the token once, then restarts from page 1 with the stored param rather than
      // repeating the page that failed.
      requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(), true) {
        @Override public void refreshTokenSucceed(LoginResponse response) {
          refreshAlreadySorting(mParam);
        }
      });
    }
  }

  /**
   * Handles the response to a single cancel-claim request, even though its type is the detail
   * response.
   */
  private class GetWaybillDetailListener implements ControllerListener<GetTrackBillDetailResponse> {
    private TrackBillData data;

    public GetWaybillDetailListener(TrackBillData data) {
      this.data = data;
    }

    @Override
    public void succeed(GetTrackBillDetailResponse response) {
      mView.showToastMessage("取消认领成功");
      // Reloads with the current mParam so that the cancelled sheet leaves the list.
      refreshAlreadySorting(mParam);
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
      requestRefreshToken(
          new AbstractRefreshTokenListener(mView.getContext(), true) {
            @Override
            public void refreshTokenSucceed(LoginResponse response) {
              // Repeats the cancel for the same sheet after one token refresh.
              requestDeleteWaybillList(data);
            }
          });
    }
  }

  /**
   * On success it only notifies the view; the list is not reloaded here.
   */
  private class BatchCancelClaimListener implements ControllerListener<LogisticResponse> {
    private List<TrackBillData> sheetList;

    private BatchCancelClaimListener(List<TrackBillData> sheetList) {
      this.sheetList = sheetList;
    }

    @Override
    public void succeed(LogisticResponse response) {
      mView.onLoadingComplete();
      mView.onBatchCancelClaimSuccess();
    }

    @Override
    public void fail(String message) {
      mView.onLoadingComplete();
      mView.onBatchCancelClaimFail(message);
    }

    @Override
    public void occurException(Throwable exception) {
      mView.onLoadingComplete();
      mView.onBatchCancelClaimFail(null);
    }

    @Override
    public void authorizationFail(String message) {
      // Refreshes the token once and then resends the same batch, which calls onLoadingStart
      // again.
      requestRefreshToken(
          new AbstractRefreshTokenListener(mView.getContext()) {
            @Override public void refreshTokenSucceed(LoginResponse response) {
              requestBatchCancelClaimSheet(sheetList);
            }
          });
    }
  }
}
