/*
 * Shows StationInfo entries as selectable receiver stations and highlights the one held in
 * selectInfo. Binding colours each row by comparing its item with selectInfo. A click makes the
 * clicked station the selection, redraws every row, and posts a ReceiverStationEvent carrying the
 * station and a null second argument on the default EventBus. setSelectInfo lets the owner preset
 * the highlighted station before binding.
 */
package com.talbera.weipeilogistics.takingExpress.pad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.createDeliverSheet.ReceiverStationEvent;
import com.talbera.weipeilogistics.utils.Logger;

import org.greenrobot.eventbus.EventBus;

public class ReceiverStationAdapter extends BaseRecycleViewAdapter<ReceiverStationAdapter.StationViewHolder, StationInfo>
{
    /**
     * The selected station, matched by equals against each row; while it is null no row is
     * highlighted.
     */
    private StationInfo selectInfo;

    public ReceiverStationAdapter(Context context)
    {
        super(context);
    }
    public void setSelectInfo(StationInfo regionInfo) {
        selectInfo = regionInfo;
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        StationViewHolder viewHolder = null;
        // Only view type 0 gets a holder; any other type returns null.
        if (viewType == 0)
        {
            View view = mInflater.inflate(R.layout.item_chose_receiver_station, null);
            viewHolder = new StationListViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final StationViewHolder holder, int position)
    {
        // Positions past the end of mDataList and holders of another type are skipped.
        if ((position < mDataList.size()) && (holder instanceof StationListViewHolder))
        {
            final StationListViewHolder viewHolder = (StationListViewHolder) holder;
            final StationInfo info = mDataList.get(position);
            if (info == null)
            {
                return;
            }
            viewHolder.tvStationName.setText(info.getName());
            // The selected station is shown blue with white text; the others are shown white with
            // blue text.
            if (info.equals(selectInfo)){
                viewHolder.tvStationName.setBackgroundResource(R.drawable.shape_create_deliver_info_blue);
                viewHolder.tvStationName.setTextColor(mContext.getResources().getColor(R.color.white_main));
            }else {
                viewHolder.tvStationName.setBackgroundResource(R.drawable.shape_create_deliver_info_white);
                viewHolder.tvStationName.setTextColor(mContext.getResources().getColor(R.color.blue_main));
            }
            viewHolder.flStationsRoot.setOnClickListener(new View.OnClickListener()
            {
                @Override
                @Instrumented
                public void onClick(View view)
                {
                    VdsAgent.onClick(this, view);
                    checked(info);
                    // The full redraw is needed so the previously selected row loses its blue
                    // highlight.
                    notifyDataSetChanged();
                    // selectInfo cannot be null here: checked has just run on info, which passed
                    // the null check, and it either keeps an equal item or stores info itself.
                    Logger.e("test,selectInfO:"+selectInfo.getName()+"region == null");
                    EventBus.getDefault().post(new ReceiverStationEvent(selectInfo,null));
                }
            });
        }
    }

    /**
     * Reselecting the current station leaves it selected, so clicks never clear the selection.
     */
    private void checked(StationInfo info){
        if (info.equals(selectInfo)) {
        } else {
            selectInfo = info;
        }
    }

    public static class StationListViewHolder extends StationViewHolder
    {
        @BindView(R.id.tv_station_name)
        TextView tvStationName;
        @BindView(R.id.fl_stations_root)
        FrameLayout flStationsRoot;

        StationListViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class StationViewHolder extends RecyclerView.ViewHolder
    {
        StationViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
