/*
 * Lists the bills that can be settled, lets the user tick some of them and settles the ticked ones
 * in one batch. The list reloads on resume, on pull, on each search edit, on a radio change and
 * after a successful settle. Every reload goes through refreshBillList, which clears the selection
 * and asks SettleListPresenter for the list with the one shared mParam; the presenter answers
 * through the view callbacks below. The selection lives in trackBillDatas and only SettleListEvent
 * posts on EventBus add to it, so the activity registers in onCreate and unregisters in onDestroy.
 * Paging is driven by the scroll listener and gated by mIsLoading and the adapter's load-more
 * flag.
 */
package com.talbera.weipeilogistics.settle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.param.SettleListParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.camera.ScanPageType;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.SettleListEvent;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.PermissionDialogUtils;
import com.talbera.weipeilogistics.utils.SoftInputUtils;
import com.talbera.weipeilogistics.utils.StringUtils;
import com.talbera.weipeilogistics.widget.FullyLinearLayoutManager;
import com.talbera.weipeilogistics.widget.popupwindow.tooltip.PromptPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Acts as the presenter's view and as the search box's own TextWatcher; camera access is checked
 * through SettleListActivityPermissionsDispatcher before the scanner opens.
 */
@RuntimePermissions
public class SettleListActivity extends BaseActivity implements ISettleListContract.ISettleListView, TextWatcher {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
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
    @BindView(R.id.rv_settle)
    RecyclerView rvSettle;
    @BindView(R.id.srl_settle)
    SwipeRefreshLayout srlSettle;
    @BindView(R.id.btn_settle)
    Button btnSettle;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_delivery_count)
    TextView tvDeliveryCount;
    @BindView(R.id.rb_personal)
    RadioButton rbPersonal;
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rg_settle)
    RadioGroup rgSettle;

    private ISettleListContract.ISettleListPresenter presenter;
    private FullyLinearLayoutManager mLayoutManager;
    private SettleListAdapter adapter;
    /**
     * Set by onLoadingStart and cleared by onLoadingEnd; while it is true the scroll listener
     * requests no further page.
     */
    private boolean mIsLoading;
    /**
     * One query object reused for every reload. afterTextChanged writes its keyword, so later
     * reloads from a pull, a resume or the radio buttons keep the last search text.
     */
    private SettleListParam mParam;
    /**
     * Bills the user has ticked, in tick order. It is emptied on each reload and sent as a whole
     * to the batch settle.
     */
    private ArrayList<TrackBillData> trackBillDatas = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter and adapter must exist before initView, which hands the adapter to the
        // RecyclerView.
        initData();
        setContentView(R.layout.activity_settle_list);
        // Binding must come before initView and before the EventBus registration, because both use
        // the bound view fields.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    private void initData() {
        presenter = new SettleListPresenter(this);
        adapter = new SettleListAdapter(this);
        adapter.setManager(true);
        mParam = new SettleListParam();
    }

    private void initView() {
        tvTitle.setText("货款结算");
        ivBack.setVisibility(View.VISIBLE);
        tvPrinter.setVisibility(View.GONE);
        ivMore.setVisibility(View.GONE);
        ivScan.setVisibility(View.VISIBLE);

        tvEmpty.setText("暂无可结算的运单");

        mLayoutManager = new FullyLinearLayoutManager(this);
        rvSettle.setLayoutManager(mLayoutManager);
        rvSettle.setAdapter(adapter);

        // The spinner travels from -20 to 100 pixels from the top, and a pull of 200 pixels starts
        // a reload.
        srlSettle.setProgressViewOffset(true, -20, 100);
        srlSettle.setDistanceToTriggerSync(200);
        srlSettle.setColorSchemeResources(R.color.blue_main);
        srlSettle.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads with the current keyword and drops the current selection.
                refreshBillList(mParam);
            }
        });

        rvSettle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs only while more pages exist. Once the last adapter item is visible (for
                // example position 19 of 20 items), the next page is requested. During a pull
                // refresh the list is only redrawn, and a load already running blocks a second
                // request.
                if (adapter.isLoadMore()) {
                    int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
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

        SoftInputUtils.hideSoftInput(etSearch);
        etSearch.addTextChangedListener(this);

        rgSettle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Both buttons reload with the same mParam; the checked button is not written into
                // the query here.
                switch (checkedId) {
                    case R.id.rb_personal:
                        refreshBillList(mParam);
                        break;
                    case R.id.rb_all:
                        refreshBillList(mParam);
                        break;
                }
            }
        });

    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.iv_scan)
    public void scan(View view) {
        // The dispatcher calls gotoScan at once if the camera permission is held; otherwise it
        // asks for the permission, and the answer comes back through onRequestPermissionsResult.
        SettleListActivityPermissionsDispatcher.gotoScanWithCheck(this);
    }

    @NeedsPermission("android.permission.CAMERA")
    public void gotoScan() {
        Intent intent = new Intent(this, MipcaActivityCapture.class);
        intent.putExtra("scan_page_type", ScanPageType.SETTLE);
        intent.putExtra("IS_NEED_CONTINUOUS_MODE", true);
        intent.putExtra("is_continuous_mode", true);
        // No result is read back from the scanner; the reload in onResume refreshes the list when
        // the user returns.
        startActivity(intent);
    }

    @OnNeverAskAgain("android.permission.CAMERA")
    public void onNeverAsk() {
        // A permanent denial and a plain denial both show this same camera-settings dialog.
        PermissionDialogUtils.cameraPermissionSetDialog(this);
    }

    @OnPermissionDenied("android.permission.CAMERA")
    public void showDeniedForCamera() {
        PermissionDialogUtils.cameraPermissionSetDialog(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the dispatcher can match its request code and call gotoScan or one of the
        // two denial handlers.
        SettleListActivityPermissionsDispatcher.onRequestPermissionsResult(SettleListActivity.this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every display, including the first one after onCreate and each return from
        // the scanner or a detail screen.
        refreshBillList(mParam);
    }

    private void refreshBillList(SettleListParam param) {
        // Shows the spinner and drops the selection before asking the presenter. The settle button
        // goes back to its label without a count, since nothing is selected any more.
        srlSettle.setRefreshing(true);
        trackBillDatas.clear();
        btnSettle.setText("全部结算");
        presenter.refreshSettleList(param);
    }


    @Override
    public void showDeliverCount(int count) {
        // For a count of 12 the text reads "共 12 单运单".
        tvDeliveryCount.setText(new StringBuilder().append("共 ").append(count).append(" 单运单"));
    }

    @Override
    public void showStatisticsInfo(double totalGoodFee, double totalPoundage, double totalFee) {
        tvTotalGoodsFee.setText(StringUtils.getPriceDesc(totalGoodFee));
        tvTotalPoundage.setText(StringUtils.getPriceDesc(totalPoundage));
        tvTotalFee.setText(StringUtils.getPriceDesc(totalFee));
    }

    @Override
    public void showWaybillList(List<TrackBillData> dataList, boolean pageEnd) {
        liStatistics.setVisibility(View.VISIBLE);
        // The button stays hidden while nothing is ticked. refreshBillList empties the selection
        // before each reload, so a fresh list starts with the button hidden.
        if (trackBillDatas.isEmpty()) {
            btnSettle.setVisibility(View.GONE);
        }
        srlSettle.setRefreshing(false);
        onLoadingEnd();
        // A null or empty page shows the empty message in place of the list and leaves the
        // load-more flag unchanged.
        if (dataList == null || dataList.isEmpty()) {
            hideSettleList();
            return;
        }
        showSettleList();
        adapter.setData(dataList);
        // When pageEnd is false, load-more stays on, so scrolling to the bottom makes the scroll
        // listener ask for the next page.
        if (pageEnd) {
            adapter.setLoadMore(false);
        } else {
            adapter.setLoadMore(true);
        }
    }

    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        SoftInputUtils.hideSoftInput(this, etSearch);
        DeliverySheetDetailActivity.actionIntent(this, event.getSheetNo());
    }

    @Subscribe
    public void onEvent(SettleListEvent event) {
        TrackBillData info = event.getInfo();
        // The event carries the bill with its new tick state. A ticked bill is appended; an
        // unticked one is removed by equals. The button then shows the count (three ticked bills
        // build the label from the prefix, 3 and the closing text) and is hidden at zero.
        if (info.isCheck()) {
            trackBillDatas.add(info);
        } else {
            trackBillDatas.remove(info);
        }
        if (trackBillDatas.size() > 0) {
            btnSettle.setVisibility(View.VISIBLE);
            btnSettle.setText(StringUtils.getTextDesc("全部结算(共", trackBillDatas.size(), "单)"));
        } else {
            btnSettle.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_settle)
    public void settle(View view) {
        // Each bill's goods fee and poundage pass through DecimalFormat.add and are summed as
        // doubles. The totals only feed the confirmation popup, which shows them next to the bill
        // count.
        double goodFees = 0;
        double poundage = 0;
        for (TrackBillData trackBillData : trackBillDatas) {
            goodFees += DecimalFormat.add(trackBillData.getGoodsExpense());
            poundage += DecimalFormat.add(trackBillData.getPoundage());
        }
        final PromptPopupWindow popupWindow = new PromptPopupWindow(this);
        popupWindow.showPromptText("确认全部结算吗？");
        popupWindow.showSettleInfo(trackBillDatas.size(), goodFees, poundage, false);
        popupWindow.onCancelListener();
        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Sends the selection list itself as it stands when confirm is pressed; success
                // comes back through showSettleSuccessInfo.
                presenter.requestBatchSettle(trackBillDatas);
                popupWindow.dismiss();
            }
        });
        popupWindow.show(view);
    }

    @Override
    public void showSettleSuccessInfo(String message) {
        showToastMessage(message);
        // Reloading drops the settled selection and fetches the bills that remain.
        refreshBillList(mParam);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onLoadingComplete() {
        // Stops only the spinner; mIsLoading keeps its value.
        srlSettle.setRefreshing(false);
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
    public void onLoadEmptyList(boolean firstPage) {
        // Only an empty first page clears the screen. An empty later page keeps the rows already
        // shown and just ends the load.
        if (firstPage) {
            btnSettle.setVisibility(View.GONE);
            liStatistics.setVisibility(View.GONE);
            hideSettleList();
        }
        srlSettle.setRefreshing(false);
        onLoadingEnd();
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
    public void onLoadFailed(String errorMessage) {
        showToastMessage(errorMessage, false);
        // Stopping the spinner and clearing mIsLoading lets a later scroll ask for the page again.
        srlSettle.setRefreshing(false);
        onLoadingEnd();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so spaces alone count as empty: the clear icon hides and the
        // keyword becomes an empty string. Every edit, including each typed character, starts a
        // new reload.
        String content = s.toString().trim();
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(content)) {
            ivClearSearch.setVisibility(View.VISIBLE);
        } else {
            ivClearSearch.setVisibility(View.GONE);
        }
        mParam.keyword = content;
        refreshBillList(mParam);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
