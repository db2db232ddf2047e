/*
 * Loads paged truck-loading records and hands them to the view grouped by the day they were
 * created. refreshTruckRecord clears the accumulated list and requests page 1; onLoadNextPage
 * requests the page after the one the server last reported, until the total page count is reached.
 * Each successful response updates the page counters, appends its items to mDataList and rebuilds
 * the whole grouped list through constructDatas. On an authorization failure the token is
 * refreshed and the request in mParam is sent again.
 */
package com.talbera.weipeilogistics.truckLoading.record;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.domain.TruckLoadingInfo;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.param.TruckRecordParam;
import com.talbera.logisticscore.response.LoginResponse;
import com.talbera.logisticscore.response.TruckLoadingRecordResponse;
import com.talbera.weipeilogistics.common.AbstractRefreshTokenListener;
import com.talbera.weipeilogistics.common.BasePresenter;
import com.talbera.weipeilogistics.utils.DateUtils;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TruckRecordPresenter extends BasePresenter<ITruckRecordContract.ITruckRecordView>
	implements ITruckRecordContract.ITruckRecordPresenter {

	/**
	 * Every item received since the last refresh; each new page is appended and the full list is
	 * regrouped and sent to the view.
	 */
	private final List<TruckLoadingInfo> mDataList = new ArrayList<>();

	/**
	 * Zero means no page has arrived since the last refresh, which makes onLoadNextPage do
	 * nothing.
	 */
	private int currentPage;
	private int totalPage;
	private int totalNumber;
	/**
	 * The param given to refreshTruckRecord; its page field is overwritten for each request, and
	 * the same object is resent after a token refresh.
	 */
	private TruckRecordParam mParam;

	public TruckRecordPresenter(ITruckRecordContract.ITruckRecordView view) {
		super(view);
	}

	@Override
	public void refreshTruckRecord(TruckRecordParam param) {
		mDataList.clear();
		this.mParam = param;
		// Writing page 1 changes the caller's own param object, since mParam is that same
		// reference.
		currentPage = 0;
		mParam.page = 1;
		requestTruckRecord(mParam);
	}

	private void requestTruckRecord(TruckRecordParam param) {
		// Without a cached token no request is sent and loading is not started.
		if (StringUtils.isNotEmpty(LogisticCache.getToken())) {
			mView.onLoadingStart();
			logisticsClientServiceAdapter.truckRecode(LogisticCache.getToken(),
				param, new GetTruckLoadingListener());
		}
	}

	// 整理列表数据
	private void constructDatas(List<TruckLoadingInfo> infos, boolean isLastPage) {
		// First pass collects distinct day strings in order of first appearance, second pass
		// gathers each day's items; e.g. items on days A, B, A come out as A, A, B, with the first
		// A and the B marked showTitle and the second A and the B marked hideInterval.
		List<TruckLoadingInfo> loadingInfoList = new ArrayList<>();
		if (infos != null && infos.size() > 0) {
			List<String> dates = new ArrayList<>();
			for (TruckLoadingInfo info : infos) {
				String date = DateUtils.dateForMonth(DateUtils.getTime(info.getCreatedAt(),
					"yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日");
				if (!dates.contains(date)) {
					dates.add(date);
				}
			}
			for (String date : dates) {
				List<TruckLoadingInfo> loadingInfos = new ArrayList<>();
				for (TruckLoadingInfo truckLoadingInfo : infos) {
					String times = DateUtils.dateForMonth(DateUtils.getTime(
						truckLoadingInfo.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日");
					if (date.equals(times)) {
						truckLoadingInfo.setTitle(date);
						truckLoadingInfo.setHideInterval(false);
						if (loadingInfos.size() == 0) {
							truckLoadingInfo.setShowTitle(true);
						}
						loadingInfos.add(truckLoadingInfo);
					}
				}
				// A group is never empty, because each day in dates was taken from an item in
				// infos.
				loadingInfos.get(loadingInfos.size() - 1).setHideInterval(true);
				loadingInfoList.addAll(loadingInfos);
			}
		}
		// Null or empty input still reaches the view, as an empty list.
		mView.showTruckRecord(loadingInfoList, isLastPage);
	}

	@Override
	public void onLoadNextPage() {
		if (currentPage != 0 && mParam != null) {
			// With currentPage 3 and totalPage 3 the view is told it is at the bottom; with
			// currentPage 2, page 3 is requested.
			if (currentPage >= totalPage) {
				mView.onLoadFailed("你已经滑到底部了");
			} else {
				mParam.page = currentPage + 1;
				requestTruckRecord(mParam);
			}
		}
	}

	private class GetTruckLoadingListener implements ControllerListener<TruckLoadingRecordResponse> {

		@Override
		public void succeed(TruckLoadingRecordResponse response) {
			if (response != null) {
				mView.dismissLoadingDialog();
				MetaData metaData = response.getMeta();
				if (metaData != null) {
					PaginationInfo pageInfo = metaData.getPageInfo();
					if (pageInfo != null) {
						// Counters change only when both meta and pageInfo are present; otherwise
						// the values from the previous response remain.
						currentPage = pageInfo.getCurrentPage();
						totalPage = pageInfo.getTotalPages();
						totalNumber = pageInfo.getTotal();
					}
				}
				// A total of zero shows the empty state and the data list is not read.
				if (totalNumber == 0) {
					mView.onLoadEmptyList(true);
				} else {
					List<TruckLoadingInfo> infos = response.getData();
					if (infos != null && !infos.isEmpty()) {
						boolean isLastPage;
						if (currentPage >= totalPage) {
							isLastPage = true;
						} else {
							isLastPage = false;
						}

						// The view receives the complete grouped list each time, not only the new
						// page.
						mDataList.addAll(infos);
						constructDatas(mDataList, isLastPage);
						mView.onLoadingComplete();
					} else {
						// 返回结果中集合为NULL，则判定为最有一页
						mView.showToastMessage("暂无装车记录");
						// Unlike the branch above, onLoadingComplete is not called here.
						constructDatas(mDataList, true);
					}
				}
			}
		}

		@Override
		public void fail(String message) {
			mView.dismissLoadingDialog();
			mView.onLoadFailed(message);
		}

		@Override
		public void occurException(Throwable exception) {
			mView.dismissLoadingDialog();
			// The exception's own message is not shown; a fixed text is used.
			mView.onLoadFailed("请求失败");
		}

		@Override
		public void authorizationFail(String message) {
			requestRefreshToken(new AbstractRefreshTokenListener(mView.getContext(),
				true) {
				@Override
				public void refreshTokenSucceed(LoginResponse loginResponse) {
					// Resends mParam with whatever page it was last set to, so the failed page is
					// requested again.
					requestTruckRecord(mParam);
				}
			});
		}
	}
}
