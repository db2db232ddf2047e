/*
 * Runs the change-password form: three password fields, a toggle that shows or masks all three at
 * once, and a clear icon per field. Each clear icon follows its field, visible while the field
 * holds text and, on a focus change, only while the field has focus and non-blank text. Pressing
 * the update button trims the three entries and hands them to UpdatePasswordPresenter, which
 * validates them, calls the server and calls goBack to close the screen.
 */
package com.talbera.weipeilogistics.user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;

import org.apache.commons.lang3.StringUtils;

public class UpdatePasswordActivity extends BaseActivity implements IUpdatePasswordContract.IUpdatePasswordView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_printer)
    TextView tvPrinter;
    @BindView(R.id.et_original)
    EditText etOriginal;
    @BindView(R.id.et_new)
    EditText etNew;
    @BindView(R.id.et_confirm)
    EditText etConfirm;
    @BindView(R.id.li_show_pwd)
    LinearLayout liShowPwd;
    @BindView(R.id.btn_update)
    Button btnConfirm;
    @BindView(R.id.iv_show_pwd)
    ImageView ivShowPwd;
    /**
     * Starts false; showPwd flips it on each click and picks the transformation for all three
     * fields from its previous value.
     */
    private boolean isShow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the layout is bound, so it already exists when any click
        // handler can reach confirm.
        initPresenter();
        setContentView(R.layout.activity_update_password);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; initTitle and initView then rely on the bound fields.
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    @BindView(R.id.iv_clear_original)
    ImageView ivClearOriginal;
    @BindView(R.id.iv_clear_new)
    ImageView ivClearNew;
    @BindView(R.id.iv_clear_confirm)
    ImageView ivClearConfirm;
    private IUpdatePasswordContract.IUpdatePasswordPresenter presenter;

    private void initPresenter() {
        presenter = new UpdatePasswordPresenter(this);
    }

    private void initTitle() {
        tvTitle.setText("修改密码");
        // Hides the header's tvPrinter label and shows the back arrow, which this screen uses to
        // finish.
        tvPrinter.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finish();
    }

    private void initView() {
        // For each field, a TextWatcher shows its clear icon whenever the text is non-empty,
        // including whitespace-only text, while the focus listener hides the icon when the field
        // loses focus.
        etOriginal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isNotEmpty(editable)) {
                    ivClearOriginal.setVisibility(View.VISIBLE);
                } else {
                    ivClearOriginal.setVisibility(View.GONE);
                }
            }
        });

        etOriginal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Trimmed here, so a field holding only spaces shows no clear icon on gaining
                // focus, unlike in the text watcher above.
                if (hasFocus && StringUtils.isNotEmpty(etOriginal.getText().toString().trim())) {
                    ivClearOriginal.setVisibility(View.VISIBLE);
                } else {
                    ivClearOriginal.setVisibility(View.GONE);
                }
            }
        });

        // Same pattern as the original-password field, driving ivClearNew.
        etNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isNotEmpty(editable)) {
                    ivClearNew.setVisibility(View.VISIBLE);
                } else {
                    ivClearNew.setVisibility(View.GONE);
                }
            }
        });

        etNew.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && StringUtils.isNotEmpty(etNew.getText().toString().trim())) {
                    ivClearNew.setVisibility(View.VISIBLE);
                } else {
                    ivClearNew.setVisibility(View.GONE);
                }
            }
        });

        // Same pattern again for the confirmation field and ivClearConfirm.
        etConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isNotEmpty(editable)) {
                    ivClearConfirm.setVisibility(View.VISIBLE);
                } else {
                    ivClearConfirm.setVisibility(View.GONE);
                }
            }
        });

        etConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && StringUtils.isNotEmpty(etConfirm.getText().toString().trim())) {
                    ivClearConfirm.setVisibility(View.VISIBLE);
                } else {
                    ivClearConfirm.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.btn_update)
    public void confirm(View view) {
        // Trimming means leading or trailing spaces never reach the presenter, so "abc " and "abc"
        // are compared as equal there.
        String original = etOriginal.getText().toString().trim();
        String newPwd = etNew.getText().toString().trim();
        String confirm = etConfirm.getText().toString().trim();
        // All validation and feedback happen in the presenter; the activity only forwards the
        // strings.
        presenter.updatePassword(original, newPwd, confirm);
    }


    @Override
    public void goBack() {
        // Called by the presenter after a successful change, closing this screen.
        finish();
    }

    @OnClick(R.id.li_show_pwd)
    public void showPwd(View view) {
        // Flips isShow and switches all three fields together: PasswordTransformationMethod masks
        // the text, HideReturnsTransformationMethod shows it as typed.
        if (isShow) {
            isShow = false;
            ivShowPwd.setImageResource(R.drawable.show_pwd_un_check);
            etOriginal.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            isShow = true;
            ivShowPwd.setImageResource(R.drawable.show_pwd_checked);
            etOriginal.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Each toggle hides all three clear icons regardless of text or focus; they reappear on
        // the next edit or focus change.
        ivClearOriginal.setVisibility(View.GONE);
        ivClearNew.setVisibility(View.GONE);
        ivClearConfirm.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_clear_original)
    public void clearOriginal(View view) {
        // Setting null text fires the field's TextWatcher with empty text, which hides this clear
        // icon.
        etOriginal.setText(null);
    }

    @OnClick(R.id.iv_clear_new)
    public void clearNew(View view) {
        etNew.setText(null);
    }

    @OnClick(R.id.iv_clear_confirm)
    public void clearConfirm(View view) {
        etConfirm.setText(null);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which the presenter uses as the context for its
        // token-refresh listener.
        return this;
    }
}
