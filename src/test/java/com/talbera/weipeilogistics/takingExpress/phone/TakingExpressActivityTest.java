/*
 * Drives the phone taking-in form and the screens it opens (merchant picker, appointment search,
 * scanner, attribute lists, station change) against the shared test server, then checks what the
 * server stored, what the printers and the log file received, and which screen comes next. setUp
 * resets the printer defaults, delivery way and Bluetooth, logs in through the home screen and
 * opens the form; tearDown destroys every opened screen. Screens opened by the form come back
 * either through clearTopTo, for those that restart the form with a new intent, or through
 * returnResult, for those started for a result. PhoneForm holds the steps the tests share; most
 * tests finish with createWithoutPrinter, which taps create with no printer set and returns the
 * server's first sheet of the day.
 */
package com.talbera.weipeilogistics.takingExpress.phone;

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

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jq.printer.JQPrinter;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.talbera.logisticscore.api.ControllerListener;
import com.talbera.logisticscore.core.LogisticsServiceFactory;
import com.talbera.logisticscore.domain.AppointmentSheets;
import com.talbera.logisticscore.param.AppointmentSheetsParam;
import com.talbera.logisticscore.response.AppointmentSheetsResponse;
import com.talbera.logisticsserver.Store;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.MainActivity;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.camera.MipcaActivityCapture;
import com.talbera.weipeilogistics.camera.ScanPageType;
import com.talbera.weipeilogistics.print.PrintTestSupport;
import com.talbera.weipeilogistics.print.setting.TemplateSettingActivity;
import com.talbera.weipeilogistics.takingExpress.TakingInTestSupport;
import com.talbera.weipeilogistics.takingExpress.merchantInfo.MerchantInfoActivity;
import com.talbera.weipeilogistics.takingExpress.search.SearchReservationListActivity;
import com.talbera.weipeilogistics.trackBill.DeliverySheetDetailActivity;
import com.talbera.weipeilogistics.utils.IsPadUtils;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * Taking in on the phone's form (TakingExpressActivity) and the screens it opens,
 * then the rules the form rests on (required fields, fees, monthly settlement, delivery way).
 */
