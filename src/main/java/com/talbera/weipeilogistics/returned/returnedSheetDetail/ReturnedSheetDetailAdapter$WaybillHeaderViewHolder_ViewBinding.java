/*
 * Wires each view of the returned-sheet header layout into the matching field of a
 * WaybillHeaderViewHolder, and later clears those fields. The constructor looks up each id under
 * the given root view and stores the found view in the holder. unbind sets the same fields back to
 * null and drops the holder reference. The two must run in that order, and unbind only once,
 * because the cleared reference is how a repeated call is detected.
 */
package com.talbera.weipeilogistics.returned.returnedSheetDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class ReturnedSheetDetailAdapter$WaybillHeaderViewHolder_ViewBinding<T extends ReturnedSheetDetailAdapter.WaybillHeaderViewHolder>
        implements Unbinder {
    /**
     * Holder whose fields get filled. unbind sets it to null, which marks this binding as
     * released.
     */
    protected T target;

    /**
     * Each lookup goes through Utils.findRequiredViewAsType, which throws when the id is missing
     * under source or the view is not of the requested class. A layout lacking any of these ids
     * therefore fails here, when the holder is created, rather than later when a field is used.
     * The quoted field name only feeds that error message.
     */
    @UiThread
    public ReturnedSheetDetailAdapter$WaybillHeaderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvFees = Utils.findRequiredViewAsType(source, R.id.tv_fees, "field 'tvFees'", TextView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvUnReachInfo = Utils.findRequiredViewAsType(source, R.id.tv_un_reach_info, "field 'tvUnReachInfo'", TextView.class);
        target.tvUnReachCount = Utils.findRequiredViewAsType(source, R.id.tv_un_reach_count, "field 'tvUnReachCount'", TextView.class);
        target.liUnReach = Utils.findRequiredViewAsType(source, R.id.li_un_reach, "field 'liUnReach'", LinearLayout.class);
        target.tvReachInfo = Utils.findRequiredViewAsType(source, R.id.tv_reach_info, "field 'tvReachInfo'", TextView.class);
        target.tvReachCount = Utils.findRequiredViewAsType(source, R.id.tv_reach_count, "field 'tvReachCount'", TextView.class);
        target.liReach = Utils.findRequiredViewAsType(source, R.id.li_reach, "field 'liReach'", LinearLayout.class);
        target.tvBackFreightInfo = Utils.findRequiredViewAsType(source, R.id.tv_back_freight_info, "field 'tvBackFreightInfo'", TextView.class);
        target.tvBackFreightCount = Utils.findRequiredViewAsType(source, R.id.tv_back_freight_count, "field 'tvBackFreightCount'", TextView.class);
        target.liBackFreightInfo = Utils.findRequiredViewAsType(source, R.id.li_back_freight_info, "field 'liBackFreightInfo'", LinearLayout.class);
        target.tvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tvGoodsInfo'", TextView.class);
        target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
        target.liGoods = Utils.findRequiredViewAsType(source, R.id.li_goods, "field 'liGoods'", LinearLayout.class);
        target.tvWaybillCount = Utils.findRequiredViewAsType(source, R.id.tv_waybill_count, "field 'tvWaybillCount'", TextView.class);
        target.tvCreateAt = Utils.findRequiredViewAsType(source, R.id.tv_create_at, "field 'tvCreateAt'", TextView.class);
        target.tvCompleteAt = Utils.findRequiredViewAsType(source, R.id.tv_complete_at, "field 'tvCompleteAt'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.liComment = Utils.findRequiredViewAsType(source, R.id.li_comment, "field 'liComment'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the reference already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field lets the holder drop its view references; this list has to mirror the
        // constructor's assignments one for one, or a view would stay referenced.
        target.tvFees = null;
        target.ivStatus = null;
        target.tvStatus = null;
        target.tvUnReachInfo = null;
        target.tvUnReachCount = null;
        target.liUnReach = null;
        target.tvReachInfo = null;
        target.tvReachCount = null;
        target.liReach = null;
        target.tvBackFreightInfo = null;
        target.tvBackFreightCount = null;
        target.liBackFreightInfo = null;
        target.tvGoodsInfo = null;
        target.tvGoodsCount = null;
        target.liGoods = null;
        target.tvWaybillCount = null;
        target.tvCreateAt = null;
        target.tvCompleteAt = null;
        target.tvComment = null;
        target.liComment = null;
        // Cleared last, so that the null check above rejects any later unbind.
        this.target = null;
    }
}
