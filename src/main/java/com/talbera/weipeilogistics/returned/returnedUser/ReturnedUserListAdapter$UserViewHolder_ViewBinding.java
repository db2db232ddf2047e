/*
 * Fills the three view fields of a UserViewHolder from its item view when built, and sets them
 * back to null on unbind; unbind may run once per binding.
 */
package com.talbera.weipeilogistics.returned.returnedUser;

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
 * Links each field of a UserViewHolder to its view in item_returned_user, and releases them on
 * unbind.
 */
public class ReturnedUserListAdapter$UserViewHolder_ViewBinding<T extends ReturnedUserListAdapter.UserViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ReturnedUserListAdapter$UserViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id, and the quoted field name goes into that
        // error message.
        target.liRoot = Utils.findRequiredViewAsType(source, R.id.li_root, "field 'liRoot'", LinearLayout.class);
        target.ivChose = Utils.findRequiredViewAsType(source, R.id.iv_chose, "field 'ivChose'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.liRoot = null;
        target.ivChose = null;
        target.tvName = null;

        // Clearing target after the fields lets the holder be collected and marks this binding as
        // spent.
        this.target = null;
    }
}
