package com.talbera.weipeilogistics.returned;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.ReturnedListEvent;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter for the sheets awaiting cash-back. Rows come grouped by day from the presenter: a bill
 * that opens its day shows the day title, the one that closes it hides the divider. View type 0 is
 * a bill row and 1 the load-more footer, which reads "没有更多了" once setLastData(true).
 *
 * In chose mode a tap on a row flips the bill's check flag and posts a ReturnedListEvent with the
 * bill, so the screen can keep its selection and sums; a tap on the article number posts a
 * GotoSheetDetailEvent in both modes.
 */
public class ReturnedListAdapter extends BaseRecycleViewAdapter<ReturnedListAdapter.ViewHolder, TrackBillData> {

    private boolean isChose;
    private boolean isLastData;

    public ReturnedListAdapter(Context context) {
        super(context);
    }

    public boolean isChose() {
        return isChose;
    }

    /**
     * Shows the check icons and lets a row tap select the bill.
     */
    public void setChose(boolean chose) {
        isChose = chose;
        notifyDataSetChanged();
    }

    /**
     * Whether the last page has been loaded; the footer then says so instead of showing progress.
     */
    public void setLastData(boolean lastData) {
        isLastData = lastData;
        notifyDataSetChanged();
    }

    @Override
    public ReturnedListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReturnedListAdapter.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.item_returned_list, parent, false);
            viewHolder = new ReturnedViewHolder(view);
        } else if (viewType == 1) {
            View view = mInflater.inflate(R.layout.load_more_list_footer_view, parent, false);
            viewHolder = new ReturnedFooterViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ReturnedListAdapter.ViewHolder holder, int position) {
        if (holder instanceof ReturnedFooterViewHolder) {
            ((ReturnedFooterViewHolder) holder).showLastData(isLastData);
            return;
        }
        if (position < mDataList.size() && holder instanceof ReturnedViewHolder) {
            ReturnedViewHolder viewHolder = (ReturnedViewHolder) holder;
            final TrackBillData billData = mDataList.get(position);
            if (billData == null) {
                return;
            }
            // Holders are recycled, so every view is set in both branches.
            if (billData.isShowTitle()) {
                viewHolder.tvTitle.setVisibility(View.VISIBLE);
                viewHolder.tvTitle.setText(billData.getTitle());
            } else {
                viewHolder.tvTitle.setVisibility(View.GONE);
            }
            viewHolder.viewInterval.setVisibility(billData.isHideInterval() ? View.GONE : View.VISIBLE);

            viewHolder.tvStation.setText(billData.generateArticleNumber(billData));

            // Freight is reached + unreached + back freight of what is still to be returned; goods
            // fee apart. For example reached 20, unreached 5, back 3 and goods 100 show
            // "运费：￥28，货款：￥100" and a total of ￥128.
            double freight = 0;
            double goodsFee = 0;
            TrackBillData.CashBackStatisticsBean bean = billData.getMeta();
            if (bean != null && bean.getCashBackStatistics() != null) {
                TrackBillData.CashBackStatisticsInfo info = bean.getCashBackStatistics();
                freight = DecimalFormat.add(info.getReachedFreight(), info.getUnReachFreight(), info.getBackFreight());
                goodsFee = info.getGoodsExpense();
            }
            viewHolder.tvFreight.setText(StringUtils.getTextDesc("运费：", StringUtils.getPriceDesc(freight),
                    "，货款：", StringUtils.getPriceDesc(goodsFee)));
            viewHolder.tvTotalFee.setText(StringUtils.getPriceDesc(DecimalFormat.add(freight, goodsFee)));
            viewHolder.tvDeliver.setText(StringUtils.getTextDesc(billData.getSender(), " - ", billData.getReceiver()));

            if (isChose) {
                viewHolder.ivChose.setVisibility(View.VISIBLE);
                viewHolder.ivChose.setImageResource(billData.isCheck() ? R.drawable.check_icon : R.drawable.un_check_icon);
                viewHolder.liReturnedRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The flag lives on the bill, so the selection survives scrolling and
                        // paging; the event carries the same bill with its new flag.
                        billData.setCheck(!billData.isCheck());
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new ReturnedListEvent(billData));
                    }
                });
            } else {
                viewHolder.ivChose.setVisibility(View.GONE);
                viewHolder.liReturnedRoot.setOnClickListener(null);
                viewHolder.liReturnedRoot.setClickable(false);
            }

            viewHolder.tvStation.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    EventBus.getDefault().post(new GotoSheetDetailEvent(billData.getSheetNo()));
                }
            });
        }
    }

    /**
     * Common base, so onCreateViewHolder can return either a bill row or the footer.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Bill row. ButterKnife fills the fields, so the row layout must hold every id used here.
     */
    public static class ReturnedViewHolder extends ViewHolder {

        @BindView(R.id.li_root)
        LinearLayout liRoot;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.li_returned_root)
        LinearLayout liReturnedRoot;
        @BindView(R.id.iv_chose)
        ImageView ivChose;
        @BindView(R.id.tv_station)
        TextView tvStation;
        @BindView(R.id.tv_freight)
        TextView tvFreight;
        @BindView(R.id.tv_total_fee)
        TextView tvTotalFee;
        @BindView(R.id.tv_deliver)
        TextView tvDeliver;
        @BindView(R.id.view_interval)
        View viewInterval;

        public ReturnedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer: progress while more pages may come, "没有更多了" after the last one.
     */
    public static class ReturnedFooterViewHolder extends ViewHolder {

        private ProgressBar pbLoadMore;
        private TextView tvLoadMore;

        public ReturnedFooterViewHolder(View itemView) {
            super(itemView);
            pbLoadMore = (ProgressBar) itemView.findViewById(R.id.pb_load_more);
            tvLoadMore = (TextView) itemView.findViewById(R.id.tv_load_more);
        }

        void showLastData(boolean isLastData) {
            pbLoadMore.setVisibility(isLastData ? View.GONE : View.VISIBLE);
            tvLoadMore.setText(isLastData ? "没有更多了" : "加载中…");
        }
    }
}
