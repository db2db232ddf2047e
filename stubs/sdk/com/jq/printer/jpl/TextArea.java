// Stand-in for the vendor's JQ Bluetooth printer SDK (a printer device; not served by any registry).
// JPL wrapping text block, recorded on the open printer as "TEXTAREA x,y text"; a closed printer
// refuses it (false). A null text prints as an empty one.
package com.jq.printer.jpl;

import com.jq.printer.JQPrinter;

/** JPL text that wraps over several rows from (x, y) to the right edge of the page. */
public class TextArea {
    private final JQPrinter mPrinter;

    public TextArea(JQPrinter printer) {
        mPrinter = printer;
    }

    public boolean drawOut(int x, int y, String text) {
        return mPrinter.send("TEXTAREA " + x + "," + y + " " + (text == null ? "" : text));
    }
}