@RunWith(RobolectricTestRunner.class)
public class TakingExpressActivityTest {
    /**
     * Receipt and label printer addresses that a test pairs only when it checks printing or the
     * missing-template path.
     */
    private static final String RECEIPT_PRINTER = "00:11:22:33:44:55";
    private static final String LABEL_PRINTER = "66:77:88:99:AA:BB";
    private MainActivity main;
    private TakingExpressActivity form;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        // PhoneForm.reset must run before the home screen opens, since it clears the printer and
        // delivery-way defaults the new form reads.
        AppTestSupport.freshSession();
        PhoneForm.reset();
        main = TakingInTestSupport.home("admin", "admin123");
        form = PhoneForm.open(main);
    }

    @After
    public void tearDown() {
        TakingInTestSupport.closeAll();
    }

    @Test
    public void openForm_phoneGetsFormFromUsersStationWithAppointmentScan() {
        // Without the tablet qualifier the app takes the phone layout.
        assertFalse(IsPadUtils.isPad(main));
        assertEquals("广州揽收站", text(form, R.id.tv_origin));
        // the user may query appointments and works at a taking-in station: scanning is offered
        assertEquals(View.VISIBLE, find(form, R.id.li_scan).getVisibility());
        // Both party choosers start visible, since no sender or receiver has been filled yet.
        assertEquals(View.VISIBLE, find(form, R.id.li_chose_deliver).getVisibility());
        assertEquals(View.VISIBLE, find(form, R.id.li_chose_receiving).getVisibility());
        // The payment way starts as 到付, and the package list starts with a single row.
        assertEquals("到付", text(form, R.id.tv_pay_method));
        assertEquals(1, ((RecyclerView) find(form, R.id.rv_package_info)).getAdapter().getItemCount());
    }

    @Test
    public void deliveryCode_fillsSenderLockedUntilReset() throws Exception {
        // Send stays disabled until a delivery code has been typed.
        assertFalse(find(form, R.id.btn_send).isEnabled());
        type(form, R.id.et_deliver_code, "1001");
        AppTestSupport.click(form, R.id.btn_send);
        // The lookup answers asynchronously; the filled sender panel becomes visible when it does.
        AppTestSupport.waitUntil(() -> find(form, R.id.li_show_deliver).getVisibility() == View.VISIBLE);
        assertEquals("发货方已自动填入", ShadowToast.getTextOfLatestToast());
        assertEquals("广州服装批发行  13911110001", text(form, R.id.tv_deliver_name));
        assertEquals("广州市白云区站西路1号", text(form, R.id.tv_deliver_address));
        // locked: no arrow, and tapping the sender opens nothing
        assertEquals(View.GONE, find(form, R.id.iv_deliver_right_icon).getVisibility());
        // A sender filled by code is locked, so tapping it starts no screen.
        AppTestSupport.click(form, R.id.li_show_deliver);
        assertNull(shadowOf(form).getNextStartedActivity());

        // Reset clears the code and brings back the chooser, which then opens the merchant screen.
        AppTestSupport.click(form, R.id.btn_reset);
        assertEquals("", text(form, R.id.et_deliver_code));
        assertEquals(View.VISIBLE, find(form, R.id.li_chose_deliver).getVisibility());
        AppTestSupport.click(form, R.id.li_chose_deliver);
        assertEquals(MerchantInfoActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // An unknown code only shows a toast; the chooser stays visible.
        type(form, R.id.et_deliver_code, "9999");
        AppTestSupport.click(form, R.id.btn_send);
        AppTestSupport.waitUntil(() -> "无法根据该发货码获取商户信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, find(form, R.id.li_chose_deliver).getVisibility());
    }

    @Test
    public void merchants_pickSenderAndReceiverFromCompanyMerchants() throws Exception {
        AppTestSupport.click(form, R.id.li_chose_deliver);
        // The form's chooser starts the merchant screen, which becomes the front screen.
        MerchantInfoActivity merchants = TakingInTestSupport.startNext(form);
        assertEquals("发货单位信息", text(merchants, R.id.tv_title));
        RecyclerView list = (RecyclerView) find(merchants, R.id.rv_merchant_list);
        // senders are the merchants of the user's station
        AppTestSupport.waitUntil(() -> rows(list).size() == 2);
        // A row's visible texts in order: name, phone, address, then station and line joined by
        // two spaces.
        assertEquals(Arrays.asList("广州服装批发行", "13911110001", "广州市白云区站西路1号", "广州揽收站  天河线"), rows(list).get(0));
        // Searching 五金 narrows the list to the one matching merchant.
        type(merchants, R.id.et_search, "五金");
        AppTestSupport.waitUntil(() -> rows(list).size() == 1);
        clickRow(list, "白云五金店");
        // The merchant screen returns by restarting the form with a CLEAR_TOP | SINGLE_TOP intent,
        // which clearTopTo asserts.
        TakingInTestSupport.clearTopTo(form, AppTestSupport.nextStarted(merchants));
        assertEquals("白云五金店  13911110002", text(form, R.id.tv_deliver_name));
        assertEquals("广州揽收站", text(form, R.id.tv_deliver_station));

        AppTestSupport.click(form, R.id.li_chose_receiving);
        merchants = TakingInTestSupport.startNext(form);
        assertEquals("收货单位信息", text(merchants, R.id.tv_title));
        RecyclerView receivers = (RecyclerView) find(merchants, R.id.rv_merchant_list);
        // receivers are the merchants of the other stations
        AppTestSupport.waitUntil(() -> rows(receivers).size() == 3);
        clickRow(receivers, "南海电器城");
        TakingInTestSupport.clearTopTo(form, AppTestSupport.nextStarted(merchants));
        assertEquals("南海电器城  13922220002", text(form, R.id.tv_receiving_name));
        assertEquals("佛山分拨中心", text(form, R.id.tv_receiving_station));
        assertEquals("南海线", text(form, R.id.tv_receiving_region));
        // The receiver's station also becomes the terminal station shown on the form.
        assertEquals("佛山分拨中心", text(form, R.id.tv_terminal));

        // The IDs stored are those of the two merchants picked.
        JsonObject sheet = PhoneForm.createWithoutPrinter(form, "2");
        assertEquals(102, sheet.get("sender_id").getAsInt());
        assertEquals(202, sheet.get("receiver_id").getAsInt());
        assertEquals(2, sheet.get("to_station_id").getAsInt());
    }

    @Test
    public void temporaryMerchant_typedReceiverWithStationAndLine() throws Exception {
        // A receiver typed in on the new-merchant tab, with its station and line picked from the
        // server's lists.
        PhoneForm.typeTemporaryReceiver(form, "陈记修车", "东莞站", "南城线");
        assertEquals("陈记修车  13700000000", text(form, R.id.tv_receiving_name));
        assertEquals("东莞站", text(form, R.id.tv_receiving_station));
        assertEquals("南城线", text(form, R.id.tv_receiving_region));

        // A sender is filled by code, so only the receiver is temporary.
        type(form, R.id.et_deliver_code, "1001");
        AppTestSupport.click(form, R.id.btn_send);
        AppTestSupport.waitUntil(() -> find(form, R.id.li_show_deliver).getVisibility() == View.VISIBLE);
        JsonObject sheet = PhoneForm.createWithoutPrinter(form, "1");
        assertEquals("陈记修车", sheet.get("receiver").getAsString());
        // kept as the sheet's temporary merchant
        JsonObject receiver = PhoneForm.serverStore().merchant(sheet.get("receiver_id").getAsInt());
        // The server keeps the typed receiver as a temporary merchant, linked to the sheet by
        // receiver_id.
        assertTrue(receiver.get("is_temporary").getAsBoolean());
        assertEquals(3, sheet.get("to_station_id").getAsInt());
        assertEquals(31, sheet.get("receiver_region_id").getAsInt());
        assertEquals("南城线", sheet.get("receiver_region_name").getAsString());
        assertEquals("1001", sheet.get("delivery_code").getAsString());
    }

    @Test
    public void appointment_loadedFromTheSearchList() throws Exception {
        // Picked on a blank form, so the appointment fills it without a confirmation popup.
        PhoneForm.loadAppointment(form);
        assertEquals("平台：淘宝", text(form, R.id.tv_platform));
        assertEquals("单号：TB8800126", text(form, R.id.tv_odd_numbers));
        assertEquals("广州服装批发行  13911110001", text(form, R.id.tv_deliver_name));
        assertEquals("禅城百货  13922220001", text(form, R.id.tv_receiving_name));
        assertEquals("佛山分拨中心", text(form, R.id.tv_terminal));
        assertEquals("500.0", text(form, R.id.et_goods_fee));
        assertEquals("3", text(form, R.id.et_count));
        // what the appointment fixes can't be changed here
        assertFalse(find(form, R.id.et_count).isFocusable());
        assertFalse(find(form, R.id.li_show_deliver).isClickable());
        assertEquals(View.GONE, find(form, R.id.li_deliver_code).getVisibility());

        // No count is typed, so the appointment's 3 is sent.
        JsonObject sheet = PhoneForm.createWithoutPrinter(form, null);
        assertEquals(3, sheet.get("quantity").getAsInt());
        assertEquals(500.0, sheet.get("receivable_goods_expense").getAsDouble(), 0);
        assertEquals(201, sheet.get("receiver_id").getAsInt());
        assertEquals(1, sheet.get("appointment_sheet_id").getAsInt());
        // Once taken in, the appointment no longer appears among those with status 1.
        assertEquals(Arrays.asList(), PhoneForm.openAppointments());
    }

    @Test
    public void appointment_requiringAReceipt_sendsTheSheetWithReceipt() throws Exception {
        // the seeded appointment, as one whose sender asks for a receipt
        Field appointments = Store.class.getDeclaredField("appointments");
        appointments.setAccessible(true);
        ((JsonArray) appointments.get(PhoneForm.serverStore())).get(0).getAsJsonObject().addProperty("is_receipt", true);
        PhoneForm.loadAppointment(form);
        // The receipt row shows the check icon, so the appointment's receipt flag reached the
        // form.
        assertEquals(R.drawable.check_icon,
                shadowOf(((ImageView) find(form, R.id.iv_receipt_req)).getDrawable()).getCreatedFromResId());

        JsonObject sheet = PhoneForm.createWithoutPrinter(form, null);
        assertEquals(1, sheet.get("appointment_sheet_id").getAsInt());
        assertTrue(sheet.get("is_receipt").getAsBoolean());
    }

    @Test
    public void appointment_pickedOverAFilledForm_replacesItOnlyWhenConfirmed() throws Exception {
        // A typed count means the form is no longer blank, so picking an appointment must ask
        // first.
        type(form, R.id.et_count, "2");
        AppTestSupport.click(form, R.id.view_search);
        SearchReservationListActivity search = TakingInTestSupport.startNext(form);
        RecyclerView list = (RecyclerView) find(search, R.id.rv_search);
        // searched by the platform's order number the list shows
        type(search, R.id.et_search, "TB880");
        AppTestSupport.waitUntil(() -> rows(list).size() == 1);
        clickRow(list, "广州服装批发行-禅城百货");
        assertEquals("使用该预约单将替换已填写的揽收信息，是否继续？",
                ((TextView) popup().findViewById(R.id.tv_content)).getText().toString());
        // Nothing has started before confirming; the form only comes back after 确定.
        assertNull(shadowOf(search).getNextStartedActivity());
        PrintTestSupport.click(popup().findViewById(R.id.tv_confirm));
        TakingInTestSupport.clearTopTo(form, AppTestSupport.nextStarted(search));
        // After confirming, the appointment's count 3 replaces the typed 2.
        assertEquals("3", text(form, R.id.et_count));
        assertEquals("禅城百货  13922220001", text(form, R.id.tv_receiving_name));
    }

    @Test
    public void appointment_scannedIntoTheForm() throws Exception {
        // Camera and storage permissions are granted up front, so the scan tap goes straight to
        // the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        AppTestSupport.click(form, R.id.iv_scan);
        // peek reads the start-for-result request without consuming it, so it is still recorded
        // when returnResult reads it later.
        Intent scan = shadowOf(form).peekNextStartedActivityForResult().intent;
        assertEquals(ScanPageType.TAKE_EXPRESS, scan.getSerializableExtra("scan_page_type"));
        // the scanner's beep, as the device's media player would load it
        ShadowMediaPlayer.setMediaInfoProvider(
                source -> new ShadowMediaPlayer.MediaInfo());
        MipcaActivityCapture capture = TakingInTestSupport.startNext(form);
        // the preview's surface comes up and the camera reads the appointment's number
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(
                (SurfaceView) find(capture, R.id.preview_view)).getFakeSurfaceHolder();
        // Each surface callback is told the surface now exists, which the scanner needs before it
        // hands out a handler that decodes.
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        ((CaptureActivityHandler) capture.getHandler()).decoded("YY2026121700001");
        // The scanner finishes once its result is set; returnResult then delivers that result to
        // the form.
        AppTestSupport.waitUntil(capture::isFinishing);
        TakingInTestSupport.returnResult(form, capture);
        assertEquals("广州服装批发行  13911110001", text(form, R.id.tv_deliver_name));
        assertEquals("禅城百货  13922220001", text(form, R.id.tv_receiving_name));
        assertEquals("3", text(form, R.id.et_count));
    }

    @Test
    public void sheetAttributes_busGoodsAndPackagesChosenOnTheirScreen() throws Exception {
        AppTestSupport.click(form, R.id.li_chose_bus);
        SheetAttributePhoneActivity attributes = TakingInTestSupport.startNext(form);
        // The same attribute screen serves bus, goods and packaging; its title names the one asked
        // for.
        assertEquals("请输入或选择班次", text(attributes, R.id.tv_title));
        RecyclerView list = (RecyclerView) find(attributes, R.id.rv_attribute);
        AppTestSupport.waitUntil(() -> rows(list).size() == 2);
        clickRow(list, "晚班");
        // The attribute screen finishes with a result, so the form comes back through
        // returnResult, not clearTopTo.
        TakingInTestSupport.returnResult(form, attributes);
        assertEquals("晚班", text(form, R.id.tv_bus));

        // a goods name not in the list, typed and submitted
        AppTestSupport.click(form, R.id.li_description_name);
        SheetAttributePhoneActivity goods = TakingInTestSupport.startNext(form);
        // A name not in the list is typed and submitted, and the form shows it as chosen.
        type(goods, R.id.et_search, "茶叶");
        AppTestSupport.click(goods, R.id.btn_submit);
        TakingInTestSupport.returnResult(form, goods);
        assertEquals("茶叶", text(form, R.id.tv_description_name));

        PhoneForm.choosePackage(form, 0, "纸箱", "2");
        // The plus tap adds a second package row for 编织袋.
        AppTestSupport.click(form, R.id.iv_package_plus);
        PhoneForm.choosePackage(form, 1, "编织袋", "1");

        PhoneForm.chooseMerchants(form);
        // Packages are sent in row order with their counts as strings.
        JsonObject sheet = PhoneForm.createWithoutPrinter(form, "3");
        assertEquals("晚班", sheet.get("scheduled_bus").getAsString());
        assertEquals("茶叶", sheet.get("goods").getAsString());
        assertEquals("纸箱,编织袋", sheet.get("packaging").getAsString());
        assertEquals("2", sheet.getAsJsonArray("packages").get(0).getAsJsonObject().get("quantity").getAsString());
        assertEquals("编织袋", sheet.getAsJsonArray("packages").get(1).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void packageRows_keepTheirCountsWhenARowIsAddedAndRemoved() throws Exception {
        // 木架 is 2 in row 0 and 纸箱 is 3 in row 1; then a third row is added and removed.
        PhoneForm.choosePackage(form, 0, "木架", "2");
        AppTestSupport.click(form, R.id.iv_package_plus);
        PhoneForm.choosePackage(form, 1, "纸箱", "3");
        AppTestSupport.click(form, R.id.iv_package_plus);
        AppTestSupport.click(form, R.id.iv_package_minus);
        RecyclerView packages = (RecyclerView) find(form, R.id.rv_package_info);
        // The removal leaves row 1's count untouched at 3.
        assertEquals("3", ((TextView) PrintTestSupport.row(packages, 1).findViewById(R.id.et_count)).getText().toString());

        PhoneForm.chooseMerchants(form);
        JsonObject sheet = PhoneForm.createWithoutPrinter(form, "5");
        assertEquals("2", sheet.getAsJsonArray("packages").get(0).getAsJsonObject().get("quantity").getAsString());
        assertEquals("3", sheet.getAsJsonArray("packages").get(1).getAsJsonObject().get("quantity").getAsString());
    }

    @Test
    public void paymentDeliveryReceiptAndMonthly_sentWithTheSheet() throws Exception {
        AppTestSupport.click(form, R.id.rl_payment_method);
        // Under 多项付款 both freight fields are shown, labelled 现付 and 到付.
        TakingInTestSupport.pick("多项付款");
        assertEquals("多项付款", text(form, R.id.tv_pay_method));
        assertEquals("现付：", text(form, R.id.tv_un_reach_fee));
        assertEquals("到付：", text(form, R.id.tv_reach_fee));
        type(form, R.id.et_un_reach_fee, "10");
        type(form, R.id.et_reach_fee, "20");
        type(form, R.id.et_goods_fee, "100");

        // A single tap on the receipt row marks the sheet as requiring a receipt.
        AppTestSupport.click(form, R.id.rl_receipt_req);
        AppTestSupport.click(form, R.id.rl_deliver_way);
        // 自提 is chosen in the delivery-way popup and confirmed; 是 is chosen in the monthly popup.
        PrintTestSupport.click(popup().findViewById(R.id.rl_self));
        PrintTestSupport.click(popup().findViewById(R.id.tv_confirm));
        assertEquals("自提", text(form, R.id.tv_other_chose));
        AppTestSupport.click(form, R.id.li_monthly);
        PrintTestSupport.click(popup().findViewById(R.id.li_true));
        assertEquals("是", text(form, R.id.tv_monthly));

        PhoneForm.chooseMerchants(form);
        JsonObject sheet = PhoneForm.createWithoutPrinter(form, "1");
        // The typed fees, receipt, 自提 (delivery_way 1) and monthly settlement all reach the stored
        // sheet.
        assertEquals(10, sheet.get("unreach_receivable_freight").getAsDouble(), 0);
        assertEquals(20, sheet.get("reached_receivable_freight").getAsDouble(), 0);
        assertEquals(100, sheet.get("receivable_goods_expense").getAsDouble(), 0);
        assertTrue(sheet.get("is_receipt").getAsBoolean());
        assertEquals(1, sheet.get("delivery_way").getAsInt());
        assertTrue(sheet.get("monthly_settlement").getAsBoolean());
    }

    @Test
    public void pendingAppointment_offeredBeforeCreatingAndUsed() throws Exception {
        // This sender and receiver have an appointment waiting, so creating offers it instead of
        // creating at once.
        PhoneForm.chooseMerchants(form, "广州服装批发行", "禅城百货");
        type(form, R.id.et_count, "3");
        AppTestSupport.click(form, R.id.btn_gather);
        AppTestSupport.waitUntil(() -> popup() != null);
        RecyclerView list = (RecyclerView) popup().findViewById(R.id.rv_appointment_sheet);
        assertEquals("该收发货方有待揽收的预约单，请选择", ((TextView) popup().findViewById(R.id.tv_appointment_title)).getText().toString());
        clickRow(list, "广州服装批发行-禅城百货");
        // Choosing the appointment fills its fees and locks the delivery code, but creates no
        // sheet yet.
        PrintTestSupport.click(popup().findViewById(R.id.tv_confirm));
        assertEquals("500.0", text(form, R.id.et_goods_fee));
        assertEquals(View.GONE, find(form, R.id.li_deliver_code).getVisibility());
        assertNull(PhoneForm.sheet(1));

        // No count is typed, so the appointment's 3 stays and the sheet links to appointment 1.
        JsonObject sheet = PhoneForm.createWithoutPrinter(form, null);
        assertEquals(1, sheet.get("appointment_sheet_id").getAsInt());
        assertEquals(Arrays.asList(), PhoneForm.openAppointments());
    }

    @Test
    public void createSheet_printsReceiptPagesAndLabelsThenOpensBlankForm() throws Exception {
        // Both printers are paired and set as defaults, so this test reaches real printing.
        PrintTestSupport.pairedPrinter(RECEIPT_PRINTER, "JLP351");
        LogisticCache.setDefaultReceiptPrinterAddress(RECEIPT_PRINTER);
        PrintTestSupport.pairedPrinter(LABEL_PRINTER, "JLP352");
        LogisticCache.setDefaultLabelPrinterAddress(LABEL_PRINTER);
        // External storage must be mounted for the taking-in log to be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhoneForm.chooseMerchants(form);
        type(form, R.id.et_comment, "易碎");
        type(form, R.id.et_count, "2");
        AppTestSupport.click(form, R.id.btn_gather);

        // a blank form follows once the first job is printed
        Intent next = AppTestSupport.nextStarted(form);
        // The blank form that follows is a new TakingExpressActivity, and the old form finishes.
        assertEquals(TakingExpressActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());
        // The first sheet of the server's day.
        String no = PhoneForm.sheetNo(1);
        JsonObject sheet = PhoneForm.sheet(1);
        assertEquals("易碎", sheet.get("comments").getAsString());
        assertEquals("phone", sheet.get("client_type").getAsString());

        // the taking-in pages of the receipt settings: 发货联, 配送联, 收货联
        AppTestSupport.waitUntil(() -> JQPrinter.printedLines(RECEIPT_PRINTER).contains("CUT"));
        List<List<String>> pages = PrintTestSupport.pages(JQPrinter.printedLines(RECEIPT_PRINTER));
        assertEquals(3, pages.size());
        // Three pages, numbered by position: 1/3 发货联 first and 3/3 收货联 last.
        assertEquals("1/3 发货联", PrintTestSupport.footer(pages.get(0), 1, 3));
        assertEquals("3/3 收货联", PrintTestSupport.footer(pages.get(2), 3, 3));
        assertTrue(PrintTestSupport.printed(pages.get(0), no));
        assertTrue(pages.get(0).toString().contains("南海电器城"));
        // one label a parcel
        List<List<String>> labels = PrintTestSupport.pages(JQPrinter.printedLines(LABEL_PRINTER));
        // Labels follow the count of 2: one label per parcel, the last one reading 件数：2/2 and
        // carrying the sheet number.
        assertEquals(2, labels.size());
        assertTrue(PrintTestSupport.printed(labels.get(1), "件数：2/2"));
        assertTrue(PrintTestSupport.printed(labels.get(1), no));
        // and the sheet is kept in the taking-in log in Documents
        File log = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS), "receive_result_log.txt");
        // The log is written asynchronously, so the test waits until the file exists and holds the
        // sheet number.
        AppTestSupport.waitUntil(() -> log.exists() && new String(Files.readAllBytes(log.toPath()),
                StandardCharsets.UTF_8).contains(no));
    }

    @Test
    public void createSheet_withBluetoothOff_switchesItOnBeforeCreating() throws Exception {
        // Bluetooth starts off for this test only; setUp switches it back on for the others.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // a sender by delivery code and a receiver typed in: no appointment check, straight to creating
        type(form, R.id.et_deliver_code, "1002");
        AppTestSupport.click(form, R.id.btn_send);
        AppTestSupport.waitUntil(() -> find(form, R.id.li_show_deliver).getVisibility() == View.VISIBLE);
        PhoneForm.typeTemporaryReceiver(form, "陈记修车", "东莞站", "南城线");
        type(form, R.id.et_count, "1");
        // The first tap only switches Bluetooth on: no sheet is created, and the button stays
        // usable.
        AppTestSupport.click(form, R.id.btn_gather);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertNull(PhoneForm.sheet(1));
        assertTrue(find(form, R.id.btn_gather).isEnabled());

        // tapped again with Bluetooth on, the sheet is created
        assertTrue(PhoneForm.createWithoutPrinter(form, null) != null);
    }

    @Test
    public void createSheet_withoutPrinter_offersTheNewSheetsDetail() throws Exception {
        PhoneForm.chooseMerchants(form);
        // With no printer set, creating ends in a popup offering 继续揽收 or the new sheet's detail.
        PhoneForm.createWithoutPrinter(form, "1");
        View choice = popup();
        assertEquals("继续揽收", ((TextView) choice.findViewById(R.id.tv_confirm)).getText().toString());
        assertEquals("查看运单详情", ((TextView) choice.findViewById(R.id.tv_cancel)).getText().toString());
        // The dimmed overlay behind the popup is visible while it shows.
        assertEquals(View.VISIBLE, find(form, R.id.view_popup_window).getVisibility());
        // 查看运单详情 starts the detail screen for the new sheet's number and finishes the form.
        PrintTestSupport.click(choice.findViewById(R.id.tv_cancel));

        // The detail of the sheet just created
        Intent detail = AppTestSupport.nextStarted(form);
        assertEquals(DeliverySheetDetailActivity.class.getName(),
                detail.getComponent().getClassName());
        assertEquals(PhoneForm.sheetNo(1), detail.getStringExtra("sheet_no"));
        assertTrue(form.isFinishing());
        Activity screen = TakingInTestSupport.start(detail);
        // The detail screen loads the sheet asynchronously, so the test waits for the number to
        // appear.
        AppTestSupport.waitUntil(() -> PhoneForm.sheetNo(1).equals(text(screen, R.id.tv_bill_number)));
    }

    @Test
    public void createSheet_withoutReceiptTemplate_offersTemplateSettings() throws Exception {
        PrintTestSupport.pairedPrinter(RECEIPT_PRINTER, "JLP351");
        LogisticCache.setDefaultReceiptPrinterAddress(RECEIPT_PRINTER);
        // A receipt printer is set but no printer template type, so printing cannot start.
        LogisticCache.setDefaultPrinterType(null);
        PhoneForm.chooseMerchants(form);
        type(form, R.id.et_count, "1");
        AppTestSupport.click(form, R.id.btn_gather);
        AppTestSupport.waitUntil(() -> popup() != null);
        assertEquals("当前还未设置打印机模板!", ((TextView) popup().findViewById(R.id.tv_content)).getText().toString());
        // The sheet is stored anyway, and nothing reaches the receipt printer.
        assertTrue(PhoneForm.sheet(1) != null);
        assertEquals(Arrays.asList(), JQPrinter.printedLines(RECEIPT_PRINTER));
        // Confirming the popup opens the template settings screen.
        PrintTestSupport.click(popup().findViewById(R.id.tv_confirm));
        assertEquals(TemplateSettingActivity.class.getName(),
                AppTestSupport.nextStarted(form).getComponent().getClassName());
    }

    @Test
    public void gather_namesTheFirstMissingFieldAndCreatesNothing() throws Exception {
        // On the phone the arrival region is checked first, then the sender, then the count and
        // its 5000 limit, unlike the tablet order.
        AppTestSupport.click(form, R.id.btn_gather);
        assertEquals("请选择到达区域", ShadowToast.getTextOfLatestToast());
        PhoneForm.typeTemporaryReceiver(form, "陈记修车", "东莞站", "南城线");
        AppTestSupport.click(form, R.id.btn_gather);
        assertEquals("请选择发货单位", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_deliver_code, "1001");
        AppTestSupport.click(form, R.id.btn_send);
        AppTestSupport.waitUntil(() -> find(form, R.id.li_show_deliver).getVisibility() == View.VISIBLE);
        AppTestSupport.click(form, R.id.btn_gather);
        assertEquals("请填写货物数量", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_count, "6000");
        AppTestSupport.click(form, R.id.btn_gather);
        assertEquals("货物数量不能大于5000", ShadowToast.getTextOfLatestToast());
        // After a refusal the button stays usable, and once queued work has run no first sheet
        // exists.
        assertTrue(find(form, R.id.btn_gather).isEnabled());
        PrintTestSupport.idle();
        assertNull(PhoneForm.sheet(1));
    }

    @Test
    public void fees_summedIntoThePriceSummaryAsThePaymentWayChanges() throws Exception {
        // 到付: only the freight paid on arrival
        type(form, R.id.et_reach_fee, "12.5");
        type(form, R.id.et_goods_fee, "3");
        // Summary as freight, goods, total: 12.5 on arrival plus 3 in goods gives 15.5; amounts
        // show at least one decimal (3.0).
        assertEquals(Arrays.asList("￥12.5", "￥3.0", "￥15.5"), PhoneForm.summary(form));
        // 现付 clears the arrival freight
        AppTestSupport.click(form, R.id.rl_payment_method);
        // 现付 hides and clears the arrival freight, so freight falls to 0.0 and the total to 3.0.
        TakingInTestSupport.pick("现付");
        assertEquals(View.GONE, find(form, R.id.li_reach_fee).getVisibility());
        assertEquals(Arrays.asList("￥0.0", "￥3.0", "￥3.0"), PhoneForm.summary(form));
        // 10.25 paid now plus 3.0 gives 13.25.
        type(form, R.id.et_un_reach_fee, "10.25");
        assertEquals(Arrays.asList("￥10.25", "￥3.0", "￥13.25"), PhoneForm.summary(form));
        // 多项付款 adds both freights; a lone point counts as nothing, a third decimal is refused
        AppTestSupport.click(form, R.id.rl_payment_method);
        TakingInTestSupport.pick("多项付款");
        // A lone point counts as 0, so the summary stays at 10.25 and 13.25.
        type(form, R.id.et_reach_fee, ".");
        assertEquals(Arrays.asList("￥10.25", "￥3.0", "￥13.25"), PhoneForm.summary(form));
        // 0.1 becomes 0.15 after one appended digit; a third decimal (9) is refused, leaving 0.15.
        type(form, R.id.et_reach_fee, "0.1");
        ((TextView) find(form, R.id.et_reach_fee)).append("5");
        ((TextView) find(form, R.id.et_reach_fee)).append("9");
        assertEquals("0.15", text(form, R.id.et_reach_fee));
        // Freight is 10.25 + 0.15 = 10.4, and the total 10.4 + 3.0 = 13.4.
        assertEquals(Arrays.asList("￥10.4", "￥3.0", "￥13.4"), PhoneForm.summary(form));
    }

    @Test
    public void gather_loneDecimalPointInAFreightCountsAsNothing() throws Exception {
        PhoneForm.chooseMerchants(form);
        // A lone point in the arrival freight is stored as 0, while the goods fee keeps its 3.
        type(form, R.id.et_reach_fee, ".");
        type(form, R.id.et_goods_fee, "3");
        JsonObject sheet = PhoneForm.createWithoutPrinter(form, "1");
        assertEquals(0, sheet.get("reached_receivable_freight").getAsDouble(), 0);
        assertEquals(3, sheet.get("receivable_goods_expense").getAsDouble(), 0);
    }

    @Test
    public void monthlySettlement_withoutSpotFreight_isRefusedWithReminder() throws Exception {
        PhoneForm.chooseMerchants(form);
        // Only arrival freight (20) with monthly settlement chosen; nothing is paid now.
        type(form, R.id.et_reach_fee, "20");
        type(form, R.id.et_count, "1");
        AppTestSupport.click(form, R.id.li_monthly);
        PrintTestSupport.click(popup().findViewById(R.id.li_true));
        AppTestSupport.click(form, R.id.btn_gather);
        AppTestSupport.waitUntil(() -> popup() != null && popup().findViewById(R.id.tv_reminder) != null);
        // The refusal stores no sheet and leaves the button usable; confirming just closes the
        // reminder.
        assertEquals("现付为0不允许挂账", ((TextView) popup().findViewById(R.id.tv_reminder)).getText().toString());
        assertNull(PhoneForm.sheet(1));
        assertTrue(find(form, R.id.btn_gather).isEnabled());
        PrintTestSupport.click(popup().findViewById(R.id.tv_confirm));
        assertNull(popup());
    }

    @Test
    public void deliveryWay_rememberedForTheNextForm() throws Exception {
        // Starts on 送货, since setUp stored delivery way 0.
        assertEquals("送货", text(form, R.id.tv_other_chose));
        AppTestSupport.click(form, R.id.rl_deliver_way);
        PrintTestSupport.click(popup().findViewById(R.id.rl_self));
        PrintTestSupport.click(popup().findViewById(R.id.tv_confirm));
        PhoneForm.chooseMerchants(form);
        PhoneForm.createWithoutPrinter(form, "1");
        // 继续揽收: a new form, which starts from the way last used
        PrintTestSupport.click(popup().findViewById(R.id.tv_confirm));
        // The new form opens with 自提 as the remembered way, but with an empty count.
        TakingExpressActivity again = TakingInTestSupport.startNext(form);
        assertEquals("自提", text(again, R.id.tv_other_chose));
        assertEquals("", text(again, R.id.et_count));
        AppTestSupport.click(again, R.id.rl_deliver_way);
        // The stored sheet has 自提 as delivery_way 1.
        assertEquals(1, PhoneForm.sheet(1).get("delivery_way").getAsInt());
        // the way chosen is the one the popup shows checked
        assertEquals(shadowOf(((ImageView) popup().findViewById(R.id.iv_self)).getDrawable()).getCreatedFromResId(),
                R.drawable.check_icon);
    }

    @Test
    public void pendingAppointment_skippedCreatesAPlainSheet() throws Exception {
        // The same pair as the appointment, so creating offers it first.
        PhoneForm.chooseMerchants(form, "广州服装批发行", "禅城百货");
        type(form, R.id.et_count, "1");
        AppTestSupport.click(form, R.id.btn_gather);
        AppTestSupport.waitUntil(() -> popup() != null);
        // Cancelling the offer creates no sheet.
        PrintTestSupport.click(popup().findViewById(R.id.tv_cancel));
        assertNull(PhoneForm.sheet(1));

        // The next tap creates a plain sheet with the typed count and no appointment link.
        JsonObject sheet = PhoneForm.createWithoutPrinter(form, null);
        assertEquals(1, sheet.get("quantity").getAsInt());
        assertFalse(sheet.has("appointment_sheet_id"));
        // The appointment is still waiting, and lists under its own number.
        assertEquals(Arrays.asList("YY2026121700001"), PhoneForm.openAppointments());
    }

    @Test
    public void appointmentReceiver_linesOfTheFirstStationAnsweringLate_areNotOffered() throws Exception {
        // The receiver comes from the appointment, so tapping it opens the station-change screen.
        PhoneForm.loadAppointment(form);
        AppTestSupport.click(form, R.id.li_show_receiving);
        Intent change = AppTestSupport.nextStarted(form);
        // the token has gone stale, so 佛山分拨中心's lines, asked for on opening, come only after a
        // refresh; 东莞站 is picked while the server is busy, with a token got meanwhile
        Store store = PhoneForm.serverStore();
        // Moves the server's clock on by two hours (2 × 60 × 60 × 1000 ms), so the token from
        // setUp has gone stale.
        store.advanceClock(2 * 60 * 60 * 1000L);
        String fresh = AppTestSupport.login("admin", "admin123");
        UpdateStationActivity screen;
        // The screen opens and 东莞站 is picked inside the block on the store's monitor, before the
        // first station's lines have been answered.
        synchronized (store) {
            screen = TakingInTestSupport.start(change);
            LogisticCache.setToken(fresh);
            AppTestSupport.click(screen, R.id.li_station);
            TakingInTestSupport.pick("东莞站");
        }
        // Waits until the server's answers have arrived, the late lines of 佛山分拨中心 among them.
        AppTestSupport.answered();
        AppTestSupport.click(screen, R.id.li_region);
        // pick fails unless 南城线 is among the picker's labels, so the late lines have not replaced
        // 东莞站's.
        TakingInTestSupport.pick("南城线");
        assertEquals("南城线", text(screen, R.id.tv_chose_lines));
    }

    @Test
    public void temporaryReceiver_linesOfTheFormerStationAnsweringLate_areNotOffered() throws Exception {
        // Merchants are picked first, so tapping the receiver opens the merchant screen for a
        // change.
        PhoneForm.chooseMerchants(form);
        AppTestSupport.click(form, R.id.li_chose_receiving);
        Intent change = AppTestSupport.nextStarted(form);
        // the token has gone stale, so 佛山分拨中心's lines, asked for on opening, come only after a
        // refresh; 东莞站 is picked while the server is busy, with a token got meanwhile
        Store store = PhoneForm.serverStore();
        store.advanceClock(2 * 60 * 60 * 1000L);
        String fresh = AppTestSupport.login("admin", "admin123");
        MerchantInfoActivity merchants;
        synchronized (store) {
            merchants = TakingInTestSupport.start(change);
            LogisticCache.setToken(fresh);
            // Tab 1 is the new-merchant tab, where a station and a line are picked.
            PrintTestSupport.click(((TabLayout) find(merchants, R.id.tab_merchant)).getTabAt(1).view);
            AppTestSupport.click(merchants, R.id.li_station);
            TakingInTestSupport.pick("东莞站");
        }
        AppTestSupport.answered();
        AppTestSupport.click(merchants, R.id.li_region);
        // pick fails unless 南城线 is offered, so the former station's late lines have not replaced
        // 东莞站's.
        TakingInTestSupport.pick("南城线");
        assertEquals("南城线", text(merchants, R.id.tv_chose_lines));
    }

    /** The form's screen, as the test drives it. */
    static final class PhoneForm {
        private PhoneForm() {
        }

        /**
         * These defaults are process-wide and would otherwise carry over from the test before.
         */
        static void reset() {
            JQPrinter.clearPrinted();
            LogisticCache.setDefaultReceiptPrinterAddress(null);
            LogisticCache.setDefaultLabelPrinterAddress(null);
            LogisticCache.setDeliverWayType(0);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        }

        /** The form the home page opens on a phone. */
        static TakingExpressActivity open(Activity home) throws Exception {
            return TakingInTestSupport.start(new Intent(home, TakingExpressActivity.class));
        }

        /** The appointment waiting to be taken in, picked from the search list on a blank form. */
        static void loadAppointment(TakingExpressActivity form) throws Exception {
            AppTestSupport.click(form, R.id.view_search);
            SearchReservationListActivity search = TakingInTestSupport.startNext(form);
            RecyclerView list = (RecyclerView) find(search, R.id.rv_search);
            // The search list must hold exactly the one seeded appointment, with its pair, order
            // number and platform among the row's texts.
            AppTestSupport.waitUntil(() -> rows(list).size() == 1);
            assertTrue(rows(list).get(0).containsAll(Arrays.asList("广州服装批发行-禅城百货", "TB8800126", "淘宝")));
            // the form is still blank, so the sheet is taken without asking
            clickRow(list, "广州服装批发行-禅城百货");
            TakingInTestSupport.clearTopTo(form, AppTestSupport.nextStarted(search));
        }

        /** Sender and receiver picked from the company's merchants. */
        static void chooseMerchants(TakingExpressActivity form) throws Exception {
            chooseMerchants(form, "白云五金店", "南海电器城");
        }

        static void chooseMerchants(TakingExpressActivity form, String sender, String receiver) throws Exception {
            // Picks the sender, then the receiver, each on its own merchant screen.
            for (String merchant : new String[] {sender, receiver}) {
                AppTestSupport.click(form, merchant.equals(sender) ? R.id.li_chose_deliver : R.id.li_chose_receiving);
                MerchantInfoActivity merchants = TakingInTestSupport.startNext(form);
                RecyclerView list = (RecyclerView) find(merchants, R.id.rv_merchant_list);
                // The list fills asynchronously, so the test waits for at least one row before
                // searching it for the name.
                AppTestSupport.waitUntil(() -> !rows(list).isEmpty());
                clickRow(list, merchant);
                // Each merchant screen returns by restarting the form with a CLEAR_TOP |
                // SINGLE_TOP intent.
                TakingInTestSupport.clearTopTo(form, AppTestSupport.nextStarted(merchants));
            }
        }

        /** A receiver typed in on the merchant screen's 新商户 tab, with its station and line. */
        static void typeTemporaryReceiver(TakingExpressActivity form, String name, String station, String line)
                throws Exception {
            AppTestSupport.click(form, R.id.li_chose_receiving);
            MerchantInfoActivity merchants = TakingInTestSupport.startNext(form);
            // Tab 1 of the merchant screen takes a new merchant typed by hand; the phone and
            // address are fixed.
            PrintTestSupport.click(((TabLayout) find(merchants, R.id.tab_merchant))
                    .getTabAt(1).view);
            type(merchants, R.id.et_name, name);
            type(merchants, R.id.et_tel, "13700000000");
            type(merchants, R.id.et_address, "东莞市莞城区1号");
            AppTestSupport.click(merchants, R.id.li_station);
            TakingInTestSupport.pick(station);
            assertEquals(station, text(merchants, R.id.tv_station));
            // the station's lines arrive from the server
            AppTestSupport.waitUntil(() -> {
                AppTestSupport.click(merchants, R.id.li_region);
                Dialog picker = ShadowDialog.getLatestDialog();
                return picker != null && picker.isShowing();
            });
            TakingInTestSupport.pick(line);
            // Submitting returns to the form through a CLEAR_TOP | SINGLE_TOP intent.
            AppTestSupport.click(merchants, R.id.btn_submit);
            TakingInTestSupport.clearTopTo(form, AppTestSupport.nextStarted(merchants));
        }

        /** 总价, 运费, 货款 as the summary shows them: freight, goods, total. */
        static List<String> summary(TakingExpressActivity form) {
            return Arrays.asList(text(form, R.id.tv_freight), text(form, R.id.tv_goods_fee), text(form, R.id.tv_summarize_fee));
        }

        /** A package row's packaging picked on the attribute screen, and its count typed. */
        static void choosePackage(TakingExpressActivity form, int row, String name, String count) throws Exception {
            RecyclerView packages = (RecyclerView) find(form, R.id.rv_package_info);
            View line = PrintTestSupport.row(packages, row);
            // The row's packaging field opens the attribute screen, which finishes with a result.
            PrintTestSupport.click(line.findViewById(R.id.tv_packaging));
            SheetAttributePhoneActivity screen = TakingInTestSupport.startNext(form);
            assertEquals("请输入或选择包装", text(screen, R.id.tv_title));
            RecyclerView list = (RecyclerView) find(screen, R.id.rv_attribute);
            AppTestSupport.waitUntil(() -> !rows(list).isEmpty());
            clickRow(list, name);
            TakingInTestSupport.returnResult(form, screen);
            // The row is looked up again after the result, since the view held before may no
            // longer show that row.
            line = PrintTestSupport.row(packages, row);
            assertEquals(name, ((TextView) line.findViewById(R.id.tv_packaging)).getText().toString());
            ((TextView) line.findViewById(R.id.et_count)).setText(count);
        }

        /** The number the server gives its n-th sheet of the day. */
        static String sheetNo(int n) {
            // The server's current day as yyyyMMdd followed by n padded to six digits; n = 1 gives
            // a number ending in 000001.
            return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(
                    new Date(serverStore().now())) + String.format("%06d", n);
        }

        static JsonObject sheet(int n) {
            // null when the server holds no sheet with that number.
            return serverStore().deliverySheet(sheetNo(n));
        }

        /**
         * Wraps the checked IOException, so callers that cannot throw it, such as wait lambdas,
         * can still reach the store.
         */
        static Store serverStore() {
            try {
                return AppTestSupport.server().store();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The numbers of the appointment sheets still waiting to be taken in (status 1), as the server lists them. */
        static List<String> openAppointments() throws Exception {
            AppointmentSheetsParam param = new AppointmentSheetsParam();
            // Status 1 asks only for appointments still waiting to be taken in.
            param.status = 1;
            final List<String> numbers = new ArrayList<>();
            // A one-element array, so the listener can set the flag the waiting lambda reads.
            final boolean[] done = new boolean[1];
            LogisticsServiceFactory.getInstance().getServiceAdapter().appointmentSheet(
                    LogisticCache.getToken(), param,
                    new ControllerListener<AppointmentSheetsResponse>() {
                        public void succeed(AppointmentSheetsResponse response) {
                            for (AppointmentSheets sheet : response.getData()) {
                                numbers.add(sheet.getNo());
                            }
                            done[0] = true;
                        }
                        // A failure becomes a "fail …" entry in the list, so an assertion against
                        // the expected numbers shows the message; authorization failures and
                        // exceptions go the same way.
                        public void fail(String message) { numbers.add("fail " + message); done[0] = true; }
                        public void authorizationFail(String message) { fail(message); }
                        public void occurException(Throwable e) { fail(String.valueOf(e)); }
                    });
            // Returns only after one of the listener's callbacks has set the flag.
            AppTestSupport.waitUntil(() -> done[0]);
            return numbers;
        }

        /**
         * Types the count (null keeps it), taps 确认揽收并打印 with no printer chosen, and returns
         * the sheet the server now holds, after the print-failure choice appeared.
         */
        static JsonObject createWithoutPrinter(TakingExpressActivity form, String count) throws Exception {
            if (count != null) {
                type(form, R.id.et_count, count);
            }
            // No printer is set, so after creating, the form shows the print-failure popup; the
            // wait ends when its text reads 打印失败.
            AppTestSupport.click(form, R.id.btn_gather);
            AppTestSupport.waitUntil(() -> popup() != null
                    && "打印失败".equals(((TextView) popup().findViewById(R.id.tv_content)).getText().toString()));
            // Reads sheet 1, the first of the server's day, so the caller must not have created
            // another sheet earlier that day.
            JsonObject sheet = sheet(1);
            assertTrue(sheet != null);
            return sheet;
        }
    }
}
