/*
 * Covers the paused-sheets tab of the cash-back screen against the test server. Sheets are
 * collected here and paused through the REST client, then the tab is opened and its list, totals,
 * selection bar and filters are checked. The first test restores one selected sheet and reads its
 * paused flag and last log back from the server. The second narrows the list by who paused, by
 * station and by pause category. choose and label reach into the filter panels, whose views share
 * ids with the list rows.
 */
package com.talbera.weipeilogistics.returned;

import static com.talbera.weipeilogistics.AppTestSupport.answered;
import static com.talbera.weipeilogistics.returned.CashBackTestSupport.articles;
import static com.talbera.weipeilogistics.returned.CashBackTestSupport.collected;
import static com.talbera.weipeilogistics.returned.CashBackTestSupport.listed;
import static com.talbera.weipeilogistics.returned.CashBackTestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.trackBill.Waybills;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The paused sheets (暂停运单) whose money is held back, and restoring them. */
@RunWith(RobolectricTestRunner.class)
public class ReturnedPausedFragmentTest {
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
    public void pausedList_showsTheHeldMoneyAndRestoresTheSelectedSheets() throws Exception {
        // Collected sheets of 10 + 20 + 500 and 0 + 30 + 200.
        String first = collected(token, 10, 20, 500);
        String second = collected(token, 0, 30, 200);
        // The last argument of pause ties each sheet to a category: the second test finds first
        // under 客户要求暂停 and second under 未分类.
        Waybills.pause(token, first, "收货方拒付", 0, 1);
        Waybills.pause(token, second, "货款待核", 0, 0);

        View tab = CashBackTestSupport.showTab(CashBackTestSupport.openTabs(), 1);
        // Newest first: second, then first.
        assertEquals(articles(second, first), listed(tab, R.id.rv_returned_sheet));
        assertEquals("2", Waybills.text(tab, R.id.tv_sheet_count));
        // The totals leave out the freight paid at take-in: receive fee 20 + 30 = 50, goods 500 +
        // 200 = 700, total 50 + 700 = 750.
        assertEquals("￥50", Waybills.text(tab, R.id.tv_receive_fee));
        assertEquals("￥700", Waybills.text(tab, R.id.tv_goods_fee));
        assertEquals("￥750", Waybills.text(tab, R.id.tv_total_fee));

        // Row 1 is first, the older sheet; selecting it shows the control bar with its 20 + 500 =
        // ￥520 and a restore count of 1.
        pick(tab, R.id.rv_returned_sheet, 1, R.id.li_paused_root);
        assertTrue(Waybills.shown(tab, R.id.li_control));
        assertEquals("￥520", Waybills.text(tab, R.id.tv_select_total_fee));
        assertEquals("恢复交易(1单)", Waybills.text(tab, R.id.tv_restore));
        Waybills.click(tab, R.id.tv_restore);
        assertEquals("确定恢复交易？", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        Waybills.confirm();
        answered();

        // Only the selected sheet is restored: first is unpaused and logs 恢复交易, second stays
        // paused, and the bar hides once the reloaded list holds nothing selected.
        assertFalse(Waybills.flag(first, "is_paused"));
        assertEquals("恢复交易", Waybills.lastLog(first));
        assertTrue(Waybills.flag(second, "is_paused"));
        assertEquals(articles(second), listed(tab, R.id.rv_returned_sheet));
        assertFalse(Waybills.shown(tab, R.id.li_control));
    }

    @Test
    public void pausedList_filtersByWhoPausedAndByCategory() throws Exception {
        String first = collected(token, 10, 20, 500);
        String second = collected(token, 0, 30, 200);
        String others = collected(token, 0, 40, 100);
        Waybills.pause(token, first, "收货方拒付", 0, 1);
        Waybills.pause(token, second, "货款待核", 0, 0);
        AppTestSupport.server().store().addUser("keeper", "keeper123", "孙暂停", Waybills.GUANGZHOU, "pause_delivery_sheet");
        // A third sheet paused by another user at the same station gives the 本人 / 非本人 / 站点 filter
        // something to separate.
        Waybills.pause(AppTestSupport.login("keeper", "keeper123"), others, "地址有误", 0, 3);

        View tab = CashBackTestSupport.showTab(CashBackTestSupport.openTabs(), 1);
        // By default the list holds only the admin's own pauses, and in that mode the pauser
        // filter answers with a toast instead of opening.
        assertEquals(articles(second, first), listed(tab, R.id.rv_returned_sheet));
        Waybills.click(tab, R.id.el_operator);
        assertEquals("本人模式下无法筛选暂停人", ShadowToast.getTextOfLatestToast());

        // 非本人 keeps only the keeper's sheet, while 站点 shows all three, newest first.
        choose(tab, R.id.tv_other);
        assertEquals(articles(others), listed(tab, R.id.rv_returned_sheet));
        assertEquals("非本人", label(tab, R.id.el_type));
        choose(tab, R.id.tv_station);
        assertEquals(articles(others, second, first), listed(tab, R.id.rv_returned_sheet));

        // categories: 不限, 未分类, then the company's (客户要求暂停, 货物破损, 地址不详)
        Waybills.click(tab, R.id.el_pause_category);
        RecyclerView categories = (RecyclerView) Waybills.find(tab, R.id.rv_pause_category);
        // Row 2, 客户要求暂停, keeps first; row 1, 未分类, keeps second; row 0, 不限, clears the category
        // again before the pauser filter is tried.
        Waybills.click(Waybills.row(categories, 2).findViewById(R.id.li_type_select_root));
        answered();
        assertEquals("客户要求暂停", label(tab, R.id.el_pause_category));
        assertEquals(articles(first), listed(tab, R.id.rv_returned_sheet));
        Waybills.click(tab, R.id.el_pause_category);
        Waybills.click(Waybills.row(categories, 1).findViewById(R.id.li_type_select_root));
        answered();
        assertEquals(articles(second), listed(tab, R.id.rv_returned_sheet));
        Waybills.click(tab, R.id.el_pause_category);
        Waybills.click(Waybills.row(categories, 0).findViewById(R.id.li_type_select_root));
        answered();

        Waybills.click(tab, R.id.el_operator);
        RecyclerView pausers = (RecyclerView) Waybills.find(tab, R.id.rv_operator_list);
        // With 站点 still on, the pauser list can open; it shows 孙暂停 in row 1, and checking it and
        // confirming keeps only that user's sheet.
        assertEquals("孙暂停", Waybills.text(Waybills.row(pausers, 1), R.id.cb_content));
        Waybills.click(Waybills.row(pausers, 1).findViewById(R.id.cb_content));
        Waybills.click(tab, R.id.tv_confirm_operator);
        answered();
        assertEquals(articles(others), listed(tab, R.id.rv_returned_sheet));
    }

    /** Opens the 本人 / 非本人 / 站点 filter and taps one of its choices; the list reloads. */
    private static void choose(View tab, int choiceId) throws Exception {
        Waybills.click(tab, R.id.el_type);
        // the rows' article numbers share the id tv_station: the choice is the one in the panel
        Waybills.click(Waybills.find(tab, R.id.li_type_select_root), choiceId);
        // The choice reloads the list from the server, so the replies are taken in before the
        // caller reads it.
        answered();
    }

    private static String label(View tab, int filterId) {
        // A filter header shows its current choice in tv_expand_text.
        return Waybills.text(Waybills.find(tab, filterId), R.id.tv_expand_text);
    }
}
