/*
 * Another fieldless marker; receivers tell it apart by its class alone.
 */
package com.talbera.weipeilogistics.event.print;

public class DetailPrintCornersEvent {

    /* no-op */
    public DetailPrintCornersEvent() {
    }
}
