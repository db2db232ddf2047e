/*
 * Drives the back-order screen against the app's server through Robolectric. Before each test,
 * setUp takes in a sheet from FOSHAN to GUANGZHOU with 20 arrival freight and 500 goods money,
 * claims it, and opens the screen from the detail's more-menu popup. One test submits a valid back
 * order and checks the toast, the sheet's server fields, the log line and the reloaded detail. The
 * other walks through the screen's input checks and then a count that the server refuses.
 */
package com.talbera.weipeilogistics.trackBill.reorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.trackBill.Waybills;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A back order (返单) from the detail's more menu, at the sheet's destination. */
@RunWith(RobolectricTestRunner.class)
public class ReOrderActivityTest {
    /**
     * Set again by setUp for every test, so no sheet or activity carries over from one test to the
     * next.
     */
    private String no;
    private DeliverySheetDetailActivity detail;
    private ReOrderActivity screen;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class; each test then only needs a fresh session.
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
        String token = AppTestSupport.session("admin", "admin123");
        // from 佛山 to this station, claimed here
        no = Waybills.takeIn(token, Waybills.FOSHAN, Waybills.GUANGZHOU, 0, 20, 500);
        Waybills.claim(token, no);
        detail = Waybills.openDetail(no);
        Waybills.click(detail, R.id.iv_more);
        Waybills.click(Waybills.popup(), R.id.li_reorder);
        // nextStarted hands back the intent the detail fired from the menu, and open launches the
        // screen from that intent.
        screen = Waybills.open(AppTestSupport.nextStarted(detail));
    }

    @After
    public void tearDown() {
        Waybills.closeAll();
    }

    /**
     * Arguments follow the form's top-to-bottom order; an empty string types an empty field, which
     * the checks test relies on.
     */
    private void fill(String reach, String back, String goods, String real, String returned) {
        Waybills.type(screen, R.id.et_reach_fee, reach);
        Waybills.type(screen, R.id.et_back_freight, back);
        Waybills.type(screen, R.id.et_goods_fee, goods);
        Waybills.type(screen, R.id.et_real_count, real);
        Waybills.type(screen, R.id.et_back_count, returned);
    }

    @Test
    public void backOrder_sendsTheSheetBackWithWhatWasCollected() throws Exception {
        // Before any edit, the screen shows the sheet's own amounts with a ￥ prefix: the 20 and
        // 500 given to takeIn.
        assertEquals("￥20", Waybills.text(screen, R.id.tv_reach_fee));
        assertEquals("￥500", Waybills.text(screen, R.id.tv_goods_fee));
        fill("20", "8", "300", "2", "1");
        // Tapping the partial-return option writes its text into the reason field, so no reason
        // has to be typed.
        Waybills.click(screen, R.id.tv_back_part);
        assertEquals("部分退回", Waybills.text(screen, R.id.et_reason));
        Waybills.click(screen, R.id.btn_reorder);
        // The submit is asynchronous, so the toast is only read once the screen has begun
        // finishing.
        AppTestSupport.waitUntil(screen::isFinishing);
        assertEquals("返单成功", ShadowToast.getTextOfLatestToast());

        JsonObject sheet = Waybills.onServer(no);
        // The server takes the typed amounts (8 back freight, 300 goods money), not the sheet's
        // earlier 500.
        assertEquals(3, sheet.get("status").getAsInt());
        assertTrue(sheet.get("is_rejected").getAsBoolean());
        assertEquals(8, sheet.get("back_freight").getAsDouble(), 0);
        assertEquals(300, sheet.get("receivable_goods_expense").getAsDouble(), 0);
        // The log line carries the chosen reason and both typed counts: 2 received, 1 returned.
        assertEquals("返单：部分退回（实收2件，原返1件）", Waybills.lastLog(no));
        // Resuming the detail makes it read the sheet again, and its status label changes to 已返单.
        Waybills.resume(detail);
        AppTestSupport.waitUntil(() -> "已返单".equals(Waybills.text(detail, R.id.tv_status)));
    }

    @Test
    public void checks_missingInputAndPiecesThatDoNotAddUpToTheSheet() throws Exception {
        // With the received count left empty, the screen refuses at once with a toast.
        fill("20", "8", "300", "", "1");
        Waybills.click(screen, R.id.btn_reorder);
        assertEquals("请输入实收货物件数", ShadowToast.getTextOfLatestToast());
        // With 0 + 0 pieces, the screen refuses with the zero-sum toast even after the full-return
        // option is chosen.
        fill("20", "8", "300", "0", "0");
        Waybills.click(screen, R.id.tv_back_all);
        Waybills.click(screen, R.id.btn_reorder);
        assertEquals("货物件数总和不能为0", ShadowToast.getTextOfLatestToast());
        // 3 pieces were sent: 2 + 2 is refused by the server
        fill("20", "8", "300", "2", "2");
        Waybills.click(screen, R.id.btn_reorder);
        // The refusal comes back from the server, so the test waits for the toast rather than
        // reading it right away.
        AppTestSupport.waitUntil(() -> "实收件数与原返件数之和应为3件".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open, and the server still reports status 2, as it
        // did after the claim.
        assertFalse(screen.isFinishing());
        assertEquals(2, Waybills.status(no));
    }
}
