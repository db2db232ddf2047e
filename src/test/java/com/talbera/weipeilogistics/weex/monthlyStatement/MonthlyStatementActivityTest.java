package com.talbera.weipeilogistics.weex.monthlyStatement;

import static com.talbera.weipeilogistics.weex.WeexPages.nativeCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.taobao.weex.WXSDKInstance;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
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

/** 现付挂账 (MonthlyStatementActivity, opened as the home page's tv_monthly_pay opens it). */
@RunWith(RobolectricTestRunner.class)
public class MonthlyStatementActivityTest {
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
    public void monthlySettlement_rendersItsPageAndHandsBackThePickedDate() throws Exception {
        AppTestSupport.session("admin", "admin123");
        MonthlyStatementActivity host = WeexPages.open(MonthlyStatementActivity.class,
                Constant.WEEX_INTENT_CATEGORY_MONTHLY_SETTLE);
        WXSDKInstance page = WeexPages.page(host);
        assertEquals("http://rc.spa.logistics.example/dist/monthly_statement.js?weex-samples", page.getBundleUrl());
        assertEquals(Collections.singletonMap("bundleUrl", page.getBundleUrl()), page.getRenderOptions());
        assertFalse(Waybills.shown(host, R.id.pb_progress));

        WeexPages.Callback answer = new WeexPages.Callback();
        nativeCall(host, "getDate", "", answer);
        Calendar picked = Calendar.getInstance();
        picked.set(picked.get(Calendar.YEAR), Calendar.JANUARY, 31);
        Waybills.pickDate(picked);
        assertEquals(Collections.singletonMap("date", picked.get(Calendar.YEAR) + "-01-31"), answer.last());
        nativeCall(host, "getDate", "", answer);
        assertEquals(WeexPages.day(picked), WeexPages.pickerDay());
    }
}
