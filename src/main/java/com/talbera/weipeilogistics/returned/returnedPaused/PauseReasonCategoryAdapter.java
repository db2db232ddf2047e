/*
 * Lists pause reasons as check boxes and keeps at most one chosen reason in mSelectAttribute,
 * which gives single-choice behaviour from independent check boxes. Each bind sets the check state
 * from that field, and each click updates the field and redraws the whole list. A check box's own
 * toggle on click is therefore overwritten by the refresh. Callers can preset the choice with
 * setSelectPauseAttribute and read it back with getSelectReason.
 */
package com.talbera.weipeilogistics.returned.returnedPaused;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.SheetAttributes;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;

public class PauseReasonCategoryAdapter extends BaseRecycleViewAdapter<PauseReasonCategoryAdapter.PauseReasonViewHolder, SheetAttributes> {

    private LayoutInflater mInflater;
    /**
     * Null means nothing is chosen; matching against list items uses equals, so a preset attribute
     * need not be the same instance as the list item.
     */
    private SheetAttributes mSelectAttribute;

    public PauseReasonCategoryAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public PauseReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_chose_pause_reasons, null);
        PauseReasonViewHolder pauseReasonViewHolder = new PauseReasonViewHolder(v);
        return pauseReasonViewHolder;
    }

    @Override
    public void onBindViewHolder(PauseReasonViewHolder holder, int position) {
        final SheetAttributes attributes = mDataList.get(position);
        holder.cbPauseReason.setText(attributes.getValue());

        if (null != mSelectAttribute) {
            if (mSelectAttribute.equals(attributes)) {
                holder.cbPauseReason.setChecked(true);
            } else {
                holder.cbPauseReason.setChecked(false);
            }
        } else {
            holder.cbPauseReason.setChecked(false);
        }

        holder.cbPauseReason.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the checked reason clears the choice, and tapping another replaces it.
                // Example: with reason A chosen, tapping B sets B and the full refresh unchecks A,
                // while tapping A again leaves nothing chosen.
                if (null != mSelectAttribute && mSelectAttribute.equals(attributes)) {
                    mSelectAttribute = null;
                    notifyDataSetChanged();
                } else {
                    mSelectAttribute = attributes;
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns null when nothing is chosen.
     */
    public SheetAttributes getSelectReason() {
        return mSelectAttribute;
    }

    public void setSelectPauseAttribute(SheetAttributes pauseAttribute) {
        mSelectAttribute = pauseAttribute;
        notifyDataSetChanged();
    }

    public static class PauseReasonViewHolder extends RecyclerView.ViewHolder {
        public PauseReasonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.fl_pause_reason_root)
        FrameLayout flPauseReasonRoot;
        @BindView(R.id.cb_pause_reasons)
        CheckBox cbPauseReason;

    }
}
