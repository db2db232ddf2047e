/*
 * Tests changing the money on a signed sheet. setUp takes in a sheet from FOSHAN to GUANGZHOU with
 * 10 and 20 freight and 500 goods money, then claims and signs it. The screen is opened from the
 * detail's more-menu popup through openFees. One test saves new amounts and a new piece count and
 * checks the server, the log and the reloaded detail. The other first pauses the sheet, puts it
 * into a cash-back sheet and restores it, then checks which fields stay editable.
 */
package com.talbera.weipeilogistics.trackBill.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.talbera.logisticscore.response.GetTrackBillDetailResponse;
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

/** Changing the money of a signed sheet (修改费用) from the detail's more menu. */
@RunWith(RobolectricTestRunner.class)
public class UpdateFeeActivityTest {
    /**
     * Set again by setUp for each test; the second test also uses token for its extra server
     * calls.
     */
    private String token;
    private String no;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
        token = AppTestSupport.session("admin", "admin123");
        // from 佛山 to this station, claimed and signed here
        no = Waybills.takeIn(token, Waybills.FOSHAN, Waybills.GUANGZHOU, 10, 20, 500);
        Waybills.claim(token, no);
        Waybills.sign(token, no);
    }

    @After
    public void tearDown() {
        Waybills.closeAll();
    }

    /**
     * The more button opens the popup, and its fee row starts the screen.
     */
    private UpdateFeeActivity openFees(DeliverySheetDetailActivity detail) throws Exception {
        Waybills.click(detail, R.id.iv_more);
        Waybills.click(Waybills.popup(), R.id.li_update_fee);
        return Waybills.open(AppTestSupport.nextStarted(detail));
    }

    @Test
    public void updateFees_savesTheNewAmountsAndPieces() throws Exception {
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);
        UpdateFeeActivity fees = openFees(detail);
        // The fields open with the take-in amounts: 500 goods money, 20 arrival freight, and 10 in
        // the other freight field.
        assertEquals("500", Waybills.text(fees, R.id.et_goods_fee));
        assertEquals("20", Waybills.text(fees, R.id.et_reach_fee));
        assertEquals("10", Waybills.text(fees, R.id.et_un_reach_fee));
        Waybills.type(fees, R.id.et_goods_fee, "450");
        Waybills.type(fees, R.id.et_reach_fee, "25");
        // The piece count can be changed on this screen too, and the server then reports 4.
        Waybills.type(fees, R.id.et_goods_count, "4");
        Waybills.type(fees, R.id.et_comment, "少收50");
        Waybills.click(fees, R.id.btn_update);
        AppTestSupport.waitUntil(fees::isFinishing);

        JsonObject sheet = Waybills.onServer(no);
        assertEquals(450, sheet.get("receivable_goods_expense").getAsDouble(), 0);
        assertEquals(25, sheet.get("reached_receivable_freight").getAsDouble(), 0);
        assertEquals(4, sheet.get("quantity").getAsInt());
        // The log line is the after-signing prefix followed by the typed comment.
        assertEquals("签收后修改费用：少收50", Waybills.lastLog(no));
        Waybills.resume(detail);
        // The wait ends only once the detail shows the update marker and the new goods money
        // marked as not yet collected.
        AppTestSupport.waitUntil(() -> Waybills.shown(detail, R.id.tv_update)
                && "￥450（未回款）".equals(Waybills.text(detail, R.id.tv_collection_payment)));
    }

    @Test
    public void fees_alreadyInACashBackSheetCannotBeChanged() throws Exception {
        // the goods money is held back while the freight goes into a cash-back sheet
        Waybills.pause(token, no, "货款待核", 2, 0);
        Waybills.cashBack(token, no);
        Waybills.Answer<GetTrackBillDetailResponse> resume = new Waybills.Answer<>();
        // Brings the paused sheet back into normal handling before the fee screen is opened.
        Waybills.client().requestRestoreTrasaction(token, no, resume);
        resume.await();

        UpdateFeeActivity fees = openFees(Waybills.openDetail(no));
        // The goods money can still be edited, while both freight fields are locked.
        assertTrue(Waybills.find(fees, R.id.et_goods_fee).isEnabled());
        assertFalse(Waybills.find(fees, R.id.et_reach_fee).isEnabled());
        assertFalse(Waybills.find(fees, R.id.et_un_reach_fee).isEnabled());
    }
}
