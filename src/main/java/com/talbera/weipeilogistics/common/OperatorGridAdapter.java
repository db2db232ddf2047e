/*
 * Grid of operators shown as checkboxes labelled with each real name, with a multi-selection kept
 * in mSelectList. Tapping a box toggles its operator in that list and rebinds all rows, so the
 * checked state comes from the list rather than from the CheckBox. setSelectData seeds the list
 * and getSelectOperator returns it.
 */
package com.talbera.weipeilogistics.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.Operator;
import com.talbera.weipeilogistics.R;

import java.util.ArrayList;
import java.util.List;

public class OperatorGridAdapter extends BaseRecycleViewAdapter<OperatorGridAdapter.OperatorHolder, Operator> {

    /**
     * Membership uses Operator.equals through contains and remove; remove drops only the first
     * equal entry, so an operator added twice through setSelectData stays checked after one tap.
     */
    private final ArrayList<Operator> mSelectList = new ArrayList<>();

    public OperatorGridAdapter(Context context) {
        super(context);
    }

    @Override
    public OperatorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_common_multiple_chose, null);
        OperatorHolder lineViewHolder = new OperatorHolder(view);
        return lineViewHolder;
    }

    @Override
    public void onBindViewHolder(OperatorHolder holder, int position) {
        final Operator operator = mDataList.get(position);
        holder.cbContent.setText(operator.getRealName());
        // Checked state must be set explicitly on every bind because holders are recycled between
        // operators.
        if (mSelectList.contains(operator)) {
            holder.cbContent.setChecked(true);
        } else {
            holder.cbContent.setChecked(false);
        }
        holder.cbContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mSelectList.contains(operator)) {
                    mSelectList.remove(operator);
                } else {
                    mSelectList.add(operator);
                }
                notifyDataSetChanged();
            }
        });
    }

    public void setSelectData(List<Operator> selectData) {
        mSelectList.clear();
        // A null argument just clears the selection.
        if (selectData != null) {
            mSelectList.addAll(selectData);
        }
        notifyDataSetChanged();
    }

    public List<Operator> getSelectOperator() {
        // Returns the adapter's own list instance, so later taps and setSelectData calls change
        // what the caller holds.
        return mSelectList;
    }

    public static class OperatorHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_content)
        CheckBox cbContent;
        @BindView(R.id.fl_root)
        FrameLayout flRoot;


        public OperatorHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
