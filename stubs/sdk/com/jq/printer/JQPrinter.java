// Stand-in for the vendor's JQ Bluetooth printer SDK (a printer device; not served by any registry).
// Opening succeeds only for an address among BluetoothAdapter.getDefaultAdapter().getBondedDevices().
// Every command sent to an open printer (through esc.* and jpl.*) is kept in memory as one readable
// text line, per printer address and in the order sent; printedLines(address) reads them back and
// clearPrinted() forgets them. A closed printer refuses every command (false / nothing recorded).
package com.jq.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.jq.printer.esc.ESC;
import com.jq.printer.jpl.JPL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One Bluetooth printer link. {@link #esc} sends line-mode (ESC) commands and {@link #jpl} page-mode
 * (JPL) commands over the link opened by {@link #open(String)}.
 */
public class JQPrinter {

    /** Lines sent to each printer, keyed by upper-case Bluetooth address. Guarded by itself. */
    private static final Map<String, List<String>> PRINTED = new HashMap<>();

    public final ESC esc;
    public final JPL jpl;

    private final Printer_define.PRINTER_MODEL mModel;
    /** Address of the open link, or null while closed. */
    private volatile String mAddress;

    public JQPrinter(Printer_define.PRINTER_MODEL model) {
        mModel = model;
        esc = new ESC(this);
        jpl = new JPL(this);
    }

    /**
     * Opens a link to the printer at btAddress, dropping any link this object held before. Succeeds
     * only when the address belongs to a bonded (paired) device.
     */
    public boolean open(String btAddress) {
        close();
        if (btAddress == null || !isBonded(btAddress)) {
            return false;
        }
        mAddress = btAddress.toUpperCase(Locale.US);
        return true;
    }

    /** Closes the link; later commands are refused until the next successful open. */
    public void close() {
        mAddress = null;
    }

    /** Wakes the printer up; true when the link is open. */
    public boolean wakeUp() {
        return mAddress != null;
    }

    /** Whether the connected printer takes JPL page commands: the JLP351 does, once the link is open. */
    public boolean getJPLsupport() {
        return mAddress != null && mModel == Printer_define.PRINTER_MODEL.JLP351;
    }

    /**
     * Sends one command, already written as a readable line, to the open printer. Returns false and
     * records nothing when the link is closed. Used by the ESC and JPL command objects.
     */
    public boolean send(String line) {
        String address = mAddress;
        if (address == null) {
            return false;
        }
        synchronized (PRINTED) {
            List<String> lines = PRINTED.get(address);
            if (lines == null) {
                lines = new ArrayList<>();
                PRINTED.put(address, lines);
            }
            lines.add(line);
        }
        return true;
    }

    /**
     * Read-back for tests and runs: every line sent to the printer at this address (any case), in
     * the order sent. A copy; empty when nothing was printed there.
     */
    public static List<String> printedLines(String address) {
        if (address == null) {
            return new ArrayList<>();
        }
        synchronized (PRINTED) {
            List<String> lines = PRINTED.get(address.toUpperCase(Locale.US));
            return lines == null ? new ArrayList<String>() : new ArrayList<>(lines);
        }
    }

    /** Forgets everything printed on every printer. */
    public static void clearPrinted() {
        synchronized (PRINTED) {
            PRINTED.clear();
        }
    }

    private static boolean isBonded(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        Set<BluetoothDevice> bonded;
        try {
            bonded = adapter.getBondedDevices();
        } catch (SecurityException e) {
            // No Bluetooth permission: no device counts as known.
            return false;
        }
        if (bonded == null) {
            return false;
        }
        for (BluetoothDevice device : bonded) {
            if (device != null && address.equalsIgnoreCase(device.getAddress())) {
                return true;
            }
        }
        return false;
    }
}
