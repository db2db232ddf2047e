/*
 * Shows the waybills chosen for claiming, with totals for arrival freight, goods fees, sheet count
 * and goods count, and sends the whole list as one batch claim after the user confirms in a
 * dialog. The list arrives as the "claim_sheets" intent extra, both at creation and through
 * onNewIntent. The scan button passes the current list to the scanner as "settle_sheets". A manage
 * mode switches the adapter into manager state and hides the totals, claim button and batch-scan
 * bar. Rows are removed when a SettleManagerEvent arrives over EventBus. ScanClaimPresenter sends
 * the claim and calls back onBatchClaimSuccess or onBatchClaimFail.
 */
package com.talbera.weipeilogistics.sorting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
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
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.camera.ScanPageType;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.common.DeliverSheetListAdapter;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.SettleManagerEvent;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.StringUtils;
import com.talbera.weipeilogistics.widget.dialog.SheetInfoDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScanClaimActivity extends BaseActivity implements IScanClaimContract.IScanClaimView {
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.li_batch_scan)
    LinearLayout liBatchScan;
    @BindView(R.id.tv_arrive_fee)
    TextView tvArriveFee;
    @BindView(R.id.tv_total_goods_fee)
    TextView tvTotalGoodsFee;
    @BindView(R.id.tv_sheet_count)
    TextView tvSheetCount;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.li_statistics)
    LinearLayout liStatistics;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.btn_claim)
    Button btnClaim;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rv_claim_list)
    RecyclerView rvClaimList;

    /**
     * Handler created on the main thread; it resyncs the adapter shortly after a row is removed.
     */
    private Handler mHandler = new Handler();
    /**
     * Sheet and goods counts from the last totals pass outside manage mode; the confirm dialog
     * shows these values.
     */
    private int mSheetCount;
    private int mGoodsCount;
    private final List<TrackBillData> mSheetList = new ArrayList<>();
    private DeliverSheetListAdapter mListAdapter;
    private IScanClaimContract.IScanClaimPresenter mPresenter;
    private RecyclerView.LayoutManager mLayoutManager;
    private boolean isManager;//标识是否为管理状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before setContentView and binding. It builds the adapter, layout manager
        // and presenter and loads the intent's list, all of which initView then uses.
        initData();
        setContentView(R.layout.activity_claim_scan);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so SettleManagerEvent and
        // GotoSheetDetailEvent reach this screen only while it exists.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void initData() {
        mListAdapter = new DeliverSheetListAdapter(this);
        mLayoutManager = new LinearLayoutManager(this);
        mSheetList.clear();
        mPresenter = new ScanClaimPresenter(this);
        // The extra is read as a raw ArrayList; if it is missing, the list stays empty.
        ArrayList<TrackBillData> claimSheets = (ArrayList)getIntent().getSerializableExtra("claim_sheets");
        if (claimSheets != null) {
            mSheetList.addAll(claimSheets);
        }
        mListAdapter.setData(mSheetList);
    }

    private void initTitle(){
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("扫描认领");
        tvPrinter.setText("管理");
        // Each creation starts outside manage mode.
        isManager = false;
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // When this activity is reused, a new list replaces the old one. Without the extra, the
        // current list stays and is only redrawn.
        ArrayList<TrackBillData> claimSheets = (ArrayList)intent.getSerializableExtra("claim_sheets");
        Logger.e("onNewIntent() -- calaimSheets.size is " + (claimSheets != null ? claimSheets.size() : 0));
        if (claimSheets != null){
            mSheetList.clear();
            mSheetList.addAll(claimSheets);
        }
        mListAdapter.setData(mSheetList);
        displayStatitcsInfo();
    }

    private void initView() {
        initTitle();
        rvClaimList.setLayoutManager(mLayoutManager);
        rvClaimList.setAdapter(mListAdapter);
        displayStatitcsInfo();
    }

    private void displayStatitcsInfo(){
        // With an empty list, the totals and claim button are hidden and the counts are zeroed.
        // The manage text stays visible only in manage mode, so the user can still leave that
        // mode.
        if (mSheetList.size() == 0) {
            if (isManager) {
                tvPrinter.setVisibility(View.VISIBLE);
            } else {
                tvPrinter.setVisibility(View.GONE);
            }
            liStatistics.setVisibility(View.GONE);
            btnClaim.setVisibility(View.GONE);
            mSheetCount = 0;
            mGoodsCount = 0;
        } else {
            if (isManager) {
                liStatistics.setVisibility(View.GONE);
                btnClaim.setVisibility(View.GONE);
            } else {
                // Totals loop example: two sheets with quantities 3 and 5 give mSheetCount 2 and
                // mGoodsCount 8. Freight and goods fees are summed from each sheet's
                // DecimalFormat.add value.
                double receivableFee = 0;
                double goodsExpense = 0;
                int goodsCount = 0;
                for (TrackBillData sheet : mSheetList) {
                    receivableFee += DecimalFormat.add(sheet.getReachReceivableFreight());
                    goodsExpense += DecimalFormat.add(sheet.getGoodsExpense());
                    goodsCount += sheet.getQuantity();
                }
                mSheetCount = mSheetList.size();
                mGoodsCount = goodsCount;
                tvArriveFee.setText(StringUtils.getPriceDesc(receivableFee));
                tvTotalGoodsFee.setText(StringUtils.getPriceDesc(goodsExpense));
                tvSheetCount.setText(Integer.toString(mSheetList.size()));
                tvGoodsCount.setText(Integer.toString(mGoodsCount));
                liStatistics.setVisibility(View.VISIBLE);
                tvPrinter.setVisibility(View.VISIBLE);
                btnClaim.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.iv_scan)
    public void gotoScan(View view){
        gotoScan();
    }

    /**
     * Opens the scanner in claim mode with continuous scanning on, passing the current list under
     * "settle_sheets".
     */
    public void gotoScan(){
        Logger.e("gotoScan() -- mSheetlist.size is " + mSheetList.size());
        Intent intent = new Intent(ScanClaimActivity.this, MipcaActivityCapture.class);
        intent.putExtra("scan_page_type", ScanPageType.CLAIM);
        intent.putExtra("IS_NEED_CONTINUOUS_MODE", true);
        intent.putExtra("is_continuous_mode", true);
        intent.putExtra("settle_sheets", (ArrayList)mSheetList);
        startActivity(intent);
    }

    @OnClick(R.id.tv_printer)
    public void onManageButtonClick(View view) {
        // Leaving manage mode recomputes the totals through displayStatitcsInfo, because rows may
        // have been removed meanwhile. Entering it hides the claim button, batch-scan bar and
        // totals.
        if (isManager) {
            isManager = false;
            mListAdapter.setIsManager(false);
            tvPrinter.setText("管理");
            displayStatitcsInfo();
            liBatchScan.setVisibility(View.VISIBLE);
        } else {
            isManager = true;
            mListAdapter.setIsManager(true);
            tvPrinter.setText("完成");
            btnClaim.setVisibility(View.GONE);
            liBatchScan.setVisibility(View.GONE);
            liStatistics.setVisibility(View.GONE);
        }
        // Redraws every row so each one picks up the adapter's new manager state.
        mListAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(SettleManagerEvent event) {
        // Removes the row from both the backing list and the adapter, then hands the list to the
        // adapter again after 500 ms so the two stay in step. The totals are recomputed at once.
        mSheetList.remove(event.getData());
        mListAdapter.removeData(event.getData());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListAdapter.setData(mSheetList);
            }
        }, 500);
        displayStatitcsInfo();
    }

    @Subscribe
    public void onEvent(GotoSheetDetailEvent event) {
        DeliverySheetDetailActivity.actionIntent(this, event.getSheetNo());
    }

    @OnClick(R.id.btn_claim)
    public void onClickClaimButton(View view) {
        // The button is hidden when the list is empty, but a click on an empty list still shows a
        // toast and no dialog.
        if (mSheetList.isEmpty()) {
            showToastMessage("请先选择可认领运单再操作");
        } else {
            SheetInfoDialog.Builder builder = new SheetInfoDialog.Builder(getContext());
            // These counts come from the last displayStatitcsInfo run outside manage mode, which
            // is the only mode in which the claim button shows.
            builder.setSheetCount(mSheetCount);
            builder.setGoodsCount(mGoodsCount);
            builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // Confirm sends the whole current list in one request and then closes the
                    // dialog; cancel only closes it.
                    mPresenter.requestBatchClaim(mSheetList);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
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

    @Override
    public void onBatchClaimSuccess() {
        // Skipped when the activity is already finishing, since the result can arrive after the
        // user has left.
        if (!isFinishing()) {
            showToastMessage("认领成功");
            finish();
        }
    }

    @Override
    public void onBatchClaimFail(String errorMessage) {
        if (!isFinishing()) {
            // Shows the presenter's message, or a fixed fallback when that message is null or
            // empty.
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(errorMessage)) {
                showToastMessage(errorMessage);
            } else {
                showToastMessage("认领失败");
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void back(View view){
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
