/*
 * Shows the current station's return-sheet list with a search box, pull-to-refresh and paging on
 * scroll. onCreate builds the presenter, adapter and a shared query param, binds views, registers
 * for EventBus and fires the first request. Each text change writes the keyword into that param
 * and asks the presenter for page 1 again. The presenter reports back through the view callbacks.
 * mIsLoading is set in onLoadingStart and cleared in onLoadingEnd, and while it is set, scrolling
 * does not ask for a next page. Row clicks come back as StationBackSheetEvent and open the sheet
 * detail.
 */
package com.talbera.weipeilogistics.stationBack;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.logisticscore.domain.DistrictRange;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.param.GetTrackBillListParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.StationBackSheetEvent;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.SoftInputUtils;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StationBackActivity extends BaseActivity implements IStationBackContract.IStationBackView {
    private IStationBackContract.IStationBackPresenter presenter;
    @BindView(R.id.rl_sheet_back)
    RecyclerView rlSheetBack;
    @BindView(R.id.tv_back_null)
    TextView tvBackNull;
    @BindView(R.id.srl_station_back)
    SwipeRefreshLayout srlStationBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R.id.tv_sheet_count)
    TextView tvSheetCount;


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    private StationBackSheetAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because it touches no views, while presenter, adapter and
        // param must exist before initView and the first request use them.
        initData();
        setContentView(R.layout.activity_station_back);
        ButterKnife.bind(this);
        // Needed for onEvent to receive the row clicks the adapter posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
        showLoadingDialog(); // 加载等待对话框
        requestStationBackSheetList(); // 请求数据
    }

    /**
     * True from onLoadingStart until onLoadingEnd; checked before onLoadNextPage so a fast scroll
     * does not request the same page twice.
     */
    private boolean mIsLoading;

    /**
     * One param object is reused for every request, and the presenter keeps the same object as its
     * current query, so keyword and page written on either side are seen by both.
     */
    private GetTrackBillListParam param;

    private void initData() {
        presenter = new StationBackPresenter(this);
        adapter = new StationBackSheetAdapter(this);
        param = new GetTrackBillListParam();
        DistrictRange districtRange = new DistrictRange();
        StationInfo stationInfo = null;
        UserInfo mUserInfo = LogisticCache.getUserInfo();
        if (mUserInfo != null) {
            UserInfo.StationData mStationData = mUserInfo.getStationData();
            if (mStationData != null) {
                stationInfo = mStationData.getStationInfo();
            }
        }
        // If there is no cached user, station data or station info, stationId is left unset and
        // requests go out without it.
        if (stationInfo != null) {
            param.stationId = stationInfo.getId();
        }
    }

    private void initView() {
        tvTitle.setText("站点返单");
        ivBack.setVisibility(View.VISIBLE);
        tvPrinter.setVisibility(View.GONE);
        ivMore.setVisibility(View.GONE);
        final FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(this);
        rlSheetBack.setLayoutManager(mLayoutManager);
        rlSheetBack.setAdapter(adapter);

        srlStationBack.setProgressViewOffset(true, -20, 100);
        srlStationBack.setDistanceToTriggerSync(200); // 在200的位置触发刷新
        srlStationBack.setColorSchemeResources(R.color.blue_main); // 设置主题色
        srlStationBack.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestStationBackSheetList(); // 重新请求
            }
        });

        //列表滚动监听器
        rlSheetBack.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Any scroll state change hides the keyboard so it does not cover the list while
                // browsing.
                SoftInputUtils.hideSoftInput(StationBackActivity.this, etSearch);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Paging only fires when the adapter allows more and the last item is visible:
                // with 20 items, findLastVisibleItemPosition returns 19 and 19 + 1 == 20 triggers
                // it.
                if (adapter.isLoadMore()) {
                    int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        // During a pull-to-refresh the list is being replaced, so it only redraws
                        // instead of asking for the next page.
                        boolean isRefreshing = srlStationBack.isRefreshing();
                        if (isRefreshing) {
                            adapter.notifyDataSetChanged();
                        } else {
                            if (!mIsLoading) {
                                presenter.onLoadNextPage();
                            }
                        }
                    }
                }
            }
        });
        setSoftInput();
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    private void setSoftInput() {
        etSearch.addTextChangedListener(textWatcher);
    }

    @OnClick(R.id.iv_clear_search)
    public void clearKeyWord(View view) {
        // Clearing fires afterTextChanged, which hides the clear icon and reloads the list without
        // a keyword.
        etSearch.setText(null);
    }

    private TextWatcher
            textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isNotEmpty(s)) {
                ivClearSearch.setVisibility(View.VISIBLE);
            } else {
                ivClearSearch.setVisibility(View.GONE);
            }
            // Every edit requests page 1 again with no delay; the presenter drops replies whose
            // keyword no longer matches the latest one.
            param.keyword = s.toString().trim();
            requestStationBackSheetList();
        }
    };

    private void requestStationBackSheetList() {
        presenter.refreshStationBackSheetList(param);
    }

    @Override
    public void onLoadingComplete() {
        srlStationBack.setRefreshing(false);
    }

    @Override
    public void onLoadingStart() {
        // Also shown for next-page loads, since the presenter calls this before every request it
        // sends.
        srlStationBack.setRefreshing(true);
        mIsLoading = true;
    }

    @Override
    public void onLoadingEnd() {
        mIsLoading = false;
    }

    /**
     * Only a first-page empty result swaps the list for the empty notice; the presenter here sends
     * this with true whenever the total is 0.
     */
    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        if (isFirstPage) {
            hideQueryResultList();
        }
        srlStationBack.setRefreshing(false);
        onLoadingEnd();
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        // The presenter also routes its end-of-list message here, so this clears both the spinner
        // and mIsLoading to let paging run again.
        showToastMessage(errorMessage, false);
        onLoadingComplete();
        onLoadingEnd();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Subscribe
    public void onEvent(StationBackSheetEvent event) {
        // Hides the keyboard before leaving for the detail screen, which is opened by the clicked
        // bill's sheet number.
        SoftInputUtils.hideSoftInput(this, etSearch);
        TrackBillData billData = event.getData();
        DeliverySheetDetailActivity.actionIntent(
                this,
                billData.getSheetNo());
    }

    @Override
    public void showSheetCount(int count) {
        // Fully qualified because StringUtils already names the commons-lang3 class imported
        // above.
        tvSheetCount.setText(com.talbera.weipeilogistics.utils.StringUtils.getTextDesc(Integer.valueOf(count)));
    }

    @Override
    public void showStationBackSheetList(List<TrackBillData> dataList, boolean isLastPage) {
        onLoadingEnd();
        // A null or empty list shows the empty notice; otherwise the adapter gets the whole list,
        // and isLastPage decides whether reaching the end may load more.
        if (dataList == null || dataList.isEmpty()) {
            hideQueryResultList();
        } else {
            showQueryResultList();
            adapter.setData(dataList);
            if (isLastPage) {
                adapter.setLoadMore(false);
            } else {
                adapter.setLoadMore(true);
            }
        }
    }

    public void showQueryResultList() {
        rlSheetBack.setVisibility(View.VISIBLE);
        tvBackNull.setVisibility(View.GONE);
        srlStationBack.setRefreshing(false);
    }

    public void hideQueryResultList() {
        rlSheetBack.setVisibility(View.GONE);
        tvBackNull.setVisibility(View.VISIBLE);
        // Reads the search box rather than param, so the notice says there are no search results
        // when a keyword is typed and no return sheets otherwise.
        String keyword = etSearch.getText().toString().trim();
        if (StringUtils.isNotEmpty(keyword)) {
            tvBackNull.setText("暂无搜索结果");
        } else {
            tvBackNull.setText("暂无返单运单");
        }
        srlStationBack.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the watcher and unregisters so no further text changes or events reach this
        // finished activity.
        etSearch.removeTextChangedListener(textWatcher);
        SoftInputUtils.hideSoftInput(this,etSearch);
        EventBus.getDefault().unregister(this);
    }
}
