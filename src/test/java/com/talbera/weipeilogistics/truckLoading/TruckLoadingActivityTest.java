/*
 * Drives the loading screen as admin of 广州揽收站 against the test server. Sheets are taken in through
 * Loading, the screen is opened, and destinations are picked in the station popup. The tests then
 * check the list, the piece and sheet counts, and the load buttons. Loading a selection, or
 * everything, sends the sheets to the server, and the tests read back each bus, its sheets, its
 * destination and its remark from the server's store. setUp gives each test a fresh session and a
 * new admin token, and tearDown closes the screens afterwards.
 */
package com.talbera.weipeilogistics.truckLoading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.trackBill.Waybills;
import com.talbera.weipeilogistics.truckLoading.loading.TruckLoadingActivity;
import com.talbera.weipeilogistics.truckLoading.record.TruckRecordActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The loading screen (货物装车): the unloaded sheets of the chosen destinations, loading some or all. */
@RunWith(RobolectricTestRunner.class)
public class TruckLoadingActivityTest {
    /**
     * The unloaded-sheet list; every list helper call in this class is given this id.
     */
    private static final int RV = R.id.rv_loading;
    /**
     * Admin token, renewed for each test in setUp; every sheet is taken in with it.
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
    }

    @After
    public void tearDown() {
        Waybills.closeAll();
    }

    @Test
    public void unloadedList_showsTheChosenDestinationsSheetsAndTheirTotals() throws Exception {
        // The pieces 5, 3 and 2 give the expected totals: 佛山 alone shows 5+3 = 8 pieces, and 佛山
        // with 东莞 shows 8+2 = 10.
        String a = Loading.takeIn(token, Loading.GUANGZHOU, Loading.FOSHAN, 5, 10, 0, null, 0, 21);
        String b = Loading.takeIn(token, Loading.GUANGZHOU, Loading.FOSHAN, 3, 10, 0, null, 0, 21);
        String c = Loading.takeIn(token, Loading.GUANGZHOU, Loading.DONGGUAN, 2, 10, 0, null, 0, 31);
        // Its origin is 佛山, so it is not waiting at 广州 and never appears in this list.
        Loading.takeIn(token, Loading.FOSHAN, Loading.GUANGZHOU);           // waits at another station
        // Taken in and loaded straight away, so it is already off the unloaded list.
        Loading.load(token, Loading.FOSHAN, "", Loading.takeIn(token, Loading.GUANGZHOU, Loading.FOSHAN));
        TruckLoadingActivity screen = Loading.openLoading();
        assertEquals("未选择", Waybills.text(screen, R.id.tv_chose_area));

        // Position 0 of the picker is 佛山, because the user's own station 广州 is not offered; a and
        // b show in the order they were taken in.
        Loading.chooseStations(screen, 0);
        Loading.waitShows(screen, RV, a, b);
        assertEquals("佛山分拨中心", Waybills.text(screen, R.id.tv_chose_area));
        // The piece total is waited on because it may update after the list does; the sheet count
        // is then read directly.
        AppTestSupport.waitUntil(() -> "8".equals(Waybills.text(screen, R.id.tv_goods_count)));
        assertEquals("2", Waybills.text(screen, R.id.tv_sheet_count));

        // Ticking position 1 adds 东莞 while 佛山 stays ticked from before, so the label shows the
        // first station and the count.
        Loading.chooseStations(screen, 1);
        Loading.waitShows(screen, RV, a, b, c);
        assertEquals("佛山分拨中心 等 2个站点", Waybills.text(screen, R.id.tv_chose_area));
        AppTestSupport.waitUntil(() -> "10".equals(Waybills.text(screen, R.id.tv_goods_count)));
        assertEquals("3", Waybills.text(screen, R.id.tv_sheet_count));
    }

    @Test
    public void loadSelected_putsTheTickedSheetsOnANewBusAndOpensTheRecords() throws Exception {
        String a = Loading.takeIn(token, Loading.GUANGZHOU, Loading.FOSHAN);
        String b = Loading.takeIn(token, Loading.GUANGZHOU, Loading.FOSHAN);
        TruckLoadingActivity screen = Loading.openLoading();
        Loading.chooseStations(screen, 0);
        Loading.waitShows(screen, RV, a, b);

        // Ticking a row makes the button count the ticked sheets.
        Waybills.click(Loading.rowOf(screen, RV, a), R.id.li_root);
        assertEquals("装车(共1单)", Waybills.text(screen, R.id.btn_truck_loading));
        Waybills.click(screen, R.id.btn_truck_loading);
        // The text typed in the confirm popup becomes the bus's remark, as the checks below show.
        Waybills.type(Waybills.popup(), R.id.et_loading_comments, "粤A12345");
        Waybills.confirm();

        assertEquals(TruckRecordActivity.class.getName(), AppTestSupport.nextStarted(screen).getComponent().getClassName());
        assertEquals("装车成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Loading.loaded(a));
        assertFalse(Loading.loaded(b));
        // The bus is reached through the sheet's ferry_bus_id; it must hold only a, go to 佛山 and
        // carry the remark.
        JsonObject bus = AppTestSupport.server().store().ferryBus(Loading.busOf(a));
        assertEquals(Arrays.asList(a), Loading.onBus(Loading.busOf(a)));
        assertEquals(Loading.FOSHAN, bus.get("to_station_id").getAsInt());
        assertEquals("粤A12345", bus.get("remark").getAsString());
        // back from the records, the list is read again
        Waybills.resume(screen);
        // After the screen resumes, the list is read again and only the unloaded b remains.
        Loading.waitShows(screen, RV, b);
    }

    @Test
    public void loadSelected_goesToTheConfirmedStationsNotAPickerLeftByCancel() throws Exception {
        String a = Loading.takeIn(token, Loading.GUANGZHOU, Loading.FOSHAN);
        // A 东莞 sheet waits too, so if the cancelled choice were applied it would change both the
        // list and the destination.
        Loading.takeIn(token, Loading.GUANGZHOU, Loading.DONGGUAN);
        TruckLoadingActivity screen = Loading.openLoading();
        Loading.chooseStations(screen, 0);
        Loading.waitShows(screen, RV, a);

        // reopened, 佛山 unticked and 东莞 ticked, then cancelled: 佛山 stays the destination
        Waybills.click(screen, R.id.tv_chose_area);
        // Positions 0 and 1 untick 佛山 and tick 东莞, but only inside the popup.
        RecyclerView stations = (RecyclerView) Waybills.popup().findViewById(R.id.rv_chose_station);
        Waybills.click(Waybills.row(stations, 0), R.id.fl_stations_root);
        Waybills.click(Waybills.row(stations, 1), R.id.fl_stations_root);
        // Cancel drops the popup's changes and keeps the last confirmed destination.
        Waybills.click(Waybills.popup(), R.id.tv_cancel);
        assertEquals("佛山分拨中心", Waybills.text(screen, R.id.tv_chose_area));

        Waybills.click(Loading.rowOf(screen, RV, a), R.id.li_root);
        Waybills.click(screen, R.id.btn_truck_loading);
        Waybills.confirm();
        assertEquals(TruckRecordActivity.class.getName(), AppTestSupport.nextStarted(screen).getComponent().getClassName());
        assertEquals(Arrays.asList(a), Loading.onBus(Loading.busOf(a)));
        // Both checks read the bus id the server recorded on a.
        assertEquals(Loading.FOSHAN, AppTestSupport.server().store().ferryBus(Loading.busOf(a)).get("to_station_id").getAsInt());
    }

    @Test
    public void loadAll_putsEverySheetForTheDestinationsOnABusForEach() throws Exception {
        String a = Loading.takeIn(token, Loading.GUANGZHOU, Loading.FOSHAN, 5, 10, 0, null, 0, 21);
        String b = Loading.takeIn(token, Loading.GUANGZHOU, Loading.FOSHAN, 3, 10, 0, null, 0, 22);
        String c = Loading.takeIn(token, Loading.GUANGZHOU, Loading.DONGGUAN, 2, 10, 0, null, 0, 31);
        // Going from 广州 to 广州 is not one of the chosen destinations, so this sheet stays unloaded.
        String other = Loading.takeIn(token, Loading.GUANGZHOU, Loading.GUANGZHOU);
        TruckLoadingActivity screen = Loading.openLoading();
        Loading.chooseStations(screen, 0, 1);
        Loading.waitShows(screen, RV, a, b, c);
        AppTestSupport.waitUntil(() -> "10".equals(Waybills.text(screen, R.id.tv_goods_count)));

        // Load-all asks about the whole list, not about ticked rows: 5+3+2 = 10 pieces over 3
        // sheets.
        Waybills.click(screen, R.id.btn_loading_all);
        assertEquals("确定一键装车？", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        assertEquals("10件", Waybills.text(Waybills.popup(), R.id.tv_goods_quantity));
        assertEquals("3单", Waybills.text(Waybills.popup(), R.id.tv_sheet_quantity));
        Waybills.confirm();

        assertEquals(TruckRecordActivity.class.getName(), AppTestSupport.nextStarted(screen).getComponent().getClassName());
        // One bus per destination: a and b share the 佛山 bus, and c rides alone to 东莞.
        assertEquals(Arrays.asList(a, b), Loading.onBus(Loading.busOf(a)));
        assertEquals(Arrays.asList(c), Loading.onBus(Loading.busOf(c)));
        assertFalse(Loading.loaded(other));
        Waybills.resume(screen);
        // After resuming, nothing is left to load, so the empty view and its message show.
        AppTestSupport.waitUntil(() -> Waybills.shown(screen, R.id.tv_empty));
        assertEquals("该区域暂无可装车运单", Waybills.text(screen, R.id.tv_empty));
    }

    @Test
    public void loadConfirmation_countsTheTickedSheetsAndTheBusKeepsTheVehicleRemark() throws Exception {
        // Ticking the 5- and 3-piece sheets gives 8 pieces over 2 sheets in the prompt.
        String five = Loading.takeIn(token, Loading.GUANGZHOU, Loading.FOSHAN, 5, 10, 0, null, 0, 21);
        String three = Loading.takeIn(token, Loading.GUANGZHOU, Loading.FOSHAN, 3, 10, 0, null, 0, 21);
        String two = Loading.takeIn(token, Loading.GUANGZHOU, Loading.FOSHAN, 2, 10, 0, null, 0, 21);
        TruckLoadingActivity screen = Loading.openLoading();
        Loading.chooseStations(screen, 0);
        Loading.waitShows(screen, RV, five, three, two);

        // tick all three, then untick one: the button and the prompt count what is ticked now
        Waybills.click(Loading.rowOf(screen, RV, five), R.id.li_root);
        Waybills.click(Loading.rowOf(screen, RV, three), R.id.li_root);
        Waybills.click(Loading.rowOf(screen, RV, two), R.id.li_root);
        assertEquals("装车(共3单)", Waybills.text(screen, R.id.btn_truck_loading));
        // Clicking a ticked row a second time unticks it.
        Waybills.click(Loading.rowOf(screen, RV, two), R.id.li_root);
        assertEquals("装车(共2单)", Waybills.text(screen, R.id.btn_truck_loading));
        Waybills.click(screen, R.id.btn_truck_loading);
        // The selected-load prompt reads differently from load-all's 确定一键装车？.
        assertEquals("确定装车", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        assertEquals("8件", Waybills.text(Waybills.popup(), R.id.tv_goods_quantity));
        assertEquals("2单", Waybills.text(Waybills.popup(), R.id.tv_sheet_quantity));

        // cancelling sends nothing
        Waybills.click(Waybills.popup(), R.id.tv_cancel);
        // The popup is gone and no sheet was loaded.
        assertFalse(Waybills.popupShowing());
        assertFalse(Loading.loaded(five));

        // the remark is what the vehicle is, trimmed; the sheets carry it to the sorting list
        Waybills.click(screen, R.id.btn_truck_loading);
        // The leading and trailing spaces are trimmed away before the remark is stored.
        Waybills.type(Waybills.popup(), R.id.et_loading_comments, "  粤A12345 ");
        Waybills.confirm();
        // The records intent is taken but not checked; the checks below read the server.
        AppTestSupport.nextStarted(screen);
        int bus = Loading.busOf(five);
        assertEquals(Arrays.asList(five, three), Loading.onBus(bus));
        assertEquals("粤A12345", AppTestSupport.server().store().ferryBus(bus).get("remark").getAsString());
        // The remark is also copied onto each sheet as ferry_bus_comment, and each sheet's last
        // log entry reads 装车（remark）.
        assertEquals("粤A12345", Waybills.onServer(three).get("ferry_bus_comment").getAsString());
        assertEquals("装车（粤A12345）", Waybills.lastLog(five));
        // This sheet was unticked before confirming, so it stays off the bus.
        assertFalse(Loading.loaded(two));
    }
}
