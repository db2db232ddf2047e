/*
 * Drives the printer hub from the main screen under Robolectric. The test server starts once for
 * the class. Each test gets a fresh session and cleared printer state, and every screen opened
 * through PrintTestSupport is destroyed afterwards. The test saves two paired printers, logs in,
 * and reaches the hub through the user tab and the bind item. It then checks each printer row and
 * the intent started by every entry.
 */
package com.talbera.weipeilogistics.print;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talbera.weipeilogistics.AppTestSupport;
import com.talbera.weipeilogistics.MainActivity;
import com.talbera.weipeilogistics.R;
import com.talbera.weipeilogistics.print.setting.PrintType;
import com.talbera.weipeilogistics.print.setting.ReceiptPrintSettingActivity;
import com.talbera.weipeilogistics.utils.LogisticCache;
import com.talbera.weipeilogistics.utils.Preference;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The printer hub, opened from the user page. */
@RunWith(RobolectricTestRunner.class)
public class PrintActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshSession();
        PrintTestSupport.reset();
    }

    @After
    public void tearDown() {
        PrintTestSupport.closeAll();
    }

    @Test
    public void printerHub_showsDefaultPrintersAndOpensScanAndSettings() throws Exception {
        // the receipt and label printers chosen on an earlier day: paired, and their addresses saved
        PrintTestSupport.pairedPrinter("00:11:22:33:44:55", "JLP351");
        PrintTestSupport.pairedPrinter("66:77:88:99:AA:BB", "JLP352");
        // The addresses are written under raw preference keys rather than through LogisticCache,
        // so the hub has to find the saved printers from preferences alone.
        Preference.put("device_address", "00:11:22:33:44:55");
        Preference.put("label_device_address", "66:77:88:99:AA:BB");
        // The token comes from a real login against the server started in startServer.
        LogisticCache.setToken(AppTestSupport.login("admin", "admin123"));
        MainActivity main = PrintTestSupport.open(MainActivity.class);
        AppTestSupport.click(main, R.id.tv_tab_user);
        AppTestSupport.click(main, R.id.tv_bind);
        // Opening the started intent gives the hub a full lifecycle and registers it for closeAll
        // in tearDown.
        PrintActivity hub = PrintTestSupport.open(AppTestSupport.nextStarted(main));

        assertEquals("JLP351", ((TextView) hub.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("00:11:22:33:44:55", ((TextView) hub.findViewById(R.id.tv_address)).getText().toString());
        // Both printers are in the adapter's bonded set, so each row is expected to show its
        // connected label and hide the disconnected one.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.tv_receipt_status_connect).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.tv_receipt_status_disconnect).getVisibility());
        assertEquals("JLP352", ((TextView) hub.findViewById(R.id.tv_label_name)).getText().toString());
        assertEquals("66:77:88:99:AA:BB", ((TextView) hub.findViewById(R.id.tv_label_address)).getText().toString());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.tv_label_status_connect).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.tv_label_status_disconnect).getVisibility());

        // Both printer rows open the same scan screen, and only the PrintType extra tells a
        // receipt printer from a label printer.
        AppTestSupport.click(hub, R.id.rl_print);
        Intent next = AppTestSupport.nextStarted(hub);
        assertEquals(ScanPrinterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PrintType.RECEIPT, next.getSerializableExtra(ScanPrinterActivity.EXTRA_PRINT_TYPE));
        AppTestSupport.click(hub, R.id.rl_label);
        next = AppTestSupport.nextStarted(hub);
        assertEquals(ScanPrinterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PrintType.LABEL, next.getSerializableExtra(ScanPrinterActivity.EXTRA_PRINT_TYPE));
        // The settings item starts the receipt print settings screen and passes no print type.
        AppTestSupport.click(hub, R.id.li_print_setting);
        assertEquals(ReceiptPrintSettingActivity.class.getName(),
                AppTestSupport.nextStarted(hub).getComponent().getClassName());
    }
}
