/*
 * Shows a list of SheetPackageInfo items as packaging rows, each with a name and an editable
 * count. Binding a row records the row index on its item, shows the name or a prompt, loads the
 * count, and installs a text watcher that copies each edit back into that item's quantity. Tapping
 * the name posts a PackageInfoEvent on the default EventBus with the item, position and view, and
 * subscribers handle it. Each count EditText keeps its current watcher in its tag, so a recycled
 * row can detach it before showing another item.
 */
package com.talbera.weipeilogistics.takingExpress.pad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.SheetPackageInfo;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.createDeliverSheet.PackageInfoEvent;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class PackingInfoPadAdapter extends BaseRecycleViewAdapter<PackingInfoPadAdapter.WaybillViewHolder, SheetPackageInfo> {

    private SheetPackageInfo info;

    public PackingInfoPadAdapter(Context context) {
        super(context);
    }

    public void setInfo(SheetPackageInfo info) {
        this.info = info;
    }

    @Override
    public WaybillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WaybillViewHolder teamViewHolder = null;
        switch (viewType) {
            case 0:
                View printerTeamView = mInflater.inflate(R.layout.item_packaging_info_pad, null);
                teamViewHolder = new PrintCornerViewHolder(printerTeamView);
                break;
            default:
                break;
        }
        return teamViewHolder;
    }

    @Override
    public void onBindViewHolder(WaybillViewHolder holder, final int position) {
        // Positions at or beyond getItemCount are skipped. A null item, or a holder of another
        // class, also leaves the row untouched.
        if (position < getItemCount()) {
            if (holder instanceof PrintCornerViewHolder) {
                final PrintCornerViewHolder viewHolder = (PrintCornerViewHolder) holder;
                final SheetPackageInfo packagingInfo = mDataList.get(position);
                if (packagingInfo != null) {
                    // Stores on the item the position it is bound at.
                    packagingInfo.setPosition(position);
                    // A non-empty name shows in gray_text; a null or empty one shows the packaging
                    // prompt in the lighter gray_text_shallow.
                    if (StringUtils.isNotEmpty(packagingInfo.getName())) {
                        viewHolder.tvPacking.setText(packagingInfo.getName());
                        viewHolder.tvPacking.setTextColor(mContext.getResources().getColor(R.color.gray_text));
                    } else {
                        viewHolder.tvPacking.setText("请选择包装");
                        viewHolder.tvPacking.setTextColor(mContext.getResources().getColor(R.color.gray_text_shallow));
                    }

                    // Detach the previous item's watcher before setting text so it is not written into that item
                    Object tag = viewHolder.etCount.getTag();
                    if (tag instanceof TextWatcher) {
                        viewHolder.etCount.removeTextChangedListener((TextWatcher) tag);
                    }

                    // This setText runs while no watcher is attached, so loading a count never
                    // writes back into any item.
                    if (StringUtils.isNotEmpty(packagingInfo.getQuantity())) {
                        viewHolder.etCount.setText(com.talbera.weipeilogistics.utils.StringUtils.getTextDesc(packagingInfo.getQuantity()));
                    } else {
                        // Setting null clears a count left over from the row's previous item
                        // before the hint appears.
                        viewHolder.etCount.setText(null);
                        viewHolder.etCount.setHint("请输入件数");
                    }

                    // A fresh watcher per bind captures this item. afterTextChanged trims the text
                    // and stores it, so typing " 3 " stores "3", and clearing the field stores an
                    // empty string rather than null.
                    TextWatcher textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String count = s.toString().trim();
                            packagingInfo.setQuantity(count);
                        }
                    };

                    // Replaces the row's previous listener. Position is captured at bind time, so
                    // the event carries the index the row had when it was last bound.
                    viewHolder.tvPacking.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            // The click is passed to VdsAgent instrumentation before the event is
                            // posted.
                            VdsAgent.onClick(this, view);
                            EventBus.getDefault().post(new PackageInfoEvent(packagingInfo, position, view));
                        }
                    });

                    // Added only after the text was set, so that setText does not fire it. The tag
                    // lets the next bind of this holder find it and remove it.
                    viewHolder.etCount.addTextChangedListener(textWatcher);
                    viewHolder.etCount.setTag(textWatcher);
                }
            }
        }
    }

    public static class WaybillViewHolder extends RecyclerView.ViewHolder {
        public WaybillViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * ButterKnife.bind fills tvPacking and etCount from itemView through the matching binding
     * class, so both ids must exist in the row layout.
     */
    public static class PrintCornerViewHolder extends WaybillViewHolder {

        @BindView(R.id.tv_packing)
        TextView tvPacking;

        @BindView(R.id.et_count)
        EditText etCount;

        public PrintCornerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
