/*
 * Shows a paged list of waybills awaiting payment return, with a keyword search, a date-range
 * filter and an operator filter. All three write into one shared query object, mParam, and then
 * call refreshBillList, which asks the presenter to reload. The presenter answers through the view
 * callbacks: onLoadingStart, showWaybillList, onLoadEmptyList, onLoadFailed,
 * onDisplayToReturnStasticsInfo and onLoadOperatorsSuccess. Checking or unchecking a waybill
 * arrives as a ReturnedListEvent on EventBus. Selected bills and their running fee totals drive
 * the bottom control bar, and the return button sends the distinct sheet numbers of the selection
 * to the presenter. EventBus registration lives between onCreateView and onDestroyView, so events
 * are handled only while the view exists.
 */
package com.talbera.weipeilogistics.returned.returnedList;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.domain.ReturnedSheetStatistics;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.ChargeStatistics;
import com.talbera.logisticscore.domain.status.PermissionType;
import com.talbera.logisticscore.param.CanReturnedListParam;
import com.talbera.logisticscore.param.ReturnedSheetParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseFragment;
import com.talbera.weipeilogistics.common.OperatorGridAdapter;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.ReturnedListEvent;
import com.talbera.weipeilogistics.event.ReturnedUnPauseEvent;
import com.talbera.weipeilogistics.returned.ReturnedListAdapter;
import com.talbera.weipeilogistics.returned.returnedSheetDetail.ReturnedSheetDetailActivity;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticsUtils;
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
 * 待回款运单
 * 页面上方两个筛选，"日期筛选"和"回款负责人筛选"，筛选后刷新运单列表。
 */
public class ReturnedListFragment extends BaseFragment implements IReturnedListContract.IReturnedListView {

    @BindView(R.id.et_search)
    EditText etSearch; //搜索栏输入框

    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch; //清空搜索栏

    @BindView(R.id.el_date)
    ExpandableLayout elDate; //日期筛选的显示框

    @BindView(R.id.el_operator)
    ExpandableLayout elOperator; //操作人筛选的显示框

    @BindView(R.id.rv_returned_sheet)
    RecyclerView rvReturnedSheet; //回款列表

    @BindView(R.id.btn_returned)
    Button btnReturned; //回款按钮

    @BindView(R.id.srl_returned_sheet)
    SwipeRefreshLayout srlReturnedSheet;

    @BindView(R.id.li_control)
    LinearLayout liControl; //控制区

    @BindView(R.id.tv_sheet_count)
    TextView tvSheetCount; //运单总数

    @BindView(R.id.tv_back_freight_text)
    TextView tvBackFreightText; //返程运费

    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee; //总计

    @BindView(R.id.li_sorting_statistics)
    LinearLayout liSortingStatistics;

    private IReturnedListContract.IReturnedListPresenter presenter;

    private ReturnedListAdapter adapter;

    @BindView(R.id.rv_operator_list)
    RecyclerView rvOperatorList;

    private GridLayoutManager gridLayoutManager;

    private OperatorGridAdapter operatorGridAdapter;

    @BindView(R.id.li_operator_root)
    LinearLayout liOperatorRoot;

    @BindView(R.id.view_shade_date)
    View viewShadeDate;

    @BindView(R.id.li_search_clear)
    LinearLayout liSearchClear;

    @BindView(R.id.tv_cancel_operator)
    Button tvCancelOperator;

    @BindView(R.id.tv_confirm_operator)
    Button tvConfirmOperator;

    @BindView(R.id.li_date_select_root)
    LinearLayout liDateSelectRoot;

    @BindView(R.id.rl_start_date)
    RelativeLayout rlStartDate;

    @BindView(R.id.tv_start_date)
    TextView tvStartDate;

    @BindView(R.id.rl_end_date)
    RelativeLayout rlEndDate;

    @BindView(R.id.tv_end_date)
    TextView tvEndDate;

    @BindView(R.id.btn_date_reset)
    Button btnDateReset;

    @BindView(R.id.btn_date_confirm)
    Button btnDateConfirm;

