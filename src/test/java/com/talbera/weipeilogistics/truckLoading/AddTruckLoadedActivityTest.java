/*
 * Tests adding sheets to a ferry bus from its detail. A first sheet is loaded onto a new bus bound
 * for FOSHAN, and two more FOSHAN sheets plus one for DONGGUAN are taken in. On the add screen
 * only the sheets for the bus's destination should be listed. Ticking one of them and confirming
 * puts it on the bus after the first sheet, and the bus's plate is written to the sheet's comment
 * field. The unticked sheet stays unloaded, and the reloaded bus detail lists both loaded sheets.
 */
package com.talbera.weipeilogistics.truckLoading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.trackBill.Waybills;
import com.talbera.weipeilogistics.truckLoading.detail.AddTruckLoadedActivity;
import com.talbera.weipeilogistics.truckLoading.detail.TruckLoadingDetailActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Adding sheets to a ferry bus from its detail's 添加. */
@RunWith(RobolectricTestRunner.class)
public class AddTruckLoadedActivityTest {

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
    public void addSheets_putsTheTickedSheetsForTheBusesDestinationOnIt() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        // The first sheet is loaded at once so that the bus exists; load returns the bus's id.
        String first = Loading.takeIn(token, Loading.GUANGZHOU, Loading.FOSHAN);
        int bus = Loading.load(token, Loading.FOSHAN, "粤A12345", first);
        String a = Loading.takeIn(token, Loading.GUANGZHOU, Loading.FOSHAN);
        String b = Loading.takeIn(token, Loading.GUANGZHOU, Loading.FOSHAN);
        Loading.takeIn(token, Loading.GUANGZHOU, Loading.DONGGUAN);      // for another destination
        TruckLoadingDetailActivity detail = Loading.openDetail(bus, first);

        // On this detail the button labelled 添加 opens the add screen.
        assertEquals("添加", Waybills.text(detail, R.id.tv_printer));
        Waybills.click(detail, R.id.tv_printer);
        AddTruckLoadedActivity add = Waybills.open(AppTestSupport.nextStarted(detail));
        // The area is preset to the bus's destination, so the DONGGUAN sheet is not expected in
        // the list.
        assertEquals("佛山分拨中心", Waybills.text(add, R.id.tv_chose_area));
        // The list loads asynchronously; waits until both FOSHAN sheets are shown.
        Loading.waitShows(add, R.id.rv_loading, a, b);
        // Only b is ticked, so the confirm button counts a single sheet.
        Waybills.click(Loading.rowOf(add, R.id.rv_loading, b), R.id.li_detail);
        assertEquals("确定(共1单)", Waybills.text(add, R.id.btn_truck_loading));
        Waybills.click(add, R.id.btn_truck_loading);

        AppTestSupport.waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The bus lists sheets in loading order: the first sheet, then b.
        assertEquals(Arrays.asList(first, b), Loading.onBus(bus));
        assertTrue(Loading.loaded(b));
        // The bus's plate is written into the added sheet's ferry_bus_comment.
        assertEquals("粤A12345", Waybills.onServer(b).get("ferry_bus_comment").getAsString());
        // a was listed but not ticked, so it stays off the bus.
        assertFalse(Loading.loaded(a));
        // back on the detail, the bus is read again
        Waybills.resume(detail);
        Loading.waitShows(detail, R.id.rv_waybill, first, b);
    }
}
