/*
 * Lists waybills that are ready to settle for a set of chosen stations and lets the user filter
 * them, pick bills and settle them as a batch. Typing a keyword, confirming a station choice, a
 * SettleStationEvent and a finished settlement all lead to refreshBillList, which fills the shared
 * mParam and asks the presenter for the list. The presenter answers through the view callbacks,
 * which fill the adapter and stop the refresh spinner. Checked bills arrive as SettleListEvent and
 * collect in trackBillDatas; the settle button first asks for a counter summary, and the confirm
 * popup then sends the batch. EventBus subscription lasts from onCreateView to onDestroyView.
 */
package com.talbera.weipeilogistics.settle.station;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.logisticscore.domain.DeliverStationInfo;
import com.talbera.logisticscore.domain.SettleCounter;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.param.SettleListParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseFragment;
import com.talbera.weipeilogistics.event.DeliverStationEvent;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.SettleListEvent;
import com.talbera.weipeilogistics.event.SettleStationEvent;
import com.talbera.weipeilogistics.settle.SettleListAdapter;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.SoftInputUtils;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;
import com.talbera.weipeilogistics.widget.popupwindow.DeliverStationPopupWindow;
import com.talbera.weipeilogistics.widget.popupwindow.tooltip.PromptPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettleStationFragment extends BaseFragment implements ISettleStationContract.ISettleStationView {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R.id.li_search_clear)
    LinearLayout liSearchClear;
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.li_chose_station)
    LinearLayout liChoseStation;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rv_settle)
    RecyclerView rvSettle;
    @BindView(R.id.srl_settle)
    SwipeRefreshLayout srlSettle;
    @BindView(R.id.btn_settle)
    Button btnSettle;

    /**
     * Bills the user has checked, kept free of duplicates by the contains test in the
     * SettleListEvent handler; this exact list is sent to requestBatchSettle.
     */
    private SettleListAdapter adapter;
    private ArrayList<TrackBillData> trackBillDatas = new ArrayList<>();

    /**
     * Working copy shown in the station popup; DeliverStationEvent changes its check flags, and
     * they are only copied into preStationList if the user confirms.
     */
    private List<DeliverStationInfo> stationList = new ArrayList<>();//运单列表对应站点信息（选择站点）
    /**
     * Committed list of every cached station with its check flag; each popup opens with a fresh
     * copy of it.
     */
    private List<DeliverStationInfo> preStationList = new ArrayList<>();
    private List<DeliverStationInfo> choseStationList = new ArrayList<>();//弹窗中选择站点信息
    /**
     * Committed selection; refreshBillList reads station ids from here, so an unconfirmed popup
     * choice has no effect on the query.
     */
    private List<DeliverStationInfo> preChoseList = new ArrayList<>();//已选择站点信息

    /**
     * One parameter object shared by every refresh, so the keyword and the station ids set at
     * different times are sent together.
     */
    private SettleListParam mParam;//参数
    private ISettleStationContract.ISettleStationPresenter presenter;
    private StationInfo selfStation;
    /**
     * True while the presenter is loading a page; the scroll listener checks it so it does not ask
     * for the next page twice.
     */
    private boolean mIsLoading;
    /**
     * Reset on each new view so that only the first SettleStationEvent after onCreateView shows
     * the loading dialog.
     */
    private boolean isFirstLoad;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SettleStationPresenter(this);
        mParam = new SettleListParam();
        adapter = new SettleListAdapter(getActivity());
        adapter.setManager(true);

        // Finds the user's own station; it stays null when there is no cached user or station
        // data, and then no station starts out checked.
        if (LogisticCache.getUserInfo() != null) {
            UserInfo.StationData data = LogisticCache.getUserInfo().getStationData();
            if (data != null) {
                selfStation = data.getStationInfo();
            }
        }
        List<StationInfo> infoList = LogisticCache.getStationInfos();
        // Wraps every cached station and checks only the one equal to the user's own, so the first
        // query starts filtered to that station.
        for (StationInfo data : infoList) {
            DeliverStationInfo stationInfo = new DeliverStationInfo();
            stationInfo.setStationInfo(data);
            if (data.equals(selfStation)) {
                stationInfo.setCheck(true);
            } else {
                stationInfo.setCheck(false);
            }
            preStationList.add(stationInfo);
            if (stationInfo.isCheck()) {
                preChoseList.add(stationInfo);
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settle_station, null);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; registering the same subscriber twice makes
        // EventBus throw, so the view lifecycle must keep the pair matched.
        EventBus.getDefault().register(this);
        isFirstLoad = true;
        initView();

        return view;
    }

    private void initView() {
        // Shows the station summary from the committed selection before any list has loaded.
        displayStationInfo(preChoseList);
        tvEmpty.setText("暂无运单列表");
        final FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(getActivity());
        rvSettle.setLayoutManager(mLayoutManager);
        rvSettle.setAdapter(adapter);

        srlSettle.setProgressViewOffset(true, -20, 100);
        srlSettle.setDistanceToTriggerSync(200);
        srlSettle.setColorSchemeResources(R.color.blue_main);
        srlSettle.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshBillList();
            }
        });

        rvSettle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                SoftInputUtils.hideSoftInput(getActivity(), etSearch);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging check: with 20 items, a last visible position of 19 gives 19 + 1 == 20,
                // so the next page is requested. While a pull-to-refresh is running, the request
                // is skipped and the list is only redrawn. isLoadMore is false after the last
                // page.
                if (adapter.isLoadMore()) {
                    int lastVisiblePosition = mLayoutManager
                            .findLastVisibleItemPosition();
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        boolean isRefreshing = srlSettle.isRefreshing();
                        if (isRefreshing) {
                            adapter.notifyDataSetChanged();
                            return;
                        }

                        if (!mIsLoading) {
                            presenter.onLoadNextPage();
                        }
                    }
                }
            }
        });
        // Also hides the keyboard whenever the list scrolls, so it does not cover the list.
        SoftInputUtils.hideSoftInput(etSearch);
        etSearch.addTextChangedListener(textWatcher);
    }

    /**
     * 条件改变刷新结算列表运单
     *
     * @param event
     */
    @Subscribe
    public void onEvent(SettleStationEvent event) {
        // Shows the blocking dialog only for the first refresh after the view is created; later
        // events rely on the swipe spinner alone.
        if (isFirstLoad) {
            showLoadingDialog();
            isFirstLoad = false;
        }
        refreshBillList();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit, including the empty text left by clearSearch, stores the trimmed keyword
            // and reloads the list; an empty query hides the clear icon.
            String query = s.toString().trim();
            if (StringUtils.isNotEmpty(query)) {
                ivClearSearch.setVisibility(View.VISIBLE);
            } else {
                ivClearSearch.setVisibility(View.GONE);
            }
            mParam.keyword = query;
            refreshBillList();
        }
    };

    @OnClick(R.id.iv_clear_search)
    public void clearSearch(View view) {
        // Clearing the text fires afterTextChanged, and that resets the keyword and refreshes;
        // this method does not refresh directly.
        etSearch.setText(null);
    }

    @OnClick(R.id.li_chose_station)
    public void choseStation(View view) {
        showChoseStationBuilder(view);
    }

    private void showChoseStationBuilder(View view) {
        // Builds fresh DeliverStationInfo copies so the popup edits its own objects; cancelling
        // leaves preStationList and preChoseList as they were.
        if (preStationList == null || preStationList.isEmpty()) {
            showToastMessage("没有可选择站点");
        } else {
            List<DeliverStationInfo> infos = new ArrayList<>();
            for (DeliverStationInfo stationInfo :
                    preStationList) {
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
            final DeliverStationPopupWindow popupWindow = new DeliverStationPopupWindow(getActivity());
            popupWindow.setStationData(false, stationList);
            popupWindow.onConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm is refused while nothing is checked, so preChoseList, and therefore
                    // the station filter, never becomes empty through the popup.
                    if (choseStationList.size() == 0) {
                        Toast.makeText(getActivity(), "请至少选择一个站点", Toast.LENGTH_SHORT).show();
                    } else {
                        // Copies the working selection back into the committed lists; only after
                        // this do the summary text and the query use the new stations.
                        List<DeliverStationInfo> choseStations = new ArrayList<>();
                        for (DeliverStationInfo station :
                                choseStationList) {
                            DeliverStationInfo stationInfo = new DeliverStationInfo();
                            stationInfo.setCheck(station.isCheck());
                            stationInfo.setStationInfo(station.getStationInfo());
                            choseStations.add(stationInfo);
                        }
                        preChoseList.clear();
                        preChoseList.addAll(choseStations);

                        List<DeliverStationInfo> stationInfos = new ArrayList<>();
                        for (DeliverStationInfo stationInfo : stationList) {
                            DeliverStationInfo info = new DeliverStationInfo();
                            info.setCheck(stationInfo.isCheck());
                            info.setStationInfo(stationInfo.getStationInfo());
                            stationInfos.add(info);
                        }
                        preStationList.clear();
                        preStationList.addAll(stationInfos);
                        displayStationInfo(preChoseList);
                        refreshBillList();
                        popupWindow.dismiss();
                    }
                }
            });
            popupWindow.onCancelListener();
            popupWindow.show(view);
        }
    }

    @Subscribe
    public void onEvent(DeliverStationEvent event) {
        // Receives each check toggle from the popup. The chosen station is added to or removed
        // from the working selection, and the entry in stationList with the same station id gets
        // the same flag, so both working lists stay in step until confirm.
        DeliverStationInfo choseStation = event.getStationInfo();
        if (choseStation != null) {
            if (choseStation.isCheck()) {
                choseStationList.add(choseStation);
            } else {
                // Removal depends on DeliverStationInfo equality, because the event's object is
                // not necessarily the same instance that was added.
                choseStationList.remove(choseStation);
            }
            for (DeliverStationInfo stationInfo : stationList) {
                if (choseStation.getStationInfo() != null && stationInfo.getStationInfo() != null) {
                    if (stationInfo.getStationInfo().getId() == choseStation.getStationInfo().getId()) {
                        stationInfo.setCheck(choseStation.isCheck());
                    }
                }
            }
        }
    }

    /**
     * 界面显示状态
     *
     * @param stationList
     */
    private void displayStationInfo(List<DeliverStationInfo> stationList) {
        StringBuilder builder = new StringBuilder();
        // Example: three chosen stations whose first is named A give "A 等 3个站点"; one station shows
        // just its name. If the first entry has no StationInfo, the text is left empty.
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
            tvStation.setText(builder);
            tvStation.setTextColor(getResources().getColor(R.color.gray_text));
        } else {
            tvStation.setText("未选择");
            tvStation.setTextColor(getResources().getColor(R.color.gray_deep));
        }
    }

    /**
     * 刷新运单列表
     */
    private void refreshBillList() {
        // The spinner stays on until showWaybillList, onLoadEmptyList or onLoadFailed turns it
        // off.
        srlSettle.setRefreshing(true);
        List<Integer> stationIds = new ArrayList<>();
        // Every committed entry must carry a StationInfo, because its id is read without a null
        // check.
        for (DeliverStationInfo stationInfo :
                preChoseList) {
            StationInfo info = stationInfo.getStationInfo();
            stationIds.add(info.getId());
        }
        mParam.stationIds = stationIds;
        presenter.refreshSettleList(mParam);
    }

    @Override
    public void showWaybillList(List<TrackBillData> dataList, boolean isLastPage, boolean isFirstPage) {
        // Hidden on a first page, where the selection is reset. A later SettleListEvent for a
        // checked bill shows it again.
        if (isFirstPage) {
            btnSettle.setVisibility(View.GONE);
        }
        srlSettle.setRefreshing(false);
        onLoadingEnd();
        if (dataList == null || dataList.isEmpty()) {
            hideSettleList();
        } else {
            if (isFirstPage) {
                // A first page starts a new selection, so the checked bills from earlier results
                // are dropped together with the hidden button.
                trackBillDatas.clear();
            }
            showSettleList();
            adapter.setData(dataList);
            // Turning load-more off on the last page stops the scroll listener from asking for
            // further pages.
            if (isLastPage) {
                adapter.setLoadMore(false);
            } else {
                adapter.setLoadMore(true);
            }
        }
    }

    private void showSettleList() {
        rvSettle.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
    }

    private void hideSettleList() {
        rvSettle.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSettleSuccessInfo(String resultMessage) {
        showToastMessage(resultMessage);
        // Reloads the list with the current keyword and stations so settled bills drop out of it.
        refreshBillList();
    }

    @Override
    public void onGetSettleCounterSuccess(SettleCounter settleCounter) {
        final PromptPopupWindow popupWindow = new PromptPopupWindow(getActivity());
        popupWindow.showPromptText("确认全部结算吗？");
        popupWindow.showSettleCounterInfo(settleCounter);
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                // Sends the checked bills and the comment typed into the popup; the loading dialog
                // covers the wait until the presenter answers.
                presenter.requestBatchSettle(trackBillDatas, popupWindow.getSettleComment());
                popupWindow.dismiss();
            }
        });
        popupWindow.show(btnSettle);
    }

    @Override
    public void onGetSettleCounterFail(String errorMessage) {
        showToastMessage(errorMessage);
    }

    @Override
    public void onLoadingStart() {
        srlSettle.setRefreshing(true);
        mIsLoading = true;
    }

    @Override
    public void onLoadingEnd() {
        mIsLoading = false;
    }

    @Override
    public void onLoadingComplete() {
        srlSettle.setRefreshing(false);
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        // A failed load stops both the spinner and the loading flag, so the user can pull or
        // scroll again.
        showToastMessage(errorMessage, false);
        onLoadingComplete();
        onLoadingEnd();
    }

    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        // Only an empty first page clears the screen and hides the button; an empty later page
        // just ends loading and leaves the rows already shown.
        if (isFirstPage) {
            btnSettle.setVisibility(View.GONE);
            rvSettle.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
        srlSettle.setRefreshing(false);
        onLoadingEnd();
    }

    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        SoftInputUtils.hideSoftInput(getActivity(), etSearch);
        DeliverySheetDetailActivity.actionIntent(getActivity(), event.getSheetNo());
    }

    @Subscribe
    public void onEvent(SettleListEvent event) {
        TrackBillData data = event.getInfo();
        // The bill's own check flag decides whether it is added or removed; an unchecked bill that
        // was never added is simply not found.
        if (data.isCheck()) {
            if (!trackBillDatas.contains(data)) {
                trackBillDatas.add(data);
            }
        } else {
            trackBillDatas.remove(data);
        }
        // The button label counts distinct bills by equality, for example "确定(共2单)" for two
        // checked bills, and the button hides once nothing is checked.
        if (trackBillDatas.size() > 0) {
            List<TrackBillData> choseBillData = new ArrayList<>();
            for (TrackBillData trackBillData :
                    trackBillDatas) {
                if (!choseBillData.contains(trackBillData)) {
                    choseBillData.add(trackBillData);
                }
            }
            btnSettle.setVisibility(View.VISIBLE);
            btnSettle.setText(com.talbera.weipeilogistics.utils.StringUtils.getTextDesc("确定(共" + choseBillData.size() + "单)"));
        } else {
            btnSettle.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_settle)
    public void settle(View view) {
        double goodFees = 0, poundage = 0;
        // Builds a duplicate-free copy of the selection for the counter request; the presenter
        // answers through onGetSettleCounterSuccess or onGetSettleCounterFail.
        List<TrackBillData> settleSheetList = new ArrayList<>();
        for (TrackBillData trackBillData : trackBillDatas) {
            if (!settleSheetList.contains(trackBillData)) {
                settleSheetList.add(trackBillData);
            }
        }
        for (TrackBillData trackBillData : settleSheetList) {
            goodFees += DecimalFormat.add(trackBillData.getGoodsExpense());
            poundage += DecimalFormat.add(trackBillData.getPoundage());
        }
        requestGetSettleCounterInfo(settleSheetList);
    }

    private void requestGetSettleCounterInfo(List<TrackBillData> sheetList) {
        presenter.requestSettleCounter(sheetList);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the watcher and unsubscribes from EventBus so a destroyed view receives no more
        // events or edits; a new view registers again in onCreateView.
        etSearch.removeTextChangedListener(textWatcher);
        EventBus.getDefault().unregister(this);
    }
}
