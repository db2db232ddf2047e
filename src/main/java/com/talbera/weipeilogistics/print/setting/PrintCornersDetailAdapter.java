/*
 * Lists PrintCornersInfo items as rows with a title, an editable corner text and a hint, and each
 * edit is written straight into the bound item. Every edit then posts a DetailPrintCornersEvent on
 * the default EventBus. The EditText's tag holds the single watcher of a recycled row. Each bind
 * removes that watcher, sets the views, and then adds a new watcher bound to the current item.
 */
package com.talbera.weipeilogistics.print.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.print.DetailPrintCornersEvent;
import com.talbera.weipeilogistics.utils.Logger;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Items live in the inherited mDataList, and every holder type below extends WaybillViewHolder so
 * it fits the adapter's generic bound.
 */
public class PrintCornersDetailAdapter extends BaseRecycleViewAdapter<PrintCornersDetailAdapter.WaybillViewHolder, PrintCornersInfo> {

    public PrintCornersDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public WaybillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WaybillViewHolder viewHolder = null;
        if (viewType == 0) {

            View view = mInflater.inflate(R.layout.item_print_corners, null);
            viewHolder = new PrintCornerViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(WaybillViewHolder holder, int position) {

        // Positions at or beyond getItemCount() return without touching the holder.
        if (position >= getItemCount()) {
            return;
        }
        if (holder instanceof PrintCornerViewHolder) {
            PrintCornerViewHolder viewHolder = (PrintCornerViewHolder) holder;

            // Final capture pins the watcher to this item, even if another item later occupies
            // this position.
            final PrintCornersInfo loadingInfo = mDataList.get(position);

            // 移除复用视图上旧的监听，避免写入错误的条目
            Object tag = viewHolder.etCorner.getTag();
            if (tag instanceof TextWatcher) {
                viewHolder.etCorner.removeTextChangedListener((TextWatcher) tag);
            }

            viewHolder.tvCornerTitle.setText(loadingInfo.getTitle());
            // Set while no watcher is attached, so showing the stored text neither overwrites the
            // row previously bound to this holder nor fires an event.
            viewHolder.etCorner.setText(loadingInfo.getCorner());
            viewHolder.etCorner.setHint(loadingInfo.getHint());

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Logger.e("afterTextChanged() -- position is " + position);
                    // Only the trimmed text is saved: entering " B2 " stores "B2" even though the
                    // field keeps the spaces.
                    String text = s.toString().trim();
                    Logger.e("afterTextChanged() -- text is " + text);

                    if (StringUtils.isEmpty(text)) {
                        text = "";
                    }
                    loadingInfo.setCorner(text);
                    // Sent on each change with no payload, so subscribers know only that something
                    // changed, not which item.
                    EventBus.getDefault().post(new DetailPrintCornersEvent());

                    Logger.e("createAdapter.getData is " + getData());
                }
            };
            viewHolder.etCorner.addTextChangedListener(textWatcher);
            // Stored in the tag so the next onBindViewHolder for this holder can detach it.
            viewHolder.etCorner.setTag(textWatcher);
        }


    }

    /**
     * ButterKnife.bind assigns these package-private fields through the matching _ViewBinding
     * class.
     */
    public static class PrintCornerViewHolder extends WaybillViewHolder {
        @BindView(R.id.tv_corner_title)
        TextView tvCornerTitle;
        @BindView(R.id.et_corner)
        EditText etCorner;
        @BindView(R.id.li_create_corner_second)
        LinearLayout liCreateCornerSecond;

        public PrintCornerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    private static class WaybillFooterViewHolder extends WaybillViewHolder {

        WaybillFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class WaybillViewHolder extends RecyclerView.ViewHolder {
        public WaybillViewHolder(View itemView) {
            super(itemView);
        }
    }
}
