/*
 * Fills WaybillViewHolder's five view fields from an inflated row and clears them on unbind.
 * ButterKnife.bind in the holder's constructor runs this constructor, so the row view must already
 * be inflated.
 */
package com.talbera.weipeilogistics.mainPage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Links each field of a WaybillViewHolder to its view in item_newest_waybill, and releases them on
 * unbind.
 */
public class NewestWaybillAdapter$WaybillViewHolder_ViewBinding<T extends NewestWaybillAdapter.WaybillViewHolder> implements Unbinder {
    /**
     * Null once unbound.
     */
    protected T target;

    @UiThread
    public NewestWaybillAdapter$WaybillViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws if item_newest_waybill lacks the id or holds a view of
        // another type, so a layout change fails as soon as a holder is created.
        target.liWaybillRoot = Utils.findRequiredViewAsType(source, R.id.li_waybill_root, "field 'liWaybillRoot'", LinearLayout.class);
        target.tvWaybillNo = Utils.findRequiredViewAsType(source, R.id.tv_waybill_no, "field 'tvWaybillNo'", TextView.class);
        target.tvWaybillStatus = Utils.findRequiredViewAsType(source, R.id.tv_waybill_status, "field 'tvWaybillStatus'", TextView.class);
        target.tvWaybillRoute = Utils.findRequiredViewAsType(source, R.id.tv_waybill_route, "field 'tvWaybillRoute'", TextView.class);
        target.tvWaybillTime = Utils.findRequiredViewAsType(source, R.id.tv_waybill_time, "field 'tvWaybillTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind; this.target is nulled last, after the holder's fields
        // are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.liWaybillRoot = null;
        target.tvWaybillNo = null;
        target.tvWaybillStatus = null;
        target.tvWaybillRoute = null;
        target.tvWaybillTime = null;

        this.target = null;
    }
}
