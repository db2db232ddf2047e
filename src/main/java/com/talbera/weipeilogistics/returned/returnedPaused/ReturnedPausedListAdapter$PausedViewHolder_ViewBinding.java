/*
 * Fills the ten view fields of a PausedViewHolder from its row view and nulls them again in
 * unbind. It sets no click listeners, because the adapter attaches the row and article-number
 * listeners itself on every bind; so unbind has only fields to clear. The constructor runs when
 * the PausedViewHolder constructor calls ButterKnife.bind, once per holder, so a recycled row pays
 * for the lookups only at creation.
 */
package com.talbera.weipeilogistics.returned.returnedPaused;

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
 * Links each field of a PausedViewHolder to its view in item_returned_paused, and releases them on
 * unbind.
 */
public class ReturnedPausedListAdapter$PausedViewHolder_ViewBinding<T extends ReturnedPausedListAdapter.PausedViewHolder> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind; null means unbind already ran.
     */
    protected T target;

    @UiThread
    public ReturnedPausedListAdapter$PausedViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing or mistyped view throws with the field name in the message.
        target.liRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'liRoot'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.liPausedRoot = Utils.findRequiredViewAsType(source, R.id.li_paused_root, "field 'liPausedRoot'", LinearLayout.class);
        target.ivChose = Utils.findRequiredViewAsType(source, R.id.iv_chose, "field 'ivChose'", ImageView.class);
        target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
        target.tvPauseReason = Utils.findRequiredViewAsType(source, R.id.tv_pause_reason, "field 'tvPauseReason'", TextView.class);
        target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
        target.tvDeliver = Utils.findRequiredViewAsType(source, R.id.tv_deliver, "field 'tvDeliver'", TextView.class);
        // Looked up without a type check because the holder field is a plain View; the adapter
        // only toggles its visibility.
        target.viewInterval = Utils.findRequiredView(source, R.id.view_interval, "field 'viewInterval'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise be a silent no-op on already-null
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.liRoot = null;
        target.tvTitle = null;
        target.liPausedRoot = null;
        target.ivChose = null;
        target.tvStation = null;
        target.tvFreight = null;
        target.tvPauseReason = null;
        target.tvTotalFee = null;
        target.tvDeliver = null;
        target.viewInterval = null;

        // Cleared last, after every field, so the guard above trips on any later call.
        this.target = null;
    }
}
