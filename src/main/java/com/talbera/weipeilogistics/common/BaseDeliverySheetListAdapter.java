/*
 * Base RecyclerView adapter that shows TrackBillData waybills as list rows plus a load-more
 * footer. onCreateViewHolder inflates a row or footer layout by view type. onBindViewHolder fills
 * a row's tags and texts from the bill at that position, calls the deliverSetting hook that
 * subclasses override, and finally applies manager mode. mDataList and mInflater are inherited
 * from BaseRecycleViewAdapter.
 */
package com.talbera.weipeilogistics.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.LogisticsUtils;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseDeliverySheetListAdapter extends BaseRecycleViewAdapter<BaseDeliverySheetListAdapter.WaybillViewHolder, TrackBillData> {


    /**
     * Read only while binding: true shows the delete icon and makes the row root unclickable, so a
     * change reaches each row on its next bind.
     */
    protected boolean isManager;

    public void setIsManager(boolean isManager) {
        this.isManager = isManager;
    }

    public BaseDeliverySheetListAdapter(Context context) {
        super(context);
    }

    @Override
    public WaybillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than 0 or 1 leaves this null.
        WaybillViewHolder waybillViewHolder = null;
        // 0: list item, 1: load-more footer
        if (viewType == 0) {
            View rootView = mInflater.inflate(R.layout.item_waybill, null);
            waybillViewHolder = new WaybillListViewHolder(rootView);
        } else if (viewType == 1) {
            View rootView = mInflater.inflate(R.layout.load_more_list_footer_view, null);
            waybillViewHolder = new WaybillFooterViewHolder(rootView);
        }
        return waybillViewHolder;
    }

    @Override
    public void onBindViewHolder(WaybillViewHolder holder, final int position) {

        // Positions at or past the end of mDataList get no binding, and footer holders fail the
        // instanceof check, so only real bill rows are filled.
        if (position < mDataList.size()) {
            if (holder instanceof WaybillListViewHolder) {
                final WaybillListViewHolder holderItem = (WaybillListViewHolder) holder;
                final TrackBillData billData = mDataList.get(position);
                if (billData != null) {

                    // Any non-zero appointment sheet id shows the appointment tag.
                    if (billData.getAppointmentSheetId() != 0) {
                        holderItem.tvAppointment.setVisibility(View.VISIBLE);
                    } else {
                        holderItem.tvAppointment.setVisibility(View.GONE);
                    }
                    holderItem.tvGoodsNo.setText(billData.getAbbreDesc());
                    holderItem.tvStatus.setVisibility(View.VISIBLE);
                    Integer resId = LogisticsUtils.getBillStatusCode(billData);
                    // LogisticsUtils returns -1 when there is no matching status drawable; that
                    // case only logs the sheet number and sets no background.
                    if (resId != -1) {
                        holderItem.tvStatus.setBackgroundResource(resId);
                    } else {
                        Logger.e("test,billData.getSheetNo():" + billData.getSheetNo());
                    }
                    String status = LogisticsUtils.getBillStatus(billData);
                    holderItem.tvStatus.setText(status);
                    if (billData.isLoseReported()) {
                        holderItem.tvLose.setVisibility(View.VISIBLE);
                    } else {
                        holderItem.tvLose.setVisibility(View.GONE);
                    }
                    // One tag covers either a freight change or a goods-expense change.
                    if (billData.isFreightChanged() || billData.isGoodsExpenseChanged())
                        holderItem.tvUpdate.setVisibility(View.VISIBLE);
                    else
                        holderItem.tvUpdate.setVisibility(View.GONE);

                    // The return, transfer and settle tags are always shown. Each switches between
                    // a state drawable and shape_sheet_status_null instead of toggling visibility,
                    // and any non-empty transfer time counts as transferred.
                    if (billData.isAllCashBacked()) {
                        holderItem.tvReturn.setBackgroundResource(R.drawable.shape_sheet_status_returned);
                    } else
                        holderItem.tvReturn.setBackgroundResource(R.drawable.shape_sheet_status_null);


                    if (StringUtils.isNotEmpty(billData.getTransferredAt())) {
                        holderItem.tvTransfer.setBackgroundResource(R.drawable.shape_sheet_status_transfer);
                    } else
                        holderItem.tvTransfer.setBackgroundResource(R.drawable.shape_sheet_status_null);


                    if (billData.isSettled()) {
                        holderItem.tvSettle.setBackgroundResource(R.drawable.shape_sheet_status_settle);
                    } else
                        holderItem.tvSettle.setBackgroundResource(R.drawable.shape_sheet_status_null);


                    String createTime = billData.getCreateAt();
                    // Shows the characters at indices 2 to 15 of the creation time, so the string
                    // must be at least 16 characters long or substring throws
                    // StringIndexOutOfBoundsException.
                    holderItem.tvReceiveTime.setText(createTime.substring(2, 16));
                    // Sender and receiver are joined with " - " through the app's own StringUtils,
                    // not the commons-lang3 one imported above.
                    holderItem.tvDeliverReceiver.setText(com.talbera.weipeilogistics.utils.StringUtils.getTextDesc(billData.getSender(), " - ", billData.getReceiver
                            ()));

                    // The hook runs before the manager-mode block, so any change a subclass makes
                    // there to ivDelete visibility or liRoot clickability is overwritten.
                    deliverSetting(holderItem, position, billData);
                    if (isManager) {
                        holderItem.ivDelete.setVisibility(View.VISIBLE);
                        holderItem.liRoot.setClickable(false);
                    } else {
                        holderItem.ivDelete.setVisibility(View.GONE);
                        holderItem.liRoot.setClickable(true);
                    }
                }
            }

        }
    }

    /**
     * Empty by default; subclasses override it to adjust a bound row using its holder, position
     * and bill.
     */
    protected void deliverSetting(WaybillListViewHolder holderItem, int position, TrackBillData billData) {

    }

    /**
     * Common holder type the adapter is parameterised on, letting row and footer holders share one
     * generic type.
     */
    static class WaybillViewHolder extends RecyclerView.ViewHolder {
        WaybillViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class WaybillFooterViewHolder extends WaybillViewHolder {
        WaybillFooterViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * The fields must stay non-private because the ViewBinding class assigns them directly;
     * ButterKnife.bind fills them from the row view.
     */
    public static class WaybillListViewHolder extends WaybillViewHolder {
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
        @BindView(R.id.li_detail)
        public LinearLayout liDetail;
        @BindView(R.id.li_root)
        public LinearLayout liRoot;
        @BindView(R.id.li_sheet_root)
        public LinearLayout liSheetRoot;

        public WaybillListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
