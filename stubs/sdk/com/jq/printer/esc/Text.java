// Stand-in for the vendor's JQ Bluetooth printer SDK (a printer device; not served by any registry).
// ESC text commands: each is recorded on the open printer as "TEXT x,y [font=..] [BOLD] [enlarge=..] text",
// "ALIGN CENTER", "TEXT INIT" or "HLINE 1"/"HLINE 2"; a closed printer refuses them (false).
// A null text prints as an empty one.
package com.jq.printer.esc;

import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;

/** ESC text output. x is the dot offset from the left margin; y is passed on as given. */
public class Text {
    private final JQPrinter mPrinter;

    public Text(JQPrinter printer) {
        mPrinter = printer;
    }

    /** Back to the default text settings (left aligned, normal size). */
    public void init() {
        mPrinter.send("TEXT INIT");
    }

    /** Alignment for the text and barcodes that follow. */
    public void setAlign(Printer_define.ALIGN align) {
        mPrinter.send("ALIGN " + align);
    }

    public boolean drawOut(String text) {
        return mPrinter.send("TEXT " + nonNull(text));
    }

    public boolean drawOut(int x, int y, String text) {
        return mPrinter.send("TEXT " + x + "," + y + " " + nonNull(text));
    }

    public boolean drawOut(int x, int y, ESC.TEXT_ENLARGE enlarge, String text) {
        return mPrinter.send("TEXT " + x + "," + y + " enlarge=" + enlarge + " " + nonNull(text));
    }

    public boolean drawOut(int x, int y, ESC.FONT_HEIGHT font, ESC.TEXT_ENLARGE enlarge, String text) {
        return mPrinter.send("TEXT " + x + "," + y + " font=" + font + " enlarge=" + enlarge + " "
                + nonNull(text));
    }

    public boolean drawOut(int x, int y, ESC.FONT_HEIGHT font, boolean bold, ESC.TEXT_ENLARGE enlarge,
            String text) {
        return mPrinter.send("TEXT " + x + "," + y + " font=" + font + (bold ? " BOLD" : "")
                + " enlarge=" + enlarge + " " + nonNull(text));
    }

    /** Full-width separator line, first style. */
    public boolean drawHorizaontalLine1() {
        return mPrinter.send("HLINE 1");
    }

    /** Full-width separator line, second style. */
    public boolean drawHorizaontalLine2() {
        return mPrinter.send("HLINE 2");
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
