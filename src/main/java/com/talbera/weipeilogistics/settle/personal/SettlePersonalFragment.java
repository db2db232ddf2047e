/*
 * Shows a paged, pull-to-refresh list of waybills filtered by a search keyword, with fee totals,
 * and lets the user tick waybills and settle them as one batch. Swiping, typing, scrolling to the
 * end and a SettlePersonalEvent all go to the presenter, which calls back through the view methods
 * here to fill the list and totals and to report the loading state. Ticks arrive as
 * SettleListEvents over EventBus and are gathered in trackBillDatas. The settle button asks the
 * presenter for counter info, and confirming in the popup sends the gathered waybills for batch
 * settlement, after which the list reloads. mParam is reused by every refresh, so the last keyword
 * applies to all later loads.
 */
package com.talbera.weipeilogistics.settle.personal;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.SettleCounter;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.SettleListParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseFragment;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.SettleListEvent;
import com.talbera.weipeilogistics.event.SettlePersonalEvent;
import com.talbera.weipeilogistics.settle.SettleListAdapter;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.SoftInputUtils;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;
import com.talbera.weipeilogistics.widget.popupwindow.tooltip.PromptPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettlePersonalFragment extends BaseFragment implements ISettlePersonalContract.ISettlePersonalView {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R.id.li_search_clear)
    LinearLayout liSearchClear;
    @BindView(R.id.tv_total_goods_fee)
    TextView tvTotalGoodsFee;
    @BindView(R.id.tv_total_poundage)
    TextView tvTotalPoundage;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.li_statistics)
    LinearLayout liStatistics;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rv_settle)
    RecyclerView rvSettle;
    @BindView(R.id.srl_settle)
    SwipeRefreshLayout srlSettle;
    @BindView(R.id.btn_settle)
    Button btnSettle;

    private ISettlePersonalContract.ISettlePersonalPresenter presenter;
    private SettleListParam mParam;
    private SettleListAdapter adapter;

    /**
     * Waybills the user has ticked, gathered from SettleListEvents across pages; cleared only when
     * a non-empty first page arrives, and passed unchanged to batch settlement.
     */
    private ArrayList<TrackBillData> trackBillDatas = new ArrayList<>();

    /**
     * True between onLoadingStart and onLoadingEnd; stops onScrolled from asking for another page
     * while one is being fetched.
     */
    private boolean mIsLoading;
    /**
     * Reset to true on every view creation, so only the first SettlePersonalEvent after that shows
     * the loading dialog.
     */
    private boolean isFirstLoad;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SettlePersonalPresenter(this);
        mParam = new SettleListParam();
        adapter = new SettleListAdapter(getActivity());
        adapter.setManager(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settle_personal, null);
        ButterKnife.bind(this, view);

        // Registration is tied to the view; onDestroyView unregisters, so events are handled only
        // while the bound views exist.
        EventBus.getDefault().register(this);
        isFirstLoad = true;

        initView();

        return view;
    }

    private void initView() {
        tvEmpty.setText("暂无运单列表");

        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(getActivity());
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
        // Any scroll state change hides the keyboard. onScrolled requests the next page only when
        // the adapter allows more, the last item is visible and neither a refresh nor a page load
        // is running.
        rvSettle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                SoftInputUtils.hideSoftInput(getActivity(), etSearch);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (adapter.isLoadMore()) {
                    int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    // Example: if getItemCount() returns 21, this holds once position 20 is the
                    // last visible one, i.e. the list is scrolled to its end.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        boolean isRefreshing = srlSettle.isRefreshing();
                        // During a pull-to-refresh no next page is requested; the adapter is only
                        // redrawn.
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
        // The watcher is attached last; from then on every text change triggers a reload.
        SoftInputUtils.hideSoftInput(etSearch);
        etSearch.addTextChangedListener(textWatcher);
    }

    @Subscribe
    public void onEvent(SettlePersonalEvent event) {
        if (isFirstLoad) {
            showLoadingDialog();
            isFirstLoad = false;
        }
        refreshBillList();
    }

    @OnClick(R.id.iv_clear_search)
    public void clearSearch(View view) {
        etSearch.setText(null);
    }

    private void refreshBillList() {
        // The spinner is set before the request, so swipe and programmatic refreshes look the
        // same; the presenter reads mParam, including the current keyword.
        srlSettle.setRefreshing(true);
        presenter.refreshSettleList(mParam);
    }

    @Override
    public void showStatisticsInfo(double goodsExpense, double poundage, double totalFee) {
        // Each total is formatted for display with getPriceDesc.
        tvTotalGoodsFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(goodsExpense));
        tvTotalPoundage.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(poundage));
        tvTotalFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalFee));
    }

    @Override
    public void showWaybillList(List<TrackBillData> dataList, boolean isLastPage, boolean isFirstPage) {
        liStatistics.setVisibility(View.VISIBLE);
        if (isFirstPage) {
            btnSettle.setVisibility(View.GONE);
        }

        srlSettle.setRefreshing(false);
        onLoadingEnd();

        if (dataList == null || dataList.isEmpty()) {
            hideSettleList();
        } else {
            if (isFirstPage) {
                trackBillDatas.clear();
            }

            showSettleList();

            adapter.setData(dataList);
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
    public void showSettleSuccessInfo(String message) {
        showToastMessage(message);
        refreshBillList();
    }

    @Override
    public void onGetSettleCounterSuccess(SettleCounter settleCounter) {
        PromptPopupWindow popupWindow = new PromptPopupWindow(getActivity());
        popupWindow.showPromptText("确认全部结算吗？");
        popupWindow.showSettleCounterInfo(settleCounter);
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the GrowingIO analytics agent before the real handling.
                VdsAgent.onClick(this, view);
                showLoadingDialog();
                presenter.requestBatchSettle(trackBillDatas, popupWindow.getSettleComment());
                popupWindow.dismiss();
            }
        });
        popupWindow.show(btnSettle);
    }

    @Override
    public void onGetSettleCounterFail(String message) {
        showToastMessage(message);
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
        showToastMessage(errorMessage, false);
        onLoadingComplete();
        onLoadingEnd();
    }

    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        if (isFirstPage) {
            btnSettle.setVisibility(View.GONE);
            rvSettle.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }

        srlSettle.setRefreshing(false);
        onLoadingEnd();
    }

    /**
     * Each edit, including clearSearch setting the text to null, stores the trimmed text as the
     * keyword and reloads. There is no debounce, so each keystroke starts a refresh.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String query = s.toString().trim();

            // Whitespace-only input counts as empty: "  " trims to "", which hides the clear icon
            // and sets an empty keyword.
            if (StringUtils.isNotEmpty(query)) {
                ivClearSearch.setVisibility(View.VISIBLE);
            } else {
                ivClearSearch.setVisibility(View.GONE);
            }

            mParam.keyword = query;
            refreshBillList();
        }
    };

    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        SoftInputUtils.hideSoftInput(getActivity(), etSearch);
        DeliverySheetDetailActivity.actionIntent(getActivity(), event.getSheetNo());
    }

    @Subscribe
    public void onEvent(SettleListEvent event) {
        TrackBillData data = event.getInfo();

        if (data.isCheck()) {
            if (!trackBillDatas.contains(data)) {
                trackBillDatas.add(data);
            }
        } else {
            trackBillDatas.remove(data);
        }

        if (trackBillDatas.size() > 0) {
            List<TrackBillData> billDataList = new ArrayList<>();

            for (TrackBillData trackBillData : trackBillDatas) {
                if (!billDataList.contains(trackBillData)) {
                    billDataList.add(trackBillData);
                }
            }

            btnSettle.setVisibility(View.VISIBLE);
            btnSettle.setText(com.talbera.weipeilogistics.utils.StringUtils.getTextDesc("确定(共" + billDataList.size() + "单)"));
        } else {
            btnSettle.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_settle)
    public void settle(View view) {
        double goodFees = 0.00;
        double poundage = 0.00;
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

        etSearch.removeTextChangedListener(textWatcher);
        EventBus.getDefault().unregister(this);
    }
}
