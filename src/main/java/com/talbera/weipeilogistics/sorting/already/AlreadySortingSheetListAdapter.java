/*
 * Shows a list of TrackBillData as waybill rows, plus a load-more footer row. onCreateViewHolder
 * inflates the row or footer layout by view type. onBindViewHolder fills in only the rows that are
 * backed by data, through deliverSetting. deliverSetting sets the text and badges for the row and
 * then wires a click that posts an EventBus event. In manager mode the delete icon posts
 * SortingManagerEvent; otherwise a tap on the detail area posts GotoSheetDetailEvent. isManager is
 * read on every bind, so setManager affects only rows bound after the call.
 */
package com.talbera.weipeilogistics.sorting.already;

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
import com.talbera.logisticscore.domain.StationInfo;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.SortingManagerEvent;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticsUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class AlreadySortingSheetListAdapter extends BaseRecycleViewAdapter<AlreadySortingSheetListAdapter
        .WaybillViewHolder, TrackBillData>

{
    /**
     * Chooses between the delete action and the open-detail action for each row when it is bound.
     */
    private boolean isManager;

    public AlreadySortingSheetListAdapter(Context context)

    {
        super(context);
    }

    public void setManager(boolean manager)

    {
        isManager = manager;
    }

    @Override
    public WaybillViewHolder onCreateViewHolder(ViewGroup parent, int viewType)

    {
        // Only view types 0 and 1 produce a holder; any other type reaches the return still null.
        WaybillViewHolder viewHolder = null;
        if (viewType == 0)

        {
            View view = mInflater.inflate(R.layout.item_waybill, null);
            viewHolder = new AlreadySortingSheetListAdapter.WaybillListViewHolder(view);
        }
        else if (viewType == 1)

        {
            View view = mInflater.inflate(R.layout.load_more_list_footer_view, null);
            viewHolder = new AlreadySortingSheetListAdapter.WaybillFooterViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final WaybillViewHolder holder, int position)

    {
        // Positions at or beyond the data size, such as the footer position, and footer holders
        // are left unbound.
        if (position < mDataList.size() && holder instanceof WaybillListViewHolder)

        {
            WaybillListViewHolder viewHolder = (WaybillListViewHolder) holder;
            deliverSetting(viewHolder, position);
        }
    }

    private void deliverSetting(final WaybillListViewHolder viewHolder, int position)

    {
        // Declared final so that both click listeners capture the bill for this position at bind
        // time.
        final TrackBillData billData = mDataList.get(position);

        if (billData != null)

        {
            // The appointment tag shows only when the appointment sheet id is non-zero.
            if (billData.getAppointmentSheetId() != 0)

            {
                viewHolder.tvAppointment.setVisibility(View.VISIBLE);
            }
            else

            {
                viewHolder.tvAppointment.setVisibility(View.GONE);
            }

            viewHolder.tvGoodsNo.setText(generateArticleNumber(billData));
            // The badge background and the label both come from LogisticsUtils for the same bill,
            // so they stay in step.
            Integer resource = LogisticsUtils.getBillStatusCode(billData);
            String status = LogisticsUtils.getBillStatus(billData);

            //状态
            viewHolder.tvStatus.setBackgroundResource(resource);
            viewHolder.tvStatus.setText(status);

            //返单
            if (billData.isAllCashBacked())

            {
                // Each badge gets a background on every bind, in both branches, so a reused row
                // never keeps the previous bill's badge.
                viewHolder.tvReturn.setBackgroundResource(R.drawable.shape_sheet_status_returned);
            }
            else

            {
                viewHolder.tvReturn.setBackgroundResource(R.drawable.shape_sheet_status_null);
            }

            //中转
            if (StringUtils.isNotEmpty(billData.getTransferredAt()))
            {
                // The transfer badge lights up only when transferredAt is non-null and non-empty.
                viewHolder.tvTransfer.setBackgroundResource(R.drawable.shape_sheet_status_transfer);
            }
            else
            {
                viewHolder.tvTransfer.setBackgroundResource(R.drawable.shape_sheet_status_null);
            }

            //结算
            if (billData.isSettled())

            {
                viewHolder.tvSettle.setBackgroundResource(R.drawable.shape_sheet_status_settle);
            }
            else

            {
                viewHolder.tvSettle.setBackgroundResource(R.drawable.shape_sheet_status_null);
            }

            viewHolder.tvReceiveTime.setText(billData.getCreateAt());
            // The project's own StringUtils joins sender and receiver with " - ", not the
            // commons-lang3 class imported above.
            viewHolder.tvDeliverReceiver.setText(com.talbera.weipeilogistics.utils.StringUtils.getTextDesc(billData
                    .getSender(), " - ", billData.getReceiver()));
        }

        // The status view is made visible even when billData is null, so its text and background
        // stay as earlier binds left them.
        viewHolder.tvStatus.setVisibility(View.VISIBLE);
        if (isManager)

        {
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
            // Turning off clicks on the detail area leaves the delete icon as the row's only
            // action in manager mode.
            viewHolder.liDetail.setClickable(false);
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener()

            {
                @Override
                @Instrumented
                public void onClick(View view)

                {
                    // Reports the click to the GrowingIO analytics agent before the app runs its
                    // own handling.
                    VdsAgent.onClick(this, view);
                    if (billData != null)

                    {
                        Logger.e("test,sheetNo:" + billData.getSheetNo());
                        // Posts the whole bill, so a subscriber gets the full record and not only
                        // its sheet number.
                        EventBus.getDefault().post(new SortingManagerEvent(billData));
                    }
                }
            });
        }
        else

        {
            viewHolder.ivDelete.setVisibility(View.GONE);
            // The listener is replaced on every bind, so a reused row always opens the bill it now
            // shows.
            viewHolder.liDetail.setClickable(true);

            viewHolder.liDetail.setOnClickListener(new View.OnClickListener()

            {
                @Override
                @Instrumented
                public void onClick(View view)

                {
                    VdsAgent.onClick(this, view);
                    if (billData != null)

                    {
                        // Only the sheet number goes into the event; a null bill posts nothing.
                        EventBus.getDefault().post(new GotoSheetDetailEvent(billData.getSheetNo()));
                    }
                }
            });
        }
    }

    /**
     * Builds: from-station short name + last 4 chars of the sheet number + "-" + quantity +
     * to-station short name. For example, "A", "12345678", 3 and "B" give "A5678-3B". A sheet
     * number of fewer than 4 chars adds nothing, a missing station link adds an empty segment, and a
     * null bill gives "".
     */
    private String generateArticleNumber(TrackBillData billData)

    {
        return billData == null ? "" : new StringBuilder()
                .append(billData.getFromStation() != null &&
                        billData.getFromStation().getStation() != null &&
                        billData.getFromStation().getStation().getPivotData() != null &&
                        StringUtils.isNotEmpty(billData.getFromStation().getStation().getPivotData().getShortName()) ?
                        billData.getFromStation().getStation().getPivotData().getShortName() : "")
                .append(StringUtils.isNotEmpty(billData.getSheetNo()) && billData.getSheetNo().length() >= 4 ?
                        billData.getSheetNo().substring(billData.getSheetNo().length() - 4, billData.getSheetNo()
                                .length())
                        : "")
                .append("-")
                .append(billData.getQuantity())
                .append(billData.getToStation() != null &&
                        billData.getToStation().getStation() != null &&
                        billData.getToStation().getStation().getPivotData() != null &&
                        StringUtils.isNotEmpty(billData.getToStation().getStation().getPivotData().getShortName()) ?
                        billData.getToStation().getStation().getPivotData().getShortName() : "").toString();
    }

    /**
     * Common holder type that lets onCreateViewHolder return either a row or a footer.
     * onBindViewHolder tells the two apart with instanceof.
     */
    static class WaybillViewHolder extends RecyclerView.ViewHolder

    {
        WaybillViewHolder(View itemView)

        {
            super(itemView);
        }
    }

    /**
     * Has no bound views, so binding never touches it.
     */
    private static class WaybillFooterViewHolder extends WaybillViewHolder

    {
        WaybillFooterViewHolder(View itemView)

        {
            super(itemView);
        }
    }

    public static class WaybillListViewHolder extends WaybillViewHolder

    {
        /**
         * These fields are package-private because the generated binding in this package assigns
         * them directly.
         */
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.iv_chose)
        ImageView ivChose;

        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        @BindView(R.id.tv_appointment)
        TextView tvAppointment;

        @BindView(R.id.tv_goods_no)
        TextView tvGoodsNo;

        @BindView(R.id.tv_status)
        TextView tvStatus;

        @BindView(R.id.tv_return)
        TextView tvReturn;

        @BindView(R.id.tv_transfer)
        TextView tvTransfer;
        @BindView(R.id.tv_settle)
        TextView tvSettle;

        @BindView(R.id.tv_receive_time)
        TextView tvReceiveTime;

        @BindView(R.id.tv_deliver_receiver)
        TextView tvDeliverReceiver;

        @BindView(R.id.li_detail)
        LinearLayout liDetail;

        @BindView(R.id.li_sheet_root)
        LinearLayout liSheetRoot;

        public WaybillListViewHolder(View itemView)

        {
            super(itemView);
            // Fills every @BindView field from itemView and throws if a required id is missing.
            // The returned Unbinder is dropped, so the fields stay bound for the holder's
            // lifetime.
            ButterKnife.bind(this, itemView);
        }
    }
}
