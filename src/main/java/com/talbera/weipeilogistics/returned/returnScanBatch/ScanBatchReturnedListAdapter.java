/*
 * Shows the scanned sheets of a batch in a RecyclerView, optionally headed by one select-all row.
 * getHeaderCount maps positions to data: when the header is on and the list has rows, position 0
 * is the header and position p shows mDataList[p - 1]. The mode flags are read at bind time, so
 * every setter calls notifyDataSetChanged to rebind. Manager mode overrides choose mode in the
 * rows and hides the header mark. The check state lives on each TrackBillData, while the header
 * keeps its own flag, which only a header tap and setHeaderChecked change.
 */
package com.talbera.weipeilogistics.returned.returnScanBatch;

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
import com.talbera.weipeilogistics.event.OperateAllItemEvent;
import com.talbera.weipeilogistics.event.ReturnedListEvent;
import com.talbera.weipeilogistics.event.SettleManagerEvent;
import com.talbera.weipeilogistics.utils.LogisticsUtils;
import com.talbera.weipeilogistics.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The scanned sheets of a batch cash-back or batch pause (ScanBatchReturnedSheetInfoActivity,
 * ScanBatchPauseActivity). Each row shows the sheet, its status, sender - receiver, the time it was
 * taken in and its now-pay / reach / back freight and goods expense.
 * <p>
 * With setHasHeader a header row (setHeaderText, "待回款列表" by default) sits above the rows while
 * there are any. In choose mode (setChose) each row has a check mark kept on the sheet itself
 * (TrackBillData.isCheck): tapping the row flips it and posts ReturnedListEvent with the sheet;
 * the header's mark checks or unchecks every row and posts OperateAllItemEvent. Tapping the sheet
 * number opens the sheet (GotoSheetDetailEvent), as does tapping the row outside choose mode. In
 * manager mode (setManager) the marks give way to a delete icon per row, which posts
 * SettleManagerEvent with the sheet.
 */
public class ScanBatchReturnedListAdapter extends BaseRecycleViewAdapter<ScanBatchReturnedListAdapter.ViewHolder, TrackBillData> {

    /**
     * Values returned by getItemViewType. Any view type other than TYPE_HEADER is inflated as a
     * sheet row.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 2;

    private boolean hasHeader;
    /**
     * Shown only while hasHeader is on and the list has at least one row.
     */
    private String headerText = "待回款列表";
    /**
     * Header mark state. It is not recomputed from the rows, so checking every row by hand or
     * through allItemChecked leaves it unchanged.
     */
    private boolean isHeaderChecked;
    private boolean isChose;
    private boolean isManager;

    public ScanBatchReturnedListAdapter(Context context) {
        super(context);
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
        notifyDataSetChanged();
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
        notifyDataSetChanged();
    }

    public void setChose(boolean chose) {
        isChose = chose;
        notifyDataSetChanged();
    }

    public void setManager(boolean manager) {
        isManager = manager;
        notifyDataSetChanged();
    }

    public boolean isHeaderChecked() {
        return isHeaderChecked;
    }

    /**
     * Sets only the header's mark; the rows keep theirs.
     */
    public void setHeaderChecked(boolean headerChecked) {
        isHeaderChecked = headerChecked;
        notifyDataSetChanged();
    }

    /**
     * Checks every row's sheet.
     */
    public void allItemChecked() {
        // Null entries are skipped. isHeaderChecked is not touched, so the header icon keeps its
        // current state.
        for (TrackBillData sheet : mDataList) {
            if (sheet != null) {
                sheet.setCheck(true);
            }
        }
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        // An empty list gets no header row. For example, hasHeader with 3 sheets gives 1, and with
        // 0 sheets gives 0.
        return hasHeader && !mDataList.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // With a header and 3 sheets this is 4, and position 0 is the header.
        return getHeaderCount() + mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, because getHeaderCount returns at most 1.
        return position < getHeaderCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than TYPE_HEADER falls through to a sheet row.
        if (viewType == TYPE_HEADER) {
            View view = mInflater.inflate(R.layout.item_scan_batch_returned_header, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = mInflater.inflate(R.layout.item_scan_batch_returned, parent, false);
        return new SheetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder);
        } else if (holder instanceof SheetViewHolder) {
            // Shifts past the header: with a header, position 1 maps to index 0, and without one
            // the position is the index. The range check skips positions that fall outside the
            // data.
            int index = position - getHeaderCount();
            if (index >= 0 && index < mDataList.size()) {
                bindSheet((SheetViewHolder) holder, mDataList.get(index));
            }
        }
    }

