/*
 * Extends the base waybill list adapter by wiring row taps to EventBus. In manager mode the delete
 * icon posts a SettleManagerEvent carrying the row's item; otherwise tapping the row posts a
 * GotoSheetDetailEvent with its sheet number.
 */
package com.talbera.weipeilogistics.common;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.SettleManagerEvent;

import org.greenrobot.eventbus.EventBus;

public class DeliverSheetListAdapter extends BaseDeliverySheetListAdapter {

    public DeliverSheetListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(WaybillViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // Positions past the end of the data list, and holders that are not a
        // WaybillListViewHolder, keep only what the base class bound and get no listener.
        if (position >= mDataList.size() || !(holder instanceof WaybillListViewHolder)) {
            return;
        }
        WaybillListViewHolder viewHolder = (WaybillListViewHolder) holder;
        if (isManager) {
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // mDataList is read when the view is tapped, at the position captured during
                    // binding.
                    EventBus.getDefault().post(new SettleManagerEvent(mDataList.get(position)));
                }
            });
        } else {
            viewHolder.liRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    EventBus.getDefault().post(new GotoSheetDetailEvent(mDataList.get(position).getSheetNo()));
                }
            });
        }
    }

}
