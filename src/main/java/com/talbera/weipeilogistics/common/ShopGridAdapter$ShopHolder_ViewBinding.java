/*
 * Binds a ShopHolder's checkbox and frame fields to views found by ID in the row view, and clears
 * them on unbind. ShopHolder's constructor reaches this class through ButterKnife.bind.
 */
package com.talbera.weipeilogistics.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class ShopGridAdapter$ShopHolder_ViewBinding<T extends ShopGridAdapter.ShopHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public ShopGridAdapter$ShopHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing or the view has another type, so a layout
        // without cb_content or fl_root fails when the holder is created.
        target.cbContent = Utils.findRequiredViewAsType(source, R.id.cb_content,
                "field 'cbContent'", CheckBox.class);
        target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'",
                FrameLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cbContent = null;
        target.flRoot = null;

        this.target = null;
    }
}
