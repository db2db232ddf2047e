/*
 * Robolectric tests of the home page as MainActivity shows it after login. openHome logs a user
 * in, builds the activity, finds the MainPageFragment and waits for permissions, user info and the
 * dashboard answer. Each tile is then tapped through opens(), which reads the queued started
 * intent, or through refused(), which asserts that nothing started and reads the popup text.
 * Different users give different permission sets and dashboard flags. Printer status is driven
 * through PrintTestSupport and LogisticCache's default printer addresses, and the newest-waybill
 * list is tested through the presenter and the adapter separately.
 */
package com.talbera.weipeilogistics.mainPage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.logisticscore.domain.status.TrackBillStatus;
import com.taobao.weex.appfram.navigator.WXNavigatorModule;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.MainActivity;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.camera.ScanPageType;
import com.talbera.weipeilogistics.print.PrintActivity;
import com.talbera.weipeilogistics.print.PrintTestSupport;
import com.talbera.weipeilogistics.returned.ReturnedTabActivity;
import com.talbera.weipeilogistics.settle.SettleTabActivity;
import com.talbera.weipeilogistics.sorting.SortingTabActivity;
import com.talbera.weipeilogistics.stationBack.StationBackActivity;
import com.talbera.weipeilogistics.takingExpress.pad.CreateDeliverySheetActivity;
import com.talbera.weipeilogistics.takingExpress.phone.TakingExpressActivity;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.trackBill.TrackBillListActivity;
import com.talbera.weipeilogistics.trackBill.Waybills;
import com.talbera.weipeilogistics.truckLoading.loading.TruckLoadingActivity;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.weex.monthlyStatement.MonthlyStatementActivity;
import com.talbera.weipeilogistics.weex.statement.StatementActivity;
import com.talbera.weipeilogistics.weex.userUnPayment.UserUnPaymentActivity;

import java.lang.reflect.Field;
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
import org.robolectric.annotation.Config;

