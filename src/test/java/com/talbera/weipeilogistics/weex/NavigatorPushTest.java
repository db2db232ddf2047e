package com.talbera.weipeilogistics.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.taobao.weex.appfram.navigator.WXNavigatorModule;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.settle.chargeQuery.ChargeQueryActivity;
import com.talbera.weipeilogistics.settle.settleList.SettleDeliverSheetActivity;
import com.talbera.weipeilogistics.trackBill.Waybills;
import com.talbera.weipeilogistics.utils.Constant;
import com.talbera.weipeilogistics.weex.monthlyStatement.MonthlyStatementActivity;
import com.talbera.weipeilogistics.weex.statement.StatementActivity;
import com.talbera.weipeilogistics.weex.userUnPayment.UserUnPaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * A page opening another page (navigator.push): the category its host was opened with picks the
 * host that renders the new page (the hosts' intent filters).
 */
@RunWith(RobolectricTestRunner.class)
public class NavigatorPushTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
    }

    @After
    public void tearDown() {
        Waybills.closeAll();
    }

    @Test
    public void push_opensTheNewPageInTheHostOfTheCategory() throws Exception {
        AppTestSupport.session("admin", "admin123");
        Object[][] hosts = {
                {StatementActivity.class, Constant.WEEX_INTENT_CATEGORY_STATEMENT},
                {UserUnPaymentActivity.class, Constant.WEEX_INTENT_CATEGORY_UN_PAYMENT},
                {MonthlyStatementActivity.class, Constant.WEEX_INTENT_CATEGORY_MONTHLY_SETTLE},
                {SettleDeliverSheetActivity.class, Constant.WEEX_INTENT_CATEGORY_SETTLE_DELIVERY},
                {ChargeQueryActivity.class, Constant.WEEX_INTENT_CATEGORY_SETTLE_CHARGE},
        };
        for (Object[] h : hosts) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) h[0];
            Activity host = WeexPages.open(type, (String) h[1]);
            WeexPages.Callback pushed = new WeexPages.Callback();
            WeexPages.call(host, "navigator", "push", "{\"url\":\"http://rc.spa.logistics.example/dist/detail.js\"}", pushed);
            assertEquals(WXNavigatorModule.MSG_SUCCESS, pushed.last());

            Intent next = Shadows.shadowOf(host).getNextStartedActivity();
            ResolveInfo answering = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
            assertNotNull("no host answers " + h[1], answering);
            assertEquals(type.getName(), answering.activityInfo.name);
            next.setClassName(answering.activityInfo.packageName, answering.activityInfo.name);
            Activity opened = Waybills.open(next);
            assertEquals("http://rc.spa.logistics.example/dist/detail.js", WeexPages.page(opened).getBundleUrl());
            assertTrue(opened != host);
        }
    }
}
