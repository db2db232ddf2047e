/*
 * Binds each row from the SheetPackageInfo at its position and records that position on the model.
 * The name field's TextWatcher is swapped on every bind through the EditText's tag. The count
 * shown and posted comes from ChosePackageInfoPadAdapter.parseCount and is captured at bind time.
 * The adapter never changes a count itself; only deleteData, or the list the screen hands back,
 * changes the rows.
 */
package com.talbera.weipeilogistics.takingExpress.pad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.SheetPackageInfo;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.UpdateAddPackageInfoCountEvent;
import com.talbera.weipeilogistics.event.createDeliverSheet.DeletePackageInfoEvent;
import com.talbera.weipeilogistics.utils.MaxCountFilter;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 自定义包装adapter (pad)
 * Packaging rows the user types in: an editable name, a count between a minus and a plus button,
 * and a delete button. The typed name is written straight into the row's SheetPackageInfo. Minus
 * and plus post UpdateAddPackageInfoCountEvent with the row's position and the new count (never
 * below 0, never above MaxCountFilter.MAX_VALUE); delete posts DeletePackageInfoEvent with the row
 * and its position. The screen applies both and hands the list back.
 */
public class AddPackageInfoPadAdapter extends BaseRecycleViewAdapter<AddPackageInfoPadAdapter.PackageViewHolder, SheetPackageInfo> {

    public AddPackageInfoPadAdapter(Context context) {
        super(context);
    }

    /**
     * Removes the row at position; a position outside the list is ignored.
     */
    public void deleteData(int position) {
        // Both ends are checked, so for a list of 3 the positions -1 and 3 do nothing.
        // notifyDataSetChanged then rebinds every row, which renumbers the stored positions.
        if (position >= 0 && position < mDataList.size()) {
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not read.
        View view = mInflater.inflate(R.layout.item_add_package_info, parent, false);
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
        // Written again on each bind, so after a delete and redraw the stored index matches the
        // row again.
        packageInfo.setPosition(position);

        // Detach the previous row's watcher before setting text so it is not written into that row.
        Object tag = holder.etPackageName.getTag();
        // The tag holds the watcher added on the last bind. On a new view the tag is null, and the
        // instanceof check skips it.
        if (tag instanceof TextWatcher) {
            holder.etPackageName.removeTextChangedListener((TextWatcher) tag);
        }
        // Runs while no watcher is attached, so showing the name does not write a trimmed copy
        // back into the model.
        holder.etPackageName.setText(packageInfo.getName());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The model gets the trimmed text while the field keeps what was typed: " Box " is
                // stored as "Box".
                packageInfo.setName(s.toString().trim());
            }
        };
        holder.etPackageName.addTextChangedListener(textWatcher);
        // Kept in the tag so the next bind of this holder can remove it.
        holder.etPackageName.setTag(textWatcher);

        // Captured once per bind. With quantity "2.0" the count is 2, so minus posts 1 and plus
        // posts 3, and a second tap before the row is rebound posts the same value again.
        final int count = ChosePackageInfoPadAdapter.parseCount(packageInfo.getQuantity());
        // An empty quantity shows a blank field even though count is 0, while unreadable text such
        // as "abc" shows "0".
        if (StringUtils.isNotEmpty(packageInfo.getQuantity())) {
            holder.tvPackageCount.setText(String.valueOf(count));
        } else {
            holder.tvPackageCount.setText(null);
        }
        holder.ivCountMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // At 0 the minus button posts 0 again instead of -1.
                postCount(holder, Math.max(0, count - 1));
            }
        });
        holder.ivCountPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // At MaxCountFilter.MAX_VALUE the plus button posts the same value again.
                postCount(holder, Math.min(MaxCountFilter.MAX_VALUE, count + 1));
            }
        });
        holder.ivDeletePackage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The holder's current position is used rather than the bound one, because rows
                // may have moved since binding. NO_POSITION, for a row being removed or not yet
                // laid out, drops the tap.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                DeletePackageInfoEvent event = new DeletePackageInfoEvent();
                // The event carries the model object as well as the index, so the screen has both.
                event.packageInfo = packageInfo;
                event.position = adapterPosition;
                EventBus.getDefault().post(event);
            }
        });
    }

    private void postCount(PackageViewHolder holder, int count) {
        // Same current-position rule as delete, so the count lands on the row that is on screen
        // now.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        UpdateAddPackageInfoCountEvent event = new UpdateAddPackageInfoCountEvent();
        event.position = position;
        event.count = count;
        // Only posted; mDataList is not changed here.
        EventBus.getDefault().post(event);
    }

    /**
     * Binding needs the five ids of item_add_package_info.
     */
    public static class PackageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.et_package_name)
        EditText etPackageName;
        @BindView(R.id.iv_count_minus)
        ImageView ivCountMinus;
        @BindView(R.id.tv_package_count)
        TextView tvPackageCount;
        @BindView(R.id.iv_count_plus)
        ImageView ivCountPlus;
        @BindView(R.id.iv_delete_package)
        ImageView ivDeletePackage;

        public PackageViewHolder(View itemView) {
            super(itemView);
            // Fills the five fields; a missing id in item_add_package_info throws at this point.
            ButterKnife.bind(this, itemView);
        }
    }
}
