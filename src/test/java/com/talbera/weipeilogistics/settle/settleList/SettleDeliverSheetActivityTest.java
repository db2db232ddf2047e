/*
 * Opens the order-check screen from the settle tabs' more menu and checks the native calls its
 * Weex page depends on. The test confirms the navigator category and the bundle the host loads. It
 * replays getDate through a callback and drives the date picker, which shows that the picked day
 * comes back formatted and that the picker reopens on that day. Last, it checks that a cash-back
 * sheet requested by the page opens in its detail screen.
 */
package com.talbera.weipeilogistics.settle.settleList;

import static com.talbera.weipeilogistics.weex.WeexPages.nativeCall;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.appfram.navigator.WXNavigatorModule;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.returned.returnedSheetDetail.ReturnedSheetDetailActivity;
import com.talbera.weipeilogistics.settle.SettleTabActivity;
import com.talbera.weipeilogistics.settle.Settling;
import com.talbera.weipeilogistics.trackBill.Waybills;
import com.talbera.weipeilogistics.utils.Constant;
import com.talbera.weipeilogistics.weex.WeexPages;

import java.util.Calendar;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 对账 (SettleDeliverSheetActivity), opened from the settle tabs' more menu. */
@RunWith(RobolectricTestRunner.class)
public class SettleDeliverSheetActivityTest {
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
    public void orderCheck_opensFromTheMoreMenu_handsBackThePickedDateAndOpensACashBackSheet() throws Exception {
        // The token is discarded; signing in is needed only so that the tabs can open.
        AppTestSupport.session("admin", "admin123");
        SettleTabActivity tabs = Settling.openTabs();
        Waybills.click(tabs, R.id.iv_more);
        Waybills.click(Waybills.popup(), R.id.li_history_order);
        Intent next = AppTestSupport.nextStarted(tabs);
        assertEquals(SettleDeliverSheetActivity.class.getName(), next.getComponent().getClassName());
        // Like the menu's other screens, this one marks the navigator with its own category when
        // it starts.
        assertEquals(Constant.WEEX_INTENT_CATEGORY_SETTLE_DELIVERY, WXNavigatorModule.getIntentCategory());

        SettleDeliverSheetActivity host = Waybills.open(next);
        WXSDKInstance page = WeexPages.page(host);
        assertEquals("http://settle.example/dist/settlementall.js?weex-samples", page.getBundleUrl());
        // The callback keeps each answer the native side sends, and last() returns the newest.
        WeexPages.Callback answer = new WeexPages.Callback();
        nativeCall(host, "getDate", "", answer);
        Calendar picked = Calendar.getInstance();
        // Calendar months count from zero, so FEBRUARY is 1; the day is fixed, and the current
        // year is kept because the picker defaults to it.
        picked.set(picked.get(Calendar.YEAR), Calendar.FEBRUARY, 10);
        Waybills.pickDate(picked);
        // The answer is a single-entry map whose date is zero-padded year-month-day, so February
        // the 10th of the current year comes back ending in -02-10.
        assertEquals(Collections.singletonMap("date", picked.get(Calendar.YEAR) + "-02-10"), answer.last());
        nativeCall(host, "getDate", "", answer);
        // A second getDate opens the picker on the day chosen before, not on today.
        assertEquals(WeexPages.day(picked), WeexPages.pickerDay());

        // a cash-back sheet the page asks for opens in its detail
        nativeCall(host, "redirectReturnBillDetail", "{\"no\":\"HK20261217000001\"}");
        Intent detail = AppTestSupport.nextStarted(host);
        assertEquals(ReturnedSheetDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The number in the page's JSON goes unchanged into the returned_sheet_no extra.
        assertEquals("HK20261217000001", detail.getStringExtra("returned_sheet_no"));
    }
}
