/*
 * Drives the batch-pause screen end to end under Robolectric against the shared test server:
 * sheets are scanned through the cash-back tabs' more-menu and the camera screen, handed on to
 * ScanBatchPauseActivity, and paused through its popup of categories and a reason. Each test
 * starts with an admin session from setUp, then reads the server's records back to check what was
 * paused, logged or left alone. The scanned, detail and listed helpers build the screen and read
 * its list in the form the tests compare with the server's article numbers.
 */
package com.talbera.weipeilogistics.returned;

import static com.talbera.weipeilogistics.AppTestSupport.answered;
import static com.talbera.weipeilogistics.returned.CashBackTestSupport.articles;
import static com.talbera.weipeilogistics.returned.CashBackTestSupport.collected;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.camera.ScanPageType;
import com.talbera.weipeilogistics.returned.returnScanBatchPause.ScanBatchPauseActivity;
import com.talbera.weipeilogistics.trackBill.Waybills;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 批量扫描暂停: the scanned sheets that are selected are paused with one reason and category. */
@RunWith(RobolectricTestRunner.class)
public class ScanBatchPauseActivityTest {
    /**
     * Admin's token from setUp, used by the calls that create sheets; the static helpers cannot
     * reach it and get a token their own way.
     */
    private String token;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        // Runs before session, so every test begins with admin's login, even after a test that
        // switched to the cashier.
        AppTestSupport.freshSession();
        token = AppTestSupport.session("admin", "admin123");
        // the user allowed the camera before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        Waybills.closeAll();
    }

    @Test
    public void scanBatchPause_pausesTheSelectedSheetsWithReasonAndCategory() throws Exception {
        // The sheet that gets paused comes from CashBackTestSupport.collected, the other is only
        // taken in; they are scanned in that order.
        String signed = collected(token, 10, 20, 500);
        String takenIn = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0);
        ScanBatchPauseActivity batch = scanned(signed, takenIn);
        // The later scan is listed first, takenIn above signed, and every scanned sheet starts
        // selected, hence 2 selected.
        assertEquals(articles(takenIn, signed), listed(batch));
        assertEquals("已选中2单", Waybills.text(batch, R.id.tv_select_desc));

        // the one just taken in is dropped from the selection
        Waybills.click(Waybills.row((RecyclerView) batch.findViewById(R.id.rv_settle), 1).findViewById(R.id.li_root));
        // The row clicked above is index 1, the first sheet row after the header at 0, which is
        // takenIn; with it deselected, only signed should be paused.
        Waybills.click(batch, R.id.btn_paused);
        View pause = Waybills.popup();
        // Row 1 of the category list is ticked; the server later reports that pick's description,
        // separate from the typed reason.
        Waybills.click(Waybills.row((RecyclerView) pause.findViewById(R.id.rv_pause_category), 1), R.id.cb_pause_reasons);
        Waybills.type(pause, R.id.et_pause_reason, "收货方拒付");
        Waybills.click(pause, R.id.tv_confirm);
        // Lets the pause request reach the server and its answer come back before the toast and
        // records are checked.
        answered();

        assertEquals("暂停成功", ShadowToast.getTextOfLatestToast());
        JsonObject sheet = Waybills.onServer(signed);
        assertTrue(sheet.get("is_paused").getAsBoolean());
        assertEquals("收货方拒付", sheet.get("pause_reason").getAsString());
        assertEquals("货物破损", sheet.get("pause_category_desc").getAsString());
        assertEquals("暂停交易：收货方拒付", Waybills.lastLog(signed));
        assertFalse(Waybills.flag(takenIn, "is_paused"));
        // The paused sheet leaves the list after success, and only the deselected takenIn stays.
        assertEquals(articles(takenIn), listed(batch));
    }

    @Test
    public void removedInEditMode_leavesTheSelectionAndIsNotPaused() throws Exception {
        String signed = collected(token, 10, 20, 500);
        String takenIn = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0);
        ScanBatchPauseActivity batch = scanned(signed, takenIn);
        assertEquals("已选中2单", Waybills.text(batch, R.id.tv_select_desc));

        // the one just taken in is removed from the list while managing it
        Waybills.click(batch, R.id.tv_printer);
        // tv_printer is clicked before and after the delete, to enter and leave the mode with
        // iv_delete; index 1 again is takenIn.
        Waybills.click(Waybills.row((RecyclerView) batch.findViewById(R.id.rv_settle), 1).findViewById(R.id.iv_delete));
        answered();
        Waybills.click(batch, R.id.tv_printer);
        assertEquals(articles(signed), listed(batch));
        // Removing a row also takes it out of the selection, so 2 selected becomes 1.
        assertEquals("已选中1单", Waybills.text(batch, R.id.tv_select_desc));

        // No category is ticked this time; the reason alone lets the pause go through.
        Waybills.click(batch, R.id.btn_paused);
        View pause = Waybills.popup();
        Waybills.type(pause, R.id.et_pause_reason, "收货方拒付");
        Waybills.click(pause, R.id.tv_confirm);
        answered();

        assertEquals("暂停成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Waybills.flag(signed, "is_paused"));
        assertFalse(Waybills.flag(takenIn, "is_paused"));
    }

    @Test
    public void batchPause_checksTheReasonAndPausesAllOrNone() throws Exception {
        String first = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0);
        String second = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 8, 0, 0);
        ScanBatchPauseActivity batch = scanned(first, second);
        Waybills.click(batch, R.id.btn_paused);
        View pause = Waybills.popup();

        // An empty reason is refused before any request: the toast is there without answered.
        Waybills.click(pause, R.id.tv_confirm);
        assertEquals("请输入暂停原因", ShadowToast.getTextOfLatestToast());
        // Exactly 30 characters; fewer than thirty are needed, so this is refused, while the 29
        // from substring(1) later passes.
        String thirty = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十";
        Waybills.type(pause, R.id.et_pause_reason, thirty);
        Waybills.click(pause, R.id.tv_confirm);
        assertEquals("字数过长，请少于三十字", ShadowToast.getTextOfLatestToast());
        // A refused reason leaves the popup open, so the same popup is reused for the next tries.
        assertTrue(Waybills.popupShowing());

        // paused from its detail meanwhile: the server refuses the batch, the other stays as it was
        Waybills.pause(token, first, "地址有误", 0, 0);
        // first was paused directly on the server, so the batch now holds a sheet the server will
        // not pause again.
        Waybills.type(pause, R.id.et_pause_reason, thirty.substring(1));
        Waybills.click(pause, R.id.tv_confirm);
        answered();
        // The refusal names the blocking sheet; second stays unpaused and both rows stay listed,
        // so none of the batch was paused.
        assertEquals("运单" + first + "：运单已暂停", ShadowToast.getTextOfLatestToast());
        assertFalse(Waybills.flag(second, "is_paused"));
        assertEquals(2, listed(batch).size());
    }

    @Test
    public void batchPause_isOfferedOnlyWithThePausePermission() throws Exception {
        String no = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0);
        // The cashier gets collect_goods and payment_delivery_sheet but no pause permission; later
        // calls run as the cashier.
        AppTestSupport.server().store().addUser("cashier", "cashier123", "陈收款", Waybills.GUANGZHOU,
                "collect_goods", "payment_delivery_sheet");
        Waybills.switchTo("cashier", "cashier123");

        ReturnedTabActivity tabs = CashBackTestSupport.openTabs();
        Waybills.click(tabs, R.id.iv_more);
        assertTrue(Waybills.shown(Waybills.popup(), R.id.li_return_scan_batch));
        assertFalse(Waybills.shown(Waybills.popup(), R.id.li_scan_batch_pause));
        Waybills.dismissPopup();

        // Opened directly with one checked sheet, the screen still shows its controls but hides
        // the pause button.
        ScanBatchPauseActivity batch = Waybills.open(new Intent(RuntimeEnvironment.getApplication(), ScanBatchPauseActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("settle_sheets", new ArrayList<>(java.util.Collections.singletonList(detail(no)))));
        answered();
        assertTrue(Waybills.shown(batch, R.id.li_control));
        assertFalse(Waybills.shown(batch, R.id.btn_paused));
    }

    /** 批量扫描暂停 from the cash-back screen's more-menu: the sheets scanned and handed on. */
    private static ScanBatchPauseActivity scanned(String... nos) throws Exception {
        // The more-menu's pause entry must start MipcaActivityCapture with ScanPageType.PAUSE, and
        // its finish button ScanBatchPauseActivity, whose load answered lets finish.
        ReturnedTabActivity tabs = CashBackTestSupport.openTabs();
        Intent scan = CashBackTestSupport.more(tabs, R.id.li_scan_batch_pause);
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        assertEquals(ScanPageType.PAUSE, scan.getSerializableExtra("scan_page_type"));
        MipcaActivityCapture scanner = CashBackTestSupport.scanner(scan);
        for (String no : nos) {
            CashBackTestSupport.scan(scanner, no);
        }
        Waybills.click(scanner, R.id.btn_return_finish);
        Intent next = AppTestSupport.nextStarted(scanner);
        assertEquals(ScanBatchPauseActivity.class.getName(), next.getComponent().getClassName());
        ScanBatchPauseActivity batch = Waybills.open(next);
        answered();
        return batch;
    }

    /** The sheet as the scanner's check reads it, checked. */
    private static com.talbera.logisticscore.domain.TrackBillData detail(String no) throws Exception {
        // Fetches with the token LogisticCache holds, which after switchTo is the cashier's, and
        // marks the sheet checked before it is handed on.
        Waybills.Answer<com.talbera.logisticscore.response.GetTrackBillDetailResponse> answer = new Waybills.Answer<>();
        Waybills.client().requestDeliverySheetDetail(com.talbera.weipeilogistics.utils.LogisticCache.getToken(),
                no, false, false, false, answer);
        com.talbera.logisticscore.domain.TrackBillData sheet = answer.await().getData();
        sheet.setCheck(true);
        return sheet;
    }

    /** The article numbers of the scanned list, top to bottom, below its header. */
    private static List<String> listed(ScanBatchPauseActivity batch) {
        // Rows without tv_goods_no, such as the header, are skipped, so result index 0 is the
        // sheet at row 1.
        List<String> shown = new ArrayList<>();
        RecyclerView list = (RecyclerView) batch.findViewById(R.id.rv_settle);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView article = (TextView) Waybills.row(list, i).findViewById(R.id.tv_goods_no);
            if (article != null) {
                shown.add(article.getText().toString());
            }
        }
        return shown;
    }
}
