/*
 * Shows the login form, passes the typed name and password to a LoginPresenter built on this
 * activity, and reacts to its callbacks. loginFail shows the message as a toast, and gotoMainPage
 * opens MainActivity and closes this screen.
 */
package com.talbera.weipeilogistics.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.weipeilogistics.MainActivity;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.user.retrievePassword.RetrievePasswordActivity;

/**
 * 登录: user name and password go to LoginPresenter; a stored token leads to the main screen.
 */
public class LoginActivity extends BaseActivity implements ILoginContract.ILoginView {

    private ILoginContract.ILoginPresenter presenter;
    private EditText etUsername;
    private EditText etPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setContentView; the presenter gets this view and is used only from the
        // button taps below, after the fields are found.
        presenter = new LoginPresenter(this);
        setContentView(R.layout.activity_login);
        etUsername = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The user name is trimmed but the password is passed as typed, so leading or
                // trailing spaces stay part of it.
                presenter.login(etUsername.getText().toString().trim(), etPassword.getText().toString());
            }
        });
        findViewById(R.id.tv_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(LoginActivity.this, RetrievePasswordActivity.class));
            }
        });
    }

    @Override
    public void loginFail(String message) {
        showToastMessage(message);
    }

    @Override
    public void gotoMainPage() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen from the back stack, so back from the main screen
        // does not return here.
        finish();
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context the presenter asks for.
        return this;
    }
}
