/*
 * Drives ReceiptPrintPresenter against the simulated JQPrinter and checks the lines it records for
 * one paired default receipt printer. setUp pairs that printer and stores it as the default
 * receipt address. The print helper then picks a template, clears the recorded output, resolves
 * the device through ManageDevicePresenter and waits on the shared PrintOutcome until the job
 * reports success or failure. The two output tests loop over every PrinterType, so a new template
 * is covered automatically but needs its freight label in freightLabel. The last test times the
 * gap between two pages.
 */
package com.talbera.weipeilogistics.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import com.jq.printer.JQPrinter;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.print.recepitPrint.ReceiptPrintPresenter;
import com.talbera.weipeilogistics.print.setting.PrintReceiptPageSetting;
import com.talbera.weipeilogistics.print.setting.PrinterType;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Printing a sheet's receipts on the default receipt printer, in each template. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptPrintTest {
    private static final String PRINTER = "00:11:22:33:44:55";

    /**
     * Receives the presenter's success flag and failure; both the helper and the timing test poll
     * it.
     */
    private PrintTestSupport.PrintOutcome screen;
    private ReceiptPrintPresenter presenter;

    @Before
    public void setUp() {
        PrintTestSupport.reset();
        PrintTestSupport.pairedPrinter(PRINTER, "JLP351");
        LogisticCache.setDefaultReceiptPrinterAddress(PRINTER);
        screen = new PrintTestSupport.PrintOutcome();
        // The presenter is built once per test around this same outcome object, so print must
        // reset success before each template.
        presenter = new ReceiptPrintPresenter(screen);
    }

    @After
    public void tearDown() {
        // Releases the printer connection the presenter opened, so the next test starts from the
        // reset state.
        presenter.closePrinter();
    }

    /** Prints the sheet's pages in the template on the default printer, the way the sheet screens do. */
    private List<String> print(PrinterType template, List<PrintReceiptPageSetting> pages) throws Exception {
        LogisticCache.setDefaultPrinterType(template);
        // Clearing the recorded lines and the success flag before each call stops one template's
        // output or completion from satisfying the next template's wait and assertions.
        JQPrinter.clearPrinted();
        screen.success = false;
        // The device is looked up from the cached default address rather than passed in, so the
        // default-address path is exercised too.
        BluetoothDevice printer = new ManageDevicePresenter(screen)
                .findDeviceByAddress(LogisticCache.getDefaultReceiptPrinterAddress());
        presenter.postPrint(printer, PrintTestSupport.sheet(), "微配物流", pages);
        // Waits for either outcome, so a failure is reported by the assertNull below instead of
        // ending in a timeout.
        AppTestSupport.waitUntil(() -> screen.success || screen.failure != null);
        assertNull(screen.failure);
        return JQPrinter.printedLines(PRINTER);
    }

    /**
     * Builds one page setting: number is its position, the three booleans choose the agreement and
     * the two fees, cutter asks for a cut after the page, and footer may be null for no footer
     * text.
     */
    private static PrintReceiptPageSetting page(int number, boolean agreement, boolean reachFee,
                                                boolean unreachFee, boolean cutter, String footer) {
        PrintReceiptPageSetting page = new PrintReceiptPageSetting();
        page.setCurrentPage(number);
        page.setPrintDeliverAgreement(agreement);
        page.setPrintReachDeliverFee(reachFee);
        page.setPrintUnreachDeliverFee(unreachFee);
        page.setUseQiedao(cutter);
        page.setFooterText(footer);
        return page;
    }

    /** The label before the freight total in each template. */
    private static String freightLabel(PrinterType template) {
        // SIMPLE_ESC_NO_LINE labels the total differently from the other templates; valueAfter
        // reads whatever follows the label returned here.
        return template == PrinterType.SIMPLE_ESC_NO_LINE ? "运输费用" : "运费";
    }

    @Test
    public void postPrint_eachTemplatePrintsTheSheetOnTheDefaultPrinter() throws Exception {
        // the detail screens' pages as the app sets them up: one 补打联, everything printed, cut after it
        List<PrintReceiptPageSetting> pages = LogisticCache.getDefaultPrintReceiptSetting().getDetailSettingList();
        // Every template prints the same single page, and print clears the recorded lines each
        // time, so each pass sees only its own output.
        for (PrinterType template : PrinterType.values()) {
            List<String> lines = print(template, pages);
            String where = template + ": " + lines;
            List<List<String>> printed = PrintTestSupport.pages(lines);
            // The detail list holds one page, so exactly one page must appear in the output.
            assertEquals(where, 1, printed.size());
            assertTrue(where, PrintTestSupport.printed(lines, "微配物流"));
            assertTrue(where, lines.toString().contains("李四"));
            assertTrue(where, lines.toString().contains("南山大道1号"));
            assertTrue(where, PrintTestSupport.printed(lines, "3件"));
            assertTrue(where, PrintTestSupport.printed(lines, "轻放"));
            // The barcode is checked by its command line, not by what it encodes.
            assertTrue(where, lines.toString().contains("BARCODE 128 "));
            assertTrue(where, PrintTestSupport.printed(lines, "S1001"));
            // freight: 10 paid now + 20 on arrival; collected for the sender: 100
            assertEquals(where, "￥30", PrintTestSupport.valueAfter(lines, freightLabel(template)));
            assertTrue(where, PrintTestSupport.printed(lines, "￥100"));
            assertTrue(where, PrintTestSupport.printed(lines, PrintTestSupport.AGREEMENT));
            // For page 1 of 1 the footer is the page numbers, a space, then the page's footer
            // text.
            assertEquals(where, "1/1 补打联", PrintTestSupport.footer(printed.get(0), 1, 1));
            // the cutter is an ESC command; the JPL page has none
            assertEquals(where, template != PrinterType.JPL, lines.contains("CUT"));
        }
    }

    @Test
    public void postPrint_eachPagePrintsTheFeesAgreementFooterAndCutOfItsSetting() throws Exception {
        // Three pages that differ on every option: page 1 prints everything, page 2 only the
        // unreach fee with no agreement and a null footer, page 3 the agreement and the reach fee
        // and asks for the cutter.
        List<PrintReceiptPageSetting> pages = Arrays.asList(
                page(1, true, true, true, false, "发货联"),
                page(2, false, false, true, false, null),
                page(3, true, true, false, true, "收货联"));
        for (PrinterType template : PrinterType.values()) {
            List<List<String>> printed = PrintTestSupport.pages(print(template, pages));
            String where = template + ": " + printed;
            assertEquals(where, 3, printed.size());
            // reach (20) and unreach (10) fees count only on the pages that print them
            assertEquals(where, "￥30", PrintTestSupport.valueAfter(printed.get(0), freightLabel(template)));
            // Worked from the settings: page 1 adds both fees, 20 + 10 = 30; page 2 has only the
            // unreach fee, 10; page 3 only the reach fee, 20.
            assertEquals(where, "￥10", PrintTestSupport.valueAfter(printed.get(1), freightLabel(template)));
            assertEquals(where, "￥20", PrintTestSupport.valueAfter(printed.get(2), freightLabel(template)));
            assertTrue(where, PrintTestSupport.printed(printed.get(0), PrintTestSupport.AGREEMENT));
            assertFalse(where, PrintTestSupport.printed(printed.get(1), PrintTestSupport.AGREEMENT));
            assertTrue(where, PrintTestSupport.printed(printed.get(2), PrintTestSupport.AGREEMENT));
            assertEquals(where, "1/3 发货联", PrintTestSupport.footer(printed.get(0), 1, 3));
            // A null footer still yields the page numbers followed by a space.
            assertEquals(where, "2/3 ", PrintTestSupport.footer(printed.get(1), 2, 3));
            assertEquals(where, "3/3 收货联", PrintTestSupport.footer(printed.get(2), 3, 3));
            // Only page 3 asks for the cutter, so pages 1 and 2 carry no CUT line in any template.
            assertFalse(where, printed.get(0).contains("CUT"));
            assertFalse(where, printed.get(1).contains("CUT"));
            assertEquals(where, template != PrinterType.JPL, printed.get(2).contains("CUT"));
        }
    }

    @Test
    public void postPrint_pausesAfterAPageForThePrinterTimeAndItsInterval() throws Exception {
        // the app's default template; page 1 asks for the app's default 2 s interval, page 2 for none
        PrintReceiptPageSetting first = page(1, false, true, true, false, "发货联");
        first.setPrintInterval(true);
        first.setPrintIntervalTimeInSeconds(2);
        PrintReceiptPageSetting second = page(2, false, true, true, false, "配送联");
        LogisticCache.setDefaultPrinterType(PrinterType.SIMPLE_ESC_NO_LINE);
        // This test calls postPrint directly, so it sets the template and resolves the device
        // itself instead of going through print.
        BluetoothDevice printer = new ManageDevicePresenter(screen).findDeviceByAddress(PRINTER);
        presenter.postPrint(printer, PrintTestSupport.sheet(), "微配物流", Arrays.asList(first, second));

        // First poll times at which page 1's footer, page 2's footer and success were seen; an
        // array is used because the lambda may only capture effectively final locals, and 0 means
        // not seen yet.
        long[] at = new long[3];
        AppTestSupport.waitUntil(() -> {
            long now = System.currentTimeMillis();
            String lines = JQPrinter.printedLines(PRINTER).toString();
            if (at[0] == 0 && lines.contains("1/2 发货联")) {
                at[0] = now;
            }
            if (at[1] == 0 && lines.contains("2/2 配送联")) {
                at[1] = now;
            }
            if (at[2] == 0 && screen.success) {
                at[2] = now;
            }
            return at[2] != 0;
        });
        // 3.3 s for this printer to print a page, plus the page's 2 s
        long pause = at[1] - at[0];
        // The expected gap is 3300 + 2000 = 5300 ms; the window from 4800 to 7000 ms allows for
        // polling and scheduling delay.
        assertTrue("pause " + pause, pause >= 4800 && pause < 7000);
        // no pause after page 2 (it would be 3.3 s at least)
        assertTrue("after " + (at[2] - at[1]), at[2] - at[1] < 2000);
    }
}
