/*
 * Checks the older batch cash-back, where a list for a date is narrowed to chosen collectors
 * through a separate chooser screen whose result is fed back. Two sheets are taken in today, one
 * by the admin and one by an added cashier user. The batch screen is opened with the date type and
 * today's date, in the form the list screen passes them. Taking 陈收款 out in the chooser and handing
 * its result back narrows the list to the admin's sheet. Confirming then creates a cash-back sheet
 * of that sheet and closes the batch screen.
 */
package com.talbera.weipeilogistics.returned;

import static com.talbera.weipeilogistics.AppTestSupport.answered;
import static com.talbera.weipeilogistics.returned.CashBackTestSupport.articles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.returned.returned.ReturnedInfoActivity;
import com.talbera.weipeilogistics.returned.returnedUser.ReturnedUserListActivity;
import com.talbera.weipeilogistics.trackBill.Waybills;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older batch cash-back by date and collectors (批量回款 → 选择回款人). */
@RunWith(RobolectricTestRunner.class)
public class ReturnedInfoActivityTest {
    /**
     * The admin's session, renewed for each test in setUp.
     */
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
    public void dateAndCollectors_cashBackOfTheChosenCollectorsMoney() throws Exception {
        String admins = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0);
        // The added user at the same station gets the collect_goods and payment_delivery_sheet
        // permissions, so it can take in its own sheet and give the list a second collector.
        AppTestSupport.server().store().addUser("cashier", "cashier123", "陈收款", Waybills.GUANGZHOU,
                "collect_goods", "payment_delivery_sheet");
        String cashiers = Waybills.takeIn(AppTestSupport.login("cashier", "cashier123"),
                Waybills.GUANGZHOU, Waybills.FOSHAN, 12, 0, 0);

        // as ReturnedListActivity.batchReturnedSheet opens it
        ReturnedInfoActivity batch = Waybills.open(new Intent(RuntimeEnvironment.getApplication(), ReturnedInfoActivity.class)
                .putExtra("returned_sheet_type", ReturnedType.DATE.getType())
                .putExtra("today", DateFormatUtils.format(Calendar.getInstance(), "yyyy年MM月dd日")));
        answered();
        RecyclerView list = (RecyclerView) batch.findViewById(R.id.rl_returned_batch);
        // Row 0 is the header naming the chosen collectors, 全部 until a choice is made; the sheet
        // rows follow it, newest first.
        assertEquals("全部", Waybills.text(Waybills.row(list, 0), R.id.tv_return_user));
        assertEquals(articles(cashiers, admins), listed(list));

        // the collectors of a day: today's are both; 陈收款 is left out
        Waybills.click(Waybills.row(list, 0).findViewById(R.id.li_chose_user));
        // Tapping the header's chooser row starts ReturnedUserListActivity, and the test opens
        // that intent itself.
        Intent chooser = AppTestSupport.nextStarted(batch);
        assertEquals(ReturnedUserListActivity.class.getName(), chooser.getComponent().getClassName());
        ReturnedUserListActivity users = Waybills.open(chooser);
        answered();
        Waybills.click(users, R.id.li_chose_date);
        Waybills.pickDate(Calendar.getInstance());
        answered();
        // The chooser shows the picked date as yyyy-MM-dd, unlike the yyyy年MM月dd日 form the batch
        // screen was opened with.
        String today = DateFormatUtils.format(Calendar.getInstance(), "yyyy-MM-dd");
        assertEquals(today, Waybills.text(users, R.id.tv_date));
        RecyclerView collectors = (RecyclerView) users.findViewById(R.id.rl_returned_user);
        assertEquals("陈收款", Waybills.text(Waybills.row(collectors, 1), R.id.tv_name));
        // Tapping 陈收款's row takes that collector out of the choice; confirming sets the chooser's
        // result and finishes it.
        Waybills.click(Waybills.row(collectors, 1).findViewById(R.id.li_root));
        Waybills.click(users, R.id.btn_confirm);
        assertTrue(users.isFinishing());

        // Robolectric does not hand the result over by itself, so the chooser's result intent is
        // delivered to the batch screen as the reply to the intent that started the chooser.
        shadowOf(batch).receiveResult(chooser, Activity.RESULT_OK, shadowOf(users).getResultIntent());
        answered();
        // The header now names the one remaining collector, 王站长, with today's date, and only the
        // admin's sheet is left.
        assertEquals("王站长", Waybills.text(Waybills.row(list, 0), R.id.tv_return_user));
        assertEquals(today, Waybills.text(Waybills.row(list, 0), R.id.tv_return_date));
        assertEquals(articles(admins), listed(list));

        // No confirmation prompt is shown here: the click sends the request, and the screen then
        // opens the new sheet's detail and finishes itself.
        Waybills.click(batch, R.id.btn_return);
        answered();
        String cashBack = CashBackTestSupport.startedDetail(batch);
        assertEquals(Arrays.asList(admins), CashBackTestSupport.heldSheets(cashBack));
        assertTrue(batch.isFinishing());
    }

    /** The article numbers of the list below its header. */
    private static List<String> listed(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Waybills.row(list, i);
            // Rows without tv_station, such as the header, are skipped, so only sheet rows are
            // returned.
            if (row.findViewById(R.id.tv_station) != null) {
                shown.add(((TextView) row.findViewById(R.id.tv_station)).getText().toString());
            }
        }
        return shown;
    }
}
