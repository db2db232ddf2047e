/*
 * Binds the pause reason row's check box and root frame to the holder's fields, and nulls them
 * again on unbind.
 */
package com.talbera.weipeilogistics.returned.returnedPaused;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

public class PauseReasonCategoryAdapter$PauseReasonViewHolder_ViewBinding<T extends PauseReasonCategoryAdapter.PauseReasonViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public PauseReasonCategoryAdapter$PauseReasonViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Both lookups throw if the row layout lacks the id or holds another view type, so the
        // layout must keep cb_pause_reasons as a CheckBox and fl_pause_reason_root as a
        // FrameLayout.
        target.cbPauseReason = Utils.findRequiredViewAsType(source, R.id.cb_pause_reasons, "field 'cbPauseReason'", CheckBox.class);
        target.flPauseReasonRoot = Utils.findRequiredViewAsType(source, R.id.fl_pause_reason_root, "field 'flPauseReasonRoot'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.cbPauseReason = null;
        target.flPauseReasonRoot = null;

        this.target = null;
    }
}
