/*
 * Exercises the 企账通 account screen against the test server, opened straight from an intent under
 * the admin's session. open logs in and starts the screen. openWithAccount first has the server's
 * store open an exchange account with two transactions, then waits until the info panel shows and
 * the list holds three rows. tearDown dismisses any popup and closes screens after each test.
 */
package com.talbera.weipeilogistics.user.qizhangtong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talbera.logisticscore.response.QztAccountInfoResponse;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.WebInfoActivity;
import com.talbera.weipeilogistics.trackBill.Waybills;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 企账通 and its 入金 popup. The screen has no way in from the running app: it opens from its
 * intent. The account service is not rebuilt, so a seeded user's account is one never opened; the
 * server's store opens one for the tests of an opened account.
 */
@RunWith(RobolectricTestRunner.class)
public class QiZhangTongActivityTest {
    /**
     * Set by open, so the logout test can query the server with the same session the screen used.
     */
    private String token;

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
        Waybills.dismissPopup();
        Waybills.closeAll();
    }

    private Activity open() throws Exception {
        token = AppTestSupport.session("admin", "admin123");
        // An explicit intent on the application context starts the screen directly.
        return Waybills.open(new Intent(RuntimeEnvironment.getApplication(), QiZhangTongActivity.class));
    }

    /** The admin's account opened at the account service, with two transactions; the screen showing it. */
    private Activity openWithAccount() throws Exception {
        // The store is filled before open, so the screen's first load already finds the account.
        AppTestSupport.server().store().openExchangeAccount("admin", "QZT10001", "中国工商银行", "6222020000001");
        // Amounts are in cents: 12550 shows as ¥125.50 and 3000 as ¥30.00.
        AppTestSupport.server().store().addExchangeTransaction("admin", "回款入账", 12550);
        AppTestSupport.server().store().addExchangeTransaction("admin", "运费收入", 3000);
        Activity screen = open();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_account_list);
        // Three items means the account header at index 0 plus one row for each of the two
        // transactions.
        AppTestSupport.waitUntil(() -> Waybills.shown(screen, R.id.li_qzt_info) && list.getAdapter().getItemCount() == 3);
        return screen;
    }

    @Test
    public void neverOpenedAccount_offersLoginAndRegister_whichOpenTheirPages() throws Exception {
        Activity screen = open();
        AppTestSupport.waitUntil(() -> Waybills.shown(screen, R.id.li_qzt_login));
        assertEquals("企账通", Waybills.text(screen, R.id.tv_title));
        assertFalse(Waybills.shown(screen, R.id.li_qzt_info));
        // tv_printer serves as the logout button and stays hidden while no account is open.
        assertFalse(Waybills.shown(screen, R.id.tv_printer));

        Waybills.click(screen, R.id.btn_qzt_login);
        Intent login = AppTestSupport.nextStarted(screen);
        assertEquals(WebInfoActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("企账通登录", login.getStringExtra("web_title"));
        assertEquals(AppTestSupport.server().url() + "exchange/login", login.getStringExtra("web_url"));
        // The POST body must be data in base64 characters and sign as 40 lowercase hex digits; the
        // body itself is the failure message.
        assertTrue(login.getStringExtra("web_post"), login.getStringExtra("web_post").matches("data=[A-Za-z0-9+/=]+&sign=[0-9a-f]{40}"));

        Waybills.click(screen, R.id.btn_qzt_register);
        Intent register = AppTestSupport.nextStarted(screen);
        assertEquals("企账通注册", register.getStringExtra("web_title"));
        assertEquals(AppTestSupport.server().url() + "exchange/register", register.getStringExtra("web_url"));
    }

    @Test
    public void openedAccount_showsItAndItsTransactions_andCopiesTheAccountNumber() throws Exception {
        Activity screen = openWithAccount();
        assertEquals("退出登录", Waybills.text(screen, R.id.tv_printer));
        assertFalse(Waybills.shown(screen, R.id.li_qzt_login));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_account_list);
        View header = Waybills.row(list, 0);
        assertEquals("企账通账号：QZT10001", Waybills.text(header, R.id.tv_qzt_account));
        assertEquals("登录名：13800000001", Waybills.text(header, R.id.tv_qzt_login_name));
        assertEquals("收款账户：中国工商银行 6222020000001 王站长", Waybills.text(header, R.id.tv_qzt_gathering));
        // newest first
        assertEquals("运费收入", Waybills.text(Waybills.row(list, 1), R.id.tv_transaction_subject));
        assertEquals("¥30.00", Waybills.text(Waybills.row(list, 1), R.id.tv_transaction_amount));
        assertEquals("¥125.50", Waybills.text(Waybills.row(list, 2), R.id.tv_transaction_amount));

        // a long press on the number offers 复制
        header.findViewById(R.id.tv_qzt_account).performLongClick();
        // idle lets queued work run, so the popup exists before its copy entry is clicked.
        Waybills.idle();
        Waybills.click(Waybills.popup(), R.id.tv_copy);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds only the account number, without the label that precedes it on
        // screen.
        assertEquals("QZT10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logout_endsTheAccountsSession_andOffersLoginAgain() throws Exception {
        Activity screen = openWithAccount();
        Waybills.click(screen, R.id.tv_printer);
        // tv_printer, now logout, asks for confirmation in a popup, and confirm accepts it.
        assertEquals("确定退出登录企账通账号？", Waybills.text(Waybills.popup(), R.id.tv_prompt));
        Waybills.confirm();
        // The screen falls back to the login panel, and the test polls for it because the change
        // comes after the server answers.
        AppTestSupport.waitUntil(() -> Waybills.shown(screen, R.id.li_qzt_login));
        assertFalse(Waybills.shown(screen, R.id.li_qzt_info));
        assertFalse(Waybills.shown(screen, R.id.tv_printer));
        // the server holds it logged out
        Waybills.Answer<QztAccountInfoResponse> profile = new Waybills.Answer<>();
        // Answer collects the client's reply, and refusal gives the message the server refused
        // with.
        Waybills.client().qztInfo(token, profile);
        assertEquals("未登录企账通账户", profile.refusal());
    }

    @Test
    public void charge_checksTheAmount_andClosesOnAValidOne() throws Exception {
        Activity screen = openWithAccount();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_account_list);
        Waybills.click(Waybills.row(list, 0), R.id.btn_qzt_charge);
        View charge = Waybills.popup();

        // Invalid amounts are checked in order: empty, not a number, then zero.
        Waybills.click(charge, R.id.tv_confirm);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((TextView) charge.findViewById(R.id.et_amount)).setText("十元");
        Waybills.click(charge, R.id.tv_confirm);
        assertEquals("金额必须为数字", ShadowToast.getTextOfLatestToast());
        ((TextView) charge.findViewById(R.id.et_amount)).setText("0");
        Waybills.click(charge, R.id.tv_confirm);
        assertEquals("入金金额不能为0", ShadowToast.getTextOfLatestToast());
        // Invalid amounts leave the popup open.
        assertTrue(Waybills.popupShowing());

        ((TextView) charge.findViewById(R.id.et_amount)).setText("100");
        Waybills.click(charge, R.id.tv_confirm);
        // A valid amount closes the popup; nothing on the server side is checked here.
        assertFalse(Waybills.popupShowing());
    }
}
