/*
 * Connects the bill row holder's twelve view fields to the views in its item layout, and later
 * disconnects them. The constructor finds each view by resource id under the source view and
 * stores it in the holder, typed as ImageView, TextView or LinearLayout to match the field.
 * unbind() reverses this by nulling every field and then the target, so a binding can be unbound
 * only once. The holder reads and writes these fields in onBindViewHolder, so they must be set
 * before the adapter binds data to the row.
 */
package com.talbera.weipeilogistics.truckLoading.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class TruckLoadingDetailListAdapter$WaybillListViewHolder_ViewBinding<T extends TruckLoadingDetailListAdapter.WaybillListViewHolder>
        implements Unbinder {
    /**
     * Holder being filled; non-null from construction until unbind() completes.
     */
    protected T target;

    @UiThread
    public TruckLoadingDetailListAdapter$WaybillListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Required lookup: if the layout lacks the id or the view is not of the given class, the
        // call throws and names the field, so a layout edit that drops a view fails when the row
        // is created, not later when it is filled.
        target.ivChose = Utils.findRequiredViewAsType(source, R.id.iv_chose, "field 'ivChose'", ImageView.class);
        target.tvGoodsNo = Utils.findRequiredViewAsType(source, R.id.tv_goods_no, "field 'tvGoodsNo'", TextView.class);
        target.tvFreightFee = Utils.findRequiredViewAsType(source, R.id.tv_freight_fee, "field 'tvFreightFee'", TextView.class);
        target.tvSheetGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_sheet_goods_fee, "field 'tvSheetGoodsFee'", TextView.class);
        target.tvDeliverReceiver = Utils.findRequiredViewAsType(source, R.id.tv_deliver_receiver, "field 'tvDeliverReceiver'", TextView.class);
        target.liDetail = Utils.findRequiredViewAsType(source, R.id.li_detail, "field 'liDetail'", LinearLayout.class);
        target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
        target.liRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'liRoot'", LinearLayout.class);
        target.liSheetRoot = Utils.findRequiredViewAsType(source, R.id.li_sheet_root, "field 'liSheetRoot'", LinearLayout.class);
        target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
        target.tvScheduleBus = Utils.findRequiredViewAsType(source, R.id.tv_schedule_bus, "field 'tvScheduleBus'", TextView.class);
        target.tvDeliverWay = Utils.findRequiredViewAsType(source, R.id.tv_deliver_way, "field 'tvDeliverWay'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since the target is already null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is nulled here; a field added there must also be
        // cleared here, or the holder keeps its view.
        target.ivChose = null;
        target.tvGoodsNo = null;
        target.tvFreightFee = null;
        target.tvSheetGoodsFee = null;
        target.tvDeliverReceiver = null;
        target.liDetail = null;
        target.tvTotalFee = null;
        target.liRoot = null;
        target.liSheetRoot = null;
        target.tvRegion = null;
        target.tvScheduleBus = null;
        target.tvDeliverWay = null;

        // Done last, so a failure above would leave the target set and the binding still marked as
        // live.
        this.target = null;
    }
}
