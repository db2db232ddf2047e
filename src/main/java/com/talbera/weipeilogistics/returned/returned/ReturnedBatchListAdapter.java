package com.talbera.weipeilogistics.returned.returned;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.meta.ChargeStatistics;
import com.talbera.logisticscore.domain.meta.MetaData;
import com.talbera.logisticscore.domain.meta.PaginationInfo;
import com.talbera.logisticscore.response.CanReturnedUserListResponse;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.ReturnedDateUserEvent;
import com.talbera.weipeilogistics.returned.returnedUser.ReturnedUserInfo;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter of the batch return screens. Position 0 is a summary header: the totals of everything
 * that the batch would return (from the list's meta) and, once setUserInfo has been called, the
 * chosen date and collectors, whose tap posts a ReturnedDateUserEvent so the screen opens the
 * collector choice. Then one row per returnable sheet (a tap on it posts a GotoSheetDetailEvent),
 * then a load-more footer while isLoadMore is set. View type -1 is the header, 0 a sheet row and 1
 * the footer.
 */
public class ReturnedBatchListAdapter extends BaseRecycleViewAdapter<ReturnedBatchListAdapter.BatchViewHolder, TrackBillData> {

    private ReturnedUserInfo userInfo;
    private MetaData metaBean;

    public ReturnedBatchListAdapter(Context context) {
        super(context);
    }

    /**
     * The date and collectors shown in the header; null hides that part of the header.
     */
    public void setUserInfo(ReturnedUserInfo userInfo) {
        this.userInfo = userInfo;
        notifyDataSetChanged();
    }

    /**
     * The meta of the returnable list, whose cash-back statistics are the batch totals.
     */
    public void setMetaBean(MetaData metaBean) {
        this.metaBean = metaBean;
        notifyDataSetChanged();
    }

    @Override
    public BatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BatchViewHolder viewHolder = null;
        if (viewType == -1) {
            View view = mInflater.inflate(R.layout.header_returned_batch, parent, false);
            viewHolder = new BatchHeaderViewHolder(view);
        } else if (viewType == 0) {
            View view = mInflater.inflate(R.layout.item_return_batch, parent, false);
            viewHolder = new BatchListViewHolder(view);
        } else if (viewType == 1) {
            View view = mInflater.inflate(R.layout.load_more_list_footer_view, parent, false);
            viewHolder = new BatchFooterViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BatchViewHolder holder, int position) {
        if (holder instanceof BatchHeaderViewHolder) {
            displayHeaderView((BatchHeaderViewHolder) holder);
        } else if (holder instanceof BatchListViewHolder && position - 1 < mDataList.size()) {
            // Sheet rows sit one past the header, so position 1 reads mDataList index 0.
            final TrackBillData billData = mDataList.get(position - 1);
            if (billData != null) {
                displayBillView((BatchListViewHolder) holder, billData);
            }
        }
    }

    private void displayHeaderView(BatchHeaderViewHolder viewHolder) {
        if (userInfo == null) {
            viewHolder.liChoseUser.setVisibility(View.GONE);
        } else {
            viewHolder.liChoseUser.setVisibility(View.VISIBLE);
            String date = userInfo.getDate();
            viewHolder.tvReturnDate.setText(org.apache.commons.lang3.StringUtils.isNotEmpty(date) ? date : "不限");
            viewHolder.tvReturnUser.setText(describeUsers(userInfo));
            viewHolder.liChoseUser.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    EventBus.getDefault().post(new ReturnedDateUserEvent());
                }
            });
        }

        // Without statistics every total reads 0. The count is the server's total over all pages
        // when page info came with the meta.
        double reached = 0, unReach = 0, backFreight = 0, goodsFee = 0;
        int count = 0;
        if (metaBean != null) {
            ChargeStatistics statistics = metaBean.getCashBackStatistics();
            if (statistics != null) {
                reached = statistics.getReachedFreight();
                unReach = statistics.getUnReachFreight();
                backFreight = statistics.getBackFreight();
                goodsFee = statistics.getGoodsExpense();
                count = statistics.getSheetCount();
            }
            PaginationInfo pageInfo = metaBean.getPageInfo();
            if (pageInfo != null) {
                count = pageInfo.getTotal();
            }
        }
        double freight = DecimalFormat.add(reached, unReach, backFreight);
        viewHolder.tvBatchCount.setText(StringUtils.getTextDesc("共", count, "单"));
        viewHolder.tvBatchFreight.setText(StringUtils.getTextDesc("运费：", StringUtils.getPriceDesc(freight)));
        viewHolder.tvBatchGoodsFee.setText(StringUtils.getTextDesc("货款：", StringUtils.getPriceDesc(goodsFee)));
        viewHolder.tvBatchTotal.setText(StringUtils.getPriceDesc(DecimalFormat.add(freight, goodsFee)));
    }

    /**
     * The checked collectors' names joined with "、"; "全部" when every listed one is checked and
     * "未选择" when none is.
     */
    private String describeUsers(ReturnedUserInfo userInfo) {
        if (userInfo.getData() == null || userInfo.getData().isEmpty()) {
            return "未选择";
        }
        StringBuilder builder = new StringBuilder();
        int checked = 0;
        for (CanReturnedUserListResponse.CanReturnUserInfo info : userInfo.getData()) {
            if (info.isCheck()) {
                if (checked > 0) {
                    builder.append("、");
                }
                builder.append(info.getRealName());
                checked++;
            }
        }
        if (checked == 0) {
            return "未选择";
        }
        if (checked == userInfo.getData().size() && checked > 1) {
            return "全部";
        }
        return builder.toString();
    }

    private void displayBillView(BatchListViewHolder viewHolder, final TrackBillData billData) {
        viewHolder.tvStation.setText(billData.generateArticleNumber(billData));
        // Freight is reached + unreached + back freight still to be returned; goods fee apart.
        double freight = 0, goodsFee = 0;
        TrackBillData.CashBackStatisticsBean bean = billData.getMeta();
        if (bean != null && bean.getCashBackStatistics() != null) {
            TrackBillData.CashBackStatisticsInfo info = bean.getCashBackStatistics();
            freight = DecimalFormat.add(info.getReachedFreight(), info.getUnReachFreight(), info.getBackFreight());
            goodsFee = info.getGoodsExpense();
        }
        viewHolder.tvFreight.setText(StringUtils.getTextDesc("运费", StringUtils.getPriceDesc(freight),
                "，货款", StringUtils.getPriceDesc(goodsFee)));
        viewHolder.tvTotalFee.setText(StringUtils.getPriceDesc(DecimalFormat.add(freight, goodsFee)));
        viewHolder.tvDeliver.setText(StringUtils.getTextDesc(billData.getSender(), " - ", billData.getReceiver()));
        viewHolder.liRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                EventBus.getDefault().post(new GotoSheetDetailEvent(billData.getSheetNo()));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return -1;
        }
        if (isLoadMore && position == mDataList.size() + 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // The header, the rows, and the footer while loading more.
        return mDataList.size() + 1 + (isLoadMore ? 1 : 0);
    }

    /**
     * Common base so one adapter type parameter covers the header, row and footer holders.
     */
    public static class BatchViewHolder extends RecyclerView.ViewHolder {

        BatchViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Summary header. ButterKnife fills the fields from header_returned_batch.
     */
    public static class BatchHeaderViewHolder extends BatchViewHolder {
        @BindView(R.id.li_chose_user)
        LinearLayout liChoseUser;
        @BindView(R.id.tv_return_date)
        TextView tvReturnDate;
        @BindView(R.id.tv_return_user)
        TextView tvReturnUser;
        @BindView(R.id.tv_batch_count)
        TextView tvBatchCount;
        @BindView(R.id.tv_batch_freight)
        TextView tvBatchFreight;
        @BindView(R.id.tv_batch_goods_fee)
        TextView tvBatchGoodsFee;
        @BindView(R.id.tv_batch_total)
        TextView tvBatchTotal;

        public BatchHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sheet row. ButterKnife fills the fields from item_return_batch.
     */
    public static class BatchListViewHolder extends BatchViewHolder {
        @BindView(R.id.tv_station)
        TextView tvStation;
        @BindView(R.id.tv_freight)
        TextView tvFreight;
        @BindView(R.id.tv_total_fee)
        TextView tvTotalFee;
        @BindView(R.id.tv_deliver)
        TextView tvDeliver;
        @BindView(R.id.li_root)
        LinearLayout liRoot;

        public BatchListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The footer binds no views; its layout is shown as inflated.
     */
    public static class BatchFooterViewHolder extends BatchViewHolder {
        BatchFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
