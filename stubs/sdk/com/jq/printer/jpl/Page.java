// Stand-in for the vendor's JQ Bluetooth printer SDK (a printer device; not served by any registry).
// JPL page commands, recorded on the open printer as "PAGE START x,y WxH rotate=..", "PAGE END",
// "PAGE PRINT copies=N" and "PAGE RESET"; a closed printer refuses them.
package com.jq.printer.jpl;

import com.jq.printer.JQPrinter;

/** One JPL page: start it, draw on it, end it, print it. */
public class Page {

    /** Rotation of the whole page. */
    public enum PAGE_ROTATE {
        x0
    }

    private final JQPrinter mPrinter;

    public Page(JQPrinter printer) {
        mPrinter = printer;
    }

    /** Starts a page of width x height dots at (x, y). */
    public boolean start(int x, int y, int width, int height, PAGE_ROTATE rotate) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        return mPrinter.send("PAGE START " + x + "," + y + " " + width + "x" + height + " rotate=" + rotate);
    }

    /** Ends the page layout. */
    public void end() {
        mPrinter.send("PAGE END");
    }

    /** Prints the laid-out page. */
    public void print(int copies) {
        mPrinter.send("PAGE PRINT copies=" + copies);
    }

    /** Clears the printer's command buffer. */
    public void reset() {
        mPrinter.send("PAGE RESET");
    }
}
