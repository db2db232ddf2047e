/*
 * Shows the cancel-return-bill form for one tracked bill that arrives as an intent extra. It fills
 * the fee and quantity fields from that bill and locks some of them based on collection-sheet
 * status and settlement. Pressing the button gathers the field text into a ReorderCancelParam and
 * passes it to the presenter. The presenter later calls back to dismiss the loading dialog, then
 * either shows a toast and closes the screen or shows the failure message.
 */
package com.talbera.weipeilogistics.trackBill.reorderCancel;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.logisticscore.domain.CollectionSheet;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.status.PayStatus;
import com.talbera.logisticscore.param.ReorderCancelParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.utils.EditInputFilter;
import com.talbera.weipeilogistics.utils.StringUtils;

public class ReorderCancelActivity extends BaseActivity implements IReorderCancelContract.IReorderCancelView {

    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.btn_reorder_cancel)
    Button btnReorderCancel;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.tv_pay_method)
    TextView tvPayMethod;
    @BindView(R.id.rl_payment_method)
    RelativeLayout rlPaymentMethod;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.et_goods_fee)
    EditText etGoodsFee;
    @BindView(R.id.et_back_freight)
    EditText etBackFreight;
    @BindView(R.id.et_reach_fee)
    EditText etReachFee;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_reach_fee)
    TextView tvReachFee;
    @BindView(R.id.li_reach_fee)
    LinearLayout liReachFee;
    @BindView(R.id.tv_back_freight)
    TextView tvBackFreight;
    @BindView(R.id.li_back_freight)
    LinearLayout liBackFreight;
    private TrackBillData billData;


    private IReorderCancelContract.IReorderCancelPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData only reads the intent and creates the presenter, so it can run before the
        // layout exists.
        initData();
        setContentView(R.layout.activity_reorder_cancel);
        // Binding must follow setContentView, and initView needs the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {

        // Can be null if the extra is absent; displayFreightInfo then leaves the fields empty.
        billData = (TrackBillData) getIntent().getSerializableExtra("deliver_sheet_info");

        presenter = new ReorderCancelPresenter(this);
    }

    private void initView() {

        tvTitle.setText("取消返单");
        ivBack.setVisibility(View.VISIBLE);

        // One filter array is shared by all three fee fields.
        InputFilter[] filters = new InputFilter[]{new EditInputFilter(this)};

        // IME_ACTION_DONE makes the keyboard show a done action for this field.
        etReachFee.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etReachFee.setFilters(filters);

        etBackFreight.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etBackFreight.setFilters(filters);

        etGoodsFee.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etGoodsFee.setFilters(filters);

        displayFreightInfo();
    }

    private void displayFreightInfo() {

        if (billData != null) {

            // The reach fee is locked when its collection sheet is returned, returning or waiting
            // to be returned. It stays editable otherwise, including when no such sheet exists.
            double reachFreight = billData.getReachReceivableFreight();
            etReachFee.setText(StringUtils.getTextDesc(reachFreight));
            CollectionSheet reachSheet = CollectionSheet.getReachCollectSheet(billData);
            if (reachSheet != null) {
                if (reachSheet.getStatus() == PayStatus.RETURNED.getStatus() || reachSheet.getStatus() == PayStatus.RETURNING.getStatus() || reachSheet.getStatus() == PayStatus.WAIT_RETURN.getStatus()) {
                    etReachFee.setEnabled(false);
                } else {
                    etReachFee.setEnabled(true);
                }
            } else {
                etReachFee.setEnabled(true);
            }


            // Back freight is always shown as 0 and locked, and reorderCancel never reads this
            // field.
            etBackFreight.setText("0");
            etBackFreight.setEnabled(false);

            // The goods fee is locked by the same three statuses or by a settled bill. For
            // example, with no goods-fee sheet and a settled bill, it is disabled.
            double deliverFee = billData.getGoodsExpense();
            etGoodsFee.setText(StringUtils.getTextDesc(deliverFee));
            CollectionSheet goodsFeeSheet = CollectionSheet.getGoodsFeeCollectSheet(billData);
            if (goodsFeeSheet != null) {
                if (goodsFeeSheet.getStatus() == PayStatus.RETURNED.getStatus() || goodsFeeSheet.getStatus() == PayStatus.RETURNING.getStatus() || goodsFeeSheet.getStatus() == PayStatus.WAIT_RETURN.getStatus()) {
                    etGoodsFee.setEnabled(false);
                } else if (billData.isSettled()) {
                    etGoodsFee.setEnabled(false);
                } else {
                    etGoodsFee.setEnabled(true);
                }
            } else {
                if (billData.isSettled()) {
                    etGoodsFee.setEnabled(false);
                } else {
                    etGoodsFee.setEnabled(true);
                }
            }

            // The quantity is filled in but never disabled, so the user can change it.
            int count = billData.getQuantity();
            etCount.setText(StringUtils.getTextDesc(count));
        }
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.btn_reorder_cancel)
    public void reorderCancel(View view) {

        ReorderCancelParam param = new ReorderCancelParam();
        // Taken from the bill data rather than a field; String.valueOf turns a double such as 12.5
        // into "12.5".
        param.unReachReceivableFreight = String.valueOf(billData.getUnreachReceivableFreght());
        // Trimmed text is sent as-is. The presenter replaces empty fee strings with "0.00" and
        // rejects an empty quantity or reason.
        param.reachedReceivableFreight = etReachFee.getText().toString().trim();
        param.receivableGoodsExpense = etGoodsFee.getText().toString().trim();
        param.quantity = etCount.getText().toString().trim();
        param.reason = etReason.getText().toString().trim();
        presenter.requestReorderCancel(billData.getSheetNo(), param);
    }

    @Override
    public void reorderCancelSuccess() {
        // The presenter shows the loading dialog only after validation passes, and both result
        // callbacks dismiss it here.
        dismissLoadingDialog();
        showToastMessage("取消返单成功");
        this.finish();
    }

    @Override
    public void reorderCancelFailed(String message) {
        dismissLoadingDialog();
        showToastMessage(message);
    }

    /**
     * The presenter uses this context to build the token-refresh listener.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
