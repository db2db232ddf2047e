/*
 * Shows each PrintReceiptPageSetting as a row whose title comes from getCornerPrintTitle and whose
 * editable text is the footer text. Every edit is trimmed, written back through setFooterText, and
 * followed by a DetailPrintCornersEvent on the default EventBus. A recycled row's watcher is kept
 * in the EditText tag. Each bind removes it before setting the text and then attaches a new one
 * for the current item.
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
 * 打印设置 -- 页脚.
 */
public class PrintFooterDetailAdapter extends BaseRecycleViewAdapter<PrintFooterDetailAdapter.WaybillViewHolder, PrintReceiptPageSetting> {

    /**
     * Items are PrintReceiptPageSetting objects in the inherited mDataList.
     */
    public PrintFooterDetailAdapter(Context context) {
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

        // Any position not below getItemCount() returns without binding.
        if (position >= getItemCount()) {
            return;
        }
        if (holder instanceof PrintCornerViewHolder) {
            PrintCornerViewHolder viewHolder = (PrintCornerViewHolder) holder;

            // Held final so the watcher keeps writing to this setting object, whatever position it
            // later moves to.
            final PrintReceiptPageSetting printReceiptPageSetting = mDataList.get(position);

            // 移除复用视图上旧的监听，避免写入错误的条目
            Object tag = viewHolder.etCorner.getTag();
            if (tag instanceof TextWatcher) {
                viewHolder.etCorner.removeTextChangedListener((TextWatcher) tag);
            }

            viewHolder.tvCornerTitle.setText(printReceiptPageSetting.getCornerPrintTitle());
            // Set with no watcher attached, so loading the footer text fires nothing and cannot
            // leak into the previously bound item. No hint is set, so the field shows whatever
            // hint its layout gives.
            viewHolder.etCorner.setText(printReceiptPageSetting.getFooterText());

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
                    // The trimmed text is saved, so " C3 " becomes "C3" in the setting while the
                    // field keeps the spaces.
                    String text = s.toString().trim();
                    Logger.e("afterTextChanged() -- text is " + text);

                    if (StringUtils.isEmpty(text)) {
                        text = "";
                    }
                    printReceiptPageSetting.setFooterText(text);
                    // This is the same event type that PrintCornersDetailAdapter posts, so a
                    // subscriber cannot tell from the event which list changed.
                    EventBus.getDefault().post(new DetailPrintCornersEvent());

                    Logger.e("createAdapter.getData is " + getData());
                }
            };
            viewHolder.etCorner.addTextChangedListener(textWatcher);
            // Kept in the tag so the next bind of this holder can remove this watcher first.
            viewHolder.etCorner.setTag(textWatcher);
        }


    }

    /**
     * ButterKnife.bind fills these package-private fields through the matching _ViewBinding class.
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