    /**
     * Dates picked in the start/end dialogs but not yet applied. Only confirmDateFilter copies
     * them into mParam.createDateRange, so picking a date alone never changes the query.
     */
    private DateRange mTempDateRange;

    @BindView(R.id.tv_unarrive_fee)
    TextView tvUnarriveFee;

    @BindView(R.id.tv_reach)
    TextView tvReach;

    @BindView(R.id.tv_goods_expense)
    TextView tvGoodsExpense;

    @BindView(R.id.tv_empty)
    TextView tvEmpty; //空列表

    @BindView(R.id.iv_arrow_1)
    ImageView ivArrow1;

    @BindView(R.id.iv_arrow_2)
    ImageView ivArrow2;

    @BindView(R.id.tv_select_deliver_fee)
    TextView tvSelectDeliverFee;

    @BindView(R.id.tv_select_goods_fee)
    TextView tvSelectGoodsFee;

    @BindView(R.id.tv_select_total_fee)
    TextView tvSelectTotalFee;

    /**
     * The six mSelect* totals are changed step by step in onEvent(ReturnedListEvent) as bills are
     * checked or unchecked. clearSelectInfo resets them to zero when a new first page arrives.
     */
    private double mSelectReceiveFee; //已选运单的到付运费

    private double mSelectGoodsFee; //已选运单的货款

    private double mSelectUnreachFee; //已选运单的未到付运费

    private double mSelectBackFreight; //已选运单的返程运费

    /**
     * Always recomputed as mSelectDeliverFee + mSelectGoodsFee after each change, never added to
     * directly.
     */
    private double mSelectTotalFee; //已选运单的总计（运费和+货款）

    /**
     * Always recomputed as mSelectReceiveFee + mSelectUnreachFee + mSelectBackFreight.
     */
    private double mSelectDeliverFee; //已选单的运费和（到付运费+未到付运费+ 返程运费）

    /**
     * Waybills currently checked for return. onEvent adds a bill only if contains() is false, so
     * the list holds no equal entries.
     */
    private final ArrayList<TrackBillData> trackBillDatas = new ArrayList<>();

    /**
     * Also read by the grid's span lookup, so the column widths follow the names in this list.
     */
    private final ArrayList<Operator> mCandidateOperators = new ArrayList<>(); //候选操作人
    /**
     * Confirmed operator filter. onClickOperatorConfirm assigns this same list object to
     * mParam.userList, so the in-place clear/addAll in onLoadOperatorsSuccess also changes what
     * the next query sends.
     */
    private final ArrayList<Operator> mSelectOperators = new ArrayList<>();

    /**
     * Set to true for each new view in onCreateView. The first ReturnedUnPauseEvent after that
     * shows a loading dialog and clears the flag.
     */
    private boolean isFirstLoad;

    private CanReturnedListParam mParam;

    /**
     * True from onLoadingStart until onLoadingEnd. It stops the scroll listener from asking for
     * the next page while a page is still loading.
     */
    private boolean mIsLoading;

