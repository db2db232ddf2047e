package com.talbera.weipeilogistics.user.qizhangtong;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.logisticscore.response.QztAccountInfoResponse;
import com.talbera.logisticscore.response.QztTransactionsResponse;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseRecycleViewAdapter;
import com.talbera.weipeilogistics.event.QZTChargeEvent;
import com.talbera.weipeilogistics.event.QztAccountEvent;
import com.talbera.weipeilogistics.utils.DateUtils;
import com.talbera.weipeilogistics.utils.StringUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The QiZhangTong page's list: once the account is known (setQztAccountInfo), a header at position
 * 0 shows the user's QiZhangTong account number (setThirdPartId; a long press on it posts a
 * QztAccountEvent so the page offers to copy it), the login name, merchant number and gathering
 * account, and an 入金 button that posts a QZTChargeEvent (the page opens its amount popup). Then
 * one row per transaction: subject, time (orderCreateTime, in seconds) and amount (orderTotalAmount,
 * in 分, shown in 元); with isLoadMore the load-more footer last. View types: 0 a transaction, 1 the
 * footer, 2 the header.
 */
public class QztTransactionAdapter extends BaseRecycleViewAdapter<QztTransactionAdapter.ViewHolder, QztTransactionsResponse.QztTransactions> {
    private static final int TYPE_ROW = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 2;

    private QztAccountInfoResponse.QztAccountInfo mAccountInfo;
    private String mThirdPartId;

    public QztTransactionAdapter(Context context) {
        super(context);
    }

    /** The user's QiZhangTong account number, shown in the header. */
    public void setThirdPartId(String thirdPartId) {
        mThirdPartId = thirdPartId;
        notifyDataSetChanged();
    }

    /** The account the header shows; the header is there once this is set. */
    public void setQztAccountInfo(QztAccountInfoResponse.QztAccountInfo info) {
        mAccountInfo = info;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return mAccountInfo == null ? 0 : headerSize;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        return position - headerCount() < mDataList.size() ? TYPE_ROW : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return headerCount() + mDataList.size() + (isLoadMore ? footerSize : 0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new AccountViewHolder(mInflater.inflate(R.layout.item_qzt_account, parent, false));
        } else if (viewType == TYPE_ROW) {
            return new TransactionViewHolder(mInflater.inflate(R.layout.item_qzt_transaction, parent, false));
        }
        return new ViewHolder(mInflater.inflate(R.layout.load_more_list_footer_view, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof AccountViewHolder) {
            bindAccount((AccountViewHolder) holder);
        } else if (holder instanceof TransactionViewHolder) {
            QztTransactionsResponse.QztTransactions transaction = mDataList.get(position - headerCount());
            if (transaction != null) {
                TransactionViewHolder row = (TransactionViewHolder) holder;
                row.tvTransactionSubject.setText(transaction.getOrderSubject());
                row.tvTransactionTime.setText(DateUtils.formatData("yyyy-MM-dd HH:mm", transaction.getOrderCreateTime()));
                row.tvTransactionAmount.setText(String.format(Locale.CHINA, "¥%.2f", transaction.getOrderTotalAmount() / 100.0));
            }
        }
    }

    private void bindAccount(AccountViewHolder header) {
        final String account = mThirdPartId == null ? "" : mThirdPartId;
        header.tvQztAccount.setText(StringUtils.getTextDesc("企账通账号：", account));
        header.tvQztLoginName.setText(StringUtils.getTextDesc("登录名：", text(mAccountInfo.getLoginName())));
        header.tvQztMerchantNo.setText(StringUtils.getTextDesc("商户号：", text(mAccountInfo.getMerchantNo())));
        header.tvQztGathering.setText(StringUtils.getTextDesc("收款账户：", text(mAccountInfo.getGatheringBankName()), " ",
                text(mAccountInfo.getGatheringAccount()), " ", text(mAccountInfo.getGatheringAccountName())));
        header.tvQztAccount.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new QztAccountEvent(account, v));
                return true;
            }
        });
        header.btnQztCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventBus.getDefault().post(new QZTChargeEvent());
            }
        });
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Common base, so onCreateViewHolder can return the header, a row or the footer.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The account header. ButterKnife fills the fields, so item_qzt_account must hold every id used here.
     */
    public static class AccountViewHolder extends ViewHolder {
        @BindView(R.id.tv_qzt_account)
        TextView tvQztAccount;
        @BindView(R.id.tv_qzt_login_name)
        TextView tvQztLoginName;
        @BindView(R.id.tv_qzt_merchant_no)
        TextView tvQztMerchantNo;
        @BindView(R.id.tv_qzt_gathering)
        TextView tvQztGathering;
        @BindView(R.id.btn_qzt_charge)
        Button btnQztCharge;

        public AccountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A transaction row. ButterKnife fills the fields, so item_qzt_transaction must hold every id used here.
     */
    public static class TransactionViewHolder extends ViewHolder {
        @BindView(R.id.tv_transaction_subject)
        TextView tvTransactionSubject;
        @BindView(R.id.tv_transaction_time)
        TextView tvTransactionTime;
        @BindView(R.id.tv_transaction_amount)
        TextView tvTransactionAmount;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
