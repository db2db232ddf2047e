/*
 * Tests changing the comment of a signed sheet. The sheet is taken in from FOSHAN to GUANGZHOU,
 * claimed and signed with server calls, and the screen is opened from the detail's more-menu
 * popup. The test checks the prefilled comment, then the saved comment, the log line and the
 * comment on the reloaded detail.
 */
package com.talbera.weipeilogistics.trackBill.update;

import static org.junit.Assert.assertEquals;

import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.trackBill.Waybills;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Changing a signed sheet's comment (修改备注) from the detail's more menu. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCommentActivityTest {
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

    @Test
    public void comment_ofASignedSheetIsSaved() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        // Claimed and then signed, so the sheet is already signed when the menu entry is used.
        String no = Waybills.takeIn(token, Waybills.FOSHAN, Waybills.GUANGZHOU, 10, 0, 0);
        Waybills.claim(token, no);
        Waybills.sign(token, no);
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);
        Waybills.click(detail, R.id.iv_more);
        Waybills.click(Waybills.popup(), R.id.li_update_comment);
        UpdateCommentActivity screen = Waybills.open(AppTestSupport.nextStarted(detail));
        // The field opens with the sheet's current comment, the one it was given at take-in.
        assertEquals("轻放", Waybills.text(screen, R.id.et_comment));

        Waybills.type(screen, R.id.et_comment, "放门卫处");
        Waybills.click(screen, R.id.btn_update);
        // The save is asynchronous, so the server is read only after the screen begins finishing.
        AppTestSupport.waitUntil(screen::isFinishing);
        assertEquals("放门卫处", Waybills.onServer(no).get("comments").getAsString());
        // The log line is the 修改备注 prefix followed by the new comment.
        assertEquals("修改备注：放门卫处", Waybills.lastLog(no));
        Waybills.resume(detail);
        AppTestSupport.waitUntil(() -> "放门卫处".equals(Waybills.text(detail, R.id.tv_comment)));
    }
}
