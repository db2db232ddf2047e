/*
 * Drives the cash-back sheet detail screen under Robolectric against the in-process test server.
 * Each test builds waybills and a cash-back sheet over the client API, then opens the detail and
 * taps its views and popups. It lets pending calls be answered, then checks both the screen and
 * the sheet's record on the server. The server is started once per class, and each test gets a
 * fresh admin session whose token all direct calls use. Every open activity is closed after each
 * test, so the next test starts with no screens.
 */
package com.talbera.weipeilogistics.returned;

import static com.talbera.weipeilogistics.AppTestSupport.answered;
import static com.talbera.weipeilogistics.returned.CashBackTestSupport.cashBack;
import static com.talbera.weipeilogistics.returned.CashBackTestSupport.collected;
import static com.talbera.weipeilogistics.returned.CashBackTestSupport.onServer;
import static com.talbera.weipeilogistics.returned.CashBackTestSupport.openDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.talbera.logisticscore.domain.QZTLinkInfoData;
import com.talbera.logisticscore.domain.status.ReturnPayType;
import com.talbera.logisticscore.param.UpdateReturnedSheetParam;
import com.talbera.logisticscore.param.WXPayParam;
import com.talbera.logisticscore.response.QztLinkInfoResponse;
import com.talbera.logisticscore.response.ReturnedSheetResponse;
import com.talbera.logisticscore.response.WXPayResponse;
import com.talbera.logisticsserver.Store;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.WebInfoActivity;
import com.talbera.weipeilogistics.returned.returnedSheetDetail.QrCodeActivity;
import com.talbera.weipeilogistics.returned.returnedSheetDetail.ReturnedSheetDetailActivity;
import com.talbera.weipeilogistics.trackBill.Waybills;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A cash-back sheet's detail: what it holds, its comment, cancelling it, paying it,
 * confirming an offline payment, the transfer page; which buttons each status offers.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnedSheetDetailActivityTest {
    /**
     * Admin token from setUp; the direct client calls in the tests and in pay are made with it.
     */
    private String token;

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the server once for the class; the tests call server() again to reach its store
        // and url.
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        // A fresh session is made before logging in, so each test works with its own admin token.
        AppTestSupport.freshSession();
        token = AppTestSupport.session("admin", "admin123");
    }

    @After
    public void tearDown() {
        // Closes every activity left open; payTypeChoice also calls it mid-test so it can reopen
        // the detail.
        Waybills.closeAll();
    }

    @Test
    public void detail_showsTheAmountsStatusAndPagesThroughItsWaybills() throws Exception {
        // Sixteen waybills are made, one more than a page holds: the collected one first, then
        // fifteen taken in with freight 10 each.
        String[] nos = new String[16];
        nos[0] = collected(token, 10, 20, 500);
        for (int i = 1; i < nos.length; i++) {
            nos[i] = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 10, 0, 0);
        }
        ReturnedSheetDetailActivity detail = openDetail(cashBack(token, nos));

        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_waybill);
        View header = Waybills.row(list, 0);
        // The header sums all sixteen. 现付 160 is 10 from the collected waybill plus 15 × 10, and
        // 到付 20 and goods 500 come only from it. That gives 160 + 20 + 500 = 680.
        assertEquals("￥680.0", Waybills.text(header, R.id.tv_fees));
        assertEquals("待回款", Waybills.text(header, R.id.tv_status));
        assertEquals("现付运费 ￥160.0", Waybills.text(header, R.id.tv_un_reach_info));
        assertEquals("16 笔费用", Waybills.text(header, R.id.tv_un_reach_count));
        assertEquals("到付运费 ￥20.0", Waybills.text(header, R.id.tv_reach_info));
        assertEquals("代收货款 ￥500.0", Waybills.text(header, R.id.tv_goods_info));
        assertEquals("回款运单数：16单", Waybills.text(header, R.id.tv_waybill_count));
        // Row 1 is the collected waybill: its freight 30 is 10 + 20, and 30 + 500 gives the 530
        // total.
        assertEquals("运费￥30.0，货款￥500.0", Waybills.text(Waybills.row(list, 1), R.id.tv_freight));
        assertEquals("￥530", Waybills.text(Waybills.row(list, 1), R.id.tv_total_fee));

        // a page holds 15 waybills; the last one coming into view loads the next page
        assertEquals(1 + 15 + 1, list.getAdapter().getItemCount());
        // Binding index 16, the item after the fifteenth waybill, asks for the second page. After
        // answered() the same index holds the sixteenth waybill.
        Waybills.row(list, 16);
        answered();
        // Compared with the server's own abbre_desc for that waybill rather than a fixed station
        // name.
        assertEquals(Waybills.onServer(nos[15]).get("abbre_desc").getAsString(),
                Waybills.text(Waybills.row(list, 16), R.id.tv_station));
    }

    @Test
    public void nextPage_whoseLoadFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        // Sixteen plain waybills, so the second page holds exactly one.
        String[] nos = new String[16];
        for (int i = 0; i < nos.length; i++) {
            nos[i] = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 10, 0, 0);
        }
        ReturnedSheetDetailActivity detail = openDetail(cashBack(token, nos));
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_waybill);

        // the connection drops while the second page is on its way
        synchronized (AppTestSupport.server().store()) {
            // Under the store's monitor, the scroll starts the page request and all calls in
            // flight are cancelled before answered() runs, so that page never arrives.
            Waybills.row(list, 16);
            AppTestSupport.calls().cancelAll();
        }
        answered();
        // The failed load shows the request-error toast and leaves the count at 17, so the extra
        // item is still there to be bound again.
        assertEquals("请求错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1 + 15 + 1, list.getAdapter().getItemCount());

        // the user scrolls back up and down to the end again
        list.layout(0, 0, 1080, 1);
        // Binding index 16 after the fresh layout must send a new request for the same page.
        Waybills.row(list, 16);
        answered();
        assertEquals(Waybills.onServer(nos[15]).get("abbre_desc").getAsString(),
                Waybills.text(Waybills.row(list, 16), R.id.tv_station));
    }

    @Test
    public void staleToken_isRefreshedAndTheCommentAndPaymentSentAgain() throws Exception {
        String cashBack = cashBack(token, Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0));
        ReturnedSheetDetailActivity detail = openDetail(cashBack);

        // Moves the server clock on 7,200,000 ms (2 × 60 × 60 × 1000, two hours) before the
        // comment is sent; the comment must still reach the server.
        AppTestSupport.server().store().advanceClock(2 * 60 * 60 * 1000L);
        Waybills.click(detail, R.id.tv_printer);
        Waybills.type(Waybills.popup(), R.id.et_comment, "月底前转账");
        Waybills.click(Waybills.popup(), R.id.tv_confirm);
        answered();
        assertEquals("月底前转账", onServer(cashBack).get("comment").getAsString());

        // A second two-hour jump before paying; the payment must still land, giving the same
        // status 5 that payOffline checks.
        AppTestSupport.server().store().advanceClock(2 * 60 * 60 * 1000L);
        Waybills.click(detail, R.id.btn_returned);
        Waybills.click(Waybills.popup(), R.id.tv_offline_pay);
        answered();
        assertEquals(5, onServer(cashBack).get("status").getAsInt());
    }

    @Test
    public void comment_isSavedFromTheCommentWindow() throws Exception {
        String cashBack = cashBack(token, Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0));
        ReturnedSheetDetailActivity detail = openDetail(cashBack);
        // Before anything is saved, tv_printer reads 备注; it opens the comment window.
        assertEquals("备注", Waybills.text(detail, R.id.tv_printer));

        Waybills.click(detail, R.id.tv_printer);
        // The typed text has a space at each end; both the server's value and the header hold it
        // trimmed.
        Waybills.type(Waybills.popup(), R.id.et_comment, " 月底前转账 ");
        Waybills.click(Waybills.popup(), R.id.tv_confirm);
        answered();

        assertEquals("月底前转账", onServer(cashBack).get("comment").getAsString());
        View header = Waybills.row((RecyclerView) detail.findViewById(R.id.rv_waybill), 0);
        // Once the sheet has a comment, the header's comment row is shown.
        assertTrue(Waybills.shown(header, R.id.li_comment));
        assertEquals("月底前转账", Waybills.text(header, R.id.tv_comment));
    }

    @Test
    public void cancel_leavesTheSheetCancelledAndItsMoneyFree() throws Exception {
        // The waybill number is kept so it can be put into a second sheet after the cancel.
        String no = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0);
        String cashBack = cashBack(token, no);
        ReturnedSheetDetailActivity detail = openDetail(cashBack);
        // A waiting sheet shows the pay and cancel bar.
        assertTrue(Waybills.shown(detail, R.id.li_operation));

        Waybills.click(detail, R.id.btn_cancel);
        answered();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // Status 4 on the server goes with the 已取消 label in the header.
        assertEquals(4, onServer(cashBack).get("status").getAsInt());
        assertEquals("已取消", Waybills.text(Waybills.row((RecyclerView) detail.findViewById(R.id.rv_waybill), 0), R.id.tv_status));
        // The bar is hidden after the cancel. A new sheet made from the same waybill then holds it
        // first, which shows the cancel released it.
        assertFalse(Waybills.shown(detail, R.id.li_operation));
        // the freight can go into another cash-back sheet
        assertEquals(no, CashBackTestSupport.heldSheets(cashBack(token, no)).get(0));
    }

    @Test
    public void payOffline_leavesTheSheetWaitingForConfirmation() throws Exception {
        String cashBack = cashBack(token, Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0));
        ReturnedSheetDetailActivity detail = openDetail(cashBack);

        // btn_returned opens the pay window; tv_offline_pay pays offline in one step.
        Waybills.click(detail, R.id.btn_returned);
        Waybills.click(Waybills.popup(), R.id.tv_offline_pay);
        answered();
        // Status 5 with payment_type offline. The header shows 待确认, and the confirm bar replaces
        // the pay bar.
        assertEquals(5, onServer(cashBack).get("status").getAsInt());
        assertEquals("offline", onServer(cashBack).get("payment_type").getAsString());
        assertEquals("待确认", Waybills.text(Waybills.row((RecyclerView) detail.findViewById(R.id.rv_waybill), 0), R.id.tv_status));
        assertFalse(Waybills.shown(detail, R.id.li_operation));
        assertTrue(Waybills.shown(detail, R.id.li_confirm_returned));
    }

    @Test
    public void confirmOffline_completesTheCashBack() throws Exception {
        String cashBack = cashBack(token, Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0));
        // The offline payment is made over the client before the detail opens, so the detail loads
        // already waiting for confirmation.
        pay(cashBack, WXPayParam.PAYMENT_TYPE_OFFLINE);
        ReturnedSheetDetailActivity detail = openDetail(cashBack);

        Waybills.click(detail, R.id.btn_confirm_returned);
        // The confirm window shows ￥15, the single waybill's freight.
        assertEquals("￥15", Waybills.text(Waybills.popup(), R.id.tv_return_cash));
        Waybills.click(Waybills.popup(), R.id.tv_confirm);
        answered();

        // Confirming moves the sheet to status 2, shown as 线下回款 with a completion time, and hides
        // the confirm bar.
        assertEquals(2, onServer(cashBack).get("status").getAsInt());
        View header = Waybills.row((RecyclerView) detail.findViewById(R.id.rv_waybill), 0);
        assertEquals("线下回款", Waybills.text(header, R.id.tv_status));
        assertTrue(Waybills.shown(header, R.id.tv_complete_at));
        assertFalse(Waybills.shown(detail, R.id.li_confirm_returned));
    }

    @Test
    public void payByQrCode_showsTheCodeAndRefreshesItWhileUnpaid() throws Exception {
        String cashBack = cashBack(token, Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0));
        Store store = AppTestSupport.server().store();
        // Online pay is turned on and the admin logs in again before the detail is opened.
        store.setPayWay("online");
        Waybills.switchTo("admin", "admin123");
        ReturnedSheetDetailActivity detail = openDetail(cashBack);

        Waybills.click(detail, R.id.btn_returned);
        Waybills.click(Waybills.popup(), R.id.tv_scan_pay);
        answered();
        // The QR screen is started with pay_type QR_CODE, a transaction number, and a QR string
        // built from that number.
        Intent intent = AppTestSupport.nextStarted(detail);
        assertEquals(QrCodeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ReturnPayType.QR_CODE, intent.getSerializableExtra("pay_type"));
        String first = intent.getStringExtra("trans_no");
        assertEquals("weixin://wxpay/bizpayurl?pr=" + first, intent.getStringExtra("qr_code"));
        // That transaction is at status 1 on the server, while the sheet stays at status 0.
        assertEquals(1, store.transaction(first).get("status").getAsInt());
        assertEquals(0, onServer(cashBack).get("status").getAsInt());

        QrCodeActivity qr = Waybills.open(intent);
        assertEquals("请使用微信扫描二维码", Waybills.text(qr, R.id.tv_prompt));
        // Only one transaction exists before any refresh.
        assertEquals(1, store.transactionsOf(cashBack).size());
        // no payment push comes: once the code expires a new one is asked for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        answered();
        assertEquals("二维码已刷新，请扫描支付", Waybills.text(qr, R.id.tv_prompt));
        // After the refresh, the first transaction is at status 3 on the server.
        assertEquals(3, store.transaction(first).get("status").getAsInt());

        // the refresh is refused (the company stopped paying online): tapping the message retries
        store.setPayWay("offline");
        // Another 120 seconds with the pay way set to offline. The server refuses the refresh, the
        // fail text appears and the toast carries the server's message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        answered();
        assertEquals("刷新失败，请点击重新刷新", Waybills.text(qr, R.id.tv_fail));
        assertEquals("公司未开通该支付方式", ShadowToast.getTextOfLatestToast());
        store.setPayWay("online");
        // With online restored, tapping the fail text retries the refresh and hides the text.
        Waybills.click(qr, R.id.tv_fail);
        answered();
        assertEquals("二维码已刷新，请扫描支付", Waybills.text(qr, R.id.tv_prompt));
        assertFalse(Waybills.shown(qr, R.id.tv_fail));
        // Through all of this the sheet itself stays unpaid at status 0.
        assertEquals(0, onServer(cashBack).get("status").getAsInt());
    }

    @Test
    public void payByPos_paidByThePaymentServiceShowsTheSheetReturned() throws Exception {
        String cashBack = cashBack(token, Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0));
        Store store = AppTestSupport.server().store();
        store.setPayWay("online");
        Waybills.switchTo("admin", "admin123");
        ReturnedSheetDetailActivity detail = openDetail(cashBack);

        Waybills.click(detail, R.id.btn_returned);
        Waybills.click(Waybills.popup(), R.id.tv_pos_pay);
        answered();
        Intent intent = AppTestSupport.nextStarted(detail);
        QrCodeActivity qr = Waybills.open(intent);
        // The POS choice opens the same QrCodeActivity, but with the POS prompt.
        assertEquals("请使用POS机扫描二维码", Waybills.text(qr, R.id.tv_prompt));

        // the one stand-in: the payment service's report that the POS payment went through
        store.payTransaction(intent.getStringExtra("trans_no"));
        // Back finishes the code screen. Its result is then handed to the detail with RESULT_OK,
        // and the detail reloads the sheet as POS paid.
        Waybills.click(qr, R.id.iv_back);
        assertTrue(qr.isFinishing());
        shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, null);
        answered();
        View header = Waybills.row((RecyclerView) detail.findViewById(R.id.rv_waybill), 0);
        assertEquals("POS机支付", Waybills.text(header, R.id.tv_status));
        assertTrue(Waybills.shown(header, R.id.tv_complete_at));
        assertFalse(Waybills.shown(detail, R.id.li_operation));
        assertEquals(2, onServer(cashBack).get("status").getAsInt());
    }

    @Test
    public void payWithWeChatApp_endsUnpaidAndReportsTheFailure() throws Exception {
        String cashBack = cashBack(token, Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0));
        AppTestSupport.server().store().setPayWay("online");
        Waybills.switchTo("admin", "admin123");
        ReturnedSheetDetailActivity detail = openDetail(cashBack);

        Waybills.click(detail, R.id.btn_returned);
        Waybills.click(Waybills.popup(), R.id.tv_app_pay);
        answered();
        // WeChat is not installed here: the pay request can't be handed to it
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Exactly one transaction was made. It has payment_type native, and the server holds it at
        // status 3 with this err_msg.
        com.google.gson.JsonObject transaction = onlyTransaction(cashBack);
        assertEquals("native", transaction.get("payment_type").getAsString());
        assertEquals(3, transaction.get("status").getAsInt());
        assertEquals("支付失败,请确认已安装微信后重试", transaction.get("err_msg").getAsString());
        // The sheet stays at status 0 and keeps its pay bar, so payment can be tried again.
        assertEquals(0, onServer(cashBack).get("status").getAsInt());
        assertTrue(Waybills.shown(detail, R.id.li_operation));
    }

    @Test
    public void payTypeChoice_followsTheCompanysPayWay() throws Exception {
        // Under the default pay way, the pay window shows only the offline row.
        String cashBack = cashBack(token, Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0));
        ReturnedSheetDetailActivity detail = openDetail(cashBack);
        Waybills.click(detail, R.id.btn_returned);
        assertTrue(Waybills.shown(Waybills.popup(), R.id.li_offline_pay));
        assertFalse(Waybills.shown(Waybills.popup(), R.id.li_online_pay));
        // The popup is dismissed and all screens closed so the detail can be opened fresh after
        // the change.
        Waybills.dismissPopup();
        Waybills.closeAll();

        // After online pay is turned on and the admin logs in again, the window offers only the
        // online row.
        AppTestSupport.server().store().setPayWay("online");
        Waybills.switchTo("admin", "admin123");
        detail = openDetail(cashBack);
        Waybills.click(detail, R.id.btn_returned);
        assertTrue(Waybills.shown(Waybills.popup(), R.id.li_online_pay));
        assertFalse(Waybills.shown(Waybills.popup(), R.id.li_offline_pay));
    }

    @Test
    public void buttons_followTheStatusThePayerAndTheConfirmPermission() throws Exception {
        // Four sheets are built, with freight 15 to 18. One is left waiting, one is paid offline,
        // one is paid offline and then confirmed, and one is cancelled through the manager call.
        String waiting = cashBack(token, Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0));
        String confirming = cashBack(token, Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 16, 0, 0));
        pay(confirming, WXPayParam.PAYMENT_TYPE_OFFLINE);
        String returned = cashBack(token, Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 17, 0, 0));
        pay(returned, WXPayParam.PAYMENT_TYPE_OFFLINE);
        // Answer collects an async reply and await blocks until it arrives, so each step is on the
        // server before the next starts.
        Waybills.Answer<com.talbera.logisticscore.response.LogisticResponse> confirmed = new Waybills.Answer<>();
        Waybills.client().requestOfflineReturnedConfirm(token, returned, confirmed);
        confirmed.await();
        String cancelled = cashBack(token, Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 18, 0, 0));
        UpdateReturnedSheetParam cancel = new UpdateReturnedSheetParam();
        cancel.status = UpdateReturnedSheetParam.CANCEL;
        Waybills.Answer<ReturnedSheetResponse> done = new Waybills.Answer<>();
        Waybills.client().returnedSheetManager(token, cancelled, cancel, done);
        done.await();

        // {sheet, pay and cancel shown, offline confirm shown} for its payer, who may confirm
        Object[][] cases = {{waiting, true, false}, {confirming, false, true}, {returned, false, false}, {cancelled, false, false}};
        // Only the waiting sheet shows the pay bar and only the confirming one shows the confirm
        // bar; the returned and cancelled sheets show neither.
        for (Object[] c : cases) {
            ReturnedSheetDetailActivity detail = openDetail((String) c[0]);
            assertEquals(c[0] + " pay", c[1], Waybills.shown(detail, R.id.li_operation));
            assertEquals(c[0] + " confirm", c[2], Waybills.shown(detail, R.id.li_confirm_returned));
        }

        // someone else: neither his to pay nor his to confirm
        AppTestSupport.server().store().addUser("cashier", "cashier123", "陈收款", Waybills.GUANGZHOU,
                "collect_goods", "payment_delivery_sheet");
        // The cashier has only collect_goods and payment_delivery_sheet, and the admin made both
        // sheets. So on the cashier's login the waiting sheet has no pay bar and the confirming
        // one has no confirm bar.
        Waybills.switchTo("cashier", "cashier123");
        assertFalse(Waybills.shown(openDetail(waiting), R.id.li_operation));
        assertFalse(Waybills.shown(openDetail(confirming), R.id.li_confirm_returned));
    }

    @Test
    public void transferPage_opensTheQztFormAndReportsItsSuccess() throws Exception {
        String cashBack = cashBack(token, Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 15, 0, 0));
        ReturnedSheetDetailActivity detail = openDetail(cashBack);
        // nothing on the screen asks for the transfer page: the view is handed what the server gives
        Waybills.Answer<QztLinkInfoResponse> answer = new Waybills.Answer<>();
        // The server's transfer-link data for the sheet is passed straight to gotoQztWebView.
        Waybills.client().returned(token, cashBack, answer);
        QZTLinkInfoData link = answer.await().getData();
        detail.gotoQztWebView(link);

        Intent intent = AppTestSupport.nextStarted(detail);
        // The started WebInfoActivity gets is_returned true and the server's exchange/transfer
        // address. Its POST body is data and sign taken from the link's form data.
        assertEquals(WebInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("is_returned", false));
        assertEquals(AppTestSupport.server().url() + "exchange/transfer", intent.getStringExtra("web_url"));
        assertEquals("data=" + link.getFormData().getData() + "&sign=" + link.getFormData().getSign(),
                intent.getStringExtra("web_post"));

        WebInfoActivity web = Waybills.open(intent);
        WebView page = (WebView) web.findViewById(R.id.webView);
        // Feeding the page's WebViewClient a URL that ends in the transfer success path finishes
        // the page with RESULT_OK and is_goto_detail true.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "https://wl.logistics-app.example/exchange/transfer/success");
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertTrue(shadowOf(web).getResultIntent().getBooleanExtra("is_goto_detail", false));
    }

    /** The cash-back sheet paid the way given, as its detail's pay window sends it. */
    private void pay(String cashBack, String type) throws Exception {
        // The param carries the sheet number and a type such as PAYMENT_TYPE_OFFLINE. await blocks
        // until the reply, so the new status is on the server when the caller goes on.
        WXPayParam param = new WXPayParam();
        param.no = cashBack;
        param.paymentType = type;
        Waybills.Answer<WXPayResponse> answer = new Waybills.Answer<>();
        Waybills.client().requestWXPay(token, param, answer);
        answer.await();
    }

    /** The one payment transaction of the cash-back sheet on the server. */
    private static com.google.gson.JsonObject onlyTransaction(String cashBack) throws Exception {
        // Fails the test unless the sheet has exactly one transaction, then returns that
        // transaction.
        com.google.gson.JsonArray transactions = AppTestSupport.server().store().transactionsOf(cashBack);
        assertEquals(1, transactions.size());
        return transactions.get(0).getAsJsonObject();
    }
}
