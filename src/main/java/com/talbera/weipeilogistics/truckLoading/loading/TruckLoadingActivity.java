/*
 * Runs the truck-loading screen. The user picks destination stations in a popup, then the screen
 * asks the presenter for statistics and unloaded waybills for the own station plus those stations,
 * and shows them in a paged list. Ticked waybills arrive as EventBus events and are loaded after a
 * confirmation popup; a second action loads everything for the chosen stations. Station choices
 * are kept twice: committed lists (preStationList, preChoseList) and working copies (stationList,
 * choseStationList) that the popup edits and that are copied back only on confirm. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.talbera.weipeilogistics.truckLoading.loading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.logisticscore.domain.DeliverStationInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.domain.status.PermissionType;
import com.talbera.logisticscore.response.LoadingStatisticsResponse;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.DeliverStationEvent;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.truckLoading.TruckLoadingEvent;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.truckLoading.TruckLoadingListAdapter;
import com.talbera.weipeilogistics.truckLoading.record.TruckRecordActivity;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.LogisticsUtils;
import com.talbera.weipeilogistics.utils.StringUtils;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;
import com.talbera.weipeilogistics.widget.popupwindow.DeliverStationPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.tooltip.PromptPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TruckLoadingActivity extends BaseActivity implements
        ITruckLoadingContract.ITruckLoadingView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.tv_chose_area)
    TextView tvChoseArea;

    @BindView(R.id.srl_loading)
    SwipeRefreshLayout srlLoading;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.tv_sheet_count)
    TextView tvSheetCount;
    @BindView(R.id.rv_loading)
    RecyclerView rvLoading;

    @BindView(R.id.btn_truck_loading)
    Button btnTruckLoading;
    @BindView(R.id.btn_loading_all)
    Button btnLoadingAll;
    @BindView(R.id.li_statistics)
    LinearLayout liStatistics;

    private FullyLinearLayoutManager mLayoutManager;
    private TruckLoadingListAdapter adapter;
    private ITruckLoadingContract.ITruckLoadingPresenter presenter;

    /**
     * Cleared only when a first page arrives, so ticks survive paging; the final reference is
     * shared with the onEvent and loadingSheet paths.
     */
    private final List<TrackBillData> trackBillDatas = new ArrayList<>();//用户选择的运单
    /**
     * Working copy of every selectable station shown in the popup; DeliverStationEvent flips its
     * check flags while the popup is open.
     */
    private List<DeliverStationInfo> stationList = new ArrayList<>();
    /**
     * Committed list of every cached station except the own station, with the check flags from the
     * last confirm; built in initData.
     */
    private List<DeliverStationInfo> preStationList = new ArrayList<>();
    /**
     * Working copy of the chosen stations, edited by DeliverStationEvent and committed to
     * preChoseList only on confirm.
     */
    private List<DeliverStationInfo> choseStationList = new ArrayList<>();
    /**
     * Committed chosen stations; they drive the requests in onResume, pull-to-refresh and the
     * loading submission, and an empty list means nothing is chosen yet.
     */
    private List<DeliverStationInfo> preChoseList = new ArrayList<>();
    private StationInfo selfStation;//本站
    /**
     * Set by onLoadingStart and cleared by onLoadingEnd; while true, scrolling to the bottom does
     * not ask for another page.
     */
    private boolean mIsLoading;
    /**
     * Last statistics received; it stays null until the first response, and loadingAll does
     * nothing while it is null.
     */
    private LoadingStatisticsResponse.LoadingStatistics statistics;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView because initView attaches the adapter and reads the station lists
        // that initData creates.
        initData();
        setContentView(R.layout.activity_truck_loading);
        ButterKnife.bind(this);
        // Must be registered before any of the three @Subscribe handlers can receive events.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initData() {
        presenter = new TruckLoadingPresenter(this);
        adapter = new TruckLoadingListAdapter(this);

        // If the cached user info or its station data is missing, selfStation stays null and
        // requests are sent with a null own station.
        if (LogisticCache.getUserInfo() != null) {
            UserInfo.StationData data = LogisticCache.getUserInfo().getStationData();
            if (data != null) {
                selfStation = data.getStationInfo();
            }
        }
        for (StationInfo data : LogisticCache.getStationInfos()) {
            // The own station is left out of the choices; if selfStation is null, the equals
            // contract for null makes every cached station selectable.
            if (!data.equals(selfStation)) {
                DeliverStationInfo stationInfo = new DeliverStationInfo();
                stationInfo.setStationInfo(data);
                stationInfo.setCheck(false);
                preStationList.add(stationInfo);
            }
        }
    }

    @OnClick({R.id.tv_printer})
    public void gotoRecord(View view) {
        Intent intent = new Intent(this, TruckRecordActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.iv_back})
    public void back(View view) {
        finish();
    }

    private void initView() {
        tvTitle.setText("货物装车");
        tvPrinter.setText("装车记录");
        tvPrinter.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvEmpty.setText("该区域暂无可装车运单");

        // preChoseList is still empty here, so the label shows the not-chosen text in the deep
        // gray colour.
        displayStationInfo(preChoseList);

        mLayoutManager = new FullyLinearLayoutManager(this);
        rvLoading.setNestedScrollingEnabled(false);
        rvLoading.setLayoutManager(mLayoutManager);
        rvLoading.setAdapter(adapter);

        // Per the SwipeRefreshLayout API, the spinner moves from -20 to 100 pixels, and a pull of
        // 200 pixels triggers a refresh.
        srlLoading.setProgressViewOffset(true, -20, 100);
        srlLoading.setDistanceToTriggerSync(200);
        srlLoading.setColorSchemeResources(R.color.blue_main);
        srlLoading.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull with no station chosen only stops the spinner, because a request needs at
                // least one destination station.
                if (preChoseList.size() > 0) {
                    requestUnLoadedList(selfStation, preChoseList);
                }  else {
                    onLoadingComplete();
                }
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
                // 加载更多
                if (adapter.isLoadMore()) {
                    int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        boolean isRefreshing = srlLoading.isRefreshing();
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen once stations are chosen, for example after the
        // record screen opened by a successful load; on the first resume the list is empty, so
        // nothing is sent.
        if (preChoseList.size() > 0) {
            requestUnLoadedList(selfStation, preChoseList);
        }
    }

    /**
     * Builds the area label from the first station's name. With one station it is just the name;
     * with three it becomes "name 等 3个站点". If the first entry has no StationInfo, the text is
     * empty but still uses the chosen colour.
     */
    private void displayStationInfo(List<DeliverStationInfo> stationList) {
        StringBuilder builder = new StringBuilder();
        if (stationList.size() > 0) {
            StationInfo stationInfo = stationList.get(0).getStationInfo();
            if (stationInfo != null) {
                builder.append(stationInfo.getName());

                if (stationList.size() > 1) {
                    builder.append(" 等 ");
                    builder.append(stationList.size());
                    builder.append("个站点");
                }
            }
            tvChoseArea.setText(builder);
            tvChoseArea.setTextColor(this.getResources().getColor(R.color.gray_text));
        } else {
            tvChoseArea.setText("未选择");
            tvChoseArea.setTextColor(this.getResources().getColor(R.color.gray_deep));
        }
    }

    /**
     * Statistics and the first page are requested with the same station list so the totals match
     * the shown waybills.
     */
    private void requestUnLoadedList(StationInfo selfStation, List<DeliverStationInfo> stationInfoList){
        presenter.requestLoadingStatistics(selfStation, stationInfoList);
        presenter.refreshUnLoadedList(selfStation, stationInfoList);
    }

    @Override
    public void onLoadingStart() {
        // Shows the spinner and blocks load-more until onLoadingEnd clears the flag.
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

    @OnClick({R.id.tv_chose_area})
    public void choseArea(View view) {
        showChoseStationBuilder(view);
    }

    /**
     * Copies every entry into a new object so the popup's check changes touch only the working
     * lists; cancelling leaves the committed lists as they were. The copies share the same
     * StationInfo objects.
     */
    private void showChoseStationBuilder(View view) {
        // If no station other than the own one is cached, a toast is shown and no popup opens.
        if (preStationList == null || preStationList.isEmpty() ) {
            showToastMessage("没有可选择站点");
            return;
        } else {
            List<DeliverStationInfo> infos = new ArrayList<>();
            for (DeliverStationInfo stationInfo : preStationList) {
                DeliverStationInfo info = new DeliverStationInfo();
                info.setCheck(stationInfo.isCheck());
                info.setStationInfo(stationInfo.getStationInfo());
                infos.add(info);
            }
            stationList.clear();
            stationList.addAll(infos);

            List<DeliverStationInfo> choseInfos = new ArrayList<>();
            for (DeliverStationInfo stationInfo : preChoseList) {
                DeliverStationInfo station = new DeliverStationInfo();
                station.setCheck(stationInfo.isCheck());
                station.setStationInfo(stationInfo.getStationInfo());
                choseInfos.add(station);
            }
            choseStationList.clear();
            choseStationList.addAll(choseInfos);
        }
        final DeliverStationPopupWindow popupWindow = new DeliverStationPopupWindow(this);
        popupWindow.setStationData(false, stationList);
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm the committed choice becomes the working choice, and the refreshed
                // label, loading dialog and request follow.
                List<DeliverStationInfo> choseStations = new ArrayList<>();
                for (DeliverStationInfo station : choseStationList) {
                    DeliverStationInfo stationInfo = new DeliverStationInfo();
                    stationInfo.setCheck(station.isCheck());
                    stationInfo.setStationInfo(station.getStationInfo());
                    choseStations.add(station);
                }
                preChoseList.clear();
                preChoseList.addAll(choseStations);

                List<DeliverStationInfo> stationInfos = new ArrayList<>();
                // The check flags of all stations are saved as well, so the popup opens next time
                // with the same ticks.
                for (DeliverStationInfo stationInfo : stationList) {
                    DeliverStationInfo info = new DeliverStationInfo();
                    info.setCheck(stationInfo.isCheck());
                    info.setStationInfo(stationInfo.getStationInfo());
                    stationInfos.add(info);
                }
                preStationList.clear();
                preStationList.addAll(stationInfos);

                displayStationInfo(preChoseList);
                showLoadingDialog();
                requestUnLoadedList(selfStation, preChoseList);

                popupWindow.dismiss();
            }
        });
        popupWindow.onCancelListener();
        popupWindow.show(view);
    }


    /**
     * Ticking appends the station to the working choice and unticking removes it by equals. The
     * matching entry in stationList is then updated by station id, because its entries are
     * separate copies and not the event's object.
     */
    @Subscribe
    public void onEvent(DeliverStationEvent event) {
        DeliverStationInfo choseStation = event.getStationInfo();
        if (choseStation != null) {
            if (choseStation.isCheck()) {
                choseStationList.add(choseStation);
            } else {
                choseStationList.remove(choseStation);
            }

            for (DeliverStationInfo stationInfo : stationList) {
                if (choseStation.getStationInfo() != null
                        && stationInfo.getStationInfo() != null
                        && stationInfo.getStationInfo().getId() == choseStation.getStationInfo().getId()) {
                    stationInfo.setCheck(choseStation.isCheck());
                }
            }
        }
    }

    @Override
    public void showLoadingStatistics(LoadingStatisticsResponse.LoadingStatistics loadingStatistics) {
        // Stored even when null, which turns loadingAll into a no-op; the count labels are only
        // updated for non-null statistics.
        this.statistics = loadingStatistics;
        if (statistics != null) {
            tvGoodsCount.setText(statistics.getTotalQuantity() + "");
            tvSheetCount.setText(statistics.getTotalSheet() + "");
        }
    }

    @Override
    public void showWaybillList(List<TrackBillData> dataList, boolean isLastPage, boolean isFirstPage) {
        // The spinner and mIsLoading are reset before any other step, so an empty page cannot
        // leave load-more blocked.
        srlLoading.setRefreshing(false);
        onLoadingEnd();
        // A null or empty list hides the list and statistics and shows the empty text; the
        // adapter's data and load-more flag are left as they were.
        if (dataList == null || dataList.isEmpty()) {
            rvLoading.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            liStatistics.setVisibility(View.GONE);
            return;
        }

        if (isFirstPage) {
            trackBillDatas.clear();
        }
        // Right after a first page the ticked list is empty, so the submit button stays hidden
        // until a TruckLoadingEvent ticks a waybill.
        if (trackBillDatas.size() > 0) {
            btnTruckLoading.setVisibility(View.VISIBLE);
        } else {
            btnTruckLoading.setVisibility(View.GONE);
        }
        liStatistics.setVisibility(View.VISIBLE);
        rvLoading.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);

        adapter.setData(dataList);

        // On the last page load-more is switched off, so scrolling to the bottom no longer asks
        // the presenter.
        if (isLastPage) {
            adapter.setLoadMore(false);
        } else {
            adapter.setLoadMore(true);
        }
    }

    /**
     * Stops the spinner, clears the loading flag and re-enables the submit button that the confirm
     * click disabled.
     */
    @Override
    public void onLoadFailed(String errorMessage) {
        showToastMessage(errorMessage, false);
        onLoadingComplete();
        onLoadingEnd();
        btnTruckLoading.setEnabled(true);
    }


    /**
     * The event's check flag decides whether the waybill is added or removed; contains() keeps one
     * copy per equals match. The button label counts the deduplicated list; for example two ticked
     * waybills give a label with 2.
     */
    @Subscribe
    public void onEvent(TruckLoadingEvent event) {
        TrackBillData data = event.getData();

        if (data.isCheck()) {
            if (!trackBillDatas.contains(data)) {
                trackBillDatas.add(data);
            }
        } else {
            trackBillDatas.remove(data);
        }

        if (trackBillDatas.size() > 0) {
            btnTruckLoading.setVisibility(View.VISIBLE);
            List<TrackBillData> billDataList = choseTrackBill(trackBillDatas);
            btnTruckLoading.setText(StringUtils.getTextDesc("装车(共" + billDataList.size() + "单)"));
        } else {
            btnTruckLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the waybills in their original order with equals-duplicates removed, using a linear
     * contains check for each item; for example [A, B, A] becomes [A, B].
     */
    private List<TrackBillData> choseTrackBill(List<TrackBillData> trackBillDatas) {
        List<TrackBillData> billDataList = new ArrayList<>();
        for (TrackBillData trackBillData : trackBillDatas) {
            if (!billDataList.contains(trackBillData)) {
                billDataList.add(trackBillData);
            }
        }
        return billDataList;
    }

    private void showLoadingButton() {
        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.OPERATE_PULL_CAR);
        btnTruckLoading.setVisibility(View.VISIBLE);
        if (!isPermission) {
            btnTruckLoading.setEnabled(true);
        } else  {
            btnTruckLoading.setEnabled(true);
        }
    }

    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        // Opens the sheet detail screen for the sheet number carried by the event.
        DeliverySheetDetailActivity.actionIntent(TruckLoadingActivity.this,  event.getSheetNo());
    }

    @OnClick({R.id.btn_loading_all})
    public void loadingAll(View view) {
        // With no statistics yet, the tap is ignored. Otherwise the totals come from the server
        // statistics, and null waybills means every waybill for the chosen stations is loaded.
        if (statistics == null) {
            return;
        }
        showTruckLoadingWindow("确定一键装车？", statistics.getTotalQuantity(), statistics.getTotalSheet(), null, view);
    }

    @OnClick({R.id.btn_truck_loading})
    public void loadingSheet(View view) {
        // Shows the permission dialog when OPERATE_PULL_CAR is not granted; the confirmation below
        // opens in either case.
        truckLoadingPermission();

        // The goods total is summed over the deduplicated ticks; for example quantities 3 and 5
        // give 8 goods on 2 sheets.
        int totalGoods = 0;
        List<TrackBillData> billDataList = choseTrackBill(trackBillDatas);
        for (TrackBillData trackBillData : billDataList) {
            totalGoods += trackBillData.getQuantity();
        }
        showTruckLoadingWindow("确定装车", totalGoods, billDataList.size(), billDataList, view);
    }

    private void truckLoadingPermission() {
        boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.OPERATE_PULL_CAR);
        if (!isPermission) {
            LogisticsUtils.showPermissionDialog(this);
        }
    }

    /**
     * Confirmation popup shared by both loading actions. On confirm it sends the committed
     * stations, the comment typed in the popup and datas, where null stands for load-all.
     */
    private void showTruckLoadingWindow(String title, int totalGoods, int totalSheet,
                                        final List<TrackBillData> datas, View view) {
        final PromptPopupWindow popupWindow = new PromptPopupWindow(this);
        popupWindow.showPromptText(title);
        popupWindow.showTruckLoadingInfo(totalGoods, totalSheet);
        popupWindow.onCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enabled in showTruckLoadingSuccess or onLoadFailed, so it cannot be pressed
                // again while the request runs.
                btnTruckLoading.setEnabled(false);
                presenter.requestTruckLoading(preChoseList, popupWindow.getLoadingComments(), datas);
                popupWindow.dismiss();
            }
        });
        popupWindow.show(view);
    }

    @Override
    public void showTruckLoadingSuccess() {
        dismissLoadingDialog();
        showToastMessage("装车成功");
        btnTruckLoading.setEnabled(true);
        Intent intent = new Intent(this, TruckRecordActivity.class);
        startActivity(intent);
    }

    /**
     * On an empty first page the list, button and statistics are hidden. The empty text appears
     * only when stations are chosen, so an unchosen screen shows no "no waybills" message. A later
     * empty page only stops the spinner and clears the loading flag.
     */
    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        if (isFirstPage) {
            if (preChoseList.size() > 0) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }

            rvLoading.setVisibility(View.GONE);
            btnTruckLoading.setVisibility(View.GONE);
            liStatistics.setVisibility(View.GONE);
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
        // Paired with the registration in onCreate so the destroyed activity stops receiving
        // station, waybill and detail events.
        EventBus.getDefault().unregister(this);
    }


}
