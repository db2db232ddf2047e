/*
 * Displays settlement waybills (TrackBillData) in a RecyclerView list, with a load-more footer row
 * type. onCreateViewHolder picks the row layout by view type, and onBindViewHolder fills a row
 * from mDataList: lost and changed badges, background colour, fees, sender and receiver, plus
 * click handling. Row clicks do not act directly; they post events on the default EventBus. In
 * batch-manager mode a row click toggles the bill's check flag and posts SettleListEvent, and
 * tapping the station text posts GotoSheetDetailEvent with the sheet number. isManager is read at
 * every bind, so changing it takes effect as rows are rebound.
 */
package com.talbera.weipeilogistics.settle;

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
import com.talbera.weipeilogistics.event.SettleListEvent;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class SettleListAdapter extends BaseRecycleViewAdapter<SettleListAdapter.ViewHolder, TrackBillData> {

    /**
     * When true, rows show a selection icon and the row body toggles selection; set through
     * setManager.
     */
    private boolean isManager;

    public SettleListAdapter(Context context) {
        super(context);
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }

    @Override
    public SettleListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        SettleListAdapter.ViewHolder viewHolder = null;
        // Type 0 is a waybill row and type 1 the footer; any other type falls through and returns
        // null.
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.item_settle_account, null);
            viewHolder = new SettleAccountViewHolder(view, mContext);
        } else if (viewType == 1) {
            View view = mInflater.inflate(R.layout.load_more_list_footer_view, null);
            viewHolder = new SettleAccountFooterViewHolder(view);

        }
        return viewHolder;
    }

    /**
     * Common base for both row holders, so the adapter can be typed on one holder class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(SettleListAdapter.ViewHolder holder, int position) {

        // Positions at or past the end of the data list get no binding, which leaves the footer
        // row untouched.
        if (position < mDataList.size()) {
            if (holder instanceof SettleAccountViewHolder) {
                SettleAccountViewHolder viewHolder = (SettleAccountViewHolder) holder;
                final TrackBillData billData = mDataList.get(position);
                if (billData != null) {
                    viewHolder.tvStation.setText(billData.generateArticleNumber(billData));

                    //判断运单是否已报丢失。
                    if (billData.isLoseReported()) {
                        // Each visibility and colour below is set in both branches because holders
                        // are recycled and would otherwise keep the previous bill's state.
                        viewHolder.tvLose.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvLose.setVisibility(View.GONE);
                    }

                    //判断运单是否修改了运费或货款。
                    if (billData.isFreightChanged() || billData.isGoodsExpenseChanged()) {
                        viewHolder.tvUpdate.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvUpdate.setVisibility(View.GONE);
                    }
                    // Only a goods expense change tints the row pink; a freight-only change shows
                    // the update badge on a white background.
                    if (billData.isGoodsExpenseChanged()) {
                        viewHolder.liSettleRoot.setBackgroundColor(mContext.getResources().getColor(R.color.pink_bg));
                    } else {
                        viewHolder.liSettleRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white_main));
                    }

                    String goodFee = StringUtils.getPriceDesc(billData.getGoodsExpense());
                    String poundage = StringUtils.getPriceDesc(billData.getPoundage());
                    viewHolder.tvFreight.setText(StringUtils.getTextDesc("货款：", goodFee, "，手续费：", poundage));

                    // The total is computed with DecimalFormat.sub from goods expense and
                    // poundage, the same two figures shown in the fee line above.
                    double totalFee = DecimalFormat.sub(billData.getGoodsExpense(), billData.getPoundage());
                    viewHolder.tvTotalFee.setText(StringUtils.getPriceDesc(totalFee));

                    //发货方-收货方
                    viewHolder.tvMerchant.setText(StringUtils.getTextDesc(billData.getSender(), "-", billData.getReceiver()));

                    //判断是否执行批量管理操作
                    if (isManager) {
                        viewHolder.ivChose.setVisibility(View.VISIBLE);
                        if (billData.isCheck()) {
                            viewHolder.ivChose.setImageResource(R.drawable.icon_check);
                        } else {
                            viewHolder.ivChose.setImageResource(R.drawable.oval_copy);
                        }
                        // A new listener is attached at every bind and captures this bill, so a
                        // recycled row always acts on the bill it currently shows.
                        viewHolder.liSettleRoot.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (billData.isCheck()) {
                                    billData.setCheck(false);
                                } else {
                                    billData.setCheck(true);
                                }
                                // Rebinding every row redraws the check icon; the event carries
                                // the bill whose flag just changed.
                                notifyDataSetChanged();
                                EventBus.getDefault().post(new SettleListEvent(billData));
                            }
                        });

                    } else {

                        viewHolder.ivChose.setVisibility(View.GONE);
                        // Clearing the listener stops a recycled row from keeping a toggle handler
                        // from manager mode.
                        viewHolder.liSettleRoot.setOnClickListener(null);

                    }

                    viewHolder.tvStation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Only the sheet number leaves the adapter; opening the detail is left
                            // to whatever subscribes to the event.
                            EventBus.getDefault().post(new GotoSheetDetailEvent(billData.getSheetNo()));
                        }
                    });

                }
            }
        }
    }


    public static class SettleAccountViewHolder extends ViewHolder {

        @BindView(R.id.iv_chose)
        ImageView ivChose;

        @BindView(R.id.tv_station)
        TextView tvStation;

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

        @BindView(R.id.li_settle_root)
        LinearLayout liSettleRoot;

        @BindView(R.id.li_root)
        LinearLayout liRoot;

        public SettleAccountViewHolder(View itemView, Context mContext) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields above through the generated binding
            // class.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for the load-more footer; it holds no views of its own and onBindViewHolder never
     * fills it.
     */
    public static class SettleAccountFooterViewHolder extends ViewHolder {

        public SettleAccountFooterViewHolder(View itemView) {
            super(itemView);
        }

    }

}
