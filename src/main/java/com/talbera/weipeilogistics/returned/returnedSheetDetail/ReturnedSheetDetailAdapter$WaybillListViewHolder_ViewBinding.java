/*
 * Connects the five views of a bill row layout to a WaybillListViewHolder, and releases them
 * again. The constructor fills the holder's fields by id from the row's root view, failing if any
 * id is absent or is of the wrong view class. unbind nulls those fields and the stored holder, and
 * it throws if called a second time.
 */
package com.talbera.weipeilogistics.returned.returnedSheetDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class ReturnedSheetDetailAdapter$WaybillListViewHolder_ViewBinding<T extends ReturnedSheetDetailAdapter.WaybillListViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public ReturnedSheetDetailAdapter$WaybillListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
        target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
        target.tvDeliver = Utils.findRequiredViewAsType(source, R.id.tv_deliver, "field 'tvDeliver'", TextView.class);
        target.liRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'liRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null reference means unbind already ran, so the repeated call is rejected before any
        // field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvStation = null;
        target.tvFreight = null;
        target.tvTotalFee = null;
        target.tvDeliver = null;
        target.liRoot = null;
        this.target = null;
    }
}
