/*
 * Builds the sign-confirm dialog by overriding SheetInfoDialog's builder hooks for the default
 * title, the layout, the extra content and the dialog instance. The builder keeps the reach
 * freight and goods expense from its setters and writes each as a labelled price into its layout's
 * text views. create() narrows the base result to this dialog type.
 */
package com.talbera.weipeilogistics.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.utils.StringUtils;

/**
 * The sign confirm dialog: SheetInfoDialog's question, sheet and goods counts, plus the reach
 * freight and the goods expense that signing collects.
 */
public class SignConfirmDialog extends SheetInfoDialog {

    public SignConfirmDialog(Context context) {
        super(context);
    }

    public static class Builder extends SheetInfoDialog.Builder {
        /**
         * Both amounts stay 0.0 unless their setter is called, so the dialog then shows a zero
         * price.
         */
        private double mReachFee;
        private double mGoodsExpense;

        public Builder(Context context) {
            super(context);
        }

        public Builder setReachFee(double reachFee) {
            mReachFee = reachFee;
            return this;
        }

        public Builder setGoodsExpense(double goodsExpense) {
            mGoodsExpense = goodsExpense;
            return this;
        }

        @Override
        protected String getDefaultTitle() {
            return "确认签收运单吗？";
        }

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_sign_confirm;
        }

        @Override
        protected void fillContent(View contentView) {
            // Both ids must exist in dialog_sign_confirm; otherwise findViewById returns null and
            // setText throws.
            TextView tvReachFee = (TextView) contentView.findViewById(R.id.tv_dialog_reach_fee);
            tvReachFee.setText(StringUtils.getTextDesc("到付运费：", StringUtils.getPriceDesc(mReachFee)));
            TextView tvGoodsExpense = (TextView) contentView.findViewById(R.id.tv_dialog_goods_expense);
            tvGoodsExpense.setText(StringUtils.getTextDesc("代收货款：", StringUtils.getPriceDesc(mGoodsExpense)));
        }

        @Override
        protected SheetInfoDialog newDialog() {
            return new SignConfirmDialog(mContext);
        }

        @Override
        public SignConfirmDialog create() {
            // The cast holds only while the base create() returns the instance made by
            // newDialog().
            return (SignConfirmDialog) super.create();
        }
    }
}
