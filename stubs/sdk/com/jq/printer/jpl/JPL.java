// Stand-in for the vendor's JQ Bluetooth printer SDK (a printer device; not served by any registry).
// JPL page-mode command set of a JQPrinter: "GPL ENTER"/"GPL EXIT" plus the page, text, textarea,
// graphic and barcode commands of its fields, each recorded on the open printer as a readable line
// (see JQPrinter.printedLines); a closed printer refuses them.
package com.jq.printer.jpl;

import com.jq.printer.JQPrinter;

/** Page-mode (JPL) commands: a page is laid out at dot positions, then printed as a whole. */
public class JPL {

    /** Rotation of text. */
    public enum ROTATE {
        x0
    }

    public final Page page;
    public final Text text;
    public final TextArea textarea;
    public final Graphic graphic;
    public final Barcode barcode;

    private final JQPrinter mPrinter;

    public JPL(JQPrinter printer) {
        mPrinter = printer;
        page = new Page(printer);
        text = new Text(printer);
        textarea = new TextArea(printer);
        graphic = new Graphic(printer);
        barcode = new Barcode(printer);
    }

    /** Switches the printer into page mode; the printer answers at once, well within timeoutMs. */
    public boolean intoGPL(int timeoutMs) {
        return mPrinter.send("GPL ENTER");
    }

    /** Leaves page mode. */
    public void exitGPL(int timeoutMs) {
        mPrinter.send("GPL EXIT");
    }
}
