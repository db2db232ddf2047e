// Stand-in for the vendor's JQ Bluetooth printer SDK (a printer device; not served by any registry).
// JPL lines between two dot positions, recorded on the open printer as "LINE x0,y0-x1,y1" or, with a
// width, "LINE x0,y0-x1,y1 width=N"; a closed printer refuses them (false).
package com.jq.printer.jpl;

import com.jq.printer.JQPrinter;

/** JPL graphics. */
public class Graphic {
    private final JQPrinter mPrinter;

    public Graphic(JQPrinter printer) {
        mPrinter = printer;
    }

    /** A line of the printer's default width. */
    public boolean line(int x0, int y0, int x1, int y1) {
        return mPrinter.send("LINE " + x0 + "," + y0 + "-" + x1 + "," + y1);
    }

    /** A line width dots wide. */
    public boolean line(int x0, int y0, int x1, int y1, int width) {
        if (width <= 0) {
            return false;
        }
        return mPrinter.send("LINE " + x0 + "," + y0 + "-" + x1 + "," + y1 + " width=" + width);
    }
}
