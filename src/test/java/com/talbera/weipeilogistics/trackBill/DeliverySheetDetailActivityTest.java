/*
 * Drives the waybill detail screen end to end under Robolectric, each test against a test server
 * started once for the class. A test first sets up a sheet through the server with Waybills
 * helpers such as takeIn, cancel, pause and claim, and only then opens the detail, so the screen
 * loads the prepared state. It then taps buttons, popups and dialogs, and checks both sides: the
 * server's stored fields and last log entry, and the labels the screen shows after it reloads.
 * Because server calls finish later than the click, changes are awaited by polling rather than
 * read straight after the confirm.
 */
package com.talbera.weipeilogistics.trackBill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.returned.returnedSheetDetail.ReturnedSheetDetailActivity;
import com.talbera.weipeilogistics.utils.LogisticCache;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The waybill detail's changes, each through its button or the more menu: the sheet is shown, the
 * change lands on the server and in the sheet's log, and the screen shows the sheet as it is now.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliverySheetDetailActivityTest {
    /**
     * Station codes for takeIn, whose second and third arguments are the origin and the
     * destination; GZ to FS sheets are handled at their origin by the admin, and FS to GZ sheets
     * arrive at the admin's station.
     */
    private static final int GZ = Waybills.GUANGZHOU;
    private static final int FS = Waybills.FOSHAN;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class, so every test shares one server; each test isolates itself by
        // taking in its own new sheet.
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        // Each test starts from a new session so a user switched to in one test (the sorter) is
        // not the screen's user in the next.
        AppTestSupport.freshSession();
    }

    @After
    public void tearDown() {
        // Closes the detail screens a test opened, so popups and started intents from one test are
        // not read by the next.
        Waybills.closeAll();
    }

    /** Waits for the screen to show the sheet after a change (its status label). */
    private static void waitStatus(DeliverySheetDetailActivity detail, String status) throws Exception {
        // Polls because the change is sent to the server and the screen updates only when the
        // answer comes back; returning means the screen has reloaded to the expected status.
        AppTestSupport.waitUntil(() -> status.equals(Waybills.text(detail, R.id.tv_status)));
    }

    /** The content of the log row at the position. */
    private static String logRow(DeliverySheetDetailActivity detail, int position) {
        // Reads a row of the sheet's log list by adapter position; with only a take-in behind it,
        // position 0 is the take-in entry.
        return Waybills.text(Waybills.row((RecyclerView) detail.findViewById(R.id.rv_log_list), position), R.id.tv_log_content);
    }

    /** Taps the more icon and then the menu row. */
    private static void more(DeliverySheetDetailActivity detail, int row) {
        Waybills.click(detail, R.id.iv_more);
        // Asserting the row shows before tapping it makes a test fail right here when the sheet's
        // state hides that menu row, rather than later on a missing prompt.
        assertTrue(Waybills.shown(Waybills.popup(), row));
        Waybills.click(Waybills.popup(), row);
    }

    @Test
    public void detail_showsTheSheetItsMoneyAndLogAndFetchesPauseCategories() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        // The three numbers are the freight paid now (10), the freight paid on arrival (20) and
        // the goods money collected for the sender (500).
        String no = Waybills.takeIn(token, GZ, FS, 10, 20, 500);
        // Clears the cached pause categories so that the wait further down can only pass if
        // opening the detail fetched them again.
        LogisticCache.setPauseReasonAttributes(null);
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);

        assertEquals("已揽收", Waybills.text(detail, R.id.tv_status));
        assertEquals("广0001-3佛", Waybills.text(detail, R.id.tv_code));
        assertEquals("广州揽收站", Waybills.text(detail, R.id.tv_origin));
        assertEquals("佛山分拨中心", Waybills.text(detail, R.id.tv_terminal));
        assertEquals("广州服装批发行", Waybills.text(detail, R.id.tv_deliver_name));
        assertEquals("禅城百货", Waybills.text(detail, R.id.tv_receiving_name));
        assertEquals("禅城线", Waybills.text(detail, R.id.tv_region_name));
        // 10 paid now (collected), 20 on arrival, 500 goods money collected for the sender
        assertEquals("现付", Waybills.text(detail, R.id.tv_pay_method));
        assertEquals("￥10（未回款）", Waybills.text(detail, R.id.tv_unreach_freight_price));
        assertEquals("￥500（未回款）", Waybills.text(detail, R.id.tv_collection_payment));
        // The freight shown is the sum of both parts: 10 paid now plus 20 on arrival gives 30.
        assertEquals("￥30", Waybills.text(detail, R.id.tv_freight_fee));
        // The total adds the goods money to the freight: 30 + 500 = 530.
        assertEquals("￥530", Waybills.text(detail, R.id.tv_total_price_text));
        assertEquals("3", Waybills.text(detail, R.id.tv_count));
        assertEquals("揽收", logRow(detail, 0));
        // The categories arrive later than the sheet, so they are polled for; the server returns
        // three of them.
        AppTestSupport.waitUntil(() -> LogisticCache.getPauseReasonAttributes() != null);
        assertEquals(3, LogisticCache.getPauseReasonAttributes().size());
    }

    @Test
    public void call_senderReceiverAndLogOperatorAfterConfirmingTheNumber() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        String no = Waybills.takeIn(token, GZ, FS, 10, 0, 0);
        // ACTION_CALL needs the CALL_PHONE permission, so it is granted on the shadow application
        // before the detail opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);

        Waybills.click(detail, R.id.tv_deliver_phone);
        assertEquals("tel:13911110001", dial(detail));
        Waybills.click(detail, R.id.tv_receiving_phone);
        assertEquals("tel:13922220001", dial(detail));
        // The phone icon on a log row does not dial at once: it first opens a popup naming the
        // operator and station behind that log entry.
        Waybills.click(Waybills.row((RecyclerView) detail.findViewById(R.id.rv_log_list), 0), R.id.tv_log_phone);
        assertEquals("王站长（广州揽收站）", Waybills.text(Waybills.popup(), R.id.tv_dial_operator));
        Waybills.click(Waybills.popup(), R.id.tv_dial);
        assertEquals("tel:13800000001", dial(detail));
    }

    /** Confirms the number in the dialog; the number of the call started. */
    private static String dial(DeliverySheetDetailActivity detail) throws Exception {
        // Every dial path ends in the same confirmation dialog; only after it is confirmed is a
        // call intent started, carrying the number as its tel: data.
        Waybills.click(Waybills.button(Waybills.dialog(), "确定拨打"));
        Intent call = AppTestSupport.nextStarted(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getDataString();
    }

    @Test
    public void cashBackSheets_listedAndOneOpensItsDetail() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        String no = Waybills.takeIn(token, GZ, FS, 10, 0, 0);
        // Making the cash-back sheet through the server before opening the detail is what makes
        // the "check return sheets" row show on load.
        String cashBack = Waybills.cashBack(token, no);
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);
        assertTrue(Waybills.shown(detail, R.id.li_check_return_sheet));

        Waybills.click(detail, R.id.li_check_return_sheet);
        // The return-sheet list appears in a popup; its first row is the cash-back sheet just
        // made, for the 10 of freight paid now.
        View row = Waybills.row((RecyclerView) Waybills.popup().findViewById(R.id.rv_return_sheet), 0);
        assertEquals(cashBack, Waybills.text(row, R.id.tv_return_sheet_no));
        assertEquals("￥10", Waybills.text(row, R.id.tv_return_sheet_amount));
        assertEquals("待回款", Waybills.text(row, R.id.tv_return_sheet_status));
        Waybills.click(row);
        Intent next = AppTestSupport.nextStarted(detail);
        // Tapping a row opens that cash-back sheet's own detail, passing its number as the
        // returned_sheet_no extra.
        assertEquals(ReturnedSheetDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cashBack, next.getStringExtra("returned_sheet_no"));
    }

    @Test
    public void cancel_confirmVoidsTheSheet() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        String no = Waybills.takeIn(token, GZ, FS, 10, 0, 0);
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);

        Waybills.click(detail, R.id.li_bill_cancel);
        // Voiding goes through a confirmation popup; nothing reaches the server until
        // Waybills.confirm taps its confirm.
        assertEquals("确认取消运单？", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        Waybills.confirm();
        waitStatus(detail, "已取消");
        // The stored status is checked on the server, not only the label, and the void also writes
        // its own log entry.
        assertEquals(0, Waybills.status(no));
        assertEquals("作废运单", Waybills.lastLog(no));
        // After the reload the void button is gone and the restore row takes its place.
        assertFalse(Waybills.shown(detail, R.id.li_bill_cancel));
        assertTrue(Waybills.shown(detail, R.id.li_bill_restore_cancel_sheet));
    }

    @Test
    public void restore_confirmBringsAVoidSheetBack() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        String no = Waybills.takeIn(token, GZ, FS, 10, 0, 0);
        // The sheet is voided through the server first so the detail opens already void and offers
        // restore.
        Waybills.cancel(token, no);
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);

        Waybills.click(detail, R.id.li_bill_restore_cancel_sheet);
        assertEquals("确认恢复此运单？", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        Waybills.confirm();
        waitStatus(detail, "已揽收");
        // Restoring puts the stored status back to the take-in value 1, the same as before the
        // void.
        assertEquals(1, Waybills.status(no));
        assertEquals("恢复作废运单", Waybills.lastLog(no));
        assertFalse(Waybills.shown(detail, R.id.li_bill_restore_cancel_sheet));
    }

    @Test
    public void pause_withCategoryReasonAndGoodsMoneyHoldsTheSheet() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        String no = Waybills.takeIn(token, GZ, FS, 10, 20, 500);
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);

        Waybills.click(detail, R.id.li_bill_pause);
        View pause = Waybills.popup();
        // The pause popup lists the categories as checkable rows; row 1 is chosen here and is
        // stored as category 2, one above its list position.
        Waybills.click(Waybills.row((RecyclerView) pause.findViewById(R.id.rv_pause_category), 1), R.id.cb_pause_reasons);
        Waybills.type(pause, R.id.et_pause_reason, "收货人要求改期");
        // Choosing the goods-money option is what the test expects to store pause_type 2 on the
        // server.
        Waybills.click(pause, R.id.rb_goods_expense);
        Waybills.click(pause, R.id.tv_confirm);
        waitStatus(detail, "已暂停");

        JsonObject sheet = Waybills.onServer(no);
        assertTrue(sheet.get("is_paused").getAsBoolean());
        assertEquals(2, sheet.get("pause_category").getAsInt());
        assertEquals(2, sheet.get("pause_type").getAsInt());
        // The log entry joins a fixed prefix and the typed reason with a full-width colon.
        assertEquals("暂停交易：收货人要求改期", Waybills.lastLog(no));
        assertTrue(Waybills.shown(detail, R.id.li_pause_info));
        assertEquals("货物破损", Waybills.text(detail, R.id.tv_pause_category));
        // While paused, the goods-money label swaps its "not returned" suffix for a paused one.
        assertEquals("￥500（已暂停）", Waybills.text(detail, R.id.tv_collection_payment));
        assertTrue(Waybills.shown(detail, R.id.btn_bill_resume_trading));
        assertFalse(Waybills.shown(detail, R.id.li_bill_pause));
    }

    @Test
    public void resume_confirmReleasesAPausedSheet() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        String no = Waybills.takeIn(token, GZ, FS, 10, 20, 500);
        // Paused through the server first, so the detail opens with the resume button and the
        // pause prompt already shown.
        Waybills.pause(token, no, "客户要求", 0, 1);
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);
        assertEquals("已暂停", Waybills.text(detail, R.id.tv_status));
        assertTrue(Waybills.shown(detail, R.id.tv_pause_prompt));

        Waybills.click(detail, R.id.btn_bill_resume_trading);
        assertEquals("确定恢复交易？", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        Waybills.confirm();
        waitStatus(detail, "已揽收");
        // Resuming clears is_paused on the server; the pause info block hides and the pause button
        // comes back.
        assertFalse(Waybills.flag(no, "is_paused"));
        assertEquals("恢复交易", Waybills.lastLog(no));
        assertFalse(Waybills.shown(detail, R.id.btn_bill_resume_trading));
        assertFalse(Waybills.shown(detail, R.id.li_pause_info));
        assertTrue(Waybills.shown(detail, R.id.li_bill_pause));
    }

    @Test
    public void pauseCategory_changedFromTheMoreMenu() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        String no = Waybills.takeIn(token, GZ, FS, 10, 20, 500);
        Waybills.pause(token, no, "客户要求", 0, 1);
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);
        // The sheet was paused with the category the first row stands for, as the checked first
        // row in the menu popup confirms.
        assertEquals("客户要求暂停", Waybills.text(detail, R.id.tv_pause_category));

        more(detail, R.id.li_update_pause_category);
        RecyclerView categories = (RecyclerView) Waybills.popup().findViewById(R.id.rv_pause_category);
        assertTrue(((android.widget.CheckBox) Waybills.find(Waybills.row(categories, 0), R.id.cb_pause_reasons)).isChecked());
        // Choosing row 2 stores category 3, again one above the list position, and the log names
        // the new category.
        Waybills.click(Waybills.row(categories, 2), R.id.cb_pause_reasons);
        Waybills.confirm();
        AppTestSupport.waitUntil(() -> "地址不详".equals(Waybills.text(detail, R.id.tv_pause_category)));
        assertEquals(3, Waybills.onServer(no).get("pause_category").getAsInt());
        assertEquals("修改暂停类别：地址不详", Waybills.lastLog(no));
    }

    @Test
    public void claim_atTheDestinationByItsSorter() throws Exception {
        String admin = AppTestSupport.login("admin", "admin123");
        // No freight is paid now (0), so the sheet carries 20 on arrival and 500 goods money to
        // the destination.
        String no = Waybills.takeIn(admin, GZ, FS, 0, 20, 500);
        // The sheet is made with the admin's token, then the screen is opened in the sorter's
        // session, the user at the destination who may claim it.
        AppTestSupport.session("sorter", "sorter123");
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);
        assertTrue(Waybills.shown(detail, R.id.btn_bill_sorting));

        Waybills.click(detail, R.id.btn_bill_sorting);
        assertEquals("确认认领该运单？", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        Waybills.confirm();
        waitStatus(detail, "已认领");
        assertEquals("认领成功", ShadowToast.getTextOfLatestToast());
        // A claim moves the stored status to 2 and turns the next action into signing, as the sign
        // button's label shows.
        assertEquals(2, Waybills.status(no));
        assertEquals("认领运单", Waybills.lastLog(no));
        assertFalse(Waybills.shown(detail, R.id.btn_bill_sorting));
        assertEquals("签收", Waybills.text(detail, R.id.btn_bill_sign));
    }

    @Test
    public void cashBack_confirmMakesACashBackSheetAndOpensIt() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        String no = Waybills.takeIn(token, GZ, FS, 10, 0, 0);
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);
        // With freight paid now (10) and no cash-back sheet yet, the cash-back button shows.
        assertTrue(Waybills.shown(detail, R.id.btn_bill_return));

        Waybills.click(detail, R.id.btn_bill_return);
        assertEquals("确认回款？", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        Waybills.confirm();
        // Confirming both creates the cash-back sheet on the server and opens its detail; the
        // sheet's log records the new number.
        Intent next = AppTestSupport.nextStarted(detail);
        assertEquals(ReturnedSheetDetailActivity.class.getName(), next.getComponent().getClassName());
        String cashBack = next.getStringExtra("returned_sheet_no");
        assertEquals("回款，回款单号：" + cashBack, Waybills.lastLog(no));

        // back on the detail: the freight paid now waits to go back, nothing is left to cash back
        Waybills.resume(detail);
        AppTestSupport.waitUntil(() -> "￥10（待回款）".equals(Waybills.text(detail, R.id.tv_unreach_freight_price)));
        // The only money to cash back is now covered by a cash-back sheet, so the button hides.
        assertFalse(Waybills.shown(detail, R.id.btn_bill_return));
        Waybills.click(detail, R.id.li_check_return_sheet);
        View row = Waybills.row((RecyclerView) Waybills.popup().findViewById(R.id.rv_return_sheet), 0);
        assertEquals(cashBack, Waybills.text(row, R.id.tv_return_sheet_no));
        assertEquals("￥10", Waybills.text(row, R.id.tv_return_sheet_amount));
    }

    @Test
    public void sign_confirmSignsAClaimedSheetAtTheDestination() throws Exception {
        String admin = AppTestSupport.login("admin", "admin123");
        String no = Waybills.takeIn(admin, GZ, FS, 0, 20, 500);
        String sorter = AppTestSupport.session("sorter", "sorter123");
        // The sorter claims it first, because only a claimed sheet at its destination offers the
        // sign button.
        Waybills.claim(sorter, no);
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);

        Waybills.click(detail, R.id.btn_bill_sign);
        assertEquals("确认签收此运单？", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        Waybills.confirm();
        waitStatus(detail, "已签收");
        assertEquals("签收成功", ShadowToast.getTextOfLatestToast());
        // Signing moves the stored status from 2 to 4.
        assertEquals(4, Waybills.status(no));
        assertEquals("签收运单", Waybills.lastLog(no));
        // the arrival freight and goods money are collected now
        assertEquals("到付", Waybills.text(detail, R.id.tv_pay_method));
        // After signing, the arrival freight of 20 shows as collected but not yet returned.
        assertEquals("￥20（未回款）", Waybills.text(detail, R.id.tv_reach_freight_price));
        assertFalse(Waybills.shown(detail, R.id.btn_bill_sign));
    }

    @Test
    public void settle_signedSheetIsSettledAndAnEarlierOneInAdvance() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        // An unsigned sheet from this station: settling it asks about settling in advance, with a
        // title and description instead of a sums prompt.
        String early = Waybills.takeIn(token, GZ, FS, 10, 0, 500);
        DeliverySheetDetailActivity detail = Waybills.openDetail(early);
        more(detail, R.id.li_settle);
        assertEquals("确定提前结算吗？", Waybills.text(Waybills.popup(), R.id.tv_title));
        assertEquals("运单尚未签收，提前结算后将按已结算处理", Waybills.text(Waybills.popup(), R.id.tv_desc));
        Waybills.confirm();
        // Two waits because the flag is set on the server while the toast appears only once the
        // answer reaches the screen.
        AppTestSupport.waitUntil(() -> Waybills.flag(early, "is_settled"));
        AppTestSupport.waitUntil(() -> "结算成功".equals(ShadowToast.getTextOfLatestToast()));
        // Settling early sets is_settled but leaves the stored status at 1.
        assertEquals(1, Waybills.status(early));
        assertEquals("提前结算运单", Waybills.lastLog(early));

        // a sheet from 佛山 to this station, claimed and signed here
        String signed = Waybills.takeIn(token, FS, GZ, 10, 0, 500);
        Waybills.claim(token, signed);
        // Claimed and then signed here, so the settle prompt sums the sheet instead of warning
        // about an early settle.
        Waybills.sign(token, signed);
        DeliverySheetDetailActivity second = Waybills.openDetail(signed);
        more(second, R.id.li_settle);
        View prompt = Waybills.popup();
        assertEquals("确认结算运单吗？", Waybills.text(prompt, R.id.tv_prompt));
        assertEquals("1单", Waybills.text(prompt, R.id.tv_total_waybill));
        assertEquals("￥500", Waybills.text(prompt, R.id.tv_total_goods_fee));
        // The prompt counts one sheet and 500 of goods money; the 10 of freight paid now is not
        // part of the settle total.
        assertEquals("￥500", Waybills.text(prompt, R.id.tv_settle_total));
        Waybills.confirm();
        // Settling a signed sheet moves its status label to a finished state, unlike the early
        // settle above.
        waitStatus(second, "交易完成");
        assertTrue(Waybills.flag(signed, "is_settled"));
        assertEquals("结算运单", Waybills.lastLog(signed));
    }

    @Test
    public void lose_reportedAndCancelledFromTheMoreMenu() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        String no = Waybills.takeIn(token, GZ, FS, 10, 0, 0);
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);
        // The lost marker is hidden until the sheet is reported lost.
        assertFalse(Waybills.shown(detail, R.id.tv_lose));

        more(detail, R.id.li_losed);
        assertEquals("确认挂失该运单？", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        Waybills.confirm();
        // The marker shows only after the server answers, so it is polled for before the toast and
        // server flag are read.
        AppTestSupport.waitUntil(() -> Waybills.shown(detail, R.id.tv_lose));
        assertEquals("挂失成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Waybills.flag(no, "is_lose_reported"));
        assertEquals("挂失运单", Waybills.lastLog(no));

        // Once lost, the more menu offers cancelling the lost report in place of reporting it,
        // which more() asserts before tapping.
        more(detail, R.id.li_losed_cancel);
        assertEquals("确认取消挂失该运单？", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        Waybills.confirm();
        AppTestSupport.waitUntil(() -> !Waybills.shown(detail, R.id.tv_lose));
        assertEquals("取消挂失成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Waybills.flag(no, "is_lose_reported"));
        assertEquals("取消挂失", Waybills.lastLog(no));
    }
}