    /**
     * Every edit to the search box reloads the list with the new keyword; there is no delay
     * between keystrokes.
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
            // Trimmed, so input made only of spaces counts as an empty keyword and hides the clear
            // icon.
            String query = s.toString().trim();
            if (StringUtils.isNotEmpty(query)) {
                ivClearSearch.setVisibility(View.VISIBLE);
            } else {
                ivClearSearch.setVisibility(View.GONE);
            }
            mParam.keyword = query;
            Logger.e("afterTextChanged() -- start");
            refreshBillList();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter, query param and adapters are created once per fragment instance. The
        // view-only setup in initView can then run again on a new view without losing the filter
        // state.
        presenter = new ReturnedListPresenter(this);

        mParam = new CanReturnedListParam();

        adapter = new ReturnedListAdapter(getActivity());
        adapter.setChose(true);

        // Three columns. Each operator takes one to three of them depending on name length.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        //动态设置每个item的大小
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Span follows the real name length: under 10 characters takes 1 column, 10–19
                // takes 2, and 20 or more takes the whole row of 3. For example, a 12-character
                // name gets span 2.
                if (position < mCandidateOperators.size()) {
                    Operator operator = mCandidateOperators.get(position);
                    String realName = operator.getRealName();
                    int length = realName.length();
                    if (length < 10) {
                        return 1;
                    } else if (length < 20) {
                        return 2;
                    } else {
                        return 3;
                    }
                } else {
                    return 0;
                }
            }
        });

        operatorGridAdapter = new OperatorGridAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_returned_list, null);
        // Registered here and unregistered in onDestroyView, so @Subscribe handlers only run while
        // the bound views exist.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);

        isFirstLoad = true;

        initView();
        return view;
    }

    private void initView() {
        tvEmpty.setText("暂无运单列表");

        // This manager is also captured by the scroll listener below to find the last visible row.
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(getActivity());
        rvReturnedSheet.setLayoutManager(mLayoutManager);
        rvReturnedSheet.setAdapter(adapter);

        rvOperatorList.setLayoutManager(gridLayoutManager);
        rvOperatorList.setAdapter(operatorGridAdapter);

        // Spinner offsets are in pixels: it starts 20px above the top and settles 100px down, with
        // scaling on.
        srlReturnedSheet.setProgressViewOffset(true, -20, 100);
        srlReturnedSheet.setDistanceToTriggerSync(200);//转圈需要下拉多少距离
        srlReturnedSheet.setColorSchemeResources(R.color.blue_main);

        srlReturnedSheet.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.e("onRefresh() -- start");
                refreshBillList();
            }
        });

        liSortingStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });

        // Any change in scroll state hides the keyboard.
        rvReturnedSheet.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                SoftInputUtils.hideSoftInput(getActivity(), etSearch);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Paging only applies once the adapter has data with load-more turned on
                // (showWaybillList sets it).
                if (adapter.isLoadMore()) {
                    //屏幕中最后一个可见子项的position
                    int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                    //滑到最后一项时加载下一页
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        // During a pull-to-refresh the adapter is only redrawn. Otherwise the next
                        // page is requested, unless one is already loading.
                        boolean isRefreshing = srlReturnedSheet.isRefreshing();
                        if (isRefreshing) {
                            adapter.notifyDataSetChanged();
                        } else if (!mIsLoading) {
                            presenter.onLoadNextPage();
                        }
                    }

                }
            }
        });

        SoftInputUtils.hideSoftInput(etSearch);

        etSearch.addTextChangedListener(textWatcher);
        elDate.setText("日期筛选");
        // Opening the date panel first closes the operator panel, so only one panel is open at a
        // time, sharing the shade view.
        elDate.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                manageOperatorLayout(false);
                manageDateLayout(true);
            }

            @Override
            public void onCollapse() {
                manageDateLayout(false);
            }
        });
        elOperator.setText("回款负责人");
        elOperator.setOnExpandListener(new ExpandableLayout.OnExpandListener() {
            @Override
            public void onExpand() {
                manageDateLayout(false);
                manageOperatorLayout(true);
            }

            @Override
            public void onCollapse() {
                manageOperatorLayout(false);
            }
        });

        // The control bar stays hidden until at least one bill is selected (see
        // updateSelectStastic).
        liControl.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_clear_search)
    public void clearSearch(View view) {
        // Setting the text to null fires the text watcher. That hides the icon, clears
        // mParam.keyword and reloads the list.
        etSearch.setText(null);
    }

    /**
     * 收到事件时刷新待回款列表
     */
    @Subscribe
    public void onEvent(ReturnedUnPauseEvent returnedUnPauseEvent) {
        // The list is loaded only when this event arrives, not when the view is created. The first
        // load on a new view shows a dialog; later ones only show the pull spinner.
        Logger.e("onEvent() -- start");
        if (isFirstLoad) {
            showLoadingDialog();
            isFirstLoad = false;
        }
        refreshBillList();
    }

