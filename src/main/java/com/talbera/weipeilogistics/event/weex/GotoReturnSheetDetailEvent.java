/*
 * Public returnSheetNo string, null until set after no-arg construction.
 */
package com.talbera.weipeilogistics.event.weex;

public class GotoReturnSheetDetailEvent {

    public String returnSheetNo;

    /* no-op */
    public GotoReturnSheetDetailEvent() {
    }
}
