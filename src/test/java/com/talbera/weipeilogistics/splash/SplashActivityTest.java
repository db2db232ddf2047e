/*
 * Launches SplashActivity under Robolectric against the test server and checks where it leads from
 * each starting state: no token, a stored token that gets refreshed, a token too old to refresh,
 * an optional or forced update, and no network. Each test first sets its state (preferences,
 * server clock, released app version or connectivity), then launches, then reads either the next
 * started activity or the latest AlertDialog. One test launches nothing and checks only the setup
 * already in place when the test body starts.
 */
package com.talbera.weipeilogistics.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.taobao.weex.WXSDKEngine;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.MainActivity;
import com.talbera.weipeilogistics.user.LoginActivity;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;
import com.talbera.weipeilogistics.weex.NativeModule;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Bootstrap, launch checks and in-app update, auto-login and routing, forced logout. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
        // The storage permissions are granted before every launch, so the splash finds them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private SplashActivity launch() {
        // setup() takes the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private AlertDialog awaitDialog() throws Exception {
        // The update dialog can appear after launch returns, so this polls until any dialog
        // exists, then casts the latest one to the support AlertDialog.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void bootstrap_pointsClientAtServerAndRegistersWeexAndPrintDefaults() throws Exception {
        // Nothing is launched here: these values are already set when the test body starts.
        assertEquals(AppTestSupport.server().url(), LogisticCache.getServerUrl());
        assertEquals(NativeModule.class, WXSDKEngine.getModuleClass("nativeModule"));
        assertNotNull(WXSDKEngine.getModuleClass("myModule"));
        assertNotNull(Preference.get("default_print_setting"));
        assertEquals(3, LogisticCache.getDefaultPrintReceiptSetting().getLanshouSettingList().size());
    }

    @Test
    public void noToken_versionCheckedThenLogin() throws Exception {
        SplashActivity splash = launch();
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedToken_isRefreshedAndGoesToMain() throws Exception {
        String token = AppTestSupport.login("admin", "admin123");
        // A token saved this way matches what an earlier login would leave behind.
        Preference.put("token", token);
        SplashActivity splash = launch();
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String fresh = Preference.get("token");
        // The saved token must have been replaced, and its replacement must match the one
        // LogisticCache holds, so the refresh reached both places.
        assertTrue(!fresh.equals(token) && fresh.equals(LogisticCache.getToken()));
    }

    @Test
    public void storedTokenPastRefresh_logsOutToLogin() throws Exception {
        Preference.put("token", AppTestSupport.login("admin", "admin123"));
        // 15 days in milliseconds is 15 × 24 × 60 × 60 × 1000 = 1,296,000,000, which moves the
        // server clock past where this token can be refreshed.
        AppTestSupport.server().store().advanceClock(15L * 24 * 60 * 60 * 1000);
        SplashActivity splash = launch();
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Beyond routing to login, the forced logout also clears the saved token.
        assertEquals(null, Preference.get("token"));
    }

    @Test
    public void optionalUpdate_canBeSkipped() throws Exception {
        // false marks this release as optional; 修复问题 is its notes, which the dialog message must
        // contain.
        AppTestSupport.server().store().releaseApp("android", "1.1.0", false, "修复问题");
        SplashActivity splash = launch();
        AlertDialog dialog = awaitDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("修复问题"));
        assertEquals("更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The negative button skips the update, and the launch carries on to login.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void forcedUpdate_offersOnlyUpdateOrExit() throws Exception {
        // true makes this release forced, which changes both buttons' labels.
        AppTestSupport.server().store().releaseApp("android", "2.0.0", true, "必须升级");
        SplashActivity splash = launch();
        AlertDialog dialog = awaitDialog();
        assertEquals("确定更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("退出应用", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted to the main looper, so the activity's state is read after
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // Exiting finishes the splash without starting any other activity.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void noNetwork_offersSettingsOrExit() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the activity sees no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        // No waiting here: the no-network dialog is already showing when launch returns.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("没有网络", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // In this dialog the negative button opens the system settings screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }
}
