/*
 * Tests ReceiptPrintSettingActivity, which holds a PrintReceiptSetting with separate page counts
 * and page lists for 揽收 and 详情, and ReceiptPrintPageSettingActivity, which edits one of those
 * pages. A fresh list screen is opened before each test. openPage taps a row and opens the page
 * screen from the intent the list started. Each change is checked in the JSON stored under
 * default_receipt_print_setting, which is written as the controls change, without a separate save
 * step.
 */
package com.talbera.weipeilogistics.print.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.print.PrintTestSupport;
import com.talbera.weipeilogistics.utils.Preference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The receipt pages printed on taking in (揽收) and from the sheet's details (详情), and each page's options. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptPrintSettingActivityTest {
    /**
     * The list screen opened in setUp; openPage taps its rows and takes the page screen it starts.
     */
    private ReceiptPrintSettingActivity settings;

    @Before
    public void setUp() throws Exception {
        PrintTestSupport.reset();
        settings = PrintTestSupport.open(ReceiptPrintSettingActivity.class);
    }

    @After
    public void tearDown() {
        PrintTestSupport.closeAll();
    }

    private static PrintReceiptSetting saved() {
        return new Gson().fromJson(Preference.get("default_receipt_print_setting"), PrintReceiptSetting.class);
    }

    /** Taps the page's row in the list of the occasion and opens the page's settings. */
    private ReceiptPrintPageSettingActivity openPage(int listId, int page) throws Exception {
        // Rows are zero-based, so page n is row n - 1; nextStarted returns the intent this tap
        // started, which is then opened as the page screen.
        PrintTestSupport.click(PrintTestSupport.row((RecyclerView) settings.findViewById(listId), page - 1));
        return PrintTestSupport.open(AppTestSupport.nextStarted(settings));
    }

    @Test
    public void pageSettings_countsChangeAndPageOptionsAreSaved() throws Exception {
        // the app starts with three 揽收 pages and one 详情 page
        assertEquals("3", PrintTestSupport.text(settings, R.id.tv_create_print_count));
        assertEquals("1", PrintTestSupport.text(settings, R.id.tv_detail_print_count));
        RecyclerView lanshou = settings.findViewById(R.id.rv_lanshou_page_setting);
        assertEquals("第1联打印设置", PrintTestSupport.text(PrintTestSupport.row(lanshou, 0), R.id.tv_page_title));

        // One tap on each plus raises the 揽收 count from 3 to 4 and the 详情 count from 1 to 2,
        // adding a row titled with the new number.
        PrintTestSupport.click(settings.findViewById(R.id.iv_create_plus));
        PrintTestSupport.click(settings.findViewById(R.id.iv_detail_plus));
        assertEquals("4", PrintTestSupport.text(settings, R.id.tv_create_print_count));
        assertEquals("2", PrintTestSupport.text(settings, R.id.tv_detail_print_count));
        assertEquals("第4联打印设置", PrintTestSupport.text(PrintTestSupport.row(lanshou, 3), R.id.tv_page_title));

        ReceiptPrintPageSettingActivity page = openPage(R.id.rv_lanshou_page_setting, 2);
        assertEquals("第2联角标：", PrintTestSupport.text(page, R.id.tv_corner_title));
        assertFalse(PrintTestSupport.checked(page, R.id.cb_create_print_agreement));
        assertTrue(PrintTestSupport.checked(page, R.id.cb_print_reach_fee));
        // The taps go to the rows, not the check boxes, and each tap toggles the box in its row.
        PrintTestSupport.click(page.findViewById(R.id.li_print_agreement));
        PrintTestSupport.click(page.findViewById(R.id.li_print_reach_fee));
        ((EditText) page.findViewById(R.id.et_footer_text)).setText("回单联");
        // Setting the text alone stores the footer: saved() reads it back below with no other
        // action in between.
        assertTrue(PrintTestSupport.checked(page, R.id.cb_create_print_agreement));
        assertFalse(PrintTestSupport.checked(page, R.id.cb_print_reach_fee));

        // the whole setting is kept for the next start: the page counts and the page's options
        PrintReceiptSetting saved = saved();
        assertEquals(4, saved.getLanshouPrintPage());
        assertEquals(2, saved.getDetailPrintPage());
        PrintReceiptPageSetting second = saved.getLanshouSettingList().get(1);
        assertTrue(second.isPrintDeliverAgreement());
        assertFalse(second.isPrintReachDeliverFee());
        // The unreach fee was left alone, so it keeps its default of true.
        assertTrue(second.isPrintUnreachDeliverFee());
        assertEquals("回单联", second.getFooterText());

        // back on the list, the page's row tells what it prints
        page.finish();
        // Resuming the list screen reloads the rows, so the edited row's description shows the
        // saved options joined by "，" and ending with the footer.
        PrintTestSupport.resume(settings);
        assertEquals("打印运输协议，打印现付运费，回单联", PrintTestSupport.text(PrintTestSupport.row(lanshou, 1), R.id.tv_page_desc));
    }

    @Test
    public void pageSettings_countsStayAtLeastOneAndIntervalWithin0To10SecondsAndCutterStopsInterval() throws Exception {
        for (int i = 0; i < 4; i++) {
            // Four minus taps from 3 stop at 1, and one tap from 1 stays at 1, so neither list can
            // be emptied.
            PrintTestSupport.click(settings.findViewById(R.id.iv_create_minus));
        }
        PrintTestSupport.click(settings.findViewById(R.id.iv_detail_minus));
        assertEquals("1", PrintTestSupport.text(settings, R.id.tv_create_print_count));
        assertEquals("1", PrintTestSupport.text(settings, R.id.tv_detail_print_count));
        assertEquals(1, ((RecyclerView) settings.findViewById(R.id.rv_lanshou_page_setting)).getAdapter().getItemCount());

        // 揽收 page 1 waits 2 s after printing
        ReceiptPrintPageSettingActivity page = openPage(R.id.rv_lanshou_page_setting, 1);
        assertTrue(PrintTestSupport.checked(page, R.id.cb_print_interval));
        assertEquals("2秒", PrintTestSupport.text(page, R.id.tv_interval_time));
        for (int i = 0; i < 3; i++) {
            // On the page screen these plus and minus ids step the interval: three taps down from
            // 2 stop at 0, and eleven up from 0 stop at 10.
            PrintTestSupport.click(page.findViewById(R.id.iv_create_minus));
        }
        assertEquals("0秒", PrintTestSupport.text(page, R.id.tv_interval_time));
        for (int i = 0; i < 11; i++) {
            PrintTestSupport.click(page.findViewById(R.id.iv_create_plus));
        }
        assertEquals("10秒", PrintTestSupport.text(page, R.id.tv_interval_time));
        // The clamped value is the one that is saved.
        assertEquals(10, saved().getLanshouSettingList().get(0).getPrintIntervalTimeInSeconds());

        // a printer with a cutter does not wait between pages
        PrintTestSupport.click(page.findViewById(R.id.li_use_qiedao));
        assertTrue(PrintTestSupport.checked(page, R.id.cb_use_qiedao));
        assertFalse(PrintTestSupport.checked(page, R.id.cb_print_interval));
        assertEquals(View.GONE, page.findViewById(R.id.li_interval_time).getVisibility());
        PrintReceiptPageSetting first = saved().getLanshouSettingList().get(0);
        assertTrue(first.isUseQiedao());
        assertFalse(first.isPrintInterval());
        // Editing a page's options leaves the page count of 1 unchanged.
        assertEquals(1, saved().getLanshouPrintPage());
    }
}
