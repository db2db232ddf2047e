/*
 * Tests the main waybill search screen against sheets taken in through the REST client, and
 * provides the list helpers that the older search test also uses. shown reads sheet numbers
 * straight from the adapter, but only while the list view is visible. waitShows waits until that
 * ordered list equals the expected numbers, so every check depends on the newest sheet coming
 * first. Each test starts from a fresh admin session and closes the screens it opened.
 */
package com.talbera.weipeilogistics.trackBill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The waybill search (MainPageFragment opens it bare) with its keyword, status, station and date filters. */
@RunWith(RobolectricTestRunner.class)
public class TrackBillListActivityTest {
    /**
     * Admin token from setUp, used to take in and pause sheets.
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

    private TrackBillListActivity openList() throws Exception {
        return Waybills.open(new Intent(RuntimeEnvironment.getApplication(), TrackBillListActivity.class));
    }

    /** The numbers of the sheets the list shows now (none while it shows 暂无运单). */
    static List<String> shown(android.app.Activity list) {
        List<String> nos = new ArrayList<>();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_bill_list);
        // Rows are read only while the list is visible, so a hidden list counts as showing
        // nothing, whatever its adapter holds.
        if (rows.getVisibility() == View.VISIBLE) {
            for (TrackBillData sheet : ((TrackBillListAdapter) rows.getAdapter()).getData()) {
                nos.add(sheet.getSheetNo());
            }
        }
        return nos;
    }

    /** Waits until the list shows exactly these sheets, newest first. */
    static void waitShows(android.app.Activity list, String... nos) throws Exception {
        List<String> expected = Arrays.asList(nos);
        // With no expected numbers, an empty list alone is not enough: tv_empty_text must be
        // visible too. Without that check, a visible list that has not loaded yet would pass.
        AppTestSupport.waitUntil(() -> expected.equals(shown(list))
                && (nos.length > 0 || Waybills.shown(list, R.id.tv_empty_text)));
    }

    @Test
    public void search_keywordFindsTheSheetAndATapOpensItsDetail() throws Exception {
        String toFoshan = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 10, 0, 0);
        String toDongguan = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.DONGGUAN, 10, 0, 0);
        TrackBillListActivity list = openList();
        waitShows(list, toDongguan, toFoshan);

        Waybills.type(list, R.id.et_search, "南城文具");
        waitShows(list, toDongguan);
        Waybills.type(list, R.id.et_search, "没有这个商户");
        waitShows(list);
        assertEquals("暂无运单", Waybills.text(list, R.id.tv_empty_text));
        Waybills.click(list, R.id.iv_clear_search);
        waitShows(list, toDongguan, toFoshan);

        // Row 1 is the older sheet, toFoshan, and tapping its detail area must start
        // DeliverySheetDetailActivity with that number under sheet_no.
        Waybills.click(Waybills.row((RecyclerView) list.findViewById(R.id.rv_bill_list), 1), R.id.li_detail);
        Intent detail = AppTestSupport.nextStarted(list);
        assertEquals(DeliverySheetDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(toFoshan, detail.getStringExtra("sheet_no"));
    }

    @Test
    public void filters_statusStationsAndDatesNarrowTheListUntilReset() throws Exception {
        String claimed = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 10, 0, 0);
        String paused = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 10, 0, 0);
        String toDongguan = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.DONGGUAN, 10, 0, 0);
        Waybills.claim(AppTestSupport.login("sorter", "sorter123"), claimed);
        Waybills.pause(token, paused, "客户要求", 0, 0);
        TrackBillListActivity list = openList();
        waitShows(list, toDongguan, paused, claimed);

        // status: 已认领; 已揽收 leaves the paused one out; 已暂停 shows only it
        Waybills.click(list, R.id.el_status);
        // Tapping the status expander must show the option list before any option can be tapped.
        // Picking 已认领 must also relabel the expander.
        assertTrue(Waybills.shown(list, R.id.li_status_select_root));
        Waybills.click(list, R.id.tv_get_status);
        waitShows(list, claimed);
        assertEquals("已认领", Waybills.text(Waybills.find(list, R.id.el_status), R.id.tv_expand_text));
        Waybills.click(list, R.id.el_status);
        Waybills.click(list, R.id.tv_receive_status);
        waitShows(list, toDongguan);
        Waybills.click(list, R.id.el_status);
        Waybills.click(list, R.id.tv_pause_status);
        waitShows(list, paused);
        Waybills.click(list, R.id.el_status);
        Waybills.click(list, R.id.tv_all_status);
        waitShows(list, toDongguan, paused, claimed);

        // stations: delivered to 东莞站
        Waybills.click(list, R.id.el_district);
        Waybills.click(list, R.id.tv_to_station_title);
        // The station picker opens in a popup; its third row, position 2, is expected to be 东莞站,
        // which the title must show after confirming.
        RecyclerView stations = (RecyclerView) Waybills.popup().findViewById(R.id.rv_chose_station);
        Waybills.click(Waybills.row(stations, 2), R.id.fl_stations_root);
        Waybills.click(Waybills.popup(), R.id.tv_confirm);
        assertEquals("东莞站", Waybills.text(list, R.id.tv_to_station_title));
        // Only the filter's confirm button applies the chosen station; its reset button brings
        // back all three sheets.
        Waybills.click(list, R.id.btn_station_filter_confirm);
        waitShows(list, toDongguan);
        Waybills.click(list, R.id.el_district);
        Waybills.click(list, R.id.btn_station_filter_reset);
        waitShows(list, toDongguan, paused, claimed);

        // dates: yesterday finds nothing, today all three
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickRange(list, yesterday);
        waitShows(list);
        pickRange(list, Calendar.getInstance());
        waitShows(list, toDongguan, paused, claimed);
        // Date reset must restore the 日期 label in the expander and bring back the unfiltered list.
        Waybills.click(list, R.id.el_date);
        Waybills.click(list, R.id.btn_date_reset);
        assertEquals("日期", Waybills.text(Waybills.find(list, R.id.el_date), R.id.tv_expand_text));
        waitShows(list, toDongguan, paused, claimed);
    }

    /** Opens the date filter, picks the day as start and end, confirms. */
    private static void pickRange(TrackBillListActivity list, Calendar day) {
        Waybills.click(list, R.id.el_date);
        Waybills.click(list, R.id.rl_start_date);
        Waybills.pickDate(day);
        Waybills.click(list, R.id.rl_end_date);
        Waybills.pickDate(day);
        Waybills.click(list, R.id.btn_date_confirm);
    }
}
