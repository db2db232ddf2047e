/*
 * Shows pause categories as a RecyclerView list of SheetAttributes, each row displaying the
 * attribute's value. Tapping a row posts a ChoosePauseCategoryEvent carrying that attribute on the
 * default EventBus. The choice therefore reaches any registered subscriber instead of being
 * returned through the adapter. The rows come from mDataList, held by BaseRecycleViewAdapter.
 */
package com.talbera.weipeilogistics.returned.returnedPaused;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.ChoosePauseCategoryEvent;

import org.greenrobot.eventbus.EventBus;

public class PauseCategoryListAdapter extends BaseRecycleViewAdapter<PauseCategoryListAdapter.PauseCategoryItemViewHolder, SheetAttributes> {

    private LayoutInflater mInflater;

    public PauseCategoryListAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public PauseCategoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, layout params on the row's root element are not applied, and the
        // RecyclerView gives the row default ones.
        View v = mInflater.inflate(R.layout.item_pause_category_list, null);
        PauseCategoryItemViewHolder pauseCategoryItemViewHolder = new PauseCategoryItemViewHolder(v);
        return pauseCategoryItemViewHolder;
    }

    @Override
    public void onBindViewHolder(PauseCategoryItemViewHolder holder, int position) {
        // Final so the click listener captures this position's attribute; a recycled holder gets a
        // new listener on rebind, so it never posts the old row's item.
        final SheetAttributes sheetAttributes = mDataList.get(position);
        holder.tvPaus.setText(sheetAttributes.getValue());
        holder.liTypeSelectRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ChoosePauseCategoryEvent choosePauseCategoryEvent = new ChoosePauseCategoryEvent();
                choosePauseCategoryEvent.selectCategory = sheetAttributes;
                // The event carries the attribute object, not its position.
                EventBus.getDefault().post(choosePauseCategoryEvent);
            }
        });
    }

    public static class PauseCategoryItemViewHolder extends RecyclerView.ViewHolder{
        public PauseCategoryItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_paus)
        TextView tvPaus;
        @BindView(R.id.li_type_select_root)
        LinearLayout liTypeSelectRoot;
    }
}
