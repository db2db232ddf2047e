/*
 * Event carrying an error message string in a public, mutable field.
 */
package com.talbera.weipeilogistics.event;

public class ChargeErrorEvent extends BaseEvent {
    public String errorMessage;
}
