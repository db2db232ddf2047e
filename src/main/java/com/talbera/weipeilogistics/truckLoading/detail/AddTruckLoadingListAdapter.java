/*
 * Binds each delivery-sheet row on the add-to-truck screen on top of the base row setup and adds a
 * check mark that follows the row's checked flag. Tapping the goods number posts a
 * GotoSheetDetailEvent with the sheet number. Tapping the detail area toggles the flag on the
 * shared TrackBillData, posts an AddTruckLoadingEvent carrying that object, and redraws the list.
 */
package com.talbera.weipeilogistics.truckLoading.detail;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseDeliverySheetListAdapter;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.truckLoading.AddTruckLoadingEvent;

import org.greenrobot.eventbus.EventBus;

public class AddTruckLoadingListAdapter extends BaseDeliverySheetListAdapter {

    public AddTruckLoadingListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void deliverSetting(final WaybillListViewHolder viewHolder, final int position, final TrackBillData billData) {
        super.deliverSetting(viewHolder, position, billData);
        viewHolder.ivChose.setVisibility(View.VISIBLE);
        // Both branches set an icon because recycled row views would otherwise keep the icon of an
        // earlier row.
        if(billData.isCheck()){
            viewHolder.ivChose.setImageResource(R.drawable.icon_check);
        }else{
            viewHolder.ivChose.setImageResource(R.drawable.oval_copy);
        }
        viewHolder.tvGoodsNo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventBus.getDefault().post(new GotoSheetDetailEvent(billData.getSheetNo()));
            }
        });

        viewHolder.liDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(billData.isCheck()){
                    billData.setCheck(false);
                }else{
                    billData.setCheck(true);
                }
                // The event carries the toggled object itself; the subscribing screen uses its
                // checked flag to add it to the selection or remove it.
                EventBus.getDefault().post(new AddTruckLoadingEvent(billData));
                notifyDataSetChanged();
            }
        });
    }
}
