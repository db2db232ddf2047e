/*
 * Shows the waybills the user has claimed and lets them search, filter, select, sign, cancel
 * claims and scan. Every filter control writes into the one shared mParam and calls
 * requestClaimedList, and the presenter answers through the view callbacks: showWaybillList,
 * showStatisticCount, onLoadOperatorList and the load, sign and cancel results. Waybill selection
 * arrives as SortingWaybillEvent on EventBus and is kept in mSelectSheet together with running
 * totals, which the batch dialogs read. EventBus is registered in onCreateView and unregistered in
 * onDestroyView, so events are handled only while a view is bound.
 */
package com.talbera.weipeilogistics.sorting.already;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.Operator;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.ClaimedParam;
import com.talbera.logisticscore.response.ClaimedResponse;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.camera.ScanPageType;
import com.talbera.weipeilogistics.common.BaseFragment;
import com.talbera.weipeilogistics.common.OperatorGridAdapter;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.SortingAlreadyEvent;
import com.talbera.weipeilogistics.event.SortingManagerEvent;
import com.talbera.weipeilogistics.event.SortingWaybillEvent;
import com.talbera.weipeilogistics.sorting.not.SortingSheetListAdapter;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.PermissionDialogUtils;
import com.talbera.weipeilogistics.utils.SoftInputUtils;
import com.talbera.weipeilogistics.widget.ExpandableLayout;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;
import com.talbera.weipeilogistics.widget.dialog.SheetInfoDialog;
import com.talbera.weipeilogistics.widget.dialog.SignConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation makes the permissions library generate
 * AlreadySortingFragmentPermissionsDispatcher, which the scan button and
 * onRequestPermissionsResult call to gate the camera.
 */
