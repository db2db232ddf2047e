/*
 * Robolectric test of OldMainActivity's two buttons and its scan counter. It taps each button and
 * reads which activity it started, if any. It then posts an AddResultEvent on the default EventBus
 * and reads the toast the screen shows for it.
 */
package com.talbera.weipeilogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.talbera.weipeilogistics.event.AddResultEvent;
import com.talbera.weipeilogistics.print.PrintActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The old test home (no way in from the running app: it opens from its intent): 打印 opens the
 * printer hub, 扫描 only logs, scan results are counted.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
    }

    @Test
    public void oldHome_printOpensThePrinterHub_andScanResultsAreCounted() throws Exception {
        ActivityController<OldMainActivity> controller = Robolectric.buildActivity(OldMainActivity.class).setup();
        OldMainActivity screen = controller.get();
        AppTestSupport.click(screen, R.id.btn_scan);
        // The scan button starts no activity, so no intent is queued.
        assertNull(shadowOf(screen).getNextStartedActivity());
        AppTestSupport.click(screen, R.id.btn_print);
        assertEquals(PrintActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        EventBus.getDefault().post(new AddResultEvent("20240501000001"));
        // The toast is read right after post returns, so the screen's handler has already run on
        // this thread by then.
        assertEquals("已添加1个", ShadowToast.getTextOfLatestToast());
        // Destroys the screen before the next test, which shares the same default EventBus.
        controller.pause().stop().destroy();
    }
}
