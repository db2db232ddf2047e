/*
 * Checks the batch cash-back screens under Robolectric against the shared test server. The first
 * test goes the app's way, from the cash-back tabs' more-menu through the camera screen to
 * ScanBatchReturnedSheetInfoActivity, selects sheets and makes a cash-back sheet from them. The
 * second opens the old and backup screens straight with the intent and extra the scanner sends.
 * Sheets are fetched and marked checked by sheet, and listed reads a screen's list by id, since
 * the new screen uses rv_return_batch and the older ones rv_settle.
 */
package com.talbera.weipeilogistics.returned;

import static com.talbera.weipeilogistics.AppTestSupport.answered;
import static com.talbera.weipeilogistics.returned.CashBackTestSupport.articles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.response.GetTrackBillDetailResponse;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.camera.ScanPageType;
import com.talbera.weipeilogistics.returned.returnScanBatch.OldScanBatchReturnedSheetInfoActivity;
import com.talbera.weipeilogistics.returned.returnScanBatch.ScanBatchReturnedSheetInfoActivity;
import com.talbera.weipeilogistics.returned.returnScanBatch.ScanBatchReturnedSheetInfoBackupActivity;
import com.talbera.weipeilogistics.trackBill.Waybills;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 批量扫描回款: the scanned sheets' totals, and a cash-back sheet of the selected ones. */
@RunWith(RobolectricTestRunner.class)
public class ScanBatchReturnedSheetInfoActivityTest {
    /**
     * Admin's token from setUp, used by the test bodies to take sheets in.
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
        // the user allowed the camera before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        Waybills.closeAll();
    }

    @Test
    public void scanBatchCashBack_selectedSheetsMakeACashBackSheet() throws Exception {
        // The third takeIn arguments, 15 and 8, are what the totals below add: 15 + 8 = 23.
        String first = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0);
        String second = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 8, 0, 0);
        Intent scan = CashBackTestSupport.more(CashBackTestSupport.openTabs(), R.id.tv_scan_batch_return);
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        assertEquals(ScanPageType.CASH_BACK, scan.getSerializableExtra("scan_page_type"));
        MipcaActivityCapture scanner = CashBackTestSupport.scanner(scan);
        CashBackTestSupport.scan(scanner, first);
        CashBackTestSupport.scan(scanner, second);
        Waybills.click(scanner, R.id.btn_return_finish);
        Intent next = AppTestSupport.nextStarted(scanner);
        assertEquals(ScanBatchReturnedSheetInfoActivity.class.getName(), next.getComponent().getClassName());

        ScanBatchReturnedSheetInfoActivity batch = Waybills.open(next);
        answered();
        // The later scan is listed first, second above first, and both start selected.
        assertEquals(articles(second, first), listed(batch, R.id.rv_return_batch));
        assertEquals("已选2单", Waybills.text(batch, R.id.tv_select_desc));
        assertEquals("￥23", Waybills.text(batch, R.id.tv_now_pay_fee));
        assertEquals("￥23", Waybills.text(batch, R.id.tv_total_fee));

        // the first scanned is dropped from the selection
        RecyclerView list = (RecyclerView) batch.findViewById(R.id.rv_return_batch);
        // Index 2 is first: row 0 is the header listed skips and row 1 is second.
        Waybills.click(Waybills.row(list, 2).findViewById(R.id.li_root));
        assertEquals("已选1单", Waybills.text(batch, R.id.tv_select_desc));
        Waybills.click(batch, R.id.btn_returned);
        assertEquals("确定全部回款吗？", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        Waybills.confirm();
        // Lets the cash-back request be answered before the started screen and the server are
        // checked.
        answered();

        // The cash-back sheet holds only the selected second; first stays listed and the total
        // falls to its own ￥15.
        String cashBack = CashBackTestSupport.startedDetail(batch);
        assertEquals(Arrays.asList(second), CashBackTestSupport.heldSheets(cashBack));
        assertEquals(articles(first), listed(batch, R.id.rv_return_batch));
        assertEquals("￥15", Waybills.text(batch, R.id.tv_total_fee));
    }

    @Test
    public void olderScanBatchScreens_openAndListTheScannedSheets() throws Exception {
        String first = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0);
        // second carries nonzero last two takeIn arguments, yet the fee shown below is still 15 +
        // 8 = 23.
        String second = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 8, 20, 300);
        // what the scanner hands on: the checked sheets, newest scanned first
        ArrayList<TrackBillData> scanned = new ArrayList<>(Arrays.asList(sheet(second), sheet(first)));

        // Both older screens get the same list through the settle_sheets extra and keep its order.
        Activity old = Waybills.open(scanTarget(OldScanBatchReturnedSheetInfoActivity.class).putExtra("settle_sheets", scanned));
        answered();
        assertEquals(articles(second, first), listed(old, R.id.rv_settle));
        assertEquals("￥23", Waybills.text(old, R.id.tv_now_pay_fee));

        Activity backup = Waybills.open(scanTarget(ScanBatchReturnedSheetInfoBackupActivity.class).putExtra("settle_sheets", scanned));
        answered();
        assertEquals(articles(second, first), listed(backup, R.id.rv_settle));
        // The backup screen shows the same sum in tv_unreach_fee rather than tv_now_pay_fee.
        assertEquals("￥23", Waybills.text(backup, R.id.tv_unreach_fee));
        assertEquals("批量扫描回款", Waybills.text(backup, R.id.tv_title));
    }

    /** The intent the scanner sends a scanned batch on with. */
    private static Intent scanTarget(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /** The sheet as the scanner's check reads it. */
    private static TrackBillData sheet(String no) throws Exception {
        Waybills.Answer<GetTrackBillDetailResponse> answer = new Waybills.Answer<>();
        // Static, so it cannot use the token field; it logs admin in for a token of its own.
        Waybills.client().requestDeliverySheetDetail(AppTestSupport.login("admin", "admin123"), no, false, false, false, answer);
        TrackBillData sheet = answer.await().getData();
        sheet.setCheck(true);
        return sheet;
    }

    /** The article numbers (tv_goods_no) of the scanned list, top to bottom, below its header. */
    private static List<String> listed(Activity screen, int listId) {
        List<String> shown = new ArrayList<>();
        RecyclerView list = (RecyclerView) screen.findViewById(listId);
        // Header rows have no tv_goods_no and are skipped, so only sheet rows are returned.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView article = (TextView) Waybills.row(list, i).findViewById(R.id.tv_goods_no);
            if (article != null) {
                shown.add(article.getText().toString());
            }
        }
        return shown;
    }
}
