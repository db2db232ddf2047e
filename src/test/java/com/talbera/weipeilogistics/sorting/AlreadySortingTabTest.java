/*
 * Exercises the claimed-goods tab of the sorting screen, signed in as the station sorter, against
 * sheets that the server helpers create and claim in setUp. Each test opens the tab pages, shows
 * the second tab (index 1), and acts through filters, row picks and confirm dialogs. It then reads
 * back the list, the totals and each sheet's status and last log entry on the server. The sums in
 * the dialogs come from the picked rows, or from the whole list when signing all. Range, claimer
 * filter and sort change which claims are listed, and the request sent when the range changes is
 * checked through the client's logger.
 */
package com.talbera.weipeilogistics.sorting;

import static com.talbera.weipeilogistics.AppTestSupport.answered;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.articles;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.cancelDialog;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.choose;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.confirmDialog;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.dialogText;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.filterLabel;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.listed;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.openTabs;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.pick;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.sentToFoshan;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.showTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.support.v7.widget.LinearLayoutManager;

import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.sorting.already.AlreadySortingSheetListAdapter;
import com.talbera.weipeilogistics.sorting.not.SortingSheetListAdapter;
import com.talbera.weipeilogistics.trackBill.Waybills;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The 已认领货物 tab of 货物分拣 (AlreadySortingFragment), as the sorter at 佛山分拨中心 uses it: the
 * claimed sheets, cancelling one claim, cancelling the picked claims, signing the picked
 * sheets, signing all; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AlreadySortingTabTest {
    /**
     * Sorter token, and the two sheets the sorter has claimed; every test starts from these two
     * claims.
     */
    private String sorter;
    private String first;
    private String second;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
        // two sheets for 佛山分拨中心 that the sorter has claimed (from their detail screens)
        String admin = AppTestSupport.login("admin", "admin123");
        // The two numbers are the freight paid on arrival and the goods money: 20 and 100 here, 30
        // and 50.5 for the second sheet.
        first = sentToFoshan(admin, 20, 100);
        second = sentToFoshan(admin, 30, 50.5);
        // switchTo leaves the sorter signed in for the screens, while admin made the sheets first.
        sorter = Waybills.switchTo("sorter", "sorter123");
        Waybills.claim(sorter, first);
        // Claims are made in this order, so the newest-first list shows second before first.
        Waybills.claim(sorter, second);
    }

    @After
    public void tearDown() {
        Waybills.closeAll();
    }

    @Test
    public void claimedList_showsTheSortersClaimsWithTotals() throws Exception {
        View tab = showTab(openTabs(), 1);
        assertEquals("个人", filterLabel(tab, R.id.el_range));
        // The default sort puts the newest claim first, so second is listed before first.
        assertEquals(articles(second, first), listed(tab, R.id.rv_waybill));
        RecyclerView list = (RecyclerView) Waybills.find(tab, R.id.rv_waybill);
        assertEquals("认领人：李分拣", Waybills.text(Waybills.row(list, 0), R.id.tv_operator));
        // Worked totals: 2 sheets of 3 pieces each give 6; arrival freight 20 + 30 = 50; goods
        // money 100 + 50.5 = 150.5.
        assertEquals("2", Waybills.text(tab, R.id.tv_deliver_count));
        assertEquals("6", Waybills.text(tab, R.id.tv_bill_number));
        assertEquals("￥50", Waybills.text(tab, R.id.tv_reach));
        assertEquals("￥150.5", Waybills.text(tab, R.id.tv_goods));

        // Sorting oldest first reverses the list, so first is now on top.
        choose(tab, R.id.el_sort, R.id.tv_sequence_far);
        assertEquals(articles(first, second), listed(tab, R.id.rv_waybill));
    }

    /** Nothing in the app reaches it; the unused AlreadySortingSheetListAdapter's delete mark posts it. */
    @Test
    public void cancelOneClaim_putsTheSheetBackToClaim() throws Exception {
        View tab = showTab(openTabs(), 1);
        RecyclerView list = (RecyclerView) Waybills.find(tab, R.id.rv_waybill);
        // Row 1 is first, because the list shows second, first; the test cancels that row's claim.
        TrackBillData shown = ((SortingSheetListAdapter) list.getAdapter()).getData().get(1);
        // the adapter in its manager mode, as a screen would show the claimed sheets with it
        AlreadySortingSheetListAdapter adapter = new AlreadySortingSheetListAdapter(tab.getContext());
        adapter.setManager(true);
        adapter.setData(Collections.singletonList(shown));
        // The adapter gets its own RecyclerView with a layout manager; without one, no rows would
        // be bound and row 0 would have no delete view to click.
        RecyclerView managed = new RecyclerView(tab.getContext());
        managed.setLayoutManager(new LinearLayoutManager(tab.getContext()));
        managed.setAdapter(adapter);
        Waybills.click(Waybills.row(managed, 0).findViewById(R.id.iv_delete));
        answered();

        assertEquals("取消认领成功", ShadowToast.getTextOfLatestToast());
        // Cancelling the claim returns first to the claimable status (1), and the tab's list
        // reloads with only second.
        assertEquals(1, Waybills.status(first));
        assertEquals("取消认领", Waybills.lastLog(first));
        assertEquals(articles(second), listed(tab, R.id.rv_waybill));
    }

    @Test
    public void cancelPickedClaims_putsThemBackToClaim() throws Exception {
        View tab = showTab(openTabs(), 1);
        // Row 1 is first again, so only that claim is cancelled and second keeps status 2.
        pick(tab, R.id.rv_waybill, 1);
        Waybills.click(tab, R.id.btn_cancel_claim);
        assertEquals("确认取消认领运单吗", dialogText(R.id.tv_dialog_title));
        assertEquals("运单数：1单", dialogText(R.id.tv_dialog_sheet_count));

        confirmDialog();
        assertEquals("取消认领成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Waybills.status(first));
        assertEquals("取消认领", Waybills.lastLog(first));
        assertEquals(2, Waybills.status(second));
        assertEquals(articles(second), listed(tab, R.id.rv_waybill));
    }

    @Test
    public void signPicked_signsThePickedSheets() throws Exception {
        View tab = showTab(openTabs(), 1);
        // Picking both rows sends both sheets to the batch sign.
        pick(tab, R.id.rv_waybill, 0);
        pick(tab, R.id.rv_waybill, 1);
        Waybills.click(tab, R.id.btn_batch_sign);
        assertEquals("确认签收运单吗？", dialogText(R.id.tv_dialog_title));

        confirmDialog();
        assertEquals("签收成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, Waybills.status(first));
        assertEquals(4, Waybills.status(second));
        assertEquals("签收运单", Waybills.lastLog(second));
        // With both sheets signed, no claim is left and the empty view is shown.
        assertTrue(Waybills.shown(tab, R.id.tv_empty));
    }

    @Test
    public void signAll_signsAllClaimsMatchingTheKeyword() throws Exception {
        View tab = showTab(openTabs(), 1);
        // Typing first's article number filters the list; answered() delivers the search reply
        // before the list is read.
        Waybills.type(tab, R.id.et_search, articles(first).get(0));
        answered();
        assertEquals(articles(first), listed(tab, R.id.rv_waybill));
        Waybills.click(tab, R.id.li_sign_all);
        // Sign-all counts only the claims that match the keyword, here 1 sheet, so second stays
        // claimed (2).
        assertEquals("运单数：1单", dialogText(R.id.tv_dialog_sheet_count));

        confirmDialog();
        assertEquals("签收成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, Waybills.status(first));
        assertEquals(2, Waybills.status(second));
    }

    @Test
    public void pickedSheets_showTheButtonsAndSumInTheConfirmDialogs() throws Exception {
        View tab = showTab(openTabs(), 1);
        // The action bar stays hidden until at least one row is picked.
        assertFalse(Waybills.shown(tab, R.id.li_button));
        pick(tab, R.id.rv_waybill, 0);
        pick(tab, R.id.rv_waybill, 1);
        assertTrue(Waybills.shown(tab, R.id.li_button));
        Waybills.click(tab, R.id.btn_batch_sign);
        // Both picks: 2 sheets, 3 + 3 = 6 pieces, and the same 50 and 150.5 as the tab totals.
        assertEquals("运单数：2单", dialogText(R.id.tv_dialog_sheet_count));
        assertEquals("货物件数：6件", dialogText(R.id.tv_dialog_goods_count));
        assertEquals("到付运费：￥50", dialogText(R.id.tv_dialog_reach_fee));
        assertEquals("代收货款：￥150.5", dialogText(R.id.tv_dialog_goods_expense));
        cancelDialog();

        // dropping a pick takes its sheet out of the sums
        pick(tab, R.id.rv_waybill, 0);
        // Picking row 0 again drops second, so the sums now hold only first: 1 sheet and 3 pieces.
        Waybills.click(tab, R.id.btn_cancel_claim);
        assertEquals("运单数：1单", dialogText(R.id.tv_dialog_sheet_count));
        assertEquals("货物件数：3件", dialogText(R.id.tv_dialog_goods_count));
        cancelDialog();
        Waybills.click(tab, R.id.btn_batch_sign);
        // The one sheet left is first, whose own freight and goods money were 20 and 100.
        assertEquals("到付运费：￥20", dialogText(R.id.tv_dialog_reach_fee));
        assertEquals("代收货款：￥100", dialogText(R.id.tv_dialog_goods_expense));
        cancelDialog();
        pick(tab, R.id.rv_waybill, 1);
        // Dropping the last pick hides the action bar again.
        assertFalse(Waybills.shown(tab, R.id.li_button));

        // signing all sums the whole list
        Waybills.click(tab, R.id.li_sign_all);
        // Sign-all sums the whole listed claim set, so the totals are the full 2 sheets, 50 and
        // 150.5, whatever rows were picked before.
        assertEquals("运单数：2单", dialogText(R.id.tv_dialog_sheet_count));
        assertEquals("到付运费：￥50", dialogText(R.id.tv_dialog_reach_fee));
        assertEquals("代收货款：￥150.5", dialogText(R.id.tv_dialog_goods_expense));
    }

    @Test
    public void stationRange_listsEveryClaimAndFiltersByClaimer() throws Exception {
        // A second sorter at the same station, with the claim and sign permissions, so the station
        // range has a second claimer.
        AppTestSupport.server().store().addUser("sorter2", "sorter456", "陈分拣", Waybills.FOSHAN,
                "assign_delivery_sheet", "sign_delivery_sheet");
        String others = sentToFoshan(AppTestSupport.login("admin", "admin123"), 0, 0);
        // The third sheet is claimed by sorter2, so it belongs to the station's claims and not to
        // the signed-in sorter's own.
        Waybills.claim(AppTestSupport.login("sorter2", "sorter456"), others);
        View tab = showTab(openTabs(), 1);
        assertEquals(articles(second, first), listed(tab, R.id.rv_waybill));
        Waybills.click(tab, R.id.el_operator);
        // In the personal range the claimer filter cannot be opened, and the tap only raises a
        // toast.
        assertEquals("个人模式下无法筛选认领人", ShadowToast.getTextOfLatestToast());

        choose(tab, R.id.el_range, R.id.tv_range_station);
        assertEquals("站点", filterLabel(tab, R.id.el_range));
        // The station range lists every claim at the station, newest first, so others comes before
        // the two in setUp.
        assertEquals(articles(others, second, first), listed(tab, R.id.rv_waybill));
        // The sign-all and cancel-claim actions are hidden in the station range.
        assertFalse(Waybills.shown(tab, R.id.li_sign_all));
        assertFalse(Waybills.shown(tab, R.id.btn_cancel_claim));

        Waybills.click(tab, R.id.el_operator);
        RecyclerView claimers = (RecyclerView) Waybills.find(tab, R.id.rv_operator_list);
        assertEquals("李分拣", Waybills.text(Waybills.row(claimers, 0), R.id.cb_content));
        assertEquals("陈分拣", Waybills.text(Waybills.row(claimers, 1), R.id.cb_content));
        // Row 1 of the claimer list is 陈分拣, so only others remains after confirming.
        Waybills.click(Waybills.row(claimers, 1).findViewById(R.id.cb_content));
        Waybills.click(tab, R.id.tv_confirm_operator);
        answered();
        assertEquals("陈分拣", filterLabel(tab, R.id.el_operator));
        assertEquals(articles(others), listed(tab, R.id.rv_waybill));

        // back to the sorter's own claims: the claimer filter is dropped
        choose(tab, R.id.el_range, R.id.tv_range_personal);
        // Going back to personal resets the claimer label to its default and lists only the
        // sorter's two claims again.
        assertEquals("认领人", filterLabel(tab, R.id.el_operator));
        assertEquals(articles(second, first), listed(tab, R.id.rv_waybill));
        assertTrue(Waybills.shown(tab, R.id.li_sign_all));
    }

    @Test
    public void personalRange_reloadsWithoutTheDroppedClaimer() throws Exception {
        View tab = showTab(openTabs(), 1);
        // A claimer is picked in the station range first, so that there is a claimer filter to
        // drop when the range goes back to personal.
        choose(tab, R.id.el_range, R.id.tv_range_station);
        Waybills.click(tab, R.id.el_operator);
        RecyclerView claimers = (RecyclerView) Waybills.find(tab, R.id.rv_operator_list);
        Waybills.click(Waybills.row(claimers, 0).findViewById(R.id.cb_content));
        Waybills.click(tab, R.id.tv_confirm_operator);
        answered();

        // the requests the app's REST client logs
        final List<String> sent = new ArrayList<>();
        // Logger.getLogger returns the one shared logger for that name; FINE lets the request
        // lines reach the handler added below.
        Logger client = Logger.getLogger("logisticscore");
        client.setLevel(Level.FINE);
        Handler record = new Handler() {
            @Override public void publish(LogRecord line) { sent.add(line.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        // The handler is removed in finally, so it keeps no hold on the shared logger after this
        // test, even when choose throws.
        client.addHandler(record);
        try {
            choose(tab, R.id.el_range, R.id.tv_range_personal);
        } finally {
            client.removeHandler(record);
        }
        // The first logged line is the reload that the range change starts: it asks for the user
        // range and carries no claimer ids.
        assertTrue(sent.get(0).contains("query_range=user"));
        assertFalse(sent.get(0).contains("user_ids"));
    }
}
