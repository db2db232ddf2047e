/*
 * Exercises the one-tap batch cash-back screen against the test server with three sheets: one
 * collected here as receiver and two taken in here with freight paid now. The screen is reached
 * through the cash-back tabs' more menu. The list is narrowed first by receive date and then by
 * merchant, and confirming must yield a cash-back sheet on the server holding the chosen sheets.
 * The server starts once per class, and each test gets a fresh admin session and closes its
 * screens afterwards.
 */
package com.talbera.weipeilogistics.returned;

import static com.talbera.weipeilogistics.AppTestSupport.answered;
import static com.talbera.weipeilogistics.returned.CashBackTestSupport.articles;
import static com.talbera.weipeilogistics.returned.CashBackTestSupport.collected;
import static com.talbera.weipeilogistics.returned.CashBackTestSupport.listed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.returned.returned.BatchReturnActivity;
import com.talbera.weipeilogistics.trackBill.Waybills;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 批量回款 (一键回款): a cash-back sheet of every sheet matching the receive date, collectors and merchants. */
@RunWith(RobolectricTestRunner.class)
public class BatchReturnActivityTest {
    private String token;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
        // The admin's session, used to create every sheet the test needs.
        token = AppTestSupport.session("admin", "admin123");
    }

    @After
    public void tearDown() {
        Waybills.closeAll();
    }

    @Test
    public void batchByFilter_cashesBackEverySheetOfTheChosenMerchant() throws Exception {
        // sent by 禅城百货 and signed (received) here today; two sent by 广州服装批发行, paid now
        String received = collected(token, 10, 20, 500);
        // Both are sent 广州 to 佛山 with 15 and 8 paid now and no arrival freight or goods money, so
        // cashing back just these two comes to 15 + 8 = 23.
        String sentFirst = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0);
        String sentSecond = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 8, 0, 0);
        // The screen is reached the way a user reaches it, through the more menu of the cash-back
        // tabs; the next line checks which activity that menu item starts.
        Intent intent = CashBackTestSupport.more(CashBackTestSupport.openTabs(), R.id.tv_return_batch);
        assertEquals(BatchReturnActivity.class.getName(), intent.getComponent().getClassName());
        BatchReturnActivity batch = Waybills.open(intent);
        // answered is called after each step that sends a request, so the list is read only after
        // the replies are in.
        answered();
        // Newest sheet first: the second sent, the first sent, then the collected one created
        // before them.
        assertEquals(articles(sentSecond, sentFirst, received), listed(batch, R.id.rl_returned_batch));
        RecyclerView list = (RecyclerView) batch.findViewById(R.id.rl_returned_batch);
        // Row 0 carries the totals: 3 sheets and ￥553, that is 10 + 20 + 500 for the collected
        // sheet plus 15 + 8 for the two sent ones.
        assertEquals("共3单", Waybills.text(Waybills.row(list, 0), R.id.tv_batch_count));
        assertEquals("￥553", Waybills.text(Waybills.row(list, 0), R.id.tv_batch_total));

        // received today: the receive-date range of today keeps only the signed one
        Waybills.click(batch, R.id.tv_date);
        assertTrue(Waybills.shown(batch, R.id.li_date_select_root));
        // Today as both start and end of the range keeps only the sheet signed here today; the two
        // sent ones drop out.
        Waybills.click(batch, R.id.tv_start_date);
        Waybills.pickDate(Calendar.getInstance());
        Waybills.click(batch, R.id.tv_end_date);
        Waybills.pickDate(Calendar.getInstance());
        Waybills.click(batch, R.id.btn_date_confirm);
        answered();
        assertEquals(articles(received), listed(batch, R.id.rl_returned_batch));
        Waybills.click(batch, R.id.tv_date);
        // Resetting the dates brings all three back, so the merchant filter is checked on its own.
        Waybills.click(batch, R.id.btn_date_reset);
        answered();

        // the merchants with money waiting, newest sheet first
        Waybills.click(batch, R.id.tv_shop);
        assertTrue(Waybills.shown(batch, R.id.li_merchant_root));
        RecyclerView shops = (RecyclerView) batch.findViewById(R.id.rv_merchant_list);
        // Merchants are ordered by their newest sheet, so the sender of the two latest sheets
        // comes before 禅城百货.
        assertEquals("广州服装批发行", Waybills.text(Waybills.row(shops, 0), R.id.cb_content));
        assertEquals("禅城百货", Waybills.text(Waybills.row(shops, 1), R.id.cb_content));
        // Checking the first merchant and confirming leaves its two sheets, and the filter header
        // then shows that merchant's name.
        Waybills.click(Waybills.row(shops, 0).findViewById(R.id.cb_content));
        Waybills.click(batch, R.id.tv_confirm_merchant);
        answered();
        assertEquals(articles(sentSecond, sentFirst), listed(batch, R.id.rl_returned_batch));
        assertEquals("广州服装批发行", Waybills.text(Waybills.find(batch, R.id.el_shop), R.id.tv_expand_text));

        Waybills.click(batch, R.id.btn_return);
        assertEquals("确认回款？", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        // Confirming the prompt sends the cash-back request, after which the screen starts the
        // detail of the new cash-back sheet.
        Waybills.confirm();
        answered();
        String cashBack = CashBackTestSupport.startedDetail(batch);
        // The server's sheet holds the two sent sheets in list order and amounts to 15 + 8 = 23.
        assertEquals(Arrays.asList(sentSecond, sentFirst), CashBackTestSupport.heldSheets(cashBack));
        assertEquals(23, CashBackTestSupport.onServer(cashBack).get("amount").getAsDouble(), 0);
    }
}
