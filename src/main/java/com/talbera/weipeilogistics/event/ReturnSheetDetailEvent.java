/*
 * Event carrying a ReturnedSheet fixed at construction. Only a getter exposes it, so the reference
 * cannot be replaced.
 */
package com.talbera.weipeilogistics.event;

import com.talbera.logisticscore.domain.ReturnedSheet;

public class ReturnSheetDetailEvent {
    private ReturnedSheet sheet;

    public ReturnSheetDetailEvent(ReturnedSheet sheet) {
        this.sheet = sheet;
    }

    public ReturnedSheet getSheet() {
        return sheet;
    }
}
