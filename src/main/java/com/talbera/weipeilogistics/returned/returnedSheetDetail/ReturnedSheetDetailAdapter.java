/*
 * Lays out a returned-payment sheet as a RecyclerView list: a summary header at position 0, one
 * row per bill from the inherited data list, and a footer while more is loading. getItemCount and
 * getItemViewType decide positions and types, and onCreateViewHolder inflates one layout per type.
 * onBindViewHolder fills the header from the sheet given to setSheet, and each row from mDataList
 * at position minus one. Tapping a row posts a GotoSheetDetailEvent on the default EventBus
 * carrying that bill's sheet number.
 */
package com.talbera.weipeilogistics.returned.returnedSheetDetail;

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
import com.talbera.logisticscore.domain.ReturnedSheet;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.status.CollectionSheetType;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.GotoSheetDetailEvent;
import com.talbera.weipeilogistics.returned.returnedSheetList.ReturnPayStatus;
import com.talbera.weipeilogistics.returned.returnedSheetList.ReturnedSheetStatus;
import com.talbera.weipeilogistics.utils.DecimalFormat;
import com.talbera.weipeilogistics.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReturnedSheetDetailAdapter extends BaseRecycleViewAdapter<ReturnedSheetDetailAdapter.WaybillViewHolder, TrackBillData> {

    /**
     * Source of every header value; while null, the header's views keep whatever text and
     * visibility they already had.
     */
    private ReturnedSheet sheet;

    public ReturnedSheetDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Only stores the sheet and triggers no redraw, so the header shows it on its next bind.
     */
    public void setSheet(ReturnedSheet sheet) {
        this.sheet = sheet;
    }

    /**
     * View types come from getItemViewType: -1 is the header, 0 is a bill row and 1 is the footer.
     */
    @Override
    public WaybillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        WaybillViewHolder viewHolder = null;
        if (viewType == -1) {
            view = mInflater.inflate(R.layout.header_return_sheet_detail, null);
            viewHolder = new WaybillHeaderViewHolder(view);
        } else if (viewType == 0) {
            view = mInflater.inflate(R.layout.item_return_batch, null);
            viewHolder = new WaybillListViewHolder(view);
        } else if (viewType == 1) {
            view = mInflater.inflate(R.layout.load_more_list_footer_view, null);
            viewHolder = new WaybillFooterViewHolder(view);
        }
        // Any other view type leaves viewHolder as null.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(WaybillViewHolder holder, final int position) {
        // Covers the header and every bill row. With a footer present at position size + 1, that
        // position fails this test, so the footer view is left as inflated.
        if (position < 0 + (mDataList.size() + 1)) {
            if (holder instanceof WaybillHeaderViewHolder) {
                displayHeaderView((WaybillHeaderViewHolder) holder);
            } else if (holder instanceof WaybillListViewHolder) {
                WaybillListViewHolder viewHolder = (WaybillListViewHolder) holder;
                // Position 0 is the header, so bill rows are shifted down by one: position 3 reads
                // mDataList index 2.
                final TrackBillData billData = mDataList.get(position - 1);
                if (billData != null) {
                    viewHolder.tvStation.setText(billData.generateArticleNumber(billData));
                    // Statistics are summed into two totals by collection type; with no meta both
                    // totals stay 0 and the row shows zeros.
                    double freight = 0, goodFee = 0;
                    TrackBillData.CashBackStatisticsBean bean = billData.getMeta();
                    StringBuilder freightBuilder = new StringBuilder();
                    if (bean != null) {
                        List<TrackBillData.CollectionSheetStatistics> statistics = bean.getCollectionSheetStatistics();
                        // Example: paid amounts UN_REACH 10, REACH 5 and GOODS_FEE 20 give freight
                        // 15.0 and goodFee 20.0. The label then reads "运费￥15.0，货款￥20.0", because
                        // appending a double always prints a decimal part. Entries of any other
                        // type are ignored.
                        for (TrackBillData.CollectionSheetStatistics statistic : statistics) {
                            if (statistic.collectionType == CollectionSheetType.UN_REACH.getType() ||
                                    statistic.collectionType == CollectionSheetType.REACH.getType() ||
                                    statistic.collectionType == CollectionSheetType.BACK_FREIGHT.getType()) {
                                freight += statistic.getPaidAmount();
                            }
                            if (statistic.collectionType == CollectionSheetType.GOODS_FEE.getType()) {
                                goodFee += statistic.getPaidAmount();
                            }
                        }
                    }
                    freightBuilder.append("运费￥");
                    freightBuilder.append(freight);
                    freightBuilder.append("，货款￥");
                    freightBuilder.append(goodFee);
                    viewHolder.tvFreight.setText(freightBuilder);
                    // The two totals are combined by DecimalFormat.add, and the result is
                    // formatted by getPriceDesc rather than shown raw.
                    double totalFee = DecimalFormat.add(freight, goodFee);
                    viewHolder.tvTotalFee.setText(StringUtils.getPriceDesc(totalFee));
                    StringBuilder deliver = new StringBuilder();
                    deliver.append(billData.getSender());
                    deliver.append(" - ");
                    deliver.append(billData.getReceiver());
                    viewHolder.tvDeliver.setText(deliver);
                    // The click listener is set again on each bind, so a recycled row always posts
                    // the sheet number of the bill it currently shows.
                    deliverSetting(viewHolder, position, billData);
                }
            }
        }
    }

    /**
     * Each view that can be hidden is set both ways, VISIBLE or GONE, on every call. This keeps a
     * header whose sheet changed from showing rows left over from an earlier sheet.
     */
    private void displayHeaderView(WaybillHeaderViewHolder viewHolder) {
        if (sheet != null) {
            viewHolder.tvFees.setText(new StringBuilder().append("￥").append(sheet.getAmount()));

            // Only SUCCESS shows the payment-type text, its image and the completion time. Every
            // other status hides the image and the time, and shows a status label instead.
            int status = sheet.getStatus();
            if (status == ReturnedSheetStatus.SUCCESS.getStatus()) {
                viewHolder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.gray_text));
                // Clears any status background that a non-success binding may have set on this
                // view.
                viewHolder.tvStatus.setBackgroundResource(0);
                viewHolder.ivStatus.setVisibility(View.VISIBLE);

                String paymentType = sheet.getPaymentType();
                viewHolder.tvStatus.setText(ReturnPayStatus.getPayStatusText(paymentType));
                int imgResource = ReturnPayStatus.getPayStatusImg(paymentType);
                // Both branches pass the looked-up value through, so a 0 from getPayStatusImg
                // clears the image.
                if (imgResource != 0) {
                    viewHolder.ivStatus.setImageResource(imgResource);
                } else {
                    viewHolder.ivStatus.setImageResource(0);
                }

                viewHolder.tvCompleteAt.setVisibility(View.VISIBLE);
                viewHolder.tvCompleteAt.setText(StringUtils.getTextDesc("回款完成时间：", sheet.getUpdatedAt()));
            } else {
                viewHolder.tvCompleteAt.setVisibility(View.GONE);
                viewHolder.tvStatus.setText(ReturnedSheetStatus.getStatus(status));
                viewHolder.ivStatus.setVisibility(View.GONE);

                // A zero from either lookup leaves the current text colour or background
                // untouched.
                int textColor = ReturnedSheetStatus.getStatusTextColor(status);
                if (textColor != 0) {
                    viewHolder.tvStatus.setTextColor(mContext.getResources().getColor(textColor));
                }
                int textBg = ReturnedSheetStatus.getStatusBg(status);
                if (textBg != 0) {
                    viewHolder.tvStatus.setBackgroundResource(textBg);
                }
            }

            // Each fee section shows only when its amount is above 0; a zero or negative fee hides
            // the whole section, count included.
            if (sheet.getUnReachFee() > 0) {
                viewHolder.tvUnReachInfo.setText(displayFreight("现付运费 ", sheet.getUnReachFee()));
                viewHolder.tvUnReachCount.setText(displayFreightCount(sheet.getTotalUnReachSheet()));
                viewHolder.liUnReach.setVisibility(View.VISIBLE);
            } else {
                viewHolder.liUnReach.setVisibility(View.GONE);
            }
            if (sheet.getReachFee() > 0) {
                viewHolder.tvReachInfo.setText(displayFreight("到付运费 ", sheet.getReachFee()));
                viewHolder.tvReachCount.setText(displayFreightCount(sheet.getTotalReachSheet()));
                viewHolder.liReach.setVisibility(View.VISIBLE);
            } else {
                viewHolder.liReach.setVisibility(View.GONE);
            }
            if (sheet.getBackFreight() > 0) {
                viewHolder.tvBackFreightInfo.setText(displayFreight("补缴运费 ", sheet.getBackFreight()));
                viewHolder.tvBackFreightCount.setText(displayFreightCount(sheet.getTotalBackFreightSheet()));
                viewHolder.liBackFreightInfo.setVisibility(View.VISIBLE);
            } else {
                viewHolder.liBackFreightInfo.setVisibility(View.GONE);
            }
            if (sheet.getGoodsExpense() > 0) {
                viewHolder.tvGoodsInfo.setText(displayFreight("代收货款 ", sheet.getGoodsExpense()));
                viewHolder.tvGoodsCount.setText(displayFreightCount(sheet.getTotalGoodsSheet()));
                viewHolder.liGoods.setVisibility(View.VISIBLE);
            } else {
                viewHolder.liGoods.setVisibility(View.GONE);
            }

            // The waybill count line is hidden when the count is 0 or less.
            if (sheet.getTotalDeliverySheet() > 0) {
                viewHolder.tvWaybillCount.setText(StringUtils.getTextDesc("回款运单数：",
                        sheet.getTotalDeliverySheet(), "单"));
                viewHolder.tvWaybillCount.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvWaybillCount.setVisibility(View.GONE);
            }

            viewHolder.tvCreateAt.setText(StringUtils.getTextDesc("回款申请时间：", sheet.getCreateAt()));

            // A null or empty comment hides the comment section.
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(sheet.getComment())) {
                viewHolder.liComment.setVisibility(View.VISIBLE);
                viewHolder.tvComment.setText(StringUtils.getTextDesc(sheet.getComment()));
            } else {
                viewHolder.liComment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gives the label, a ￥ sign and the raw double, so displayFreight("现付运费 ", 8) reads "现付运费
     * ￥8.0".
     */
    private StringBuilder displayFreight(String info, double freight) {
        StringBuilder builder = new StringBuilder();
        builder.append(info);
        builder.append("￥");
        builder.append(freight);
        return builder;
    }

    /**
     * Gives the count followed by a fixed suffix, for example 3 becomes "3 笔费用".
     */
    private StringBuilder displayFreightCount(int count) {
        StringBuilder builder = new StringBuilder();
        builder.append(count);
        builder.append(" 笔费用");
        return builder;
    }

    /**
     * The listener holds billData, not the position, so a tap always reports the bill bound at
     * that moment.
     */
    private void deliverSetting(WaybillListViewHolder viewHolder, final int position, final TrackBillData billData) {
        viewHolder.liRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Passes the click to the VdsAgent tracking hook before the row's own handling.
                VdsAgent.onClick(this, view);
                // The row only posts an event; whatever subscribes to GotoSheetDetailEvent does
                // the navigation.
                EventBus.getDefault().post(new GotoSheetDetailEvent(billData.getSheetNo()));
            }
        });
    }

    /**
     * Position 0 is always the header. A footer type is returned only while isLoadMore is set; all
     * other positions are bill rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return -1;
        } else {
            if (isLoadMore) {
                // The footer is the last position. (headerSize + position + footerSize matched
                // the last bill row instead, which then showed as the footer.)
                if (position + footerSize == getItemCount()) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Header plus data rows, plus the footer only while loading more; for example 5 bills give 6
     * rows, or 5 + headerSize + footerSize with the footer.
     */
    @Override
    public int getItemCount() {
        int count = mDataList.size();
        count += headerSize; //add header
        if (isLoadMore) {
            count += footerSize; //add footer
        }
        return count;
    }

    /**
     * Common base type so that one adapter type parameter covers the header, row and footer
     * holders.
     */
    static class WaybillViewHolder extends RecyclerView.ViewHolder {

        WaybillViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Binds its annotated fields through ButterKnife.bind, which must run after super so that
     * itemView exists.
     */
    public static class WaybillListViewHolder extends WaybillViewHolder {
        public WaybillListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_station)
        TextView tvStation;
        @BindView(R.id.tv_freight)
        TextView tvFreight;
        @BindView(R.id.tv_total_fee)
        TextView tvTotalFee;
        @BindView(R.id.tv_deliver)
        TextView tvDeliver;
        @BindView(R.id.li_root)
        LinearLayout liRoot;
    }

    /**
     * Footer holder with no bound fields, since onBindViewHolder never fills it.
     */
    private static class WaybillFooterViewHolder extends WaybillViewHolder {
        WaybillFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the header's amount, status, four fee sections with their counts, waybill count, both
     * timestamps and the comment, all filled by displayHeaderView.
     */
    protected static class WaybillHeaderViewHolder extends WaybillViewHolder {
        @BindView(R.id.tv_fees)
        TextView tvFees;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        @BindView(R.id.tv_un_reach_info)
        TextView tvUnReachInfo;
        @BindView(R.id.tv_un_reach_count)
        TextView tvUnReachCount;
        @BindView(R.id.li_un_reach)
        LinearLayout liUnReach;

        @BindView(R.id.tv_reach_info)
        TextView tvReachInfo;
        @BindView(R.id.tv_reach_count)
        TextView tvReachCount;
        @BindView(R.id.li_reach)
        LinearLayout liReach;

        @BindView(R.id.tv_back_freight_info)
        TextView tvBackFreightInfo;
        @BindView(R.id.tv_back_freight_count)
        TextView tvBackFreightCount;
        @BindView(R.id.li_back_freight_info)
        LinearLayout liBackFreightInfo;

        @BindView(R.id.tv_goods_info)
        TextView tvGoodsInfo;
        @BindView(R.id.tv_goods_count)
        TextView tvGoodsCount;
        @BindView(R.id.li_goods)
        LinearLayout liGoods;

        @BindView(R.id.tv_waybill_count)
        TextView tvWaybillCount;
        @BindView(R.id.tv_create_at)
        TextView tvCreateAt;
        @BindView(R.id.tv_complete_at)
        TextView tvCompleteAt;

        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.li_comment)
        LinearLayout liComment;

        public WaybillHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
