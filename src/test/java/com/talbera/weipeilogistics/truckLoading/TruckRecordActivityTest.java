/*
 * Drives the loading-record screen against the test server. Two buses are loaded from the
 * Guangzhou collection station and the records screen is reached from the loading screen's
 * title-bar button. The test then filters the list by a one-day range, clears the range, filters
 * by destination and opens one record's detail. Every check of the list goes through shown, which
 * reads bus ids from the RecyclerView's adapter only while the list is visible, so the empty state
 * reads as no ids. The list fills asynchronously, so each expectation is polled through waitShows
 * rather than asserted once.
 */
package com.talbera.weipeilogistics.truckLoading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talbera.logisticscore.domain.TruckLoadingInfo;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.trackBill.Waybills;
import com.talbera.weipeilogistics.truckLoading.detail.TruckLoadingDetailActivity;
import com.talbera.weipeilogistics.truckLoading.loading.TruckLoadingActivity;
import com.talbera.weipeilogistics.truckLoading.record.TruckRecordActivity;
import com.talbera.weipeilogistics.truckLoading.record.TruckRecordListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The loading records (装车记录), opened from the loading screen, by day range and destination. */
@RunWith(RobolectricTestRunner.class)
public class TruckRecordActivityTest {

    /**
     * The server is set up once for the whole class, while the session is reset before each test.
     */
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

    /** The ids of the buses the list shows now (none while it shows 暂无装车记录). */
    private static List<Integer> shown(TruckRecordActivity records) {
        // Ids come back in adapter order, which is display order; when the RecyclerView is not
        // VISIBLE, whatever its adapter still holds is ignored and the result is empty.
        List<Integer> ids = new ArrayList<>();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_record);
        if (list.getVisibility() == View.VISIBLE) {
            for (TruckLoadingInfo info : ((TruckRecordListAdapter) list.getAdapter()).getData()) {
                ids.add(info.getId());
            }
        }
        return ids;
    }

    private static void waitShows(TruckRecordActivity records, Integer... ids) throws Exception {
        // Arrays.asList keeps argument order, so the order of rows is part of the match, and
        // calling with no ids waits for an empty list.
        AppTestSupport.waitUntil(() -> Arrays.asList(ids).equals(shown(records)));
    }

    @Test
    public void records_listTheStationsBusesByDayAndDestinationAndOpenOnesDetail() throws Exception {
        // The token from this login is passed to every Loading call below.
        String token = AppTestSupport.session("admin", "admin123");
        // The Foshan bus is loaded first, with remark 粤A11111, so it becomes the older of the two
        // records; load returns the bus id the list is later matched against.
        int toFoshan = Loading.load(token, Loading.FOSHAN, "粤A11111", Loading.takeIn(token, Loading.GUANGZHOU, Loading.FOSHAN));
        // The Dongguan bus has an empty remark and is loaded second, so it is the newest record
        // and heads the list.
        int toDongguan = Loading.load(token, Loading.DONGGUAN, "", Loading.takeIn(token, Loading.GUANGZHOU, Loading.DONGGUAN));
        TruckLoadingActivity loading = Loading.openLoading();
        // The loading screen's tv_printer view serves as the 装车记录 button here.
        assertEquals("装车记录", Waybills.text(loading, R.id.tv_printer));
        Waybills.click(loading, R.id.tv_printer);
        TruckRecordActivity records = Waybills.open(AppTestSupport.nextStarted(loading));

        // newest first, under the day they were loaded
        waitShows(records, toDongguan, toFoshan);
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_record);
        View newest = Waybills.row(list, 0);
        View oldest = Waybills.row(list, 1);
        // Today formatted with the same yyyy年MM月dd日 pattern the date header uses.
        String today = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new java.util.Date());
        assertEquals(today, Waybills.text(newest, R.id.tv_record_date));
        // Both buses were loaded the same day, so only the first row carries the day header and
        // the second row hides it.
        assertFalse(Waybills.shown(oldest, R.id.tv_record_date));
        assertEquals("广州揽收站 - 东莞站", Waybills.text(newest, R.id.tv_route));
        assertEquals("广州揽收站 - 佛山分拨中心", Waybills.text(oldest, R.id.tv_route));
        assertEquals("装车备注：粤A11111", Waybills.text(oldest, R.id.tv_record_remark));

        // a day range: yesterday has none, today both; reset shows all again
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add with DAY_OF_MONTH -1 rolls back across month and year ends, so this is
        // always the previous calendar day.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickRange(records, yesterday);
        AppTestSupport.waitUntil(() -> Waybills.shown(records, R.id.tv_empty));
        assertEquals("暂无装车记录", Waybills.text(records, R.id.tv_empty));
        // The range label is start and end as MM.dd joined by a dash, so a one-day range repeats
        // the same label on both sides.
        String label = new SimpleDateFormat("MM.dd", Locale.CHINA).format(yesterday.getTime());
        assertEquals(label + "-" + label, Waybills.text(records, R.id.tv_date));
        pickRange(records, Calendar.getInstance());
        waitShows(records, toDongguan, toFoshan);
        // Reset sits inside the date panel, so the panel is opened before the reset button is
        // clicked.
        Waybills.click(records, R.id.li_chose_date);
        Waybills.click(records, R.id.btn_date_reset);
        // With no range set, the label falls back to the plain word 日期.
        assertEquals("日期", Waybills.text(records, R.id.tv_date));
        Loading.settle(records, R.id.srl_truck_record);
        waitShows(records, toDongguan, toFoshan);

        // a destination
        Waybills.click(records, R.id.li_chose_area);
        // Choosing a destination must narrow the list to the Foshan bus alone.
        Waybills.pickItem("佛山分拨中心");
        assertEquals("佛山分拨中心", Waybills.text(records, R.id.tv_area));
        waitShows(records, toFoshan);

        // a record opens its bus
        Waybills.click(Waybills.row(list, 0), R.id.li_record_root);
        // The record's root view starts the detail screen, and the bus id travels in the bus_id
        // extra.
        Intent detail = AppTestSupport.nextStarted(records);
        assertEquals(TruckLoadingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(toFoshan, detail.getIntExtra("bus_id", 0));
        // Starting the detail leaves the filtered list showing on the records screen.
        assertTrue(Waybills.shown(records, R.id.rv_record));
    }

    /** Opens the date panel, picks the day as start and end, confirms. */
    private static void pickRange(TruckRecordActivity records, Calendar day) {
        Waybills.click(records, R.id.li_chose_date);
        // The date panel must be open before its start and end rows can be tapped; each tap opens
        // a picker that pickDate answers, and only confirm applies the range.
        assertTrue(Waybills.shown(records, R.id.li_date_select_root));
        Waybills.click(records, R.id.rl_start_date);
        Waybills.pickDate(day);
        Waybills.click(records, R.id.rl_end_date);
        Waybills.pickDate(day);
        Waybills.click(records, R.id.btn_date_confirm);
    }
}
