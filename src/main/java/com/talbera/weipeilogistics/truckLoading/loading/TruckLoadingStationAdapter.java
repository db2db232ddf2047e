/*
 * Shows destination stations as chips that can be toggled for truck loading. A selected station
 * shows its name in blue with a check icon; an unselected one is gray without the icon. Tapping a
 * row flips the check flag on that row's info, redraws the whole list, and posts a
 * TruckLoadingStationEvent carrying that info on the default EventBus. The selection lives in the
 * TruckLoadingStationInfo items themselves, not in the adapter.
 */
package com.talbera.weipeilogistics.truckLoading.loading;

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
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TruckLoadingStationInfo;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.truckLoading.TruckLoadingStationEvent;

import org.greenrobot.eventbus.EventBus;

public class TruckLoadingStationAdapter extends BaseRecycleViewAdapter<TruckLoadingStationAdapter.StationViewHolder, TruckLoadingStationInfo> {

    public TruckLoadingStationAdapter(Context context) {
        super(context);
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        StationViewHolder viewHolder = null;
        if (viewType == 0) {
            // Inflating with a null parent means the RecyclerView does not apply the layout_*
            // attributes on the row's root element.
            View view = mInflater.inflate(R.layout.item_truck_loading_stations, null);
            viewHolder = new StationListViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final StationViewHolder viewHolder, final int position) {
        // Positions beyond mDataList are skipped, which leaves the holder showing whatever it last
        // displayed.
        if (position < mDataList.size()) {
            if (viewHolder instanceof StationListViewHolder) {
                final StationListViewHolder stationListViewHolder = (StationListViewHolder) viewHolder;
                final TruckLoadingStationInfo info = mDataList.get(position);
                if (info != null) {
                    StationInfo stationInfo = info.getStationInfo();
                    // getStationInfo() must be non-null here; only the outer info is null-checked.
                    stationListViewHolder.tvStationName.setText(stationInfo.getName());
                    if (info.isCheck()) {
                        stationListViewHolder.tvStationName.setBackgroundResource(R.drawable.shape_truck_loading_stations_blue);
                        stationListViewHolder.tvStationName.setTextColor(mContext.getResources().getColor(R.color.blue_main));
                        stationListViewHolder.ivCheckIcon.setVisibility(View.VISIBLE);
                    } else {
                        stationListViewHolder.tvStationName.setBackgroundResource(R.drawable.shape_truck_loading_stations_gray);
                        stationListViewHolder.tvStationName.setTextColor(mContext.getResources().getColor(R.color.gray_deep));
                        stationListViewHolder.ivCheckIcon.setVisibility(View.GONE);
                    }
                    // A new listener on every bind captures this position's info, so a recycled
                    // row toggles the item it currently shows.
                    stationListViewHolder.flStationsRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The flag is flipped on the shared info object, so any other holder
                            // of that item sees the change.
                            if (info.isCheck()) {
                                info.setCheck(false);
                            } else {
                                info.setCheck(true);
                            }
                            // Redrawing every row restyles the tapped chip, and the event is
                            // posted afterwards, so subscribers read the already-updated flag.
                            notifyDataSetChanged();
                            EventBus.getDefault().post(new TruckLoadingStationEvent(info));
                        }
                    });
                }
            }

        }
    }

    /**
     * Common base type for this adapter's holders; it adds nothing to RecyclerView.ViewHolder.
     */
    static class StationViewHolder extends RecyclerView.ViewHolder {

        StationViewHolder(View itemView) {
            super(itemView);
        }

    }

    static public class StationListViewHolder extends StationViewHolder {

        @BindView(R.id.tv_station_name)
        TextView tvStationName;
        @BindView(R.id.iv_check_icon)
        ImageView ivCheckIcon;
        @BindView(R.id.fl_stations_root)
        FrameLayout flStationsRoot;

        StationListViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills all three fields before onBindViewHolder first uses
            // them.
            ButterKnife.bind(this, itemView);
        }

    }
}
