/*
 * Drives the claim flow from start to finish. Two sheets bound for 佛山分拨中心 are created over REST,
 * and only one is loaded. The sorter scans both from the 未认领货物 tab, drops one on ScanClaimActivity
 * and claims the rest. The checks run from the scan intent's page type, through the screen's
 * counts and the confirm dialog, to each sheet's status and log on the server, and so show that
 * only the sheet still on the list gets claimed.
 */
package com.talbera.weipeilogistics.sorting;

import static com.talbera.weipeilogistics.sorting.SortingTestSupport.allowCamera;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.confirmDialog;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.dialogText;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.load;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.notSorting;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.openTabs;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.scan;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.scanner;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.sentToFoshan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.camera.ScanPageType;
import com.talbera.weipeilogistics.trackBill.Waybills;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Scan to claim: from the 未认领货物 tab's scan button through the scan screen to
 * ScanClaimActivity, which claims the scanned sheets that are left on its list.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanClaimActivityTest {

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
    public void scanToClaim_claimsTheScannedSheetsLeftOnTheList() throws Exception {
        String admin = AppTestSupport.login("admin", "admin123");
        // The two sheets differ in fees (reach 20 and goods 100 here, reach 30 and goods 0 next).
        // Only this first one goes onto the ferry bus below, but both are scanned.
        String loaded = sentToFoshan(admin, 20, 100);
        String takenIn = sentToFoshan(admin, 30, 0);
        load(admin, loaded);
        Waybills.switchTo("sorter", "sorter123");
        SortingTabActivity tabs = openTabs();

        // The scan button asks for the camera first, so allowCamera must answer that request
        // before the scan intent can be taken from the tabs.
        Waybills.click(notSorting(tabs), R.id.iv_scan);
        allowCamera(tabs);
        Intent scanning = AppTestSupport.nextStarted(tabs);
        assertEquals(ScanPageType.CLAIM, scanning.getSerializableExtra("scan_page_type"));
        MipcaActivityCapture scanner = scanner(scanning);
        scan(scanner, loaded);
        scan(scanner, takenIn);
        Waybills.click(scanner, R.id.btn_return_finish);

        ScanClaimActivity claim = Waybills.open(AppTestSupport.nextStarted(scanner));
        // Both scanned sheets count here: 2 sheets of 3 pieces each give 6.
        assertEquals("2", Waybills.text(claim, R.id.tv_sheet_count));
        assertEquals("6", Waybills.text(claim, R.id.tv_goods_count));
        // 管理: the last one scanned (listed first) is taken off the list again
        Waybills.click(claim, R.id.tv_printer);
        RecyclerView list = (RecyclerView) claim.findViewById(R.id.rv_claim_list);
        // Row 0 is takenIn, the second sheet scanned, so only loaded stays on the list.
        Waybills.click(Waybills.row(list, 0).findViewById(R.id.iv_delete));
        Waybills.click(claim, R.id.tv_printer);
        assertEquals("1", Waybills.text(claim, R.id.tv_sheet_count));

        Waybills.click(claim, R.id.btn_claim);
        // With one sheet left, the totals drop to 1 sheet and 3 pieces.
        assertEquals("运单数：1单", dialogText(R.id.tv_dialog_sheet_count));
        assertEquals("货物件数：3件", dialogText(R.id.tv_dialog_goods_count));
        confirmDialog();

        assertEquals("认领成功", ShadowToast.getTextOfLatestToast());
        assertTrue(claim.isFinishing());
        // takenIn was dropped from the list, so it is left at status 1 rather than the claimed 2.
        assertEquals(2, Waybills.status(loaded));
        assertEquals("认领运单", Waybills.lastLog(loaded));
        assertEquals(1, Waybills.status(takenIn));
    }
}
