/*
 * Lists sheet attribute values on the phone, with one value marked as chosen. onBindViewHolder
 * writes each value's text and compares it with the selectInfo field to choose the blue checked
 * look or the grey unchecked one. Both setSelectInfo and a tap change selectInfo and then call
 * notifyDataSetChanged, so every visible row is redrawn against the new selection. A tap also
 * posts the chosen value on the default EventBus.
 */
package com.talbera.weipeilogistics.takingExpress.phone;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.createDeliverSheet.SheetAttributeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 班次、品名、包装选择列表adapter (phone)
 * One row per sheet attribute value. The row equal to selectInfo (SheetAttributes.equals) shows the
 * check icon. Tapping a row makes it the selection and posts SheetAttributeEvent with it; the
 * attribute screen returns it as its result, the amend screen writes it into the form.
 */
public class ChoseSheetAttributePhoneAdapter extends BaseRecycleViewAdapter<ChoseSheetAttributePhoneAdapter.AttributeViewHolder, SheetAttributes> {

    /**
     * The value chosen so far, or null.
     */
    private SheetAttributes selectInfo;

    public ChoseSheetAttributePhoneAdapter(Context context) {
        super(context);
    }

    /**
     * Redraws all rows so the check moves to the given value. Passing null leaves no row marked
     * unless equals matches null.
     */
    public void setSelectInfo(SheetAttributes selectInfo) {
        this.selectInfo = selectInfo;
        notifyDataSetChanged();
    }

    @Override
    public AttributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_sheet_attribute, parent, false);
        return new AttributeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttributeViewHolder holder, int position) {
        // Skips positions beyond the data list.
        if (position >= mDataList.size()) {
            return;
        }
        final SheetAttributes attributes = mDataList.get(position);
        // A null entry is skipped without changing the row's views.
        if (attributes == null) {
            return;
        }
        holder.tvAttribute.setText(attributes.getValue());
        // The comparison uses SheetAttributes.equals, not identity, so an equal value built
        // elsewhere still shows as selected.
        if (attributes.equals(selectInfo)) {
            holder.tvAttribute.setTextColor(mContext.getResources().getColor(R.color.blue_main));
            holder.ivAttributeCheck.setImageResource(R.drawable.check_icon);
            holder.ivAttributeCheck.setVisibility(View.VISIBLE);
        } else {
            holder.tvAttribute.setTextColor(mContext.getResources().getColor(R.color.gray_text));
            // INVISIBLE keeps the icon's space, so checked and unchecked rows keep the same
            // layout.
            holder.ivAttributeCheck.setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on every bind, so a recycled row acts on the value it now
        // shows.
        holder.liAttributeRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The selection is updated before the redraw, so the tapped row is drawn as
                // checked.
                selectInfo = attributes;
                notifyDataSetChanged();
                // The event is posted after the list is updated, so receivers see the new
                // selection already drawn.
                EventBus.getDefault().post(new SheetAttributeEvent(attributes));
            }
        });
    }

    /**
     * Binding needs the three ids of item_sheet_attribute.
     */
    public static class AttributeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.li_attribute_root)
        LinearLayout liAttributeRoot;
        @BindView(R.id.tv_attribute)
        TextView tvAttribute;
        @BindView(R.id.iv_attribute_check)
        ImageView ivAttributeCheck;

        /**
         * ButterKnife.bind fills the three fields, which must be set before onBindViewHolder uses
         * them.
         */
        public AttributeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
