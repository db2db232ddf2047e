/*
 * Exercises the login screen against the test server, with a newly built LoginActivity and a fresh
 * session for every test. A successful login must cache the token, store the same token in
 * Preference, start MainActivity and finish the login screen. Empty fields are refused at once
 * with a toast, while a wrong password is refused by the server and leaves no token. The last test
 * wipes the static cache between saving and restoring instance state, so the restored values can
 * only come from the saved Bundle.
 */
package com.talbera.weipeilogistics.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.MainActivity;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.user.retrievePassword.RetrievePasswordActivity;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Log in (and the way to password retrieval), with LoginPresenter's checks. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Rebuilt in setUp, so no test sees text typed by another.
     */
    private LoginActivity login;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
        // setup() takes the activity through create, start and resume, so its views exist before
        // type uses them.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields and clicks login in one step, so a toast read right after a call belongs
     * to that attempt.
     */
    private void type(String username, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        AppTestSupport.click(login, R.id.btn_login);
    }

    @Test
    public void seededAccount_logsInToMainAndKeepsToken() throws Exception {
        type("admin", "admin123");
        Intent next = AppTestSupport.nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The token must be non-empty, and the cached value must equal the one kept in Preference.
        assertTrue(LogisticCache.getToken().length() > 0);
        assertEquals(LogisticCache.getToken(), Preference.get("token"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void checks_emptyFieldsThenServerRefusal() throws Exception {
        // The empty-field checks answer synchronously, and the username is checked first, so with
        // both fields empty only the username message appears.
        type("", "");
        assertEquals("请填上您的用户名", ShadowToast.getTextOfLatestToast());
        type("admin", "");
        assertEquals("请填上您的密码", ShadowToast.getTextOfLatestToast());
        type("admin", "wrong");
        // This refusal comes from the server, so the toast is polled instead of read at once.
        AppTestSupport.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, LogisticCache.getToken());
    }

    @Test
    public void forgetPassword_opensRetrieval() throws Exception {
        AppTestSupport.click(login, R.id.tv_forget_password);
        assertEquals(RetrievePasswordActivity.class.getName(),
                AppTestSupport.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void recreatedScreen_restoresTheCacheItSaved() throws Exception {
        CompanyInfo company = new CompanyInfo();
        company.setName("微配物流");
        LogisticCache.setToken("t1");
        LogisticCache.setCompanyInfo(company);
        // The first screen is built while the cache holds the token and the company, and its state
        // is saved into the Bundle.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // the process dies: the static cache is empty when the system recreates the screen
        AppTestSupport.freshSession();
        // setup(saved) hands the Bundle to the new screen's create and restore steps, which must
        // put the values back into the emptied cache.
        Robolectric.buildActivity(LoginActivity.class).setup(saved);
        assertEquals("t1", LogisticCache.getToken());
        assertEquals("微配物流", LogisticCache.getCompanyInfo().getName());
        // No stations were ever set, so the restored list is empty rather than null.
        assertEquals(0, LogisticCache.getStationInfos().size());
    }
}
