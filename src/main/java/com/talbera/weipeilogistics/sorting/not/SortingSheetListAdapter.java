/*
 * Shows a list of TrackBillData waybills for selection, using two row kinds: type 0 is a waybill
 * row and type 1 a load-more footer. onBindViewHolder fills waybill rows only, setting the flags,
 * status and sender/receiver text, then hands off to deliverSetting. deliverSetting draws the
 * selection icon, claim user and ferry remark and wires the click handlers. Tapping a row flips
 * the bill's check flag in place, posts a SortingWaybillEvent on the default EventBus and redraws
 * the whole list, while tapping the goods number posts a GotoSheetDetailEvent.
 */
package com.talbera.weipeilogistics.sorting.not;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.talbera.weipeilogistics.event.SortingWaybillEvent;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticsUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class SortingSheetListAdapter extends BaseRecycleViewAdapter<SortingSheetListAdapter.WaybillViewHolder, TrackBillData> {

    public SortingSheetListAdapter(Context context) {
        super(context);
    }

    @Override
    public SortingSheetListAdapter.WaybillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than 0 or 1 leaves this null, and null is returned. Inflating with a
        // null parent means the root layout params of each item layout are not applied.
        SortingSheetListAdapter.WaybillViewHolder viewHolder = null;
        View v;
        // 0: list item, 1: load-more footer
        if (viewType == 0) {
            v = mInflater.inflate(R.layout.item_not_sorting, null);
            viewHolder = new SortingSheetListAdapter.WaybillListViewHolder(v);
        } else if (viewType == 1) {
            v = mInflater.inflate(R.layout.load_more_list_footer_view, null);
            viewHolder = new SortingSheetListAdapter.WaybillFooterViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SortingSheetListAdapter.WaybillViewHolder holder, int position) {
        // Guards positions past the reported item count before mDataList is indexed.
        if (position >= getItemCount()) {
            return;
        }

        // Footer holders fall through with nothing to bind.
        if (holder instanceof SortingSheetListAdapter.WaybillListViewHolder) {
            SortingSheetListAdapter.WaybillListViewHolder viewHolder = (SortingSheetListAdapter.WaybillListViewHolder) holder;
            final TrackBillData billData = mDataList.get(position);
            if (billData == null) {
                return;
            }

            // A nonzero appointment sheet id shows the appointment tag, and zero hides it.
            if (billData.getAppointmentSheetId() != 0) {
                viewHolder.tvAppointment.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvAppointment.setVisibility(View.GONE);
            }

            viewHolder.tvGoodsNo.setText(billData.getAbbreDesc());
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
            Integer resource = LogisticsUtils.getBillStatusCode(billData);
            // -1 means no status background was found. The sheet number is logged and the row
            // keeps whatever background its recycled view had, while the status text is still set
            // below.
            if (resource != -1) {
                viewHolder.tvStatus.setBackgroundResource(resource);
            } else {
                Logger.e("test,billData.getSheetNo():" + billData.getSheetNo());
            }
            String status = LogisticsUtils.getBillStatus(billData);
            viewHolder.tvStatus.setText(status);

            if (billData.isLoseReported()) {
                viewHolder.tvLose.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvLose.setVisibility(View.GONE);
            }

            // The update tag shows when either the freight or the goods expense changed.
            if (billData.isFreightChanged() || billData.isGoodsExpenseChanged()) {
                viewHolder.tvUpdate.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvUpdate.setVisibility(View.GONE);
            }

            // Return, transfer and settle tags are not hidden here. Instead each switches to the
            // null shape background when its condition is false, unlike the lose and update tags,
            // which are hidden.
            if (billData.isAllCashBacked()) {
                viewHolder.tvReturn.setBackgroundResource(R.drawable.shape_sheet_status_returned);
            } else {
                viewHolder.tvReturn.setBackgroundResource(R.drawable.shape_sheet_status_null);
            }

            if (StringUtils.isNotEmpty(billData.getTransferredAt())) {
                viewHolder.tvTransfer.setBackgroundResource(R.drawable.shape_sheet_status_transfer);
            } else {
                viewHolder.tvTransfer.setBackgroundResource(R.drawable.shape_sheet_status_null);
            }

            if (billData.isSettled()) {
                viewHolder.tvSettle.setBackgroundResource(R.drawable.shape_sheet_status_settle);
            } else {
                viewHolder.tvSettle.setBackgroundResource(R.drawable.shape_sheet_status_null);
            }

            final String createTime = billData.getCreateAt();

            // Requires createAt to be non-null and at least 16 characters long. For a value shaped
            // yyyy-MM-dd HH:mm:ss, indices 2 to 16 keep yy-MM-dd HH:mm, dropping the century and
            // the seconds.
            viewHolder.tvReceiveTime.setText(createTime.substring(2, 16));
            viewHolder.tvDeliverReceiver.setText(com.talbera.weipeilogistics.utils.StringUtils.getTextDesc(billData.getSender(),
                " - ", billData.getReceiver()));

            deliverSetting(viewHolder, position, billData);
        }
    }

    private static class WaybillFooterViewHolder extends SortingSheetListAdapter.WaybillViewHolder {
        WaybillFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class WaybillListViewHolder extends SortingSheetListAdapter.WaybillViewHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;

        @BindView(R.id.iv_delete)
        public ImageView ivDelete;

        @BindView(R.id.iv_chose)
        public ImageView ivChose;

        @BindView(R.id.tv_appointment)
        public TextView tvAppointment;

        @BindView(R.id.tv_goods_no)
        public TextView tvGoodsNo;

        @BindView(R.id.tv_status)
        public TextView tvStatus;

        @BindView(R.id.tv_lose)
        public TextView tvLose;

        @BindView(R.id.tv_update)
        public TextView tvUpdate;

        @BindView(R.id.tv_return)
        public TextView tvReturn;

        @BindView(R.id.tv_transfer)
        public TextView tvTransfer;

        @BindView(R.id.tv_settle)
        public TextView tvSettle;

        @BindView(R.id.tv_deliver_receiver)
        public TextView tvDeliverReceiver;

        @BindView(R.id.tv_receive_time)
        public TextView tvReceiveTime;

        @BindView(R.id.tv_truck_comment)
        TextView tvTruckComment;

        @BindView(R.id.li_detail)
        public LinearLayout liDetail;

        @BindView(R.id.li_root)
        public LinearLayout liRoot;

        @BindView(R.id.li_sheet_root)
        public LinearLayout liSheetRoot;

        @BindView(R.id.tv_operator)
        public TextView tvOperator;

        public WaybillListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Common base so the adapter's generic holder type covers both row kinds.
     */
    static class WaybillViewHolder extends RecyclerView.ViewHolder {
        WaybillViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Every row shows the choose icon and hides delete. The icon follows the bill's check flag, so
     * after notifyDataSetChanged redraws the list it reflects the toggle made in the click handler
     * below.
     */
    protected void deliverSetting(WaybillListViewHolder viewHolder, int position, final TrackBillData billData) {
        viewHolder.ivChose.setVisibility(View.VISIBLE);
        viewHolder.ivDelete.setVisibility(View.GONE);
        if (billData.isCheck()) {
            viewHolder.ivChose.setImageResource(R.drawable.icon_check);
        } else {
            viewHolder.ivChose.setImageResource(R.drawable.oval_copy);
        }

        TrackBillData.CashBackStatisticsBean bean = billData.getMeta();
        // Cleared first so a recycled row never keeps the previous bill's claim user when meta is
        // null or its claim user is empty.
        viewHolder.tvOperator.setText("");
        if (bean != null) {
            String claimUser = bean.getClaimUser();
            if (StringUtils.isNotEmpty(claimUser)) {
                StringBuilder descBuilder = new StringBuilder();
                descBuilder.append("认领人：");
                descBuilder.append(claimUser);
                viewHolder.tvOperator.setText(descBuilder);
            }
        }

        // The remark row is hidden when the comment is null or empty, again so recycled rows do
        // not show stale text.
        String truckComments = billData.getFerryBusComment();
        if (StringUtils.isNotEmpty(truckComments)) {
            viewHolder.tvTruckComment.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            builder.append("备注：");
            builder.append(truckComments);
            viewHolder.tvTruckComment.setText(builder);
        } else {
            viewHolder.tvTruckComment.setVisibility(View.GONE);
        }

        // A fresh listener is set on every bind, replacing the one from the row's previous bill.
        // It captures this bill, so the toggle acts on the data object rather than on the
        // position.
        viewHolder.liRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the GrowingIO agent before the app's own handling.
                VdsAgent.onClick(this, view);
                if (billData.isCheck()) {
                    billData.setCheck(false);
                } else {
                    billData.setCheck(true);
                }
                // Listeners receive the same bill object after its flag changed. The full redraw
                // then updates every row's icon rather than only this one.
                EventBus.getDefault().post(new SortingWaybillEvent(billData));
                notifyDataSetChanged();
            }
        });
        viewHolder.tvGoodsNo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Opens the detail view by sheet number only and leaves the check flag untouched.
                EventBus.getDefault().post(new GotoSheetDetailEvent(billData.getSheetNo()));
            }
        });
    }
}
