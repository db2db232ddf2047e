package com.talbera.weipeilogistics.truckLoading.record;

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
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TruckLoadingInfo;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.truckLoading.TruckLoadingRecordEvent;
import com.talbera.weipeilogistics.utils.DateUtils;
import com.talbera.weipeilogistics.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter for the loading records (装车记录). Rows come grouped by day from the presenter: a record
 * that opens its day shows the day above it, the one that closes it hides the divider below. Each
 * row shows the route (origin - destination), the loading time and the remark; a tap posts a
 * TruckLoadingRecordEvent with the record's (the ferry bus's) id. View type 0 is a record row and 1
 * the load-more footer.
 */
public class TruckRecordListAdapter extends BaseRecycleViewAdapter<TruckRecordListAdapter.ViewHolder, TruckLoadingInfo> {

    public TruckRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public TruckRecordListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TruckRecordListAdapter.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.item_truck_record, parent, false);
            viewHolder = new RecordViewHolder(view);
        } else if (viewType == 1) {
            View view = mInflater.inflate(R.layout.load_more_list_footer_view, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TruckRecordListAdapter.ViewHolder holder, int position) {
        if (position < mDataList.size() && holder instanceof RecordViewHolder) {
            RecordViewHolder viewHolder = (RecordViewHolder) holder;
            final TruckLoadingInfo info = mDataList.get(position);
            if (info == null) {
                return;
            }
            if (info.isShowTitle()) {
                viewHolder.tvRecordDate.setVisibility(View.VISIBLE);
                viewHolder.tvRecordDate.setText(info.getTitle());
            } else {
                viewHolder.tvRecordDate.setVisibility(View.GONE);
            }
            viewHolder.viewInterval.setVisibility(info.isHideInterval() ? View.GONE : View.VISIBLE);

            viewHolder.tvRoute.setText(StringUtils.getTextDesc(stationName(info.getFromStation()), " - ",
                    stationName(info.getToStation())));
            long timestamps = DateUtils.getTime(info.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
            viewHolder.tvRecordTime.setText(DateUtils.dateForTime(timestamps));
            if (org.apache.commons.lang3.StringUtils.isEmpty(info.getRemark())) {
                viewHolder.tvRecordRemark.setVisibility(View.GONE);
            } else {
                viewHolder.tvRecordRemark.setVisibility(View.VISIBLE);
                viewHolder.tvRecordRemark.setText(StringUtils.getTextDesc("装车备注：", info.getRemark()));
            }

            viewHolder.liRecordRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    EventBus.getDefault().post(new TruckLoadingRecordEvent(info.getId()));
                }
            });
        }
    }

    /**
     * The station's name, or "" when the record came without it.
     */
    private static String stationName(TruckLoadingInfo.Stations stations) {
        StationInfo station = stations == null ? null : stations.getData();
        return station == null || station.getName() == null ? "" : station.getName();
    }

    /**
     * Common base, so onCreateViewHolder can return either a record row or the footer.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Record row. ButterKnife fills the fields, so the row layout must hold every id used here.
     */
    public static class RecordViewHolder extends ViewHolder {

        @BindView(R.id.tv_record_date)
        TextView tvRecordDate;
        @BindView(R.id.li_record_root)
        LinearLayout liRecordRoot;
        @BindView(R.id.tv_route)
        TextView tvRoute;
        @BindView(R.id.tv_record_time)
        TextView tvRecordTime;
        @BindView(R.id.tv_record_remark)
        TextView tvRecordRemark;
        @BindView(R.id.view_interval)
        View viewInterval;

        public RecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
