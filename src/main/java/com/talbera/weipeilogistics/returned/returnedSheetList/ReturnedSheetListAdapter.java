package com.talbera.weipeilogistics.returned.returnedSheetList;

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
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.ReturnSheetDetailEvent;
import com.talbera.weipeilogistics.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter for the returned sheet records. Rows come grouped by day from the presenter: a sheet
 * that opens its day shows the date, the one that closes it hides the divider. Each row shows the
 * sheet number, amount, status (for a returned sheet: how it was paid), application time and the
 * number of waybills; a tap posts a ReturnSheetDetailEvent with the sheet. View type 0 is a sheet
 * row and 1 the load-more footer, which reads "没有更多了" once setLastData(true).
 */
public class ReturnedSheetListAdapter extends BaseRecycleViewAdapter<ReturnedSheetListAdapter.ViewHolder, ReturnedSheet> {

    private boolean isLastData;

    public ReturnedSheetListAdapter(Context context) {
        super(context);
    }

    /**
     * Whether the last page has been loaded; the footer then says so instead of showing progress.
     */
    public void setLastData(boolean lastData) {
        isLastData = lastData;
        notifyDataSetChanged();
    }

    @Override
    public ReturnedSheetListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReturnedSheetListAdapter.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.item_returned_sheet, parent, false);
            viewHolder = new ReturnedSheetViewHolder(view);
        } else if (viewType == 1) {
            View view = mInflater.inflate(R.layout.load_more_list_footer_view, parent, false);
            viewHolder = new ReturnedSheetFooterViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ReturnedSheetListAdapter.ViewHolder holder, int position) {
        if (holder instanceof ReturnedSheetFooterViewHolder) {
            ((ReturnedSheetFooterViewHolder) holder).showLastData(isLastData);
            return;
        }
        if (position < mDataList.size() && holder instanceof ReturnedSheetViewHolder) {
            ReturnedSheetViewHolder viewHolder = (ReturnedSheetViewHolder) holder;
            final ReturnedSheet sheet = mDataList.get(position);
            if (sheet == null) {
                return;
            }
            if (sheet.isShowTitle()) {
                viewHolder.tvDate.setVisibility(View.VISIBLE);
                viewHolder.tvDate.setText(sheet.getDate());
            } else {
                viewHolder.tvDate.setVisibility(View.GONE);
            }
            viewHolder.viewInterval.setVisibility(sheet.isHideInterval() ? View.GONE : View.VISIBLE);

            viewHolder.tvSheetNo.setText(StringUtils.getTextDesc("回款单号：", sheet.getNo()));
            viewHolder.tvAmount.setText(StringUtils.getPriceDesc(sheet.getAmount()));
            viewHolder.tvCreateAt.setText(StringUtils.getTextDesc("申请时间：", sheet.getCreateAt()));
            viewHolder.tvWaybillCount.setText(StringUtils.getTextDesc(sheet.getTotalDeliverySheet(), "单"));

            displayStatus(viewHolder, sheet);

            viewHolder.liSheetRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    EventBus.getDefault().post(new ReturnSheetDetailEvent(sheet));
                }
            });
        }
    }

    /**
     * A returned sheet shows how it was paid, with the pay icon, in gray on no background; any
     * other status shows its own text, colour and background (see ReturnedSheetStatus).
     */
    private void displayStatus(ReturnedSheetViewHolder viewHolder, ReturnedSheet sheet) {
        int status = sheet.getStatus();
        String paymentType = sheet.getPaymentType();
        if (status == ReturnedSheetStatus.SUCCESS.getStatus() && paymentType != null) {
            viewHolder.tvStatus.setText(ReturnPayStatus.getPayStatusText(paymentType));
            viewHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.gray_text));
            viewHolder.tvStatus.setBackgroundResource(0);
            int imgResource = ReturnPayStatus.getPayStatusImg(paymentType);
            if (imgResource != 0) {
                viewHolder.ivPayType.setVisibility(View.VISIBLE);
                viewHolder.ivPayType.setImageResource(imgResource);
            } else {
                viewHolder.ivPayType.setVisibility(View.GONE);
            }
        } else {
            viewHolder.ivPayType.setVisibility(View.GONE);
            viewHolder.tvStatus.setText(ReturnedSheetStatus.getStatus(status));
            int textColor = ReturnedSheetStatus.getStatusTextColor(status);
            viewHolder.tvStatus.setTextColor(mContext.getResources().getColor(textColor != 0 ? textColor : R.color.gray_text));
            viewHolder.tvStatus.setBackgroundResource(ReturnedSheetStatus.getStatusBg(status));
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
    public static class ReturnedSheetViewHolder extends ViewHolder {

        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.li_sheet_root)
        LinearLayout liSheetRoot;
        @BindView(R.id.tv_sheet_no)
        TextView tvSheetNo;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.iv_pay_type)
        ImageView ivPayType;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_create_at)
        TextView tvCreateAt;
        @BindView(R.id.tv_waybill_count)
        TextView tvWaybillCount;
        @BindView(R.id.view_interval)
        View viewInterval;

        public ReturnedSheetViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer: progress while more pages may come, "没有更多了" after the last one.
     */
    public static class ReturnedSheetFooterViewHolder extends ViewHolder {

        private ProgressBar pbLoadMore;
        private TextView tvLoadMore;

        public ReturnedSheetFooterViewHolder(View itemView) {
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
