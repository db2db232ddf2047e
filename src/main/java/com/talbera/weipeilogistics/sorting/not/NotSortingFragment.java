/*
 * Shows a paged, pull-to-refresh list of claimable waybills and lets the user filter by loaded
 * status, sort by creation time, search by keyword, tick sheets and claim them either singly or
 * all at once. One request param object holds the current filter, sort and keyword. Each control
 * changes it and asks the presenter to reload, and the presenter answers through the view methods
 * with statistics and page data. Ticked rows arrive as bus events and are gathered into a
 * selection list that drives the claim button. The bus is registered in onCreateView and
 * unregistered in onDestroyView, and the scan button passes through a camera permission check
 * before opening the scanner.
 */
package com.talbera.weipeilogistics.sorting.not;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.RequestClaimableSheetListParam;
import com.talbera.logisticscore.response.RequestClaimableSheetListResponse;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.camera.ScanPageType;
import com.talbera.weipeilogistics.common.BaseFragment;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.SortingNotEvent;
import com.talbera.weipeilogistics.event.SortingWaybillEvent;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.PermissionDialogUtils;
import com.talbera.weipeilogistics.utils.SoftInputUtils;
import com.talbera.weipeilogistics.widget.ExpandableLayout;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;
import com.talbera.weipeilogistics.widget.dialog.SheetInfoDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class NotSortingFragment extends BaseFragment implements INotSortingContract.INotSortingView {
    /**
     * True from onLoadingStart until onLoadingEnd. While it is set, the scroll listener does not
     * ask for the next page, so repeated scrolls to the bottom don't start parallel page loads.
     */
    private boolean mIsLoading;



    @BindView(R.id.rv_un_get_list)
    RecyclerView rvUnGetList;
    @BindView(R.id.srl_not_sorting)
    SwipeRefreshLayout srlNotSorting;
    @BindView(R.id.el_sort)
    ExpandableLayout elSort;
    @BindView(R.id.li_claim_sort)
    LinearLayout liClaimSort;
    @BindView(R.id.el_statue)
    ExpandableLayout elStatus;
    @BindView(R.id.li_claim_status)
    LinearLayout liClaimStatus;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R.id.li_search_clear)
    LinearLayout liSearchClear;
    @BindView(R.id.btn_sorting)
    Button btnSorting;
    @BindView(R.id.li_all_claim)
    LinearLayout liAllClaim;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_sheet_count)
    TextView tvSheetCount;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.tv_all_claim)
    TextView tvAllClaim;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    
    @BindView(R.id.view_shade_sort)
    View viewShadeSort;
    @BindView(R.id.view_shade_status)
    View viewShadeStatus;
    @BindView(R.id.tv_chose_truck)
    TextView tvChoseTruck;
    @BindView(R.id.tv_chose_gather)
    TextView tvChoseGather;
    @BindView(R.id.tv_sequence_near)
    TextView tvSequenceNear;
    @BindView(R.id.tv_sequence_far)
    TextView tvSequenceFar;
    private SortingSheetListAdapter adapter;
    private INotSortingContract.INotSortingPresenter presenter;
    /**
     * Sheets the user has ticked, gathered from SortingWaybillEvent. It is cleared when a first
     * page with rows or an empty first page arrives, and it is the list handed to the batch claim.
     */
    private List<TrackBillData> selectTrackBillDatas = new ArrayList<TrackBillData>();
    private FullyLinearLayoutManager manager;
    /**
     * Set each time the view is built, so only the first SortingNotEvent after that shows the
     * loading dialog; later events refresh without it.
     */
    private boolean isFirstLoad;
    /**
     * Totals from the latest statistics under the current filter and keyword; they feed the
     * claim-all dialog, and a sheet count of zero turns claim-all into a toast.
     */
    private int mSheetCount;
    private int mGoodsCount;
    /**
     * Totals from the last statistics fetched with no keyword, kept apart from the filtered totals
     * above.
     */
    private int mSheetAllCount;
    private int mGoodsAllCount;

    /**
     * Each edit of the search box, including clearing it, sends a reload with the new keyword.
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
            // Trimmed, so a query of only spaces counts as empty, hides the clear icon and is sent
            // as an empty keyword.
            String query = s.toString().trim();
            if (StringUtils.isNotEmpty(query)) {
                ivClearSearch.setVisibility(View.VISIBLE);
            } else {
                ivClearSearch.setVisibility(View.GONE);
            }
            // mParam is created in onCreate, before the view and this watcher are attached, so it
            // exists by the time text changes.
            mParam.keyword = query;
            refreshNotSortingList(mParam);
        }
    };

    /**
     * The single request object shared by every filter, sort and search control; it belongs to the
     * fragment rather than the view, so its values survive the view being rebuilt.
     */
    private RequestClaimableSheetListParam mParam;

    /**
     * Which dropdown is open; NONE means both are closed.
     */
    private FilterType filterType = FilterType.NONE;

    /**
     * Each value states which of the two dropdowns to show, so at most one of status and sort is
     * open at a time.
     */
    private enum FilterType {
        STATUS(true, false),
        SORT(false, true),
        NONE(false, false);

        private boolean isStatusShow;
        private boolean isSortShow;

        FilterType(boolean isStatusShow, boolean isSortShow) {
            this.isStatusShow = isStatusShow;
            this.isSortShow = isSortShow;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NotSortingPresenter(this);
        adapter = new SortingSheetListAdapter(getActivity());
        mParam = new RequestClaimableSheetListParam();
        // Defaults are loaded sheets, newest first; initView reads these values to set the
        // dropdown labels.
        mParam.isLoaded = true;
        mParam.sort = "create_time_desc";
    }

    /**
     * Reloads the list with the current param whenever this event is posted; only the first event
     * after the view is built also shows the loading dialog.
     */
    @Subscribe
    public void onEvent(SortingNotEvent event) {
        if (isFirstLoad) {
            showLoadingDialog();
            isFirstLoad = false;
        }
        refreshNotSortingList(mParam);

    }

    /**
     * The one path for every reload; all callers pass the same shared mParam object.
     */
    private void refreshNotSortingList(RequestClaimableSheetListParam mParam) {
        presenter.refreshNotSorting(mParam);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_not_sorting, null);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so bus events reach this fragment only
        // while its views are bound.
        EventBus.getDefault().register(this);
        // Re-armed on each view build so the next SortingNotEvent shows the loading dialog again.
        isFirstLoad = true;
        initView();
        return view;
    }

    private void initView() {
        // The scroll listener below relies on this manager to find the last visible position.
        manager = new FullyLinearLayoutManager(getActivity());
        rvUnGetList.setLayoutManager(manager);
        rvUnGetList.setAdapter(adapter);
        tvEmpty.setText("暂无符合条件的运单");
        srlNotSorting.setProgressViewOffset(true, -20, 100);
        srlNotSorting.setDistanceToTriggerSync(200);
        srlNotSorting.setColorSchemeResources(R.color.blue_main);
        srlNotSorting.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads with whatever filter, sort and keyword mParam currently
                // holds.
                refreshNotSortingList(mParam);
            }
        });
        rvUnGetList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state hides the keyboard that the search box may have
                // opened.
                SoftInputUtils.hideSoftInput(getActivity(), etSearch);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging runs only while the adapter reports more pages; showWaybillList turns
                // this off when the last page arrives.
                if (adapter.isLoadMore()) {
                    //获取最后一个可见的ItemPosition
                    int lastVisiblePosition = manager.findLastVisibleItemPosition();
                    int itemCount = adapter.getItemCount();
                    //滚动到最后一个item时加载下一页

                    if (lastVisiblePosition + 1 == itemCount) {
                        boolean isRefreashing = srlNotSorting.isRefreshing();
                        // During a pull-to-refresh the next page is not requested; the adapter is
                        // only redrawn.
                        if (isRefreashing) {
                            adapter.notifyDataSetChanged();
                        } else {
                            // Skips the request while a load is in flight, so reaching the bottom
                            // again doesn't ask for the same page twice.
                            if (!mIsLoading) {
                                presenter.onLoadNextPage();
                            }
                        }
                    }
                }
            }
        });

        SoftInputUtils.hideSoftInput(etSearch);
        // Attached after the keyboard is hidden and the box is set up; it is removed again in
        // onDestroyView.
        etSearch.addTextChangedListener(textWatcher);

        // Labels follow the current mParam.isLoaded and mParam.sort, which outlive the view.
        elStatus.setText(mParam.isLoaded ? "已装车" : "已揽收");
        // Only the exact string create_time_asc gets the label that choseSequenceFar sets; every
        // other sort value, including the default, shows the near-first label.
        elSort.setText("create_time_asc".equals(mParam.sort) ? "时间由远到近" : "时间由近到远");

    }

    @OnClick(R.id.li_search_clear)
    public void clearKeyWord(View view) {
        // Setting null empties the box, which fires the watcher, hides the clear icon and reloads
        // with an empty keyword.
        etSearch.setText(null);
    }

    /**
     * Toggles the status dropdown: a second tap closes it, and opening it also closes the sort
     * dropdown because STATUS hides sort.
     */
    @OnClick(R.id.li_claim_status)
    public void choseStatus(View view) {
        if (filterType == FilterType.STATUS) {
            filterType = FilterType.NONE;
        } else {
            filterType = FilterType.STATUS;
        }

        // Both panels are driven by the single filterType value, which keeps at most one of them
        // open.
        displayClaimStatus(filterType.isStatusShow);
        displayClaimSort(filterType.isSortShow);
    }

    /**
     * Filters to loaded sheets, reloads, updates the header and closes both dropdowns. filterType
     * is reset so the next tap on the status header opens the dropdown again.
     */
    @OnClick(R.id.tv_chose_truck)
    public void choseTruck(View view) {
        filterType = FilterType.NONE;
        mParam.isLoaded = true;
        refreshNotSortingList(mParam);
        elStatus.setText("已装车");
        hideAllView();
    }

    /**
     * Works like choseTruck, but sets isLoaded to false.
     */
    @OnClick(R.id.tv_chose_gather)
    public void choseGather(View view) {
        filterType = FilterType.NONE;
        mParam.isLoaded = false;
        refreshNotSortingList(mParam);
        elStatus.setText("已揽收");
        hideAllView();
    }

    /**
     * Tapping the shade closes the dropdown and leaves the filter unchanged.
     */
    @OnClick(R.id.view_shade_status)
    public void clickShadeStatus(View view) {
        filterType = FilterType.NONE;
        hideAllView();
    }

    /**
     * Toggles the sort dropdown in the same way choseStatus does, closing the status dropdown.
     */
    @OnClick(R.id.li_claim_sort)
    public void choseSort(View view) {

        if (filterType == FilterType.SORT) {
            filterType = FilterType.NONE;
        } else {
            filterType = FilterType.SORT;
        }
        displayClaimStatus(filterType.isStatusShow);
        displayClaimSort(filterType.isSortShow);
    }

    /**
     * Newest first, the same sort that onCreate sets.
     */
    @OnClick(R.id.tv_sequence_near)
    public void choseSequenceNear(View view) {
        filterType = FilterType.NONE;
        mParam.sort = "create_time_desc";
        refreshNotSortingList(mParam);
        elSort.setText("时间由近到远");
        hideAllView();
    }

    /**
     * Oldest first; after a rebuild, initView checks for this exact string to choose its label.
     */
    @OnClick(R.id.tv_sequence_far)
    public void choseSequenceFar(View view) {
        filterType = FilterType.NONE;
        mParam.sort = "create_time_asc";
        refreshNotSortingList(mParam);
        elSort.setText("时间由远到近");
        hideAllView();
    }


    /**
     * Closes the sort dropdown and leaves the sort unchanged.
     */
    @OnClick(R.id.view_shade_sort)
    public void clickShadeSort(View view) {
        filterType = FilterType.NONE;
        hideAllView();
    }


    /**
     * The header, the option list and the shade behind it are shown or hidden together.
     */
    private void displayClaimStatus(boolean isStatusShow) {
        if (isStatusShow) {
            elStatus.expandView();
            liClaimStatus.setVisibility(View.VISIBLE);
            viewShadeStatus.setVisibility(View.VISIBLE);
        } else {
            elStatus.collapseView();
            liClaimStatus.setVisibility(View.GONE);
            viewShadeStatus.setVisibility(View.GONE);

        }
    }

    private void displayClaimSort(boolean isSortShow) {
        if (isSortShow) {
            elSort.expandView();
            liClaimSort.setVisibility(View.VISIBLE);
            viewShadeSort.setVisibility(View.VISIBLE);
        } else {
            elSort.collapseView();
            liClaimSort.setVisibility(View.GONE);
            viewShadeSort.setVisibility(View.GONE);
        }

    }


    /**
     * Closes both dropdowns directly; every caller also resets filterType to NONE so the toggles
     * stay in step with what is shown.
     */
    private void hideAllView() {
        elSort.collapseView();
        liClaimSort.setVisibility(View.GONE);
        viewShadeSort.setVisibility(View.GONE);
        elStatus.collapseView();
        liClaimStatus.setVisibility(View.GONE);
        viewShadeStatus.setVisibility(View.GONE);

    }


    @Override
    public void showDeliverCount(int deliverCount) {
    }

    @Override
    public void showStatisticInfo(RequestClaimableSheetListResponse.ClaimableSheetListMetaData stasticsInfo) {
        // A null info leaves the counters and both sets of totals as they were.
        if (stasticsInfo != null) {
            tvSheetCount.setText(Integer.toString(stasticsInfo.getTotal()));
            tvGoodsCount.setText(Integer.toString(stasticsInfo.getQuantity()));
            // These filtered totals feed the claim-all dialog and its zero check.
            mSheetCount = stasticsInfo.getTotal();
            mGoodsCount=stasticsInfo.getQuantity();
            // Only totals fetched with no keyword are kept as the all-sheet totals, so a search
            // doesn't overwrite them.
            if (StringUtils.isEmpty(mParam.keyword)) {
                mSheetAllCount = stasticsInfo.getTotal();
                mGoodsAllCount = stasticsInfo.getQuantity();
            }
        }
    }

    @Override
    public void showWaybillList(List<TrackBillData> infos, boolean isLastPage, boolean isFirstPage) {
        // Stops the refresh and clears the loading flag before anything else, so every page result
        // frees paging whether or not it holds rows.
        srlNotSorting.setRefreshing(false);
        onLoadingEnd();
        if (infos != null && !infos.isEmpty()) {
            // A new first page drops the earlier ticks, because those rows belonged to the list
            // being replaced; later pages keep them.
            if (isFirstPage) {
                selectTrackBillDatas.clear();
            }
            rvUnGetList.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            adapter.setData(infos);

            // The last page switches off paging in the scroll listener.
            if (isLastPage) {
                adapter.setLoadMore(false);
            } else {
                adapter.setLoadMore(true);
            }
            // Rebuilds the claim button from the selection, which hides it if a first page has
            // just cleared the selection.
            updateControlLayout();

        } else {
            // A null or empty list shows the empty text but leaves the selection and the button as
            // they were.
            rvUnGetList.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows the claim button only while something is selected, without touching its text.
     */
    private void updateButtonLayout() {
        if (selectTrackBillDatas.isEmpty()) {
            btnSorting.setVisibility(View.GONE);
        } else {
            btnSorting.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEvent(SortingWaybillEvent event) {
        TrackBillData data = event.getData();
        if (data != null) {
            if (data.isCheck()) {
                if (!selectTrackBillDatas.contains(data)) {
                    selectTrackBillDatas.add(data);
                }
            } else {
                selectTrackBillDatas.remove(data);
            }
        }
        // Runs even when the data is null, so the button always reflects the current selection.
        updateControlLayout();
    }

    /**
     * The button counts distinct sheets: three ticks of which two are equal give a count of 2.
     * With nothing selected, the button goes back to its plain label and is hidden.
     */
    private void updateControlLayout() {
        if (selectTrackBillDatas.size() > 0) {
            List<TrackBillData> billDataList = choseBillList(selectTrackBillDatas);
            btnSorting.setText(com.talbera.weipeilogistics.utils.StringUtils.getTextDesc("认领(共" + (billDataList.size()) + "单)"));
            btnSorting.setVisibility(View.VISIBLE);

        } else {
            btnSorting.setText("认领");
            btnSorting.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a copy without repeats in first-seen order. Because contains compares with equals,
     * the cost grows with the square of the list size.
     */
    private List<TrackBillData> choseBillList(List<TrackBillData> billDatas) {
        List<TrackBillData> choseBillList = new ArrayList<>();
        for (TrackBillData billData : billDatas) {
            if (!choseBillList.contains(billData)) {
                choseBillList.add(billData);
            }
        }
        return choseBillList;
    }

    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        SoftInputUtils.hideSoftInput(getActivity(), etSearch);
        DeliverySheetDetailActivity.actionIntent(getActivity(), event.getSheetNo());
    }

    @OnClick(R.id.btn_sorting)
    public void sorting(View view) {
        if (selectTrackBillDatas.size() > 0) {
            List<TrackBillData> billDataList = choseBillList(selectTrackBillDatas);
            // Two distinct sheets with quantities 3 and 5 give a goods count of 8.
            int mSelectGoodsCount = 0;
            for (TrackBillData billData : billDataList) {
                mSelectGoodsCount += billData.getQuantity();
            }
            SheetInfoDialog.Builder builder = new SheetInfoDialog.Builder(getContext());
            builder.setSheetCount(billDataList.size());
            builder.setGoodsCount(mSelectGoodsCount);

            builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    showLoadingDialog();
                    // The presenter receives the selection list itself; the loading dialog shown
                    // just before is dismissed in showClaimedWaybillSuccess.
                    presenter.requestSheetBatchManager(selectTrackBillDatas);
                    dialog.dismiss();
                }
            });


            // Cancel only closes the dialog and leaves the selection as it is.
            builder.setNegativeButton(null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                        }
                    });

            SheetInfoDialog sheetInfoDialog = builder.create();
            if (!(sheetInfoDialog instanceof Dialog)) {
                sheetInfoDialog.show();
            } else {
                VdsAgent.showDialog((Dialog) sheetInfoDialog);
            }
        } else {
            showToastMessage("请选择要认领的货运单");
        }
    }

    @Override
    public void showClaimedWaybillSuccess() {
        dismissLoadingDialog();
        showToastMessage("认领成功");
        refreshNotSortingList(mParam);
        updateControlLayout();
    }

    @Override
    public void onLoadingComplete() {
        srlNotSorting.setRefreshing(false);
    }

    @Override
    public void onLoadingStart() {
        srlNotSorting.setRefreshing(true);
        mIsLoading = true;
    }

    @Override
    public void onLoadingEnd() {
        mIsLoading = false;
    }

    @Override
    public void onLoadEmptyList(boolean isFirstPage) {
        if (isFirstPage) {
            tvEmpty.setVisibility(View.VISIBLE);
            rvUnGetList.setVisibility(View.GONE);
            // The sheets picked in the earlier list are no longer listed: drop them with it.
            selectTrackBillDatas.clear();
            updateControlLayout();
        }
        srlNotSorting.setRefreshing(false);
        onLoadingEnd();
    }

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        etSearch.removeTextChangedListener(textWatcher);
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.li_all_claim)
    public void onClickAllClaimButton(View view) {
        if (mSheetCount == 0) {
            showToastMessage("暂无可认领运单");
        } else {
            SheetInfoDialog.Builder builder = new SheetInfoDialog.Builder(getContext());
            builder.setSheetCount(mSheetCount);
            builder.setGoodsCount(mGoodsCount);
            builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // Sends only the loaded flag and the keyword, not a list of sheets.
                    presenter.requestClaimAll(mParam.isLoaded, mParam.keyword);
                    dialog.dismiss();
                }
            });


            builder.setNegativeButton(null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                        }
                    });

            SheetInfoDialog sheetInfoDialog = builder.create();
            if (!(sheetInfoDialog instanceof Dialog)) {
                sheetInfoDialog.show();
            } else {
                VdsAgent.showDialog((Dialog) sheetInfoDialog);
            }
        }

    }

    @OnClick(R.id.iv_scan)
    public void onClickScanView(View view) {
        NotSortingFragmentPermissionsDispatcher.gotoScanWithCheck(this);
    }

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

    @NeedsPermission(Manifest.permission.CAMERA)
    public void gotoScan() {
        Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
        intent.putExtra("scan_page_type", ScanPageType.CLAIM);
        intent.putExtra("IS_NEED_CONTINUOUS_MODE", true);
        intent.putExtra("is_continuous_mode", true);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.e("onRequestPermissionsResult() -- start");
        // NOTE: delegate the permission handling to generated method
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NotSortingFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
