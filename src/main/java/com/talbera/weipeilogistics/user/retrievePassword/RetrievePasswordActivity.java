/*
 * Drives the password-recovery screen: it collects phone, verification code and new password,
 * hands them to RetrievePasswordPresenter, and reacts to its callbacks. A successful code request
 * starts a 60-second countdown, run by CountDownTask on mHandler, that keeps the resend button
 * disabled until the count reaches zero. A successful reset cancels that countdown and brings
 * LoginActivity to the front. The password-visibility toggle is local state held in isShow.
 */
package com.talbera.weipeilogistics.user.retrievePassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.logisticscore.param.FindPasswordParam;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.user.LoginActivity;
import com.talbera.weipeilogistics.utils.DateUtils;

import org.apache.commons.lang3.StringUtils;

public class RetrievePasswordActivity extends BaseActivity implements IRetrievePasswordContract.IRetrievePasswordView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_password_set)
    ImageView ivPasswordSet;
    @BindView(R.id.btn_get_verification)
    TextView btnGetVerification;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private IRetrievePasswordContract.IRetrievePasswordPresenter presenter;

    /**
     * Seconds left in the resend countdown; getVerifyCode resets it to 60 and each CountDownTask
     * run decrements it by one.
     */
    private long countDownTime = 60;
    /**
     * True while the password is shown as plain text; it starts false, so the first tap on the
     * toggle reveals the password.
     */
    private boolean isShow = false;

    private Handler mHandler = new Handler();
    /**
     * A single shared Runnable, so one removeCallbacks(task) call cancels every pending countdown
     * tick.
     */
    private CountDownTask task = new CountDownTask();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_retrieve_password);
        // Binding must happen before initView, since the @BindView fields stay null until
        // ButterKnife.bind fills them.
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        presenter = new RetrievePasswordPresenter(this);
    }

    private void initView() {
        tvTitle.setText("找回密码");
        ivBack.setVisibility(View.VISIBLE);
        tvPrinter.setVisibility(View.GONE);
        ivMore.setVisibility(View.GONE);
        etMobile.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Caps the phone field at 11 characters; longer pasted text is cut by the filter.
        etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    /**
     * 返回
     *
     * @param view view
     */
    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    /**
     * 获取验证码
     *
     * @param v v
     */
    @OnClick(R.id.btn_get_verification)
    public void getVerification(View v) {
        String phone = etMobile.getText().toString().trim();

        // Only emptiness is checked here; the trimmed number is passed on without any format
        // check.
        if (StringUtils.isNotEmpty(phone)) {
            presenter.requestVerifyCode(phone);
        } else {
            showToastMessage("请输入电话号码");
        }
    }

    @Override
    public void getVerifyCode() {
        // Reset before posting; because the task decrements first, the first label is built from
        // 59.
        countDownTime = 60;
        mHandler.post(task);
        btnGetVerification.setEnabled(false);
    }

    private class CountDownTask implements Runnable {

        @Override
        public void run() {
            // Stops ticking once the activity is finishing, so no further updates are posted to a
            // closing screen.
            if (RetrievePasswordActivity.this.isFinishing()) {
                return;
            }
            countDownTime--;
            // Example: on the tick that takes the value from 1 to 0, this branch is skipped and
            // the button is re-enabled with its default label.
            if (countDownTime > 0) {
                String time = DateUtils.countDown(countDownTime);
                StringBuilder textBuilder = new StringBuilder();
                textBuilder.append(time);
                textBuilder.append("后再次获取");
                btnGetVerification.setText(textBuilder);
                // Reschedules itself one second later; the chain ends only in the else branch, on
                // finishing, or through removeCallbacks.
                mHandler.postDelayed(task, 1000);
            } else {
                btnGetVerification.setEnabled(true);
                btnGetVerification.setText("获取验证码");
                mHandler.removeCallbacks(task);
            }
        }
    }

    /**
     * 显示/隐藏密码
     *
     * @param view view
     */
    @OnClick(R.id.iv_password_set)
    public void showPwd(View view) {
        if (isShow) {
            isShow = false;
            ivPasswordSet.setImageResource(R.drawable.hide_password);

            //隐藏密码
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            isShow = true;
            ivPasswordSet.setImageResource(R.drawable.show_password);

            //显示密码
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * 提交找回密码
     *
     * @param view view
     */
    @OnClick(R.id.btn_submit)
    public void retrievePassword(View view) {
        FindPasswordParam mParam = new FindPasswordParam();
        mParam.phone = etMobile.getText().toString().trim();
        mParam.verifyCode = etVerification.getText().toString().trim();
        mParam.password = etPassword.getText().toString().trim();
        // No checks here; the presenter validates the fields and shows a toast for the first
        // missing one.
        presenter.requestFindPassword(mParam);
    }

    @Override
    public void gotoLogin() {
        // Cancels any running countdown so the task stops rescheduling once this screen is left.
        mHandler.removeCallbacks(task);
        Intent intent = new Intent(RetrievePasswordActivity.this, LoginActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an existing LoginActivity in the task is reused through
        // onNewIntent and the activities above it, this one included, are finished; otherwise a
        // new LoginActivity is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