/**
 * The home page (MainPageFragment on MainActivity's home tab, where a logged-in start lands):
 * its tiles and their gates, the optional tiles the dashboard flags allow, the printer
 * status, the newest waybills.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageFragmentTest {
    /**
     * The popup text shown when the user lacks a tile's permission.
     */
    private static final String NO_PERMISSION = "没有此功能权限，请联系公司管理员";
    /**
     * The popup text shown when a station-bound tile is tapped by a user with no station.
     */
    private static final String NO_STATION = "您还未设置区域，请联系公司管理员配置区域";

    /**
     * Set by openHome and destroyed in tearDown.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MainPageFragment home;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
        // Clears printer state that an earlier test may have left.
        PrintTestSupport.reset();
    }

    @After
    public void tearDown() {
        // Closes any popup still open, so it can't carry over into the next test.
        Waybills.dismissPopup();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        PrintTestSupport.reset();
    }

    /** The user logs in; the main screen opens on its home tab, with the session and dashboard loaded. */
    private void openHome(String user, String password) throws Exception {
        LogisticCache.setToken(AppTestSupport.login(user, password));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Walks every fragment and keeps the last MainPageFragment found.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainPageFragment) {
                home = (MainPageFragment) fragment;
            }
        }
        // The home tab is the one shown on a logged-in start.
        assertTrue(home.isVisible());
        // The dashboard answer is awaited too, because several tiles are gated by its flags.
        AppTestSupport.waitUntil(() -> LogisticCache.getPermissionTypes() != null && LogisticCache.getUserInfo() != null
                && dashboard() != null);
    }

    /** The dashboard answer the home page last took in (null before the first). */
    private Object dashboard() throws Exception {
        // Reads the page's private dashboard field by reflection. A new answer replaces the
        // object, so the refresh test can compare references.
        Field field = MainPageFragment.class.getDeclaredField("mMainOperationInfo");
        field.setAccessible(true);
        return field.get(home);
    }

    /** Taps the tile; the screen it opens (class name), or null when it opens none. */
    private String opens(int tile) throws Exception {
        AppTestSupport.click(main, tile);
        // Takes the intent off the shadow's queue, so each tap is judged on its own.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Taps the tile: it opens nothing but a popup, whose text (tv_id) is returned; the popup is closed. */
    private String refused(int tile, int textId) throws Exception {
        // A refusal starts no screen; the text is read from the view given, since the permission
        // notice and the region hint use different views.
        assertNull(opens(tile));
        String text = ((TextView) Waybills.popup().findViewById(textId)).getText().toString();
        Waybills.dismissPopup();
        return text;
    }

    @Test
    public void homeTiles_openTheirScreens() throws Exception {
        openHome("admin", "admin123");
        assertEquals(TakingExpressActivity.class.getName(), opens(R.id.tv_gather));
        assertEquals(TruckLoadingActivity.class.getName(), opens(R.id.tv_truck));
        assertEquals(SortingTabActivity.class.getName(), opens(R.id.tv_delivery));
        assertEquals(ReturnedTabActivity.class.getName(), opens(R.id.tv_return));
        assertEquals(SettleTabActivity.class.getName(), opens(R.id.tv_account_checking));
        assertEquals(StationBackActivity.class.getName(), opens(R.id.tv_station_back));
        assertEquals(TrackBillListActivity.class.getName(), opens(R.id.li_search));
        assertEquals(PrintActivity.class.getName(), opens(R.id.li_connect));
        // the three Weex pages, each with the navigator category of its bundle
        assertEquals(UserUnPaymentActivity.class.getName(), opens(R.id.tv_unpay));
        // The navigator category is a static value set by the tap, so it is read right after each
        // tap, before the next tap overwrites it.
        assertEquals("com.talbera.weipeilogistics.android.intent.category.WEEX.un_payment", WXNavigatorModule.getIntentCategory());
        assertEquals(MonthlyStatementActivity.class.getName(), opens(R.id.tv_monthly_pay));
        assertEquals("com.talbera.weipeilogistics.android.intent.category.WEEX.monthly_settle", WXNavigatorModule.getIntentCategory());
        assertEquals(StatementActivity.class.getName(), opens(R.id.tv_statement));
        assertEquals("com.talbera.weipeilogistics.android.intent.category.WEEX.statement", WXNavigatorModule.getIntentCategory());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void takingInTile_opensThePadFormOnATablet() throws Exception {
        openHome("admin", "admin123");
        assertEquals(CreateDeliverySheetActivity.class.getName(), opens(R.id.tv_gather));
    }

    @Test
    public void scanTile_asksForCameraAndStorage_thenOpensTheMainScanner() throws Exception {
        openHome("admin", "admin123");
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = tapScanAndGetAsked();
        // The camera is asked for first, then storage, in one request.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // granted: the scanner opens in its main mode
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        assertEquals(ScanPageType.MAIN, scan.getSerializableExtra("scan_page_type"));
        // once granted, a tap opens it straight away
        assertEquals(MipcaActivityCapture.class.getName(), opens(R.id.li_scan));
    }

    /** Taps 扫一扫 without the permissions: no screen opens, the system asks; what it asks for. */
    private org.robolectric.shadows.ShadowActivity.PermissionsRequest tapScanAndGetAsked() {
        AppTestSupport.click(main, R.id.li_scan);
        // Drains every started intent; any found must be the system permission prompt, so no
        // screen opened.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            // only the system's permission prompt
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next.getAction());
        }
        // The permissions the tap asked for, as the shadow recorded them.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotNull(asked);
        return asked;
    }

    @Test
    public void tilesWithoutTheirPermission_showThePermissionNotice() throws Exception {
        // loader: query_delivery_sheet and visit_loading only, at 广州揽收站, no dashboard flag
        openHome("loader", "loader123");
        // Every tile the loader lacks a permission for shows the same notice in tv_content.
        assertEquals(NO_PERMISSION, refused(R.id.tv_gather, R.id.tv_content));
        assertEquals(NO_PERMISSION, refused(R.id.tv_delivery, R.id.tv_content));
        assertEquals(NO_PERMISSION, refused(R.id.tv_return, R.id.tv_content));
        assertEquals(NO_PERMISSION, refused(R.id.tv_account_checking, R.id.tv_content));
        assertEquals(NO_PERMISSION, refused(R.id.tv_unpay, R.id.tv_content));
        assertEquals(NO_PERMISSION, refused(R.id.tv_monthly_pay, R.id.tv_content));
        assertEquals(NO_PERMISSION, refused(R.id.tv_statement, R.id.tv_content));
        // the tiles it has the permission of
        assertEquals(TruckLoadingActivity.class.getName(), opens(R.id.tv_truck));
        assertEquals(StationBackActivity.class.getName(), opens(R.id.tv_station_back));
        assertEquals(TrackBillListActivity.class.getName(), opens(R.id.li_search));
    }

    @Test
    public void stationTilesWithoutAStation_showTheRegionHint() throws Exception {
        // newcomer: the permissions of taking in, loading, sorting, cash-back and settling, no station yet
        openHome("newcomer", "newcomer123");
        // Station-bound tiles show the region hint in tv_prompt, even though the newcomer holds
        // their permissions.
        assertEquals(NO_STATION, refused(R.id.tv_gather, R.id.tv_prompt));
        assertEquals(NO_STATION, refused(R.id.tv_truck, R.id.tv_prompt));
        assertEquals(NO_STATION, refused(R.id.tv_delivery, R.id.tv_prompt));
        assertEquals(NO_STATION, refused(R.id.tv_return, R.id.tv_prompt));
        // settling needs no station; the query tiles need the query permission it lacks
        assertEquals(SettleTabActivity.class.getName(), opens(R.id.tv_account_checking));
        assertEquals(NO_PERMISSION, refused(R.id.tv_station_back, R.id.tv_content));
        assertEquals(NO_PERMISSION, refused(R.id.li_search, R.id.tv_content));
    }

    @Test
    public void dashboardFlags_decideTheOptionalTiles_andAPullReadsThemAgain() throws Exception {
        // sorter: only the 配送业绩 flag
        openHome("sorter", "sorter123");
        assertEquals(StatementActivity.class.getName(), opens(R.id.tv_statement));
        assertEquals(NO_PERMISSION, refused(R.id.tv_unpay, R.id.tv_content));
        assertEquals(NO_PERMISSION, refused(R.id.tv_monthly_pay, R.id.tv_content));

        // Only the server's flag changes here; the page keeps its old dashboard until it reads the
        // flags again.
        AppTestSupport.server().store().setDashboardFlag("sorter", "arrear_merchants_btn", true);
        assertEquals(NO_PERMISSION, refused(R.id.tv_unpay, R.id.tv_content));
        Object before = dashboard();
        pullToRefresh((SwipeRefreshLayout) main.findViewById(R.id.srl_main));
        // Waits until the field holds a new answer object, which means the refresh's answer has
        // arrived.
        AppTestSupport.waitUntil(() -> dashboard() != before);
        assertEquals(UserUnPaymentActivity.class.getName(), opens(R.id.tv_unpay));
        // The monthly tile is still refused, because only one flag was turned on.
        assertEquals(NO_PERMISSION, refused(R.id.tv_monthly_pay, R.id.tv_content));
    }

    /** The user pulls the page down: the spinner shows and the page's refresh runs. */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // The listener is private to SwipeRefreshLayout, so it is reached by reflection to call
        // the page's refresh directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turns the spinner on as a real pull would, so the wait below can see the page turn it
        // off when the refresh ends.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        AppTestSupport.waitUntil(() -> !layout.isRefreshing());
    }

    @Test
    public void printerStatus_countsTheSavedPrintersThatArePaired() throws Exception {
        openHome("admin", "admin123");
        TextView status = (TextView) main.findViewById(R.id.tv_connect);
        // With no printer saved, the status reads as not connected.
        assertEquals("未连接设备", status.getText().toString());

        // a receipt printer and a label printer chosen on the print screens; only the first is paired
        PrintTestSupport.pairedPrinter("00:11:22:33:44:55", "JLP351");
        LogisticCache.setDefaultReceiptPrinterAddress("00:11:22:33:44:55");
        android.bluetooth.BluetoothDevice label = PrintTestSupport.printer("00:11:22:33:44:66", "JLP351");
        LogisticCache.setDefaultLabelPrinterAddress("00:11:22:33:44:66");
        // The status is recomputed on resume, so pausing and resuming the activity refreshes it.
        controller.pause().resume();
        // Two printers are saved but only one is paired, so the count is 1.
        assertEquals("已连接1台设备", status.getText().toString());

        PrintTestSupport.setPaired(label, true);
        controller.pause().resume();
        // Once the label printer is paired too, both count.
        assertEquals("已连接2台设备", status.getText().toString());
    }

    @Test
    public void newestWaybills_areTheSixNewestSheets_andARowOpensItsDetail() throws Exception {
        openHome("admin", "admin123");
        List<String> taken = new ArrayList<>();
        // Seven sheets are taken in, one more than the list holds, so the oldest must drop out.
        for (int i = 0; i < 7; i++) {
            taken.add(Waybills.takeIn(LogisticCache.getToken(), Waybills.GUANGZHOU, Waybills.FOSHAN, 10, 20, 0));
        }
        // what the home page's presenter hands its view
        final List<TrackBillData> shown = new ArrayList<>();
        final long[] serverTime = {0};
        // Uses its own presenter with a recording view, so the result can be read without going
        // through the fragment's UI.
        MainPagePresenter presenter = new MainPagePresenter(new RecordingView(shown, serverTime));
        presenter.requestNewWaybillList();
        AppTestSupport.waitUntil(() -> !shown.isEmpty());
        // Six rows, newest first: taken[6] on top down to taken[1], so taken[0] is left out.
        assertEquals(6, shown.size());
        assertEquals(taken.get(6), shown.get(0).getSheetNo());
        assertEquals(taken.get(1), shown.get(5).getSheetNo());
        // The presenter also passes on the server's time, which the adapter needs for its
        // how-long-ago text.
        assertTrue(serverTime[0] > 0);

        // the rows: number, status, route and how long ago; a tap opens the sheet's detail
        NewestWaybillAdapter adapter = new NewestWaybillAdapter(main);
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        list.setAdapter(adapter);
        // The current time is set before the data, so the rows are timed against the server's
        // clock rather than the device's.
        adapter.setCurrentTime(serverTime[0]);
        adapter.setData(shown);
        android.view.View row = Waybills.row(list, 0);
        assertEquals(taken.get(6), Waybills.text(row, R.id.tv_waybill_no));
        assertEquals(TrackBillStatus.ACCEPT.getDesc(), Waybills.text(row, R.id.tv_waybill_status));
        assertEquals("广州服装批发行 - 禅城百货", Waybills.text(row, R.id.tv_waybill_route));
        // A sheet taken in moments before reads as just now.
        assertEquals("刚刚", Waybills.text(row, R.id.tv_waybill_time));
        // Tapping the row's root opens the detail of that row's sheet.
        Waybills.click(row, R.id.li_waybill_root);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DeliverySheetDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(taken.get(6), detail.getStringExtra("sheet_no"));
    }

    /** A view of MainPagePresenter that keeps what it is shown. */
    private class RecordingView implements IMainPageContract.IMainView {
        /**
         * The test's own list, which the view appends to.
         */
        private final List<TrackBillData> shown;
        /**
         * A one-element array the view writes the server time into, so the test can read it back.
         */
        private final long[] serverTime;

        RecordingView(List<TrackBillData> shown, long[] serverTime) {
            this.shown = shown;
            this.serverTime = serverTime;
        }

        /**
         * Appends rather than replaces; the test waits until this list is non-empty.
         */
        @Override public void showNewestWaybillList(List<TrackBillData> list) { shown.addAll(list); }
        @Override public void currentTime(long time) { serverTime[0] = time; }
        @Override public void showLoadingComplete(String msg) { }
        @Override public void showMainPageOperation(com.talbera.logisticscore.domain.MainOperationInfo info) { }
        /**
         * Gives the presenter the main activity as its context.
         */
        @Override public android.content.Context getContext() { return main; }
        @Override public void showToastMessage(String text, boolean isLong) { }
        @Override public void showToastMessage(String text) { }
        @Override public void showLoadingDialog() { }
        @Override public void dismissLoadingDialog() { }
    }
}
