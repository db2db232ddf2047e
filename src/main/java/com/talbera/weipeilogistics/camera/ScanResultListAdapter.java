/*
 * Shows a list of TrackBillData records as RecyclerView rows, one inflated item layout per holder.
 * onCreateViewHolder inflates the row, and the holder binds the row's views through ButterKnife.
 * onBindViewHolder then reads the record at that position from the inherited mDataList and writes
 * three of those views. The other holder fields are bound but not touched in this class.
 */
package com.talbera.weipeilogistics.camera;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.utils.StringUtils;

public class ScanResultListAdapter extends BaseRecycleViewAdapter<ScanResultListAdapter.ScanResultListViewHolder, TrackBillData> {
    private LayoutInflater mInflater;

    public ScanResultListAdapter(Context context) {
        super(context);
        // Created once from the constructor's context and reused for every row.
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public ScanResultListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent view, so the row stays detached until RecyclerView adds it.
        View view = mInflater.inflate(R.layout.item_scan_sheet_result, null);
        ScanResultListViewHolder viewHolder = new ScanResultListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ScanResultListViewHolder holder, int position) {
        // A null entry skips all three writes, so a recycled holder keeps the text from whatever
        // record it showed before.
        TrackBillData sheet = mDataList.get(position);
        if (sheet != null) {
            holder.tvGoodsNo.setText(sheet.getAbbreDesc());
            String createTime = sheet.getCreateAt();
            // Keeps characters 2 through 15, fourteen in all; for a value shaped yyyy-MM-dd
            // HH:mm:ss that leaves yy-MM-dd HH:mm. A null createAt, or one shorter than 16
            // characters, makes this line throw.
            holder.tvReceiveTime.setText(createTime.substring(2, 16));
            holder.tvDeliverReceiver.setText(StringUtils.getTextDesc(sheet.getSender(), " - ", sheet.getReceiver()));
        }
    }

    public static class ScanResultListViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.iv_chose)
        ImageView ivChose;
        @BindView(R.id.tv_appointment)
        TextView tvAppointment;
        @BindView(R.id.tv_goods_no)
        TextView tvGoodsNo;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_receive_time)
        TextView tvReceiveTime;
        @BindView(R.id.tv_lose)
        TextView tvLose;
        @BindView(R.id.tv_update)
        TextView tvUpdate;
        @BindView(R.id.tv_return)
        TextView tvReturn;
        @BindView(R.id.tv_transfer)
        TextView tvTransfer;
        @BindView(R.id.tv_settle)
        TextView tvSettle;
        @BindView(R.id.tv_deliver_receiver)
        TextView tvDeliverReceiver;
        @BindView(R.id.li_detail)
        LinearLayout liDetail;
        @BindView(R.id.li_root)
        LinearLayout liRoot;
        @BindView(R.id.li_sheet_root)
        LinearLayout liSheetRoot;

        /**
         * Binding in the constructor fills each holder's fields once, when RecyclerView first
         * creates it, not on every rebind.
         */
        public ScanResultListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
