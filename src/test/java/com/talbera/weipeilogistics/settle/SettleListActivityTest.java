/*
 * Opens the older SettleListActivity straight by intent as admin and settles one ticked sheet of
 * two, checking counts, sums and the server's records before and after. The sheets come from
 * Settling.signedHere, so they are signed at admin's station and can be settled.
 */
package com.talbera.weipeilogistics.settle;

import static com.talbera.weipeilogistics.AppTestSupport.answered;
import static com.talbera.weipeilogistics.settle.Settling.articles;
import static com.talbera.weipeilogistics.settle.Settling.listed;
import static com.talbera.weipeilogistics.settle.Settling.signedHere;
import static com.talbera.weipeilogistics.settle.Settling.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older single settle list (SettleListActivity) settles the ticked sheets. */
@RunWith(RobolectricTestRunner.class)
public class SettleListActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        // No session is opened here; the test opens admin's itself.
        AppTestSupport.freshSession();
    }

    @After
    public void tearDown() {
        Waybills.closeAll();
    }

    @Test
    public void settleList_settlesTheTickedSheetsOnceConfirmed() throws Exception {
        String admin = AppTestSupport.session("admin", "admin123");
        String first = signedHere(admin, 500);
        String second = signedHere(admin, 300.5);
        SettleListActivity screen = Waybills.open(new Intent(RuntimeEnvironment.getApplication(), SettleListActivity.class));
        answered();
        // Newest first; the total 500 + 300.5 = 800.5 counts every listed sheet, ticked or not.
        assertEquals(articles(second, first), listed(screen));
        assertEquals("共 2 单运单", Waybills.text(screen, R.id.tv_delivery_count));
        assertEquals("￥800.5", Waybills.text(screen, R.id.tv_total_goods_fee));

        // Row 1 is first, the 500 sheet, since second heads the list; so the prompt shows 1 sheet
        // and ￥500.
        tick(screen, 1);
        assertEquals("全部结算(共1单)", Waybills.text(screen, R.id.btn_settle));
        Waybills.click(screen, R.id.btn_settle);
        View prompt = Waybills.popup();
        assertEquals("1单", Waybills.text(prompt, R.id.tv_total_waybill));
        assertEquals("￥500", Waybills.text(prompt, R.id.tv_total_goods_fee));
        Waybills.confirm();
        answered();

        assertEquals("批量结算成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Waybills.flag(first, "is_settled"));
        // The settled sheet's status changes on the server and it leaves the reloaded list, while
        // second stays.
        assertEquals(5, Waybills.status(first));
        assertFalse(Waybills.flag(second, "is_settled"));
        assertEquals(articles(second), listed(screen));
    }
}
