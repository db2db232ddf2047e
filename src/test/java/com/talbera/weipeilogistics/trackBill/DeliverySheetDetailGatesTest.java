/*
 * Checks which actions the waybill detail offers for a sheet, and which the server refuses, across
 * sheet states, the user's station and permissions. Each test builds sheets through the server as
 * one user, switches to another with Waybills.switchTo, opens the detail and compares every button
 * and every more-menu row against the expected list through assertShows. Other tests drive prompts
 * that stand between a tap and the action: the pause reason's length check, the appointment
 * warnings before amend and back-order cancel, and the sums the sign prompt shows. The last two
 * tests send changes the server must refuse, one through the screen and one straight through the
 * client, and check its messages and that nothing changed.
 */
package com.talbera.weipeilogistics.trackBill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talbera.logisticscore.response.GetTrackBillDetailResponse;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.trackBill.reorderCancel.ReorderCancelActivity;
import com.talbera.weipeilogistics.trackBill.update.DeliverSheetAmendActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The gates of the waybill detail: which buttons and menu rows a sheet's status, the user's
 * permissions and station show; the pause reason's length; the appointment warning before amend
 * and before cancelling a back order; the sums sign asks to collect; and what the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliverySheetDetailGatesTest {
    /**
     * Origin and destination codes for takeIn: a GZ to FS sheet is at its origin for the admin and
     * at its destination for the sorter.
     */
    private static final int GZ = Waybills.GUANGZHOU;
    private static final int FS = Waybills.FOSHAN;
    /**
     * Every action button the detail can show; assertShows checks each of them, so a button
     * missing from this list would go unchecked.
     */
    private static final List<Integer> BUTTONS = Arrays.asList(R.id.li_bill_cancel, R.id.li_bill_restore_cancel_sheet,
            R.id.li_bill_pause, R.id.btn_bill_resume_trading, R.id.btn_bill_update, R.id.btn_bill_sorting,
            R.id.btn_bill_return, R.id.btn_bill_sign, R.id.btn_update_sender, R.id.btn_update_receiver);
    /**
     * Every row of the more menu, checked the same way once the menu popup is open.
     */
    private static final List<Integer> MENU = Arrays.asList(R.id.li_settle, R.id.li_reorder, R.id.li_reorder_cancel,
            R.id.li_print, R.id.li_losed, R.id.li_losed_cancel, R.id.li_update_comment, R.id.li_update_fee,
            R.id.li_update_pause_category);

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

    /** The buttons of the detail that show, and (after them, "|") the rows of its more menu. */
    private static void assertShows(DeliverySheetDetailActivity detail, List<Integer> buttons, List<Integer> menu) {
        for (int id : BUTTONS) {
            // Each id is asserted both ways, so a button that shows but was not expected fails as
            // well, and the message is the view's resource name, telling which one.
            assertEquals(detail.getResources().getResourceEntryName(id), buttons.contains(id), Waybills.shown(detail, id));
        }
        // Opening the more menu requires the more icon to be tappable; for a void sheet it is
        // hidden, so those checks are written out by hand below.
        Waybills.click(detail, R.id.iv_more);
        View more = Waybills.popup();
        for (int id : MENU) {
            assertEquals("menu " + detail.getResources().getResourceEntryName(id), menu.contains(id), Waybills.shown(more, id));
        }
        // The menu popup is dismissed so it is not mistaken for the popup of the next tap or
        // screen.
        Waybills.dismissPopup();
    }

    private static List<Integer> ids(Integer... ids) {
        return Arrays.asList(ids);
    }

    @Test
    public void buttons_takenInAndClaimedSheetByPermissionAndStation() throws Exception {
        String admin = Waybills.switchTo("admin", "admin123");
        // 10 paid now, 20 on arrival and 500 goods money, so both cash-back and arrival collection
        // are in play.
        String no = Waybills.takeIn(admin, GZ, FS, 10, 20, 500);
        // at the origin, with every permission: void, pause, amend, cash back the freight paid now, settle early
        assertShows(Waybills.openDetail(no),
                ids(R.id.li_bill_cancel, R.id.li_bill_pause, R.id.btn_bill_update, R.id.btn_bill_return,
                        R.id.btn_update_sender, R.id.btn_update_receiver),
                ids(R.id.li_settle, R.id.li_print, R.id.li_losed));

        // at the destination, a sorter: only claim
        String sorter = Waybills.switchTo("sorter", "sorter123");
        // At the destination the sorter, before claiming, can only claim; the menu keeps only
        // print.
        assertShows(Waybills.openDetail(no), ids(R.id.btn_bill_sorting), ids(R.id.li_print));
        Waybills.claim(sorter, no);
        DeliverySheetDetailActivity claimed = Waybills.openDetail(no);
        // Once claimed, the claim button gives way to sign, labelled as a plain sign.
        assertShows(claimed, ids(R.id.btn_bill_sign), ids(R.id.li_print));
        assertEquals("签收", Waybills.text(claimed, R.id.btn_bill_sign));

        // the origin can no longer void it
        Waybills.switchTo("admin", "admin123");
        // The same admin list as before, minus the void button: a claimed sheet can no longer be
        // voided.
        assertShows(Waybills.openDetail(no),
                ids(R.id.li_bill_pause, R.id.btn_bill_update, R.id.btn_bill_return, R.id.btn_update_sender,
                        R.id.btn_update_receiver),
                ids(R.id.li_settle, R.id.li_print, R.id.li_losed));
    }

    @Test
    public void buttons_pausedVoidAndLostSheets() throws Exception {
        String admin = Waybills.switchTo("admin", "admin123");
        String paused = Waybills.takeIn(admin, GZ, FS, 10, 20, 500);
        Waybills.pause(admin, paused, "客户要求", 0, 1);
        // paused: resume and its category; no amend, pause, settle
        assertShows(Waybills.openDetail(paused),
                ids(R.id.li_bill_cancel, R.id.btn_bill_resume_trading, R.id.btn_bill_return),
                ids(R.id.li_print, R.id.li_losed, R.id.li_update_pause_category));
        String sorter = Waybills.switchTo("sorter", "sorter123");
        Waybills.claim(sorter, paused);
        // a paused sheet is not signed
        assertShows(Waybills.openDetail(paused), ids(), ids(R.id.li_print));

        admin = Waybills.switchTo("admin", "admin123");
        String voided = Waybills.takeIn(admin, GZ, FS, 10, 20, 500);
        Waybills.cancel(admin, voided);
        DeliverySheetDetailActivity detail = Waybills.openDetail(voided);
        // void: only restore; nothing to print, lose or settle, so no more menu
        for (int id : BUTTONS) {
            // Only restore may show for a void sheet; every other button is asserted hidden.
            assertEquals(id == R.id.li_bill_restore_cancel_sheet, Waybills.shown(detail, id));
        }
        // The more icon itself is hidden, which is why assertShows cannot be used for this sheet.
        assertFalse(Waybills.shown(detail, R.id.iv_more));

        String lost = Waybills.takeIn(admin, GZ, FS, 10, 20, 500);
        Waybills.Answer<com.talbera.logisticscore.response.LogisticResponse> lose = new Waybills.Answer<>();
        Waybills.client().requestDeliverSheetLoused(admin, lost, lose);
        // The lost report is awaited before the detail opens, so the screen loads the sheet
        // already lost.
        lose.await();
        assertShows(Waybills.openDetail(lost),
                ids(R.id.li_bill_cancel, R.id.li_bill_pause, R.id.btn_bill_update, R.id.btn_bill_return,
                        R.id.btn_update_sender, R.id.btn_update_receiver),
                ids(R.id.li_settle, R.id.li_print, R.id.li_losed_cancel));

        // without the permission to restore, a sorter sees nothing to do with the void sheet
        Waybills.switchTo("sorter", "sorter123");
        DeliverySheetDetailActivity sorterView = Waybills.openDetail(voided);
        for (int id : BUTTONS) {
            // Only the buttons are checked here; the more menu is not opened for the sorter.
            assertFalse(Waybills.shown(sorterView, id));
        }
    }

    @Test
    public void moreMenu_signedAndBackOrderedSheets() throws Exception {
        String admin = Waybills.switchTo("admin", "admin123");
        // from 佛山 to this station, claimed and signed here
        String signed = Waybills.takeIn(admin, FS, GZ, 10, 20, 500);
        Waybills.claim(admin, signed);
        Waybills.sign(admin, signed);
        // A sheet signed at its destination keeps pause and cash back, and its menu adds back
        // order, comment and fee changes alongside settle.
        assertShows(Waybills.openDetail(signed), ids(R.id.li_bill_pause, R.id.btn_bill_return),
                ids(R.id.li_settle, R.id.li_reorder, R.id.li_print, R.id.li_losed, R.id.li_update_comment,
                        R.id.li_update_fee));

        String backed = Waybills.takeIn(admin, FS, GZ, 10, 20, 500);
        Waybills.claim(admin, backed);
        // A claimed sheet is sent back; 8 is the back freight, which the sign prompt in a later
        // test shows.
        Waybills.backOrder(admin, backed, 20, 8, 300);
        // back at the destination it can be cancelled; it is signed at its origin
        assertShows(Waybills.openDetail(backed),
                ids(R.id.li_bill_pause, R.id.btn_bill_update, R.id.btn_bill_return, R.id.btn_update_sender,
                        R.id.btn_update_receiver),
                ids(R.id.li_reorder_cancel, R.id.li_print, R.id.li_losed));
        Waybills.switchTo("sorter", "sorter123");
        DeliverySheetDetailActivity origin = Waybills.openDetail(backed);
        assertShows(origin, ids(R.id.btn_bill_sign), ids(R.id.li_print));
        // At its origin the back-ordered sheet is signed with a label of its own, not the plain
        // sign label.
        assertEquals("返单签收", Waybills.text(origin, R.id.btn_bill_sign));
    }

    @Test
    public void pauseReason_isNeededAndMustBeUnderThirtyCharacters() throws Exception {
        String admin = Waybills.switchTo("admin", "admin123");
        String no = Waybills.takeIn(admin, GZ, FS, 10, 20, 500);
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);
        Waybills.click(detail, R.id.li_bill_pause);
        View pause = Waybills.popup();

        // Confirming with an empty reason only shows a toast; the popup stays and nothing is sent.
        Waybills.click(pause, R.id.tv_confirm);
        assertEquals("请输入暂停原因", ShadowToast.getTextOfLatestToast());
        String thirty = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十";
        Waybills.type(pause, R.id.et_pause_reason, thirty);
        Waybills.click(pause, R.id.tv_confirm);
        // Thirty characters are refused: the popup stays open and the server flag is still false.
        assertEquals("字数过长，请少于三十字", ShadowToast.getTextOfLatestToast());
        assertTrue(Waybills.popupShowing());
        assertFalse(Waybills.flag(no, "is_paused"));

        // Dropping one character leaves 29, which is accepted and stored on the server unchanged.
        Waybills.type(pause, R.id.et_pause_reason, thirty.substring(1));
        Waybills.click(pause, R.id.tv_confirm);
        AppTestSupport.waitUntil(() -> Waybills.flag(no, "is_paused"));
        assertEquals(thirty.substring(1), Waybills.onServer(no).get("pause_reason").getAsString());
    }

    @Test
    public void appointmentSheet_warnsBeforeAmendAndBeforeCancellingTheBackOrder() throws Exception {
        String admin = Waybills.switchTo("admin", "admin123");
        String plain = Waybills.takeIn(admin, FS, GZ, 10, 20, 500);
        DeliverySheetDetailActivity plainDetail = Waybills.openDetail(plain);
        Waybills.click(plainDetail, R.id.btn_bill_update);
        Intent amendPlain = shadowOf(plainDetail).getNextStartedActivity();
        assertEquals(DeliverSheetAmendActivity.class.getName(), amendPlain.getComponent().getClassName());
        // A sheet taken in without an appointment number goes straight to amend, with no
        // appointment extra on the intent.
        assertFalse(amendPlain.hasExtra("is_appointment_sheet"));

        // Passing an appointment number to takeIn makes it an appointment sheet, which the detail
        // marks with its own label.
        String appointment = Waybills.takeIn(admin, FS, GZ, 10, 20, 500, "YY2026121700001");
        DeliverySheetDetailActivity detail = Waybills.openDetail(appointment);
        assertTrue(Waybills.shown(detail, R.id.tv_appointment));
        Waybills.click(detail, R.id.btn_bill_update);
        assertEquals("确认修改预约单？修改信息后需要等待预约方确认后才可进行下一步操作", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        // For an appointment sheet, the tap only opens a warning; no amend screen has started yet.
        assertNull(shadowOf(detail).getNextStartedActivity());
        Waybills.click(Waybills.popup(), R.id.tv_cancel);
        assertFalse(Waybills.popupShowing());
        // Cancelling the warning closes it and still starts nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
        Waybills.click(detail, R.id.btn_bill_update);
        Waybills.confirm();
        Intent amend = shadowOf(detail).getNextStartedActivity();
        assertEquals(DeliverSheetAmendActivity.class.getName(), amend.getComponent().getClassName());
        // Confirming opens amend with is_appointment_sheet set to true.
        assertTrue(amend.getBooleanExtra("is_appointment_sheet", false));

        Waybills.claim(admin, appointment);
        Waybills.backOrder(admin, appointment, 20, 8, 300);
        DeliverySheetDetailActivity backed = Waybills.openDetail(appointment);
        Waybills.click(backed, R.id.iv_more);
        Waybills.click(Waybills.popup(), R.id.li_reorder_cancel);
        assertEquals("此运单是预约单，取消返单后需要等待预约方确认后才可进行下一步操作，确认取消返单？",
                Waybills.text(Waybills.popup(), R.id.tv_prompt));
        // Cancelling an appointment sheet's back order also warns first and starts nothing until
        // confirmed.
        assertNull(shadowOf(backed).getNextStartedActivity());
        Waybills.confirm();
        Intent cancel = shadowOf(backed).getNextStartedActivity();
        assertEquals(ReorderCancelActivity.class.getName(), cancel.getComponent().getClassName());
    }

    @Test
    public void signConfirmation_sumsTheMoneyToCollect() throws Exception {
        String admin = AppTestSupport.login("admin", "admin123");
        String due = Waybills.takeIn(admin, GZ, FS, 0, 20, 500);
        String paidNow = Waybills.takeIn(admin, GZ, FS, 10, 0, 0);
        // Taken in at FS and sent back with a back freight of 8, so its sign happens at its origin
        // here.
        String rejected = Waybills.takeIn(admin, FS, GZ, 10, 20, 500);
        Waybills.claim(admin, rejected);
        Waybills.backOrder(admin, rejected, 15, 8, 300);
        String sorter = Waybills.switchTo("sorter", "sorter123");
        Waybills.claim(sorter, due);
        Waybills.claim(sorter, paidNow);

        // arrival freight and goods money
        View prompt = signPrompt(due);
        // The sign prompt lists what is due on arrival: 20 freight plus 500 goods money gives 520,
        // and no back freight row.
        assertEquals("￥20", Waybills.text(prompt, R.id.tv_reach_fee));
        assertEquals("￥500", Waybills.text(prompt, R.id.tv_goods_fee));
        assertFalse(Waybills.shown(prompt, R.id.rl_back_freight));
        assertEquals("￥520", Waybills.text(prompt, R.id.tv_summation));
        // nothing left to collect
        assertFalse(Waybills.shown(signPrompt(paidNow), R.id.li_sign_info));
        // a rejected sheet signed back at its origin: only the back freight
        prompt = signPrompt(rejected);
        assertFalse(Waybills.shown(prompt, R.id.rl_reach_fee));
        assertFalse(Waybills.shown(prompt, R.id.rl_goods_fee));
        assertEquals("￥8", Waybills.text(prompt, R.id.tv_back_freight));
        // A sheet sent back is signed at its origin collecting only the back freight: arrival
        // freight and goods money are hidden and the total is 8.
        assertEquals("￥8", Waybills.text(prompt, R.id.tv_summation));
        Waybills.confirm();
        // Waits for the stored status 4, the same value a plain sign reaches, while the log
        // records the back-order sign.
        AppTestSupport.waitUntil(() -> Waybills.status(rejected) == 4);
        assertEquals("返单签收", Waybills.lastLog(rejected));
    }

    private static View signPrompt(String no) throws Exception {
        // Opens a new detail each call, so each prompt belongs to its own sheet.
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);
        Waybills.click(detail, R.id.btn_bill_sign);
        View prompt = Waybills.popup();
        assertEquals("确认签收此运单？", Waybills.text(prompt, R.id.tv_prompt));
        return prompt;
    }

    @Test
    public void refusedChange_showsTheServersMessageAndChangesNothing() throws Exception {
        String admin = AppTestSupport.login("admin", "admin123");
        String no = Waybills.takeIn(admin, GZ, FS, 10, 0, 0);
        // The sheet is made as the admin and the detail then opened under the sorter's session, so
        // it shows the claim button.
        Waybills.switchTo("sorter", "sorter123");
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);
        // voided at the origin while the sorter looks at it
        Waybills.cancel(admin, no);
        Waybills.click(detail, R.id.btn_bill_sorting);
        Waybills.confirm();
        // The server's refusal message appears in a popup when its answer arrives, so the popup
        // and its text are polled for together.
        AppTestSupport.waitUntil(() -> Waybills.popupShowing()
                && "只有已揽收的运单可以认领".equals(Waybills.text(Waybills.popup(), R.id.tv_prompt)));
        // The refused claim changed nothing: status 0 and the void is still the last log entry.
        assertEquals(0, Waybills.status(no));
        assertEquals("作废运单", Waybills.lastLog(no));
    }

    @Test
    public void server_refusesChangesFromOtherStatesStationsAndWithoutPermission() throws Exception {
        String admin = AppTestSupport.login("admin", "admin123");
        String sorter = AppTestSupport.login("sorter", "sorter123");
        String no = Waybills.takeIn(admin, GZ, FS, 10, 20, 500);

        // These calls skip the screen and go straight to the client; refusal() gives the server's
        // message for a refused request.
        Waybills.Answer<GetTrackBillDetailResponse> answer = new Waybills.Answer<>();
        Waybills.client().requestClaimSheet(admin, no, answer);
        // Before any claim: the admin's station is the origin, so it cannot claim; the sorter
        // cannot sign an unclaimed sheet or void without permission; an unvoided sheet cannot be
        // restored.
        assertEquals("该运单不是送往本站的，不能认领", answer.refusal());
        answer = new Waybills.Answer<>();
        Waybills.client().requestSignSheet(sorter, no, answer);
        assertEquals("该运单不是可签收的状态", answer.refusal());
        answer = new Waybills.Answer<>();
        Waybills.client().requestCancelSheet(sorter, no, answer);
        assertEquals("没有权限", answer.refusal());
        Waybills.Answer<com.talbera.logisticscore.response.LogisticResponse> restore = new Waybills.Answer<>();
        Waybills.client().requestRestoreCancelSheet(admin, no, restore);
        assertEquals("只有已作废的运单可以恢复", restore.refusal());

        Waybills.claim(sorter, no);
        answer = new Waybills.Answer<>();
        Waybills.client().requestCancelSheet(admin, no, answer);
        // After the claim: voiding is refused since the status is no longer take-in, and the
        // admin's station is not where it is signed.
        assertEquals("只有已揽收的运单可以作废", answer.refusal());
        answer = new Waybills.Answer<>();
        Waybills.client().requestSignSheet(admin, no, answer);
        assertEquals("只能在本站签收该运单", answer.refusal());
        Waybills.pause(admin, no, "客户要求", 0, 0);
        answer = new Waybills.Answer<>();
        Waybills.client().requestSignSheet(sorter, no, answer);
        // Even at its destination, a paused sheet refuses signing; the status stays at the claimed
        // value 2.
        assertEquals("运单已暂停，不能签收", answer.refusal());
        assertEquals(2, Waybills.status(no));
    }
}
