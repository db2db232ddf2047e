/*
 * Builds three sheets on the server, only one of them sent back to the admin's station. It then
 * opens StationBackActivity with no extras and checks that the list holds just that sheet. Next it
 * searches with a keyword that matches nothing, clears it, and taps the row to check which detail
 * screen starts. The shown helper reads sheet numbers from the list adapter, and each wait
 * compares the whole result, so any extra sheet makes it fail.
 */
package com.talbera.weipeilogistics.stationBack;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.trackBill.Waybills;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 站点返单: the back sheets of the user's station (the home tile opens it bare), and opening one. */
@RunWith(RobolectricTestRunner.class)
public class StationBackActivityTest {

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

    /** The numbers of the sheets the list shows now (none while it shows its empty notice). */
    private static List<String> shown(Activity screen) {
        // Reads the adapter's data rather than the drawn rows, so rows laid out off screen count
        // too.
        List<String> nos = new ArrayList<>();
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.rl_sheet_back);
        if (rows.getVisibility() == View.VISIBLE) {
            for (TrackBillData sheet : ((StationBackSheetAdapter) rows.getAdapter()).getData()) {
                nos.add(sheet.getSheetNo());
            }
        }
        return nos;
    }

    @Test
    public void stationBack_listsTheStationsBackSheets_andATapOpensTheDetail() throws Exception {
        String admin = AppTestSupport.session("admin", "admin123");
        // sent back to 广州揽收站 (返单 at the destination, signed back at the origin), one of the admin's station
        String backed = Waybills.takeIn(admin, Waybills.FOSHAN, Waybills.GUANGZHOU, 10, 20, 0);
        Waybills.claim(admin, backed);
        // The sheet is claimed first and then sent back, with fees 20, 8 and 0, which puts it on
        // the admin's station list.
        Waybills.backOrder(admin, backed, 20, 8, 0);
        // claimed only, not sent back
        String claimed = Waybills.takeIn(admin, Waybills.FOSHAN, Waybills.GUANGZHOU, 10, 20, 0);
        Waybills.claim(admin, claimed);
        // sent back between two other stations
        AppTestSupport.server().store().addUser("dongguan", "dongguan123", "刘东莞", Waybills.DONGGUAN,
                "assign_delivery_sheet", "back_delivery_sheet");
        String elsewhere = Waybills.takeIn(admin, Waybills.FOSHAN, Waybills.DONGGUAN, 10, 20, 0);
        String dongguan = AppTestSupport.login("dongguan", "dongguan123");
        Waybills.claim(dongguan, elsewhere);
        Waybills.backOrder(dongguan, elsewhere, 20, 8, 0);

        Activity screen = Waybills.open(new Intent(RuntimeEnvironment.getApplication(), StationBackActivity.class));
        // The list must equal [backed] exactly, so claimed (never sent back) and elsewhere
        // (between other stations) must both stay off it.
        AppTestSupport.waitUntil(() -> Arrays.asList(backed).equals(shown(screen)));
        assertEquals("站点返单", Waybills.text(screen, R.id.tv_title));
        assertEquals("1", Waybills.text(screen, R.id.tv_sheet_count));

        // a keyword that finds nothing, then none again
        Waybills.type(screen, R.id.et_search, "没有这个商户");
        // A keyword with no match hides the list and shows tv_back_null, whose text is checked
        // next.
        AppTestSupport.waitUntil(() -> Waybills.shown(screen, R.id.tv_back_null));
        assertEquals("暂无搜索结果", Waybills.text(screen, R.id.tv_back_null));
        // Clearing the keyword brings back the unfiltered list, which again must be only backed.
        Waybills.click(screen, R.id.iv_clear_search);
        AppTestSupport.waitUntil(() -> Arrays.asList(backed).equals(shown(screen)));

        Waybills.click(Waybills.row((RecyclerView) screen.findViewById(R.id.rl_sheet_back), 0), R.id.li_root);
        Intent detail = AppTestSupport.nextStarted(screen);
        assertEquals(DeliverySheetDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is handed the sheet by its number under the sheet_no extra.
        assertEquals(backed, detail.getStringExtra("sheet_no"));
    }
}
