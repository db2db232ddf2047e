// Stand-in for the vendor's JQ Bluetooth printer SDK (a printer device; not served by any registry).
// Holds the shared constants the app names: the printer model and the alignment used by the ESC and
// JPL drawing calls.
package com.jq.printer;

/** Constants shared by the ESC and JPL command sets. */
public class Printer_define {

    /** Printer models; JLP351 speaks both ESC (line mode) and JPL (page mode). */
    public enum PRINTER_MODEL {
        JLP351
    }

    /** Horizontal alignment of text and barcodes. */
    public enum ALIGN {
        LEFT,
        CENTER
    }
}
