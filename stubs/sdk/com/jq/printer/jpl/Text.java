// Stand-in for the vendor's JQ Bluetooth printer SDK (a printer device; not served by any registry).
// JPL text at a dot position, recorded on the open printer as
// "TEXT x,y font=N [BOLD] [REVERSE] [UNDERLINE] [DELETELINE] enlarge=W,H rotate=R text", or for aligned
// text "TEXT startX-endX,y align=A ..."; a closed printer refuses it (false). A null text prints
// as an empty one.
package com.jq.printer.jpl;

import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;

/** JPL single-line text. */
public class Text {

    /** Character enlargement, per direction. */
    public enum TEXT_ENLARGE {
        x1
    }

    private final JQPrinter mPrinter;

    public Text(JQPrinter printer) {
        mPrinter = printer;
    }

    /** Text whose top-left corner is (x, y). */
    public boolean drawOut(int x, int y, String text, int fontHeight, boolean bold, boolean reverse,
            boolean underline, boolean deleteLine, TEXT_ENLARGE enlargeWidth, TEXT_ENLARGE enlargeHeight,
            JPL.ROTATE rotate) {
        return mPrinter.send("TEXT " + x + "," + y
                + attributes(fontHeight, bold, reverse, underline, deleteLine, enlargeWidth, enlargeHeight, rotate)
                + " " + (text == null ? "" : text));
    }

    /** Text at height y, aligned between startX and endX. */
    public boolean drawOut(Printer_define.ALIGN align, int startX, int endX, int y, String text, int fontHeight,
            boolean bold, boolean reverse, boolean underline, boolean deleteLine, TEXT_ENLARGE enlargeWidth,
            TEXT_ENLARGE enlargeHeight, JPL.ROTATE rotate) {
        return mPrinter.send("TEXT " + startX + "-" + endX + "," + y + " align=" + align
                + attributes(fontHeight, bold, reverse, underline, deleteLine, enlargeWidth, enlargeHeight, rotate)
                + " " + (text == null ? "" : text));
    }

    private static String attributes(int fontHeight, boolean bold, boolean reverse, boolean underline,
            boolean deleteLine, TEXT_ENLARGE enlargeWidth, TEXT_ENLARGE enlargeHeight, JPL.ROTATE rotate) {
        StringBuilder attrs = new StringBuilder();
        attrs.append(" font=").append(fontHeight);
        if (bold) {
            attrs.append(" BOLD");
        }
        if (reverse) {
            attrs.append(" REVERSE");
        }
        if (underline) {
            attrs.append(" UNDERLINE");
        }
        if (deleteLine) {
            attrs.append(" DELETELINE");
        }
        attrs.append(" enlarge=").append(enlargeWidth).append(',').append(enlargeHeight);
        attrs.append(" rotate=").append(rotate);
        return attrs.toString();
    }
}
