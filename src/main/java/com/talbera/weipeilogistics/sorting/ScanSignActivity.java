/*
 * Screen that lists track bills to be signed for in one batch, with running totals and a manage
 * mode. The list comes from the "claim_sheets" extra on create and is replaced when a new intent
 * carries that extra. The scan button opens the capture screen in continuous sign mode and passes
 * the current list. displayStatitcsInfo recomputes the totals from mSheetList and sets visibility
 * from isManager. The confirm dialog reads those totals, and its positive button passes the list
 * to the presenter. EventBus events remove a bill or open its detail screen, so the registration
 * in onCreate is paired with the unregistration in onDestroy.
 */
package com.talbera.weipeilogistics.sorting;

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
import com.talbera.weipeilogistics.utils.StringUtils;
import com.talbera.weipeilogistics.widget.dialog.SheetInfoDialog;
import com.talbera.weipeilogistics.widget.dialog.SignConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 扫描签收
 */
public class ScanSignActivity extends BaseActivity implements IScanSignContract.IScanSignView {

    private IScanSignContract.IScanSignPresenter mPresenter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Single list shared with the adapter through setData and passed to the scanner and the
     * presenter. It is final, so it is only cleared and refilled, never replaced.
     */
    private final List<TrackBillData> mSheetList = new ArrayList<>();
    private DeliverSheetListAdapter mListAdapter;
    /**
     * True while manage mode is on. In that mode the totals and the sign button stay hidden, and
     * the flag is passed to the adapter.
     */
    private boolean isManager;
    private Handler mHandler = new Handler();
    /**
     * These four totals are cached by displayStatitcsInfo for the confirm dialog and reset to zero
     * when the list is empty.
     */
    private int mSheetCount;
    private int mGoodsCount;
    private double mReceiveFee;
    private double mGoodsExpense;

    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.rv_claim_list)
    RecyclerView rvClaimList;
    @BindView(R.id.btn_claim)
    Button btnClaim;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.li_statistics)
    LinearLayout liStatistics;
    @BindView(R.id.tv_total_goods_fee)
    TextView tvTotalGoodsFee;
    @BindView(R.id.tv_arrive_fee)
    TextView tvArriveFee;
    @BindView(R.id.li_batch_scan)
    LinearLayout liBatchScan;
    @BindView(R.id.tv_sheet_count)
    TextView tvSheetCount;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData touches no views; it only builds the adapter and presenter and fills the list,
        // so it can run before setContentView.
        initData();
        setContentView(R.layout.activity_scan_sign);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Must follow ButterKnife.bind, because initView uses the bound views.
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
        mPresenter = new ScanSignPresenter(this);
        // The extra is read back as Serializable and cast to ArrayList. A missing extra leaves the
        // list empty.
        ArrayList<TrackBillData> claimSheets = (ArrayList<TrackBillData>) getIntent().getSerializableExtra("claim_sheets");
        if(claimSheets != null) {
            mSheetList.addAll(claimSheets);
        }
        mListAdapter.setData(mSheetList);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    private void initTitle() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("扫描签收");
        tvPrinter.setText("管理");
        isManager = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent without the extra keeps the current list. With the extra, the list is
        // replaced rather than merged.
        ArrayList<TrackBillData> claimSheets = (ArrayList<TrackBillData>) intent.getSerializableExtra("claim_sheets");
        if(claimSheets != null) {
            mSheetList.clear();
            mSheetList.addAll(claimSheets);
        }
        mListAdapter.setData(mSheetList);
        displayStatitcsInfo();
    }

    private void initView() {
        rvClaimList.setLayoutManager(mLayoutManager);
        rvClaimList.setAdapter(mListAdapter);
        initTitle();
        displayStatitcsInfo();
    }

    /**
     * Example: two bills with quantities 3 and 2 give mSheetCount 2 and mGoodsCount 5, and the two
     * fee totals add each bill's value through DecimalFormat.add. For an empty list every total is
     * zeroed and the statistics and sign button are hidden. The manage label stays visible only
     * while manage mode is on, so it can still be switched off.
     */
    private void displayStatitcsInfo() {
        if(mSheetList.size() == 0) {
            if(isManager) {
                tvPrinter.setVisibility(View.VISIBLE);
            } else {
                tvPrinter.setVisibility(View.GONE);
            }
            liStatistics.setVisibility(View.GONE);
            btnClaim.setVisibility(View.GONE);
            mSheetCount = 0;
            mGoodsCount = 0;
            mGoodsExpense = 0.0;
            mReceiveFee = 0.0;
        } else {
            double receivableFee = 0.0;
            double goodsExpense = 0.0;
            int goodsCount = 0;
            for (TrackBillData sheet : mSheetList) {
                receivableFee += DecimalFormat.add(sheet.getReachReceivableFreight());
                goodsExpense += DecimalFormat.add(sheet.getGoodsExpense());
                goodsCount += sheet.getQuantity();
            }
            mSheetCount = mSheetList.size();
            mGoodsCount = goodsCount;
            mReceiveFee = receivableFee;
            mGoodsExpense = goodsExpense;
            tvArriveFee.setText(StringUtils.getPriceDesc(receivableFee));
            tvTotalGoodsFee.setText(StringUtils.getPriceDesc(goodsExpense));
            tvSheetCount.setText(Integer.toString(mSheetList.size()));
            tvGoodsCount.setText(Integer.toString(mGoodsCount));
            // Even with bills present, manage mode keeps the statistics and the sign button
            // hidden.
            liStatistics.setVisibility(isManager ? View.GONE : View.VISIBLE);
            tvPrinter.setVisibility(View.VISIBLE);
            btnClaim.setVisibility(isManager ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_scan)
    public void gotoScan(View v) {
        gotoScan();
    }

    public void gotoScan() {
        Intent intent = new Intent(this, MipcaActivityCapture.class);
        intent.putExtra("scan_page_type", ScanPageType.SIGN);
        intent.putExtra("IS_NEED_CONTINUOUS_MODE", true);
        intent.putExtra("is_continuous_mode", true);
        // The cast holds because mSheetList is created as an ArrayList; the capture screen
        // receives the bills already listed.
        intent.putExtra("settle_sheets", (ArrayList<TrackBillData>)mSheetList);
        startActivity(intent);
    }

    @OnClick(R.id.li_manage)
    public void onManageButtonClick(View v) {
        // Leaving manage mode recomputes and shows the totals again and brings back the batch scan
        // row. Entering it hides the sign button, the scan row and the statistics.
        if(isManager) {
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
        // Full refresh, so every row picks up the new manage flag.
        mListAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(SettleManagerEvent event) {
        // List.remove matches the event's bill by equals, so the adapter and the list must hold
        // objects that compare equal. The adapter is set back to the list 500 ms later, while the
        // totals are recomputed at once.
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
    public void onClickSignButton(View v) {
        // Guards against an empty list, so the dialog always shows at least one sheet.
        if(mSheetList.isEmpty()) {
            showToastMessage("请先选择可签收运单再操作");
            return;
        }
        SignConfirmDialog.Builder builder = new SignConfirmDialog.Builder(getContext());
        // These values come from the last displayStatitcsInfo call, which runs after each list
        // change made on this screen.
        builder.setReachFee(mReceiveFee);
        builder.setGoodsExpense(mGoodsExpense);
        builder.setSheetCount(mSheetCount);
        builder.setGoodsCount(mGoodsCount);
        builder.setNegativeButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The presenter receives the live list, not a copy.
                mPresenter.requestBatchSign(mSheetList);
            }
        });
        SheetInfoDialog confirmDialog = builder.create();
        confirmDialog.show();
    }

    @Override
    public void onBatchSignSuccess() {
        // Skipped while the activity is already finishing, so a late reply neither shows a toast
        // nor calls finish again.
        if(!isFinishing()) {
            showToastMessage("签收成功");
            finish();
        }
    }

    @Override
    public void onBatchSignFail(String message) {
        if(!isFinishing()) {
            // A null or empty message falls back to the default failure text.
            if(org.apache.commons.lang3.StringUtils.isNotEmpty(message)) {
                showToastMessage(message);
            } else {
                showToastMessage("签收失败");
            }
        }
    }

    @Override
    public void onLoadEmptyList(boolean isFirstPage) {

    }

    @Override
    public void onLoadFailed(String errorMessage) {
        // Every loading callback except onLoadEmptyList ends in the base class dialog. The
        // presenter calls onLoadingComplete after each reply.
        dismissLoadingDialog();
    }

    @Override
    public void onLoadingStart() {
        showLoadingDialog();
    }

    @Override
    public void onLoadingEnd() {
        dismissLoadingDialog();
    }

    @Override
    public void onLoadingComplete() {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, balancing the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
