/*
 * Shows a pull-to-refresh list of paused waybills and lets the user tick sheets and restore them
 * in one batch. The list is filtered by owner type, date range, pause category, selected operators
 * and a search keyword. Every filter handler writes into the single mParam object and then calls
 * refreshBillList, which hands mParam to the presenter; the presenter answers through view
 * callbacks such as showWaybillList, showStasticsInfo and onLoadOperatorList. Item ticks, category
 * picks, detail navigation and refresh requests arrive as EventBus events, so the fragment
 * registers in onCreateView and unregisters in onDestroyView. The four expandable filter headers
 * act as one menu: expanding any of them collapses the other three and shows a shared shade view.
 */
package com.talbera.weipeilogistics.returned.returnedPaused;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.liangmutian.mypicker.DatePickerDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.DateRange;
import com.talbera.logisticscore.domain.Operator;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.PausedSheetListParam;
import com.talbera.logisticscore.response.PausedSheetListResponse;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseFragment;
import com.talbera.weipeilogistics.common.OperatorGridAdapter;
import com.talbera.weipeilogistics.event.ChoosePauseCategoryEvent;
import com.talbera.weipeilogistics.event.ChoosePausedReturnItemEvent;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.ReturnedPausedEvent;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.SoftInputUtils;
import com.talbera.weipeilogistics.widget.ExpandableLayout;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;
import com.talbera.weipeilogistics.widget.popupwindow.tooltip.PromptPopupWindow;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 处理暂停运单界面的fragment
 */
public class ReturnedPausedFragment extends BaseFragment implements IReturnedPausedContract.IReturnedPausedView {

    @BindView(R.id.rv_returned_sheet)
    RecyclerView rvReturnedSheet;

