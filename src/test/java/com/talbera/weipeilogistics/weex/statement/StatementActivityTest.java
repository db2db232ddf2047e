package com.talbera.weipeilogistics.weex.statement;

import static com.talbera.weipeilogistics.weex.WeexPages.nativeCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.returned.returnedSheetDetail.ReturnedSheetDetailActivity;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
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

/**
 * 配送业绩 (StatementActivity, opened as the home page's tv_statement opens it) and the
 * bridge its page uses: NativeModule's methods called as the page's script calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class StatementActivityTest {
    private String token;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
        token = AppTestSupport.session("admin", "admin123");
    }

    @After
    public void tearDown() {
        Waybills.closeAll();
    }

    @Test
    public void statement_rendersItsPageAndOpensTheSheetThePageAsksFor() throws Exception {
        String no = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 10, 20, 500);
        StatementActivity host = WeexPages.open(StatementActivity.class, Constant.WEEX_INTENT_CATEGORY_STATEMENT);
        WXSDKInstance page = WeexPages.page(host);
        assertEquals("http://rc.spa.logistics.example/dist/index.js?weex-samples", page.getBundleUrl());
        assertEquals(Collections.singletonMap("bundleUrl", page.getBundleUrl()), page.getRenderOptions());
        assertFalse(Waybills.shown(host, R.id.pb_progress));
        assertTrue(((FrameLayout) host.findViewById(R.id.fl_container)).getChildCount() > 0);

        nativeCall(host, "redirectOrder", "{\"sheet_no\":\"" + no + "\"}");
        Intent detail = AppTestSupport.nextStarted(host);
        assertEquals(DeliverySheetDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(no, detail.getStringExtra("sheet_no"));
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        DeliverySheetDetailActivity shown = Waybills.open(detail);
        AppTestSupport.waitUntil(() -> no.equals(Waybills.text(shown, R.id.tv_bill_number)));
    }

    @Test
    public void bridge_opensTheCashBackSheetThePageAsksFor() throws Exception {
        String cashBack = Waybills.cashBack(token, Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0));
        StatementActivity host = WeexPages.open(StatementActivity.class, Constant.WEEX_INTENT_CATEGORY_STATEMENT);
        nativeCall(host, "redirectReturnBillDetail", "{\"no\":\"" + cashBack + "\"}");
        Intent detail = AppTestSupport.nextStarted(host);
        assertEquals(ReturnedSheetDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(cashBack, detail.getStringExtra("returned_sheet_no"));
    }

    @Test
    public void bridge_handsThePageTheTokenAndThePickedDate() throws Exception {
        StatementActivity host = WeexPages.open(StatementActivity.class, Constant.WEEX_INTENT_CATEGORY_STATEMENT);
        WeexPages.Callback answer = new WeexPages.Callback();
        nativeCall(host, "getToken", answer);
        assertEquals(Collections.singletonMap("token", token), answer.last());

        // the picker opens on yesterday; the day picked goes back to the page
        nativeCall(host, "getDate", "", answer);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(WeexPages.day(yesterday), WeexPages.pickerDay());
        Calendar picked = Calendar.getInstance();
        picked.set(picked.get(Calendar.YEAR), Calendar.MARCH, 5);
        Waybills.pickDate(picked);
        assertEquals(Collections.singletonMap("date", picked.get(Calendar.YEAR) + "-03-05"), answer.last());

        // asked again, the picker opens on the day picked before
        nativeCall(host, "getDate", "", answer);
        assertEquals(WeexPages.day(picked), WeexPages.pickerDay());
    }
}
