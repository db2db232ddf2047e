/*
 * Shows a truck loading's waybills in a RecyclerView as one header row with totals and a print
 * action, one row per bill, and a load-more footer row while the base class's isLoadMore flag is
 * set. getItemViewType maps each position to one of the three row kinds, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder either fills the header from the stored
 * statistics and loading info or fills a bill row from mDataList at position minus one. Most
 * setters store header data or flags and redraw the whole list. Clicks are not acted on here; they
 * toggle state or are posted on the default EventBus.
 */
package com.talbera.weipeilogistics.truckLoading.detail;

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
import com.talbera.logisticscore.domain.TruckLoadingInfo;
import com.talbera.logisticscore.response.FerrySheetsResponse;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.event.truckLoading.TruckLoadingDetailEvent;
import com.talbera.weipeilogistics.event.truckLoading.TruckPrintBatchEvent;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class TruckLoadingDetailListAdapter extends BaseRecycleViewAdapter<TruckLoadingDetailListAdapter.WaybillViewHolder, TrackBillData> {
    /**
     * Totals for the header; while null, displayHeaderView leaves every header view as inflated or
     * as last bound.
     */
    private FerrySheetsResponse.FerryStastics stasticsInfo;
    /**
     * Loading info whose remark goes into the header's remark line; it is read only when
     * stasticsInfo is also set.
     */
    private TruckLoadingInfo infos;
    /**
     * When true, the whole header row is collapsed each time it is bound.
     */
    private boolean isTruck;
    /**
     * When true, the header's truck-list section is hidden; read only in displayHeaderView.
     */
    private boolean isHideHeader;

    public TruckLoadingDetailListAdapter(Context context){
        super(context);
    }

    public void setTruck(boolean truck) {
        isTruck = truck;
        notifyDataSetChanged();
    }
    public void setTruckInfo(TruckLoadingInfo info){
        infos=info;
        notifyDataSetChanged();
    }

    /**
     * Unlike the other setters this does not call notifyDataSetChanged, so the new value appears
     * only at the header's next bind.
     */
    public void setHideHeader (boolean isHideHeader){
        this.isHideHeader = isHideHeader;
    }

    @Override
    public WaybillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WaybillViewHolder viewHolder = null;
        if (viewType == -1) {
            // Inflated with a null parent, so the root receives no layout params from the parent
            // at this point.
            View headView = mInflater.inflate(R.layout.header_truck_loading_detail, null);
            viewHolder = new WaybillHeaderViewHolder(headView);
        } else if (viewType == 0) {
            View listView = mInflater.inflate(R.layout.item_truck_loading_detail, null);
            viewHolder = new WaybillListViewHolder(listView);
        } else if (viewType == 1) {
            View loadView = mInflater.inflate(R.layout.load_more_list_footer_view, null);
            viewHolder = new WaybillFooterViewHolder(loadView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(WaybillViewHolder holder, int position) {
        // Compared against getItemCount, which includes the header and any footer as well as the
        // bills.
        if (position < getItemCount()) {
            if (holder instanceof WaybillHeaderViewHolder) {
                WaybillHeaderViewHolder headerViewHolder = (WaybillHeaderViewHolder) holder;
                // Hiding goes through the holder's setVisibility, which also zeroes its size, not
                // just the view flag.
                if(isTruck == true){
                    headerViewHolder.setVisibility(false);
                }else{
                    headerViewHolder.setVisibility(true);
                }
               displayHeaderView(headerViewHolder);
            } else if (holder instanceof WaybillListViewHolder) {
                WaybillListViewHolder wayListHolder = (WaybillListViewHolder) holder;
                // Bill rows start at position 1 because position 0 is the header, so position 3
                // reads mDataList index 2.
                final TrackBillData billData = mDataList.get(position - 1);
                if(billData != null){
                    wayListHolder.tvGoodsNo.setText(billData.getAbbreDesc());
                    // The freight figure combines the unreached, reached and back freight of the
                    // bill through DecimalFormat.add.
                    double freightFee = DecimalFormat.add(billData.getUnreachReceivableFreght(),
                            billData.getReachReceivableFreight(),
                            billData.getBackFreight());
                    wayListHolder.tvFreightFee.setText(StringUtils.getTextDesc("运费：￥", freightFee));
                    double goodsFee = billData.getGoodsExpense();
                    wayListHolder.tvSheetGoodsFee.setText(StringUtils.getTextDesc("货款：￥", goodsFee));
                    // The row total passes that freight result and the goods expense through the
                    // same add helper.
                    double totalFee = DecimalFormat.add(freightFee, goodsFee);
                    wayListHolder.tvTotalFee.setText(StringUtils.getPriceDesc(totalFee));
                    wayListHolder.tvDeliverReceiver.setText(StringUtils.getTextDesc(billData.getSender(),
                            " - ",
                            billData.getReceiver()));
                    String region = billData.getRegionName();
                    // A null or empty region hides the line, so the view never shows a bare label;
                    // otherwise it is made visible again, which a recycled row needs.
                    if (org.apache.commons.lang3.StringUtils.isEmpty(region)) {
                        wayListHolder.tvRegion.setVisibility(View.GONE);
                    } else {
                        wayListHolder.tvRegion.setVisibility(View.VISIBLE);
                        StringBuilder textBuilder = new StringBuilder();
                        textBuilder.append("线路：").append(region);
                        wayListHolder.tvRegion.setText(textBuilder);
                    }
                    String scheduleBus = billData.getScheduledBus();
                    // Same rule as the region: the view is shown only when the scheduled bus is
                    // non-empty.
                    if (org.apache.commons.lang3.StringUtils.isEmpty(scheduleBus)) {
                        wayListHolder.tvScheduleBus.setVisibility(View.GONE);
                    } else {
                        wayListHolder.tvScheduleBus.setVisibility(View.VISIBLE);
                        StringBuilder textBuilder = new StringBuilder();
                        textBuilder.append("班次：").append(scheduleBus);
                        wayListHolder.tvScheduleBus.setText(textBuilder);
                    }
                    // Code 0 maps to the delivery label and 1 to the self-pickup label; any other
                    // code keeps this empty string, so the row shows the prefix alone.
                    String deliverWay = "";
                    int number=billData.getDeliveryWay();
                    if (number==0){
                        deliverWay="送货";
                    }else if (number==1){
                        deliverWay="自提";
                    }
                    wayListHolder.tvDeliverWay.setVisibility(View.VISIBLE);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("送货方式：").append(deliverWay);
                    wayListHolder.tvDeliverWay.setText(stringBuilder);

                    // The icon follows the bill's check flag, so redrawing after a toggle shows
                    // the new state.
                    if(billData.isCheck()){
                        wayListHolder.ivChose.setImageResource(R.drawable.icon_check);
                    }else{
                        wayListHolder.ivChose.setImageResource(R.drawable.oval_copy);
                    }
                    // Listeners are replaced on every bind and each captures the final billData,
                    // so a recycled row acts on the bill it currently shows.
                    wayListHolder.liRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            // Reports the click to the instrumentation agent before the adapter's
                            // own handling.
                            VdsAgent.onClick(this, view);
                            // Flips the flag held on the bill object itself, posts that bill to
                            // subscribers, then redraws every row so icons and totals shown
                            // elsewhere can reflect the change.
                            if(billData.isCheck() == true){
                                billData.setCheck(false);
                            }else{
                                billData.setCheck(true);
                            }
                            EventBus.getDefault().post(new TruckLoadingDetailEvent(billData));
                            notifyDataSetChanged();
                        }
                    });

                    wayListHolder.tvGoodsNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            // Only the sheet number is posted; a subscriber opens the sheet
                            // detail.
                            EventBus.getDefault().post(new GotoSheetDetailEvent(billData.getSheetNo()));
                        }
                    });
                }
            }
        }
    }

    public FerrySheetsResponse.FerryStastics getStasticsInfo() {
        return stasticsInfo;
    }

    public void setStasticsInfo(FerrySheetsResponse.FerryStastics stasticsInfo) {
        this.stasticsInfo = stasticsInfo;
        notifyDataSetChanged();
    }

    /**
     * Fills the header only when statistics are set; the remark additionally needs the loading
     * info, and without it the remark view keeps its earlier text.
     */
    private void displayHeaderView(WaybillHeaderViewHolder holder){
        if(stasticsInfo != null){
            holder.tvSheetCount.setText(StringUtils.getTextDesc(stasticsInfo.getTotalDeliverSheets()));
            holder.tvCargoCount.setText(StringUtils.getTextDesc(stasticsInfo.getTotalGoodsCount()));
            holder.tvFreight.setText(StringUtils.getTextDesc("¥", stasticsInfo.getTotalDeliverFee()));
            holder.tvGoodsFee.setText(StringUtils.getTextDesc("¥", stasticsInfo.getTotalGoodsFee()));
            if(infos!=null){
                holder.tvRemark.setText(StringUtils.getTextDesc("装车备注：",infos.getRemark()));
            }

            if(isHideHeader){
                holder.liTruckList.setVisibility(View.GONE);
            }else{
                holder.liTruckList.setVisibility(View.VISIBLE);
            }
            // The clicked view itself travels in the event, and a subscriber starts the batch
            // print.
            holder.btnPrintBatch.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    EventBus.getDefault().post(new TruckPrintBatchEvent(view));
                }
            });

        }
    }

    // -1: header, 1: load-more footer, 0: list item
    @Override
    public int getItemViewType(int position) {
        // The footer is matched as the last position only while isLoadMore is true. For example,
        // with three bills, a header of one and a footer of one, the count is 5: position 0 gives
        // -1, position 4 gives 1, and positions 1 to 3 give 0.
        return position == 0 ? -1 : isLoadMore &&
                (position + 1) == getItemCount() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Header and footer sizes come from the base class; the footer is counted only while
        // loading more is enabled, matching getItemViewType.
        int count = mDataList.size();
        count += headerSize;
        if (isLoadMore) {
            count += footerSize;
        }
        return count;
    }

    /**
     * Common type so onCreateViewHolder can return any of the three row holders and
     * onBindViewHolder can tell them apart with instanceof.
     */
    static class WaybillViewHolder extends RecyclerView.ViewHolder {
        WaybillViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class WaybillListViewHolder extends WaybillViewHolder{
        @BindView(R.id.iv_chose)
        ImageView ivChose;
        @BindView(R.id.tv_goods_no)
        TextView tvGoodsNo;
        @BindView(R.id.tv_freight_fee)
        TextView tvFreightFee;
        @BindView(R.id.tv_sheet_goods_fee)
        TextView tvSheetGoodsFee;
        @BindView(R.id.tv_deliver_receiver)
        TextView tvDeliverReceiver;
        @BindView(R.id.tv_total_fee)
        TextView tvTotalFee;
        @BindView(R.id.li_sheet_root)
        LinearLayout liSheetRoot;
        @BindView(R.id.li_detail)
        LinearLayout liDetail;
        @BindView(R.id.li_root)
        LinearLayout liRoot;
        @BindView(R.id.tv_region)
        TextView tvRegion;
        @BindView(R.id.tv_schedule_bus)
        TextView tvScheduleBus;
        @BindView(R.id.tv_deliver_way)
        TextView tvDeliverWay;

        public WaybillListViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the item layout; they are used in onBindViewHolder,
            // so a missing view fails here.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The footer has no bound views, and onBindViewHolder leaves it unchanged.
     */
    private static class WaybillFooterViewHolder extends WaybillViewHolder{

        WaybillFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected static class WaybillHeaderViewHolder extends WaybillViewHolder{
        @BindView(R.id.tv_sheet_count)
        TextView tvSheetCount;
        @BindView(R.id.tv_cargo_count)
        TextView tvCargoCount;
        @BindView(R.id.tv_freight)
        TextView tvFreight;
        @BindView(R.id.tv_goods_fee)
        TextView tvGoodsFee;
        @BindView(R.id.tv_remark)
        TextView tvRemark;
        @BindView(R.id.btn_print_batch)
        TextView btnPrintBatch;
        @BindView(R.id.li_truck_list)
        LinearLayout liTruckList;
        @BindView(R.id.li_truck_detail)
        LinearLayout liTruckDetail;

        public WaybillHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Hiding sets both the layout size and the view flag, so the collapsed header takes no
         * space in the list. Showing restores full width and wrapped height. If the row has no
         * layout params yet, the call changes nothing.
         */
        public void setVisibility(boolean isVisibility) {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (param != null) {
                if (isVisibility) {
                    param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    param.height = 0;
                    param.width = 0;
                    itemView.setVisibility(View.GONE);
                }
                // Setting the params again requests a new layout, so the size change takes effect.
                itemView.setLayoutParams(param);
            }
        }

    }

}
