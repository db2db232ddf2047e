package com.talbera.weipeilogistics.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.weipeilogistics.R;

import org.apache.commons.lang3.StringUtils;

/**
 * Confirm dialog for a batch of sheets: a question, the number of sheets and of goods, and a
 * cancel and a confirm button. It is made through its Builder; each button calls the listener the
 * caller handed to the Builder with this dialog and DialogInterface.BUTTON_NEGATIVE /
 * BUTTON_POSITIVE (the callers dismiss it there). A button without a listener just closes it.
 */
public class SheetInfoDialog extends Dialog {

    public SheetInfoDialog(Context context) {
        super(context, R.style.SheetInfoDialog);
    }

    public static class Builder {
        protected Context mContext;
        protected String mTitle;
        protected int mSheetCount;
        protected int mGoodsCount;
        protected String mPositiveText;
        protected String mNegativeText;
        protected DialogInterface.OnClickListener mPositiveListener;
        protected DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The question at the top; without one the dialog asks "确认认领运单吗？".
         */
        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setSheetCount(int sheetCount) {
            mSheetCount = sheetCount;
            return this;
        }

        public Builder setGoodsCount(int goodsCount) {
            mGoodsCount = goodsCount;
            return this;
        }

        /**
         * A null text keeps the button's own word (确定).
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        /**
         * A null text keeps the button's own word (取消).
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        protected String getDefaultTitle() {
            return "确认认领运单吗？";
        }

        protected int getLayoutId() {
            return R.layout.dialog_sheet_info;
        }

        /**
         * Fills the views that this dialog kind adds to the common ones; nothing here.
         */
        protected void fillContent(View contentView) {
        }

        public SheetInfoDialog create() {
            SheetInfoDialog dialog = newDialog();
            setUp(dialog);
            return dialog;
        }

        protected SheetInfoDialog newDialog() {
            return new SheetInfoDialog(mContext);
        }

        protected void setUp(final SheetInfoDialog dialog) {
            View contentView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);

            TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_dialog_title);
            tvTitle.setText(StringUtils.isNotEmpty(mTitle) ? mTitle : getDefaultTitle());

            TextView tvSheetCount = (TextView) contentView.findViewById(R.id.tv_dialog_sheet_count);
            tvSheetCount.setText(new StringBuilder("运单数：").append(mSheetCount).append("单"));
            TextView tvGoodsCount = (TextView) contentView.findViewById(R.id.tv_dialog_goods_count);
            tvGoodsCount.setText(new StringBuilder("货物件数：").append(mGoodsCount).append("件"));

            fillContent(contentView);

            TextView tvNegative = (TextView) contentView.findViewById(R.id.tv_dialog_negative);
            if (mNegativeText != null) {
                tvNegative.setText(mNegativeText);
            }
            tvNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mNegativeListener != null) {
                        mNegativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            TextView tvPositive = (TextView) contentView.findViewById(R.id.tv_dialog_positive);
            if (mPositiveText != null) {
                tvPositive.setText(mPositiveText);
            }
            tvPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mPositiveListener != null) {
                        mPositiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
