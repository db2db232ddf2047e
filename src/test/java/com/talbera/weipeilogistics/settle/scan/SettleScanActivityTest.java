/*
 * Runs the scan-to-settle flow under Robolectric, from the scanner intent through
 * SettleScanActivity to the server-side state of each sheet. scannedInto plays the scanner: it
 * raises the preview surface, feeds decoded sheet numbers to the capture handler, accepts the add
 * prompt where one appears, and taps finish to reach the settle screen. Each test then taps
 * settle, confirms the popup, and checks the sheet's status, settled flag and last log entry. The
 * tests cover a signed sheet, a sheet that is only taken in (settled in advance), and goods money
 * that changes between scanning and settling.
 */
package com.talbera.weipeilogistics.settle.scan;

import static com.talbera.weipeilogistics.AppTestSupport.answered;
import static com.talbera.weipeilogistics.settle.Settling.articles;
import static com.talbera.weipeilogistics.settle.Settling.goodsCorrected;
import static com.talbera.weipeilogistics.settle.Settling.listed;
import static com.talbera.weipeilogistics.settle.Settling.signedHere;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.camera.ScanPageType;
import com.talbera.weipeilogistics.settle.SettleTabActivity;
import com.talbera.weipeilogistics.settle.Settling;
import com.talbera.weipeilogistics.trackBill.Waybills;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * 扫描结算: from the settle tabs' more menu through the scanner to SettleScanActivity, which
 * settles the scanned sheets; then the advance-settle branch.
 */
