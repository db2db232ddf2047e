// Stand-in for the vendor's JQ Bluetooth printer SDK (a printer device; not served by any registry).
// ESC graphics: a dot row of line segments, recorded on the open printer as "LINE 0-500" (one
// "start-end" per segment, in order); a closed printer ignores it.
package com.jq.printer.esc;

import com.jq.printer.JQPrinter;

/** ESC graphics. */
public class Graphic {
    private final JQPrinter mPrinter;

    public Graphic(JQPrinter printer) {
        mPrinter = printer;
    }

    /** Prints one dot row holding the given horizontal segments. */
    public void linedrawOut(ESC.LINE_POINT[] points) {
        if (points == null || points.length == 0) {
            return;
        }
        StringBuilder line = new StringBuilder("LINE");
        for (ESC.LINE_POINT point : points) {
            if (point != null) {
                line.append(' ').append(point.startPoint).append('-').append(point.endPoint);
            }
        }
        mPrinter.send(line.toString());
    }
}
