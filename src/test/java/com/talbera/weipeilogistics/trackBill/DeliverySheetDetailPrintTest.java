/*
 * Drives the sheet detail's more menu to print a receipt or labels for one freshly taken-in sheet,
 * then reads what the simulated printer received. Each test starts from a fresh admin session and
 * reset print state. It then takes in a Guangzhou-to-Foshan sheet of three pieces with 500 goods
 * money and opens its detail. tearDown closes the screens before resetting print state again.
 * Printer output is looked up by address, so the receipt and label tests each read only their own
 * printer.
 */
package com.talbera.weipeilogistics.trackBill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jq.printer.JQPrinter;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.print.PrintActivity;
import com.talbera.weipeilogistics.print.PrintTestSupport;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Printing a sheet's receipt and its labels from the detail's more menu. */
@RunWith(RobolectricTestRunner.class)
public class DeliverySheetDetailPrintTest {
    /**
     * Two distinct addresses keep receipt and label output apart; each is paired and made the
     * default only in the test that uses it.
     */
    private static final String RECEIPT_PRINTER = "00:11:22:33:44:55";
    private static final String LABEL_PRINTER = "66:77:88:99:AA:BB";

    private String no;
    private DeliverySheetDetailActivity detail;

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
        String token = AppTestSupport.session("admin", "admin123");
        PrintTestSupport.reset();
        no = Waybills.takeIn(token, Waybills.GUANGZHOU, Waybills.FOSHAN, 10, 20, 500);
        detail = Waybills.openDetail(no);
    }

    @After
    public void tearDown() {
        Waybills.closeAll();
        PrintTestSupport.reset();
    }

    /**
     * Taps the more button, then the given row of the popup that button opens; the row id must
     * belong to that popup's content view.
     */
    private void menu(int row) {
        Waybills.click(detail, R.id.iv_more);
        Waybills.click(Waybills.popup(), row);
    }

    @Test
    public void printReceipt_detailPageOnTheDefaultReceiptPrinter() throws Exception {
        PrintTestSupport.pairedPrinter(RECEIPT_PRINTER, "JLP351");
        LogisticCache.setDefaultReceiptPrinterAddress(RECEIPT_PRINTER);
        menu(R.id.tv_print_receipt);
        // the pages of the detail (one 补打联 by default) are confirmed in the count popup
        Waybills.confirm();
        // The wait needs both the sheet number and the page marker, since the page count checked
        // below only means something once the whole page has arrived.
        AppTestSupport.waitUntil(() -> PrintTestSupport.printed(JQPrinter.printedLines(RECEIPT_PRINTER), no)
                && JQPrinter.printedLines(RECEIPT_PRINTER).toString().contains("1/1 补打联"));
        List<String> lines = JQPrinter.printedLines(RECEIPT_PRINTER);
        assertEquals(1, PrintTestSupport.pages(lines).size());
        // 禅城百货 is the seed merchant at Foshan, which takeIn picked as this sheet's receiver; ￥500
        // is the goods money passed in setUp.
        assertTrue(lines.toString(), lines.toString().contains("禅城百货"));
        assertTrue(lines.toString(), PrintTestSupport.printed(lines, "￥500"));
    }

    @Test
    public void printLabels_oneForEachPieceOnTheDefaultLabelPrinter() throws Exception {
        PrintTestSupport.pairedPrinter(LABEL_PRINTER, "JLP352");
        LogisticCache.setDefaultLabelPrinterAddress(LABEL_PRINTER);
        menu(R.id.tv_print_label);
        // takeIn always sends quantity 3, so three label pages are expected, the last one marked
        // 3/3.
        AppTestSupport.waitUntil(() -> PrintTestSupport.pages(JQPrinter.printedLines(LABEL_PRINTER)).size() == 3
                && JQPrinter.printedLines(LABEL_PRINTER).toString().contains("件数：3/3"));
        for (List<String> label : PrintTestSupport.pages(JQPrinter.printedLines(LABEL_PRINTER))) {
            assertTrue(label.toString(), PrintTestSupport.printed(label, "收货人：禅城百货"));
            assertTrue(label.toString(), PrintTestSupport.printed(label, no));
        }
    }

    @Test
    public void print_withoutAPrinterOffersToConnectOne() throws Exception {
        // Nothing is paired or set as default in this test, so each menu row shows its no-printer
        // prompt, and confirming it must start PrintActivity from the detail.
        menu(R.id.tv_print_receipt);
        assertEquals("当前没有连接打印机！", Waybills.text(Waybills.popup(), R.id.tv_content));
        Waybills.confirm();
        assertEquals(PrintActivity.class.getName(), AppTestSupport.nextStarted(detail).getComponent().getClassName());

        menu(R.id.tv_print_label);
        assertEquals("当前没有连接标签打印机！", Waybills.text(Waybills.popup(), R.id.tv_content));
        Waybills.confirm();
        Intent next = AppTestSupport.nextStarted(detail);
        assertEquals(PrintActivity.class.getName(), next.getComponent().getClassName());
    }
}
