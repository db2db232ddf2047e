/*
 * Exercises the screen of sheets awaiting cash-back and the cash-back sheet made from a selection.
 * Waybills are taken in over the client and the tabs screen is opened. The awaiting tab's totals,
 * search, date and collector filters and selection bar are checked. A confirmed selection must
 * start the detail of a new sheet found on the server. ReturnedListActivity's own cash-back button
 * is covered too, with a fresh admin session per test and all screens closed afterwards.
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

import android.content.Intent;
import android.view.View;

import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.returned.returnedList.ReturnedListActivity;
import com.talbera.weipeilogistics.trackBill.Waybills;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The sheets awaiting cash-back (待回款) and a cash-back sheet made of the selection. */
@RunWith(RobolectricTestRunner.class)
public class ReturnedTabActivityTest {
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
    public void awaitingList_showsTheMoneyToGoBackAndFiltersByKeywordAndDate() throws Exception {
        String signed = collected(token, 10, 20, 500);
        String paidNow = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0);
        // its arrival freight is collected at 佛山 once signed there: nothing waits here yet
        Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 0, 30, 0);

        View tab = CashBackTestSupport.awaitingTab(CashBackTestSupport.openTabs());
        // Only two are listed, paidNow first; the arrival-only waybill is left out.
        assertEquals(articles(paidNow, signed), listed(tab, R.id.rv_returned_sheet));
        assertEquals("共2单", Waybills.text(tab, R.id.tv_sheet_count));
        // 未到 25 is paidNow's 15 plus the collected sheet's 10, to-pay 20 and goods 500 come only
        // from it, and 25 + 20 + 500 = 545.
        assertEquals("￥25", Waybills.text(tab, R.id.tv_unarrive_fee));
        assertEquals("￥20", Waybills.text(tab, R.id.tv_reach));
        assertEquals("￥500", Waybills.text(tab, R.id.tv_goods_expense));
        assertEquals("￥545", Waybills.text(tab, R.id.tv_total_fee));

        // A sheet number as keyword leaves only that sheet once the reply is in; an empty keyword
        // brings both back.
        Waybills.type(tab, R.id.et_search, signed);
        answered();
        assertEquals(articles(signed), listed(tab, R.id.rv_returned_sheet));
        Waybills.type(tab, R.id.et_search, "");
        answered();
        assertEquals(2, listed(tab, R.id.rv_returned_sheet).size());

        // taken in today: a range of yesterday leaves nothing, resetting the dates brings them back
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Waybills.click(tab, R.id.el_date);
        Waybills.click(tab, R.id.rl_start_date);
        Waybills.pickDate(yesterday);
        Waybills.click(tab, R.id.rl_end_date);
        Waybills.pickDate(yesterday);
        // Confirming a yesterday-to-yesterday range empties the list and shows the empty view,
        // since both were taken in today.
        Waybills.click(tab, R.id.btn_date_confirm);
        answered();
        assertTrue(Waybills.shown(tab, R.id.tv_empty));
        assertEquals(Collections.emptyList(), listed(tab, R.id.rv_returned_sheet));
        Waybills.click(tab, R.id.el_date);
        Waybills.click(tab, R.id.btn_date_reset);
        answered();
        assertEquals(articles(paidNow, signed), listed(tab, R.id.rv_returned_sheet));
    }

    @Test
    public void awaitingList_clearSearchIconEmptiesTheKeywordAndBringsTheListBack() throws Exception {
        String signed = collected(token, 10, 20, 500);
        String paidNow = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0);
        View tab = CashBackTestSupport.awaitingTab(CashBackTestSupport.openTabs());
        assertEquals(articles(paidNow, signed), listed(tab, R.id.rv_returned_sheet));

        Waybills.type(tab, R.id.et_search, signed);
        answered();
        assertEquals(articles(signed), listed(tab, R.id.rv_returned_sheet));
        // The clear icon is shown only while the search box holds text.
        assertTrue(Waybills.shown(tab, R.id.iv_clear_search));

        // the clear icon empties the keyword: the whole list is back
        Waybills.click(tab, R.id.iv_clear_search);
        answered();
        assertEquals("", Waybills.text(tab, R.id.et_search));
        assertFalse(Waybills.shown(tab, R.id.iv_clear_search));
        assertEquals(articles(paidNow, signed), listed(tab, R.id.rv_returned_sheet));
    }

    @Test
    public void cashBackSelection_makesACashBackSheetOfItAndOpensIt() throws Exception {
        String signed = collected(token, 10, 20, 500);
        Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0);
        ReturnedTabActivity tabs = CashBackTestSupport.openTabs();
        View tab = CashBackTestSupport.awaitingTab(tabs);

        // Row 1 is the collected sheet; picking it sets the button to one sheet and confirming the
        // prompt makes the cash-back sheet.
        pick(tab, R.id.rv_returned_sheet, 1, R.id.li_returned_root);
        assertEquals("回款(1单)", Waybills.text(tab, R.id.btn_returned));
        Waybills.click(tab, R.id.btn_returned);
        assertEquals("确认回款？", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        Waybills.confirm();
        answered();

        String cashBack = CashBackTestSupport.startedDetail(tabs);
        // The new sheet holds only the picked waybill, its amount is 530 (10 + 20 + 500) and its
        // status is 0.
        assertEquals(Arrays.asList(signed), CashBackTestSupport.heldSheets(cashBack));
        assertEquals(530, CashBackTestSupport.onServer(cashBack).get("amount").getAsDouble(), 0);
        assertEquals(0, CashBackTestSupport.onServer(cashBack).get("status").getAsInt());
        // The waybill's latest log entry names the new sheet's number.
        assertEquals("回款，回款单号：" + cashBack, Waybills.lastLog(signed));
    }

    @Test
    public void returnedList_returnedButtonMakesACashBackSheetOfTheListedSheets() throws Exception {
        String signed = collected(token, 10, 20, 500);
        // ReturnedListActivity is opened directly; its button makes a sheet of the one listed
        // waybill with no picking step.
        ReturnedListActivity list = Waybills.open(new Intent(RuntimeEnvironment.getApplication(), ReturnedListActivity.class));
        answered();
        assertTrue(Waybills.shown(list, R.id.btn_returned));

        Waybills.click(list, R.id.btn_returned);
        answered();
        assertEquals(Arrays.asList(signed), CashBackTestSupport.heldSheets(CashBackTestSupport.startedDetail(list)));
    }

    @Test
    public void selectionTotals_followEachSheetPickedAndDropped() throws Exception {
        collected(token, 10, 20, 500);
        Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0);
        View tab = CashBackTestSupport.awaitingTab(CashBackTestSupport.openTabs());
        // The selection bar stays hidden until a sheet is picked.
        assertFalse(Waybills.shown(tab, R.id.li_control));

        pick(tab, R.id.rv_returned_sheet, 0, R.id.li_returned_root);
        pick(tab, R.id.rv_returned_sheet, 1, R.id.li_returned_root);
        assertTrue(Waybills.shown(tab, R.id.li_control));
        // With both picked the total is 545, freight 45 (15 + 10 + 20) and goods 500.
        assertEquals("￥545", Waybills.text(tab, R.id.tv_select_total_fee));
        assertEquals("￥45", Waybills.text(tab, R.id.tv_select_deliver_fee));
        assertEquals("￥500", Waybills.text(tab, R.id.tv_select_goods_fee));
        assertEquals("回款(2单)", Waybills.text(tab, R.id.btn_returned));

        // Tapping row 1 again drops the collected sheet, leaving paidNow's 15 freight and no
        // goods.
        pick(tab, R.id.rv_returned_sheet, 1, R.id.li_returned_root);
        assertEquals("￥15", Waybills.text(tab, R.id.tv_select_total_fee));
        assertEquals("￥15", Waybills.text(tab, R.id.tv_select_deliver_fee));
        assertEquals("￥0", Waybills.text(tab, R.id.tv_select_goods_fee));
        assertEquals("回款(1单)", Waybills.text(tab, R.id.btn_returned));

        // Dropping the last picked sheet hides the bar again.
        pick(tab, R.id.rv_returned_sheet, 0, R.id.li_returned_root);
        assertFalse(Waybills.shown(tab, R.id.li_control));
    }

    @Test
    public void collectorFilter_needsTheStationWidePermission() throws Exception {
        // The admin collects one sheet. The cashier, added at the same station with collect_goods
        // and payment_delivery_sheet, logs in and takes in another.
        String admins = collected(token, 10, 20, 500);
        AppTestSupport.server().store().addUser("cashier", "cashier123", "陈收款", Waybills.GUANGZHOU,
                "collect_goods", "payment_delivery_sheet");
        String cashier = Waybills.switchTo("cashier", "cashier123");
        String cashiers = Waybills.takeIn(cashier, Waybills.GUANGZHOU, Waybills.FOSHAN, 12, 0, 0);

        // a collector sees the money he collected and can't pick collectors
        View tab = CashBackTestSupport.awaitingTab(CashBackTestSupport.openTabs());
        // The cashier sees only the sheet he took in, and tapping the collector filter gives a
        // no-permission toast instead of opening the list.
        assertEquals(articles(cashiers), listed(tab, R.id.rv_returned_sheet));
        Waybills.click(tab, R.id.el_operator);
        assertEquals("无筛选回款人的权限", ShadowToast.getTextOfLatestToast());
        assertFalse(Waybills.shown(tab, R.id.li_operator_root));
        Waybills.closeAll();

        // with payment_for_station: all the station's money, narrowed to one collector
        Waybills.switchTo("admin", "admin123");
        tab = CashBackTestSupport.awaitingTab(CashBackTestSupport.openTabs());
        // The admin's list holds both sheets, the cashier's first.
        assertEquals(articles(cashiers, admins), listed(tab, R.id.rv_returned_sheet));
        Waybills.click(tab, R.id.el_operator);
        assertTrue(Waybills.shown(tab, R.id.li_operator_root));
        android.support.v7.widget.RecyclerView collectors =
                (android.support.v7.widget.RecyclerView) Waybills.find(tab, R.id.rv_operator_list);
        // The collector list has the admin first and the cashier second. Picking the second and
        // confirming narrows the list to that collector's sheet and puts the name on the filter
        // header.
        assertEquals("王站长", Waybills.text(Waybills.row(collectors, 0), R.id.cb_content));
        assertEquals("陈收款", Waybills.text(Waybills.row(collectors, 1), R.id.cb_content));
        Waybills.click(Waybills.row(collectors, 1).findViewById(R.id.cb_content));
        Waybills.click(tab, R.id.tv_confirm_operator);
        answered();
        assertEquals(articles(cashiers), listed(tab, R.id.rv_returned_sheet));
        assertEquals("陈收款", Waybills.text(Waybills.find(tab, R.id.el_operator), R.id.tv_expand_text));
    }
}
