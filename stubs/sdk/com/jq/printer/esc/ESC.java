// Stand-in for the vendor's JQ Bluetooth printer SDK (a printer device; not served by any registry).
// ESC line-mode command set of a JQPrinter: each command sent to an open printer is recorded as a
// readable line ("ESC INIT", "ENTER", "FEED 3", "CUT", "FLUSH", ...; see JQPrinter.printedLines);
// a closed printer refuses it.
package com.jq.printer.esc;

import com.jq.printer.JQPrinter;

/** Line-mode (ESC) commands: text, barcodes and lines flow down the paper row by row. */
public class ESC {

    /** Barcode module width. */
    public enum BAR_UNIT {
        x1,
        x2
    }

    /** Where a barcode's human-readable text goes. */
    public enum BAR_TEXT_POS {
        BOTTOM
    }

    /** Size of a barcode's human-readable text; the app only ever passes null (printer default). */
    public enum BAR_TEXT_SIZE {
    }

    /** Font height in dots. */
    public enum FONT_HEIGHT {
        x16,
        x24,
        x32
    }

    /** Character enlargement. */
    public enum TEXT_ENLARGE {
        NORMAL,
        HEIGHT_DOUBLE,
        HEIGHT_WIDTH_DOUBLE
    }

    /** A horizontal segment of one dot row, from startPoint to endPoint (dots from the left margin). */
    public static class LINE_POINT {
        public final int startPoint;
        public final int endPoint;

        public LINE_POINT(int startPoint, int endPoint) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }
    }

    public final Text text;
    public final Barcode barcode;
    public final Graphic graphic;

    private final JQPrinter mPrinter;

    public ESC(JQPrinter printer) {
        mPrinter = printer;
        text = new Text(printer);
        barcode = new Barcode(printer);
        graphic = new Graphic(printer);
    }

    /** Resets the printer to its power-on settings. */
    public boolean init() {
        return mPrinter.send("ESC INIT");
    }

    public void wakeUp() {
        // Wake-up bytes only; nothing reaches the paper.
    }

    public void setDefaultMargin() {
        mPrinter.send("MARGIN DEFAULT");
    }

    /** Ends the current row (carriage return + line feed). */
    public void defaultEnter() {
        mPrinter.send("ENTER");
    }

    /** Feeds one blank row. */
    public void feedEnter() {
        mPrinter.send("FEED");
    }

    public void feedLines(int lines) {
        mPrinter.send("FEED " + lines);
    }

    /** Cuts the paper (printers with a cutter). */
    public void sendCutCommand() {
        mPrinter.send("CUT");
    }

    /** Makes the printer print everything sent so far. */
    public void flushBuffer() {
        mPrinter.send("FLUSH");
    }
}
