package com.talbera.weipeilogistics.mainPage;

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
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.main.MainOperationEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The home page's operation panel: one entry per OperationInfo, with the icon and name
 * OperationUtils gives its id (an id without an icon shows none; one without a name, such as
 * STATEMENT, takes the name OperationPanel gives it). A tap posts a MainOperationEvent carrying the
 * entry.
 */
public class OperationPanelAdapter extends BaseRecycleViewAdapter<OperationPanelAdapter.OperationViewHolder, OperationInfo> {

    public OperationPanelAdapter(Context context) {
        super(context);
    }

    @Override
    public OperationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_operation_panel, parent, false);
        return new OperationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OperationViewHolder holder, int position) {
        if (position >= mDataList.size()) {
            return;
        }
        final OperationInfo info = mDataList.get(position);
        if (info == null) {
            return;
        }
        int image = OperationUtils.getOperationImage(info.operationId);
        if (image != -1) {
            holder.ivOperationIcon.setVisibility(View.VISIBLE);
            holder.ivOperationIcon.setImageResource(image);
        } else {
            holder.ivOperationIcon.setVisibility(View.INVISIBLE);
        }
        String name = OperationUtils.getOperation(info.operationId);
        if (name.isEmpty() && OperationPanel.getOperation(info.operationId) != null) {
            name = OperationPanel.getOperation(info.operationId).getOperation();
        }
        holder.tvOperationName.setText(name);
        holder.liOperationRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MainOperationEvent event = new MainOperationEvent();
                event.info = info;
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * One entry. ButterKnife fills the fields, so item_operation_panel must hold every id used here.
     */
    public static class OperationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.li_operation_root)
        LinearLayout liOperationRoot;
        @BindView(R.id.iv_operation_icon)
        ImageView ivOperationIcon;
        @BindView(R.id.tv_operation_name)
        TextView tvOperationName;

        public OperationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
