package com.talbera.weipeilogistics;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talbera.weipeilogistics.common.BaseActivity;
import com.talbera.weipeilogistics.mainPage.MainPageFragment;
import com.talbera.weipeilogistics.user.UserInfoFragment;

/**
 * The main screen: preloads the session data (user, stations, company, permissions, pause
 * categories) into LogisticCache, and hosts the app's two pages behind the bottom tabs, the home
 * page and the user page.
 */
public class MainActivity extends BaseActivity implements IMainContract.IMainView {

    private IMainContract.IMainPresenter presenter;
    private TextView tvTabHome;
    private TextView tvTabUser;
    private MainPageFragment homePage;
    private UserInfoFragment userPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvTabHome = (TextView) findViewById(R.id.tv_tab_home);
        tvTabUser = (TextView) findViewById(R.id.tv_tab_user);
        View.OnClickListener tabListener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                selectTab(v);
            }
        };
        tvTabHome.setOnClickListener(tabListener);
        tvTabUser.setOnClickListener(tabListener);
        // pages the fragment manager restored (the process was killed in the background) are reused
        homePage = (MainPageFragment) getSupportFragmentManager().findFragmentByTag("home");
        userPage = (UserInfoFragment) getSupportFragmentManager().findFragmentByTag("user");
        selectTab(tvTabHome);

        presenter = new MainPresenter(this);
        presenter.requestUserInfoFromServer();
        presenter.requestCompanyStations();
        presenter.requestCompanyInfo();
        presenter.requestPermissions();
        presenter.requestGetPauseReasonAttributes();
    }

    /**
     * Shows the page of the tab; a page is created the first time its tab is chosen and kept.
     */
    private void selectTab(View tab) {
        tvTabHome.setSelected(tab == tvTabHome);
        tvTabUser.setSelected(tab == tvTabUser);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (tab == tvTabHome && homePage == null) {
            homePage = new MainPageFragment();
            transaction.add(R.id.fl_content, homePage, "home");
        }
        if (homePage != null) {
            if (tab == tvTabHome) {
                transaction.show(homePage);
            } else {
                transaction.hide(homePage);
            }
        }
        if (tab == tvTabUser && userPage == null) {
            userPage = new UserInfoFragment();
            transaction.add(R.id.fl_content, userPage, "user");
        }
        if (userPage != null) {
            if (tab == tvTabUser) {
                transaction.show(userPage);
            } else {
                transaction.hide(userPage);
            }
        }
        transaction.commit();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
