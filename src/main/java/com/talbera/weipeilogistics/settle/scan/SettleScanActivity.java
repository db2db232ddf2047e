/*
 * Shows waybills passed in through the settle_sheets intent extra and settles them together. Once
 * the list is filled, it asks the presenter for a settle counter and shows the totals. Tapping
 * settle sets mPendingSettle and asks again, so the confirm popup opens with fresh totals;
 * confirming sends the batch settle. Manage mode lets rows be removed through SettleManagerEvent,
 * and the scan entry opens the camera scanner after a permission check. A later intent carrying
 * settle_sheets replaces the list through onNewIntent, and EventBus registration spans onCreate to
 * onDestroy.
 */
package com.talbera.weipeilogistics.settle.scan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.camera.ScanPageType;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.SettleManagerEvent;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.PermissionDialogUtils;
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

@RuntimePermissions
public class SettleScanActivity extends BaseActivity implements ISettleScanContract.ISettleAccountView {

    private static final int REQUEST_SCAN = 1;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_settle)
    RecyclerView rvSettle;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.tv_total_goods_fee)
    TextView tvTotalGoodsFee;
    @BindView(R.id.tv_sheet_count)
    TextView tvSheetCount;
    @BindView(R.id.tv_total_poundage)
    TextView tvTotalPoundage;
    @BindView(R.id.tv_total_fee)
    TextView tvTotalFee;
    @BindView(R.id.li_statistics)
    LinearLayout liStatistics;
    @BindView(R.id.li_batch_scan)
    LinearLayout liBatchScan;
    @BindView(R.id.btn_settle)
    Button btnSettle;
    /**
     * mSheetCount, mSettleGoodsFee, mTotalGoodsFee and mComissionFee are rewritten from each
     * non-null counter response.
     */
    private int mSheetCount;
    private double mSettleGoodsFee;
    private double mTotalGoodsFee;
    /**
     * True while the list is in manage mode, where rows can be removed and the settle, scan and
     * statistics views are hidden.
     */
    private boolean isManager;
    private double mComissionFee;
    /**
     * Last non-null counter received; the confirm popup displays it.
     */
    private SettleCounter mSettleCounter;
    /**
     * Set when settle is tapped so that the next successful counter response opens the confirm
     * popup; cleared once used, on a null counter or on failure.
     */
    private boolean mPendingSettle;

    /**
     * Sheets on screen, deduplicated by equals; the same list object goes to the adapter, the
     * presenter and the scanner.
     */
    private List<TrackBillData> dataList = new ArrayList<>();
    private SettleScanAdapter adapter;

    private ISettleScanContract.ISettleAccountPresenter presenter;
    /**
     * Bound to the looper of the thread that creates the activity; used for the delayed adapter
     * reset after a removal.
     */
    private Handler mHandler = new Handler();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set: it builds the presenter and adapter and fills dataList
        // from the launching intent, which initView then relies on.
        initData();
        setContentView(R.layout.activity_settle_scan);
        // Views are bound here, so initTitle and initView must come after this call.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initTitle();
        initView();
    }

    private void initData() {
        presenter = new SettleScanPresenter(this);
        adapter = new SettleScanAdapter(this);

        // A missing extra yields null, which displaySettleList turns into an empty list.
        List<TrackBillData> sheetData = (List<TrackBillData>) getIntent().getSerializableExtra("settle_sheets");

        displaySettleList(sheetData);

    }

    private void initTitle() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("扫描结算");
        tvPrinter.setText("管理");
        isManager = false;
    }

    @OnClick(R.id.iv_back)
    public void back(View v) {
        finish();
    }

    private void initView() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        rvSettle.setLayoutManager(layoutManager);
        rvSettle.setAdapter(adapter);

        // With sheets present this requests the counter, and its success makes the statistics,
        // manage and settle views visible; an empty list hides them.
        requestDisplayBillListInfo();

        adapter.setData(dataList);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        // A new intent replaces the shown list the same way onCreate did, then refreshes the
        // totals and the adapter.
        List<TrackBillData> sheetData = (List<TrackBillData>) intent.getSerializableExtra("settle_sheets");

        displaySettleList(sheetData);
        requestDisplayBillListInfo();

        adapter.setData(dataList);
        super.onNewIntent(intent);
    }

    private void requestDisplayBillListInfo() {

        if (dataList.size() == 0) {
            tvPrinter.setVisibility(View.GONE);
            liStatistics.setVisibility(View.GONE);
            btnSettle.setVisibility(View.GONE);
        } else {
            requestGetSettleCounterInfo(dataList);
        }
    }

    @OnClick(R.id.tv_printer)
    public void manager(View v) {

        // Leaving manage mode re-requests the counter because rows may have been removed, and
        // shows the scan entry again; entering it hides settle, scan and statistics.
        if (isManager) {
            isManager = false;
            adapter.setManager(false);
            tvPrinter.setText("管理");
            requestDisplayBillListInfo();
            liBatchScan.setVisibility(View.VISIBLE);
        } else {
            isManager = true;
            adapter.setManager(true);
            tvPrinter.setText("完成");
            btnSettle.setVisibility(View.GONE);
            liBatchScan.setVisibility(View.GONE);
            liStatistics.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();

    }

    @Subscribe
    public void onEvent(SettleManagerEvent event) {

        // Removes the sheet from both the shown list and the adapter at once, then gives the
        // adapter the whole list again 500 ms later. Totals are not recomputed here; that happens
        // when manage mode is left.
        dataList.remove(event.getData());
        adapter.removeData(event.getData());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setData(dataList);
            }
        },500);
    }

    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        DeliverySheetDetailActivity.actionIntent(SettleScanActivity.this, event.getSheetNo());
    }

    @OnClick(R.id.li_batch_scan)
    public void scan(View v) {
        // The generated dispatcher checks the camera permission and calls gotoScan only when it is
        // granted.
        SettleScanActivityPermissionsDispatcher.gotoScanWithCheck(SettleScanActivity.this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.e("onRequestPermissionsResult() -- start");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call gotoScan or one of the denial handlers.
        SettleScanActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(value = {Manifest.permission.CAMERA})
    public void gotoScan() {
        Intent topicIntent = new Intent(this, MipcaActivityCapture.class);
        topicIntent.putExtra("scan_page_type", ScanPageType.SETTLE);
        topicIntent.putExtra("IS_NEED_CONTINUOUS_MODE", true);
        topicIntent.putExtra("is_continuous_mode", true);
        // Passes the current sheets to the scanner in settle, continuous mode; the cast relies on
        // dataList being an ArrayList.
        topicIntent.putExtra("settle_sheets", (ArrayList) dataList);
        this.startActivity(topicIntent);
    }

    @OnClick(R.id.btn_settle)
    public void settleAll(View v) {

        double goodFees = 0.00d;
        double poundage = 0.00d;
        int advanceCount = 0;

        for (TrackBillData trackBillData : dataList) {
            goodFees += DecimalFormat.add(trackBillData.getGoodsExpense());
            poundage += DecimalFormat.add(trackBillData.getPoundage());

            if (!trackBillData.isCanSettle() && trackBillData.isAdvanceSettlement()) {
                advanceCount++;
            }
        }

        // The confirm popup is not shown here: it waits for a fresh counter for the current list
        // and is opened from onGetSettleCounterSuccess.
        mPendingSettle = true;
        requestGetSettleCounterInfo(dataList);
    }

    private void showSettleConfirm() {
        PromptPopupWindow popupWindow = new PromptPopupWindow(this);

        popupWindow.showPromptText("确认全部结算吗？");

        // Uses the counter from the response to the request made when settle was tapped.
        popupWindow.showSettleCounterInfo(mSettleCounter);
        popupWindow.onCancelListener();

        popupWindow.onConfirmListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showLoadingDialog();
                // Sends the whole current list together with the comment typed into the popup.
                presenter.requestBatchSettle(dataList, popupWindow.getSettleComment());
                popupWindow.dismiss();
            }
        });
        popupWindow.show(btnSettle);
    }

    private void requestGetSettleCounterInfo(List<TrackBillData> sheetList) {
        presenter.requestSettleCounter(sheetList);
    }

    @Override
    public void showSettleSuccessInfo(String message) {
        showToastMessage(message);
        // Once the list is emptied, requestDisplayBillListInfo hides the manage, statistics and
        // settle views.
        dataList.clear();
        requestDisplayBillListInfo();
        adapter.setData(dataList);
    }

    @Override
    public void onGetSettleCounterSuccess(SettleCounter settleCounter) {
        // A null counter hides the totals and settle controls and cancels any pending settle.
        if (settleCounter == null) {
            mPendingSettle = false;
            tvPrinter.setVisibility(View.GONE);
            liStatistics.setVisibility(View.GONE);
            btnSettle.setVisibility(View.GONE);
        } else {
            mSettleCounter = settleCounter;
            mTotalGoodsFee = settleCounter.getTotalReceivableGoodsExpense();
            mComissionFee = settleCounter.getCommisionCharge();
            // The sheet count comes from the local list, not from the counter.
            mSheetCount = dataList.size();

            tvTotalGoodsFee.setText(StringUtils.getPriceDesc(mTotalGoodsFee));
            tvTotalPoundage.setText(StringUtils.getPriceDesc(mComissionFee));
            tvSheetCount.setText(StringUtils.getTextDesc(dataList.size()));

            // The net amount shown is DecimalFormat.sub of the receivable goods expense and the
            // commission.
            mSettleGoodsFee = DecimalFormat.sub(mTotalGoodsFee, mComissionFee);

            tvTotalFee.setText(StringUtils.getPriceDesc(mSettleGoodsFee));


            liStatistics.setVisibility(View.VISIBLE);
            tvPrinter.setVisibility(View.VISIBLE);
            btnSettle.setVisibility(View.VISIBLE);

            // Only a counter requested through settleAll opens the confirm popup; counters
            // requested for list display just update the totals.
            if (mPendingSettle) {
                mPendingSettle = false;
                showSettleConfirm();
            }


        }


    }

    @Override
    public void onGetSettleCounterFail(String message) {
        // Clearing the pending flag stops a later successful counter from opening the confirm
        // popup.
        mPendingSettle = false;
        showToastMessage(message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Both denial paths show the same camera-permission settings dialog.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void showDeniedForCamera() {
        PermissionDialogUtils.cameraPermissionSetDialog(SettleScanActivity.this);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onNeverAsk() {
        PermissionDialogUtils.cameraPermissionSetDialog(SettleScanActivity.this);
    }

        /**
         * Clears the list, then copies the given sheets, skipping any already added as judged by
         * equals; a null argument leaves the list empty.
         */
        private void displaySettleList(List<TrackBillData> sheetList) {
            dataList.clear();

            if (sheetList != null) {
                if (sheetList.size() == 1) {
                    if (dataList.contains(sheetList.get(0))) {
                        showToastMessage("该运单已存在");
                    } else {
                        for (TrackBillData sheetData : sheetList) {
                            if (!dataList.contains(sheetData)) {
                                dataList.add(sheetData);
                            }
                        }
                    }
                } else {
                    for (TrackBillData sheetData : sheetList) {
                        if (!dataList.contains(sheetData)) {
                            dataList.add(sheetData);
                        }
                    }
                }
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Balances the EventBus registration made in onCreate.
            EventBus.getDefault().unregister(this);
        }
    }
