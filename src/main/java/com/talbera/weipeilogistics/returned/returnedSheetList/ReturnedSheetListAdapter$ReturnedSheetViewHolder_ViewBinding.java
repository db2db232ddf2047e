/*
 * Fills the nine view fields of a ReturnedSheetViewHolder from its row view and nulls them again
 * in unbind. There are no click bindings here: the adapter sets the row's tap listener and its
 * visibility and text on every bind. The constructor runs when the holder's constructor calls
 * ButterKnife.bind, once per created holder, not once per bind.
 */
package com.talbera.weipeilogistics.returned.returnedSheetList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Links each field of a ReturnedSheetViewHolder to its view in item_returned_sheet, and releases
 * them on unbind.
 */
public class ReturnedSheetListAdapter$ReturnedSheetViewHolder_ViewBinding<T extends ReturnedSheetListAdapter.ReturnedSheetViewHolder> implements Unbinder {
    /**
     * Set in the constructor; unbind treats null as already unbound.
     */
    protected T target;

    @UiThread
    public ReturnedSheetListAdapter$ReturnedSheetViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing or mistyped view throws with the field name in the message.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.liSheetRoot = Utils.findRequiredViewAsType(source, R.id.li_sheet_root, "field 'liSheetRoot'", LinearLayout.class);
        target.tvSheetNo = Utils.findRequiredViewAsType(source, R.id.tv_sheet_no, "field 'tvSheetNo'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.ivPayType = Utils.findRequiredViewAsType(source, R.id.iv_pay_type, "field 'ivPayType'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvCreateAt = Utils.findRequiredViewAsType(source, R.id.tv_create_at, "field 'tvCreateAt'", TextView.class);
        target.tvWaybillCount = Utils.findRequiredViewAsType(source, R.id.tv_waybill_count, "field 'tvWaybillCount'", TextView.class);
        // Plain lookup with no cast, matching the holder's View field, of which only the
        // visibility is changed.
        target.viewInterval = Utils.findRequiredView(source, R.id.view_interval, "field 'viewInterval'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvDate = null;
        target.liSheetRoot = null;
        target.tvSheetNo = null;
        target.tvAmount = null;
        target.ivPayType = null;
        target.tvStatus = null;
        target.tvCreateAt = null;
        target.tvWaybillCount = null;
        target.viewInterval = null;

        // Cleared after the fields so the check above fails on any later call.
        this.target = null;
    }
}
