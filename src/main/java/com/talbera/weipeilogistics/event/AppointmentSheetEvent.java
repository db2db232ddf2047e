/*
 * Carries an AppointmentSheets object to subscribers. The holder is mutable, so a receiver can
 * swap the sheets through setSheets.
 */
package com.talbera.weipeilogistics.event;

import com.talbera.logisticscore.domain.AppointmentSheets;

public class AppointmentSheetEvent {
    private AppointmentSheets sheets;

    public AppointmentSheetEvent(AppointmentSheets sheets) {
        this.sheets = sheets;
    }

    public AppointmentSheets getSheets() {
        return sheets;
    }

    public void setSheets(AppointmentSheets sheets) {
        this.sheets = sheets;
    }
}
