/*
 * Drives the sign flow. Two sheets bound for 佛山分拨中心, with different fees, are claimed by the
 * sorter over REST, then scanned from the 已认领货物 tab and signed on ScanSignActivity. The confirm
 * dialog's totals are the sums over both sheets, and the server must then show each sheet signed.
 */
package com.talbera.weipeilogistics.sorting;

import static com.talbera.weipeilogistics.sorting.SortingTestSupport.allowCamera;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.confirmDialog;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.dialogText;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.openTabs;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.scan;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.scanner;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.sentToFoshan;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.showTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
 * Scan to sign: from the 已认领货物 tab's scan button (the camera asked for and allowed on
 * first use) through the scan screen to ScanSignActivity, which signs the scanned sheets.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanSignActivityTest {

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
    public void scanToSign_signsTheScannedSheets() throws Exception {
        String admin = AppTestSupport.login("admin", "admin123");
        String first = sentToFoshan(admin, 20, 100);
        String second = sentToFoshan(admin, 30, 50.5);
        String sorter = Waybills.switchTo("sorter", "sorter123");
        // Both sheets are claimed before the tabs open, because the sign flow starts from the
        // 已认领货物 tab.
        Waybills.claim(sorter, first);
        Waybills.claim(sorter, second);
        SortingTabActivity tabs = openTabs();

        // showTab plays out the page turn so the second tab's view exists before its scan button
        // is tapped.
        Waybills.click(showTab(tabs, 1), R.id.iv_scan);
        allowCamera(tabs);
        Intent scanning = AppTestSupport.nextStarted(tabs);
        // The page type the tab put on the intent; a scan from the claimed tab must carry SIGN.
        assertEquals(ScanPageType.SIGN, scanning.getSerializableExtra("scan_page_type"));
        MipcaActivityCapture scanner = scanner(scanning);
        scan(scanner, first);
        scan(scanner, second);
        Waybills.click(scanner, R.id.btn_return_finish);

        ScanSignActivity sign = Waybills.open(AppTestSupport.nextStarted(scanner));
        assertEquals("2", Waybills.text(sign, R.id.tv_sheet_count));
        // The sign screen's confirm button also has the id btn_claim.
        Waybills.click(sign, R.id.btn_claim);
        assertEquals("运单数：2单", dialogText(R.id.tv_dialog_sheet_count));
        // Summed over both sheets: reach fees 20 + 30 give ￥50, and goods 100 + 50.5 give ￥150.5.
        assertEquals("到付运费：￥50", dialogText(R.id.tv_dialog_reach_fee));
        assertEquals("代收货款：￥150.5", dialogText(R.id.tv_dialog_goods_expense));
        confirmDialog();

        assertEquals("签收成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sign.isFinishing());
        // Checked on the server, not only on screen: each sheet ends at status 4.
        assertEquals(4, Waybills.status(first));
        assertEquals(4, Waybills.status(second));
        assertEquals("签收运单", Waybills.lastLog(first));
    }
}