    private void bindHeader(HeaderViewHolder holder) {
        holder.tvHeaderTitle.setText(headerText);
        // The header mark is offered only in choose mode and never in manager mode, in step with
        // the rows, where manager mode hides the check marks.
        if (isChose && !isManager) {
            holder.ivHeaderChose.setVisibility(View.VISIBLE);
            holder.ivHeaderChose.setImageResource(isHeaderChecked ? R.drawable.check_icon : R.drawable.un_check_icon);
            holder.liHeaderRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Flips the header and copies the new state to every non-null sheet. For
                    // example, three rows with one checked all become checked after a tap from
                    // unchecked. The event carries only the new state, not the sheets.
                    isHeaderChecked = !isHeaderChecked;
                    for (TrackBillData sheet : mDataList) {
                        if (sheet != null) {
                            sheet.setCheck(isHeaderChecked);
                        }
                    }
                    // A full rebind, so the header icon and every row's mark show the new flags.
                    notifyDataSetChanged();
                    OperateAllItemEvent event = new OperateAllItemEvent();
                    event.isSelect = isHeaderChecked;
                    EventBus.getDefault().post(event);
                }
            });
        } else {
            holder.ivHeaderChose.setVisibility(View.GONE);
            // A listener set in choose mode is removed and clicks are turned off, so the header
            // stops reacting.
            holder.liHeaderRoot.setOnClickListener(null);
            holder.liHeaderRoot.setClickable(false);
        }
    }

    private void bindSheet(final SheetViewHolder holder, final TrackBillData sheet) {
        // A null sheet leaves the row with whatever it showed from its previous bind.
        if (sheet == null) {
            return;
        }
        holder.tvGoodsNo.setText(sheet.getAbbreDesc());

        String status = LogisticsUtils.getBillStatus(sheet);
        holder.tvStatus.setText(status);
        int statusRes = LogisticsUtils.getBillStatusCode(sheet);
        // -1 means no background resource is set for this status.
        if (statusRes != -1) {
            holder.tvStatus.setBackgroundResource(statusRes);
        }
        // The status label is hidden when the status text is null or empty.
        holder.tvStatus.setVisibility(org.apache.commons.lang3.StringUtils.isNotEmpty(status) ? View.VISIBLE : View.GONE);

        holder.tvDeliverReceiver.setText(StringUtils.getTextDesc(sheet.getSender(), " - ", sheet.getReceiver()));
        String createTime = sheet.getCreateAt();
        // yyyy-MM-dd HH:mm:ss shows as yy-MM-dd HH:mm.
        if (createTime != null && createTime.length() >= 16) {
            holder.tvReceiveTime.setText(createTime.substring(2, 16));
        } else {
            // Null values and strings shorter than 16 characters are passed to setText unchanged.
            holder.tvReceiveTime.setText(createTime);
        }
        // Four label-and-amount pairs, each amount formatted by getPriceDesc. No total is added
        // here.
        holder.tvFee.setText(StringUtils.getTextDesc(
                "现付", StringUtils.getPriceDesc(sheet.getUnreachReceivableFreght()),
                "  到付", StringUtils.getPriceDesc(sheet.getReachReceivableFreight()),
                "  回单付", StringUtils.getPriceDesc(sheet.getBackFreight()),
                "  货款", StringUtils.getPriceDesc(sheet.getGoodsExpense())));

        // Set before the mode branches, so the sheet number opens the sheet in every mode.
        holder.tvGoodsNo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventBus.getDefault().post(new GotoSheetDetailEvent(sheet.getSheetNo()));
            }
        });

        // Manager mode takes precedence: when both isManager and isChose are set, rows show the
        // delete icon and no check mark.
        if (isManager) {
            holder.ivChose.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    EventBus.getDefault().post(new SettleManagerEvent(sheet));
                }
            });
            // Row taps are switched off so that only the delete icon reacts.
            holder.liRoot.setOnClickListener(null);
            holder.liRoot.setClickable(false);
        } else if (isChose) {
            holder.ivDelete.setVisibility(View.GONE);
            // Clears a delete listener left from an earlier manager-mode bind of this recycled
            // holder.
            holder.ivDelete.setOnClickListener(null);
            holder.ivChose.setVisibility(View.VISIBLE);
            holder.ivChose.setImageResource(sheet.isCheck() ? R.drawable.check_icon : R.drawable.un_check_icon);
            holder.liRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Only this row's icon is updated, with no rebind, so the header mark does not
                    // follow single-row changes.
                    sheet.setCheck(!sheet.isCheck());
                    holder.ivChose.setImageResource(sheet.isCheck() ? R.drawable.check_icon : R.drawable.un_check_icon);
                    // The event carries the sheet after its flag has been flipped.
                    EventBus.getDefault().post(new ReturnedListEvent(sheet));
                }
            });
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivDelete.setOnClickListener(null);
            holder.ivChose.setVisibility(View.GONE);
            // Outside both modes, a row tap acts like a tap on the sheet number.
            holder.liRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    EventBus.getDefault().post(new GotoSheetDetailEvent(sheet.getSheetNo()));
                }
            });
        }
    }

    /**
     * Common type of the header and the sheet rows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Binding needs the three ids of item_scan_batch_returned_header.
     */
    public static class HeaderViewHolder extends ViewHolder {
        @BindView(R.id.li_header_root)
        LinearLayout liHeaderRoot;
        @BindView(R.id.iv_header_chose)
        ImageView ivHeaderChose;
        @BindView(R.id.tv_header_title)
        TextView tvHeaderTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binding needs the eight ids of item_scan_batch_returned.
     */
    public static class SheetViewHolder extends ViewHolder {
        @BindView(R.id.li_root)
        LinearLayout liRoot;
        @BindView(R.id.iv_chose)
        ImageView ivChose;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_goods_no)
        TextView tvGoodsNo;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_deliver_receiver)
        TextView tvDeliverReceiver;
        @BindView(R.id.tv_receive_time)
        TextView tvReceiveTime;
        @BindView(R.id.tv_fee)
        TextView tvFee;

        public SheetViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