    /**
     * 点击选择回款负责人按钮
     */
    @OnClick(R.id.el_operator)
    public void onSelectOperator(View view) {
        // The checks apply only when opening. Closing an open panel is always allowed.
        if (!elOperator.isExpand()) {
            // Candidates come from onLoadOperatorsSuccess. Until that has delivered a non-empty
            // list, the panel cannot be opened.
            if (mCandidateOperators.isEmpty()) {
                showToastMessage("无可筛选的回款负责人");
                return;
            }
            boolean isPermission = LogisticsUtils.checkBusinessPermission(PermissionType.PERMISSION_RETURN_UNIFY);
            if (!isPermission) {
                showToastMessage("无筛选回款人的权限");
                return;
            }
        }
        elOperator.toggleView();
    }

    /**
     * 显示或者隐藏操作人筛选区
     */
    private void manageOperatorLayout(boolean isExpand) {
        if (isExpand) {
            liDateSelectRoot.setVisibility(View.GONE);
            viewShadeDate.setVisibility(View.VISIBLE);

            liOperatorRoot.setVisibility(View.VISIBLE);
            // Resets the grid's checks to the confirmed selection, so picks left unconfirmed by an
            // earlier cancel do not come back when the panel is reopened.
            operatorGridAdapter.setSelectData(mSelectOperators);
        } else {
            liOperatorRoot.setVisibility(View.GONE);
            viewShadeDate.setVisibility(View.GONE);
        }
    }

