/*
 * Tests the label presenter against a paired Bluetooth printer under Robolectric. setUp pairs the
 * printer, saves its address as the default label printer, and looks the device up through the
 * device-management presenter. Each test calls postPrintLabel, waits for the recording screen to
 * report an outcome, splits the printer's recorded lines into pages and checks every label.
 * tearDown closes the label port and unregisters the presenter's events so no presenter outlives
 * its test.
 */
package com.talbera.weipeilogistics.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import com.google.gson.Gson;
import com.jq.printer.JQPrinter;
import com.talbera.logisticscore.domain.TrackBillData;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.print.labelPrint.LabelPrintPresenter;
import com.talbera.weipeilogistics.utils.LogisticCache;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Printing a sheet's package labels on the default label printer. */
@RunWith(RobolectricTestRunner.class)
public class LabelPrintTest {
    /**
     * One address serves for pairing, as the saved default and as the key for reading printed
     * lines back, so all three uses must match.
     */
    private static final String PRINTER = "66:77:88:99:AA:BB";

    private PrintTestSupport.PrintOutcome screen;
    private LabelPrintPresenter presenter;
    private BluetoothDevice printer;

    @Before
    public void setUp() {
        // reset clears the default label address, so it has to run before the address is saved two
        // lines below.
        PrintTestSupport.reset();
        PrintTestSupport.pairedPrinter(PRINTER, "JLP352");
        LogisticCache.setDefaultLabelPrinterAddress(PRINTER);
        screen = new PrintTestSupport.PrintOutcome();
        presenter = new LabelPrintPresenter(screen);
        // the default label printer, found among the paired ones as the sheet screens find it
        printer = new ManageDevicePresenter(screen).findDeviceByAddress(LogisticCache.getDefaultLabelPrinterAddress());
    }

    @After
    public void tearDown() {
        presenter.closeLabelPort();
        presenter.unRegisterEvent();
    }

    @Test
    public void postPrintLabel_printsOneLabelPerPackage() throws Exception {
        TrackBillData sheet = PrintTestSupport.sheet();
        presenter.postPrintLabel(printer, sheet, sheet.getQuantity(), "微配物流", true);
        // Printing runs asynchronously, so the test polls until success, a print failure or an
        // open failure is recorded.
        AppTestSupport.waitUntil(() -> screen.success || screen.failure != null || screen.openFailure != null);
        assertNull(screen.failure);

        // A page starts at each full PAGE START line, giving one page per label; the sheet's
        // quantity of 3 yields labels 1/3, 2/3 and 3/3.
        List<List<String>> labels = PrintTestSupport.pages(JQPrinter.printedLines(PRINTER));
        assertEquals(3, labels.size());
        for (int i = 0; i < 3; i++) {
            List<String> label = labels.get(i);
            assertTrue(PrintTestSupport.printed(label, "微配物流"));
            assertTrue(PrintTestSupport.printed(label, "A12"));
            assertTrue(PrintTestSupport.printed(label, "到站：深圳站(南山)"));
            assertTrue(PrintTestSupport.printed(label, "收货人：李四"));
            assertTrue(PrintTestSupport.printed(label, "件数：" + (i + 1) + "/3"));
            // The label's last line is the failure message, and both the barcode command and the
            // sheet number must appear.
            assertTrue(label.get(label.size() - 1), label.toString().contains("BARCODE 128 ")
                    && PrintTestSupport.printed(label, "S1001"));
            assertTrue(label.contains("PAGE PRINT copies=1"));
        }
    }

    @Test
    public void postPrintLabel_batchPrintsEachSheetsPackagesAtLeastOne() throws Exception {
        // a loaded truck's sheets: two packages, and one that names no package count
        TrackBillData two = new Gson().fromJson("{\"no\":\"S2001\",\"quantity\":2}", TrackBillData.class);
        // This sheet has no quantity key, yet it is expected to print one label marked 1/1.
        TrackBillData none = new Gson().fromJson("{\"no\":\"S2002\"}", TrackBillData.class);
        // The batch overload prints each sheet's packages in list order: 2 labels for S2001 plus 1
        // for S2002 makes 3.
        presenter.postPrintLabel(printer, Arrays.asList(two, none), 1, "微配物流");
        AppTestSupport.waitUntil(() -> screen.success || screen.failure != null || screen.openFailure != null);
        assertNull(screen.failure);

        List<List<String>> labels = PrintTestSupport.pages(JQPrinter.printedLines(PRINTER));
        assertEquals(3, labels.size());
        assertTrue(PrintTestSupport.printed(labels.get(0), "S2001") && PrintTestSupport.printed(labels.get(0), "件数：1/2"));
        assertTrue(PrintTestSupport.printed(labels.get(1), "S2001") && PrintTestSupport.printed(labels.get(1), "件数：2/2"));
        assertTrue(PrintTestSupport.printed(labels.get(2), "S2002") && PrintTestSupport.printed(labels.get(2), "件数：1/1"));
    }
}
