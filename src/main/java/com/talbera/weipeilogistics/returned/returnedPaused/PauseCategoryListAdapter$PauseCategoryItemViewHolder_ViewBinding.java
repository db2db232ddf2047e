/*
 * Fills a pause category holder's two view fields from a row view when constructed and empties
 * them on unbind, which may run once per instance.
 */
package com.talbera.weipeilogistics.returned.returnedPaused;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class PauseCategoryListAdapter$PauseCategoryItemViewHolder_ViewBinding<T extends PauseCategoryListAdapter.PauseCategoryItemViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public PauseCategoryListAdapter$PauseCategoryItemViewHolder_ViewBinding(T target,
                                                                            View source) {
        this.target = target;

        // Throws if the row lacks this id or holds a view of another type, so the layout and the
        // field types must match.
        target.tvPaus = Utils.findRequiredViewAsType(source, R.id.tv_paus, "field 'tvPaus'", TextView.class);
        target.liTypeSelectRoot = Utils.findRequiredViewAsType(source, R.id.li_type_select_root, "field 'liTypeSelectRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeat unbind finds target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvPaus = null;
        target.liTypeSelectRoot = null;

        this.target = null;
    }
}
