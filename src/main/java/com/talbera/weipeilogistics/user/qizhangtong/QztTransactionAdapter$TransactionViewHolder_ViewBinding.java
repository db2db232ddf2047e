/*
 * Fills the three text fields of a transaction row holder from its item view, each found by id and
 * cast to TextView. No listeners are set here, so unbind only nulls those fields and the target.
 */
package com.talbera.weipeilogistics.user.qizhangtong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbera.weipeilogistics.R;

/**
 * Links each field of a TransactionViewHolder to its view in item_qzt_transaction, and releases
 * them on unbind.
 */
public class QztTransactionAdapter$TransactionViewHolder_ViewBinding<T extends QztTransactionAdapter.TransactionViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public QztTransactionAdapter$TransactionViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the row layout lacks the id or holds a different widget type.
        target.tvTransactionSubject = Utils.findRequiredViewAsType(source, R.id.tv_transaction_subject, "field 'tvTransactionSubject'", TextView.class);
        target.tvTransactionTime = Utils.findRequiredViewAsType(source, R.id.tv_transaction_time, "field 'tvTransactionTime'", TextView.class);
        target.tvTransactionAmount = Utils.findRequiredViewAsType(source, R.id.tv_transaction_amount, "field 'tvTransactionAmount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Binding is single-use, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTransactionSubject = null;
        target.tvTransactionTime = null;
        target.tvTransactionAmount = null;

        this.target = null;
    }
}
