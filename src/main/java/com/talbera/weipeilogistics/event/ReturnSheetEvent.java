/*
 * Event carrying one ReturnedSheet, given at construction and read back through its only getter.
 */
package com.talbera.weipeilogistics.event;

import com.talbera.logisticscore.domain.ReturnedSheet;

public class ReturnSheetEvent {

    private ReturnedSheet sheet;

    public ReturnSheetEvent(ReturnedSheet sheet) {
        this.sheet = sheet;
    }

    public ReturnedSheet getSheet() {
        return sheet;
    }
}
