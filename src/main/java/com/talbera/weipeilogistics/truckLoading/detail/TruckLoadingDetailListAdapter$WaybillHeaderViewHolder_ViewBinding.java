/*
 * Connects the header row holder's view fields to the views in its inflated layout, and later
 * disconnects them. The constructor looks up each of the eight views by resource id inside the
 * source view and stores it in the holder, cast to TextView or LinearLayout. unbind() clears those
 * fields and the stored target, so each binding can be unbound once.
 */
package com.talbera.weipeilogistics.truckLoading.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class TruckLoadingDetailListAdapter$WaybillHeaderViewHolder_ViewBinding<T extends TruckLoadingDetailListAdapter.WaybillHeaderViewHolder>
        implements Unbinder {
    /**
     * Holder whose fields are filled here; unbind() sets it to null, which is how a second unbind
     * is detected.
     */
    protected T target;

    @UiThread
    public TruckLoadingDetailListAdapter$WaybillHeaderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type makes it throw, with the
        // quoted field name in the message, instead of leaving the field null.
        target.tvSheetCount = Utils.findRequiredViewAsType(source, R.id.tv_sheet_count, "field 'tvSheetCount'", TextView.class);
        target.tvCargoCount = Utils.findRequiredViewAsType(source, R.id.tv_cargo_count, "field 'tvCargoCount'", TextView.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
        target.tvGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_goods_fee, "field 'tvGoodsFee'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.btnPrintBatch = Utils.findRequiredViewAsType(source, R.id.btn_print_batch, "field 'btnPrintBatch'", TextView.class);
        target.liTruckList = Utils.findRequiredViewAsType(source, R.id.li_truck_list, "field 'liTruckList'", LinearLayout.class);
        target.liTruckDetail = Utils.findRequiredViewAsType(source, R.id.li_truck_detail, "field 'liTruckDetail'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails loudly here rather than nulling fields of a holder that is no
        // longer tracked.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvSheetCount = null;
        target.tvCargoCount = null;
        target.tvFreight = null;
        target.tvGoodsFee = null;
        target.tvRemark = null;
        target.btnPrintBatch = null;
        target.liTruckList = null;
        target.liTruckDetail = null;

        // Clearing the reference last drops this object's hold on the holder and arms the guard
        // above.
        this.target = null;
    }
}
