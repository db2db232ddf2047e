/*
 * Exercises the unclaimed-goods tab of the sorting screen, signed in as the station sorter,
 * against sheets that setUp creates. Each test opens the tabs and the unclaimed tab, filters,
 * sorts, picks rows or taps claim-all, confirms the dialog, then checks the list, the counters and
 * each sheet's status on the server. The tab lists only sheets bound for the sorter's station, in
 * the chosen status, so the sheet for another station never appears. One test has a second sorter
 * claim a picked sheet between the pick and the confirm, and checks that the whole claim is
 * refused.
 */
package com.talbera.weipeilogistics.sorting;

import static com.talbera.weipeilogistics.AppTestSupport.answered;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.articles;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.choose;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.confirmDialog;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.dialogText;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.filterLabel;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.listed;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.load;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.notSorting;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.openTabs;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.pick;
import static com.talbera.weipeilogistics.sorting.SortingTestSupport.sentToFoshan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.trackBill.Waybills;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The 未认领货物 tab of 货物分拣 (NotSortingFragment), as the sorter at 佛山分拨中心 uses it: the
 * claimable sheets, claiming the picked ones, claiming all that match; then the rules they
 * rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class NotSortingTabTest {
    /**
     * Admin token and the setUp sheets; the two loaded ones carry freight of 20 and 30, so each
     * test knows its counts.
     */
    private String admin;
    private String loadedFirst;
    private String loadedSecond;
    private String takenIn;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
        // three sheets for 佛山分拨中心, two of them loaded on a ferry bus, and one for 东莞站
        admin = AppTestSupport.login("admin", "admin123");
        loadedFirst = sentToFoshan(admin, 20, 100);
        // The arguments are freight and goods money, as in the claimed tab's tests; both loaded
        // sheets have 3 pieces, giving 6 below.
        loadedSecond = sentToFoshan(admin, 30, 0);
        takenIn = sentToFoshan(admin, 0, 0);
        // This sheet goes to another station, and no list in these tests shows it.
        Waybills.takeIn(admin, Waybills.GUANGZHOU, Waybills.DONGGUAN, 10, 0, 0);
        // Loading the first two separates them from takenIn, so the default 已装车 filter lists them
        // and the 已揽收 filter lists takenIn alone.
        load(admin, loadedFirst, loadedSecond);
        // The sorter is signed in last, after admin has made and loaded every sheet.
        Waybills.switchTo("sorter", "sorter123");
    }

    @After
    public void tearDown() {
        Waybills.closeAll();
    }

    @Test
    public void claimableList_showsLoadedOrTakenInSheetsForTheStationNewestOrOldestFirst() throws Exception {
        View tab = notSorting(openTabs());
        assertEquals("已装车", filterLabel(tab, R.id.el_statue));
        // Newest first: loadedSecond was created after loadedFirst, so it is on top.
        assertEquals(articles(loadedSecond, loadedFirst), listed(tab, R.id.rv_un_get_list));
        assertEquals("2", Waybills.text(tab, R.id.tv_sheet_count));
        assertEquals("6", Waybills.text(tab, R.id.tv_goods_count));

        choose(tab, R.id.el_sort, R.id.tv_sequence_far);
        assertEquals("时间由远到近", filterLabel(tab, R.id.el_sort));
        assertEquals(articles(loadedFirst, loadedSecond), listed(tab, R.id.rv_un_get_list));

        choose(tab, R.id.el_statue, R.id.tv_chose_gather);
        assertEquals("已揽收", filterLabel(tab, R.id.el_statue));
        // The taken-in filter shows only the unloaded sheet, and the counter follows it down to 1.
        assertEquals(articles(takenIn), listed(tab, R.id.rv_un_get_list));
        assertEquals("1", Waybills.text(tab, R.id.tv_sheet_count));
    }

    @Test
    public void claimPicked_claimsThePickedSheetAndListsTheRest() throws Exception {
        View tab = notSorting(openTabs());
        // Row 0 is loadedSecond under the default newest-first sort.
        pick(tab, R.id.rv_un_get_list, 0);
        Waybills.click(tab, R.id.btn_sorting);
        assertEquals("运单数：1单", dialogText(R.id.tv_dialog_sheet_count));
        assertEquals("货物件数：3件", dialogText(R.id.tv_dialog_goods_count));

        confirmDialog();
        assertEquals("认领成功", ShadowToast.getTextOfLatestToast());
        // The claimed sheet moves to status 2 and gets a claim log entry; loadedFirst stays at 1
        // and is the only sheet left in the list.
        assertEquals(2, Waybills.status(loadedSecond));
        assertEquals("认领运单", Waybills.lastLog(loadedSecond));
        assertEquals(1, Waybills.status(loadedFirst));
        assertEquals(articles(loadedFirst), listed(tab, R.id.rv_un_get_list));
        assertEquals("1", Waybills.text(tab, R.id.tv_sheet_count));
    }

    @Test
    public void claimAll_claimsEveryLoadedSheet() throws Exception {
        View tab = notSorting(openTabs());
        Waybills.click(tab, R.id.li_all_claim);
        assertEquals("运单数：2单", dialogText(R.id.tv_dialog_sheet_count));
        assertEquals("货物件数：6件", dialogText(R.id.tv_dialog_goods_count));

        confirmDialog();
        assertEquals("认领成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Waybills.status(loadedFirst));
        assertEquals(2, Waybills.status(loadedSecond));
        assertEquals(1, Waybills.status(takenIn));
        // Claim-all takes both loaded sheets, and takenIn, outside the chosen status, stays at 1;
        // the list empties and the counter reads 0.
        assertTrue(Waybills.shown(tab, R.id.tv_empty));
        assertEquals("0", Waybills.text(tab, R.id.tv_sheet_count));
    }

    @Test
    public void claimButton_countsThePickedSheetsAndGoesWithThem() throws Exception {
        View tab = notSorting(openTabs());
        assertFalse(Waybills.shown(tab, R.id.btn_sorting));
        pick(tab, R.id.rv_un_get_list, 0);
        pick(tab, R.id.rv_un_get_list, 1);
        // The button text counts the picked rows: two picks give 2.
        assertEquals("认领(共2单)", Waybills.text(tab, R.id.btn_sorting));
        pick(tab, R.id.rv_un_get_list, 0);
        // Picking a row again unpicks it, so the count falls to 1.
        assertEquals("认领(共1单)", Waybills.text(tab, R.id.btn_sorting));
        pick(tab, R.id.rv_un_get_list, 1);
        // With no pick left, the button is hidden.
        assertFalse(Waybills.shown(tab, R.id.btn_sorting));

        // claiming the last sheets empties the list: nothing is left to claim
        pick(tab, R.id.rv_un_get_list, 0);
        // Both rows are picked again, so the claim below takes every sheet the list holds.
        pick(tab, R.id.rv_un_get_list, 1);
        Waybills.click(tab, R.id.btn_sorting);
        confirmDialog();
        assertEquals(2, Waybills.status(loadedFirst));
        assertTrue(Waybills.shown(tab, R.id.tv_empty));
        // An empty list leaves nothing to pick, so the button stays hidden.
        assertFalse(Waybills.shown(tab, R.id.btn_sorting));
    }

    @Test
    public void claimAll_takesTheChosenStatusAndKeyword() throws Exception {
        // A second taken-in sheet, made after takenIn, so the keyword has to narrow the list to
        // one of the two.
        String alsoTakenIn = sentToFoshan(admin, 0, 0);
        View tab = notSorting(openTabs());
        choose(tab, R.id.el_statue, R.id.tv_chose_gather);
        // Newest first: alsoTakenIn is on top.
        assertEquals(articles(alsoTakenIn, takenIn), listed(tab, R.id.rv_un_get_list));
        Waybills.type(tab, R.id.et_search, articles(takenIn).get(0));
        answered();
        // The keyword is takenIn's article number, and only that sheet matches.
        assertEquals(articles(takenIn), listed(tab, R.id.rv_un_get_list));

        Waybills.click(tab, R.id.li_all_claim);
        assertEquals("运单数：1单", dialogText(R.id.tv_dialog_sheet_count));
        confirmDialog();
        // Claim-all takes only what the status and the keyword select: takenIn moves to 2 and all
        // the others stay at 1.
        assertEquals(2, Waybills.status(takenIn));
        assertEquals(1, Waybills.status(alsoTakenIn));
        assertEquals(1, Waybills.status(loadedFirst));
        assertEquals(1, Waybills.status(loadedSecond));

        // nothing left for the keyword: no dialog, a prompt
        Waybills.click(tab, R.id.li_all_claim);
        // With no match left, the tap shows a prompt instead of the dialog.
        assertEquals("暂无可认领运单", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), listed(tab, R.id.rv_un_get_list));
    }

    @Test
    public void claimPicked_refusedWhenClaimedMeanwhile_claimsNoneAndSaysWhy() throws Exception {
        View tab = notSorting(openTabs());
        pick(tab, R.id.rv_un_get_list, 0);
        pick(tab, R.id.rv_un_get_list, 1);
        // another sorter of the station claims one of them from its detail screen meanwhile
        AppTestSupport.server().store().addUser("sorter2", "sorter456", "陈分拣", Waybills.FOSHAN,
                "assign_delivery_sheet", "sign_delivery_sheet");
        // loadedFirst is claimed in between, so the sorter's picks are now stale.
        Waybills.claim(AppTestSupport.login("sorter2", "sorter456"), loadedFirst);

        Waybills.click(tab, R.id.btn_sorting);
        confirmDialog();
        // The refusal names the sheet that can no longer be claimed.
        assertEquals("运单" + loadedFirst + "：只有已揽收的运单可以认领", ShadowToast.getTextOfLatestToast());
        // The other picked sheet is not claimed either; it stays at status 1.
        assertEquals(1, Waybills.status(loadedSecond));
    }
}
