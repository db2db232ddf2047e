/*
 * Shows the merchants found by the pad search in a RecyclerView and reports taps and paging
 * through the default EventBus. onCreateViewHolder picks a row holder or a footer holder by view
 * type. onBindViewHolder fills a row from mDataList, builds its station line with stationDesc and
 * attaches a tap listener; binding the footer instead posts a page request. The merchantType field
 * is read by every row's listener when the row is tapped, so setMerchantType decides which side
 * each tap reports, even for rows bound earlier.
 */
package com.talbera.weipeilogistics.takingExpress.pad;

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
import com.talbera.logisticscore.domain.MerchantInfo;
import com.talbera.logisticscore.domain.RegionInfo;
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.status.MerchantType;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.createDeliverSheet.MerchantInfoListLoadEvent;
import com.talbera.weipeilogistics.event.createDeliverSheet.SearchMerchantInfoEvent;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 申报单收发货方搜索结果adapter
 * The merchants matching the pad's sender / receiver search: name, phone, address and the first
 * station and line. Tapping a row posts SearchMerchantInfoEvent with the merchant and the side
 * (merchantType) the popup was opened for. With isLoadMore a load-more footer (view type 1)
 * follows the rows; when it comes into view MerchantInfoListLoadEvent asks the screen for the
 * next page.
 */
public class MerchantInfoAdapter extends BaseRecycleViewAdapter<MerchantInfoAdapter.MerchantViewHolder, MerchantInfo> {

    /**
     * 发货方或收货方; travels with the picked merchant.
     */
    private MerchantType merchantType;

    public MerchantInfoAdapter(Context context) {
        super(context);
    }

    /**
     * The value is not copied into rows; listeners read this field at click time.
     */
    public void setMerchantType(MerchantType merchantType) {
        this.merchantType = merchantType;
    }

    @Override
    public MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MerchantViewHolder viewHolder = null;
        // View type 0 is a merchant row, and 1 is the load-more footer.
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
        // The footer is checked first because it has no bound views; binding it only asks for the
        // next page, so it fires each time the footer is bound.
        if (holder instanceof FooterViewHolder) {
            // 分页加载数据: the footer is only there while more pages are expected.
            EventBus.getDefault().post(new MerchantInfoListLoadEvent());
            return;
        }
        // Guards against a position beyond the loaded list. A non-row holder falls through and
        // nothing is bound.
        if (position < mDataList.size() && holder instanceof MerchantItemViewHolder) {
            MerchantItemViewHolder viewHolder = (MerchantItemViewHolder) holder;
            final MerchantInfo info = mDataList.get(position);
            // A null entry is skipped without touching the views.
            if (info == null) {
                return;
            }
            viewHolder.tvMerchantName.setText(info.getName());
            viewHolder.tvMerchantTel.setText(info.getContactNumber());
            viewHolder.tvMerchantAddress.setText(info.getAddress());
            String stationDesc = stationDesc(info);
            // GONE removes the station line's space entirely when the merchant has neither a
            // station nor a line.
            if (StringUtils.isNotEmpty(stationDesc)) {
                viewHolder.tvMerchantStation.setText(stationDesc);
                viewHolder.tvMerchantStation.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvMerchantStation.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a recycled row posts the merchant it
            // currently shows, which is captured in the final info.
            viewHolder.liMerchantRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    EventBus.getDefault().post(new SearchMerchantInfoEvent(info, merchantType));
                }
            });
        }
    }

    /**
     * "站点  线路" of the merchant's first station and first line; empty when it has neither.
     */
    private String stationDesc(MerchantInfo info) {
        StringBuilder builder = new StringBuilder();
        // Each level may be null and is checked before use, so a merchant without stations or
        // lines simply adds nothing.
        if (info.getCompanyStations() != null) {
            List<StationInfo> stations = info.getCompanyStations().getStationInfos();
            // Only the first station counts. If index 0 is null or has an empty name, nothing is
            // appended, even if a later station has a name.
            if (stations != null && !stations.isEmpty() && stations.get(0) != null
                    && StringUtils.isNotEmpty(stations.get(0).getName())) {
                builder.append(stations.get(0).getName());
            }
        }
        if (info.getRegionInfos() != null) {
            List<RegionInfo> regions = info.getRegionInfos().getRegionInfos();
            if (regions != null && !regions.isEmpty() && regions.get(0) != null
                    && StringUtils.isNotEmpty(regions.get(0).getName())) {
                // The two-space separator is added only after a station name. For example, station
                // "S1" with line "R2" gives "S1  R2", while only line "R2" gives "R2" with no
                // leading spaces.
                if (builder.length() > 0) {
                    builder.append("  ");
                }
                builder.append(regions.get(0).getName());
            }
        }
        return builder.toString();
    }

    /**
     * Common holder type, so the adapter can be typed on one class while holding both rows and the
     * footer.
     */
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

    /**
     * Has no bound views; onBindViewHolder recognises it by type and only posts the load event.
     */
    public static class FooterViewHolder extends MerchantViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
