/*
 * Connects the views of one waybill list row to the public fields of WaybillListViewHolder and
 * releases them again. The constructor looks each view up by id in the row's root view and assigns
 * it, cast to the declared type, directly to the holder's field. unbind sets those same fields
 * back to null. ButterKnife.bind in the holder's constructor finds this class by appending
 * _ViewBinding to the holder's binary class name, which is why the name contains a dollar sign.
 */
package com.talbera.weipeilogistics.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class BaseDeliverySheetListAdapter$WaybillListViewHolder_ViewBinding<T extends BaseDeliverySheetListAdapter.WaybillListViewHolder>
        implements Unbinder {
    /**
     * Holds the bound holder until unbind; null afterwards marks the binding as cleared.
     */
    protected T target;

    @UiThread
    public BaseDeliverySheetListAdapter$WaybillListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when an id is
        // missing from the row layout, so every id here must exist in item_waybill.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.ivChose = Utils.findRequiredViewAsType(source, R.id.iv_chose, "field 'ivChose'", ImageView.class);
        target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tvAppointment'", TextView.class);
        target.tvGoodsNo = Utils.findRequiredViewAsType(source, R.id.tv_goods_no, "field 'tvGoodsNo'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvLose = Utils.findRequiredViewAsType(source, R.id.tv_lose, "field 'tvLose'", TextView.class);
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
        target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
        target.tvTransfer = Utils.findRequiredViewAsType(source, R.id.tv_transfer, "field 'tvTransfer'", TextView.class);
        target.tvSettle = Utils.findRequiredViewAsType(source, R.id.tv_settle, "field 'tvSettle'", TextView.class);
        target.tvDeliverReceiver = Utils.findRequiredViewAsType(source, R.id.tv_deliver_receiver, "field 'tvDeliverReceiver'", TextView.class);
        target.tvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'tvReceiveTime'", TextView.class);
        target.liDetail = Utils.findRequiredViewAsType(source, R.id.li_detail, "field 'liDetail'", LinearLayout.class);
        target.liRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'liRoot'", LinearLayout.class);
        target.liSheetRoot = Utils.findRequiredViewAsType(source, R.id.li_sheet_root, "field 'liSheetRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call to unbind throws, because the first call cleared target at its end.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.ivDelete = null;
        target.ivChose = null;
        target.tvAppointment = null;
        target.tvGoodsNo = null;
        target.tvStatus = null;
        target.tvLose = null;
        target.tvUpdate = null;
        target.tvReturn = null;
        target.tvTransfer = null;
        target.tvSettle = null;
        target.tvDeliverReceiver = null;
        target.tvReceiveTime = null;
        target.liDetail = null;
        target.liRoot = null;
        target.liSheetRoot = null;

        this.target = null;
    }
}
