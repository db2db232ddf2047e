/*
 * Exercises SettleTabActivity as admin against the shared test server, opening it through
 * Settling.openTabs and reading each tab's fragment view. Sheets are prepared on the server
 * through Settling and the app's client, then the tests tick rows, confirm, and compare lists,
 * totals and server records. Some steps change a sheet on the server after the list loaded,
 * through settleOnDetail or goodsCorrected, to show that the confirmation and the settle follow
 * the server's current state rather than the loaded list.
 */
package com.talbera.weipeilogistics.settle;

import static com.talbera.weipeilogistics.AppTestSupport.answered;
import static com.talbera.weipeilogistics.settle.Settling.articles;
import static com.talbera.weipeilogistics.settle.Settling.goodsCorrected;
import static com.talbera.weipeilogistics.settle.Settling.listed;
import static com.talbera.weipeilogistics.settle.Settling.openTabs;
import static com.talbera.weipeilogistics.settle.Settling.showTab;
import static com.talbera.weipeilogistics.settle.Settling.signedHere;
import static com.talbera.weipeilogistics.settle.Settling.tab;
import static com.talbera.weipeilogistics.settle.Settling.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talbera.logisticscore.param.SheetsBatchManagerParam;
import com.talbera.logisticscore.response.LogisticResponse;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.trackBill.Waybills;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 货款结算 (SettleTabActivity) as admin at 广州揽收站 uses it: the settleable sheets of the
 * personal and station tabs, settling the ticked ones; then the rules they rest on (the
 * confirmation's sums, the SETTLE permission).
 */
@RunWith(RobolectricTestRunner.class)
public class SettleTabActivityTest {
    /**
     * Admin's token; settleOnDetail uses it as well, so it is an instance field.
     */
    private String admin;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
        admin = AppTestSupport.session("admin", "admin123");
    }

    @After
    public void tearDown() {
        Waybills.closeAll();
    }

    @Test
    public void personalTab_listsTheSignedSheetsOfTheUserWithTheirTotalsAndByKeyword() throws Exception {
        String first = signedHere(admin, 500);
        String second = signedHere(admin, 300.5);
        // One sheet only claimed, not signed, and one already settled are made beside the two
        // signed ones; neither appears in the personal tab.
        String claimed = Waybills.takeIn(admin, Waybills.FOSHAN, Waybills.GUANGZHOU, 10, 20, 200);
        Waybills.claim(admin, claimed);
        String settled = signedHere(admin, 100);
        settleOnDetail(settled);

        View personal = tab(openTabs(), 0);
        assertEquals(articles(second, first), listed(personal));
        // Goods total 500 + 300.5 = 800.5; with no poundage the grand total equals it.
        assertEquals("￥800.5", Waybills.text(personal, R.id.tv_total_goods_fee));
        assertEquals("￥0", Waybills.text(personal, R.id.tv_total_poundage));
        assertEquals("￥800.5", Waybills.text(personal, R.id.tv_total_fee));

        // Typing a sheet number narrows the list once the search is answered, and the totals
        // follow the shown sheets: ￥500.
        Waybills.type(personal, R.id.et_search, first);
        answered();
        assertEquals(articles(first), listed(personal));
        assertEquals("￥500", Waybills.text(personal, R.id.tv_total_goods_fee));
    }

    @Test
    public void stationTab_listsTheChosenStationsSheetsPageByPage() throws Exception {
        String here = signedHere(admin, 500);
        // sorter signs 15 sheets at 佛山分拨中心 with goods 10 to 24; only admin's own station is listed
        // at first.
        String sorter = AppTestSupport.login("sorter", "sorter123");
        List<String> atFoshan = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            atFoshan.add(Settling.signedAt(sorter, Waybills.FOSHAN, 10 + i));
        }
        SettleTabActivity tabs = openTabs();
        View station = showTab(tabs, 1);
        assertEquals("广州揽收站", Waybills.text(station, R.id.tv_station));
        assertEquals(articles(here), listed(station));

        // 佛山分拨中心 too: 16 sheets, 15 a page, the next page as the list reaches its end
        Waybills.click(station, R.id.li_chose_station);
        RecyclerView stations = (RecyclerView) Waybills.popup().findViewById(R.id.rv_chose_station);
        // Row 1 of the station popup is added to the choice, so the label then counts 2 stations.
        Waybills.click(Waybills.row(stations, 1), R.id.fl_stations_root);
        Waybills.click(Waybills.popup(), R.id.tv_confirm);
        answered();
        assertEquals("广州揽收站 等 2个站点", Waybills.text(station, R.id.tv_station));
        // This first call walks the rows down to the last, which the comment above ties to the
        // next page; answered lets that page arrive.
        listed(station);
        answered();
        // Expected order, newest first: the 15 Foshan sheets from the last signed back to the
        // first, then here, made before them.
        List<String> all = new ArrayList<>(atFoshan);
        all.add(0, here);
        Collections.reverse(all);
        assertEquals(articles(all.toArray(new String[0])), listed(station));
    }

    @Test
    public void settleTicked_confirmsTheCounterThenSettlesAndReloads() throws Exception {
        String first = signedHere(admin, 500);
        String second = signedHere(admin, 300.5);
        String left = signedHere(admin, 50);
        View personal = tab(openTabs(), 0);
        // The settle button stays hidden until a row is ticked.
        assertFalse(Waybills.shown(personal, R.id.btn_settle));
        // With left, second, first listed, rows 1 and 2 are second and first; left stays unticked.
        tick(personal, 1);
        tick(personal, 2);
        assertEquals("确定(共2单)", Waybills.text(personal, R.id.btn_settle));

        Waybills.click(personal, R.id.btn_settle);
        // The popup appears only after a server answer, so its sums are what the server counts.
        answered();
        View prompt = Waybills.popup();
        assertEquals("确认全部结算吗？", Waybills.text(prompt, R.id.tv_prompt));
        assertEquals("2单", Waybills.text(prompt, R.id.tv_total_waybill));
        assertEquals("￥800.5", Waybills.text(prompt, R.id.tv_total_goods_fee));
        assertEquals("￥0", Waybills.text(prompt, R.id.tv_goods_fee_factorage));
        assertEquals("￥800.5", Waybills.text(prompt, R.id.tv_settle_total));
        // The typed comment reappears in each settled sheet's last log line.
        Waybills.type(prompt, R.id.et_comment, "现金交回");
        Waybills.confirm();
        answered();

        assertEquals("批量结算成功", ShadowToast.getTextOfLatestToast());
        for (String no : new String[] {first, second}) {
            assertEquals(5, Waybills.status(no));
            assertTrue(Waybills.flag(no, "is_settled"));
            assertEquals("结算运单：现金交回", Waybills.lastLog(no));
        }
        assertFalse(Waybills.flag(left, "is_settled"));
        assertEquals(articles(left), listed(personal));
        // After the reload no row is ticked, so the button hides again.
        assertFalse(Waybills.shown(personal, R.id.btn_settle));
    }

    @Test
    public void confirmation_showsWhatTheServerCountsForTheTickedSheetsNow() throws Exception {
        String first = signedHere(admin, 500);
        String second = signedHere(admin, 300.5);
        View personal = tab(openTabs(), 0);
        tick(personal, 0);
        tick(personal, 1);

        // the goods money of one was corrected after signing, since the list was loaded
        goodsCorrected(admin, second, 450);
        // goodsCorrected set second's goods to 450 after the list loaded, so the prompt shows 500
        // + 450 = 950, not the listed 800.5.
        Waybills.click(personal, R.id.btn_settle);
        answered();
        assertEquals("2单", Waybills.text(Waybills.popup(), R.id.tv_total_waybill));
        assertEquals("￥950", Waybills.text(Waybills.popup(), R.id.tv_total_goods_fee));
        Waybills.dismissPopup();

        // one was settled from its detail meanwhile: nothing to confirm, the reason instead
        settleOnDetail(first);
        // first, settled meanwhile, makes the server refuse: a toast naming it, no popup, and
        // second left unsettled.
        Waybills.click(personal, R.id.btn_settle);
        answered();
        assertEquals("运单" + first + "：运单已结算", ShadowToast.getTextOfLatestToast());
        assertFalse(Waybills.popupShowing());
        assertFalse(Waybills.flag(second, "is_settled"));
    }

    @Test
    public void settleGate_userWithoutTheSettlePermissionGetsNoListAndSettlesNothing() throws Exception {
        // admin takes the sheet in; sorter, who lacks the settle permission, claims and signs it.
        String no = Waybills.takeIn(admin, Waybills.GUANGZHOU, Waybills.FOSHAN, 10, 20, 500);
        String sorter = Waybills.switchTo("sorter", "sorter123");
        Waybills.claim(sorter, no);
        Waybills.sign(sorter, no);

        View personal = tab(openTabs(), 0);
        // The tab's load is refused with a toast and the list stays empty.
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), listed(personal));

        // the batch settle the tabs send is refused too
        SheetsBatchManagerParam param = new SheetsBatchManagerParam();
        // The request the tabs send, typed clear, made directly with sorter's token, is refused
        // and the sheet keeps status 4.
        param.type = "clear";
        param.nos = Collections.singletonList(no);
        Waybills.Answer<LogisticResponse> answer = new Waybills.Answer<>();
        Waybills.client().sheetBatchManager(sorter, param, answer);
        assertEquals("没有权限", answer.refusal());
        assertFalse(Waybills.flag(no, "is_settled"));
        assertEquals(4, Waybills.status(no));
    }

    /** 结算 from the sheet's detail, as admin does it there. */
    private void settleOnDetail(String no) throws Exception {
        // Settles a single sheet through requestSettleSheet and waits for the answer, so the
        // change is on the server before the test goes on.
        Waybills.Answer<LogisticResponse> answer = new Waybills.Answer<>();
        Waybills.client().requestSettleSheet(admin, no, answer);
        answer.await();
    }
}
