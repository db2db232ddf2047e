/*
 * Drives the tablet taking-in form (the xlarge-land qualifier makes IsPadUtils report a pad)
 * against the shared test server, then checks what the server stored and what the printers
 * received. setUp clears the printed output and the printer and delivery-way defaults, switches
 * Bluetooth on, logs in through the home screen and opens the form, in that order; tearDown
 * destroys every opened screen. Each test fills fields through the form's popups, taps create, and
 * reads either the toast naming the first missing field or the sheet stored under sheetNo, the
 * server's first number of its current day. Only the full-flow test pairs printers; the other
 * tests create sheets with none and wait for the print-failure popup.
 */
package com.talbera.weipeilogistics.takingExpress.pad;

import static com.talbera.weipeilogistics.print.PrintTestSupport.find;
import static com.talbera.weipeilogistics.print.PrintTestSupport.popup;
import static com.talbera.weipeilogistics.print.PrintTestSupport.text;
import static com.talbera.weipeilogistics.takingExpress.TakingInTestSupport.clickRow;
import static com.talbera.weipeilogistics.takingExpress.TakingInTestSupport.rows;
import static com.talbera.weipeilogistics.takingExpress.TakingInTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jq.printer.JQPrinter;
import com.talbera.logisticsserver.Store;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.MainActivity;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.print.PrintTestSupport;
import com.talbera.weipeilogistics.takingExpress.TakingInTestSupport;
import com.talbera.weipeilogistics.utils.IsPadUtils;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Taking in on a tablet's screen (CreateDeliverySheetActivity), and the rules its form rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class CreateDeliverySheetActivityTest {
    /**
     * Receipt and label printer addresses that only the full-flow test pairs and sets as defaults;
     * with none set, creating ends in the print-failure popup.
     */
    private static final String RECEIPT_PRINTER = "00:11:22:33:44:55";
    private static final String LABEL_PRINTER = "66:77:88:99:AA:BB";

    private MainActivity main;
    private CreateDeliverySheetActivity form;

    /**
     * Makes sure the server exists once before any test; the tests call AppTestSupport.server()
     * again to reach its store.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
        JQPrinter.clearPrinted();
        LogisticCache.setDefaultReceiptPrinterAddress(null);
        LogisticCache.setDefaultLabelPrinterAddress(null);
        // Delivery way 0 is stored before the form opens, so each test starts with 送货 (rb_deliver)
        // checked whatever an earlier test chose.
        LogisticCache.setDeliverWayType(0);
        // Bluetooth is on, so tapping create goes straight to creating and does not stop to switch
        // it on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        main = TakingInTestSupport.home("admin", "admin123");
        form = open();
    }

    @After
    public void tearDown() {
        // Empties the static screen stack so the next test starts with no screens.
        TakingInTestSupport.closeAll();
    }

    /** The form the home page opens on a tablet, once the company's packagings are loaded. */
    private CreateDeliverySheetActivity open() throws Exception {
        // The form is started on top of the home screen, which goes to the background.
        CreateDeliverySheetActivity screen = TakingInTestSupport.start(new Intent(main, CreateDeliverySheetActivity.class));
        // Each pass opens the packaging popup, reads its count and closes it again; this repeats
        // until the company's three packagings have loaded, and the form is left without a popup.
        AppTestSupport.waitUntil(() -> {
            PrintTestSupport.click(find(screen, R.id.li_chose_packaging));
            boolean loaded = ((RecyclerView) popup().findViewById(R.id.rv_package_info)).getAdapter().getItemCount() == 3;
            PrintTestSupport.click(popup().findViewById(R.id.tv_cancel));
            return loaded;
        });
        return screen;
    }

    @Test
    public void createOnPad_sheetFromTheFormIsStoredAndPrinted() throws Exception {
        // Confirms the qualifier took effect, so this is the tablet layout.
        assertTrue(IsPadUtils.isPad(main));
        assertEquals("广州揽收站", text(form, R.id.tv_start_station));
        assertEquals("预约单", text(form, R.id.tv_printer));
        PrintTestSupport.pairedPrinter(RECEIPT_PRINTER, "JLP351");
        LogisticCache.setDefaultReceiptPrinterAddress(RECEIPT_PRINTER);
        PrintTestSupport.pairedPrinter(LABEL_PRINTER, "JLP352");
        LogisticCache.setDefaultLabelPrinterAddress(LABEL_PRINTER);

        // sender by its delivery code
        type(form, R.id.et_deliver_code, "1001");
        // The code lookup is asynchronous, so the test waits for the sender's name rather than
        // reading it right away.
        AppTestSupport.click(form, R.id.btn_send);
        AppTestSupport.waitUntil(() -> "广州服装批发行".equals(text(form, R.id.et_deliver_name)));
        assertEquals("13911110001", text(form, R.id.et_deliver_tel));
        // After a code lookup the sender's phone can no longer take focus; reset gives it back.
        assertFalse(find(form, R.id.et_deliver_tel).isFocusable());

        // receiver searched among the other stations' merchants, then another line of its station
        AppTestSupport.click(form, R.id.tv_receiver);
        ((TextView) popup().findViewById(R.id.et_merchant_info)).setText("南海");
        RecyclerView merchants = (RecyclerView) popup().findViewById(R.id.rv_merchant_info);
        // Typing 南海 narrows the other stations' merchants to a single row.
        AppTestSupport.waitUntil(() -> rows(merchants).size() == 1);
        clickRow(merchants, "南海电器城");
        assertEquals("13922220002", text(form, R.id.et_receiving_tel));
        assertEquals("佛山分拨中心", text(form, R.id.tv_receiving_station));
        assertEquals("南海线", text(form, R.id.tv_receiving_line));
        // The station's lines arrive from the server after the merchant is picked, so the line
        // chooser is tapped again until its popup appears.
        AppTestSupport.waitUntil(() -> {
            AppTestSupport.click(form, R.id.tv_receiving_line);
            return popup() != null;
        });
        // 不限 comes first, then every line of 佛山分拨中心, so the line can be changed away from the
        // merchant's own.
        assertEquals(Arrays.asList(Arrays.asList("不限"), Arrays.asList("禅城线"), Arrays.asList("南海线")),
                rows((RecyclerView) popup().findViewById(R.id.rv_chose_station)));
        clickRow((RecyclerView) popup().findViewById(R.id.rv_chose_station), "禅城线");
        assertEquals("禅城线", text(form, R.id.tv_receiving_line));

        // bus and goods from their lists
        AppTestSupport.click(form, R.id.tv_chose_bus);
        RecyclerView buses = (RecyclerView) popup().findViewById(R.id.rv_deliver_info);
        AppTestSupport.waitUntil(() -> rows(buses).size() == 2);
        clickRow(buses, "早班");
        assertEquals("早班", text(form, R.id.tv_chose_bus));
        AppTestSupport.click(form, R.id.et_description_name);
        ((TextView) popup().findViewById(R.id.et_deliver_info)).setText("五金");
        RecyclerView goods = (RecyclerView) popup().findViewById(R.id.rv_deliver_info);
        // Waits until the goods list has been filtered to exactly the one typed name.
        AppTestSupport.waitUntil(() -> rows(goods).equals(Arrays.asList(Arrays.asList("五金"))));
        clickRow(goods, "五金");
        assertEquals("五金", text(form, R.id.et_description_name));

        // packagings: two 纸箱 of the company's, one 铁桶 typed in
        AppTestSupport.click(form, R.id.li_chose_packaging);
        RecyclerView chosen = (RecyclerView) popup().findViewById(R.id.rv_package_info);
        // Two taps on the first company packaging row give 纸箱 a count of 2.
        for (int i = 0; i < 2; i++) {
            PrintTestSupport.click(PrintTestSupport.row(chosen, 0).findViewById(R.id.iv_count_plus));
        }
        // The second list holds rows for packagings typed in by hand; its first row becomes 铁桶
        // with a count of 1.
        RecyclerView added = (RecyclerView) popup().findViewById(R.id.rv_add_package_info);
        ((TextView) PrintTestSupport.row(added, 0).findViewById(R.id.et_package_name)).setText("铁桶");
        PrintTestSupport.click(PrintTestSupport.row(added, 0).findViewById(R.id.iv_count_plus));
        PrintTestSupport.click(popup().findViewById(R.id.tv_confirm));
        // The hand-typed packaging is listed before the company's, and each entry ends with a
        // full-width comma.
        assertEquals("铁桶 X 1，纸箱 X 2，", text(form, R.id.tv_package_info));

        type(form, R.id.et_un_reach_fee, "10");
        type(form, R.id.et_reach_fee, "20");
        type(form, R.id.et_goods_fee, "100");
        type(form, R.id.et_cargo_count, "4");
        // 自提 is stored as delivery_way 1; receipt required is stored as is_receipt true.
        PrintTestSupport.click(find(form, R.id.rb_self));
        PrintTestSupport.click(find(form, R.id.rb_receipt_true));
        AppTestSupport.click(form, R.id.btn_create_deliver);

        // On success the form starts a fresh copy of itself and finishes.
        assertEquals(CreateDeliverySheetActivity.class.getName(),
                AppTestSupport.nextStarted(form).getComponent().getClassName());
        assertTrue(form.isFinishing());
        // The first sheet the server numbers that day.
        String no = sheetNo();
        JsonObject sheet = AppTestSupport.server().store().deliverySheet(no);
        assertEquals("pad", sheet.get("client_type").getAsString());
        assertEquals("1001", sheet.get("delivery_code").getAsString());
        assertEquals(101, sheet.get("sender_id").getAsInt());
        assertEquals(202, sheet.get("receiver_id").getAsInt());
        assertEquals(2, sheet.get("to_station_id").getAsInt());
        assertEquals("禅城线", sheet.get("receiver_region_name").getAsString());
        assertEquals("早班", sheet.get("scheduled_bus").getAsString());
        assertEquals("五金", sheet.get("goods").getAsString());
        assertEquals("铁桶,纸箱", sheet.get("packaging").getAsString());
        assertEquals(4, sheet.get("quantity").getAsInt());
        assertEquals(10, sheet.get("unreach_receivable_freight").getAsDouble(), 0);
        assertEquals(20, sheet.get("reached_receivable_freight").getAsDouble(), 0);
        assertEquals(100, sheet.get("receivable_goods_expense").getAsDouble(), 0);
        assertEquals(1, sheet.get("delivery_way").getAsInt());
        assertTrue(sheet.get("is_receipt").getAsBoolean());

        // labels: one a parcel of the quantity, not of the packagings
        List<List<String>> labels = PrintTestSupport.pages(JQPrinter.printedLines(LABEL_PRINTER));
        assertEquals(4, labels.size());
        assertTrue(PrintTestSupport.printed(labels.get(3), "件数：4/4"));
        // Receipt printing finishes later than the labels; the CUT line marks the end of the job.
        AppTestSupport.waitUntil(() -> JQPrinter.printedLines(RECEIPT_PRINTER).contains("CUT"));
        List<List<String>> pages = PrintTestSupport.pages(JQPrinter.printedLines(RECEIPT_PRINTER));
        assertEquals(3, pages.size());
        assertTrue(PrintTestSupport.printed(pages.get(1), no));
        // Three receipt pages; the middle one carries the sheet number and the footer 2/3 配送联.
        assertEquals("2/3 配送联", PrintTestSupport.footer(pages.get(1), 2, 3));
    }

    @Test
    public void deliveryCode_mustHaveFourDigits() throws Exception {
        // An empty code is refused before any lookup is sent.
        AppTestSupport.click(form, R.id.btn_send);
        assertEquals("请填发货码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_deliver_code, "100");
        AppTestSupport.click(form, R.id.btn_send);
        assertEquals("发货码为4位数，请确认该发货码是否正确", ShadowToast.getTextOfLatestToast());
        // a fifth digit is not taken
        type(form, R.id.et_deliver_code, "10023");
        // The field takes at most four characters, so typing 10023 leaves 1002.
        assertEquals("1002", text(form, R.id.et_deliver_code));
        AppTestSupport.click(form, R.id.btn_send);
        AppTestSupport.waitUntil(() -> "白云五金店".equals(text(form, R.id.et_deliver_name)));
        // Reset is enabled only while a sender filled by code is in place.
        assertTrue(find(form, R.id.btn_reset).isEnabled());
        // reset gives the sender back to the user
        AppTestSupport.click(form, R.id.btn_reset);
        assertEquals("", text(form, R.id.et_deliver_name));
        assertEquals("", text(form, R.id.et_deliver_code));
        assertTrue(find(form, R.id.et_deliver_tel).isFocusable());
        assertFalse(find(form, R.id.btn_reset).isEnabled());
    }

    @Test
    public void fees_summedIntoThePriceSummary() throws Exception {
        // Before any fee is typed the total reads ￥0.
        assertEquals("￥0", text(form, R.id.tv_total_fee));
        type(form, R.id.et_un_reach_fee, "12.5");
        type(form, R.id.et_reach_fee, "0.15");
        type(form, R.id.et_goods_fee, "3");
        // 12.5 + 0.15 + 3 = 15.65 in total, of which freight is 12.5 + 0.15 = 12.65.
        assertEquals("￥15.65", text(form, R.id.tv_total_fee));
        assertEquals("运费：￥12.65 货款：￥3", text(form, R.id.tv_fee_info));
        // A lone point counts as 0, so the total drops to 0.15 + 3 = 3.15.
        type(form, R.id.et_un_reach_fee, ".");
        assertEquals("￥3.15", text(form, R.id.tv_total_fee));
        assertEquals("运费：￥0.15 货款：￥3", text(form, R.id.tv_fee_info));
    }

    @Test
    public void createDeliver_namesTheFirstMissingFieldAndCreatesNothing() throws Exception {
        // Each tap reports only the first field missing, in this order: sender, receiver, arrival
        // region, same party on both sides, quantity, quantity above 5000.
        AppTestSupport.click(form, R.id.btn_create_deliver);
        assertEquals("请选择发货单位", ShadowToast.getTextOfLatestToast());
        // Sender and receiver are typed, not picked, and share one name and one phone, so they
        // count as the same party until the receiver's phone changes.
        typeParty(R.id.tv_deliver, "陈记", R.id.et_deliver_tel, "13700000000");
        AppTestSupport.click(form, R.id.btn_create_deliver);
        assertEquals("请选择收货单位", ShadowToast.getTextOfLatestToast());
        typeParty(R.id.tv_receiver, "陈记", R.id.et_receiving_tel, "13700000000");
        AppTestSupport.click(form, R.id.btn_create_deliver);
        assertEquals("请选择到达区域", ShadowToast.getTextOfLatestToast());
        // Picking a station for the receiver also fills the end station.
        AppTestSupport.click(form, R.id.tv_receiving_station);
        clickRow((RecyclerView) popup().findViewById(R.id.rv_chose_station), "东莞站");
        assertEquals("东莞站", text(form, R.id.tv_end_station));
        // one name and one phone on both sides: the same party
        AppTestSupport.click(form, R.id.btn_create_deliver);
        assertEquals("收货单位与发货单位不能相同", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_receiving_tel, "13700000001");
        AppTestSupport.click(form, R.id.btn_create_deliver);
        assertEquals("请填写货物数量", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_cargo_count, "5001");
        AppTestSupport.click(form, R.id.btn_create_deliver);
        assertEquals("货物数量不能大于5000", ShadowToast.getTextOfLatestToast());
        // After a refusal the create button stays usable, and once queued work has run the server
        // still has no first sheet.
        assertTrue(find(form, R.id.btn_create_deliver).isEnabled());
        PrintTestSupport.idle();
        assertNull(AppTestSupport.server().store().deliverySheet(sheetNo()));
    }

    @Test
    public void monthlySettlement_withoutSpotFreight_isRefusedWithReminder() throws Exception {
        // Freight only on arrival (20) and nothing paid now, with monthly settlement chosen.
        senderByCodeAndTypedReceiverAtDongguan();
        type(form, R.id.et_reach_fee, "20");
        type(form, R.id.et_cargo_count, "1");
        PrintTestSupport.click(find(form, R.id.rb_true));
        AppTestSupport.click(form, R.id.btn_create_deliver);
        AppTestSupport.waitUntil(() -> popup() != null && popup().findViewById(R.id.tv_reminder) != null);
        assertEquals("现付为0不允许挂账", ((TextView) popup().findViewById(R.id.tv_reminder)).getText().toString());
        // The refusal leaves the create button usable and stores nothing.
        assertTrue(find(form, R.id.btn_create_deliver).isEnabled());
        // with freight paid now it may go on account
        PrintTestSupport.click(popup().findViewById(R.id.tv_confirm));
        type(form, R.id.et_un_reach_fee, "5");
        // With 5 paid now the same form is accepted; the tv_content popup is the print-failure
        // choice, since no printer is set.
        AppTestSupport.click(form, R.id.btn_create_deliver);
        AppTestSupport.waitUntil(() -> popup() != null && popup().findViewById(R.id.tv_content) != null);
        assertTrue(AppTestSupport.server().store().deliverySheet(sheetNo()).get("monthly_settlement").getAsBoolean());
    }

    @Test
    public void createDeliver_loneDecimalPointInAFeeCountsAsNothing() throws Exception {
        senderByCodeAndTypedReceiverAtDongguan();
        type(form, R.id.et_un_reach_fee, ".");
        type(form, R.id.et_reach_fee, "20");
        type(form, R.id.et_cargo_count, "1");
        AppTestSupport.click(form, R.id.btn_create_deliver);
        AppTestSupport.waitUntil(() -> popup() != null && popup().findViewById(R.id.tv_content) != null);
        JsonObject sheet = AppTestSupport.server().store().deliverySheet(sheetNo());
        assertEquals(0, sheet.get("unreach_receivable_freight").getAsDouble(), 0);
        assertEquals(20, sheet.get("reached_receivable_freight").getAsDouble(), 0);
    }

    @Test
    public void deliveryWay_rememberedForTheNextForm() throws Exception {
        // Starts on 送货, since setUp stored delivery way 0.
        assertTrue(((CompoundButton) find(form, R.id.rb_deliver)).isChecked());
        senderByCodeAndTypedReceiverAtDongguan();
        type(form, R.id.et_cargo_count, "1");
        PrintTestSupport.click(find(form, R.id.rb_self));
        AppTestSupport.click(form, R.id.btn_create_deliver);
        // no printer: 打印失败, then 继续揽收 opens a new form
        AppTestSupport.waitUntil(() -> popup() != null && popup().findViewById(R.id.tv_content) != null);
        // 自提 is stored as delivery_way 1.
        assertEquals(1, AppTestSupport.server().store().deliverySheet(sheetNo()).get("delivery_way").getAsInt());
        PrintTestSupport.click(popup().findViewById(R.id.tv_confirm));
        // 继续揽收 starts a new form, which opens on the way last used but with the parties cleared.
        CreateDeliverySheetActivity again = TakingInTestSupport.startNext(form);
        assertTrue(((CompoundButton) find(again, R.id.rb_self)).isChecked());
        assertEquals("", text(again, R.id.et_deliver_name));
    }

    @Test
    public void receiverStation_linesOfTheMerchantsStationAnsweringLate_areNotOffered() throws Exception {
        AppTestSupport.click(form, R.id.tv_receiver);
        ((TextView) popup().findViewById(R.id.et_merchant_info)).setText("南海");
        RecyclerView merchants = (RecyclerView) popup().findViewById(R.id.rv_merchant_info);
        AppTestSupport.waitUntil(() -> rows(merchants).size() == 1);
        // the token has gone stale, so 佛山分拨中心's lines, asked for when 南海电器城 is picked, come
        // only after a refresh; 东莞站 is picked while the server is busy, with a token got meanwhile
        Store store = AppTestSupport.server().store();
        // Moves the server's clock on by two hours (2 × 60 × 60 × 1000 ms), so the token issued at
        // setUp has gone stale, as the comment above says.
        store.advanceClock(2 * 60 * 60 * 1000L);
        String fresh = AppTestSupport.login("admin", "admin123");
        // Both picks happen inside the block on the store's monitor, so 东莞站 is chosen before the
        // lines first asked for have been answered.
        synchronized (store) {
            clickRow(merchants, "南海电器城");
            LogisticCache.setToken(fresh);
            AppTestSupport.click(form, R.id.tv_receiving_station);
            clickRow((RecyclerView) popup().findViewById(R.id.rv_chose_station), "东莞站");
        }
        // Waits until the server's answers have arrived, including the late lines of 佛山分拨中心.
        AppTestSupport.answered();
        AppTestSupport.click(form, R.id.tv_receiving_line);
        // Only 东莞站's lines are offered: the late answer for the merchant's own station does not
        // replace them.
        assertEquals(Arrays.asList(Arrays.asList("不限"), Arrays.asList("南城线")),
                rows((RecyclerView) popup().findViewById(R.id.rv_chose_station)));
    }

    /** The sender by its delivery code, a typed-in receiver and 东莞站 as the receiving station. */
    private void senderByCodeAndTypedReceiverAtDongguan() throws Exception {
        type(form, R.id.et_deliver_code, "1001");
        AppTestSupport.click(form, R.id.btn_send);
        AppTestSupport.waitUntil(() -> "广州服装批发行".equals(text(form, R.id.et_deliver_name)));
        typeParty(R.id.tv_receiver, "陈记修车", R.id.et_receiving_tel, "13700000000");
        AppTestSupport.click(form, R.id.tv_receiving_station);
        clickRow((RecyclerView) popup().findViewById(R.id.rv_chose_station), "东莞站");
    }

    /** A party typed into the merchant popup (no merchant picked), with its phone. */
    private void typeParty(int chooser, String name, int phoneField, String phone) {
        // The name is typed into the popup's search field and confirmed without choosing a row;
        // the phone is then typed on the form.
        AppTestSupport.click(form, chooser);
        ((TextView) popup().findViewById(R.id.et_merchant_info)).setText(name);
        PrintTestSupport.idle();
        PrintTestSupport.click(popup().findViewById(R.id.btn_confirm));
        type(form, phoneField, phone);
    }

    /** The number the server gives the first sheet of the day. */
    private static String sheetNo() throws Exception {
        // The server's current day as yyyyMMdd, followed by 000001. It follows the store's clock,
        // so advancing that clock can move the date.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(AppTestSupport.server().store().now()))
                + "000001";
    }
}
