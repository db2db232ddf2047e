/*
 * Lists a sheet's packages as rows, each with a package name and an editable piece count, and
 * writes edits straight back into the row's SheetPackageInfo. Binding records the row index on the
 * item, shows either the name or a prompt, and fills either the count or a hint. It then attaches
 * a fresh TextWatcher that stores the trimmed text as the item's quantity. Tapping the name posts
 * a PackageInfoEvent with the item, its position and the tapped view, leaving the choice of
 * package to whoever handles that event.
 */
package com.talbera.weipeilogistics.takingExpress.phone;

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

public class PackingInfoPhoneAdapter extends BaseRecycleViewAdapter<PackingInfoPhoneAdapter.WaybillViewHolder, SheetPackageInfo>
{
    private SheetPackageInfo info;
    public PackingInfoPhoneAdapter(Context context)
    {
        super(context);
    }

    public void setInfo(SheetPackageInfo info) {
        this.info = info;
    }

    @Override
    public WaybillViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        WaybillViewHolder viewHolder = null;
        // Only view type 0 gets a holder; any other type returns null.
        if (viewType == 0)
        {
            View view = mInflater.inflate(R.layout.item_packaging_info_phone, null);
            viewHolder = new PrintCornerViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final WaybillViewHolder holder, final int position)
    {
        // Positions at or past getItemCount and holders of another type are skipped.
        if ((position < getItemCount()) && (holder instanceof PrintCornerViewHolder))
        {
            final PrintCornerViewHolder viewHolder = (PrintCornerViewHolder) holder;
            final SheetPackageInfo packagingInfo = mDataList.get(position);
            if (packagingInfo == null)
            {
                return;
            }
            // The item keeps the index of the row it is bound to; when a row is rebound at a new
            // position, this overwrites the stored index.
            packagingInfo.setPosition(position);
            // Drop the watcher left over from a recycled view before this row's texts are set
            Object oldWatcher = viewHolder.etCount.getTag();
            // The tag holds the watcher added at the previous bind. If it stayed attached, setting
            // this row's count would write the value into the old row's item, and both items would
            // keep receiving later edits.
            if (oldWatcher instanceof TextWatcher) {
                viewHolder.etCount.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            // A null or empty name shows the prompt in a lighter gray instead of a package name.
            if (StringUtils.isNotEmpty(packagingInfo.getName())){
                viewHolder.tvPackaging.setText(packagingInfo.getName());
                viewHolder.tvPackaging.setTextColor(mContext.getResources().getColor(R.color.gray_text));
            }else {
                viewHolder.tvPackaging.setText("请选择包装");
                viewHolder.tvPackaging.setTextColor(mContext.getResources().getColor(R.color.gray_text_shallow));
            }
            // With no quantity the field is cleared so that the hint shows.
            if (StringUtils.isNotEmpty(packagingInfo.getQuantity())){
                viewHolder.etCount.setText(com.talbera.weipeilogistics.utils.StringUtils.getTextDesc(packagingInfo.getQuantity()));
            }else {
                viewHolder.etCount.setText(null);
                viewHolder.etCount.setHint("请输入件数");
            }
            viewHolder.tvPackaging.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    EventBus.getDefault().post(new PackageInfoEvent(packagingInfo,position,view));
                }
            });

            // A new watcher per bind captures this row's item; typing " 12 " stores "12" as its
            // quantity.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString().trim();
                    packagingInfo.setQuantity(str);
                }
            };
            // The watcher is added only after the texts above are set, so binding does not write
            // into the item. The tag lets the next bind find the watcher and remove it.
            viewHolder.etCount.addTextChangedListener(textWatcher);
            viewHolder.etCount.setTag(textWatcher);
        }
    }

    public static class PrintCornerViewHolder extends WaybillViewHolder
    {
        @BindView(R.id.tv_packaging)
        TextView tvPackaging;
        @BindView(R.id.et_count)
        EditText etCount;

        public PrintCornerViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class WaybillViewHolder extends RecyclerView.ViewHolder
    {
        public WaybillViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
