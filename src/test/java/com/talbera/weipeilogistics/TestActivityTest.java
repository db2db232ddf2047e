/*
 * Robolectric test of TestActivity. It taps its three buttons in turn and checks each one's
 * started activity, then posts two AddResultEvents on the default EventBus and reads the running
 * count from the toast.
 */
package com.talbera.weipeilogistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.event.AddResultEvent;
import com.talbera.weipeilogistics.pay.AliPayActivity;
import com.talbera.weipeilogistics.pay.WXPayActivity;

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
 * The pay test screen (no way in from the running app: it opens from its intent): scanner and
 * the two pay screens, and the count of continuous scan results.
 */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
    }

    @Test
    public void testScreen_opensScannerAndPayScreens_andCountsScanResults() throws Exception {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity screen = controller.get();
        AppTestSupport.click(screen, R.id.btn_scan);
        // getNextStartedActivity takes the intent off the shadow's queue, so each following
        // assertion sees only the intent of the button just tapped.
        assertEquals(MipcaActivityCapture.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.click(screen, R.id.btn_wx_pay);
        // The WeChat pay button opens WXPayActivity.
        assertEquals(WXPayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.click(screen, R.id.btn_ali_pay);
        // The Alipay button opens AliPayActivity.
        assertEquals(AliPayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // the scanner's continuous mode posts each result
        EventBus.getDefault().post(new AddResultEvent("20240501000001"));
        EventBus.getDefault().post(new AddResultEvent("20240501000002"));
        // Two posts give a count of 2, so the screen keeps counting across events rather than
        // showing each result alone.
        assertEquals("已添加2个", ShadowToast.getTextOfLatestToast());
        // Destroys the screen before the next test, which shares the default EventBus.
        controller.pause().stop().destroy();
    }
}
