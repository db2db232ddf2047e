/*
 * Exercises ScanPrinterActivity for receipt and label printers under Robolectric, with
 * PrintTestSupport standing in for the Bluetooth stack: discovery results and bond changes arrive
 * as broadcasts, and setPaired decides what the adapter reports as paired. Each test opens the
 * screen with an EXTRA_PRINT_TYPE and drives it through row taps and popup confirmations. It then
 * checks the default-printer block, the unbonded list, LogisticCache and the persisted Preference
 * keys. Test-print cases wait on the simulated JQPrinter until the job's closing command appears,
 * and the failure case also waits on toasts.
 */
package com.talbera.weipeilogistics.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jq.printer.JQPrinter;
import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.print.setting.PrintType;
import com.talbera.weipeilogistics.print.setting.PrinterType;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Discover, pair, unpair and choose the default printers; test print; and their failures. */
@RunWith(RobolectricTestRunner.class)
public class ScanPrinterActivityTest {
    private static final String RECEIPT = "00:11:22:33:44:55";
    /**
     * The label printer's address, also used for the second printer that refuses pairing.
     */
    private static final String LABEL = "66:77:88:99:AA:BB";

    @Before
    public void setUp() {
        PrintTestSupport.reset();
        // Android requires location permission to receive Bluetooth discovery results, so both
        // permissions are granted before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // Closes every screen and connection the test opened so none of them carry into the next
        // test.
        PrintTestSupport.closeAll();
    }

