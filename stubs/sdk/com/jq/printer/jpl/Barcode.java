// Stand-in for the vendor's JQ Bluetooth printer SDK (a printer device; not served by any registry).
// JPL barcodes, recorded on the open printer as
// "BARCODE 128 startX-endX,y align=A height=H unit=U rotate=R data"; a closed printer, or empty
// data, is refused (false).
package com.jq.printer.jpl;

import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;

/** JPL one-dimensional barcodes. */
public class Barcode {

    /** Barcode module width. */
    public enum BAR_UNIT {
        x2
    }

    /** Barcode rotation. */
    public enum BAR_ROTATE {
        ANGLE_0
    }

    private final JQPrinter mPrinter;

    public Barcode(JQPrinter printer) {
        mPrinter = printer;
    }

    /** Code 128 at height y, aligned between startX and endX, height dots tall. */
    public boolean code128(Printer_define.ALIGN align, int startX, int endX, int y, int height, BAR_UNIT unit,
            BAR_ROTATE rotate, String data) {
        if (data == null || data.isEmpty()) {
            return false;
        }
        return mPrinter.send("BARCODE 128 " + startX + "-" + endX + "," + y + " align=" + align
                + " height=" + height + " unit=" + unit + " rotate=" + rotate + " " + data);
    }
}
