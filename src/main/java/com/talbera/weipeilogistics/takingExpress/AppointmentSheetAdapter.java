/*
 * Feeds a RecyclerView with appointment sheets as selectable rows plus a load-more footer, and
 * remembers the sheet the user picked. Each row shows the sender-receiver route, the third-party
 * number and the goods expense. Tapping a row selects its sheet and redraws every row, so rows
 * whose sheet equals the selection show the check icon. The tap then posts an
 * AppointmentSheetEvent on the default EventBus carrying the selection. The base adapter supplies
 * mInflater and mDataList.
 */
package com.talbera.weipeilogistics.takingExpress;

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
import com.talbera.logisticscore.domain.AppointmentSheets;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.AppointmentSheetEvent;
import com.talbera.weipeilogistics.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 填写运单
 * 预约单列表adapter
 */
public class AppointmentSheetAdapter extends BaseRecycleViewAdapter<AppointmentSheetAdapter.ReservationListViewHolder,AppointmentSheets> {

    /**
     * 选择的预约单
     */
    private AppointmentSheets selectSheet;

    /**
     * Instantiates a new appointment sheet adapter.
     *
     * @param context the context
     */
    public AppointmentSheetAdapter(Context context){
        super(context);
    }

    @Override
    public ReservationListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 builds a sheet row and type 1 the footer; any other type leaves the holder
        // null.
        ReservationListViewHolder viewHolder = null;
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.item_appointment_sheet,null);
            viewHolder = new ReservationListItemViewHolder(view);
        } else if (viewType == 1) {
            View view = mInflater.inflate(R.layout.load_more_list_footer_view,null);
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ReservationListViewHolder holder, int position) {
        // Positions at or past the end of mDataList have no sheet, so nothing is bound there and a
        // footer holder keeps its inflated content.
        if (!(position >= mDataList.size())) {
            if (holder instanceof ReservationListItemViewHolder) {
                ReservationListItemViewHolder viewHolder = (ReservationListItemViewHolder) holder;
                final AppointmentSheets sheets = mDataList.get(position);
                if (sheets != null) {
                    // The route reads sender, a hyphen, then receiver; sender "A" and receiver "B"
                    // give "A-B". A null party is appended as the text "null".
                    StringBuilder lines = new StringBuilder();
                    lines.append(sheets.getSender());
                    lines.append("-");
                    lines.append(sheets.getReceiver());
                    viewHolder.tvLines.setText(lines);
                    viewHolder.tvNo.setText(sheets.getThirdPartyNo());
                    viewHolder.tvPayment.setText(StringUtils.getPriceDesc(sheets.getGoodsExpense()));

                    // Both branches set the icon because holders are recycled, so a reused row
                    // must not keep a previous row's check.
                    if(sheets.equals(selectSheet)){
                        viewHolder.ivChose.setImageResource(R.drawable.icon_check);
                    }else{
                        viewHolder.ivChose.setImageResource(R.drawable.oval_copy);
                    }
                    // The listener captures this position's sheet and is replaced on every bind,
                    // so a recycled row never selects the sheet it showed before.
                    viewHolder.liAppointmentSheetRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            // Reports the click to the GrowingIO VdsAgent before handling it.
                            VdsAgent.onClick(this, view);
                            // The selection is updated first, so notifyDataSetChanged rebinds the
                            // rows against the new selectSheet and the posted event carries it to
                            // subscribers.
                            checked(sheets);
                            notifyDataSetChanged();
                            EventBus.getDefault().post(new AppointmentSheetEvent(selectSheet));
                        }
                    });
                }
            }
        }
    }

    /**
     * If the tapped sheet equals the current selection, the selection stays as it is; otherwise
     * the tapped sheet becomes the selection. Tapping the selected row therefore does not clear
     * it.
     */
    private void checked(AppointmentSheets sheet){
        if(sheet.equals(selectSheet)){
            selectSheet = selectSheet;
        }else{
            selectSheet = sheet;
        }
    }

    /**
     * The type Reservation list view holder.
     */
    public static class ReservationListViewHolder extends RecyclerView.ViewHolder {

        /**
         * Instantiates a new Reservation list view holder.
         *
         * @param itemView the item view
         */
        public ReservationListViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The type Reservation list item view holder.
     */
    public static class ReservationListItemViewHolder extends ReservationListViewHolder {

        @BindView(R.id.li_appointment_sheet_root)
        LinearLayout liAppointmentSheetRoot;

        @BindView(R.id.tv_lines)
        TextView tvLines;

        @BindView(R.id.tv_no)
        TextView tvNo;

        @BindView(R.id.tv_payment)
        TextView tvPayment;

        @BindView(R.id.iv_chose)
        ImageView ivChose;

        /**
         * Instantiates a new Reservation list item view holder.
         *
         * @param itemView the item view
         */
        public ReservationListItemViewHolder(View itemView) {
            super(itemView);
            // After this call returns, every bound view field of the holder is filled.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The type Footer view holder.
     */
    public static class FooterViewHolder extends ReservationListViewHolder {

        /**
         * Instantiates a new Footer view holder.
         *
         * @param itemView the item view
         */
        public FooterViewHolder(View itemView) {
            // The footer holder binds no views and is skipped by onBindViewHolder.
            super(itemView);
        }
    }

}
