/*
 * Drives the settle tabs into the charge query screen and checks how that screen handles a call
 * from its embedded Weex page. The test signs a sheet through the helpers, taps the more icon and
 * the merge row of the popup, and opens the started intent as the host activity. It then replays a
 * page call that names the sheet and checks the intent the host starts next.
 */
package com.talbera.weipeilogistics.settle.chargeQuery;

import static com.talbera.weipeilogistics.weex.WeexPages.nativeCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.taobao.weex.appfram.navigator.WXNavigatorModule;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.settle.SettleTabActivity;
import com.talbera.weipeilogistics.settle.Settling;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.trackBill.Waybills;
import com.talbera.weipeilogistics.utils.Constant;
import com.talbera.weipeilogistics.weex.WeexPages;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Charge query / merge check (ChargeQueryActivity), opened from the settle tabs' more menu. */
@RunWith(RobolectricTestRunner.class)
public class ChargeQueryActivityTest {
    /**
     * Runs once for the whole class, before the fresh session that each test gets below.
     */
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
        // Runs after every test, so a screen left open by one test does not carry into the next.
        Waybills.closeAll();
    }

    @Test
    public void chargeQuery_opensFromTheMoreMenuAndOpensTheSheetThePageAsksFor() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        // The token is what lets signedHere create the sheet whose number the page call passes
        // back later.
        String no = Settling.signedHere(token, 500);
        SettleTabActivity tabs = Settling.openTabs();
        Waybills.click(tabs, R.id.iv_more);
        Waybills.click(Waybills.popup(), R.id.li_merge);
        Intent next = AppTestSupport.nextStarted(tabs);
        assertEquals(ChargeQueryActivity.class.getName(), next.getComponent().getClassName());
        // Read straight after the menu tap: the category comes from WXNavigatorModule's static
        // state, not from the intent itself.
        assertEquals(Constant.WEEX_INTENT_CATEGORY_SETTLE_CHARGE, WXNavigatorModule.getIntentCategory());

        ChargeQueryActivity host = Waybills.open(next);
        assertEquals("http://settle.example/dist/chargequery.js?weex-samples", WeexPages.page(host).getBundleUrl());
        // The progress view must already be hidden once the host is open, before any page call is
        // replayed.
        assertFalse(Waybills.shown(host, R.id.pb_progress));
        // The JSON argument is built from the real sheet number, so the detail intent can be
        // matched against it.
        nativeCall(host, "redirectOrder", "{\"sheet_no\":\"" + no + "\"}");
        Intent detail = AppTestSupport.nextStarted(host);
        assertEquals(DeliverySheetDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The number from the page's JSON reaches the detail screen unchanged, under the sheet_no
        // key.
        assertEquals(no, detail.getStringExtra("sheet_no"));
    }
}
