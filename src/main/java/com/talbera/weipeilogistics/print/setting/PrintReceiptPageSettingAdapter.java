/*
 * Lists the page settings of one print occasion and describes each row by joining the texts of
 * that page's options. setPrintOccation should come before any tap. The occasion is read when a
 * row is tapped, not when it is bound, so it is null until set, and a later call also applies to
 * rows already shown. Rows read mDataList and inflate through mInflater, both from
 * BaseRecycleViewAdapter.
 */
package com.talbera.weipeilogistics.print.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.GotoPageSettingEvent;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * The pages (联) printed on one occasion, one row a page: its title ("第2联打印设置") and what is
 * switched on for it. A tap on a row posts GotoPageSettingEvent with the page and this adapter's
 * occasion, which opens that page's settings.
 */
public class PrintReceiptPageSettingAdapter extends BaseRecycleViewAdapter<PrintReceiptPageSettingAdapter.PageSettingViewHolder, PrintReceiptPageSetting> {

    /**
     * Shared by every row and only read in the click listener.
     */
    private PrintOccation mPrintOccation;

    public PrintReceiptPageSettingAdapter(Context context) {
        super(context);
    }

    public void setPrintOccation(PrintOccation printOccation) {
        mPrintOccation = printOccation;
    }

    @Override
    public PageSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_receipt_page_setting, parent, false);
        return new PageSettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PageSettingViewHolder holder, int position) {
        final PrintReceiptPageSetting pageSetting = mDataList.get(position);
        holder.tvPageTitle.setText(pageSetting.getTitle());
        String desc = generateDesc(pageSetting);
        holder.tvPageDesc.setText(desc);
        // Visibility is set on every bind, because holders are recycled: a row that had no
        // description would otherwise stay GONE after it is reused for a page that has one.
        holder.tvPageDesc.setVisibility(desc.isEmpty() ? View.GONE : View.VISIBLE);
        holder.liPageSettingRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                GotoPageSettingEvent event = new GotoPageSettingEvent();
                // The same object as the entry in mDataList, so the subscriber sees that page's
                // setting itself.
                event.printReceiptPageSetting = pageSetting;
                event.printOccation = mPrintOccation;
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * The page's switched-on options and its footer text, separated by "，"; empty when nothing is
     * set. Example: "打印运输协议，打印间隔时间2秒".
     */
    private String generateDesc(PrintReceiptPageSetting pageSetting) {
        // The array's order is the order of the text: agreement, unreach fee, reach fee, interval,
        // qiedao, then the footer text.
        String[] parts = {
                pageSetting.getPrintAgreementDesc(),
                pageSetting.getPrintUnreachFeeDesc(),
                pageSetting.getPrintReachFeeDesc(),
                pageSetting.getIntervalDesc(),
                pageSetting.getQiedaoDesc(),
                pageSetting.getFooterText()
        };
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            // isNotBlank skips null, empty and whitespace-only parts, so they never leave an empty
            // slot between separators. For example, the parts "打印运输协议", null, " ", "打印间隔时间2秒",
            // null, "" give "打印运输协议，打印间隔时间2秒".
            if (StringUtils.isNotBlank(part)) {
                // The separator goes only between two kept parts, never before the first one.
                if (builder.length() > 0) {
                    builder.append("，");
                }
                builder.append(part);
            }
        }
        // Empty when all six parts are blank, which hides the description line in
        // onBindViewHolder.
        return builder.toString();
    }

    /**
     * Binding needs the three ids of item_receipt_page_setting.
     */
    public static class PageSettingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.li_page_setting_root)
        LinearLayout liPageSettingRoot;
        @BindView(R.id.tv_page_title)
        TextView tvPageTitle;
        @BindView(R.id.tv_page_desc)
        TextView tvPageDesc;

        public PageSettingViewHolder(View itemView) {
            super(itemView);
            // All three views are required here, before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
