/*
 * Binds each option's name, count and name colour from the SheetPackageInfo at its position, and
 * records the position on the model. The count is parsed once per bind by parseCount, which
 * AddPackageInfoPadAdapter also uses. The minus and plus handlers post a value worked out from
 * that captured count. The list only changes when the screen hands a new one back.
 */
package com.talbera.weipeilogistics.takingExpress.pad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.SheetPackageInfo;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.UpdateChosePackageInfoCountEvent;
import com.talbera.weipeilogistics.utils.MaxCountFilter;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 选择包装adapter (pad)
 * The company's packaging options in a grid, each with its name and a count between a minus and a
 * plus button. A count is only shown once one is set. Minus and plus post
 * UpdateChosePackageInfoCountEvent with the row's position and the new count (never below 0, never
 * above MaxCountFilter.MAX_VALUE); the screen writes it into its list and hands the list back.
 */
public class ChosePackageInfoPadAdapter extends BaseRecycleViewAdapter<ChosePackageInfoPadAdapter.PackageViewHolder, SheetPackageInfo> {

    public ChosePackageInfoPadAdapter(Context context) {
        super(context);
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_chose_package_info, parent, false);
        return new PackageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PackageViewHolder holder, int position) {
        // A position past the end of the list binds nothing.
        if (position >= mDataList.size()) {
            return;
        }
        final SheetPackageInfo packageInfo = mDataList.get(position);
        if (packageInfo == null) {
            return;
        }
        // Updated on every bind so the model's index follows the row.
        packageInfo.setPosition(position);
        holder.tvPackageName.setText(packageInfo.getName());
        // Captured per bind. For quantity "3" minus posts 2 and plus posts 4 until the row is
        // rebound.
        final int count = parseCount(packageInfo.getQuantity());
        // Blank when no quantity is set; unreadable but non-empty text shows "0".
        if (StringUtils.isNotEmpty(packageInfo.getQuantity())) {
            holder.tvPackageCount.setText(String.valueOf(count));
        } else {
            holder.tvPackageCount.setText(null);
        }
        // Colour follows the parsed count, not the text: "0.5" shows "0" in gray.
        if (count > 0) {
            holder.tvPackageName.setTextColor(mContext.getResources().getColor(R.color.blue_main));
        } else {
            holder.tvPackageName.setTextColor(mContext.getResources().getColor(R.color.gray_text));
        }
        holder.ivCountMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A count of 0 stays 0.
                postCount(holder, Math.max(0, count - 1));
            }
        });
        holder.ivCountPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Capped at MaxCountFilter.MAX_VALUE.
                postCount(holder, Math.min(MaxCountFilter.MAX_VALUE, count + 1));
            }
        });
    }

    private void postCount(PackageViewHolder holder, int count) {
        // NO_POSITION, for a row being removed or not yet laid out, drops the tap.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        UpdateChosePackageInfoCountEvent event = new UpdateChosePackageInfoCountEvent();
        event.position = position;
        event.count = count;
        // Only posted; the adapter's list is left for the screen to update.
        EventBus.getDefault().post(event);
    }

    /**
     * The quantity text as a whole number: empty or unreadable text counts as 0, "2.0" as 2.
     */
    static int parseCount(String quantity) {
        // isBlank covers null as well as whitespace, so parseDouble never receives null.
        if (StringUtils.isBlank(quantity)) {
            return 0;
        }
        try {
            // The cast truncates toward zero and saturates: "2.9" gives 2, "-1.5" gives -1, and
            // "1e20" gives Integer.MAX_VALUE.
            return (int) Double.parseDouble(quantity.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Binding needs the four ids of item_chose_package_info.
     */
    public static class PackageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_package_name)
        TextView tvPackageName;
        @BindView(R.id.iv_count_minus)
        ImageView ivCountMinus;
        @BindView(R.id.tv_package_count)
        TextView tvPackageCount;
        @BindView(R.id.iv_count_plus)
        ImageView ivCountPlus;

        public PackageViewHolder(View itemView) {
            super(itemView);
            // A missing id in item_chose_package_info throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
