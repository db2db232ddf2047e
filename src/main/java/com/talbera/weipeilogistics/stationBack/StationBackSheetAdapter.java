/*
 * Reuses the base delivery-sheet rows and adds a click on each row root. The click posts a
 * StationBackSheetEvent carrying that row's bill on the default EventBus, where
 * StationBackActivity picks it up to open the detail screen.
 */
package com.talbera.weipeilogistics.stationBack;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.common.BaseDeliverySheetListAdapter;
import com.talbera.weipeilogistics.event.StationBackSheetEvent;

import org.greenrobot.eventbus.EventBus;

public class StationBackSheetAdapter extends BaseDeliverySheetListAdapter {

    public StationBackSheetAdapter(Context context) {
        super(context);
    }

    @Override
    protected void deliverSetting(WaybillListViewHolder holder, int position, final TrackBillData billData) {
        super.deliverSetting(holder, position, billData);
        holder.liRoot.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // billData is the bill bound to this row at bind time, and each rebind of
                        // a recycled row sets a new listener holding the new bill.
                        EventBus.getDefault().post(new StationBackSheetEvent(billData));
                    }
                });
    }
}
