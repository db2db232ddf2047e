/*
 * Covers the 我的 page of MainActivity against the test server. openUserPage logs in through the
 * client, builds MainActivity and taps the user tab; profile text arrives asynchronously, so
 * several tests poll for it. The tests then drive the page's entries one by one, among them the
 * company refresh, the avatar change through a stubbed gallery and upload, the agreement web page,
 * the service call, printer binding and logout, and check what each starts or stores. openUserPage
 * is static and package-visible, and UpdatePasswordActivityTest reuses it. The last test calls
 * showUserInfo directly to reach a user with no station and no line.
 */
package com.talbera.weipeilogistics.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.core.LogisticsServiceFactory;
import com.talbera.logisticscore.domain.CompanyInfo;
import com.talbera.logisticscore.domain.UserInfo;
import com.talbera.logisticscore.response.UserInfoResponse;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.MainActivity;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.WebInfoActivity;
import com.talbera.weipeilogistics.print.PrintActivity;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user page 我的 (UserInfoFragment in MainActivity), with the station line it computes. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {
    /**
     * Set by each test, mostly through openUserPage; text reads views through it.
     */
    private MainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
    }

    /** Logs in through the client, starts the main screen and taps its 我的 tab. */
    static MainActivity openUserPage(String user, String password) throws Exception {
        // The token is cached before MainActivity is built, so the screen starts logged in without
        // passing through LoginActivity.
        LogisticCache.setToken(AppTestSupport.login(user, password));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.click(main, R.id.tv_tab_user);
        return main;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Returns a check instead of a value, so waitUntil can re-read the view on each poll.
     */
    private Callable<Boolean> shows(int id, String expected) {
        return () -> expected.equals(text(id));
    }

    @Test
    public void profile_showsUserStationCompanyAndVersion() throws Exception {
        main = openUserPage("admin", "admin123");
        AppTestSupport.waitUntil(shows(R.id.tv_username, "王站长"));
        AppTestSupport.waitUntil(shows(R.id.tv_company_name, "微配物流"));
        // The phone shows only its first three and last four digits.
        assertEquals("138****0001", text(R.id.tv_telephone));
        // The station line is the station name, its tag in parentheses, a dash, then each line
        // name followed by a space, which gives the trailing space.
        assertEquals("广州揽收站(揽收处) - 天河线 ", text(R.id.tv_station));
        assertEquals("1.0.0", text(R.id.tv_version));
    }

    @Test
    public void refreshCompany_showsTheCompanyTheServerHolds() throws Exception {
        // The main screen is built without opening the user tab, then the test waits until the
        // company is in the cache.
        LogisticCache.setToken(AppTestSupport.login("admin", "admin123"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> LogisticCache.getCompanyInfo() != null);
        // the company kept from earlier is out of date when the page opens
        CompanyInfo stale = new CompanyInfo();
        stale.setName("旧公司名");
        LogisticCache.setCompanyInfo(stale);
        AppTestSupport.click(main, R.id.tv_tab_user);
        assertEquals("旧公司名", text(R.id.tv_company_name));

        // After refresh, both the view and the cache must hold the name the server returns.
        AppTestSupport.click(main, R.id.li_refresh);
        AppTestSupport.waitUntil(shows(R.id.tv_company_name, "微配物流"));
        assertEquals("微配物流", LogisticCache.getCompanyInfo().getName());
    }

    @Test
    public void changeAvatar_uploadsPickedImageAndShowsIt() throws Exception {
        // Camera and storage permissions are granted first, and a gallery is installed so that an
        // ACTION_GET_CONTENT intent has an activity to resolve to.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        installGallery(app);
        main = openUserPage("admin", "admin123");
        AppTestSupport.waitUntil(shows(R.id.tv_username, "王站长"));

        AppTestSupport.click(main, R.id.ll_user_avatar);
        AlertDialog source = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("选择图片来源", shadowOf(source).getTitle().toString());
        // Item 0 of the source dialog picks the album, as the action of the started intent shows.
        shadowOf(source).clickOnItem(0);
        ShadowActivity.IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());

        // the album answers with a picture the user picked
        File picked = new File(app.getExternalFilesDir(null), "picked.png");
        try (InputStream png = getClass().getResourceAsStream("avatar.png")) {
            Files.copy(png, picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // receiveResult delivers RESULT_OK and the file's Uri to the request the screen started,
        // just as the album would answer.
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppTestSupport.waitUntil(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));

        Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_user_avatar)).getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
        // The avatar kept on the server must be a URL under the server's files/ path, and reading
        // it must yield at least one byte.
        String avatar = serverUser(LogisticCache.getToken()).getAvatar();
        assertTrue(avatar, avatar.startsWith(AppTestSupport.server().url() + "files/"));
        try (InputStream served = new URL(avatar).openStream()) {
            assertTrue(served.read() >= 0);
        }
        // The cache must hold the same URL the server stores.
        assertEquals(avatar, LogisticCache.getUserInfo().getAvatar());
    }

    /** A gallery app on the device that answers "pick an image". */
    private static void installGallery(Application app) throws Exception {
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.PickActivity");
        IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, pick);
    }

    /** The user as the server holds it now (GET api/user through the app's client). */
    private static UserInfo serverUser(String token) throws Exception {
        // A one-element array lets the anonymous listener pass its result out, since an inner
        // class can capture only effectively final locals.
        final UserInfo[] user = new UserInfo[1];
        LogisticsServiceFactory.getInstance().getServiceAdapter().userInfo(token, new ControllerListener<UserInfoResponse>() {
            public void succeed(UserInfoResponse data) { user[0] = data.getData(); }
            // Every answer other than succeed throws AssertionError from the callback.
            public void fail(String msg) { throw new AssertionError(msg); }
            public void authorizationFail(String msg) { throw new AssertionError(msg); }
            public void occurException(Throwable e) { throw new AssertionError(e); }
        });
        // Waits until succeed has stored the user.
        AppTestSupport.waitUntil(() -> user[0] != null);
        return user[0];
    }

    @Test
    public void agreement_opensWebPageWithAgreement() throws Exception {
        main = openUserPage("admin", "admin123");
        AppTestSupport.click(main, R.id.rl_contact);
        // The agreement entry starts a WebInfoActivity, and launching it lets the test read its
        // title and the URL its WebView last loaded.
        WebInfoActivity web = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://www.app.example/docs/Agreement.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void callService_dialsServiceNumberAfterConfirm() throws Exception {
        // CALL_PHONE is granted, so the positive button leads straight to an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main = openUserPage("admin", "admin123");
        AppTestSupport.click(main, R.id.tv_contact);
        // The confirm is a support-library AlertDialog, so it is found through ShadowDialog and
        // not ShadowAlertDialog as in the avatar test.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = AppTestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void bindPrinter_opensPrintScreen() throws Exception {
        main = openUserPage("admin", "admin123");
        AppTestSupport.click(main, R.id.tv_bind);
        Intent next = AppTestSupport.nextStarted(main);
        assertEquals(PrintActivity.class.getName(), next.getComponent().getClassName());
        // Launching the started intent checks only that the print screen comes up.
        AppTestSupport.launch(next);
    }

    @Test
    public void logout_clearsSessionAndGoesToLogin() throws Exception {
        main = openUserPage("admin", "admin123");
        // Waits until user, company and permission types have all loaded, so the null checks after
        // logout show they were cleared and not that they were never set.
        AppTestSupport.waitUntil(() -> LogisticCache.getUserInfo() != null && LogisticCache.getCompanyInfo() != null
                && LogisticCache.getPermissionTypes() != null);
        // The token is put into Preference here so that its removal on logout can be seen.
        Preference.put("token", LogisticCache.getToken());
        AppTestSupport.click(main, R.id.tv_relogin);
        // The logout prompt is a PopupWindow, so it is read through the application shadow.
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("确定要退出登录？",
                ((TextView) prompt.getContentView().findViewById(R.id.tv_prompt)).getText().toString());
        prompt.getContentView().findViewById(R.id.tv_confirm).performClick();

        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(main).getComponent().getClassName());
        // Logout must clear the stored token and the cached user, company and permission types.
        assertEquals(null, Preference.get("token"));
        assertEquals(null, LogisticCache.getUserInfo());
        assertEquals(null, LogisticCache.getCompanyInfo());
        assertEquals(null, LogisticCache.getPermissionTypes());
        assertTrue(main.isFinishing());
    }

    @Test
    public void stationLine_showsTagAndLinesOrUnlimited() throws Exception {
        // a distribution station with two lines
        main = openUserPage("sorter", "sorter123");
        AppTestSupport.waitUntil(shows(R.id.tv_username, "李分拣"));
        assertEquals("138****0002", text(R.id.tv_telephone));
        // A station with two lines lists both, each followed by a space.
        assertEquals("佛山分拨中心(配送区域) - 禅城线 南海线 ", text(R.id.tv_station));

        // a user bound to no station and no line
        UserInfo free = new UserInfo();
        free.setPhone("13912345678");
        // showUserInfo is called on the page fragment directly, with a user who has only a phone,
        // so no station and no line.
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        ((UserInfoFragment) page).showUserInfo(free);
        // An 11-digit phone keeps its first three and last four digits and masks the middle four.
        assertEquals("139****5678", text(R.id.tv_telephone));
        // A missing station and missing lines each read 不限, with no tag and no trailing space.
        assertEquals("不限 - 不限", text(R.id.tv_station));
    }
}
