package com.talbera.weipeilogistics.user.retrievePassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.user.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Retrieve the password with a code sent by SMS, and the screen's checks. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {
    private static final String PHONE = "13800000002";
    private RetrievePasswordActivity screen;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
        screen = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
    }

    private void fill(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void codeBySms_setsNewPasswordAndReturnsToLogin() throws Exception {
        fill(R.id.et_mobile, PHONE);
        AppTestSupport.click(screen, R.id.btn_get_verification);
        AppTestSupport.waitUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.findViewById(R.id.btn_get_verification).isEnabled());
        assertTrue(((TextView) screen.findViewById(R.id.btn_get_verification)).getText().toString().endsWith("后再次获取"));

        fill(R.id.et_verification, AppTestSupport.server().store().verifyCodeSentTo(PHONE));
        fill(R.id.et_password, "newpass1");
        AppTestSupport.click(screen, R.id.btn_submit);
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(screen).getComponent().getClassName());
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppTestSupport.login("sorter", "newpass1").startsWith("fail"));
        assertTrue(AppTestSupport.login("sorter", "sorter123").startsWith("fail"));
    }

    @Test
    public void checks_phoneCodeAndServerRefusal() throws Exception {
        AppTestSupport.click(screen, R.id.btn_get_verification);
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());

        fill(R.id.et_mobile, PHONE);
        AppTestSupport.click(screen, R.id.btn_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        fill(R.id.et_verification, "000000");
        AppTestSupport.click(screen, R.id.btn_submit);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());

        fill(R.id.et_password, "newpass1");
        AppTestSupport.click(screen, R.id.btn_submit);
        AppTestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
