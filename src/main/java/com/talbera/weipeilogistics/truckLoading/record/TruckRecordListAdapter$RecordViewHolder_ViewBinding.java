/*
 * Fills a TruckRecordListAdapter.RecordViewHolder's six view fields from the row's item view and
 * clears them on unbind. No listeners are set, since the adapter attaches the row's click handler
 * on each bind.
 */
package com.talbera.weipeilogistics.truckLoading.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Links each field of a RecordViewHolder to its view in item_truck_record, and releases them on
 * unbind.
 */
public class TruckRecordListAdapter$RecordViewHolder_ViewBinding<T extends TruckRecordListAdapter.RecordViewHolder> implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind throw.
     */
    protected T target;

    @UiThread
    public TruckRecordListAdapter$RecordViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing or mistyped view throws with the field name in the message.
        target.tvRecordDate = Utils.findRequiredViewAsType(source, R.id.tv_record_date, "field 'tvRecordDate'", TextView.class);
        // Throws if li_record_root is not a LinearLayout, matching the holder's field type.
        target.liRecordRoot = Utils.findRequiredViewAsType(source, R.id.li_record_root, "field 'liRecordRoot'", LinearLayout.class);
        target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'tvRoute'", TextView.class);
        target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
        target.tvRecordRemark = Utils.findRequiredViewAsType(source, R.id.tv_record_remark, "field 'tvRecordRemark'", TextView.class);
        // viewInterval is a plain View field, so it only has to exist and needs no cast.
        target.viewInterval = Utils.findRequiredView(source, R.id.view_interval, "field 'viewInterval'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvRecordDate = null;
        target.liRecordRoot = null;
        target.tvRoute = null;
        target.tvRecordTime = null;
        target.tvRecordRemark = null;
        target.viewInterval = null;

        // Dropping target ends the binding; the holder's fields are already null, so it no longer
        // reaches the row's views through them.
        this.target = null;
    }
}
