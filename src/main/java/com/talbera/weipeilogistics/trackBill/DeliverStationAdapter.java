/*
 * Shows delivery stations in a RecyclerView as tiles that can be selected. Tapping a tile flips
 * the check flag on that station's DeliverStationInfo, redraws the whole list and posts a
 * DeliverStationEvent on the default EventBus. Selection lives in the data items themselves, so it
 * survives scrolling and rebinding. The isFromStation flag set by the owner travels with each
 * event to tell subscribers which list it came from.
 */
package com.talbera.weipeilogistics.trackBill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.DeliverStationInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.DeliverStationEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 配载 配送站
 */
public class DeliverStationAdapter extends BaseRecycleViewAdapter<DeliverStationAdapter.StationViewHolder, DeliverStationInfo> {

    /**
     * Read inside the click listener when a tap happens, not at bind time, so a setFromStation
     * call also affects tiles already on screen.
     */
    private boolean isFromStation;

    public void setFromStation(boolean fromStation) {
        isFromStation = fromStation;
    }

    public DeliverStationAdapter(Context context) {
        super(context);
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StationViewHolder holder = null;
        // Only view type 0 gets a holder; any other type makes this method return null.
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.item_truck_loading_stations, null);
            holder = new StationListViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final StationViewHolder holder, int position) {
        // Positions past the end of mDataList are skipped rather than throwing, in case the item
        // count exceeds the list size.
        if (position >= mDataList.size()) {
            return;
        }
        if (holder instanceof StationListViewHolder) {
            final StationListViewHolder viewHolder = ((StationListViewHolder) holder);
            final DeliverStationInfo info = mDataList.get(position);
            // A null entry returns without touching the views, so a recycled holder keeps whatever
            // it last showed.
            if (info == null) {
                return;
            }
            StationInfo stationInfo = info.getStationInfo();
            viewHolder.tvStationName.setText(stationInfo.getName());
            // Both branches set the background, the text color and the icon visibility, so a
            // recycled holder never keeps the other state's look. Checked shows blue with the
            // icon; unchecked shows gray with no icon.
            if (info.isCheck()) {
                viewHolder.tvStationName.setBackgroundResource(R.drawable.shape_truck_loading_stations_blue);
                viewHolder.tvStationName.setTextColor(mContext.getResources().getColor(R.color.blue_main));
                viewHolder.ivCheckIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvStationName.setBackgroundResource(R.drawable.shape_truck_loading_stations_gray);
                viewHolder.tvStationName.setTextColor(mContext.getResources().getColor(R.color.gray_deep));
                viewHolder.ivCheckIcon.setVisibility(View.GONE);
            }
            // A fresh listener is set on every bind, capturing this position's info object, so a
            // recycled tile never toggles a station it no longer shows.
            viewHolder.flStationsRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (info.isCheck()) {
                        info.setCheck(false);
                    } else {
                        info.setCheck(true);
                    }
                    // Rebinds every row so the new colors and icon show.
                    notifyDataSetChanged();
                    // The event carries the same info object that was just toggled, so subscribers
                    // see the new check state.
                    EventBus.getDefault().post(new DeliverStationEvent(info, isFromStation));
                }
            });
        }
    }

    public static class StationListViewHolder extends StationViewHolder {
        @BindView(R.id.tv_station_name)
        TextView tvStationName;
        @BindView(R.id.iv_check_icon)
        ImageView ivCheckIcon;
        @BindView(R.id.fl_stations_root)
        FrameLayout flStationsRoot;

        StationListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class StationViewHolder extends RecyclerView.ViewHolder {

        StationViewHolder(View itemView) {
            super(itemView);
        }
    }
}
