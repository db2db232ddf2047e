/*
 * Checks that the loader, who may view loading but lacks the operate permission, is refused at
 * each of the three actions: loading from the loading screen, removing a sheet on a bus detail,
 * and adding a sheet from the add screen. The admin session first leaves one sheet waiting and
 * puts another on a bus, then the session switches to the loader. Each attempt must end in a
 * "没有权限" toast, with the server's sheets and bus unchanged and the screen still usable. The
 * helpers read Robolectric's shadow windows and toasts, because the permission message is shown in
 * a popup window.
 */
package com.talbera.weipeilogistics.truckLoading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.trackBill.Waybills;
import com.talbera.weipeilogistics.truckLoading.detail.AddTruckLoadedActivity;
import com.talbera.weipeilogistics.truckLoading.detail.TruckLoadingDetailActivity;
import com.talbera.weipeilogistics.truckLoading.loading.TruckLoadingActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The OPERATE_PULL_CAR (operate_loading) gate on loading, adding and removing sheets: the seeded
 * loader of 广州揽收站 may look at loading (visit_loading) but not operate it.
 */
@RunWith(RobolectricTestRunner.class)
public class OperateLoadingPermissionTest {
    /**
     * The message shown in a popup when the permission is missing; windowShows matches it against
     * a TextView's full text.
     */
    private static final String NO_PERMISSION = "没有此功能权限，请联系公司管理员";

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the shared server once, before any test in the class runs.
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh session and then logs in itself, first as admin.
        AppTestSupport.freshSession();
    }

    @After
    public void tearDown() {
        // Screens opened during a test are closed so that none of them is left open for the next
        // test.
        Waybills.closeAll();
    }

    /** Whether a window of the screen (its popups) shows the text now. */
    private static boolean windowShows(Activity screen, String text) {
        // A popup has its own window, outside the activity's content view, so every root view that
        // the shadow window manager holds is searched; isShown() skips a root that is not shown.
        ShadowWindowManagerImpl windows = Shadow.extract(screen.getWindowManager());
        for (View root : windows.getViews()) {
            if (root.isShown() && holds(root, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search that returns true at the first TextView whose whole text equals the given
     * text; a view that is neither a TextView nor a ViewGroup yields false.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The server's refusal reaches the screen as a toast. */
    private static void waitRefused() throws Exception {
        AppTestSupport.waitUntil(() -> "没有权限".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting clears the latest toast, so a later waitRefused cannot pass on this same
        // toast.
        ShadowToast.reset();
    }

    @Test
    public void operateLoading_withoutItLoadingAddingAndRemovingAreRefused() throws Exception {
        String admin = AppTestSupport.session("admin", "admin123");
        // Two sheets go from 广州 to 佛山: one is left waiting for the load and add attempts, the
        // other is put on the bus for the remove attempt.
        String waiting = Loading.takeIn(admin, Loading.GUANGZHOU, Loading.FOSHAN);
        String onBus = Loading.takeIn(admin, Loading.GUANGZHOU, Loading.FOSHAN);
        int bus = Loading.load(admin, Loading.FOSHAN, "", onBus);
        // From here on, every request is sent with the loader's session.
        Waybills.switchTo("loader", "loader123");

        // load: the screen says so, and the server refuses what is sent anyway
        TruckLoadingActivity loading = Loading.openLoading();
        Loading.chooseStations(loading, 0);
        Loading.waitShows(loading, R.id.rv_loading, waiting);
        Waybills.click(Loading.rowOf(loading, R.id.rv_loading, waiting), R.id.li_root);
        Waybills.click(loading, R.id.btn_truck_loading);
        // The permission message is already shown before confirming, yet the confirm still sends
        // the load, so the server's refusal is checked separately.
        assertTrue(windowShows(loading, NO_PERMISSION));
        Waybills.confirm();
        waitRefused();
        // After the refusal, the button is enabled again, the sheet is still not loaded, and no
        // records screen was started.
        assertTrue(loading.findViewById(R.id.btn_truck_loading).isEnabled());
        assertFalse(Loading.loaded(waiting));
        assertNull(shadowOf(loading).getNextStartedActivity());

        // remove
        TruckLoadingDetailActivity detail = Loading.openDetail(bus, onBus);
        Waybills.click(Loading.rowOf(detail, R.id.rv_waybill, onBus), R.id.li_root);
        Waybills.click(detail, R.id.btn_delete);
        Waybills.confirm();
        waitRefused();
        // The refused removal leaves the bus holding just that sheet, still flagged as loaded.
        assertEquals(Arrays.asList(onBus), Loading.onBus(bus));
        assertTrue(Loading.loaded(onBus));

        // add
        Waybills.click(detail, R.id.tv_printer);
        // The detail's tv_printer opens the add screen; its started intent is opened here.
        AddTruckLoadedActivity add = Waybills.open(AppTestSupport.nextStarted(detail));
        Loading.waitShows(add, R.id.rv_loading, waiting);
        Waybills.click(Loading.rowOf(add, R.id.rv_loading, waiting), R.id.li_detail);
        Waybills.click(add, R.id.btn_truck_loading);
        // No confirm step follows here: the click alone brings the message and then the refusal
        // toast.
        assertTrue(windowShows(add, NO_PERMISSION));
        waitRefused();
        assertEquals(Arrays.asList(onBus), Loading.onBus(bus));
        assertFalse(Loading.loaded(waiting));
        // The refused add leaves the add screen open with its button usable.
        assertFalse(add.isFinishing());
        assertTrue(add.findViewById(R.id.btn_truck_loading).isEnabled());
    }
}
