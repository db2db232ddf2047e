/*
 * Shows the receivable freight, goods expense and quantity of the TrackBillData passed in the
 * intent. It also collects freight, goods fee, real and returned quantities and a reason, and
 * sends them to RecorderPresenter. The reach-freight and goods-fee inputs are prefilled and locked
 * when their collection sheet status is RETURNED, RETURNING or WAIT_RETURN. The goods fee is also
 * locked when the bill is settled. Two preset labels copy their text into the reason field, and
 * updateSuccess shows a toast and closes the screen.
 */
package com.talbera.weipeilogistics.trackBill.reorder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.logisticscore.domain.CollectionSheet;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.status.PayStatus;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.utils.StringUtils;

public class ReOrderActivity extends BaseActivity implements IRecordContract.IRecordView{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.tv_reach_fee)
    TextView tvReachFee;
    @BindView(R.id.et_reach_fee)
    EditText etReachFee;
    @BindView(R.id.et_back_freight)
    EditText etBackFreight;
    @BindView(R.id.textView6)
    TextView textView6;
    @BindView(R.id.tv_goods_fee)
    TextView tvGoodsFee;
    @BindView(R.id.et_goods_fee)
    EditText etGoodsFee;
    @BindView(R.id.btn_reorder)
    Button btnReorder;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.et_back_count)
    EditText etBackCount;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_back_all)
    TextView tvBackAll;
    @BindView(R.id.tv_back_part)
    TextView tvBackPart;
    @BindView(R.id.et_real_count)
    EditText etRealCount;
    private IRecordContract.IRecordPresenter presenter;
    private TrackBillData billData;
    /**
     * Stays 0 when the bill has no matching collection sheet, and is compared against PayStatus
     * codes to decide locking.
     */
    private int reachStatus;
    private int goodsFeeStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData uses no views, so it can run before the layout is set.
        initData();
        setContentView(R.layout.activity_reorder);
        // Binding must come before initView, because initView and displayFeeInfo use the bound
        // fields, which are null until then.
        ButterKnife.bind(this);
        initView();
    }

    private void initData(){
        // A missing extra leaves billData null. displayFeeInfo then shows nothing, and reorder
        // returns without sending.
        billData = (TrackBillData)getIntent().getSerializableExtra("deliver_sheet_info");
        presenter = new RecorderPresenter(this);
    }

    private void initView(){
        tvTitle.setText("返单信息");
        ivBack.setVisibility(View.VISIBLE);
        ivMore.setVisibility(View.GONE);
        tvPrinter.setVisibility(View.GONE);
        etReachFee.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etBackFreight.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etGoodsFee.setImeOptions(EditorInfo.IME_ACTION_DONE);
        displayFeeInfo();
    }

    @OnClick(R.id.iv_back)
    public void back(View view){
        finish();
    }

    private void displayFeeInfo(){
        if (billData != null){
            CollectionSheet collectionSheet = CollectionSheet.getReachCollectSheet(billData);
            if (collectionSheet != null)
                reachStatus = collectionSheet.getStatus();
            double reachFee = billData.getReachReceivableFreight();
            tvReachFee.setText(StringUtils.getPriceDesc(reachFee));
            if (reachStatus == PayStatus.RETURNED.getStatus() || reachStatus == PayStatus.RETURNING.getStatus() ||
                    reachStatus == PayStatus.WAIT_RETURN.getStatus()){
                // The locked field is filled by string concatenation of the double, so 12 shows as
                // "12.0" and 12.5 as "12.5". reorder still reads this text and sends it.
                etReachFee.setText(reachFee + "");
                // Turning off focus and clicks stops the user from editing an amount whose
                // collection is already in a return state.
                etReachFee.setFocusable(false);
                etReachFee.setClickable(false);
            }
            CollectionSheet collectionSheet1 = CollectionSheet.getGoodsFeeCollectSheet(billData);
            if (collectionSheet1 != null)
                goodsFeeStatus = collectionSheet1.getStatus();
            double goodsFee = billData.getGoodsExpense();
            tvGoodsFee.setText(StringUtils.getPriceDesc(goodsFee));
            if (goodsFeeStatus == PayStatus.RETURNED.getStatus() || goodsFeeStatus == PayStatus.RETURNING.getStatus() ||
                    goodsFeeStatus == PayStatus.WAIT_RETURN.getStatus()){
                etGoodsFee.setText(goodsFee + "");
                etGoodsFee.setFocusable(false);
                etGoodsFee.setClickable(false);
            }
            // A settled bill locks the goods fee whatever its collection status is.
            if (billData.isSettled()){
                etGoodsFee.setText(goodsFee + "");
                etGoodsFee.setFocusable(false);
                etGoodsFee.setClickable(false);
            }
            int count = billData.getQuantity();
            tvCount.setText(StringUtils.getTextDesc(Integer.valueOf(count)));
        }
    }

    @OnClick(R.id.btn_reorder)
    public void reorder(View view){
        // Each input is trimmed, so a field holding only spaces counts as empty below.
        String reachFreight = etReachFee.getText().toString().trim();
        String backFreight = etBackFreight.getText().toString().trim();
        String goodsExpense = etGoodsFee.getText().toString().trim();
        String realCount = etRealCount.getText().toString().trim();
        String backCount = etBackCount.getText().toString().trim();
        String reason = etReason.getText().toString().trim();
        // Apart from a missing bill, the request is refused only when both freight fields are blank and the unreached
        // receivable freight is 0. Otherwise blank fields are sent as "".
        if (billData == null){
            return;
        }
        // This is the commons-lang StringUtils, fully qualified because the app's own StringUtils
        // is imported under the same name.
        if (org.apache.commons.lang3.StringUtils.isEmpty(reachFreight)
                && org.apache.commons.lang3.StringUtils.isEmpty(backFreight)
                && billData.getUnreachReceivableFreght() == 0){
            showToastMessage("请填写运费");
        }else {
            // The argument order follows the interface: realCount fills quantity and backCount
            // fills backQuantity.
            presenter.requestReorder(billData.getSheetNo(), reachFreight, backFreight, goodsExpense, realCount, backCount, reason);
        }

    }

    @OnClick(R.id.tv_back_all)
    public void backAll(View view){
        // The reason field is cleared, then its text is replaced by the label's text, so any
        // reason typed before is lost.
        etReason.setText(null);
        etReason.setText(tvBackAll.getText().toString().trim());
    }

    @OnClick(R.id.tv_back_part)
    public void backPart(View view){
        etReason.setText(null);
        etReason.setText(tvBackPart.getText().toString().trim());
    }

    @Override
    public void updateSuccess(){
        showToastMessage("返单成功");
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