@RuntimePermissions
public class AlreadySortingFragment extends BaseFragment implements IAlreadySortingContract.IAlreadySortingView {
    @BindView(R.id.rv_waybill)
    RecyclerView rvWaybill;
    @BindView(R.id.srl_sorted)
    SwipeRefreshLayout srlSorted;
    @BindView(R.id.tv_bill_number)
    TextView tvBillNumber;
    @BindView(R.id.tv_goods)
    TextView tvGoods;
    @BindView(R.id.tv_reach)
    TextView tvReach;
    @BindView(R.id.tv_deliver_count)
    TextView tvDeliverCount;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_sequence_near)
    TextView tvSequenceNear;
    @BindView(R.id.tv_sequence_far)
    TextView tvSequenceFar;
    @BindView(R.id.tv_range_personal)
    TextView tvRangePersonal;
    @BindView(R.id.tv_range_station)
    TextView tvRangeStation;
    @BindView(R.id.el_range)
    ExpandableLayout elRange;
    @BindView(R.id.el_sort)
    ExpandableLayout elSort;
    @BindView(R.id.li_button)
    LinearLayout liButton;
    @BindView(R.id.btn_batch_sign)
    Button btnBatchSign;
    @BindView(R.id.btn_cancel_claim)
    Button btnCancelClaim;
    @BindView(R.id.li_claim_status)
    LinearLayout liClaimStatus;
    @BindView(R.id.li_claim_sort)
    LinearLayout liClaimSort;
    @BindView(R.id.view_shade_range)
    View viewShadeRange;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R.id.li_sign_all)
    LinearLayout liSignAll;
    @BindView(R.id.el_operator)
    ExpandableLayout elOperator;
    @BindView(R.id.li_operator_root)
    LinearLayout liOperatorRoot;
    @BindView(R.id.view_shade_operator)
    View viewShadeOperator;
    @BindView(R.id.view_shade_sort)
    View viewShadeSort;
    @BindView(R.id.tv_confirm_operator)
    Button tvConfirmOperator;
    @BindView(R.id.tv_cancel_operator)
    Button tvCancelOperator;
    @BindView(R.id.rv_operator_list)
    RecyclerView rvOperatorList;
    @BindView(R.id.tv_sign_all)
    TextView tvSignAll;
    @BindView(R.id.li_sorting_statistics)
    LinearLayout liSortingStatistics;
    @BindView(R.id.li_search_clear)
    LinearLayout liSearchClear;

    /**
     * Built in onCreate with this fragment as its view; every list, sign, cancel and delete
     * request goes through it.
     */
    private IAlreadySortingContract.IAlreadySortingPresenter presenter;
    private FullyLinearLayoutManager mLayoutManager;
    private SortingSheetListAdapter adapter;
    /**
     * True from onLoadingStart until onLoadingEnd; onScrolled checks it so reaching the bottom
     * again does not ask for a second next page while one is loading.
     */
    private boolean mIsLoading;
    /**
     * The only query object; sort, queryRange, keyword and userList all live here, so changing one
     * filter and reloading keeps the others as they were.
     */
    private ClaimedParam mParam;

    /**
     * 到付运费
     */
    private double mReachFee;

    /**
     * 物品费用
     */
    private double mGoodsFee;

    /**
     * 货物数量
     */
    private int mGoodsCount;

    /**
     * 未搜索时的货物总数
     */
    private int mGoodsAllCount;
    /**
     * 选单数
     */
    private int mSelectSheetCount;
    /**
     * 总单数
     */
    private int mSheetAllCount;
    /**
     * 已认领运单数量
     */
    private int mSheetCount;

    /**
     * 选择运单计算的 货物的数量
     */
    private int mSelectGoodsCount;
    /**
     * 选择的可选运单
     */
    private final List<TrackBillData> mSelectSheet = new ArrayList<>();
    /**
     * 选择运单计算的 到付运费
     */
    private double mSelectReachFee;

    /**
     * 选择运单计算的 物品费用
     */
    private double mSelectGoodsFee;


    /**
     * Holds the candidate operators and the in-panel picks; onClickOperatorConfirm copies its
     * getSelectOperator result into mSelectUserList.
     */
    private OperatorGridAdapter operatorGridAdapter;
    /**
     * Three spans per row; the span lookup set in initView lets long names take two or three of
     * them.
     */
    private GridLayoutManager operatorGridLayoutManager;

    /**
     * Set true on each onCreateView and cleared by the first SortingAlreadyEvent, so the loading
     * dialog appears once per created view, not on every reload.
     */
    private boolean isFirstLoad;
    /**
     * When true, showWaybillList hides the statistics bar; each SortingAlreadyEvent sets it back
     * to false.
     */
    private boolean isManager = false;

    /**
     * Which drop-down panel is open; NONE means all are closed, and tapping the header of the open
     * panel sets it back to NONE.
     */
    private FilterType filterType = FilterType.NONE;


    /**
     * Operators from onLoadOperatorList; it sets the operator grid span sizes, and when empty
     * onToggleOperator refuses to open the panel.
     */
    private final ArrayList<Operator> mCandidateUserList = new ArrayList<>();
    /**
     * The confirmed operator filter; this same list object is assigned to mParam.userList, so
     * clearing or refilling it in place changes the next query as well.
     */
    private final ArrayList<Operator> mSelectUserList = new ArrayList<>();

    /**
     * The default sort and range are "create_time_desc", shown as 时间由近到远, and "user", shown as
     * 个人; initView labels whatever mParam holds.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter, adapter and mParam are made in onCreate rather than onCreateView, so filters
        // and the adapter outlive a destroyed view and initView only relabels them.
        presenter = new AlreadySortingPresenter(this);
        adapter = new SortingSheetListAdapter(getActivity());
        mParam = new ClaimedParam();
        mParam.sort = "create_time_desc";
        mParam.queryRange = "user";

        // Made here and configured in initView, once the bound RecyclerView exists.
        operatorGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        operatorGridAdapter = new OperatorGridAdapter(getActivity());


    }

    /**
     * Each event reloads from the current mParam; the loading dialog is shown only for the first
     * event after the view is created.
     */
    @Subscribe
    public void onEvent(SortingAlreadyEvent event) {
        isManager = false;
        if (isFirstLoad) {
            showLoadingDialog();
            isFirstLoad = false;
        }
        requestClaimedList();
    }

    /**
     * Keeps mSelectSheet and the four selection totals in step with the checkbox state. Example:
     * checking a bean with quantity 3, freight 10.5 and goods fee 20 from an empty selection gives
     * 1 sheet, 3 goods, 10.5 and 20; unchecking it subtracts the same values back to zero. Each
     * event adds or subtracts once, so the totals match only if a bean is reported once per
     * change. A null bean changes nothing but still refreshes the buttons.
     */
    @Subscribe
    public void updateSelectSheet(SortingWaybillEvent event) {
        TrackBillData bean = event.getData();
        if (bean != null) {
            if (bean.isCheck()) {
                mSelectSheet.add(bean);
                mSelectGoodsCount += bean.getQuantity();
                mSelectReachFee += bean.getReachReceivableFreight();
                mSelectGoodsFee += bean.getGoodsExpense();
                mSelectSheetCount++;
            } else {
                mSelectSheet.remove(bean);
                mSelectGoodsCount -= bean.getQuantity();
                mSelectReachFee -= bean.getReachReceivableFreight();
                mSelectGoodsFee -= bean.getGoodsExpense();
                mSelectSheetCount--;
            }
        }
        updateButtonLayout();
    }

    /**
     * Visibility follows only whether mSelectSheet is empty, not the counters.
     */
    private void updateButtonLayout() {
        if (mSelectSheet.isEmpty()) {
            liButton.setVisibility(View.GONE);
        } else {
            liButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The view must be bound before initView, because initView and every event handler touch the
     * bound widgets.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_already_sorting, null);
        ButterKnife.bind(this, v);
        // Paired with unregister in onDestroyView, so a recreated view registers again exactly
        // once.
        EventBus.getDefault().register(this);
        isFirstLoad = true;
        initView();
        return v;
    }

    /**
     * Applies the operator panel: copies the adapter picks into mSelectUserList, points
     * mParam.userList at it, relabels the header and reloads.
     */
    @OnClick(R.id.tv_confirm_operator)
    public void onClickOperatorConfirm(View view) {
        filterType = FilterType.NONE;
        hideAllView();
        mSelectUserList.clear();
        mSelectUserList.addAll(operatorGridAdapter.getSelectOperator());
        mParam.userList = mSelectUserList;
        displayOperatorSelectText();
        requestClaimedList();
    }

    /**
     * Closes the panel without copying the adapter picks; displayOperatorLayout resets them from
     * mSelectUserList the next time the panel opens, so unconfirmed picks are lost.
     */
    @OnClick(R.id.tv_cancel_operator)
    public void onClickOperatorCancel(View view) {
        filterType = FilterType.NONE;
        hideAllView();
    }

    private void initView() {
        mLayoutManager = new FullyLinearLayoutManager(getActivity());
        rvWaybill.setNestedScrollingEnabled(false);
        rvWaybill.setLayoutManager(mLayoutManager);
        rvWaybill.setAdapter(adapter);

        tvEmpty.setText("暂无已认领运单");

        srlSorted.setProgressViewOffset(true, -20, 100);
        srlSorted.setDistanceToTriggerSync(200);
        srlSorted.setColorSchemeResources(R.color.blue_main);
        // Passing true makes the pull gesture reload with the current mParam.
        setRefresh(true);

        rvWaybill.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change hides the keyboard opened by the search box.
                SoftInputUtils.hideSoftInput(getActivity(), etSearch);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Loads the next page when more exist and the last item is visible. Example: with
                // 20 items, a last visible position of 19 gives 19 + 1 == 20 and triggers. During
                // a pull refresh the adapter is only redrawn, and while a page is loading nothing
                // is requested.
                if (adapter.isLoadMore()) {
                    int lastVisiblePos = mLayoutManager.findLastVisibleItemPosition();
                    if ((lastVisiblePos + 1) == adapter.getItemCount()) {
                        boolean isRefreshing = srlSorted.isRefreshing();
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

        SoftInputUtils.hideSoftInput(etSearch);
        etSearch.addTextChangedListener(this.textWatcher);
        elRange.setText("station".equals(mParam.queryRange) ? "站点" : "个人");
        elSort.setText("create_time_asc".equals(mParam.sort) ? "时间由远到近" : "时间由近到远");
        displayOperatorSelectText();
        // Sizes each operator cell by name length: under 10 characters takes 1 of the 3 spans, 10
        // to 19 takes 2, 20 or more a full row; a 12-character name gets 2. Positions past the
        // candidate list return 0, and every candidate must have a non-null real name or length()
        // throws.
        operatorGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int result = 0;

                if (position < mCandidateUserList.size()) {
                    Operator operator = mCandidateUserList.get(position);
                    String name = operator.getRealName();
                    int nameLength = name.length();

                    if (nameLength < 10) {
                        result = 1;
                    } else if (nameLength < 20) {
                        result = 2;
                    } else {
                        result = 3;
                    }
                }

                return result;
            }
        });
        rvOperatorList.setLayoutManager(operatorGridLayoutManager);
        rvOperatorList.setAdapter(operatorGridAdapter);
    }

    /**
     * The flag is captured by the listener: true reloads on pull, false makes the pull only stop
     * the spinner.
     */
    private void setRefresh(final boolean isRefresh) {
        srlSorted.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isRefresh) {
                    requestClaimedList();
                } else {
                    srlSorted.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Setting the text fires textWatcher, which clears mParam.keyword, hides the clear icon and
     * reloads.
     */
    @OnClick(R.id.iv_clear_search)
    public void clearKeyWord(View view) {
        etSearch.setText(null);
    }

    /**
     * Toggles the range panel; passing each flag of the single filterType value to all three
     * display methods leaves at most one panel open.
     */
    @OnClick(R.id.li_claim_status)
    public void choseStatus(View view) {
        Logger.e("test,filterType:" + filterType);
        if (filterType == FilterType.RANGE) {
            filterType = FilterType.NONE;
        } else {
            filterType = FilterType.RANGE;
        }
        displayClaimStatus(filterType.isRangeShow);
        displayClaimSort(filterType.isSortShow);
        displayOperatorLayout(filterType.isOperatorShow);
    }

    /**
     * Personal range. Operator filtering is refused in this mode by onToggleOperator, so the
     * operator filter and the adapter picks are cleared before the reload, and the sign-all and
     * cancel-claim controls are shown.
     */
    @OnClick(R.id.tv_range_personal)
    public void choseTruck(View view) {
        filterType = FilterType.NONE;
        mParam.queryRange = "user";
        elRange.setText("个人");
        liSignAll.setVisibility(View.VISIBLE);
        btnCancelClaim.setVisibility(View.VISIBLE);

        //清空认领人
        mSelectUserList.clear();
        // Assigns the same list object again, so mParam.userList stays that object.
        mParam.userList = mSelectUserList;
        // Clearing the adapter picks as well means the panel shows nothing selected the next time
        // it opens in station mode.
        operatorGridAdapter.setSelectData(mSelectUserList);
        displayOperatorSelectText();
        requestClaimedList();

        hideAllView();
    }


    /**
     * Station range hides sign-all and cancel-claim; any operator filter already chosen is kept in
     * mParam.userList.
     */
    @OnClick(R.id.tv_range_station)
    public void choseGather(View view) {
        filterType = FilterType.NONE;
        mParam.queryRange = "station";
        requestClaimedList();
        elRange.setText("站点");
        liSignAll.setVisibility(View.GONE);
        btnCancelClaim.setVisibility(View.GONE);
        hideAllView();
    }

    /**
     * Tapping the shade behind an open panel closes it without changing the query.
     */
    @OnClick(R.id.view_shade_range)
    public void clickShadeStatus(View view) {
        filterType = FilterType.NONE;
        hideAllView();
    }


    /**
     * Same toggling as choseStatus, for the sort panel.
     */
    @OnClick(R.id.li_claim_sort)
    public void choseSort(View view) {
        Logger.e("test,filterType:" + filterType);

        if (filterType == FilterType.SORT) {
            filterType = FilterType.NONE;
        } else {
            filterType = FilterType.SORT;
        }
        displayClaimStatus(filterType.isRangeShow);
        displayClaimSort(filterType.isSortShow);
        displayOperatorLayout(filterType.isOperatorShow);
    }

    /**
     * Toggles the operator panel only in station range and only when onLoadOperatorList has
     * supplied at least one candidate; otherwise it shows a toast and filterType is unchanged.
     */
    @OnClick(R.id.li_operator_root)
    public void onToggleOperator(View view) {
        Logger.e("test,filterType is " + filterType);

        // 个人模式下 不能筛选认领人
        if ("user".equals(mParam.queryRange)) {
            showToastMessage("个人模式下无法筛选认领人");
        } else {
            // 当前无可筛选的认领人
            if (mCandidateUserList.isEmpty()) {
                showToastMessage("无可筛选的认领人");
            } else {
                if (filterType == FilterType.OPERATOR) {
                    filterType = FilterType.NONE;
                } else {
                    filterType = FilterType.OPERATOR;
                }

                displayClaimSort(filterType.isSortShow);
                displayClaimStatus(filterType.isRangeShow);
                displayOperatorLayout(filterType.isOperatorShow);
            }
        }
    }

    /**
     * Sort choices change only mParam.sort and reload; range, keyword and operators are kept.
     */
    @OnClick(R.id.tv_sequence_near)
    public void choseSequenceNear(View view) {
        filterType = FilterType.NONE;
        mParam.sort = "create_time_desc";
        requestClaimedList();
        elSort.setText("时间由近到远");
        hideAllView();
    }

    @OnClick(R.id.tv_sequence_far)
    public void choseSequenceFar(View view) {
        filterType = FilterType.NONE;
        mParam.sort = "create_time_asc";
        requestClaimedList();
        elSort.setText("时间由远到近");
        hideAllView();
    }

    @OnClick(R.id.view_shade_sort)
    public void clickShadeSort(View view) {
        filterType = FilterType.NONE;
        hideAllView();
    }


    @OnClick(R.id.view_shade_operator)
    public void onClickShadeOperator(View view) {
        filterType = FilterType.NONE;
        hideAllView();
    }


    /**
     * Each constant carries which of the three panels is visible; NONE hides all of them. A new
     * panel needs a flag here and a display call in every toggle handler.
     */
    private enum FilterType {
        RANGE(true, false, false),
        SORT(false, true, false),
        OPERATOR(false, false, true),
        NONE(false, false, false);

        private boolean isRangeShow;
        private boolean isSortShow;
        private boolean isOperatorShow;

        FilterType(boolean isRangeShow, boolean isSortShow, boolean isOperatorShow) {
            this.isRangeShow = isRangeShow;
            this.isSortShow = isSortShow;
            this.isOperatorShow = isOperatorShow;
        }

    }

    /**
     * Opening the range panel also hides the operator shade; closing touches only the range views.
     */
    private void displayClaimStatus(boolean isStatusShow) {
        Logger.e("test,isStatusShow:" + isStatusShow);
        if (isStatusShow) {
            elRange.expandView();
            liClaimStatus.setVisibility(View.VISIBLE);
            viewShadeRange.setVisibility(View.VISIBLE);
            viewShadeOperator.setVisibility(View.GONE);
            viewShadeOperator.setVisibility(View.GONE);
        } else {
            elRange.collapseView();
            liClaimStatus.setVisibility(View.GONE);
            viewShadeRange.setVisibility(View.GONE);
        }
    }

    /**
     * Opening the sort panel hides the range and operator shades, so only its own shade catches
     * taps outside it.
     */
    private void displayClaimSort(boolean isSortShow) {
        Logger.e("test,isSortShow:" + isSortShow);
        if (isSortShow) {
            elSort.expandView();
            liClaimSort.setVisibility(View.VISIBLE);
            viewShadeSort.setVisibility(View.VISIBLE);
            viewShadeRange.setVisibility(View.GONE);
            viewShadeOperator.setVisibility(View.GONE);
        } else {
            elSort.collapseView();
            liClaimSort.setVisibility(View.GONE);
            viewShadeSort.setVisibility(View.GONE);
        }
    }

    /**
     * Header text from the confirmed operators: none gives the default label, one gives that name,
     * and several give the first name followed by the count, so three operators show the first
     * name with 3.
     */
    private void displayOperatorSelectText() {
        StringBuilder textBuilder = new StringBuilder();

        int selectCount = mSelectUserList.size();

        if (selectCount == 1) {
            textBuilder.append(mSelectUserList.get(0).getRealName());
        } else if (selectCount == 0) {
            textBuilder.append("认领人");
        } else {
            StringBuilder headNameBuilder = new StringBuilder();
            headNameBuilder.append(mSelectUserList.get(0).getRealName());
            headNameBuilder.append("等共");
            headNameBuilder.append(selectCount);
            headNameBuilder.append("人");
            textBuilder.append(headNameBuilder);
        }

        elOperator.setText(textBuilder);
    }


    /**
     * On open, the adapter picks are reset from mSelectUserList, so the grid always starts from
     * the confirmed filter.
     */
    private void displayOperatorLayout(boolean isShowOperator) {
        if (isShowOperator) {
            elOperator.expandView();
            liOperatorRoot.setVisibility(View.VISIBLE);
            viewShadeOperator.setVisibility(View.VISIBLE);
            viewShadeRange.setVisibility(View.GONE);
            viewShadeSort.setVisibility(View.GONE);
            operatorGridAdapter.setSelectData(mSelectUserList);

        } else {
            elOperator.collapseView();
            liOperatorRoot.setVisibility(View.GONE);
            viewShadeOperator.setVisibility(View.GONE);
        }
        Logger.e("displayOperatorLayout() -- adapter .getSelectList is " + operatorGridAdapter.getSelectOperator());
    }


    /**
     * Closes all three panels but leaves filterType alone; callers set it to NONE first so the
     * next header tap opens a panel instead of closing it.
     */
    private void hideAllView() {
        elSort.collapseView();
        liClaimSort.setVisibility(View.GONE);
        viewShadeSort.setVisibility(View.GONE);

        elRange.collapseView();
        liClaimStatus.setVisibility(View.GONE);
        viewShadeRange.setVisibility(View.GONE);

        elOperator.collapseView();
        liOperatorRoot.setVisibility(View.GONE);
        viewShadeOperator.setVisibility(View.GONE);
    }


    /**
     * All reloads go through here and send the same mParam object, so whatever it holds at the
     * moment of the call is what is queried.
     */
    private void requestClaimedList() {
        presenter.refreshAlreadySorting(mParam);
    }

    /**
     * Statistics here cover the whole query, not the selection; mSheetCount and the fee totals
     * feed the sign-all dialog. A null meta leaves labels and stored totals as they were.
     */
    @Override
    public void showStatisticCount(ClaimedResponse.MetaBean dataBean) {
        updateButtonLayout();

        if (dataBean != null) {
            tvReach.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(dataBean.getReachedFreight()));
            tvGoods.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc(dataBean.getGoodsExpense()));
            tvDeliverCount.setText(com.talbera.weipeilogistics.utils.StringUtils.getTextDesc(dataBean.getTotalSheet()));
            tvBillNumber.setText(com.talbera.weipeilogistics.utils.StringUtils.getTextDesc(dataBean.getQuantity()));
            mSheetCount = dataBean.getTotalSheet();
            mGoodsCount = dataBean.getQuantity();
            mReachFee = dataBean.getReachedFreight();
            mGoodsFee = dataBean.getGoodsExpense();
            // The all-count fields are refreshed only when no keyword is set, so a search does not
            // overwrite them.
            if (StringUtils.isEmpty(mParam.keyword)) {
                mSheetAllCount = dataBean.getTotalSheet();
                mGoodsAllCount = dataBean.getQuantity();
            }
        }
    }

    /**
     * Every edit reloads with the trimmed text; whitespace only becomes an empty keyword and hides
     * the clear icon.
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
            // Trimming means leading or trailing spaces never reach mParam.keyword.
            String keyword = s.toString().trim();
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(keyword)) {
                ivClearSearch.setVisibility(View.VISIBLE);
            } else {
                ivClearSearch.setVisibility(View.GONE);
            }
            mParam.keyword = keyword;
            requestClaimedList();
        }
    };

    /**
     * Stops the spinner and the loading flag first. A first page replaces the list, so the
     * selection and its totals are cleared. A null or empty list shows the empty view whatever the
     * page flags are and keeps the selection.
     */
    @Override
    public void showWaybillList(List<TrackBillData> dataList, boolean isLastPage, boolean isFirstPage) {
        srlSorted.setRefreshing(false);
        onLoadingEnd();
        if (dataList != null && !dataList.isEmpty()) {
            if (isFirstPage) {
                clearSelectInfo();
                mSelectSheet.clear();
            }
            rvWaybill.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            if (isManager) {
                liSortingStatistics.setVisibility(View.GONE);
            } else {
                liSortingStatistics.setVisibility(View.VISIBLE);
            }
            adapter.setData(dataList);
            // The last-page flag switches off the load-more check in onScrolled.
            if (isLastPage) {
                adapter.setLoadMore(false);
            } else {
                adapter.setLoadMore(true);
            }
            updateButtonLayout();
        } else {
            rvWaybill.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            liSortingStatistics.setVisibility(View.GONE);
        }
    }

    /**
     * The isAdded guard keeps a result arriving after detach from touching the UI. The reload
     * returns a first page, which clears the selection in showWaybillList.
     */
    @Override
    public void onBatchCancelClaimSuccess() {
        if (isAdded()) {
            dismissLoadingDialog();
            showToastMessage("取消认领成功");
            requestClaimedList();
        }
    }

    /**
     * Shows the server message when there is one, else the default text.
     */
    @Override
    public void onBatchCancelClaimFail(String message) {
        if (isAdded()) {
            dismissLoadingDialog();
            if (StringUtils.isNotEmpty(message)) {
                showToastMessage(message);
            } else {
                showToastMessage("取消认领失败");
            }
        }
    }

    /**
     * Same flow as the cancel success: dismiss, toast and reload from the first page.
     */
    @Override
    public void onBatchSignSuccess() {
        if (isAdded()) {
            dismissLoadingDialog();
            showToastMessage("签收成功");
            requestClaimedList();
        }
    }

    /**
     * Same message fallback as onBatchCancelClaimFail.
     */
    @Override
    public void onBatchSignFail(String message) {
        if (isAdded()) {
            dismissLoadingDialog();
            if (StringUtils.isNotEmpty(message)) {
                showToastMessage(message);
            } else {
                showToastMessage("签收失败");
            }
        }
    }

    /*
     * get all operator
     */
    @Override
    public void onLoadOperatorList(List<Operator> userList) {
        Logger.e("onLoadOperatorList() -- start");
        Logger.e("onLoadOperatorList() -- userList is " + userList);
        if (isAdded()) {
            // Replaces the candidates, then keeps only the selected operators still among them,
            // using Operator.equals through contains. Example: selected A and B with new
            // candidates B and C leaves B selected.
            mCandidateUserList.clear();
            if (userList != null && !userList.isEmpty()) {
                mCandidateUserList.addAll(userList);
            }
            testCandidateUserList();

            // 刷新选择集合
            List<Operator> newSelectList = new ArrayList<>();
            if (!mSelectUserList.isEmpty()) {
                for (Operator operator : mSelectUserList) {
                    if (mCandidateUserList.contains(operator)) {
                        newSelectList.add(operator);
                    }
                }
            }
            // Cleared and refilled in place rather than reassigned, so mParam.userList, which may
            // be this same object, sees the pruned selection.
            mSelectUserList.clear();
            mSelectUserList.addAll(newSelectList);
            operatorGridAdapter.setData(mCandidateUserList);
            operatorGridAdapter.setSelectData(mSelectUserList);
            displayOperatorSelectText();
        }
    }

    private void testCandidateUserList() {
    }

    /**
     * Asks for confirmation showing the selected sheet and goods counts; confirming sends the live
     * mSelectSheet to the presenter, and the outcome comes back through onBatchCancelClaimSuccess
     * or onBatchCancelClaimFail.
     */
    @OnClick(R.id.btn_cancel_claim)
    public void cancelBatchClaim(View view) {
        if (mSelectSheet.isEmpty()) {
            showToastMessage("请选择运单后再操作");
        } else {
            SheetInfoDialog.Builder builder = new SheetInfoDialog.Builder(getContext());
            builder.setSheetCount(mSelectSheetCount);
            builder.setGoodsCount(mSelectGoodsCount);
            builder.setTitle("确认取消认领运单吗");
            builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    dialog.dismiss();
                }
            });

            builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    dialog.dismiss();
                    presenter.requestBatchCancelClaimSheet(mSelectSheet);
                }
            });
            SheetInfoDialog dialog = builder.create();
            // A Dialog instance is shown through VdsAgent.showDialog, anything else with its own
            // show().
            if (!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog((Dialog) dialog);
            }
        }
    }

    /**
     * Like cancelBatchClaim, but the dialog also shows the selected freight and goods fees, and
     * confirming requests a batch sign of mSelectSheet.
     */
    @OnClick(R.id.btn_batch_sign)
    public void signBatchSheets(View view) {
        if (mSelectSheet.isEmpty()) {
            showToastMessage("请选择运单后再操作");
        } else {
            SignConfirmDialog.Builder builder = new SignConfirmDialog.Builder(getContext());
            builder.setReachFee(mSelectReachFee);
            builder.setGoodsExpense(mSelectGoodsFee);
            builder.setSheetCount(mSelectSheetCount);
            builder.setGoodsCount(mSelectGoodsCount);

            builder.setNegativeButton(null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                        }
                    });

            builder.setPositiveButton(null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                            presenter.requestBatchSignSheet(mSelectSheet);
                        }
                    });
            SheetInfoDialog dialog = builder.create();
            if (!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog((Dialog) dialog);
            }
        }
    }

    /**
     * The dispatcher checks the camera permission and calls gotoScan when it is granted, or one of
     * the two handlers below when it is not.
     */
    @OnClick(R.id.iv_scan)
    public void onClickScanImage(View view) {
        AlreadySortingFragmentPermissionsDispatcher.gotoScanWithCheck(this);
    }

    /**
     * Uses the totals of the whole query from showStatisticCount, not the selection. mSheetCount
     * stays 0 until statistics arrive, which gives the toast; confirming passes only the keyword
     * to the presenter, not the rest of mParam.
     */
    @OnClick(R.id.tv_sign_all)
    public void onClickSignAllButton(View view) {
        if (mSheetCount == 0) {
            showToastMessage("无可签收运单");
        } else {
            SignConfirmDialog.Builder builder = new SignConfirmDialog.Builder(getContext());
            builder.setReachFee(mReachFee);
            builder.setGoodsExpense(mGoodsFee);
            builder.setSheetCount(mSheetCount);
            builder.setGoodsCount(mGoodsCount);

            builder.setNegativeButton(null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                        }
                    });

            builder.setPositiveButton(null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                            presenter.requestSignAllSheet(mParam.keyword);
                        }
                    });
            SheetInfoDialog dialog = builder.create();
            if (!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog((Dialog) dialog);
            }
        }
    }

    /**
     * A denial and a never-ask-again both open the same camera settings dialog.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void showDeniedForCamera() {
        Logger.e("showDeniedForCamera() -- start");
        PermissionDialogUtils.cameraPermissionSetDialog(getActivity());
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onNeverAsk() {
        Logger.e("onNeverAsk() -- start");
        PermissionDialogUtils.cameraPermissionSetDialog(getActivity());
    }

    /**
     * Runs only through the dispatcher once the camera is allowed; opens the capture screen in
     * sign mode with both continuous-mode extras set to true.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void gotoScan() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MipcaActivityCapture.class);

        intent.putExtra("scan_page_type", ScanPageType.SIGN);
        intent.putExtra("is_continuous_mode", true);
        intent.putExtra("IS_NEED_CONTINUOUS_MODE", true);

        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The user's answer to the camera request of iv_scan goes to the dispatcher, which opens
        // the scanner once it is allowed.
        AlreadySortingFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Forwards a non-null payload to the presenter's delete request; a null payload is ignored.
     */
    @Subscribe
    public void onEvent(SortingManagerEvent event) {
        if (event.getData() != null) {
            presenter.requestDeleteWaybillList(event.getData());

        }
    }

    /**
     * Hides the keyboard before leaving for the sheet detail screen of the given sheet number.
     */
    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        SoftInputUtils.hideSoftInput(getActivity(), etSearch);
        DeliverySheetDetailActivity.actionIntent(getActivity(), event.getSheetNo());
    }

    /**
     * Stops only the spinner; mIsLoading is left to onLoadingEnd, which is why onLoadFailed calls
     * both.
     */
    @Override
    public void onLoadingComplete() {
        srlSorted.setRefreshing(false);
    }

    /**
     * Sets the flag that onScrolled reads to block a second page request.
     */
    @Override
    public void onLoadingStart() {
        srlSorted.setRefreshing(true);
        mIsLoading = true;
    }


    @Override
    public void onLoadingEnd() {
        mIsLoading = false;
    }

    /**
     * Only an empty first page clears the selection and shows the empty view; an empty later page
     * leaves the current list on screen and only ends loading.
     */
    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        if (isFirstPage) {
            clearSelectInfo();
            tvEmpty.setVisibility(View.VISIBLE);
            rvWaybill.setVisibility(View.GONE);
            liSortingStatistics.setVisibility(View.GONE);
            updateButtonLayout();
        }
        srlSorted.setRefreshing(false);
        onLoadingEnd();
    }

    /**
     * Shows the error, then stops the spinner and clears the loading flag so the list can be
     * pulled or scrolled again.
     */
    @Override
    public void onLoadFailed(String errorMessage) {
        showToastMessage(errorMessage, false);
        onLoadingComplete();
        onLoadingEnd();
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    /**
     * Removes the watcher and unregisters from EventBus, undoing what onCreateView and initView
     * added, so a new view does not register twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        etSearch.removeTextChangedListener(textWatcher);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resets the list and all four totals together so they stay in step with mSelectSheet.
     */
    private void clearSelectInfo() {
        mSelectSheet.clear();
        mSelectGoodsCount = 0;
        mSelectGoodsFee = 0.0d;
        mSelectReachFee = 0.0d;
        mSelectSheetCount = 0;
    }
}
