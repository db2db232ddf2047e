/*
 * Turns each TrackBillData in mDataList into a row of item_settle_scan. Taps go out through
 * EventBus; the adapter never edits the list itself. setManager() switches how onBindViewHolder()
 * wires each row, but the flag is read only during binding, so rows already on screen keep their
 * old wiring until they are bound again. Both handlers capture the sheet they were bound with, and
 * each full bind replaces or clears both listeners so they match the current sheet.
 */
package com.talbera.weipeilogistics.settle.scan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.SettleManagerEvent;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The scanned sheets waiting to be settled (SettleScanActivity). Each row shows the article
 * number, the lost / changed / advance-settlement marks, goods expense and commission, what is
 * paid out (goods expense less commission) and sender - receiver. Tapping a row opens the sheet
 * (GotoSheetDetailEvent); in manager mode each row has a delete icon instead, which posts
 * SettleManagerEvent with the sheet so the screen drops it from the batch.
 */
public class SettleScanAdapter extends BaseRecycleViewAdapter<SettleScanAdapter.SettleScanViewHolder, TrackBillData> {

    /**
     * Defaults to false, so rows open the sheet on tap until setManager(true) is called.
     */
    private boolean isManager;

    public SettleScanAdapter(Context context) {
        super(context);
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }

    @Override
    public SettleScanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_settle_scan, parent, false);
        return new SettleScanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SettleScanViewHolder holder, int position) {
        // Out-of-range positions and null entries return early, and the holder keeps whatever the
        // previous bind set, listeners included.
        if (position >= mDataList.size()) {
            return;
        }
        final TrackBillData billData = mDataList.get(position);
        if (billData == null) {
            return;
        }
        holder.tvGoodsNo.setText(billData.generateArticleNumber(billData));

        // Each mark is set to VISIBLE or GONE on every bind, because a recycled holder may still
        // show a mark from another sheet.
        holder.tvLose.setVisibility(billData.isLoseReported() ? View.VISIBLE : View.GONE);
        // A change to either the freight or the goods expense shows the same single mark.
        holder.tvUpdate.setVisibility(billData.isFreightChanged() || billData.isGoodsExpenseChanged()
                ? View.VISIBLE : View.GONE);
        // A sheet that is not yet settleable but was accepted for settling ahead of time.
        holder.tvAdvance.setVisibility(!billData.isCanSettle() && billData.isAdvanceSettlement()
                ? View.VISIBLE : View.GONE);

        String goodsFee = StringUtils.getPriceDesc(billData.getGoodsExpense());
        String poundage = StringUtils.getPriceDesc(billData.getPoundage());
        // The text reads 货款：<goods expense>，手续费：<commission>, with both amounts formatted by
        // getPriceDesc.
        holder.tvFreight.setText(StringUtils.getTextDesc("货款：", goodsFee, "，手续费：", poundage));
        // For a goods expense of 100.5 and a commission of 2.5, totalFee is 98.0, and its price
        // text fills tvTotalFee.
        double totalFee = DecimalFormat.sub(billData.getGoodsExpense(), billData.getPoundage());
        holder.tvTotalFee.setText(StringUtils.getPriceDesc(totalFee));
        holder.tvMerchant.setText(StringUtils.getTextDesc(billData.getSender(), " - ", billData.getReceiver()));

        if (isManager) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Only posts the sheet; the adapter does not remove it from mDataList.
                    EventBus.getDefault().post(new SettleManagerEvent(billData));
                }
            });
            // Clearing the listener alone leaves the row clickable, so setClickable(false) stops
            // it taking taps. In the other branch, setOnClickListener makes the row clickable
            // again.
            holder.liRoot.setOnClickListener(null);
            holder.liRoot.setClickable(false);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            // Cleared so that a hidden icon keeps no handler tied to a sheet this holder showed
            // earlier.
            holder.ivDelete.setOnClickListener(null);
            holder.liRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Only the sheet number travels with the event, not the TrackBillData.
                    EventBus.getDefault().post(new GotoSheetDetailEvent(billData.getSheetNo()));
                }
            });
        }
    }

    /**
     * Binding needs the nine ids of item_settle_scan.
     */
    public static class SettleScanViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.li_root)
        LinearLayout liRoot;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_goods_no)
        TextView tvGoodsNo;
        @BindView(R.id.tv_advance)
        TextView tvAdvance;
        @BindView(R.id.tv_lose)
        TextView tvLose;
        @BindView(R.id.tv_update)
        TextView tvUpdate;
        @BindView(R.id.tv_freight)
        TextView tvFreight;
        @BindView(R.id.tv_total_fee)
        TextView tvTotalFee;
        @BindView(R.id.tv_merchant)
        TextView tvMerchant;

        public SettleScanViewHolder(View itemView) {
            super(itemView);
            // Binding happens in the constructor, so the fields are set before any
            // onBindViewHolder. A missing id throws while the row is being created.
            ButterKnife.bind(this, itemView);
        }
    }
}
