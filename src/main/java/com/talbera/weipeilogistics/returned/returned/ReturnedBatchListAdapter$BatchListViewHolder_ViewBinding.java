/*
 * Created by BatchListViewHolder's constructor through ButterKnife.bind(this, itemView). It fills
 * the row holder's four text views and root layout from the inflated row and sets no listeners;
 * the adapter attaches the row's tap again on every bind in displayBillView.
 */
package com.talbera.weipeilogistics.returned.returned;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Fills the sheet row holder's five view fields from item_return_batch and clears them on unbind.
 */
public class ReturnedBatchListAdapter$BatchListViewHolder_ViewBinding<T extends ReturnedBatchListAdapter.BatchListViewHolder>
        implements Unbinder {
    /**
     * Kept only so unbind can clear the holder's fields; it is nulled as unbind's last step.
     */
    protected T target;

    @UiThread
    public ReturnedBatchListAdapter$BatchListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing or mistyped view throws with the field name in the message.
        target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
        target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
        target.tvDeliver = Utils.findRequiredViewAsType(source, R.id.tv_deliver, "field 'tvDeliver'", TextView.class);
        // liRoot is the row container that the adapter gives the tap listener posting
        // GotoSheetDetailEvent.
        target.liRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'liRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Once target is null, another call stops here instead of touching the holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvStation = null;
        target.tvFreight = null;
        target.tvTotalFee = null;
        target.tvDeliver = null;
        target.liRoot = null;
        this.target = null;
    }
}
