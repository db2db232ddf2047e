package com.talbera.weipeilogistics.mainPage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.utils.DateUtils;
import com.talbera.weipeilogistics.utils.LogisticsUtils;
import com.talbera.weipeilogistics.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The home page's newest waybills: each row shows the sheet number, its status badge, sender -
 * receiver and how long ago it was taken in (DateUtils.viewerDate against the server's time that
 * setCurrentTime hands in; the device's time until then). A tap posts a GotoSheetDetailEvent
 * with the sheet number, which the home page answers by opening the sheet's detail.
 */
public class NewestWaybillAdapter extends BaseRecycleViewAdapter<NewestWaybillAdapter.WaybillViewHolder, TrackBillData> {

    /** The server's time in seconds; 0 until the first list answer brings it. */
    private long currentTime;

    public NewestWaybillAdapter(Context context) {
        super(context);
    }

    /** The server's time (seconds) the taken-in times are counted back from; rows are redrawn. */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        notifyDataSetChanged();
    }

    @Override
    public WaybillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_newest_waybill, parent, false);
        return new WaybillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WaybillViewHolder holder, int position) {
        if (position >= mDataList.size()) {
            return;
        }
        final TrackBillData billData = mDataList.get(position);
        if (billData == null) {
            return;
        }
        holder.tvWaybillNo.setText(billData.getSheetNo());
        int statusResource = LogisticsUtils.getBillStatusCode(billData);
        if (statusResource != -1) {
            holder.tvWaybillStatus.setBackgroundResource(statusResource);
        } else {
            holder.tvWaybillStatus.setBackgroundDrawable(holder.defaultStatusBackground);
        }
        holder.tvWaybillStatus.setText(LogisticsUtils.getBillStatus(billData));
        holder.tvWaybillRoute.setText(StringUtils.getTextDesc(billData.getSender(), " - ", billData.getReceiver()));
        holder.tvWaybillTime.setText(takenIn(billData.getCreateAt()));
        holder.liWaybillRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventBus.getDefault().post(new GotoSheetDetailEvent(billData.getSheetNo()));
            }
        });
    }

    /** "刚刚", "N分钟前", … for a "yyyy-MM-dd HH:mm:ss" time; "" when there is none. */
    private String takenIn(String createdAt) {
        if (org.apache.commons.lang3.StringUtils.isEmpty(createdAt)) {
            return "";
        }
        long created = DateUtils.getTime(createdAt, "yyyy-MM-dd HH:mm:ss");
        long now = currentTime != 0 ? currentTime : System.currentTimeMillis() / 1000;
        String text = DateUtils.viewerDate(now, created);
        return text == null ? createdAt : text;
    }

    /**
     * One row. ButterKnife fills the fields, so item_newest_waybill must hold every id used here.
     */
    public static class WaybillViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.li_waybill_root)
        LinearLayout liWaybillRoot;
        @BindView(R.id.tv_waybill_no)
        TextView tvWaybillNo;
        @BindView(R.id.tv_waybill_status)
        TextView tvWaybillStatus;
        @BindView(R.id.tv_waybill_route)
        TextView tvWaybillRoute;
        @BindView(R.id.tv_waybill_time)
        TextView tvWaybillTime;
        /** The status badge's background as inflated, shown when a status has no badge of its own. */
        final Drawable defaultStatusBackground;

        public WaybillViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultStatusBackground = tvWaybillStatus.getBackground();
        }
    }
}
