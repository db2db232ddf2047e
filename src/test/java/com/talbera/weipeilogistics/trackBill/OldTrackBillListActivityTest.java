/*
 * Exercises the older waybill search screen against sheets taken in through the REST client. It
 * covers the keyword box, the clear button, the date range and status filters, and a row tap that
 * starts the detail. Its list checks reuse TrackBillListActivityTest.waitShows, which compares
 * sheet numbers in order, newest first.
 */
package com.talbera.weipeilogistics.trackBill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The earlier waybill search: it opens, searches by keyword and date, and opens a sheet's detail. */
@RunWith(RobolectricTestRunner.class)
public class OldTrackBillListActivityTest {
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
    public void search_keywordAndDateNarrowTheListAndATapOpensTheDetail() throws Exception {
        String toFoshan = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 10, 0, 0);
        String toDongguan = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.DONGGUAN, 10, 0, 0);
        OldTrackBillListActivity list = Waybills.open(new Intent(RuntimeEnvironment.getApplication(), OldTrackBillListActivity.class));
        assertEquals("运单查询", Waybills.text(list, R.id.tv_title));
        TrackBillListActivityTest.waitShows(list, toDongguan, toFoshan);

        // Typing the full sheet number narrows the list to that one sheet and reveals the clear
        // icon; tapping the icon must restore both sheets.
        Waybills.type(list, R.id.et_search, toFoshan);
        TrackBillListActivityTest.waitShows(list, toFoshan);
        assertTrue(Waybills.shown(list, R.id.iv_clear_search));
        Waybills.click(list, R.id.iv_clear_search);
        TrackBillListActivityTest.waitShows(list, toDongguan, toFoshan);

        // A range from yesterday to yesterday excludes sheets taken in today, so waitShows with no
        // numbers expects the empty view. Reset must then restore the 日期 label and the full list.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Waybills.click(list, R.id.btn_date_select);
        Waybills.click(list, R.id.rl_start_date);
        Waybills.pickDate(yesterday);
        Waybills.click(list, R.id.rl_end_date);
        Waybills.pickDate(yesterday);
        Waybills.click(list, R.id.btn_date_confirm);
        TrackBillListActivityTest.waitShows(list);
        Waybills.click(list, R.id.btn_date_select);
        Waybills.click(list, R.id.btn_date_reset);
        assertEquals("日期", Waybills.text(list, R.id.tv_date_range_text));
        TrackBillListActivityTest.waitShows(list, toDongguan, toFoshan);

        Waybills.click(Waybills.row((RecyclerView) list.findViewById(R.id.rv_bill_list), 0), R.id.li_detail);
        Intent detail = AppTestSupport.nextStarted(list);
        assertEquals(DeliverySheetDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(toDongguan, detail.getStringExtra("sheet_no"));
    }

    @Test
    public void statusOption_narrowsTheListToThatStatus() throws Exception {
        String claimed = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 10, 0, 0);
        String collected = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.DONGGUAN, 10, 0, 0);
        // The claim is made with a token from the sorter's login, as that user would make it from
        // their own screen; the list opened afterwards must still show both sheets.
        Waybills.claim(AppTestSupport.login("sorter", "sorter123"), claimed);
        OldTrackBillListActivity list = Waybills.open(new Intent(RuntimeEnvironment.getApplication(), OldTrackBillListActivity.class));
        TrackBillListActivityTest.waitShows(list, collected, claimed);

        // Choosing the 已认领 option must relabel the status selector and leave only the claimed
        // sheet.
        Waybills.click(list, R.id.btn_status_select);
        Waybills.click(list, R.id.tv_get_status);
        assertEquals("已认领", Waybills.text(list, R.id.tv_status_select_text));
        TrackBillListActivityTest.waitShows(list, claimed);
    }
}
