/*
 * Robolectric tests of MainActivity's start-up against the shared test server. Each test logs a
 * user in, stores the token in LogisticCache and builds the activity. It then polls the cache
 * until the start-up requests have answered, because those requests run asynchronously. Two tests
 * move the server store's clock forward: one makes the token stale so the activity must refresh
 * it, the other makes the refresh refused so the session is dropped. A recreate test checks that
 * the restored fragments are reused rather than duplicated.
 */
package com.talbera.weipeilogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.talbera.logisticscore.domain.status.PermissionType;
import com.talbera.weipeilogistics.mainPage.MainPageFragment;
import com.talbera.weipeilogistics.user.UserInfoFragment;
import com.talbera.weipeilogistics.user.LoginActivity;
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

/** The main screen's preload, and keeping the session (refresh and retry, forced logout). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Reached once for the class before any test, so every test in it talks to the same
        // server.
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
    }

    @Test
    public void mainScreen_preloadsSessionIntoCache() throws Exception {
        LogisticCache.setToken(AppTestSupport.login("sorter", "sorter123"));
        // setup() drives the activity through create, start and resume; the preload requests it
        // sends are answered later, so nothing about the cache can be asserted yet.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for all five entries because each comes from its own request, and the answers may
        // arrive in any order.
        AppTestSupport.waitUntil(() -> LogisticCache.getUserInfo() != null && LogisticCache.getCompanyInfo() != null
                && LogisticCache.getPauseReasonAttributes() != null && LogisticCache.getPermissionTypes() != null
                && LogisticCache.getStationInfos() != null);
        assertEquals("李分拣", LogisticCache.getUserInfo().getRealname());
        // the user's default pause mode comes from the answer's meta
        assertEquals(true, LogisticCache.getUserInfo().isDefaultPauseMode());
        assertEquals("微配物流", LogisticCache.getCompanyInfo().getName());
        // These counts are whatever the test server holds for this user's session; a change to its
        // fixtures shows up here.
        assertEquals(3, LogisticCache.getStationInfos().size());
        assertEquals(3, LogisticCache.getPauseReasonAttributes().size());
        assertEquals(4, LogisticCache.getPermissionTypes().size());
        // The permission types keep the server's order, so the first one is checked by position.
        assertEquals(PermissionType.CONFIRM_RECEIVE, LogisticCache.getPermissionTypes().get(0));
    }

    @Test
    public void recreatedFromSavedState_reusesTheRestoredPages() throws Exception {
        LogisticCache.setToken(AppTestSupport.login("admin", "admin123"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Switching to the user tab first makes both pages exist when the state is saved; after
        // recreate the home page is still expected to be the one shown.
        AppTestSupport.click(controller.get(), R.id.tv_tab_user);
        controller.recreate();
        // Drains the main looper so fragment transactions posted during recreation have run before
        // the fragment list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // one page of each, the home page shown (Glide keeps a fragment of its own beside them)
        java.util.List<android.support.v4.app.Fragment> pages = controller.get().getSupportFragmentManager().getFragments();
        // The fragment list is the failure message, so a wrong order or type prints what the
        // manager actually holds.
        assertTrue(pages.toString(), pages.get(0) instanceof MainPageFragment && pages.get(0).isVisible());
        assertTrue(pages.toString(), pages.get(1) instanceof UserInfoFragment && pages.get(1).isHidden());
        // Counting only these two types skips Glide's own fragment. Exactly 2 means the restored
        // pages were reused, not joined by new ones.
        assertEquals(pages.toString(), 2, pages.stream().filter(page -> page instanceof MainPageFragment
                || page instanceof UserInfoFragment).count());
        // Lets the requests of the recreated activity be answered before the test ends.
        AppTestSupport.answered();
    }

    @Test
    public void staleToken_isRefreshedAndTheRequestsRetried() throws Exception {
        String token = AppTestSupport.login("admin", "admin123");
        LogisticCache.setToken(token);
        // 2 * 60 * 60 * 1000 = 7,200,000 ms, two hours on the server's clock, enough to make the
        // token taken at login stale.
        AppTestSupport.server().store().advanceClock(2 * 60 * 60 * 1000L);
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitUntil(() -> LogisticCache.getUserInfo() != null && LogisticCache.getCompanyInfo() != null);
        assertEquals("王站长", LogisticCache.getUserInfo().getRealname());
        // The refresh must have replaced the token in memory and written the same value under the
        // "token" preference key.
        assertNotEquals(token, LogisticCache.getToken());
        assertEquals(LogisticCache.getToken(), Preference.get("token"));
    }

    @Test
    public void refreshRefused_logsOutToLoginWithNotice() throws Exception {
        LogisticCache.setToken(AppTestSupport.login("admin", "admin123"));
        // 15 * 24 * 60 * 60 * 1000 = 1,296,000,000 ms, fifteen days, computed in long because of
        // the L suffix; this far ahead the server refuses the refresh.
        AppTestSupport.server().store().advanceClock(15L * 24 * 60 * 60 * 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The login screen is started as soon as the first refusal is handled, before the other
        // answers are in.
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(main).getComponent().getClassName());
        // every request of the start is refused in turn (the home page's dashboard too, whose
        // logout shows no notice); all of them have logged out once their answers are in
        AppTestSupport.answered();
        // Only the latest toast is read, and it must carry the notice even though the dashboard's
        // logout shows none.
        assertEquals("您的账号已在别的地方登陆！", ShadowToast.getTextOfLatestToast());
        // Logging out clears the cached user.
        assertEquals(null, LogisticCache.getUserInfo());
        assertEquals(true, main.isFinishing());
    }
}
