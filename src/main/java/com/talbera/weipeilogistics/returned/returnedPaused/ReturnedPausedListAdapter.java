package com.talbera.weipeilogistics.returned.returnedPaused;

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
import com.talbera.weipeilogistics.event.ChoosePausedReturnItemEvent;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter for the paused sheets of the cash-back screen. Rows come grouped by sign day from the
 * presenter: a sheet that opens its day shows the day title, the one that closes it hides the
 * divider. View type 0 is a sheet row and 1 the load-more footer, which reads "没有更多了" once the
 * screen stops paging (setLoadMore(false) removes it).
 *
 * A row shows the money the pause holds back (the sheet's cash-back statistics: arrival freight and
 * goods money). In chose mode a tap on a row flips the sheet's check flag and posts a
 * ChoosePausedReturnItemEvent with the sheet, so the screen can keep its selection and sums; a tap
 * on the article number posts a GotoSheetDetailEvent in both modes.
 */
public class ReturnedPausedListAdapter extends BaseRecycleViewAdapter<ReturnedPausedListAdapter.ViewHolder, TrackBillData> {

    private boolean isChose;

    public ReturnedPausedListAdapter(Context context) {
        super(context);
    }

    public boolean isChose() {
        return isChose;
    }

    /**
     * Shows the check icons and lets a row tap select the sheet.
     */
    public void setChose(boolean chose) {
        isChose = chose;
        notifyDataSetChanged();
    }

    @Override
    public ReturnedPausedListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = mInflater.inflate(R.layout.load_more_list_footer_view, parent, false);
            return new PausedFooterViewHolder(view);
        }
        View view = mInflater.inflate(R.layout.item_returned_paused, parent, false);
        return new PausedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReturnedPausedListAdapter.ViewHolder holder, int position) {
        if (holder instanceof PausedFooterViewHolder) {
            return;
        }
        if (position < mDataList.size() && holder instanceof PausedViewHolder) {
            PausedViewHolder viewHolder = (PausedViewHolder) holder;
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

            // What the pause holds back, e.g. arrival freight 20 and goods money 500 show
            // "到付运费：￥20，货款：￥500" and a total of ￥520.
            double reach = billData.getCashBackStasticsReachFreight();
            double goods = billData.getCashBackStasticsGoodsFee();
            viewHolder.tvFreight.setText(StringUtils.getTextDesc("到付运费：", StringUtils.getPriceDesc(reach),
                    "，货款：", StringUtils.getPriceDesc(goods)));
            viewHolder.tvTotalFee.setText(StringUtils.getPriceDesc(DecimalFormat.add(reach, goods)));
            String category = billData.getPauseCategoryDesc();
            viewHolder.tvPauseReason.setText(StringUtils.getTextDesc("暂停分类：",
                    org.apache.commons.lang3.StringUtils.isEmpty(category) ? "未分类" : category));
            viewHolder.tvDeliver.setText(StringUtils.getTextDesc(billData.getSender(), " - ", billData.getReceiver()));

            if (isChose) {
                viewHolder.ivChose.setVisibility(View.VISIBLE);
                viewHolder.ivChose.setImageResource(billData.isCheck() ? R.drawable.check_icon : R.drawable.un_check_icon);
                viewHolder.liPausedRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The flag lives on the sheet, so the selection survives scrolling and
                        // paging; the event carries the same sheet with its new flag.
                        billData.setCheck(!billData.isCheck());
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new ChoosePausedReturnItemEvent(billData));
                    }
                });
            } else {
                viewHolder.ivChose.setVisibility(View.GONE);
                viewHolder.liPausedRoot.setOnClickListener(null);
                viewHolder.liPausedRoot.setClickable(false);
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
     * Common base, so onCreateViewHolder can return either a sheet row or the footer.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Sheet row. ButterKnife fills the fields, so the row layout must hold every id used here.
     */
    public static class PausedViewHolder extends ViewHolder {

        @BindView(R.id.li_root)
        LinearLayout liRoot;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.li_paused_root)
        LinearLayout liPausedRoot;
        @BindView(R.id.iv_chose)
        ImageView ivChose;
        @BindView(R.id.tv_station)
        TextView tvStation;
        @BindView(R.id.tv_freight)
        TextView tvFreight;
        @BindView(R.id.tv_pause_reason)
        TextView tvPauseReason;
        @BindView(R.id.tv_total_fee)
        TextView tvTotalFee;
        @BindView(R.id.tv_deliver)
        TextView tvDeliver;
        @BindView(R.id.view_interval)
        View viewInterval;

        public PausedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer: progress while the next page loads.
     */
    public static class PausedFooterViewHolder extends ViewHolder {

        private ProgressBar pbLoadMore;
        private TextView tvLoadMore;

        public PausedFooterViewHolder(View itemView) {
            super(itemView);
            pbLoadMore = (ProgressBar) itemView.findViewById(R.id.pb_load_more);
            tvLoadMore = (TextView) itemView.findViewById(R.id.tv_load_more);
            pbLoadMore.setVisibility(View.VISIBLE);
            tvLoadMore.setText("加载中…");
        }
    }
}
