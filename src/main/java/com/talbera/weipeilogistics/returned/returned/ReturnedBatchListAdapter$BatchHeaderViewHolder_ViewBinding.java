/*
 * Built when BatchHeaderViewHolder's constructor calls ButterKnife.bind(this, itemView). The
 * constructor finds each of the seven header views under source, checks its type and stores it in
 * the holder, and unbind nulls the same fields. No click listener is set here, because the adapter
 * attaches the header's tap handler in displayHeaderView.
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
 * Fills the summary header holder's fields from header_returned_batch and clears them on unbind.
 */
public class ReturnedBatchListAdapter$BatchHeaderViewHolder_ViewBinding<T extends ReturnedBatchListAdapter.BatchHeaderViewHolder>
        implements Unbinder {
    /**
     * Null after unbind; the guard at the top of unbind uses it to refuse a second call.
     */
    protected T target;

    /**
     * source is the inflated header_returned_batch view passed as itemView, and every lookup
     * searches beneath it.
     */
    @UiThread
    public ReturnedBatchListAdapter$BatchHeaderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing or mistyped view throws with the field name in the message.
        target.liChoseUser = Utils.findRequiredViewAsType(source, R.id.li_chose_user, "field 'liChoseUser'", LinearLayout.class);
        target.tvReturnDate = Utils.findRequiredViewAsType(source, R.id.tv_return_date, "field 'tvReturnDate'", TextView.class);
        target.tvReturnUser = Utils.findRequiredViewAsType(source, R.id.tv_return_user, "field 'tvReturnUser'", TextView.class);
        target.tvBatchCount = Utils.findRequiredViewAsType(source, R.id.tv_batch_count, "field 'tvBatchCount'", TextView.class);
        target.tvBatchFreight = Utils.findRequiredViewAsType(source, R.id.tv_batch_freight, "field 'tvBatchFreight'", TextView.class);
        target.tvBatchGoodsFee = Utils.findRequiredViewAsType(source, R.id.tv_batch_goods_fee, "field 'tvBatchGoodsFee'", TextView.class);
        target.tvBatchTotal = Utils.findRequiredViewAsType(source, R.id.tv_batch_total, "field 'tvBatchTotal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.liChoseUser = null;
        target.tvReturnDate = null;
        target.tvReturnUser = null;
        target.tvBatchCount = null;
        target.tvBatchFreight = null;
        target.tvBatchGoodsFee = null;
        target.tvBatchTotal = null;
        // Cleared last, so any later call to unbind throws IllegalStateException.
        this.target = null;
    }
}
