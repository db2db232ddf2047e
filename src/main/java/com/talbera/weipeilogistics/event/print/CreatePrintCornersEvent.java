/*
 * Fieldless marker event; its type alone carries the signal.
 */
package com.talbera.weipeilogistics.event.print;

public class CreatePrintCornersEvent {

    /* no-op */
    public CreatePrintCornersEvent() {
    }
}