    @BindView(R.id.tv_sheet_count)
    TextView tvSheetCount;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.tv_receive_fee)
    TextView tvReceiveFee;
    @BindView(R.id.tv_goods_fee)
    TextView tvGoodsFee;

    @BindView(R.id.tv_select_total_fee)
    TextView tvSelectTotalFee;
    @BindView(R.id.tv_select_reach_fee)
    TextView tvSelectReachFee;
    @BindView(R.id.tv_select_goods_fee)
    TextView tvSelectGoodsFee;
    @BindView(R.id.tv_select_reach_fee_title)
    TextView tvSelectReachFeeTitle;
    @BindView(R.id.tv_select_goods_fee_title)
    TextView tvSelectGoodsFeeTitle;

    private ReturnedPausedListAdapter adapter;
    private IReturnedPausedContract.IReturnedPausedPresenter presenter;

    @BindView(R.id.srl_returned_sheet)
    SwipeRefreshLayout srlReturnedSheet;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Used by the scroll listener to find the last visible row when deciding whether to load the
     * next page.
     */
    private FullyLinearLayoutManager mLayoutManager;

    /**
     * Set back to true each time the view is created, so only the first ReturnedPausedEvent after
     * that shows the loading dialog.
     */
    private boolean isFirstLoad; // 标记是否是首次加载

    @BindView(R.id.el_date)
    ExpandableLayout elDate;
    @BindView(R.id.li_date_select_root)
    LinearLayout liDateSelectRoot;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.btn_date_reset)
    Button btnDateReset;
    @BindView(R.id.btn_date_confirm)
    Button btnDateConfirm;
    @BindView(R.id.rl_start_date)
    RelativeLayout rlStartDate;
    @BindView(R.id.rl_end_date)
    RelativeLayout rlEndDate;
    @BindView(R.id.view_shade_date)
    View viewShadeDate;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.li_search_clear)
    LinearLayout liSearchClear;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R.id.el_type)
    ExpandableLayout elType;
    @BindView(R.id.li_type_select_root)
    LinearLayout liTypeSelectRoot;

    @BindView(R.id.tv_personal)
    TextView tvPersonal;

    @BindView(R.id.li_control)
    LinearLayout liControl;
    @BindView(R.id.tv_restore)
    TextView tvRestore;

    @BindView(R.id.el_pause_category)
    ExpandableLayout elPauseCategory;
    @BindView(R.id.li_pause_category_select_root)
    LinearLayout liPauseCategorySelectRoot;
    @BindView(R.id.rv_pause_category)
    RecyclerView rvPauseCategory;
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.tv_other)
    TextView tvOther;

    @BindView(R.id.el_operator)
    ExpandableLayout elOperator;
    @BindView(R.id.li_operator_root)
    LinearLayout liOperatorRoot;
    @BindView(R.id.tv_confirm_operator)
    Button tvConfirmOperator;
    @BindView(R.id.tv_cancel_operator)
    Button tvCancelOperator;
    @BindView(R.id.rv_operator_list)
    RecyclerView rvOperatorList;

    @BindView(R.id.iv_arrow_1)
    ImageView ivArrow1;
    @BindView(R.id.iv_arrow_2)
    ImageView ivArrow2;

    private PauseCategoryListAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds dates picked in the two dialogs but not yet applied. It reaches mParam.dateRange only
     * through confirmDateFilter, and nulling it before a confirm removes the date filter.
     */
    private DateRange mTempDateRange;
    private OperatorGridAdapter operatorGridAdapter;
    private GridLayoutManager gridLayoutManager;

    // 过滤参数
    private PausedSheetListParam mParam;

    /**
     * Builds the presenter, adapters and layout managers once per fragment instance, before any
     * view exists, and initView attaches them to the freshly bound views each time the view is
     * created. The pause category list is taken from the presenter synchronously here, and the
     * owner type starts as TYPE_PERSONAL.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ReturnedPausedPresenter(this);
        adapter = new ReturnedPausedListAdapter(getActivity());
        mParam = new PausedSheetListParam();
        adapter.setChose(true);

        mParam.type = PausedSheetListParam.TYPE_PERSONAL;

        linearLayoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new PauseCategoryListAdapter(getActivity());
        mAdapter.setData(presenter.getPauseCategoryList());

        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        operatorGridAdapter = new OperatorGridAdapter(getActivity());

    }

    /**
     * Maps mParam.type to the type header label: all gives 站点, other gives 非本人, and anything else,
     * null included, gives 本人. Because initView calls it, a recreated view shows the type still
     * held in mParam.
     */
    private void updateTypeLayout() {
        if (mParam.type != null && mParam.type.equals("all")) {
            elType.setText("站点");
        } else if (mParam.type != null && mParam.type.equals("other")) {
            elType.setText("非本人");
        } else {
            elType.setText("本人");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_returned_paused, null);
        // Registration here pairs with unregister in onDestroyView, so the @Subscribe handlers,
        // which touch bound views directly, only receive events between view creation and
        // destruction.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);

        // Each new view resets the first-load flag and drops sheets ticked in a previous view.
        isFirstLoad = true;
        mSelectSheetList.clear();

        initView();

        return view;
    }

    private void initView() {

        updateTypeLayout();
        tvEmpty.setText("暂无运单列表");

        mLayoutManager = new FullyLinearLayoutManager(getActivity());

        rvReturnedSheet.setLayoutManager(mLayoutManager);
        rvReturnedSheet.setAdapter(adapter);

        liControl.setVisibility(View.GONE);

        srlReturnedSheet.setProgressViewOffset(true, -20, 100);
        srlReturnedSheet.setDistanceToTriggerSync(200);
        srlReturnedSheet.setColorSchemeResources(R.color.blue_main);

        // Pull-to-refresh requests the list again with whatever filters mParam currently holds.
        srlReturnedSheet.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.e("onRefresh() -- start");
                refreshBillList();
            }
        });

        elDate.setText("日期筛选");

        // 名字越长，占用的列越多
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                int result = 0;

                // The grid has 3 columns; positions past the candidate list get a span of 0.
                if (position >= mCandidateOperatorList.size()) return result;

                Operator operator = mCandidateOperatorList.get(position);
                String realName = operator.getRealName();
                int length = realName.length();
                // A name under 10 characters takes 1 column, 10 to 19 characters take 2, and 20 or
                // more fill the row; for example, a 12-character name gets 2 columns.
                if (length < 10) {
                    result = 1;
                } else if (length < 20) {
                    result = 2;
                } else {
                    result = 3;
                }

                return result;
            }
        });

        rvOperatorList.setLayoutManager(gridLayoutManager);
        rvOperatorList.setAdapter(operatorGridAdapter);

        rvReturnedSheet.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter.isLoadMore()) {
                    int visibleCount = mLayoutManager.findLastVisibleItemPosition();
                    // The next page is needed only when the adapter reports more pages and the
                    // last item is on screen; for example, with 20 items a last visible position
                    // of 19 gives 19 + 1 == 20.
                    if (visibleCount + 1 == adapter.getItemCount()) {
                        boolean refreshing = srlReturnedSheet.isRefreshing();
                        // During a pull refresh it only redraws instead of requesting, and
                        // otherwise mIsLoading stops a second next-page request while one is still
                        // running.
                        if (refreshing) {
                            adapter.notifyDataSetChanged();
                        } else {
                            if (!mIsLoading) {
                                presenter.onLoadNextPage();
                            }
                        }
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change hides the keyboard opened for the search box.
                SoftInputUtils.hideSoftInput(getActivity(), etSearch);
            }
        });
        SoftInputUtils.hideSoftInput(etSearch);
        // The watcher is held in a field so that onDestroyView can remove this same instance.
        etSearch.addTextChangedListener(textWatcher);

        // 类别
        elType.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                manageTypeLayout(true);
            }

            @Override
            public void onCollapse() {
                manageTypeLayout(false);
            }
        });

        // 日期
        elDate.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                manageDateLayout(true);
            }

            @Override
            public void onCollapse() {
                manageDateLayout(false);
            }
        });

        // 暂停分类
        elPauseCategory.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                managePauseCategoryLayout(true);
            }

            @Override
            public void onCollapse() {
                managePauseCategoryLayout(false);
            }
        });

        // 暂停人
        elPauseCategory.setText("暂停分类");
        elOperator.setText("暂停人");
        elOperator.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                manageOperatorLayout(true);
            }

            @Override
            public void onCollapse() {
                manageOperatorLayout(false);
            }
        });

        rvPauseCategory.setLayoutManager(linearLayoutManager);
        rvPauseCategory.setAdapter(mAdapter);

    }

    /**
     * Expanding the date panel collapses the other three headers and shows the shade; collapsing
     * hides only its own panel and the shade. The shade is shown last because each manager's
     * collapse branch hides it. manageTypeLayout, managePauseCategoryLayout and
     * manageOperatorLayout follow the same pattern.
     */
    private void manageDateLayout(boolean isExpand) {
        if (isExpand) {
            liDateSelectRoot.setVisibility(View.VISIBLE);
            elType.collapseView();
            elPauseCategory.collapseView();
            elOperator.collapseView();

            viewShadeDate.setVisibility(View.VISIBLE);
        } else {
            liDateSelectRoot.setVisibility(View.GONE);
            viewShadeDate.setVisibility(View.GONE);
        }
    }

    /**
     * Every text change triggers a refresh, so each typed character sends a new request with the
     * trimmed keyword. The clear icon shows only while the trimmed text is non-empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            String keyword = editable.toString().trim();
            if (StringUtils.isNotEmpty(keyword)) {
                ivClearSearch.setVisibility(View.VISIBLE);
            } else {
                ivClearSearch.setVisibility(View.GONE);
            }

            // When the box is emptied, the keyword becomes an empty string rather than null, since
            // trim of empty text is empty.
            mParam.keyword = keyword;

            refreshBillList();

        }
    };

    private void manageTypeLayout(boolean isExpand) {
        if (isExpand) {
            liTypeSelectRoot.setVisibility(View.VISIBLE);
            elOperator.collapseView();
            elPauseCategory.collapseView();
            elDate.collapseView();

            viewShadeDate.setVisibility(View.VISIBLE);
        } else {

            liTypeSelectRoot.setVisibility(View.GONE);
            viewShadeDate.setVisibility(View.GONE);
        }
    }

    // 分类
    private void managePauseCategoryLayout(boolean isExpand) {
        if (isExpand) {
            liPauseCategorySelectRoot.setVisibility(View.VISIBLE);
            elType.collapseView();
            elDate.collapseView();

            elOperator.collapseView();

            viewShadeDate.setVisibility(View.VISIBLE);
        } else {
            liPauseCategorySelectRoot.setVisibility(View.GONE);
            viewShadeDate.setVisibility(View.GONE);
        }
    }

    /**
     * Expanding reloads the grid's ticks from mSelectOperatorList. Ticks left by an earlier
     * cancelled visit are discarded, so only committed choices show.
     */
    private void manageOperatorLayout(boolean isExpand) {
        if (isExpand) {
            elPauseCategory.collapseView();
            elDate.collapseView();
            elType.collapseView();

            viewShadeDate.setVisibility(View.VISIBLE);

            liOperatorRoot.setVisibility(View.VISIBLE);

            operatorGridAdapter.setSelectData(mSelectOperatorList);
        } else {
            liOperatorRoot.setVisibility(View.GONE);
            viewShadeDate.setVisibility(View.GONE);
        }
    }

    /**
     * A category pick from the list adapter closes its panel, shows the category value as the
     * header text, filters by the category id and refreshes.
     */
    @Subscribe
    public void onChoosePauseCategory(ChoosePauseCategoryEvent event) {
        elPauseCategory.collapseView();
        elPauseCategory.setText(event.selectCategory.getValue());

        mParam.pauseCategory = event.selectCategory.getId();
        refreshBillList();
    }

    /**
     * Switching to 非本人 here, or to 站点 in onClickStation, keeps the current operator selection in
     * mParam.userList; only onClickPersonal clears it.
     */
    @OnClick(R.id.tv_other)
    public void onClickOther(View v) {
        mParam.type = "other";
        elType.collapseView();
        elType.setText("非本人");

        refreshBillList();
    }

    @OnClick(R.id.tv_personal)
    public void onClickPersonal(View v) {
        mParam.type = PausedSheetListParam.TYPE_PERSONAL;
        elType.collapseView();
        elType.setText("本人");

        // Choosing 本人 empties the operator selection and pushes the empty list to the grid and to
        // mParam before refreshing.
        mSelectOperatorList.clear();
        operatorGridAdapter.setSelectData(mSelectOperatorList);
        // mParam.userList now refers to the same list object as mSelectOperatorList. Later changes
        // to that list, such as the pruning in onLoadOperatorList, also change the filter sent on
        // the next refresh.
        mParam.userList = mSelectOperatorList;
        displayOperatorSelectText();

        refreshBillList();
    }

    @OnClick(R.id.tv_station)
    public void onClickStation(View v) {
        mParam.type = "all";
        elType.collapseView();
        elType.setText("站点");
        refreshBillList();
    }

    /**
     * Copies the grid's ticks into mSelectOperatorList, commits them to mParam, refreshes, then
     * updates the header label.
     */
    @OnClick(R.id.tv_confirm_operator)
    public void onClickOperatorConfirm(View view) {
        elOperator.collapseView();
        mSelectOperatorList.clear();
        mSelectOperatorList.addAll(operatorGridAdapter.getSelectOperator());

        mParam.userList = mSelectOperatorList;
        refreshBillList();

        displayOperatorSelectText();
    }

    /**
     * Cancel only collapses the panel; the uncommitted ticks are dropped the next time it opens,
     * because manageOperatorLayout resets them.
     */
    @OnClick(R.id.tv_cancel_operator)
    public void onClickOperatorCancel(View view) {
        elOperator.collapseView();
    }

    @OnClick(R.id.iv_clear_search)
    public void clearSearch(View v) {
        // Setting null text fires the watcher, which hides the clear icon and refreshes with an
        // empty keyword.
        etSearch.setText(null);
    }

    /**
     * Refresh request sent from elsewhere; only the first such event after the view is created
     * also shows the loading dialog.
     */
    @Subscribe
    public void onEvent(ReturnedPausedEvent event) {
        if (isFirstLoad) {
            showLoadingDialog();
            isFirstLoad = false;
        }

        Logger.e("onEvent() -- refresh");
        refreshBillList();
    }

    /**
     * Turns the spinner on before the request. showWaybillList, onLoadEmptyList, onLoadingComplete
     * or onLoadFailed turn it off again.
     */
    private void refreshBillList() {
        srlReturnedSheet.setRefreshing(true);
        Logger.e("refreshBillList() -- mParam is " + mParam);
        presenter.refreshPausedSheetList(mParam);
    }

    /**
     * mIsLoading is set here and cleared by onLoadingEnd; the scroll listener reads it so it does
     * not ask for the next page twice.
     */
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
    public void showDeliverCount(int count) {

    }

    /**
     * After a batch restore, the ticked sheets and their fee sums are reset together.
     */
    @Override
    public void onBatchRestoreSuccess() {
        clearData();
    }

    /**
     * Holds the operators the grid offers; the span size lookup reads it too. mSelectOperatorList
     * holds the committed selection and becomes the same object as mParam.userList once assigned.
     */
    private final ArrayList<Operator> mCandidateOperatorList = new ArrayList<>();
    private final ArrayList<Operator> mSelectOperatorList = new ArrayList<>();

    @Override
    public void onLoadOperatorList(List<Operator> operatorList) {

        // Drops answers that arrive after the fragment is detached.
        if (!isAdded()) return;

        mCandidateOperatorList.clear();
        if (operatorList != null && !operatorList.isEmpty()) {
            mCandidateOperatorList.addAll(operatorList);
        }

        // 只保留仍在候选列表中的已选人员
        List<Operator> newSelectList = new ArrayList<>();
        // Keeps only the selected operators still among the candidates, matched by equals; for
        // example, selected A and B with new candidates B and C leaves only B. The result is built
        // in a separate list and copied back because removing from mSelectOperatorList while
        // iterating it would throw ConcurrentModificationException.
        if (!mSelectOperatorList.isEmpty()) {
            for (Operator operator : mSelectOperatorList) {
                if (mCandidateOperatorList.contains(operator)) {
                    newSelectList.add(operator);
                }
            }
        }

        mSelectOperatorList.clear();
        mSelectOperatorList.addAll(newSelectList);

        operatorGridAdapter.setData(mCandidateOperatorList);
        operatorGridAdapter.setSelectData(mSelectOperatorList);

        displayOperatorSelectText();

    }

    /**
     * A non-empty first page clears the ticked sheets and their sums before filling the adapter.
     * isLastPage switches load-more off so the scroll listener stops requesting. A null or empty
     * list hides the list and shows the empty text, whatever page it is.
     */
    @Override
    public void showWaybillList(List<TrackBillData> list, boolean isLastPage, boolean isFirstPage, String date) {
        if (!isAdded()) return;
        srlReturnedSheet.setRefreshing(false);

        onLoadingEnd();

        if (list != null && !list.isEmpty()) {

            if (isFirstPage) {
                mSelectSheetList.clear();
                clearData();
            }

            showReturnedList();
            adapter.setData(list);

            if (isLastPage) {
                adapter.setLoadMore(false);
            } else {
                adapter.setLoadMore(true);
            }


        } else {
            hideReturnedList();
        }
    }

    /**
     * With no statistics, every header shows zero. Otherwise the total is reached freight plus
     * goods expense, formatted by getPriceDesc; for example, 12.5 + 30.0 shows 42.5.
     */
    @Override
    public void showStasticsInfo(PausedSheetListResponse.PausedSheetListStasticInfo stasticsInfo) {
        if (!isAdded()) return;
        if (stasticsInfo == null) {
            tvSheetCount.setText(Integer.toString(0) + "单");
            tvReceiveFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(0.0));
            tvGoodsFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(0.0));
            tvTotalFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(0.0));
        } else {
            tvSheetCount.setText(Integer.toString(stasticsInfo.getTotalSheet()));

            tvReceiveFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(stasticsInfo.getReachedReceivableFreight()));
            tvGoodsFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(stasticsInfo.getReceivableGoodsExpense()));
            double totalFee = stasticsInfo.getReachedReceivableFreight() + stasticsInfo.getReceivableGoodsExpense();
            tvTotalFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalFee));
        }
    }

    /**
     * On failure it shows the message, stops the spinner and clears the loading flag, so scrolling
     * can request the page again.
     */
    @Override
    public void onLoadFailed(String message) {
        showToastMessage(message, false);
        onLoadingComplete();
        onLoadingEnd();
    }

    /**
     * An empty later page leaves the current rows in place; only an empty first page switches to
     * the empty text.
     */
    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        if (isFirstPage) {
            hideReturnedList();
        }
        srlReturnedSheet.setRefreshing(false);
        onLoadingEnd();
    }

    /**
     * Hides the keyboard before opening the detail screen for the event's sheet number.
     */
    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        SoftInputUtils.hideSoftInput(getActivity(), etSearch);
        DeliverySheetDetailActivity.actionIntent(getActivity(), event.getSheetNo());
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
     * Returns the host activity, which is null while the fragment is not attached.
     */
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

    /**
     * None selected shows 暂停人 and one selected shows that name. More than one shows the first name
     * plus 等共N人; for example, three selected gives the first name followed by 等共3人.
     */
    private void displayOperatorSelectText() {
        StringBuilder textBuilder = new StringBuilder();

        int size = mSelectOperatorList.size();
        if (size == 1) {
            textBuilder.append(mSelectOperatorList.get(0).getRealName());
        } else if (size == 0) {
            textBuilder.append("暂停人");
        } else {
            textBuilder = new StringBuilder();
            textBuilder.append(mSelectOperatorList.get(0).getRealName());
            textBuilder.append("等共" + size + "人");
        }
        elOperator.setText(textBuilder);
    }

    /**
     * Running fee sums of the ticked sheets. Each tick event adds or subtracts its sheet's fees
     * rather than recomputing from mSelectSheetList, and clearData sets them back to zero.
     */
    private double mSelectTotalFee;
    private double mSelectReceiveFee;
    private double mSelectGoodsFee;
    private final ArrayList<TrackBillData> mSelectSheetList = new ArrayList<>();

    private double mTotalFee;
    private double mReceiveFee;
    private double mGoodsFee;

    private boolean mIsLoading;

    /**
     * Each tick or untick from the list updates mSelectSheetList and the sums, with membership
     * decided by TrackBillData equals. The contains guards stop a repeated event from counting a
     * sheet twice. For example, ticking a sheet with freight 10 and goods fee 5 gives 10, 5 and
     * 15, and unticking it returns all three to 0.
     */
    @Subscribe
    public void onEvent(ChoosePausedReturnItemEvent event) {
        Logger.e("onEvent() -- start");
        TrackBillData data = event.data;

        if (data.isCheck()) {
            Logger.e("onEvent() -- data is Check");
            if (mSelectSheetList.contains(data)) return;
            mSelectSheetList.add(data);
            mSelectReceiveFee += data.getCashBackStasticsReachFreight();
            mSelectGoodsFee += data.getCashBackStasticsGoodsFee();
            mSelectTotalFee = mSelectReceiveFee + mSelectGoodsFee;
        } else {
            Logger.e("onEvent() - data is UNcHECK");
            if (!mSelectSheetList.contains(data)) return;
            mSelectSheetList.remove(data);
            mSelectReceiveFee -= data.getCashBackStasticsReachFreight();
            mSelectGoodsFee -= data.getCashBackStasticsGoodsFee();
            mSelectTotalFee = mSelectReceiveFee + mSelectGoodsFee;
        }

        if (mSelectSheetList.size() > 0) {
            liControl.setVisibility(View.VISIBLE);
        }else {
            liControl.setVisibility(View.GONE);
        }

        updateSelectStastic();
    }

    /**
     * Shows the restore bar only while sheets are ticked and writes the three sums. It hides the
     * freight or goods row when that sum is exactly zero, then relabels the restore button.
     */
    private void updateSelectStastic() {
        if (mSelectSheetList.isEmpty()) { // 如果list为空，那就隐藏
            liControl.setVisibility(View.GONE);
        } else {
            liControl.setVisibility(View.VISIBLE);
        }

        tvSelectTotalFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(mSelectTotalFee));
        tvSelectReachFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(mSelectReceiveFee));
        tvSelectGoodsFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(mSelectGoodsFee));

        if (mSelectReceiveFee == 0) {
            tvSelectReachFee.setVisibility(View.GONE);
            tvSelectReachFeeTitle.setVisibility(View.GONE);
        } else {
            tvSelectReachFee.setVisibility(View.VISIBLE);
            tvSelectReachFeeTitle.setVisibility(View.VISIBLE);
        }

        if (mSelectGoodsFee == 0) {
            tvSelectGoodsFee.setVisibility(View.GONE);
            tvSelectGoodsFeeTitle.setVisibility(View.GONE);
        } else {
            tvSelectGoodsFee.setVisibility(View.VISIBLE);
            tvSelectGoodsFeeTitle.setVisibility(View.VISIBLE);
        }

        updateRestoreButtonText(mSelectSheetList.size());
    }

    /**
     * For example, 3 ticked sheets give the label 恢复交易(3单).
     */
    private void updateRestoreButtonText(int selectSize) {
        StringBuilder textBuilder = new StringBuilder();
        textBuilder.append("恢复交易");
        textBuilder.append("(");
        textBuilder.append(selectSize);
        textBuilder.append("单");
        textBuilder.append(")");
        tvRestore.setText(textBuilder);
    }

    /**
     * Resets the selection and its sums together; called after a batch restore and when a
     * non-empty first page arrives.
     */
    private void clearData() {
        mSelectTotalFee = 0;
        mSelectGoodsFee = 0;
        mSelectReceiveFee = 0;
        mSelectSheetList.clear();
        updateSelectStastic();
    }

    /**
     * Offers years from 2000 through the current year. The preselected day is the applied start
     * date when it parses, and yesterday otherwise. The preselection reads mParam.dateRange, the
     * applied range, not the pending mTempDateRange.
     */
    @OnClick(R.id.rl_start_date)
    public void onClickStartDate(View v) {

        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(getActivity());
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        builder.setMaxYear(year);
        builder.setMinYear(2000);

        boolean createDateRange = false;

        DateRange dateRange = mParam.dateRange;
        Logger.e("onClickStartDate() -- createDateRange is " + dateRange);
        if (dateRange != null) {
            createDateRange = initDatePicker(dateRange.startDate, builder);
        }

        // 默认选中昨天
        if (!createDateRange) {
            calendar = Calendar.getInstance(Locale.CHINA);
            // Adding -1 to DATE rolls correctly across month and year ends.
            calendar.add(Calendar.DATE, -1);
            builder.setSelectYear(calendar.get(Calendar.YEAR));
            builder.setSelectMonth(calendar.get(Calendar.MONTH));
            // The month is Calendar's zero-based month and the day is passed one lower, the same
            // offsets initDatePicker uses for the builder.
            builder.setSelectDay(calendar.get(Calendar.DATE) - 1);
        }

        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                int year = date[0];
                int month = date[1];
                int day = date[2];

                Calendar selectCalendar = Calendar.getInstance(Locale.CHINA);
                selectCalendar.set(Calendar.YEAR, year);
                selectCalendar.set(Calendar.MONTH, month - 1);
                selectCalendar.set(Calendar.DAY_OF_MONTH, day);

                DateRange dateRange = mTempDateRange;
                if (dateRange == null) {
                    dateRange = new DateRange();
                    mTempDateRange = dateRange;
                }

                String date1 = DateFormatUtils.format(selectCalendar, "yyyy-MM-dd");
                dateRange.startDate = date1;
                tvStartDate.setText(dateRange.startDate);

                Logger.e("onClickStartDate.onDateSelected() -- mTempDateRange is " + mTempDateRange);

            }

            @Override
            public void onCancel() {

            }
        });

        DatePickerDialog dialog = builder.create();
        // When the dialog is an Android Dialog it is shown through VdsAgent.showDialog; otherwise
        // show is called directly.
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog((Dialog) dialog);
        } else {
            dialog.show();
        }

    }

    /**
     * Works like the start date picker but defaults to today and writes endDate into the pending
     * range.
     */
    @OnClick(R.id.rl_end_date)
    public void onClickEndDate(View v) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(getActivity());

        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        builder.setMaxYear(year);
        builder.setMinYear(2000);

        boolean createDateRange = false;

        DateRange dateRange = mParam.dateRange;
        if (dateRange != null) {
            createDateRange = initDatePicker(dateRange.endDate, builder);
        }

        // 默认选中今天
        if (!createDateRange) {
            calendar = Calendar.getInstance(Locale.CHINA);

            Date date = calendar.getTime();
            calendar.setTime(date);
            builder.setSelectYear(calendar.get(Calendar.YEAR));
            builder.setSelectMonth(calendar.get(Calendar.MONTH));
            builder.setSelectDay(calendar.get(Calendar.DATE) - 1);
        }

        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                int year = date[0];
                int month = date[1];
                int day = date[2];

                Calendar selectCalendar = Calendar.getInstance(Locale.CHINA);
                selectCalendar.set(Calendar.YEAR, year);
                selectCalendar.set(Calendar.MONTH, month - 1);
                selectCalendar.set(Calendar.DAY_OF_MONTH, day);

                DateRange dateRange = mTempDateRange;
                if (dateRange == null) {
                    dateRange = new DateRange();
                    mTempDateRange = dateRange;
                }
                String date1 = DateFormatUtils.format(selectCalendar, "yyyy-MM-dd");
                dateRange.endDate = date1;
                tvEndDate.setText(dateRange.endDate);

                Logger.e("onClickEndDate.onDateSelected() -- mTempDateRange is " + mTempDateRange);
            }

            @Override
            public void onCancel() {

            }
        });

        DatePickerDialog dialog = builder.create();
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog((Dialog) dialog);
        } else {
            dialog.show();
        }
    }

    /**
     * Dropping the pending dates makes confirmDateFilter set mParam.dateRange to null. The header
     * then returns to 日期 and both labels clear before the list refreshes and the panels close.
     */
    @OnClick(R.id.btn_date_reset)
    public void onClickResetDateFilter(View v) {
        mTempDateRange = null;

        confirmDateFilter();
        displayDateRangeText(mParam.dateRange);
        Logger.e("onClickResetDateFilter() -- refresh");
        refreshBillList();
        closeAllFilter();
    }

    /**
     * Tapping the shade closes every filter panel without applying pending choices.
     */
    @OnClick(R.id.view_shade_date)
    public void clickShadeDate(View v) {
        closeAllFilter();
    }

    /**
     * Asks for confirmation, and only confirm sends the ticked sheets to the presenter. The same
     * mSelectSheetList object is passed, and onBatchRestoreSuccess clears it.
     */
    @OnClick(R.id.tv_restore)
    public void onClickRestoreButton(View v) {
        final PromptPopupWindow popupWindow = new PromptPopupWindow(getActivity());
        popupWindow.showPromptText("确定恢复交易？");
        popupWindow.onCancelListener();

        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                presenter.requestRetorePausedSheets(mSelectSheetList);
                popupWindow.dismiss();
            }
        });

        popupWindow.show(v);

    }

    /**
     * Hides the date panel and shade directly, then collapses all four headers.
     */
    private void closeAllFilter() {
        liDateSelectRoot.setVisibility(View.GONE);
        viewShadeDate.setVisibility(View.GONE);

        elDate.collapseView();

        elPauseCategory.collapseView();

        elType.collapseView();

        elOperator.collapseView();
    }

    /**
     * Applies the pending dates, updates the header, refreshes and closes the panels.
     */
    @OnClick(R.id.btn_date_confirm)
    public void onClickConfirmDateFilter(View v) {
        confirmDateFilter();
        displayDateRangeText(mParam.dateRange);
        Logger.e("onClickConfirmDateFilter() -- refresh");
        refreshBillList();
        closeAllFilter();
    }

    /**
     * Copies into a fresh DateRange so that later picks, which write into mTempDateRange, do not
     * change the applied filter before the next confirm. A null pending range removes the date
     * filter.
     */
    private void confirmDateFilter() {
        if (mTempDateRange == null) {
            mParam.dateRange = null;
        } else {
            mParam.dateRange = new DateRange();
            mParam.dateRange.startDate = mTempDateRange.startDate;
            mParam.dateRange.endDate = mTempDateRange.endDate;
        }
    }

    /**
     * Shows the two yyyy-MM-dd strings as MM.dd-MM.dd. If either date is empty or fails to parse,
     * the header keeps its previous text, while a null range resets it to 日期 and clears both
     * labels.
     */
    private void displayDateRangeText(DateRange dateRange) {
        if (dateRange == null) {
            elDate.setText("日期");
            tvStartDate.setText(null);
            tvEndDate.setText(null);

        } else {
            String date1 = dateRange.startDate;
            String date2 = dateRange.endDate;
            if (StringUtils.isEmpty(date1) || StringUtils.isEmpty(date2)) {

            } else {
                try {
                    Date d1 = DateUtils.parseDate(date1, "yyyy-MM-dd");
                    Date d2 = DateUtils.parseDate(date2, "yyyy-MM-dd");
                    date1 = DateFormatUtils.format(d1, "MM.dd");
                    date2 = DateFormatUtils.format(d2, "MM.dd");
                    elDate.setText(date1 + "-" + date2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * After preselecting that day, returns true only when the date is non-empty and parses as
     * yyyy-MM-dd. On false, the callers fall back to their default day.
     */
    private boolean initDatePicker(String date, DatePickerDialog.Builder builder) {
        boolean result = false;
        if (StringUtils.isEmpty(date)) {
        } else {
            try {
                Date parseDate = DateUtils.parseDate(date, "yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                calendar.setTime(parseDate);

                builder.setSelectYear(calendar.get(Calendar.YEAR));
                builder.setSelectMonth(calendar.get(Calendar.MONTH));
                Logger.e("initDatePicker() -- selectMonth is " + calendar.get(Calendar.MONTH));
                builder.setSelectDay(calendar.get(Calendar.DATE) - 1);
                Logger.e("initDatePicker() -- selectDay is " + calendar.get(Calendar.DATE));
                result = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @OnClick(R.id.el_date)
    public void onToggleDateWidget(View v) {
        elDate.toggleView();
    }

    @OnClick(R.id.el_type)
    public void onToggleTypeWidget(View v) {
        elType.toggleView();
    }

    @OnClick(R.id.el_pause_category)
    public void onTogglePauseCategoryWidget(View v) {
        elPauseCategory.toggleView();
    }

    @OnClick(R.id.el_operator)
    public void onToggleOperatorLayout(View v) {

        // The guards apply only to opening; closing always toggles. Opening is refused with a
        // toast when mParam.type is null or when no candidate operators have loaded.
        if (!elOperator.isExpand()) {

            // 本人模式下，无法筛选暂停人
            if (mParam.type == null) {
                showToastMessage("本人模式下无法筛选暂停人");
                return;
            }

            // 无可筛选的暂停人时提示
            if (mCandidateOperatorList.isEmpty()) {
                showToastMessage("无可筛选的暂停人");
                return;
            }

        }

        elOperator.toggleView();
    }

}
