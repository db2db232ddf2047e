package com.talbera.weipeilogistics.takingExpress.merchantInfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.MerchantInfo;
import com.talbera.logisticscore.domain.RegionInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.CommonMerchantInfoEvent;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 常用商户列表adapter
 * The company's merchants: name, phone, address and the merchant's first station and line. The
 * search text is shown in the brand colour wherever it occurs in name, phone or address. Tapping a
 * row posts CommonMerchantInfoEvent with its merchant, which the merchant screens turn into the
 * chosen sender or receiver. With isLoadMore a load-more footer (view type 1) follows the rows.
 */
public class CommonMerchantAdapter extends BaseRecycleViewAdapter<CommonMerchantAdapter.MerchantViewHolder, MerchantInfo> {

    /**
     * The current search text, or null for none.
     */
    private String queryText;

    public CommonMerchantAdapter(Context context) {
        super(context);
    }

    /**
     * Sets the text to highlight and redraws the rows.
     */
    public void setQueryText(String queryText) {
        this.queryText = queryText;
        notifyDataSetChanged();
    }

    @Override
    public MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MerchantViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.item_common_merchant, parent, false);
            viewHolder = new MerchantItemViewHolder(view);
        } else if (viewType == 1) {
            View view = mInflater.inflate(R.layout.load_more_list_footer_view, parent, false);
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MerchantViewHolder holder, int position) {
        // The footer sits past the end of the rows and has nothing to bind.
        if (position < mDataList.size() && holder instanceof MerchantItemViewHolder) {
            MerchantItemViewHolder viewHolder = (MerchantItemViewHolder) holder;
            final MerchantInfo info = mDataList.get(position);
            if (info == null) {
                return;
            }
            viewHolder.tvMerchantName.setText(highlight(info.getName()));
            viewHolder.tvMerchantTel.setText(highlight(info.getContactNumber()));
            viewHolder.tvMerchantAddress.setText(highlight(info.getAddress()));
            String stationDesc = stationDesc(info);
            if (StringUtils.isNotEmpty(stationDesc)) {
                viewHolder.tvMerchantStation.setText(stationDesc);
                viewHolder.tvMerchantStation.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvMerchantStation.setVisibility(View.GONE);
            }
            viewHolder.liMerchantRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    EventBus.getDefault().post(new CommonMerchantInfoEvent(info));
                }
            });
        }
    }

    /**
     * "站点 线路" of the merchant's first station and first line, as the screens take them; empty
     * when the merchant has neither.
     */
    private String stationDesc(MerchantInfo info) {
        StringBuilder builder = new StringBuilder();
        if (info.getCompanyStations() != null) {
            List<StationInfo> stations = info.getCompanyStations().getStationInfos();
            if (stations != null && !stations.isEmpty() && stations.get(0) != null
                    && StringUtils.isNotEmpty(stations.get(0).getName())) {
                builder.append(stations.get(0).getName());
            }
        }
        if (info.getRegionInfos() != null) {
            List<RegionInfo> regions = info.getRegionInfos().getRegionInfos();
            if (regions != null && !regions.isEmpty() && regions.get(0) != null
                    && StringUtils.isNotEmpty(regions.get(0).getName())) {
                if (builder.length() > 0) {
                    builder.append("  ");
                }
                builder.append(regions.get(0).getName());
            }
        }
        return builder.toString();
    }

    /**
     * The text with every occurrence of the search text (ignoring case) coloured; null shows as
     * empty.
     */
    private CharSequence highlight(String text) {
        if (text == null) {
            return "";
        }
        if (StringUtils.isEmpty(queryText)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        String lowerText = text.toLowerCase();
        String lowerQuery = queryText.toLowerCase();
        int color = mContext.getResources().getColor(R.color.blue_main);
        int index = lowerText.indexOf(lowerQuery);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + lowerQuery.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = lowerText.indexOf(lowerQuery, index + lowerQuery.length());
        }
        return spannable;
    }

    public static class MerchantViewHolder extends RecyclerView.ViewHolder {
        public MerchantViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Binding needs the five ids of item_common_merchant.
     */
    public static class MerchantItemViewHolder extends MerchantViewHolder {
        @BindView(R.id.li_merchant_root)
        LinearLayout liMerchantRoot;
        @BindView(R.id.tv_merchant_name)
        TextView tvMerchantName;
        @BindView(R.id.tv_merchant_tel)
        TextView tvMerchantTel;
        @BindView(R.id.tv_merchant_address)
        TextView tvMerchantAddress;
        @BindView(R.id.tv_merchant_station)
        TextView tvMerchantStation;

        public MerchantItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class FooterViewHolder extends MerchantViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