    /**
     * 显示或者隐藏日期筛选区域
     */
    private void manageDateLayout(boolean isExpand) {
        if (isExpand) {
            liOperatorRoot.setVisibility(View.GONE);
            liDateSelectRoot.setVisibility(View.VISIBLE);
            viewShadeDate.setVisibility(View.VISIBLE);
        } else {
            liDateSelectRoot.setVisibility(View.GONE);
            viewShadeDate.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新运单列表
     */
    private void refreshBillList() {
        // The current selection is not cleared here. showWaybillList clears it when the new first
        // page arrives, and updateSelectStastic only redraws what is still held.
        srlReturnedSheet.setRefreshing(true);
        presenter.refreshBillList(mParam);
        updateSelectStastic();
    }

    /**
     * 清空已选信息
     */
    private void clearSelectInfo() {
        // Zeroes the running totals and empties the selection. It does not redraw; callers run
        // updateSelectStastic afterwards.
        mSelectGoodsFee = 0;
        mSelectGoodsFee = 0;
        mSelectReceiveFee = 0;
        mSelectTotalFee = 0;
        mSelectBackFreight = 0;
        mSelectDeliverFee = 0;
        mSelectUnreachFee = 0;
        trackBillDatas.clear();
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
        srlReturnedSheet.setRefreshing(false);
        onLoadingEnd();
        // An empty page hides the list and shows the empty text, but leaves the current selection
        // and totals alone.
        if (dataList == null || dataList.isEmpty()) {
            hideReturnedList();
        } else {
            if (isFirstPage) {
                clearSelectInfo();
            }
            showReturnedList();
            adapter.setData(dataList);
            // Load-more turns on after the first non-empty page. setLastData tells the adapter
            // whether more pages exist.
            adapter.setLoadMore(true);
            adapter.setLastData(isLastPage);

            updateSelectStastic();
        }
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
            liControl.setVisibility(View.GONE);
            hideReturnedList();
        }
        srlReturnedSheet.setRefreshing(false);
        onLoadingEnd();
    }

    /**
     * 点击运单进入运单详情
     */
    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        // Hides the keyboard before leaving, then opens the delivery detail for the tapped sheet
        // number.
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
     * 点击回款
     */
    @OnClick(R.id.btn_returned)
    public void truckLoading(View view) {
        if (trackBillDatas != null && !trackBillDatas.isEmpty()) {
            PromptPopupWindow popupWindow = new PromptPopupWindow(getActivity());
            popupWindow.showPromptText("确认回款？");
            popupWindow.onCancelListener();
            popupWindow.onConfirmListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ReturnedSheetParam param = new ReturnedSheetParam();
                    List<String> sheetNos = new ArrayList<>();
                    // Sends each sheet number once. Two selected entries with the same sheet
                    // number give one entry in the request.
                    for (TrackBillData trackBillData : trackBillDatas) {
                        if (!sheetNos.contains(trackBillData.getSheetNo())) {
                            sheetNos.add(trackBillData.getSheetNo());
                        }
                    }
                    param.sheetNos = sheetNos;
                    presenter.requestCreateReturnedSheet(param);
                    popupWindow.dismiss();
                }
            });
            popupWindow.show(view);
        } else {
            showToastMessage("请选择要回款的运单");
        }
    }

    @Override
    public void gotoReturnedDetail(ReturnedSheet sheet) {
        if (sheet != null) {
            Intent intent = new Intent(getActivity(), ReturnedSheetDetailActivity.class);
            intent.putExtra("returned_sheet_no", sheet.getNo());
            startActivity(intent);
        }
    }

    @Override
    public void onLoadStaticsSuccess(ReturnedSheetStatistics statisticsInfo) {

    }

    @Override
    public void onDisplayToReturnStasticsInfo(ChargeStatistics toReturnStastics) {
        Logger.e("onDisplayToReturnStasticsInfo() -- start");
        Logger.e("onDisplayToReturnStasticsInfo() -- toReturnStastics is " + toReturnStastics);
        if (toReturnStastics == null) {
            liSortingStatistics.setVisibility(View.GONE);
        } else {
            tvBackFreightText.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(toReturnStastics.getBackFreight()));
            liSortingStatistics.setVisibility(View.VISIBLE);
            tvUnarriveFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(toReturnStastics.getUnReachFreight()));
            tvReach.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(toReturnStastics.getReachedFreight()));
            tvGoodsExpense.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(toReturnStastics.getGoodsExpense()));
            double totalFee = toReturnStastics.getGoodsExpense()
                    + toReturnStastics.getReachedFreight()
                    + toReturnStastics.getUnReachFreight()
                    + toReturnStastics.getBackFreight();
            tvTotalFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(totalFee));

            StringBuilder sheetCountBuilder = new StringBuilder();
            // Shown as the count wrapped between the two characters, for example 共12单.
            sheetCountBuilder.append("共");
            sheetCountBuilder.append(toReturnStastics.getSheetCount());
            sheetCountBuilder.append("单");
            tvSheetCount.setText(sheetCountBuilder);
        }
    }

    @Override
    public void onPauseSuccess() {

    }

    @Override
    public void onPauseFail(String message) {

    }

    @Override
    public void onLoadOperatorsSuccess(List<Operator> operators) {
        if (isAdded()) {
            //操作人数据更新，要对符合要求的进行重新勾选
            mCandidateOperators.clear();
            if (operators != null && !operators.isEmpty()) {
                mCandidateOperators.addAll(operators);
            }
            //过滤已选的操作人，要保留依然存在的
            List<Operator> newSelectList = new ArrayList<>();
            if (!mSelectOperators.isEmpty()) {
                for (Operator operator : mSelectOperators) {
                    if (mCandidateOperators.contains(operator)) {
                        newSelectList.add(operator);
                    }
                }
            }
            mSelectOperators.clear();
            mSelectOperators.addAll(newSelectList);//重置已选

            operatorGridAdapter.setData(mCandidateOperators);
            operatorGridAdapter.setSelectData(mSelectOperators);
            // The label is refreshed because pruning may have changed the selection count.
            displayOperatorSelectText();
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the watcher stops later text changes from calling refreshBillList on views that
        // are being torn down.
        etSearch.removeTextChangedListener(textWatcher);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击确认操作员
     */
    @OnClick(R.id.tv_confirm_operator)
    public void onClickOperatorConfirm(View view) {
        elOperator.collapseView();
        mSelectOperators.clear();
        mSelectOperators.addAll(operatorGridAdapter.getSelectOperator());
        mParam.userList = mSelectOperators;
        refreshBillList();

        displayOperatorSelectText();
    }

    /**
     * 显示已选操作人
     */
    private void displayOperatorSelectText() {
        // No operators shows the default label, one shows that operator's name, and more shows the
        // first name plus the count. For example, three selected gives the first name followed by
        // 等共3人.
        StringBuilder textBuilder = new StringBuilder();
        int size = mSelectOperators.size();
        if (size == 1) {
            textBuilder.append(mSelectOperators.get(0).getRealName());
        } else if (size == 0) {
            textBuilder.append("回款人");
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(mSelectOperators.get(0).getRealName());
            builder.append("等共");
            builder.append(size);
            builder.append("人");
            textBuilder.append(builder);
        }
        elOperator.setText(textBuilder);
    }

    /**
     * 点击取消操作员
     */
    @OnClick(R.id.tv_cancel_operator)
    public void onClickOperatorCancel(View view) {
        // Only closes the panel. mSelectOperators is unchanged, and reopening resets the grid to
        // it.
        elOperator.collapseView();
    }

    /**
     * 点击选择开始日期
     */
    @OnClick(R.id.rl_start_date)
    public void onClickStartDate(View view) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(getActivity());
        Calendar today = Calendar.getInstance(Locale.CHINA);
        int year = today.get(Calendar.YEAR);
        today.get(Calendar.MONTH);
        builder.setMaxYear(year);
        builder.setMinYear(2000);
        boolean isSuccess = false;
        DateRange dateRange = mParam.createDateRange;
        Logger.e("onClickStartDate() -- createDateRange is " + dateRange);
        if (dateRange != null) {
            isSuccess = initDatePicker(dateRange.startDate, builder);
        }

        if (!isSuccess) {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.add(Calendar.DAY_OF_MONTH, -1);

            // The month is passed as Calendar's zero-based value and the day as day-of-month minus
            // one, the same rule initDatePicker uses.
            builder.setSelectYear(calendar.get(Calendar.YEAR));
            builder.setSelectMonth(calendar.get(Calendar.MONTH));
            builder.setSelectDay(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        }

        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // The listener gets a 1-based month, hence the month - 1 below. For example, month
                // 3 becomes Calendar index 2.
                int year = date[0];
                int month = date[1];
                int day = date[2];
                Calendar now = Calendar.getInstance(Locale.CHINA);
                now.set(Calendar.YEAR, year);
                now.set(Calendar.MONTH, month - 1);
                now.set(Calendar.DATE, day);
                // Creates the pending range on first use. Only its start date changes here, and
                // any end date already picked is kept.
                DateRange tempDataRange = mTempDateRange;
                if (tempDataRange == null) {
                    tempDataRange = new DateRange();
                    mTempDateRange = tempDataRange;
                }
                tempDataRange.startDate = DateFormatUtils.format(now, "yyyy-MM-dd");
                tvStartDate.setText(tempDataRange.startDate);
                Logger.e("onClickStartDate.onDateSelected() -- mTempDateRange is " + mTempDateRange);
            }

            @Override
            public void onCancel() {

            }
        });

        // Instances of Dialog are shown through VdsAgent.showDialog; anything else is shown
        // directly.
        DatePickerDialog dialog = builder.create();
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    @OnClick(R.id.rl_end_date)
    public void onClickEndDate(View view) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(getActivity());
        Calendar today = Calendar.getInstance(Locale.CHINA);
        int year = today.get(Calendar.YEAR);
        today.get(Calendar.MONTH);
        builder.setMaxYear(year);
        builder.setMinYear(2000);
        boolean isSuccess = false;
        DateRange dateRange = mParam.createDateRange;
        if (dateRange != null) {
            isSuccess = initDatePicker(dateRange.endDate, builder);
        }

        if (!isSuccess) {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            Date today2D = calendar.getTime();
            calendar.setTime(today2D);
            builder.setSelectYear(calendar.get(Calendar.YEAR));
            builder.setSelectMonth(calendar.get(Calendar.MONTH));
            builder.setSelectDay(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        }

        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                int year = date[0];
                int month = date[1];
                int day = date[2];
                Calendar now = Calendar.getInstance(Locale.CHINA);
                now.set(Calendar.YEAR, year);
                now.set(Calendar.MONTH, month - 1);
                now.set(Calendar.DATE, day);
                DateRange tempDataRange = mTempDateRange;
                if (tempDataRange == null) {
                    tempDataRange = new DateRange();
                    mTempDateRange = tempDataRange;
                }
                // Only the end date of the pending range changes. The applied filter waits for the
                // confirm button.
                tempDataRange.endDate = DateFormatUtils.format(now, "yyyy-MM-dd");
                tvEndDate.setText(tempDataRange.endDate);
                Logger.e("onClickEndDate.onDateSelected() -- mTempDateRange is " + mTempDateRange);
            }

            @Override
            public void onCancel() {

            }
        });

        DatePickerDialog dialog = builder.create();
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * 初始化日期选择器
     *
     * @return 设置成功，返回true ，失败返回false
     */
    private boolean initDatePicker(String dateStr, DatePickerDialog.Builder builder) {
        // Returns false when the string is empty or not in yyyy-MM-dd form, so the caller sets its
        // own default instead.
        boolean isSuccess = false;
        if (!StringUtils.isEmpty(dateStr)) {
            try {
                Date date = DateUtils.parseDate(dateStr, "yyyy-MM-dd");
                Calendar startCal = Calendar.getInstance(Locale.CHINA);
                startCal.setTime(date);

                builder.setSelectYear(startCal.get(Calendar.YEAR));
                builder.setSelectMonth(startCal.get(Calendar.MONTH));
                Logger.e("initDatePicker() -- selectMonth is " + (startCal.get(Calendar.MONTH)));
                builder.setSelectDay(startCal.get(Calendar.DAY_OF_MONTH) - 1);
                Logger.e("initDatePicker() -- selectDay is " + (startCal.get(Calendar.DAY_OF_MONTH)));
                isSuccess = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * 重置了日期筛选
     */
    @OnClick(R.id.btn_date_reset)
    public void onClickResetDateFilter(View view) {
        mTempDateRange = null;
        confirmDateFilter();
        displayDateRangeText(mParam.createDateRange);//这一步重置界面
        Logger.e("onClickResetDateFilter() -- refresh");
        refreshBillList();
        closeAllFilter();
    }

    @OnClick(R.id.view_shade_date)
    public void clickShadeDate(View view) {
        closeAllFilter();
    }

    /**
     * 关闭所有筛选项
     */
    private void closeAllFilter() {
        // Hides the date panel and shade directly and collapses both expandable headers.
        liDateSelectRoot.setVisibility(View.GONE);
        viewShadeDate.setVisibility(View.GONE);
        elDate.collapseView();
        elOperator.collapseView();
    }

    @OnClick(R.id.btn_date_confirm)
    public void onClickConfirmDateFilter(View view) {
        confirmDateFilter();
        displayDateRangeText(mParam.createDateRange);//这一步更新界面
        Logger.e("onClickConfirmDateFilter() -- refresh");
        refreshBillList();
        closeAllFilter();
    }

    /**
     * Copies the pending range into a new object instead of sharing it. Later dialog picks
     * therefore do not change the applied filter until the next confirm.
     */
    private void confirmDateFilter() {
        if (mTempDateRange == null) {
            mParam.createDateRange = null;
        } else {
            mParam.createDateRange = new DateRange();
            mParam.createDateRange.startDate = mTempDateRange.startDate;
            mParam.createDateRange.endDate = mTempDateRange.endDate;
        }
    }

    /**
     * 显示已选日期范围
     */
    private void displayDateRangeText(DateRange dateRange) {
        // A null range restores the default label. When both ends parse as yyyy-MM-dd they are
        // shown as MM.dd joined by a dash, for example 03.05-03.09. If either end is missing or
        // fails to parse, the label is left as it was.
        if (dateRange == null) {
            elDate.setText("日期");
            tvStartDate.setText(null);
            tvEndDate.setText(null);
        } else {
            String startDateStr = dateRange.startDate;
            String endDateStr = dateRange.endDate;
            if (!StringUtils.isEmpty(startDateStr) && !StringUtils.isEmpty(endDateStr)) {
                try {
                    Date startDate = DateUtils.parseDate(startDateStr, "yyyy-MM-dd");
                    Date endDate = DateUtils.parseDate(endDateStr, "yyyy-MM-dd");
                    startDateStr = DateFormatUtils.format(startDate, "MM.dd");
                    endDateStr = DateFormatUtils.format(endDate, "MM.dd");
                    elDate.setText(startDateStr + "-" + endDateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Subscribe
    public void onEvent(ReturnedListEvent event) {

        Logger.e("onEvent() -- start");

        double casReceiveFee = 0d;//到付运费
        double casUnReceiveFee = 0d;//未到付运费
        double casGoodsFee = 0d;//货款
        double casBackFreight = 0d;//返程运费
        TrackBillData data = event.getInfo();
        if (data != null) {
            TrackBillData.CashBackStatisticsBean cashBackStatisticsBean = data.getMeta();
            if (cashBackStatisticsBean != null) {
                TrackBillData.CashBackStatisticsInfo cashBackStatisticsInfo = cashBackStatisticsBean.getCashBackStatistics();
                if (cashBackStatisticsInfo != null) {
                    casReceiveFee = cashBackStatisticsInfo.getReachedFreight();
                    casUnReceiveFee = cashBackStatisticsInfo.getUnReachFreight();
                    casGoodsFee = cashBackStatisticsInfo.getGoodsExpense();
                    casBackFreight = cashBackStatisticsInfo.getBackFreight();
                }
            }
        }

        // A check adds the fees once and an uncheck subtracts them only if the bill was selected.
        // Repeated events return early, so the totals always match trackBillDatas. For example,
        // checking a bill with reached 20, unreached 10, back 5 and goods 100 adds 35 to the
        // freight sum and 135 to the total.
        if (data.isCheck()) {
            Logger.e("onEvent() -- data is Check");
            if (!trackBillDatas.contains(data)) {
                trackBillDatas.add(data);
                mSelectReceiveFee += casReceiveFee;
                mSelectGoodsFee += casGoodsFee;
                mSelectBackFreight += casBackFreight;
                mSelectUnreachFee += casUnReceiveFee;
                mSelectDeliverFee = mSelectReceiveFee + mSelectUnreachFee + mSelectBackFreight;
                mSelectTotalFee = mSelectDeliverFee + mSelectGoodsFee;
            } else {
                return;
            }
        } else {
            Logger.e("onEvent() - data is UNcHECK");
            if (trackBillDatas.contains(data)) {
                trackBillDatas.remove(data);
                mSelectReceiveFee -= casReceiveFee;
                mSelectGoodsFee -= casGoodsFee;
                mSelectUnreachFee -= casUnReceiveFee;
                mSelectBackFreight -= casBackFreight;
                mSelectDeliverFee = mSelectReceiveFee + mSelectUnreachFee + mSelectBackFreight;
                mSelectTotalFee = mSelectDeliverFee + mSelectGoodsFee;
            } else {
                return;
            }
        }
        if (trackBillDatas.size() > 0) {
            liControl.setVisibility(View.VISIBLE);
        } else {
            liControl.setVisibility(View.GONE);
        }
        updateSelectStastic();
    }

    private void updateSelectStastic() {
        // Shows the bar only while something is selected, then redraws the three selected totals
        // and the button count.
        if (trackBillDatas.isEmpty()) {
            liControl.setVisibility(View.GONE);
        } else {
            liControl.setVisibility(View.VISIBLE);
        }
        tvSelectTotalFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(mSelectTotalFee));
        tvSelectDeliverFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(mSelectDeliverFee));
        tvSelectGoodsFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(mSelectGoodsFee));

        updateReturnButton(trackBillDatas.size());
    }

    /**
     * 更新回款按钮
     */
    private void updateReturnButton(int selectCount) {
        // Builds the button text from the selection count, for example 回款(3单).
        StringBuilder textBuilder = new StringBuilder();
        textBuilder.append("回款");
        textBuilder.append("(");
        textBuilder.append(selectCount);
        textBuilder.append("单");
        textBuilder.append(")");
        btnReturned.setText(textBuilder);
    }

    @OnClick(R.id.el_date)
    public void onToggleDateWidget(View view) {
        elDate.toggleView();
    }
}
