/*
 * Extends the shared delivery-sheet list adapter so that, after the base class sets up each row, a
 * tap on the row's detail area posts a CheckSheetDetailEvent carrying that row's bill data on the
 * default EventBus, for a subscriber to handle.
 */
package com.talbera.weipeilogistics.trackBill;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.common.BaseDeliverySheetListAdapter;
import com.talbera.weipeilogistics.event.CheckSheetDetailEvent;

import org.greenrobot.eventbus.EventBus;

public class TrackBillListAdapter extends BaseDeliverySheetListAdapter {

    public TrackBillListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void deliverSetting(WaybillListViewHolder holder, int position, final TrackBillData billData) {
        // Base setup runs first, so the listener installed here replaces any that the base put on
        // liDetail.
        super.deliverSetting(holder, position, billData);
        // A new listener is set on every bind, so a recycled holder always posts the billData of
        // its current position.
        holder.liDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the analytics agent before the event is posted.
                VdsAgent.onClick(this, view);
                CheckSheetDetailEvent event = new CheckSheetDetailEvent();
                event.mSheet = billData;
                EventBus.getDefault().post(event);
            }
        });
    }
}
