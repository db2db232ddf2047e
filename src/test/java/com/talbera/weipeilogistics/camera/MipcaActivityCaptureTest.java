/*
 * Robolectric tests of MipcaActivityCapture, driven with the same intents its callers build: a
 * scan_page_type and, for the list modes, the two continuous-mode extras. scanner() opens the
 * screen and fires its preview surface callbacks. scan() passes a code to the
 * CaptureActivityHandler's decoded() and waits for the server's answers. listed() reads the result
 * list back. Waybills helpers put sheets on the test server into the states each case needs and
 * drive the popups. Only one scanner is open at a time: the controller field holds it, each
 * scanner() call replaces it, and tearDown closes it.
 */
package com.talbera.weipeilogistics.camera;

import static com.talbera.weipeilogistics.AppTestSupport.answered;
import static com.talbera.weipeilogistics.trackBill.Waybills.FOSHAN;
import static com.talbera.weipeilogistics.trackBill.Waybills.GUANGZHOU;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.returned.returnScanBatch.ScanBatchReturnedSheetInfoActivity;
import com.talbera.weipeilogistics.returned.returnScanBatchPause.ScanBatchPauseActivity;
import com.talbera.weipeilogistics.settle.scan.SettleScanActivity;
import com.talbera.weipeilogistics.sorting.ScanClaimActivity;
import com.talbera.weipeilogistics.sorting.ScanSignActivity;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.trackBill.Waybills;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/**
 * The scan screen: opened with the intent its caller builds, the camera's
 * reads handed to it through the capture handler (the camera stand-in opens no camera), and what
 * it shows, asks the server and starts next.
 */
