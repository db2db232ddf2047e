/*
 * Checks the list of cash-back sheets that have been made. Two sheets are made over the client and
 * one is cancelled. The list is reached from the tabs screen's more menu and checked for order and
 * status filtering. Then a row is tapped to start the detail. Setup matches the other cash-back
 * tests: one server per class, a fresh admin session per test, and all screens closed afterwards.
 */
package com.talbera.weipeilogistics.returned;

import static com.talbera.weipeilogistics.AppTestSupport.answered;
import static com.talbera.weipeilogistics.returned.CashBackTestSupport.cashBack;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talbera.logisticscore.param.UpdateReturnedSheetParam;
import com.talbera.logisticscore.response.ReturnedSheetResponse;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.returned.returnedSheetList.ReturnedSheetListActivity;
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

/** The cash-back sheets made (回款单), by status, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class ReturnedSheetListActivityTest {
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
    public void records_listNewestFirstFilterByStatusAndOpenTheDetail() throws Exception {
        // Made first and then cancelled through the manager call, so it is the older of the two
        // sheets.
        String cancelled = cashBack(token, Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0));
        String waiting = cashBack(token, Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 8, 0, 0));
        UpdateReturnedSheetParam cancel = new UpdateReturnedSheetParam();
        cancel.status = UpdateReturnedSheetParam.CANCEL;
        Waybills.Answer<ReturnedSheetResponse> done = new Waybills.Answer<>();
        Waybills.client().returnedSheetManager(token, cancelled, cancel, done);
        done.await();

        // The tv_return_sheet entry in the tabs screen's more menu gives the intent that opens the
        // list.
        Intent intent = CashBackTestSupport.more(CashBackTestSupport.openTabs(), R.id.tv_return_sheet);
        assertEquals(ReturnedSheetListActivity.class.getName(), intent.getComponent().getClassName());
        ReturnedSheetListActivity records = Waybills.open(intent);
        answered();
        // The waiting sheet, made second, comes before the cancelled one; each row reads number,
        // amount and status.
        assertEquals(Arrays.asList("回款单号：" + waiting + " ￥8 待回款", "回款单号：" + cancelled + " ￥15 已取消"), rows(records));

        // Opening the status filter and choosing the cancelled option reloads the list: the header
        // shows 已取消 and only the cancelled sheet remains.
        Waybills.click(records, R.id.rl_status);
        Waybills.click(records, R.id.tv_cancel_return_cash);
        answered();
        assertEquals("已取消", Waybills.text(Waybills.find(records, R.id.el_status), R.id.tv_expand_text));
        assertEquals(Arrays.asList("回款单号：" + cancelled + " ￥15 已取消"), rows(records));

        RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_record);
        // Tapping the one remaining row starts the detail for that sheet's number.
        Waybills.click(Waybills.row(list, 0).findViewById(R.id.li_sheet_root));
        assertEquals(cancelled, CashBackTestSupport.startedDetail(records));
    }

    /** Each record as shown: number, amount and status. */
    private static List<String> rows(ReturnedSheetListActivity records) {
        List<String> shown = new ArrayList<>();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.rv_record);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Waybills.row(list, i);
            // Items without tv_sheet_no are skipped, so only sheet rows are compared.
            if (row.findViewById(R.id.tv_sheet_no) != null) {
                shown.add(Waybills.text(row, R.id.tv_sheet_no) + " " + Waybills.text(row, R.id.tv_amount)
                        + " " + Waybills.text(row, R.id.tv_status));
            }
        }
        return shown;
    }
}
