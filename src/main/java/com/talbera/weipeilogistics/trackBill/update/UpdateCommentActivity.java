/*
 * Screen for editing one sheet's comment text. It reads the sheet passed in the launching intent
 * under "sheet_data", pre-fills and focuses the editor, and on submit hands the sheet number and
 * new text to UpdateCommentPresenter. The presenter drives the view callbacks, which lock the
 * update button while a request runs, close the screen on success and otherwise show the failure
 * reason as a toast.
 */
package com.talbera.weipeilogistics.trackBill.update;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.utils.Logger;
import com.talbera.weipeilogistics.utils.SoftInputUtils;

import org.apache.commons.lang3.StringUtils;

public class UpdateCommentActivity extends BaseActivity implements IAmendShippingInfoContract.IUpdateCommentView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.btn_update)
    Button btnUpdate;


    private TrackBillData mSheet;
    private IAmendShippingInfoContract.IUpdateCommentPresenter presenter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData can run before setContentView because it only needs the intent; binding must
        // follow setContentView so the views exist for initView.
        initData();
        setContentView(R.layout.activity_update_comment);
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        mSheet = (TrackBillData) getIntent().getSerializableExtra("sheet_data");
        Logger.e("initData() -- mSheet is " + mSheet);
        presenter = new UpdateCommentPresenter(this);
    }

    private void initView() {
        tvTitle.setText("修改备注");
        ivBack.setVisibility(View.VISIBLE);
        tvPrinter.setVisibility(View.GONE);
        // Requires a sheet extra with non-null comments; the setSelection call after it places the
        // cursor after the existing text.
        etComment.setText(mSheet.getComments());
        etComment.setSelection(mSheet.getComments().length());
        SoftInputUtils.showSoftInput(this, etComment);
    }

    @OnClick(R.id.iv_back)
    public void back(View view){
        SoftInputUtils.hideSoftInput(this, etComment);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R.id.btn_update)
    public void onClickUpdateButton(View view){
        SoftInputUtils.hideSoftInput(this, etComment);
        String newComment = etComment.getText().toString();
        // An empty comment is rejected locally and no request is made; whitespace-only text still
        // passes.
        if(org.apache.commons.lang3.StringUtils.isEmpty(newComment)){
            showToastMessage("请填入备注信息");
        }else {
            presenter.requestUpdateComment(mSheet.getSheetNo(), newComment);
        }

    }

    @Override
    public Context getContext() {
        return UpdateCommentActivity.this;
    }

    @Override
    public void onLoading() {
        // Disabling the button between onLoading and onLoadingEnd blocks repeated submissions of
        // the same update.
        btnUpdate.setEnabled(false);
    }

    @Override
    public void onUpdateSuccess() {
        // Skipped when the activity is already finishing, for example after the back button.
        if(!isFinishing()){
            finish();
        }
    }

    @Override
    public void onUpdateFail(String reason) {
        if(!isFinishing()){
            // An empty reason falls back to a generic failure message.
            if(StringUtils.isNotEmpty(reason)){
                showToastMessage(reason);
            }else {
                showToastMessage("修改备注失败");
            }
        }
    }

    @Override
    public void onLoadingEnd() {
        btnUpdate.setEnabled(true);
    }


}