@RunWith(RobolectricTestRunner.class)
public class SettleScanActivityTest {
    /**
     * Admin token, refreshed for every test, so each sheet is made by a signed-in admin.
     */
    private String admin;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
        // The session is opened before any test body runs, because both sheet creation and the
        // settle calls need it.
        admin = AppTestSupport.session("admin", "admin123");
        // the scanner's beep, as the device's media player would load it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
    }

    @After
    public void tearDown() {
        Waybills.closeAll();
    }

    @Test
    public void scanToSettle_settlesTheScannedSheets() throws Exception {
        // 500 is the goods money, and it comes back below as the ￥500 totals.
        String signed = signedHere(admin, 500);
        SettleTabActivity tabs = Settling.openTabs();
        Waybills.click(tabs, R.id.iv_more);
        Waybills.click(Waybills.popup(), R.id.li_scan);
        // Camera permission is granted after the menu tap; only then is the scanner intent looked
        // up and checked.
        Settling.allowCamera(tabs);
        Intent toScanner = AppTestSupport.nextStarted(tabs);
        assertEquals(MipcaActivityCapture.class.getName(), toScanner.getComponent().getClassName());
        // The page type passed as a serializable extra is what sends the scanner's results on to
        // the settle screen rather than another flow.
        assertEquals(ScanPageType.SETTLE, toScanner.getSerializableExtra("scan_page_type"));

        SettleScanActivity screen = scannedInto(toScanner, signed);
        // The screen lists the scanned sheet's article numbers in the same order that articles()
        // returns them.
        assertEquals(articles(signed), listed(screen, R.id.tv_goods_no));
        assertEquals("1", Waybills.text(screen, R.id.tv_sheet_count));
        assertEquals("￥500", Waybills.text(screen, R.id.tv_total_goods_fee));
        assertEquals("￥500", Waybills.text(screen, R.id.tv_total_fee));

        Waybills.click(screen, R.id.btn_settle);
        // answered() lets the pending server reply arrive, and the confirmation popup is built
        // from that reply.
        answered();
        View prompt = Waybills.popup();
        assertEquals("1单", Waybills.text(prompt, R.id.tv_total_waybill));
        assertEquals("￥500", Waybills.text(prompt, R.id.tv_settle_total));
        // Confirming sends the batch settle; the second answered() delivers its result before the
        // toast and the sheet state are read.
        Waybills.confirm();
        answered();
        assertEquals("批量结算成功", ShadowToast.getTextOfLatestToast());
        // A signed sheet keeps the status it had when signed (5) and only gains the is_settled
        // flag.
        assertEquals(5, Waybills.status(signed));
        assertTrue(Waybills.flag(signed, "is_settled"));
        assertEquals("结算运单", Waybills.lastLog(signed));
        // Once settled, the settle button is hidden, so the same sheets cannot be sent a second
        // time.
        assertFalse(Waybills.shown(screen, R.id.btn_settle));
    }

    @Test
    public void settleScanned_sheetNotYetSignedIsSettledInAdvance() throws Exception {
        // The last argument, 300, is the goods money; with the signed sheet's 500 it gives the
        // ￥800 total checked below.
        String takenIn = Waybills.takeIn(admin, Waybills.GUANGZHOU, Waybills.FOSHAN, 10, 20, 300);
        String signed = signedHere(admin, 500);
        // SettleTabActivity.gotoScan
        Intent toScanner = new Intent(RuntimeEnvironment.getApplication(), MipcaActivityCapture.class)
                .putExtra("scan_page_type", ScanPageType.SETTLE)
                .putExtra("IS_NEED_CONTINUOUS_MODE", true)
                .putExtra("is_continuous_mode", true);

        // The taken-in sheet comes first, so its scan raises the add prompt that scannedInto
        // confirms.
        SettleScanActivity screen = scannedInto(toScanner, takenIn, signed);
        assertEquals("2", Waybills.text(screen, R.id.tv_sheet_count));
        assertEquals("￥800", Waybills.text(screen, R.id.tv_total_goods_fee));
        Waybills.click(screen, R.id.btn_settle);
        answered();
        Waybills.confirm();
        answered();

        assertTrue(Waybills.flag(takenIn, "is_settled"));
        // The sheet settled in advance keeps its taken-in status (1) but is still flagged settled,
        // and its log entry differs from the one for the signed sheet.
        assertEquals(1, Waybills.status(takenIn));
        assertEquals("提前结算运单", Waybills.lastLog(takenIn));
        assertTrue(Waybills.flag(signed, "is_settled"));
        assertEquals(5, Waybills.status(signed));
        assertEquals("结算运单", Waybills.lastLog(signed));
    }

    @Test
    public void settleConfirmation_showsTheCounterAskedForWhenSettleIsTapped() throws Exception {
        String signed = signedHere(admin, 500);
        // SettleTabActivity.gotoScan
        Intent toScanner = new Intent(RuntimeEnvironment.getApplication(), MipcaActivityCapture.class)
                .putExtra("scan_page_type", ScanPageType.SETTLE)
                .putExtra("IS_NEED_CONTINUOUS_MODE", true)
                .putExtra("is_continuous_mode", true);
        // The screen first shows the 500 that was read when the sheet was scanned.
        SettleScanActivity screen = scannedInto(toScanner, signed);
        assertEquals("￥500", Waybills.text(screen, R.id.tv_total_goods_fee));

        // the goods money was corrected after signing, since the sheet was scanned
        goodsCorrected(admin, signed, 450);
        // The correction is made before the tap, so the settle request has to read the current
        // amount from the server.
        Waybills.click(screen, R.id.btn_settle);
        answered();
        View prompt = Waybills.popup();
        assertEquals("1单", Waybills.text(prompt, R.id.tv_total_waybill));
        // The prompt shows 450 rather than the 500 scanned earlier, because tapping settle reloads
        // the totals.
        assertEquals("￥450", Waybills.text(prompt, R.id.tv_settle_total));
        // The screen total is refreshed to 450 as well, so the screen and the prompt agree.
        assertEquals("￥450", Waybills.text(screen, R.id.tv_total_goods_fee));
    }

    /**
     * The scanner opened with the intent reads the sheets (a sheet not yet signed is added once the
     * user confirms settling it in advance), 确定 hands them on, and SettleScanActivity opens with
     * its counter answered.
     */
    private static SettleScanActivity scannedInto(Intent toScanner, String... nos) throws Exception {
        MipcaActivityCapture scanner = Waybills.open(toScanner);
        // Robolectric's SurfaceView never reports the surface itself, so every callback the
        // scanner registered is told it was created, as a real preview would do.
        ShadowSurfaceView.FakeSurfaceHolder surface =
                shadowOf((SurfaceView) scanner.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        // The numbers are fed in order, one decode at a time, and each server answer is delivered
        // before the next decode.
        for (String no : nos) {
            ((CaptureActivityHandler) scanner.getHandler()).decoded(no);
            answered();
            // Only a popup with a title view counts as the add prompt; a signed sheet raises none,
            // and the loop moves on.
            if (Waybills.popupShowing() && Waybills.popup().findViewById(R.id.tv_title) != null) {
                assertEquals("确认添加该运单吗？", Waybills.text(Waybills.popup(), R.id.tv_title));
                Waybills.confirm();
            }
        }
        // Finish hands the gathered numbers on, and the next started intent has to be
        // SettleScanActivity.
        Waybills.click(scanner, R.id.btn_return_finish);
        Intent next = AppTestSupport.nextStarted(scanner);
        assertEquals(SettleScanActivity.class.getName(), next.getComponent().getClassName());
        SettleScanActivity screen = Waybills.open(next);
        // The screen asks the server for its counter when it opens, so the reply is delivered
        // before the screen is returned.
        answered();
        return screen;
    }
}
