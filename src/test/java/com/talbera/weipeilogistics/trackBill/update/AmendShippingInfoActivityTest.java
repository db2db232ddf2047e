/*
 * Tests the screen that edits a sheet's receiver or sender, opened from the detail's buttons. For
 * a receiver that comes from the company's merchant list, the name is locked and a toast says it
 * can only be replaced. The replacement is picked in CommonMerchantActivity, whose result is
 * handed back to the screen by hand, and the saved sheet, log and reloaded detail are then
 * checked. For parties typed into a sheet created through the client, the fields are editable: the
 * receiver's name and phone and then the sender's phone are changed and saved.
 */
package com.talbera.weipeilogistics.trackBill.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talbera.logisticscore.param.DeliverySheetParam;
import com.talbera.logisticscore.response.CreateDeliverySheetResponse;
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
import org.robolectric.shadows.ShadowToast;

/** Changing a sheet's receiver or sender from the detail: by another merchant, or a typed-in one's details. */
@RunWith(RobolectricTestRunner.class)
public class AmendShippingInfoActivityTest {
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
    public void replaceReceiver_withAMerchantChosenFromTheList() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        // A sheet taken in this way gets, as its receiver, a merchant from the company's list,
        // which the locked name field below relies on.
        String no = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 10, 0, 500);
        DeliverySheetDetailActivity detail = Waybills.openDetail(no);
        Waybills.click(detail, R.id.btn_update_receiver);
        AmendShippingInfoActivity amend = Waybills.open(AppTestSupport.nextStarted(detail));
        // The title tells which party the screen edits; here it is the receiver.
        assertEquals("修改收货方信息", Waybills.text(amend, R.id.tv_title));
        assertEquals("禅城百货", Waybills.text(amend, R.id.et_name));
        // a merchant of the company's list keeps its details; it can only be replaced
        assertFalse(Waybills.find(amend, R.id.et_name).isEnabled());
        // The toast appears as soon as the screen opens for a listed merchant, with no tap needed.
        assertEquals("系统商户只允许更换", ShadowToast.getTextOfLatestToast());

        Waybills.click(amend, R.id.btn_merchant);
        // The picker's intent is kept so its result can be routed back to the same request later.
        Intent pick = AppTestSupport.nextStarted(amend);
        CommonMerchantActivity merchants = Waybills.open(pick);
        RecyclerView rows = (RecyclerView) merchants.findViewById(R.id.rv_merchant_list);
        // The merchant list loads asynchronously; waiting for at least three rows makes sure row 1
        // exists before it is tapped.
        AppTestSupport.waitUntil(() -> rows.getAdapter().getItemCount() >= 3);
        // Index 1 is the second row; tapping its root picks that merchant and finishes the picker.
        Waybills.click(Waybills.row(rows, 1), R.id.li_merchant_root);
        assertTrue(merchants.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // intent is delivered to the amend screen as RESULT_OK for the original pick intent.
        shadowOf(amend).receiveResult(pick, Activity.RESULT_OK, shadowOf(merchants).getResultIntent());
        // Lets the main looper run the result handling before the fields are read.
        Waybills.idle();
        assertEquals("南海电器城", Waybills.text(amend, R.id.et_name));
        // The line is taken from the picked merchant along with its name.
        assertEquals("南海线", Waybills.text(amend, R.id.tv_chose_lines));

        Waybills.click(amend, R.id.btn_amend);
        AppTestSupport.waitUntil(amend::isFinishing);
        assertEquals("编辑商户成功", ShadowToast.getTextOfLatestToast());
        JsonObject sheet = Waybills.onServer(no);
        // The server stores the picked merchant's id, name, phone and region name, and the log
        // names the new receiver.
        assertEquals(202, sheet.get("receiver_id").getAsInt());
        assertEquals("南海电器城", sheet.get("receiver").getAsString());
        assertEquals("13922220002", sheet.get("receiver_phone").getAsString());
        assertEquals("南海线", sheet.get("receiver_region_name").getAsString());
        assertEquals("更换收货方为南海电器城", Waybills.lastLog(no));
        Waybills.resume(detail);
        AppTestSupport.waitUntil(() -> "南海电器城".equals(Waybills.text(detail, R.id.tv_receiving_name)));
    }

    @Test
    public void typedInSenderAndReceiver_detailsChangedAsTheSheetsTemporaryMerchants() throws Exception {
        String token = AppTestSupport.session("admin", "admin123");
        // The sheet is built by hand so that both parties are typed-in details rather than listed
        // merchants.
        DeliverySheetParam param = new DeliverySheetParam();
        param.sender = "石井五金";
        param.senderPhone = "13577770000";
        param.receiver = "陈记修车";
        param.receiverPhone = "13700000000";
        param.receiverAddress = "东莞市莞城区1号";
        param.receiverRegionId = 31;
        param.toStationId = Waybills.DONGGUAN;
        param.quantity = 1;
        // Answer collects the client's callback, and await blocks until the response arrives.
        Waybills.Answer<CreateDeliverySheetResponse> created = new Waybills.Answer<>();
        Waybills.client().createDeliverySheet(token, "phone", param, created);
        String no = created.await().getData().getSheetNo();

        DeliverySheetDetailActivity detail = Waybills.openDetail(no);
        Waybills.click(detail, R.id.btn_update_receiver);
        AmendShippingInfoActivity amend = Waybills.open(AppTestSupport.nextStarted(detail));
        // Unlike a listed merchant, a typed-in receiver's name field is enabled.
        assertTrue(Waybills.find(amend, R.id.et_name).isEnabled());
        Waybills.type(amend, R.id.et_name, "陈记汽修");
        Waybills.type(amend, R.id.et_tel, "13700000001");
        Waybills.click(amend, R.id.btn_amend);
        AppTestSupport.waitUntil(amend::isFinishing);
        assertEquals("编辑商户成功", ShadowToast.getTextOfLatestToast());
        JsonObject sheet = Waybills.onServer(no);
        assertEquals("陈记汽修", sheet.get("receiver").getAsString());
        assertEquals("13700000001", sheet.get("receiver_phone").getAsString());
        Waybills.resume(detail);
        AppTestSupport.waitUntil(() -> "陈记汽修".equals(Waybills.text(detail, R.id.tv_receiving_name)));

        // The same screen, opened from the sender button, edits the sender; only its phone is
        // changed here.
        Waybills.click(detail, R.id.btn_update_sender);
        AmendShippingInfoActivity sender = Waybills.open(AppTestSupport.nextStarted(detail));
        assertTrue(Waybills.find(sender, R.id.et_tel).isEnabled());
        Waybills.type(sender, R.id.et_tel, "13577770001");
        Waybills.click(sender, R.id.btn_amend);
        AppTestSupport.waitUntil(sender::isFinishing);
        assertEquals("13577770001", Waybills.onServer(no).get("sender_phone").getAsString());
        Waybills.resume(detail);
        // The detail shows the new sender phone only after it is resumed and reads the sheet
        // again.
        AppTestSupport.waitUntil(() -> "13577770001".equals(Waybills.text(detail, R.id.tv_deliver_phone)));
    }
}
