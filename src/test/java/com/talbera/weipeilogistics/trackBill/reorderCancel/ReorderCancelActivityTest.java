/*
 * Tests cancelling a back order: the screen is opened from the detail's more menu on a sheet that
 * was claimed and then back-ordered with server calls. One test checks the prefilled amounts, the
 * missing-reason check, the server's fields and log after a cancel, and the detail's status. The
 * other clears the token before submitting and checks that the loading state ends. Each test
 * builds its own sheet through backOrdered, so the tests share only the server and session setup.
 */
package com.talbera.weipeilogistics.trackBill.reorderCancel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.trackBill.Waybills;
import com.talbera.weipeilogistics.utils.LogisticCache;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Cancelling a back order (取消返单) from the detail's more menu. */
@RunWith(RobolectricTestRunner.class)
public class ReorderCancelActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class; setUp only resets the session per test.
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
    public void cancelBackOrder_sendsTheSheetOnToItsReceiverAgain() throws Exception {
        // Each test gets a new back-ordered sheet, so one test cannot see another's cancel.
        String no = backOrdered();
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);
        ReorderCancelActivity screen = openCancel(detail);

        // the sheet's amounts as they stand; no back freight once the back order is dropped
        assertEquals("20", Waybills.text(screen, R.id.et_reach_fee));
        assertEquals("300", Waybills.text(screen, R.id.et_goods_fee));
        // The back freight shows as 0 even though the back order recorded 8, and the field cannot
        // be edited.
        assertEquals("0", Waybills.text(screen, R.id.et_back_freight));
        assertFalse(Waybills.find(screen, R.id.et_back_freight).isEnabled());
        // Submitting with an empty reason is refused on the screen with a toast.
        Waybills.click(screen, R.id.btn_reorder_cancel);
        assertEquals("请填写取消返单原因", ShadowToast.getTextOfLatestToast());

        // The goods money is raised from 300 back to 500 here, and the server later stores 500.
        Waybills.type(screen, R.id.et_goods_fee, "500");
        Waybills.type(screen, R.id.et_reason, "客户改为签收");
        Waybills.click(screen, R.id.btn_reorder_cancel);
        AppTestSupport.waitUntil(screen::isFinishing);
        assertEquals("取消返单成功", ShadowToast.getTextOfLatestToast());
        JsonObject sheet = Waybills.onServer(no);
        // After the cancel the sheet is back at status 2 and no longer rejected, and the detail
        // later shows 已认领.
        assertEquals(2, sheet.get("status").getAsInt());
        assertFalse(sheet.get("is_rejected").getAsBoolean());
        assertEquals(0, sheet.get("back_freight").getAsDouble(), 0);
        assertEquals(500, sheet.get("receivable_goods_expense").getAsDouble(), 0);
        assertEquals("取消返单：客户改为签收", Waybills.lastLog(no));
        Waybills.resume(detail);
        AppTestSupport.waitUntil(() -> "已认领".equals(Waybills.text(detail, R.id.tv_status)));
    }

    @Test
    public void cancelBackOrder_withNoTokenEndsTheLoading() throws Exception {
        // Builds the sheet, opens its detail, and opens the cancel screen in one chain.
        ReorderCancelActivity screen = openCancel(Waybills.openDetail(backOrdered()));

        // The token is cleared only after the screen is open, so the missing token is met at
        // submit time.
        LogisticCache.setToken(null);
        Waybills.type(screen, R.id.et_reason, "客户改为签收");
        Waybills.click(screen, R.id.btn_reorder_cancel);
        // Checked straight after the click, with no waiting: the loading state must already be
        // over.
        assertFalse(screen.isLoading());
    }

    /**
     * A sheet from 佛山 claimed here and back-ordered (20 arrival freight, 8 back freight, 300 goods
     * money); its number.
     */
    private static String backOrdered() throws Exception {
        // Logs in again on every call; the token is used only for the server calls that set up the
        // sheet.
        String token = AppTestSupport.session("admin", "admin123");
        String no = Waybills.takeIn(token, Waybills.FOSHAN, Waybills.GUANGZHOU, 0, 20, 500);
        Waybills.claim(token, no);
        Waybills.backOrder(token, no, 20, 8, 300);
        return no;
    }

    /** The cancel screen as the detail's more-menu opens it. */
    private static ReorderCancelActivity openCancel(DeliverySheetDetailActivity detail) throws Exception {
        // The more button opens the popup, and the cancel row in that popup starts the screen.
        Waybills.click(detail, R.id.iv_more);
        Waybills.click(Waybills.popup(), R.id.li_reorder_cancel);
        return Waybills.open(AppTestSupport.nextStarted(detail));
    }
}
