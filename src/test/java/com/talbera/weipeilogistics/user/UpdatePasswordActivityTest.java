/*
 * Checks the change-password screen against the test server, reached the way a user reaches it.
 * setUp logs in as the seeded admin on the user page, taps the update-password entry and launches
 * the activity that click started. submit fills the original, new and confirm fields and taps
 * update, so each call is one attempt. The local checks answer at once with a toast, and only the
 * wrong-old-password case waits on the server. A change is confirmed by logging in through the
 * server with the new password, and by logging in with the old one and being refused.
 */
package com.talbera.weipeilogistics.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.MainActivity;
import com.talbera.weipeilogistics.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the password from the user page, with UpdatePasswordPresenter's checks. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivityTest {
    private UpdatePasswordActivity screen;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
        MainActivity main = UserInfoFragmentTest.openUserPage("admin", "admin123");
        AppTestSupport.click(main, R.id.tv_update_password);
        // nextStarted takes the intent the click produced and launch brings up that activity, so
        // the screen comes from the real navigation path.
        screen = AppTestSupport.launch(AppTestSupport.nextStarted(main));
    }

    private EditText field(int id) {
        return (EditText) screen.findViewById(id);
    }

    private void submit(String original, String newPwd, String confirm) {
        field(R.id.et_original).setText(original);
        field(R.id.et_new).setText(newPwd);
        field(R.id.et_confirm).setText(confirm);
        AppTestSupport.click(screen, R.id.btn_update);
    }

    @Test
    public void changePassword_serverTakesNewPasswordAndScreenCloses() throws Exception {
        submit("admin123", "newpass1", "newpass1");
        AppTestSupport.waitUntil(screen::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // AppTestSupport.login gives a lowercase hex token on success and text starting with fail:
        // on refusal, and these two checks rely on both forms.
        assertTrue(AppTestSupport.login("admin", "newpass1").matches("[0-9a-f]+"));
        assertTrue(AppTestSupport.login("admin", "admin123").startsWith("fail: "));
    }

    @Test
    public void checks_emptyMismatchSameThenServerRefusesWrongOld() throws Exception {
        // An original made only of spaces counts as empty.
        submit("   ", "newpass1", "newpass1");
        assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
        // Each call makes every earlier check pass, so exactly one rule fails, in the order
        // original, new, confirm, match, then differing from the old password.
        submit("admin123", "", "newpass1");
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
        submit("admin123", "newpass1", "");
        assertEquals("确认新密码不能为空", ShadowToast.getTextOfLatestToast());
        submit("admin123", "newpass1", "newpass2");
        assertEquals("请确认两次密码相同", ShadowToast.getTextOfLatestToast());
        // Here the new and confirm fields match, so the call gets past the match check and fails
        // only the rule that the new password must differ from the old.
        submit("admin123", "admin123", "admin123");
        assertEquals("新旧密码不能相同", ShadowToast.getTextOfLatestToast());
        submit("wrong123", "newpass1", "newpass1");
        // The wrong original password is only caught by the server, so the toast is polled.
        AppTestSupport.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change keeps the screen open and leaves the server's password as it was.
        assertFalse(screen.isFinishing());
        assertTrue(AppTestSupport.login("admin", "admin123").matches("[0-9a-f]+"));
    }

    @Test
    public void showAndClear_unmaskFieldsAndEmptyOne() throws Exception {
        field(R.id.et_new).setText("newpass1");
        // Typing into the new field makes its clear icon visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_clear_new).getVisibility());
        // li_show_pwd toggles: the first click unmasks with HideReturnsTransformationMethod and
        // the second masks again with PasswordTransformationMethod. The second check reads the
        // original field, so the toggle applies to more than the new field.
        AppTestSupport.click(screen, R.id.li_show_pwd);
        assertTrue(field(R.id.et_new).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        AppTestSupport.click(screen, R.id.li_show_pwd);
        assertTrue(field(R.id.et_original).getTransformationMethod() instanceof PasswordTransformationMethod);

        field(R.id.et_new).setText("newpass1");
        AppTestSupport.click(screen, R.id.iv_clear_new);
        assertEquals("", field(R.id.et_new).getText().toString());
        // Clearing empties the field and hides its own clear icon again.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_clear_new).getVisibility());
    }
}
