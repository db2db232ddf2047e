/*
 * Lets the user pick waybills to add to a truck load. On creation it reads a bus id and, when that
 * id is non-zero, a destination station from the intent, then finds the user's own station. Each
 * resume and each pull-to-refresh clears the selection and asks the presenter for the first page
 * of unloaded waybills going from the own station to the chosen stations. The presenter answers
 * through the view callbacks to drive the spinner, fill the adapter and report errors. Row taps
 * arrive as EventBus events that grow or shrink the selection, and confirming submits it and
 * returns it to the caller as the result.
 */
package com.talbera.weipeilogistics.truckLoading.detail;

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

import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.domain.status.PermissionType;
import com.talbera.logisticscore.param.UnLoadedParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.truckLoading.AddTruckLoadingEvent;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.LogisticsUtils;
import com.talbera.weipeilogistics.utils.StringUtils;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddTruckLoadedActivity extends BaseActivity implements IAddTruckLoadedContract.IAddTruckLoadedView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_chose_area)
    TextView tvChoseArea;
    @BindView(R.id.rv_loading)
    RecyclerView rvLoading;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.srl_loading)
    SwipeRefreshLayout srlLoading;
    @BindView(R.id.btn_truck_loading)
    Button btnTruckLoading;


    private UnLoadedParam mParam;

    /**
     * True from onLoadingStart until onLoadingEnd; the scroll listener checks it so a second
     * next-page request is not started while one is running.
     */
    private boolean mIsLoading;

    private AddTruckLoadingListAdapter adapter;

    private IAddTruckLoadedContract.ITruckLoadedPresenter presenter;

    /**
     * The logged-in user's station and the origin of every query; it stays null when no user or
     * station data is cached.
     */
    private StationInfo selfStation;

    private FullyLinearLayoutManager mLayoutManager;

    /**
     * Comes from the launching intent; 0 means no bus was given, and then isAdd stays false and
     * confirming sends nothing.
     */
    private int busId;

    /**
     * Waybills the user has checked, kept in step with AddTruckLoadingEvent; cleared on every
     * reload and handed back to the caller after a successful add.
     */
    private final List<TrackBillData> trackBillDatas = new ArrayList<>();
    /**
     * Set only when a bus id was supplied; loadingSheet submits the selection only in that case.
     */
    private boolean isAdd = false;
    private List<StationInfo> stationList = new ArrayList<>();
    /**
     * Destination stations for the query; it holds the intent's station when a bus id is given and
     * otherwise stays empty, which makes reloads skip the request.
     */
    private List<StationInfo> choseStationList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before setContentView and binding, so it must not touch bound views;
        // initView later uses the adapter and station list it builds.
        initData();
        setContentView(R.layout.activity_truck_loaded_add);
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy; row taps from the adapter reach the
        // onEvent methods below through this registration.
        EventBus.getDefault().register(this);
        initTitle();
        initView();
    }

    private void initData(){
        // A missing extra gives 0, which is treated as no bus.
        busId = getIntent().getIntExtra("bus_id", 0);
        if(busId != 0) {
            StationInfo toStation = (StationInfo) getIntent().getSerializableExtra("station_info");
            choseStationList.add(toStation);
        }
        if(LogisticCache.getUserInfo() != null){
            UserInfo.StationData data = LogisticCache.getUserInfo().getStationData();
            if(data != null){
                selfStation = data.getStationInfo();
            }
        }
        presenter = new AddTruckLoadedPresenter(this);
        adapter = new AddTruckLoadingListAdapter(this);

        List<StationInfo> list = LogisticCache.getStationInfos();
        // Copies every cached station except the user's own; a null list from the cache would
        // throw here.
        for(StationInfo data: list){
            if(data.equals(selfStation)){
                continue;
            }else{
                stationList.add(data);
            }
        }
    }

    private void initTitle(){
        tvTitle.setText("货物装车");
        tvPrinter.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvEmpty.setText("该区域暂无可装车运单");
    }

    @OnClick(R.id.iv_back)
    public void back(View view){
        finish();
    }

    private void initView(){
        showStationInfo();

        mLayoutManager = new FullyLinearLayoutManager(this);
        rvLoading.setNestedScrollingEnabled(false);
        rvLoading.setLayoutManager(mLayoutManager);
        rvLoading.setAdapter(adapter);

        srlLoading.setProgressViewOffset(true, -20, 100);
        srlLoading.setDistanceToTriggerSync(200);
        srlLoading.setColorSchemeResources(R.color.blue_main);
        srlLoading.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestUnLoadedList(selfStation, choseStationList);
            }
        });

        rvLoading.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging is tried only while the adapter allows it, which showWaybillList sets
                // from isLastPage.
                if (!adapter.isLoadMore()) {
                    return;
                }
                int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                // Fires when the last row is visible; for example with 20 rows, last visible index
                // 19 gives 19 + 1 == 20.
                if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                    boolean isRefreshing = srlLoading.isRefreshing();
                    // During a pull-to-refresh the list is only redrawn and no next page is
                    // requested, so a refresh and a page load do not run together.
                    if (isRefreshing) {
                        adapter.notifyDataSetChanged();
                        return;
                    }

                    if (mIsLoading) {
                        return;
                    } else {
                        presenter.onLoadNextPage();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate and each return from the
        // sheet detail screen, and so clears the current selection each time.
        requestUnLoadedList(selfStation, choseStationList);
    }

    private void showStationInfo(){
        if(busId != 0) {
            // With a preset bus the area cannot be changed and the button label is replaced for
            // confirming.
            isAdd = true;
            tvChoseArea.setClickable(false);
            btnTruckLoading.setText("确定");
        }

        displayStationInfo(choseStationList);
    }

    private void displayStationInfo(List<StationInfo> stationList){
        // Only the first chosen station is shown; an empty list shows a placeholder in a deeper
        // gray.
        if (stationList.size() > 0) {
            StationInfo stationInfo = stationList.get(0);
            if(stationInfo != null){
                tvChoseArea.setText(stationList.get(0).getName());
                tvChoseArea.setTextColor(getResources().getColor(R.color.gray_text));
            }
        } else {
            tvChoseArea.setText("未选择");
            tvChoseArea.setTextColor(getResources().getColor(R.color.gray_deep));
        }
    }

    private void requestUnLoadedList(StationInfo fromStation, List<StationInfo> toStations) {
        // With no destination chosen no request is made and only the spinner is stopped.
        trackBillDatas.clear();
        if(choseStationList.size() > 0) {
            presenter.refreshUnLoadedList(fromStation, toStations);
        }else {
            onLoadingComplete();
        }
    }

    @Override
    public void onLoadingStart() {
        srlLoading.setRefreshing(true);
        mIsLoading = true;
    }

    @Override
    public void onLoadingEnd() {
        mIsLoading = false;
    }

    @Override
    public void onLoadingComplete() {
        srlLoading.setRefreshing(false);
    }

    @Override
    public void showWaybillList(List<TrackBillData> dataList, boolean isLastPage) {
        // Button visibility follows the current selection, not dataList, and right after a reload
        // the selection is empty.
        if(trackBillDatas.size() > 0){
            btnTruckLoading.setVisibility(View.VISIBLE);
        }else{
            btnTruckLoading.setVisibility(View.GONE);
        }

        srlLoading.setRefreshing(false);
        // Clears mIsLoading so the scroll listener can ask for more pages.
        onLoadingEnd();
        if (dataList == null || dataList.isEmpty()) {
            rvLoading.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        rvLoading.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);

        // The presenter passes its accumulated list, so the adapter gets every page loaded since
        // the last refresh, not only the newest one.
        adapter.setData(dataList);


        // Scroll paging stops once the last page has been shown.
        if (isLastPage) {
            adapter.setLoadMore(false);
        } else {
            adapter.setLoadMore(true);
        }
    }


    @Override
    public void onLoadFailed(String errorMessage) {
        // Re-enables the confirm button that requestUpdateLoading disabled, because this callback
        // also reports a failed add.
        btnTruckLoading.setEnabled(true);
        showToastMessage(errorMessage, false);
        onLoadingComplete();
        onLoadingEnd();
    }

    @Subscribe
    public void onEvent(AddTruckLoadingEvent event){
        TrackBillData data = event.getData();
        // The event carries the row's object after it was toggled, so its checked flag decides
        // whether it is added or removed; the label then shows the selection count.
        if(data.isCheck()){
            trackBillDatas.add(data);
        }else{
            trackBillDatas.remove(data);
        }
        if(trackBillDatas.size() > 0){
            btnTruckLoading.setVisibility(View.VISIBLE);
            btnTruckLoading.setText(StringUtils.getTextDesc("确定(共"+ trackBillDatas.size() + "单)"));
        }else{
            btnTruckLoading.setVisibility(View.GONE);
        }

    }

    private void showLoadingButton() {
        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.OPERATE_PULL_CAR);
        btnTruckLoading.setVisibility(View.VISIBLE);
        if (!isPermission) {
            btnTruckLoading.setEnabled(true);
        } else {
            btnTruckLoading.setEnabled(true);
        }
    }

    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        DeliverySheetDetailActivity.actionIntent(this, event.getSheetNo());
    }

    @OnClick(R.id.btn_truck_loading)
    public void loadingSheet(View view) {
        truckLoadingPermission();
        // Submission happens only when the screen was opened with a bus id.
        if(isAdd){
            requestUpdateLoading(busId, trackBillDatas);
        }
    }

    private void truckLoadingPermission(){

        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.OPERATE_PULL_CAR);
        if (!isPermission) {
            LogisticsUtils.showPermissionDialog(this);
        }
    }

    private void requestUpdateLoading(int busId, List<TrackBillData> billDatas){
        if(trackBillDatas.size() > 0) {
            // Disabled while the request runs so it cannot be sent twice; onLoadFailed or
            // gotoTruckLoadingDetail enables it again.
            btnTruckLoading.setEnabled(false);
            presenter.requestUpdateTruckLoading(busId, trackBillDatas);
        }else{
            showToastMessage("请选择要添加的运单");
        }
    }

    @Override
    public void gotoTruckLoadingDetail() {
        btnTruckLoading.setEnabled(true);
        btnTruckLoading.setVisibility(View.GONE);
        Intent intent=new Intent();
        // Copies the selection into an ArrayList that is returned to the caller under the
        // waybill_info key together with RESULT_OK.
        ArrayList<TrackBillData> datas = new ArrayList<>();
        datas.addAll(trackBillDatas);
        intent.putExtra("waybill_info",datas);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        // Only an empty first page swaps the list for the empty message; the presenter always
        // passes true here.
        if (isFirstPage) {
            tvEmpty.setVisibility(View.VISIBLE);
            rvLoading.setVisibility(View.GONE);
            btnTruckLoading.setVisibility(View.GONE);
        }
        srlLoading.setRefreshing(false);
        onLoadingEnd();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so a destroyed screen no longer receives row
        // events.
        EventBus.getDefault().unregister(this);
    }
}
