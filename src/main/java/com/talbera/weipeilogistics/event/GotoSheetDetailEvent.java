/*
 * Event carrying a sheet number string, fixed at construction and read through a getter.
 */
package com.talbera.weipeilogistics.event;

public class GotoSheetDetailEvent {
    private String sheetNo;

    public GotoSheetDetailEvent(String sheetNo) {
        this.sheetNo = sheetNo;
    }

    public String getSheetNo() {
        return sheetNo;
    }
}
