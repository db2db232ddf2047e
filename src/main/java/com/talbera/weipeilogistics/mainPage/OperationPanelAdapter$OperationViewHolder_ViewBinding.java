/*
 * Fills OperationViewHolder's root, icon and name fields when ButterKnife.bind runs in the
 * holder's constructor, and nulls them on unbind so the holder no longer points at its views.
 */
package com.talbera.weipeilogistics.mainPage;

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
 * Links each field of an OperationViewHolder to its view in item_operation_panel, and releases
 * them on unbind.
 */
public class OperationPanelAdapter$OperationViewHolder_ViewBinding<T extends OperationPanelAdapter.OperationViewHolder> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the binding as released.
     */
    protected T target;

    @UiThread
    public OperationPanelAdapter$OperationViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Lookups are required: a missing id, or a view of another type in item_operation_panel,
        // throws while the holder is built.
        target.liOperationRoot = Utils.findRequiredViewAsType(source, R.id.li_operation_root, "field 'liOperationRoot'", LinearLayout.class);
        target.ivOperationIcon = Utils.findRequiredViewAsType(source, R.id.iv_operation_icon, "field 'ivOperationIcon'", ImageView.class);
        target.tvOperationName = Utils.findRequiredViewAsType(source, R.id.tv_operation_name, "field 'tvOperationName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the last step below nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.liOperationRoot = null;
        target.ivOperationIcon = null;
        target.tvOperationName = null;

        this.target = null;
    }
}
