/*
 * Fills the five fields of an account header holder from its item view, each found by id and cast
 * to its widget type in one step. No listeners are set here, so unbind only nulls the fields and
 * the target. Click and long-press handling is added later, when the adapter binds the header.
 */
package com.talbera.weipeilogistics.user.qizhangtong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Links each field of an AccountViewHolder to its view in item_qzt_account, and releases them on
 * unbind.
 */
public class QztTransactionAdapter$AccountViewHolder_ViewBinding<T extends QztTransactionAdapter.AccountViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public QztTransactionAdapter$AccountViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is not of the given class.
        target.tvQztAccount = Utils.findRequiredViewAsType(source, R.id.tv_qzt_account, "field 'tvQztAccount'", TextView.class);
        target.tvQztLoginName = Utils.findRequiredViewAsType(source, R.id.tv_qzt_login_name, "field 'tvQztLoginName'", TextView.class);
        target.tvQztMerchantNo = Utils.findRequiredViewAsType(source, R.id.tv_qzt_merchant_no, "field 'tvQztMerchantNo'", TextView.class);
        target.tvQztGathering = Utils.findRequiredViewAsType(source, R.id.tv_qzt_gathering, "field 'tvQztGathering'", TextView.class);
        target.btnQztCharge = Utils.findRequiredViewAsType(source, R.id.btn_qzt_charge, "field 'btnQztCharge'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Binding is single-use, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvQztAccount = null;
        target.tvQztLoginName = null;
        target.tvQztMerchantNo = null;
        target.tvQztGathering = null;
        target.btnQztCharge = null;

        // A null target marks the binding as cleared for the check above.
        this.target = null;
    }
}
