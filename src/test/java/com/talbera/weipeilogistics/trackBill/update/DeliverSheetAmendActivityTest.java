/*
 * Tests the full sheet-amend screen opened from the detail. One test changes the payment method,
 * the amounts, the piece count, the comment and the receipt flag. It then checks the summed fee,
 * the restart of the detail with the sheet number, and each field the server saved. The other
 * amends an appointment sheet: a confirm dialog comes first, the merchant row is locked, and
 * afterwards the sheet waits for confirmation and the detail hides its amend and cancel entries.
 */
package com.talbera.weipeilogistics.trackBill.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** Amending a sheet (修改运单) from the detail. */
@RunWith(RobolectricTestRunner.class)
public class DeliverSheetAmendActivityTest {
    /**
     * Logged in per test in setUp and shared by both tests to take in their sheets.
     */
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
    public void amend_paymentPiecesGoodsMoneyAndReceiptAreSavedAndTheDetailShown() throws Exception {
        // The sheet starts as cash-on-send with 3 pieces; its amounts are 10, 0 and 500, and the
        // 10 stays in the later total.
        String no = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 10, 0, 500);
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);
        Waybills.click(detail, R.id.btn_bill_update);
        DeliverSheetAmendActivity amend = Waybills.open(AppTestSupport.nextStarted(detail));
        assertEquals("修改运单", Waybills.text(amend, R.id.tv_title));
        assertEquals("现付", Waybills.text(amend, R.id.tv_pay_method));
        assertEquals("3", Waybills.text(amend, R.id.et_count));

        Waybills.click(amend, R.id.rl_payment_method);
        // Picking 多项付款 in the list shows the arrival-fee row, which the next line needs in order
        // to type into it.
        Waybills.pickItem("多项付款");
        assertTrue(Waybills.shown(amend, R.id.li_reach_fee));
        Waybills.type(amend, R.id.et_reach_fee, "15");
        Waybills.type(amend, R.id.et_goods_fee, "600");
        // 625.0 = 10 already on the sheet + 15 arrival fee + 600 goods money.
        assertEquals("￥625.0", Waybills.text(amend, R.id.tv_summarize_fee));
        Waybills.type(amend, R.id.et_count, "5");
        Waybills.type(amend, R.id.et_comment, "易碎品");
        // Tapping the receipt row turns the receipt on, and the server later reports is_receipt
        // true.
        Waybills.click(amend, R.id.rl_receipt_req);
        Waybills.click(amend, R.id.btn_update);

        // On success the screen starts the detail again with the sheet number in sheet_no and then
        // finishes itself.
        Intent back = AppTestSupport.nextStarted(amend);
        assertEquals(DeliverySheetDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(no, back.getStringExtra("sheet_no"));
        assertTrue(amend.isFinishing());
        assertEquals("修改运单成功", ShadowToast.getTextOfLatestToast());
        JsonObject sheet = Waybills.onServer(no);
        assertEquals(5, sheet.get("quantity").getAsInt());
        assertEquals(15, sheet.get("reached_receivable_freight").getAsDouble(), 0);
        assertEquals(600, sheet.get("receivable_goods_expense").getAsDouble(), 0);
        // Changing the amounts also sets is_freight_changed on the sheet.
        assertTrue(sheet.get("is_freight_changed").getAsBoolean());
        assertTrue(sheet.get("is_receipt").getAsBoolean());
        assertEquals("易碎品", sheet.get("comments").getAsString());
        // The expected short description holds the new count of 5 pieces.
        assertEquals("广0001-5佛", sheet.get("abbre_desc").getAsString());
        assertEquals("修改运单", Waybills.lastLog(no));
    }

    @Test
    public void amend_ofAnAppointmentSheetWaitsForTheAppointmentParty() throws Exception {
        // The extra last argument ties the sheet to an appointment, which makes the detail ask for
        // confirmation before the amend screen opens.
        String no = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 10, 0, 500, "YY2026121700001");
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);
        Waybills.click(detail, R.id.btn_bill_update);
        // Accepts the dialog; only then does the detail start the amend screen.
        Waybills.confirm();
        DeliverSheetAmendActivity amend = Waybills.open(AppTestSupport.nextStarted(detail));
        // the appointment's merchants stay as the appointment names them
        assertFalse(Waybills.find(amend, R.id.li_show_deliver).isClickable());
        Waybills.type(amend, R.id.et_comment, "改约下午送");
        Waybills.click(amend, R.id.btn_update);
        AppTestSupport.waitUntil(amend::isFinishing);

        // After the amend the server marks the sheet as needing confirmation.
        assertTrue(Waybills.flag(no, "need_confirm"));
        Waybills.resume(detail);
        AppTestSupport.waitUntil(() -> "待确认".equals(Waybills.text(detail, R.id.tv_status)));
        // While the sheet waits for confirmation, the detail hides both the amend button and the
        // cancel row.
        assertFalse(Waybills.shown(detail, R.id.btn_bill_update));
        assertFalse(Waybills.shown(detail, R.id.li_bill_cancel));
    }
}