    /** The scan screen for receipt or label printers, as the printer hub opens it. */
    private static ScanPrinterActivity openScan(PrintType type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanPrinterActivity.class);
        // The extra picks which kind of printer the screen manages; the title and the cache and
        // preference keys written on choosing a default follow it.
        intent.putExtra(ScanPrinterActivity.EXTRA_PRINT_TYPE, type);
        return PrintTestSupport.open(intent);
    }

    @Test
    public void discoverPairAndUnpair_receiptPrinterBecomesDefaultThenLeaves() throws Exception {
        ScanPrinterActivity scan = openScan(PrintType.RECEIPT);
        assertEquals("小票打印机", PrintTestSupport.text(scan, R.id.tv_title));
        // Opening the screen starts discovery and ticks the scan box; with no default saved yet,
        // the default-printer block is hidden.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        assertTrue(PrintTestSupport.checked(scan, R.id.cb_scan));
        assertEquals(View.GONE, scan.findViewById(R.id.li_default_print_root).getVisibility());

        // discovery reports an unpaired printer, twice: it is listed once
        BluetoothDevice printer = PrintTestSupport.printer(RECEIPT, "JLP351");
        PrintTestSupport.broadcast(BluetoothDevice.ACTION_FOUND, printer);
        // The same device reported twice must give one row, so found devices are de-duplicated.
        PrintTestSupport.broadcast(BluetoothDevice.ACTION_FOUND, printer);
        RecyclerView found = scan.findViewById(R.id.rv_unbonded_device_list);
        assertEquals(1, found.getAdapter().getItemCount());
        View row = PrintTestSupport.row(found, 0);
        assertEquals("JLP351", PrintTestSupport.text(row, R.id.tv_device_name));

        // tap it: pair it
        PrintTestSupport.click(row);
        assertEquals("与该打印机配对？", PrintTestSupport.text(PrintTestSupport.popup(), R.id.tv_content));
        PrintTestSupport.click(PrintTestSupport.popup().findViewById(R.id.tv_confirm));
        // Confirming the pair popup stops discovery and starts bonding, and the simulated adapter
        // reports BOND_BONDED at once.
        assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        assertEquals(BluetoothDevice.BOND_BONDED, printer.getBondState());
        // The screen reacts to the bond broadcast, so the test marks the device paired and then
        // sends ACTION_BOND_STATE_CHANGED as the system would.
        PrintTestSupport.setPaired(printer, true);
        PrintTestSupport.broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, printer);

        assertEquals(View.VISIBLE, scan.findViewById(R.id.li_default_print_root).getVisibility());
        assertEquals("JLP351", PrintTestSupport.text(scan, R.id.tv_name));
        assertEquals(RECEIPT, PrintTestSupport.text(scan, R.id.tv_address));
        // The newly paired printer leaves the unbonded list and becomes the default in both the
        // cache and the device_address preference.
        assertEquals(0, found.getAdapter().getItemCount());
        assertEquals(printer, LogisticCache.getDefaultReceiptDevice());
        assertEquals(RECEIPT, LogisticCache.getDefaultReceiptPrinterAddress());
        // kept for the next start of the app
        assertEquals(RECEIPT, Preference.get("device_address"));

        // unpair it
        PrintTestSupport.click(scan.findViewById(R.id.tv_delete));
        assertEquals("你确定要解除配对该打印机吗？", PrintTestSupport.text(PrintTestSupport.popup(), R.id.tv_content));
        PrintTestSupport.click(PrintTestSupport.popup().findViewById(R.id.tv_confirm));
        // Confirming unpair drops the bond; the broadcast after it hides the default block, lists
        // the printer again and clears both cached values.
        assertEquals(BluetoothDevice.BOND_NONE, printer.getBondState());
        PrintTestSupport.setPaired(printer, false);
        PrintTestSupport.broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, printer);

        assertEquals(View.GONE, scan.findViewById(R.id.li_default_print_root).getVisibility());
        assertEquals(1, found.getAdapter().getItemCount());
        assertNull(LogisticCache.getDefaultReceiptDevice());
        assertNull(LogisticCache.getDefaultReceiptPrinterAddress());
    }

    @Test
    public void pairingAnotherPrinterFails_defaultReceiptPrinterStays() throws Exception {
        PrintTestSupport.pairedPrinter(RECEIPT, "JLP351");
        LogisticCache.setDefaultReceiptPrinterAddress(RECEIPT);
        // The default receipt printer is paired and cached before the screen opens, so the default
        // block shows it at once.
        ScanPrinterActivity scan = openScan(PrintType.RECEIPT);
        assertEquals("JLP351", PrintTestSupport.text(scan, R.id.tv_name));

        // discovery reports another printer; pairing it is tried, and it refuses
        BluetoothDevice other = PrintTestSupport.printer(LABEL, "JLP352");
        PrintTestSupport.broadcast(BluetoothDevice.ACTION_FOUND, other);
        RecyclerView found = scan.findViewById(R.id.rv_unbonded_device_list);
        PrintTestSupport.click(PrintTestSupport.row(found, 0));
        PrintTestSupport.click(PrintTestSupport.popup().findViewById(R.id.tv_confirm));
        // The refusal is simulated by reporting the device still unpaired when its bond broadcast
        // arrives.
        PrintTestSupport.setPaired(other, false);
        PrintTestSupport.broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, other);

        // the default printer is still paired: it stays, on screen and in the cache
        assertEquals(View.VISIBLE, scan.findViewById(R.id.li_default_print_root).getVisibility());
        assertEquals("JLP351", PrintTestSupport.text(scan, R.id.tv_name));
        assertEquals(RECEIPT, PrintTestSupport.text(scan, R.id.tv_address));
        assertEquals(RECEIPT, LogisticCache.getDefaultReceiptPrinterAddress());
        // the refused printer is back among the unpaired ones
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("JLP352", PrintTestSupport.text(PrintTestSupport.row(found, 0), R.id.tv_device_name));
    }

    @Test
    public void chooseDefault_pairedLabelPrinterFoundIsSavedAsLabelDefault() throws Exception {
        // This label printer is already paired yet still turns up in discovery; tapping its row
        // asks to make it the default rather than to pair it.
        BluetoothDevice printer = PrintTestSupport.pairedPrinter(LABEL, "JLP352");
        ScanPrinterActivity scan = openScan(PrintType.LABEL);
        assertEquals("标签打印机", PrintTestSupport.text(scan, R.id.tv_title));
        PrintTestSupport.broadcast(BluetoothDevice.ACTION_FOUND, printer);
        View row = PrintTestSupport.row((RecyclerView) scan.findViewById(R.id.rv_unbonded_device_list), 0);

        PrintTestSupport.click(row);
        assertEquals("设为默认打印机？", PrintTestSupport.text(PrintTestSupport.popup(), R.id.tv_content));
        PrintTestSupport.click(PrintTestSupport.popup().findViewById(R.id.tv_confirm));

        assertEquals(View.VISIBLE, scan.findViewById(R.id.li_default_print_root).getVisibility());
        assertEquals("JLP352", PrintTestSupport.text(scan, R.id.tv_name));
        assertEquals(printer, LogisticCache.getDefaultLabelPrinterDevice());
        // Choosing a label default writes label_device_address, not device_address.
        assertEquals(LABEL, Preference.get("label_device_address"));
        // the receipt default is another matter
        assertNull(LogisticCache.getDefaultReceiptPrinterAddress());
        assertEquals(null, Preference.get("device_address"));
    }

    @Test
    public void testPrint_receiptAndLabelTestPagesLandOnTheirPrinters() throws Exception {
        PrintTestSupport.pairedPrinter(RECEIPT, "JLP351");
        PrintTestSupport.pairedPrinter(LABEL, "JLP352");
        LogisticCache.setDefaultReceiptPrinterAddress(RECEIPT);
        LogisticCache.setDefaultLabelPrinterAddress(LABEL);

        // Both defaults are set first, so each screen's test page can be checked against its own
        // address.
        ScanPrinterActivity receipt = openScan(PrintType.RECEIPT);
        PrintTestSupport.click(receipt.findViewById(R.id.tv_test));
        // FLUSH ends the receipt job; reading the lines before it could catch a partial page.
        AppTestSupport.waitUntil(() -> JQPrinter.printedLines(RECEIPT).contains("FLUSH"));
        List<String> lines = JQPrinter.printedLines(RECEIPT);
        // the app's default template (模板2) prints its test page in ESC
        assertEquals(PrinterType.SIMPLE_ESC_NO_LINE, LogisticCache.getDefaultPrinterType());
        assertTrue(lines.contains("TEXT 测试测试测试测试"));
        assertTrue(lines.toString(), PrintTestSupport.printed(lines, "17110609361469"));

        ScanPrinterActivity label = openScan(PrintType.LABEL);
        PrintTestSupport.click(label.findViewById(R.id.tv_test));
        // GPL EXIT ends the label job, and PAGE PRINT copies=1 shows one copy was asked for.
        AppTestSupport.waitUntil(() -> JQPrinter.printedLines(LABEL).contains("GPL EXIT"));
        lines = JQPrinter.printedLines(LABEL);
        assertTrue(PrintTestSupport.printed(lines, "标签打印测试"));
        assertTrue(lines.contains("PAGE PRINT copies=1"));
        // each page went to its own printer
        assertFalse(PrintTestSupport.printed(JQPrinter.printedLines(RECEIPT), "标签打印测试"));
    }

    @Test
    public void testPrint_printerThatCannotBeOpenedIsReportedAndLabelJobResentWhenItIsBack() throws Exception {
        BluetoothDevice labelPrinter = PrintTestSupport.pairedPrinter(LABEL, "JLP352");
        LogisticCache.setDefaultLabelPrinterAddress(LABEL);
        ScanPrinterActivity label = openScan(PrintType.LABEL);
        // the printer was unpaired elsewhere while the screen was open
        PrintTestSupport.setPaired(labelPrinter, false);
        PrintTestSupport.click(label.findViewById(R.id.tv_test));
        // The label path reports the failure with its own toast text, and nothing reaches the
        // printer.
        AppTestSupport.waitUntil(() -> "标签打印机连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(JQPrinter.printedLines(LABEL).isEmpty());
        // paired again: the test page is sent again by itself
        PrintTestSupport.setPaired(labelPrinter, true);
        // Re-pairing plus the bond broadcast is enough for the pending label test page to print
        // without a second tap.
        PrintTestSupport.broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, labelPrinter);
        AppTestSupport.waitUntil(() -> JQPrinter.printedLines(LABEL).contains("GPL EXIT"));
        assertTrue(PrintTestSupport.printed(JQPrinter.printedLines(LABEL), "标签打印测试"));
        // Closes the label screen so the receipt half starts with only its own screen open.
        PrintTestSupport.closeAll();

        BluetoothDevice receiptPrinter = PrintTestSupport.pairedPrinter(RECEIPT, "JLP351");
        LogisticCache.setDefaultReceiptPrinterAddress(RECEIPT);
        ScanPrinterActivity receipt = openScan(PrintType.RECEIPT);
        PrintTestSupport.setPaired(receiptPrinter, false);
        // Clears the label half's toast so it cannot satisfy the wait below.
        ShadowToast.reset();
        PrintTestSupport.click(receipt.findViewById(R.id.tv_test));
        // the receipt presenter reports the failed open without a text: the screen's stock message
        AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请求错误", ShadowToast.getTextOfLatestToast());
        assertTrue(JQPrinter.printedLines(RECEIPT).isEmpty());
    }
}
