/*
 * Robolectric test of the unpaid-customers Weex page: it opens the host activity, checks which
 * bundle the page loads, then drives the page's native refreshToken and getToken calls through
 * callbacks. Class setup runs once before every test, each test starts from a fresh session, and
 * waybills are closed after each test so none leak into the next.
 */
package com.talbera.weipeilogistics.weex.userUnPayment;

import static com.talbera.weipeilogistics.weex.WeexPages.nativeCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.trackBill.Waybills;
import com.talbera.weipeilogistics.utils.Constant;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.weex.WeexPages;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 欠费客户 (UserUnPaymentActivity, opened as the home page's tv_unpay opens it). */
@RunWith(RobolectricTestRunner.class)
public class UserUnPaymentActivityTest {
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
    public void unpaidMerchants_handsThePageARefreshedToken() throws Exception {
        // Keep the login token so the refreshed one can be compared against it.
        String old = AppTestSupport.session("admin", "admin123");
        UserUnPaymentActivity host = WeexPages.open(UserUnPaymentActivity.class, Constant.WEEX_INTENT_CATEGORY_UN_PAYMENT);
        assertEquals("http://rc.spa.logistics.example/dist/unpayment.js?weex-samples", WeexPages.page(host).getBundleUrl());

        WeexPages.Callback refreshed = new WeexPages.Callback();
        nativeCall(host, "refreshToken", refreshed);
        // The callback may be answered later than nativeCall returns, so poll until it holds a
        // value.
        AppTestSupport.waitUntil(() -> refreshed.last() != null);
        String fresh = (String) ((Map<?, ?>) refreshed.last()).get("token");
        assertNotEquals(old, fresh);
        assertEquals(fresh, LogisticCache.getToken());
        // Exactly one answer: refreshToken must call back once, not repeatedly.
        assertEquals(1, refreshed.answers.size());

        // the new token is the one the server answers now; the page's getToken gives it too
        Waybills.takeIn(fresh, Waybills.GUANGZHOU, Waybills.FOSHAN, 10, 20, 500);
        WeexPages.Callback current = new WeexPages.Callback();
        nativeCall(host, "getToken", current);
        // getToken answers a one-entry map keyed "token", matching the refreshed value.
        assertEquals(Collections.singletonMap("token", fresh), current.last());
    }
}
