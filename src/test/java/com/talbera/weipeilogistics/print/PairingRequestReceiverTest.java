/*
 * Sends a simulated pairing-request broadcast to the app's receiver. For an unpaired printer, the
 * test expects PIN 0000, a confirmed pairing, a bonded state and a toast carrying the device name.
 * For a device that is already bonded, it expects no PIN and no toast.
 */
package com.talbera.weipeilogistics.print;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothDevice;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

/** A printer's pairing request is answered without asking the user. */
@RunWith(RobolectricTestRunner.class)
public class PairingRequestReceiverTest {

    @Before
    public void setUp() {
        PrintTestSupport.reset();
    }

    @Test
    public void pairingRequest_isAnsweredWithPin0000AndConfirmed() {
        // printer() marks the device as accepting bond creation, which lets its state reach
        // BOND_BONDED.
        BluetoothDevice printer = PrintTestSupport.printer("00:11:22:33:44:55", "JLP351");
        // the platform asks the app (its receiver from the manifest) while pairing
        PrintTestSupport.broadcast(BluetoothDevice.ACTION_PAIRING_REQUEST, printer);

        ShadowBluetoothDevice shadow = Shadow.extract(printer);
        assertArrayEquals("0000".getBytes(StandardCharsets.UTF_8), shadow.getPin());
        assertEquals(Boolean.TRUE, shadow.getPairingConfirmation());
        assertEquals(BluetoothDevice.BOND_BONDED, printer.getBondState());
        assertEquals("配对信息JLP351", ShadowToast.getTextOfLatestToast());

        // a device already paired is left alone
        BluetoothDevice paired = PrintTestSupport.pairedPrinter("66:77:88:99:AA:BB", "JLP352");
        // The toast is cleared so the null check sees only what the second broadcast produced.
        ShadowToast.reset();
        PrintTestSupport.broadcast(BluetoothDevice.ACTION_PAIRING_REQUEST, paired);
        assertNull(((ShadowBluetoothDevice) Shadow.extract(paired)).getPin());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
