/*
 * Binds each delivery-sheet row for truck loading on top of the base row setup and adds a check
 * mark that shows the row's checked flag. Tapping the goods number posts a GotoSheetDetailEvent
 * with the sheet number. Tapping the row root flips the flag on the row's TrackBillData, posts a
 * TruckLoadingEvent carrying that same object, and redraws the list so the mark follows the new
 * state.
 */
package com.talbera.weipeilogistics.truckLoading;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseDeliverySheetListAdapter;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.truckLoading.TruckLoadingEvent;

import org.greenrobot.eventbus.EventBus;

public class TruckLoadingListAdapter extends BaseDeliverySheetListAdapter {

    public TruckLoadingListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void deliverSetting(final WaybillListViewHolder viewHolder, final int position, final TrackBillData billData) {
        super.deliverSetting(viewHolder, position, billData);
        viewHolder.ivChose.setVisibility(View.VISIBLE);
        // The icon is set in both branches because row views are reused, so a previous row's icon
        // would otherwise stay visible.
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

        viewHolder.liRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The flag is flipped on the data object itself, so subscribers of the event read
                // the new state from it.
                if(billData.isCheck()){
                    billData.setCheck(false);
                }else{
                    billData.setCheck(true);
                }
                EventBus.getDefault().post(new TruckLoadingEvent(billData));
                notifyDataSetChanged();
            }
        });
    }
}