@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {
    /** The scan screen the test opened last. */
    private ActivityController<MipcaActivityCapture> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        // Starts each test from a fresh session; sessions are then opened per test with
        // AppTestSupport.session.
        AppTestSupport.freshSession();
        // the scanner's beep, as the device's media player would load it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
    }

    @After
    public void tearDown() {
        // Tears down only a screen that is still alive, so an activity already destroyed is not
        // driven through its lifecycle again.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Also closes screens opened through Waybills.open, such as the detail screen and the
        // backup scanner.
        Waybills.closeAll();
    }

    @Test
    public void scanFromHome_opensTheWaybillDetail() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        String no = Waybills.takeIn(token, GUANGZHOU, FOSHAN, 10, 20, 500);
        // MainPageFragment.gotoScan
        MipcaActivityCapture scanner = scanner(new Intent(app(), MipcaActivityCapture.class)
                .putExtra("scan_page_type", ScanPageType.MAIN));

        // The server knows no sheet with this code, so the screen shows a toast and starts
        // nothing.
        scan(scanner, "20261217999999");
        assertEquals("请对准条码尝试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scanner).getNextStartedActivity());

        scan(scanner, no);
        // A known sheet opens its detail with the number under sheet_no, and the scanner finishes
        // itself.
        Intent detail = AppTestSupport.nextStarted(scanner);
        assertEquals(DeliverySheetDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(no, detail.getStringExtra("sheet_no"));
        assertTrue(scanner.isFinishing());
        Activity shown = Waybills.open(detail);
        // The detail screen loads asynchronously; its number view filling in shows that it fetched
        // the same sheet.
        AppTestSupport.waitUntil(() -> no.equals(Waybills.text(shown, R.id.tv_bill_number)));
    }

    @Test
    public void scanToClaim_listsAcceptedNewestFirstAndHandsThemToTheClaimScreen() throws Exception {
        String admin = AppTestSupport.session("admin", "admin123");
        String first = Waybills.takeIn(admin, GUANGZHOU, FOSHAN, 10, 20, 500);
        String second = Waybills.takeIn(admin, GUANGZHOU, FOSHAN, 10, 20, 300);
        String elsewhere = Waybills.takeIn(admin, GUANGZHOU, Waybills.DONGGUAN, 10, 20, 300);
        // The sheets are taken in as admin, and the claim is done as sorter, whose station is the
        // destination.
        Waybills.switchTo("sorter", "sorter123");
        // NotSortingFragment's iv_scan
        MipcaActivityCapture scanner = scanner(continuous(ScanPageType.CLAIM));
        // The finish button stays hidden until something is listed.
        assertFalse(Waybills.shown(scanner, R.id.btn_return_finish));

        scan(scanner, first);
        scan(scanner, second);
        // The button counts the listed sheets. The rows show each sheet's article text, with the
        // later scan on top.
        assertEquals("确定(2单)", Waybills.text(scanner, R.id.btn_return_finish));
        assertEquals(articles(second, first), listed(scanner));

        // This sheet goes to DONGGUAN rather than FOSHAN, so the claim is refused by popup, and
        // the confirm leaves the list at two.
        scan(scanner, elsewhere);
        assertEquals("该运单不是送往本站的，不能认领", Waybills.text(Waybills.popup(), R.id.tv_content));
        Waybills.confirm();
        assertEquals(2, listed(scanner).size());

        Waybills.click(scanner, R.id.btn_return_finish);
        Intent claim = AppTestSupport.nextStarted(scanner);
        assertEquals(ScanClaimActivity.class.getName(), claim.getComponent().getClassName());
        // The claim screen gets the sheets under claim_sheets in the same newest-first order as
        // the list.
        assertEquals(sheetNos(second, first), sheetNos(claim, "claim_sheets"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void pickedImage_decodedLikeACameraScan() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        String no = Waybills.takeIn(token, GUANGZHOU, FOSHAN, 10, 20, 500);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.PickActivity";
        // Registers a gallery activity for the pick intent, so the package manager has an activity
        // to resolve it to when the scanner asks for an image.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(pick, gallery);
        MipcaActivityCapture scanner = scanner(new Intent(app(), MipcaActivityCapture.class)
                .putExtra("scan_page_type", ScanPageType.MAIN));

        Waybills.click(scanner, R.id.btn_local_image);
        Intent asked = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        // the gallery covers the scanner, the user picks a photo of the label, the scanner comes back
        controller.pause();
        // The result's data is a file URI to a PNG of the sheet number as a Code 128 barcode.
        shadowOf(scanner).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(barcodeImage(no))));
        controller.resume();
        // The picked image leads to the same server lookup as a camera read, so the answers are
        // awaited before the started intent is read.
        answered();

        Intent detail = AppTestSupport.nextStarted(scanner);
        assertEquals(DeliverySheetDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(no, detail.getStringExtra("sheet_no"));
    }

    @Test
    public void flashButton_switchesTheTorch() throws Exception {
        AppTestSupport.session("admin", "admin123");
        MipcaActivityCapture scanner = scanner(new Intent(app(), MipcaActivityCapture.class)
                .putExtra("scan_page_type", ScanPageType.MAIN));
        // The torch state is read from the CameraManager singleton; each click on the flash button
        // toggles it.
        assertFalse(CameraManager.get().isFlashOn());
        Waybills.click(scanner, R.id.btn_flash);
        assertTrue(CameraManager.get().isFlashOn());
        Waybills.click(scanner, R.id.btn_flash);
        assertFalse(CameraManager.get().isFlashOn());
    }

    @Test
    public void continuousScan_finishHandsTheListToEachTargetScreen() throws Exception {
        String admin = AppTestSupport.session("admin", "admin123");
        // claimed here (the destination), signed here, and one just taken in with its freight paid now
        String claimed = Waybills.takeIn(admin, FOSHAN, GUANGZHOU, 10, 20, 500);
        Waybills.claim(admin, claimed);
        String signed = Waybills.takeIn(admin, FOSHAN, GUANGZHOU, 10, 20, 500);
        Waybills.claim(admin, signed);
        // A signed sheet can be settled without the early-settlement prompt.
        Waybills.sign(admin, signed);
        String takenIn = Waybills.takeIn(admin, GUANGZHOU, FOSHAN, 10, 20, 500);

        // Each row holds the page type, the sheet to scan, the screen expected next, and the extra
        // that screen's list arrives under.
        Object[][] cases = {
                {ScanPageType.SIGN, claimed, ScanSignActivity.class, "claim_sheets"},
                {ScanPageType.SETTLE, signed, SettleScanActivity.class, "settle_sheets"},
                {ScanPageType.CASH_BACK, takenIn, ScanBatchReturnedSheetInfoActivity.class, "settle_sheets"},
                {ScanPageType.PAUSE, takenIn, ScanBatchPauseActivity.class, "settle_sheets"},
        };
        for (Object[] c : cases) {
            // Each scanner() call destroys the previous case's screen before opening the new one.
            MipcaActivityCapture scanner = scanner(continuous((ScanPageType) c[0]));
            scan(scanner, (String) c[1]);
            assertEquals(c[0] + " listed", articles((String) c[1]), listed(scanner));
            Waybills.click(scanner, R.id.btn_return_finish);
            Intent next = AppTestSupport.nextStarted(scanner);
            assertEquals(((Class<?>) c[2]).getName(), next.getComponent().getClassName());
            // The target screen is started with FLAG_ACTIVITY_CLEAR_TOP set.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            // The sheet list is passed on under the case's key: claim_sheets for signing,
            // settle_sheets for the other three.
            assertEquals(sheetNos((String) c[1]), sheetNos(next, (String) c[3]));
        }
    }

    @Test
    public void settleScan_sheetNotYetSignedIsListedOnlyWhenConfirmed() throws Exception {
        String admin = AppTestSupport.session("admin", "admin123");
        // Taken in but not signed, so settling it asks for a confirmation first.
        String takenIn = Waybills.takeIn(admin, GUANGZHOU, FOSHAN, 10, 20, 500);
        String backOrdered = Waybills.takeIn(admin, FOSHAN, GUANGZHOU, 10, 20, 500);
        Waybills.claim(admin, backOrdered);
        // A back-ordered sheet is refused for settling, with its comment shown as the reason.
        Waybills.backOrder(admin, backOrdered, 20, 5, 300);
        // SettleTabActivity's scan
        MipcaActivityCapture scanner = scanner(continuous(ScanPageType.SETTLE));

        scan(scanner, takenIn);
        assertEquals("确认添加该运单吗？", Waybills.text(Waybills.popup(), R.id.tv_title));
        assertEquals("运单尚未签收，提前结算后将按已结算处理", Waybills.text(Waybills.popup(), R.id.tv_desc));
        Waybills.click(Waybills.popup(), R.id.tv_cancel);
        // Cancelling the prompt lists nothing.
        assertEquals(0, listed(scanner).size());

        // the same code is taken again once 5 s have passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Without the 5 s advance this second read of the same code would be ignored, as the
        // duplicate test shows.
        scan(scanner, takenIn);
        Waybills.confirm();
        assertEquals(articles(takenIn), listed(scanner));
        assertEquals("确定(1单)", Waybills.text(scanner, R.id.btn_return_finish));

        // a back-ordered sheet can't be settled: the reason and its comments, only a confirm button
        scan(scanner, backOrdered);
        assertEquals("该运单不能结算", Waybills.text(Waybills.popup(), R.id.tv_title));
        assertEquals("轻放", Waybills.text(Waybills.popup(), R.id.tv_desc));
        // The refusal has no cancel button, only a confirm.
        assertFalse(Waybills.shown(Waybills.popup(), R.id.tv_cancel));
        Waybills.confirm();
        assertEquals(articles(takenIn), listed(scanner));
    }

    @Test
    public void continuousScan_ignoresShortCodesAndTheSameCodeWithinFiveSeconds() throws Exception {
        String admin = AppTestSupport.session("admin", "admin123");
        String no = Waybills.takeIn(admin, GUANGZHOU, FOSHAN, 10, 20, 500);
        MipcaActivityCapture scanner = scanner(continuous(ScanPageType.PAUSE));
        // The shadow vibrator reports whether a buzz is still running, which tells an accepted
        // scan from an ignored one.
        ShadowVibrator vibrator = shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE));

        int toasts = ShadowToast.shownToastCount();
        // substring(1) drops the first character; a code one character short is ignored silently,
        // with no toast and no vibration.
        scan(scanner, no.substring(1));
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(vibrator.isVibrating());

        scan(scanner, no);
        assertEquals("已添加该运单", ShadowToast.getTextOfLatestToast());
        assertTrue(vibrator.isVibrating());
        // Advancing 300 ms lets the accepted scan's vibration end, so the next check can see that
        // nothing buzzed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        toasts = ShadowToast.shownToastCount();
        // The same code within 5 s of the last read is dropped with no toast and no buzz.
        scan(scanner, no);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(vibrator.isVibrating());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        scan(scanner, no);
        // Past 5 s the code is handled again, but it is already listed, so a toast says so and the
        // list keeps one entry.
        assertEquals("该运单已添加过，无需再添加", ShadowToast.getTextOfLatestToast());
        assertTrue(vibrator.isVibrating());
        assertEquals(articles(no), listed(scanner));
    }

    @Test
    public void continuousScan_refusedSheetsShowTheServersReason() throws Exception {
        String admin = AppTestSupport.session("admin", "admin123");
        String takenIn = Waybills.takeIn(admin, GUANGZHOU, FOSHAN, 0, 20, 500);
        String paused = Waybills.takeIn(admin, GUANGZHOU, FOSHAN, 10, 20, 500);
        // Pausing this sheet makes the PAUSE and SETTLE pages refuse it.
        Waybills.pause(admin, paused, "收货方拒付", 0, 0);

        // Each row holds the page type, the sheet to scan, and the server's refusal text shown in
        // the popup.
        Object[][] cases = {
                {ScanPageType.SIGN, takenIn, "该运单不是可签收的状态"},
                {ScanPageType.CASH_BACK, takenIn, "运单" + takenIn + "没有可回款的费用"},
                {ScanPageType.PAUSE, paused, "运单已暂停"},
                {ScanPageType.SETTLE, paused, "该运单不能结算"},
        };
        for (Object[] c : cases) {
            MipcaActivityCapture scanner = scanner(continuous((ScanPageType) c[0]));
            scan(scanner, (String) c[1]);
            assertEquals(c[0] + " refusal", c[2], Waybills.text(Waybills.popup(), R.id.tv_content));
            Waybills.confirm();
            // After a refusal is confirmed, the list stays empty.
            assertEquals(0, listed(scanner).size());
        }
    }

    @Test
    public void backupScanner_opensAndTakesAScannedSheet() throws Exception {
        String admin = AppTestSupport.session("admin", "admin123");
        String no = Waybills.takeIn(admin, GUANGZHOU, FOSHAN, 10, 20, 500);
        Waybills.switchTo("sorter", "sorter123");
        // The backup screen is opened with the same extras as the continuous claim scan.
        MipcaActivityCaptureBackup scanner = Waybills.open(new Intent(app(), MipcaActivityCaptureBackup.class)
                .putExtra("scan_page_type", ScanPageType.CLAIM)
                .putExtra("IS_NEED_CONTINUOUS_MODE", true)
                .putExtra("is_continuous_mode", true));
        // Calls surfaceCreated on the backup screen directly, with its real holder, instead of
        // going through the fake holder's callbacks as scanner() does.
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());

        ((CaptureActivityHandler) scanner.getHandler()).decoded(no);
        answered();
        assertEquals("已添加该运单", ShadowToast.getTextOfLatestToast());
        // The backup screen's finish button is btn_finish, not btn_return_finish.
        Waybills.click(scanner, R.id.btn_finish);
        Intent claim = AppTestSupport.nextStarted(scanner);
        assertEquals(ScanClaimActivity.class.getName(), claim.getComponent().getClassName());
        assertEquals(sheetNos(no), sheetNos(claim, "claim_sheets"));
    }

    // ---------------------------------------------------------------------------------------

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The intent the list screens open the scanner with for their job (e.g. ScanSignActivity's iv_scan). */
    private static Intent continuous(ScanPageType type) {
        // Both extras are set true, and every continuous-mode test here opens the scanner this
        // way.
        return new Intent(app(), MipcaActivityCapture.class)
                .putExtra("scan_page_type", type)
                .putExtra("IS_NEED_CONTINUOUS_MODE", true)
                .putExtra("is_continuous_mode", true);
    }

    /** Opens the scan screen with the caller's intent; its preview's surface comes up. */
    private MipcaActivityCapture scanner(Intent intent) throws Exception {
        // Closes the previous scanner first, so only one is ever open and the controller field
        // always refers to the current one.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // setup() drives the screen through create, start and resume.
        controller = Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup();
        MipcaActivityCapture scanner = controller.get();
        // Robolectric's SurfaceView has a fake holder. Firing surfaceCreated on every callback
        // registered on it lets the screen run its surface-ready path as it would on a device.
        ShadowSurfaceView.FakeSurfaceHolder surface =
                shadowOf((SurfaceView) scanner.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        return scanner;
    }

    /** The camera reads the code; the screen's lookups and checks are answered. */
    private static void scan(Activity scanner, String code) throws Exception {
        ((CaptureActivityHandler) ((MipcaActivityCapture) scanner).getHandler()).decoded(code);
        // decoded() only starts the screen's lookups; answered() waits for them, so the caller can
        // assert on popups, toasts and the list.
        answered();
    }

    /** The article numbers in the scanned list, top to bottom. */
    private static List<String> listed(Activity scanner) {
        RecyclerView list = (RecyclerView) scanner.findViewById(R.id.rv_scan_result_list);
        List<String> shown = new ArrayList<>();
        // A hidden list counts as empty, whatever its adapter still holds.
        if (!Waybills.shown(scanner, R.id.rv_scan_result_list)) {
            return shown;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Waybills.row gives the bound view of row i, so the text is what that row displays.
            shown.add(((TextView) Waybills.row(list, i).findViewById(R.id.tv_goods_no)).getText().toString());
        }
        return shown;
    }

    /** A photo of the sheet's label: its number as a Code 128 barcode, saved as a PNG file. */
    private static File barcodeImage(String no) throws Exception {
        // Encodes the number as a Code 128 bar matrix asked for at 600 by 200, which the loops
        // below paint pixel by pixel.
        BitMatrix bars = new MultiFormatWriter().encode(no, BarcodeFormat.CODE_128, 600, 200);
        Bitmap image = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                image.setPixel(x, y, bars.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The same file name in the cache dir is overwritten on each call.
        File file = new File(app().getCacheDir(), "label.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect; the assert checks that the
            // write succeeded.
            assertTrue(image.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        return file;
    }

    private static List<String> articles(String... nos) throws Exception {
        List<String> articles = new ArrayList<>();
        for (String no : nos) {
            // The list rows show each sheet's article text, so the expected rows are read from the
            // server's copy of each sheet under abbre_desc.
            articles.add(Waybills.onServer(no).get("abbre_desc").getAsString());
        }
        return articles;
    }

    private static List<String> sheetNos(String... nos) {
        // The expected order is the order of the arguments.
        return java.util.Arrays.asList(nos);
    }

    @SuppressWarnings("unchecked")
    private static List<String> sheetNos(Intent intent, String key) {
        List<String> nos = new ArrayList<>();
        // The extra holds an ArrayList of TrackBillData; their numbers are returned in list order.
        for (TrackBillData sheet : (ArrayList<TrackBillData>) intent.getSerializableExtra(key)) {
            nos.add(sheet.getSheetNo());
        }
        return nos;
    }
}
