/*
 * Carries an Android View reference, unchanged from construction, for a receiver to act on.
 */
package com.talbera.weipeilogistics.event.truckLoading;

import android.view.View;

public class TruckPrintBatchEvent {

    private View view;

    public TruckPrintBatchEvent(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
