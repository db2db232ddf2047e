/*
 * Lets the user edit the fees and piece count of a shipping sheet and submit them with a comment.
 * onCreate reads the sheet from the intent and works out, from its collection sheets, which fee
 * fields are still unreturned. It then binds the views and fills each field, enabling a fee field
 * only while its fee is unreturned. Pressing the update button parses every field back into the
 * same sheet object and, if all of them parse, passes it to UpdateFeePresenter. The presenter's
 * callbacks close the screen on success or show a toast on failure.
 */
package com.talbera.weipeilogistics.trackBill.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.liangmutian.mypicker.DataPickerDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.talbera.logisticscore.domain.CollectionSheet;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.status.PayStatus;
import com.talbera.logisticscore.domain.status.PaymentType;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.utils.StringUtils;

import java.util.ArrayList;

public class UpdateFeeActivity extends BaseActivity implements IUpdateFeeContract.IUpdateFeeView {
    private IUpdateFeeContract.IUpdateFeePresenter presenter;

    @BindView(R.id.rl_title_root)
    RelativeLayout rlTitleRoot;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.et_goods_fee)
    EditText etGoodsFee;
    @BindView(R.id.et_reach_fee)
    EditText etReachFee;
    @BindView(R.id.et_un_reach_fee)
    EditText etUnReachFee;
    @BindView(R.id.et_goods_count)
    EditText etGoodsCount;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.btn_update)
    Button btnUpdate;

    /**
     * Deserialized from the "sheet_data" extra. checkValidation overwrites its fee and quantity
     * fields in place, and this same object is what gets sent to the presenter.
     */
    private TrackBillData sheet;

    private int paymentType = PaymentType.FREIGHT_COLLECT.getType();

    /**
     * Each flag is true only when the matching collection sheet's status equals
     * PayStatus.UN_RETURNED. The flags decide which fee fields are editable and whether a zero fee
     * is shown blank or as "0".
     */
    boolean isReachFeeUnreturned;
    boolean isUnreachFeeUnreturned;
    boolean isGoodsFeeUnreturned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData touches no views, so it can run before the layout is set; initView must follow
        // ButterKnife.bind because it uses the bound fields.
        initData();
        setContentView(R.layout.activity_update_fee);
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        sheet = (TrackBillData) intent.getSerializableExtra("sheet_data");
        CollectionSheet reachSheet = CollectionSheet.getReachCollectSheet(sheet);
        CollectionSheet unReachSheet = CollectionSheet.getUnReachCollectSheet(sheet);
        CollectionSheet goodsSheet = CollectionSheet.getGoodsFeeCollectSheet(sheet);
        // A missing collection sheet is treated as status 0, which counts as unreturned only if 0
        // equals the status value of PayStatus.UN_RETURNED.
        int reachStatus = reachSheet == null ? 0 : reachSheet.getStatus();
        int unReachStatus = unReachSheet == null ? 0 : unReachSheet.getStatus();
        int goodsStatus = goodsSheet == null ? 0 : goodsSheet.getStatus();
        isReachFeeUnreturned = reachStatus == PayStatus.UN_RETURNED.getStatus();
        isUnreachFeeUnreturned = unReachStatus == PayStatus.UN_RETURNED.getStatus();
        isGoodsFeeUnreturned = goodsStatus == PayStatus.UN_RETURNED.getStatus();
        presenter = new UpdateFeePresenter(this);
    }

    private void initView() {
        tvTitle.setText("修改费用");
        // With no sheet, every field keeps its layout default text and enabled state.
        if (sheet != null) {
            // 货款：未返款时可修改，默认为空；否则不可修改，默认显示为0
            if (sheet.getGoodsExpense() != 0) {
                etGoodsFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc("", sheet.getGoodsExpense()));
            } else {
                if (isGoodsFeeUnreturned) {
                    etGoodsFee.setText("");
                } else {
                    etGoodsFee.setText("0");
                }
            }
            if (isGoodsFeeUnreturned) {
                etGoodsFee.setEnabled(true);
            } else {
                etGoodsFee.setEnabled(false);
            }
            // 到付：未返款时可修改，默认为空；否则不可修改，默认显示为0
            if (sheet.getReachReceivableFreight() != 0) {
                etReachFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc("", sheet.getReachReceivableFreight()));
            } else {
                if (isReachFeeUnreturned) {
                    etReachFee.setText("");
                } else {
                    etReachFee.setText("0");
                }
            }
            if (isReachFeeUnreturned) {
                etReachFee.setEnabled(true);
            } else {
                etReachFee.setEnabled(false);
            }
            // 现付：未返款时可修改，默认为空；否则不可修改，默认显示为0
            if (sheet.getUnreachReceivableFreght() != 0) {
                etUnReachFee.setText(com.talbera.weipeilogistics.utils.StringUtils.getPriceDesc("", sheet.getUnreachReceivableFreght()));
            } else {
                if (isUnreachFeeUnreturned) {
                    etUnReachFee.setText("");
                } else {
                    etUnReachFee.setText("0");
                }
            }
            if (isUnreachFeeUnreturned) {
                etUnReachFee.setEnabled(true);
            } else {
                etUnReachFee.setEnabled(false);
            }
            // 件数：默认空，用户填写
            if (sheet.getQuantity() != 0) {
                etGoodsCount.setText(Integer.toString(sheet.getQuantity()));
            } else {
                etGoodsCount.setText("");
            }
        }
    }

    @OnClick(R.id.btn_update)
    public void onStartUpdate(View view) {
        // Validation writes the parsed values into sheet, so the presenter receives the edited
        // fees through that object; only the comment is passed separately.
        boolean isValid = checkValidation();
        if (isValid) {
            presenter.updateFeeAfterSign(sheet, etComment.getText().toString());
        }
    }

    private boolean checkValidation() {
        boolean isValid = true;
        // 货款金额：缺省值为0，
        String fee = org.apache.commons.lang3.StringUtils.trimToEmpty(etGoodsFee.getText().toString());
        double newGoodsFee = 0;
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(fee)) {
            try {
                newGoodsFee = Double.parseDouble(fee);
            } catch (Exception e) {
                showToastMessage("货款金额格式不正确,请确认是否是数字");
                isValid = false;
                return isValid;
            }
        }
        // Each value is stored as soon as it parses, so if a later field fails, the earlier fields
        // of sheet have already been changed.
        sheet.setGoodsExpense(newGoodsFee);

        // 到付金额：缺省值为0，
        fee = org.apache.commons.lang3.StringUtils.trimToEmpty(etReachFee.getText().toString());
        double newReachPayFee = 0;
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(fee)) {
            try {
                newReachPayFee = Double.parseDouble(fee);
            } catch (Exception e) {
                showToastMessage("到付金额格式不正确,请确认是否是数字");
                isValid = false;
                return isValid;
            }
        }
        sheet.setReachReceivableFreight(newReachPayFee);

        // 现付金额：缺省值为0，
        fee = org.apache.commons.lang3.StringUtils.trimToEmpty(etUnReachFee.getText().toString());
        double newUnreachPayFee = 0;
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(fee)) {
            try {
                newUnreachPayFee = Double.parseDouble(fee);
            } catch (Exception e) {
                showToastMessage("现付金额格式不正确,请确认是否是数字");
                isValid = false;
                return isValid;
            }
        }
        sheet.setUnreachReceivableFreght(newUnreachPayFee);

        // 件数：缺省值为0，
        String count = org.apache.commons.lang3.StringUtils.trimToEmpty(etGoodsCount.getText().toString());
        int newGoodsCount = 0;
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(count)) {
            try {
                // Integer.parseInt rejects decimals, so a count such as "3.0" fails here even
                // though the fee fields would accept the same text.
                newGoodsCount = Integer.parseInt(count);
            } catch (Exception e) {
                showToastMessage("货物件数格式不正确,请确认是否是整数");
                isValid = false;
                return isValid;
            }
        }
        sheet.setQuantity(newGoodsCount);

        // Reached only when all four fields parsed, so isValid is still true here.
        return isValid;
    }

    private void showChosePaymentMethodBuilder() {
        final ArrayList<String> list = new ArrayList<>();
        list.add("现付");
        list.add("到付");
        list.add("多项付款");
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        builder.setData(list);
        builder.setTitle("取消");
        final String[] selectedPaymentMethod = new String[1];
        selectedPaymentMethod[0] = null;
        builder.setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
            @Override
            public void onDataSelected(String selectedData, int index) {
                String paymentMethod = list.get(index);
                if (paymentMethod.equals(PaymentType.SPOT_PAYMENT.getText())) {
                    paymentType = PaymentType.SPOT_PAYMENT.getType();
                } else if (paymentMethod.equals(PaymentType.FREIGHT_COLLECT.getText())) {
                    paymentType = PaymentType.FREIGHT_COLLECT.getType();
                } else if (paymentMethod.equals(PaymentType.MULTITERM.getText())) {
                    paymentType = PaymentType.MULTITERM.getType();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        DataPickerDialog dataPickerDialog = builder.create();
        if (!(dataPickerDialog instanceof Dialog)) {
            dataPickerDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dataPickerDialog);
        }
    }

    @Override
    public Context getContext() {
        // The presenter uses this as the Context for its token-refresh listener.
        return this;
    }

    @Override
    public void onUpdateSuccess() {
        // Avoids calling finish again when the activity is already closing, for example when the
        // user left before the response arrived.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onUpdateFail(String message) {
        if (!isFinishing()) {
            // UpdateFeePresenter always supplies non-empty text here, substituting a fixed failure
            // message when the service gives none.
            showToastMessage(message);
        }
    }
}
