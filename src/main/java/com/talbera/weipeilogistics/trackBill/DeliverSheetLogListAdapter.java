package com.talbera.weipeilogistics.trackBill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.DialEvent;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * The operation log of a waybill on its detail screen, one row per log entry: time, what was
 * done, who did it at which station, and the operator's phone. Tapping a phone posts a DialEvent
 * with the row's entry; the detail screen then offers to call it.
 */
public class DeliverSheetLogListAdapter extends BaseRecycleViewAdapter<DeliverSheetLogListAdapter.LogViewHolder, TrackBillData.LogData> {

    public DeliverSheetLogListAdapter(Context context) {
        super(context);
    }

    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_deliver_sheet_log, parent, false);
        return new LogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LogViewHolder holder, int position) {
        final TrackBillData.LogData logData = mDataList.get(position);
        holder.tvLogTime.setText(logData.getCreatedAt());
        holder.tvLogContent.setText(logData.getContent());

        StringBuilder operator = new StringBuilder();
        if (StringUtils.isNotEmpty(logData.getUserName())) {
            operator.append(logData.getUserName());
        }
        if (StringUtils.isNotEmpty(logData.getStationName())) {
            if (operator.length() > 0) {
                operator.append("  ");
            }
            operator.append(logData.getStationName());
        }
        holder.tvLogOperator.setText(operator);

        // Every bind sets the phone's visibility and listener, since a recycled holder keeps the
        // previous row's.
        if (StringUtils.isNotEmpty(logData.getPhone())) {
            holder.tvLogPhone.setText(logData.getPhone());
            holder.tvLogPhone.setVisibility(View.VISIBLE);
            holder.tvLogPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    EventBus.getDefault().post(new DialEvent(logData));
                }
            });
        } else {
            holder.tvLogPhone.setText(null);
            holder.tvLogPhone.setVisibility(View.GONE);
            holder.tvLogPhone.setOnClickListener(null);
        }
    }

    public static class LogViewHolder extends RecyclerView.ViewHolder {
        TextView tvLogTime;
        TextView tvLogContent;
        TextView tvLogOperator;
        TextView tvLogPhone;

        LogViewHolder(View itemView) {
            super(itemView);
            tvLogTime = (TextView) itemView.findViewById(R.id.tv_log_time);
            tvLogContent = (TextView) itemView.findViewById(R.id.tv_log_content);
            tvLogOperator = (TextView) itemView.findViewById(R.id.tv_log_operator);
            tvLogPhone = (TextView) itemView.findViewById(R.id.tv_log_phone);
        }
    }
}
