/*
 * Shows the waybills that can be settled for returned payment, pages them in from the presenter,
 * and lets the user turn all loaded rows into one returned sheet. onResume and pull-to-refresh ask
 * the presenter for the first page, and scrolling to the last row asks for the next page, guarded
 * by mIsLoading. The presenter reports back through showWaybillList, onLoadEmptyList and
 * onLoadFailed, and each of these stops the spinner and clears the loading flag. Loaded rows
 * accumulate in trackBillDatas, which decides whether the returned button shows and which sheet
 * numbers it submits.
 */
package com.talbera.weipeilogistics.returned.returnedList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.logisticscore.domain.Operator;
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.domain.ReturnedSheetStatistics;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.ChargeStatistics;
import com.talbera.logisticscore.param.ReturnedSheetParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.returned.ReturnedListAdapter;
import com.talbera.weipeilogistics.returned.ReturnedType;
import com.talbera.weipeilogistics.returned.returned.ReturnedInfoActivity;
import com.talbera.weipeilogistics.returned.returnedSheetDetail.ReturnedSheetDetailActivity;
import com.talbera.weipeilogistics.returned.returnedSheetList.ReturnedSheetListActivity;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReturnedListActivity extends BaseActivity implements IReturnedListContract.IReturnedListView {

    @BindView(R.id.rv_returned_sheet)
    RecyclerView rvReturnedSheet;
    @BindView(R.id.srl_returned_sheet)
    SwipeRefreshLayout srlReturnedSheet;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.btn_returned)
    Button btnReturned;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;

    @BindView(R.id.iv_more)
    ImageView ivMore;
    private IReturnedListContract.IReturnedListPresenter presenter;

    private ReturnedListAdapter adapter;
    private FullyLinearLayoutManager mLayoutManager;
    /**
     * True from onLoadingStart until onLoadingEnd, so a fast scroll cannot ask for the same next
     * page twice.
     */
    private boolean mIsLoading;
    /**
     * Every row received since the last first page, in arrival order; the returned button submits
     * all of them.
     */
    private ArrayList<TrackBillData> trackBillDatas = new ArrayList<>();
    /**
     * Date from the latest page that carried a non-empty one, passed on as the "today" extra by
     * batchReturnedSheet; null until such a page arrives.
     */
    private String newestDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter and adapter are built before the layout is set; initView later attaches the
        // adapter to the RecyclerView.
        initPresenter();
        setContentView(R.layout.activity_returned_list);
        // Paired with the unregister in onDestroy, so GotoSheetDetailEvent posts reach this
        // activity only while it exists.
        EventBus.getDefault().register(this);
        // Binding must follow setContentView so the ids resolve, and initTitle and initView must
        // follow binding because they use the bound views.
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    private void initPresenter() {
        presenter = new ReturnedListPresenter(this);
        adapter = new ReturnedListAdapter(this);
        adapter.setChose(true);
    }

    private void initTitle() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("回款");
        tvPrinter.setVisibility(View.GONE);
        tvPrinter.setText("回款单");
        tvEmpty.setText("暂无可回款的运单");
        ivMore.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        this.finish();
    }

    @OnClick(R.id.iv_more)
    public void gotoReturnedSheetList(View view) {
        Intent intent = new Intent(this, ReturnedSheetListActivity.class);
        startActivity(intent);
    }

    private void initView() {
        mLayoutManager = new FullyLinearLayoutManager(this);
        rvReturnedSheet.setLayoutManager(mLayoutManager);
        rvReturnedSheet.setAdapter(adapter);
        // The spinner travels from -20 to 100 pixels from the top, and the user must pull 200
        // pixels before onRefresh fires.
        srlReturnedSheet.setProgressViewOffset(true, -20, 100);
        srlReturnedSheet.setDistanceToTriggerSync(200);
        srlReturnedSheet.setColorSchemeResources(R.color.blue_main);
        srlReturnedSheet.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshBillList();
            }
        });


        rvReturnedSheet.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter.isLoadMore()) {
                    int lastVisiblePos = mLayoutManager.findLastVisibleItemPosition();
                    // A next page is wanted once the last row is on screen: with 20 items, a last
                    // visible position of 19 gives 19 + 1 == 20.
                    if ((lastVisiblePos + 1) == adapter.getItemCount()) {
                        boolean isRefresh = srlReturnedSheet.isRefreshing();
                        // During a pull-to-refresh the rows are only redrawn, so no page request
                        // overlaps the first-page load; otherwise a request goes out only if none
                        // is in flight.
                        if (isRefresh) {
                            adapter.notifyDataSetChanged();
                        } else if (!mIsLoading) {
                            //滑动到下一页
                            presenter.onLoadNextPage();
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page every time the activity comes to the foreground, including
        // right after onCreate.
        refreshBillList();
    }

    private void refreshBillList() {
        // Shows the spinner at once; the null filter is handed to the presenter as is.
        srlReturnedSheet.setRefreshing(true);
        presenter.refreshBillList(null);
    }

    @Override
    public void onLoadingStart() {
        srlReturnedSheet.setRefreshing(true);
        mIsLoading = true;
    }

    @Override
    public void onLoadingEnd() {
        mIsLoading = false;
    }

    @Override
    public void onLoadingComplete() {
        srlReturnedSheet.setRefreshing(false);
    }

    @Override
    public void showWaybillList(List<TrackBillData> dataList, boolean isLastPage, boolean isFirstPage, String newestDate) {
        // The button starts hidden here and is shown again by onEvent only when rows are held.
        btnReturned.setVisibility(View.GONE);
        srlReturnedSheet.setRefreshing(false);
        onLoadingEnd();
        if (dataList != null && !dataList.isEmpty()) {
            // A first page replaces the accumulated rows and later pages append: 10 rows plus a
            // 5-row page gives 15, but a new first page of 8 leaves 8.
            if (isFirstPage) {
                //第一页清空全部循环信息
                trackBillDatas.clear();
            }
            trackBillDatas.addAll(dataList);
            onEvent();
            showReturnedList();
            // The adapter receives only this page, not the accumulated list.
            adapter.setData(dataList);
            if (isLastPage) {
                //没有下一页了
                adapter.setLoadMore(false);
            } else {
                adapter.setLoadMore(true);
            }
            // An empty date leaves the previous newestDate in place.
            if (StringUtils.isNotEmpty(newestDate)) {
                this.newestDate = newestDate;
            }
        } else {
            // A null or empty page hides the list and leaves the button hidden; trackBillDatas
            // keeps what it held.
            hideReturnedList();
        }
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        showToastMessage(errorMessage, false);
        srlReturnedSheet.setRefreshing(false);
        onLoadingEnd();
    }

    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        // Only an empty first page clears the screen; an empty later page leaves the rows already
        // shown.
        if (isFirstPage) {
            btnReturned.setVisibility(View.GONE);
            hideReturnedList();
        }
        srlReturnedSheet.setRefreshing(false);
        onLoadingEnd();
    }

    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        // Opens the delivery sheet detail for the sheet number carried by the event.
        DeliverySheetDetailActivity.actionIntent(this, event.getSheetNo());
    }

    @Subscribe
    public void onEvent() {
        // Visibility follows trackBillDatas alone, not any row selection in the adapter.
        if (this.trackBillDatas.size() > 0) {
            btnReturned.setVisibility(View.VISIBLE);
        } else {
            btnReturned.setVisibility(View.GONE);
        }
    }

    private void showReturnedList() {
        rvReturnedSheet.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
    }

    private void hideReturnedList() {
        rvReturnedSheet.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a date-based returned entry and passes the latest date seen, which may be null.
     */
    public void batchReturnedSheet(View v) {
        Intent intent = new Intent(this, ReturnedInfoActivity.class);
        intent.putExtra("returned_sheet_type", ReturnedType.DATE.getType());
        intent.putExtra("today", newestDate);
        startActivity(intent);
    }

    @OnClick(R.id.btn_returned)
    public void truckLoading(View view) {
        // Submits every loaded row with duplicates removed in first-seen order: rows for sheets A,
        // B, A send [A, B].
        if (trackBillDatas != null && !trackBillDatas.isEmpty()) {
            ReturnedSheetParam param = new ReturnedSheetParam();
            List<String> sheetNos = new ArrayList<>();
            for (TrackBillData trackBillData : trackBillDatas) {
                if (!sheetNos.contains(trackBillData.getSheetNo())) {
                    sheetNos.add(trackBillData.getSheetNo());
                }
            }
            param.sheetNos = sheetNos;
            presenter.requestCreateReturnedSheet(param);
        } else {
            // Reached only when no rows are loaded.
            showToastMessage("请选择要回款的运单");
        }
    }

    @Override
    public void gotoReturnedDetail(ReturnedSheet sheet) {
        // A null sheet is ignored; otherwise only its number is passed, under "returned_sheet_no".
        if (sheet != null) {
            Intent intent = new Intent(this, ReturnedSheetDetailActivity.class);
            intent.putExtra("returned_sheet_no", sheet.getNo());
            startActivity(intent);
        }
    }

    @Override
    public void onLoadStaticsSuccess(ReturnedSheetStatistics statisticsInfo) {

    }

    @Override
    public void onDisplayToReturnStasticsInfo(ChargeStatistics toReturnStastics) {

    }

    @Override
    public void onPauseSuccess() {

    }

    @Override
    public void onPauseFail(String message) {

    }

    @Override
    public void onLoadOperatorsSuccess(List<Operator> operators) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
