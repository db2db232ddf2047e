// Stand-in for the vendor's JQ Bluetooth printer SDK (a printer device; not served by any registry).
// ESC barcode commands: recorded on the open printer as "BARCODE INIT" and
// "BARCODE 128 align=.. unit=.. height=.. [textpos=..] [textsize=..] data"; a closed printer, or
// empty data, is refused (false).
package com.jq.printer.esc;

import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;

/** ESC one-dimensional barcodes. */
public class Barcode {
    private final JQPrinter mPrinter;

    public Barcode(JQPrinter printer) {
        mPrinter = printer;
    }

    /** Back to the default barcode settings. */
    public void init() {
        mPrinter.send("BARCODE INIT");
    }

    /**
     * Code 128 with the code set picked from the data. textPos and textSize may be null: no
     * human-readable text / the printer's default size.
     */
    public boolean code128_auto_drawOut(Printer_define.ALIGN align, ESC.BAR_UNIT unit, int height,
            ESC.BAR_TEXT_POS textPos, ESC.BAR_TEXT_SIZE textSize, String data) {
        if (data == null || data.isEmpty()) {
            return false;
        }
        StringBuilder line = new StringBuilder("BARCODE 128");
        line.append(" align=").append(align);
        line.append(" unit=").append(unit);
        line.append(" height=").append(height);
        if (textPos != null) {
            line.append(" textpos=").append(textPos);
        }
        if (textSize != null) {
            line.append(" textsize=").append(textSize);
        }
        line.append(' ').append(data);
        return mPrinter.send(line.toString());
    }
}
