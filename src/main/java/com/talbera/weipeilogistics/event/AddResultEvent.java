/*
 * Carries one string value, set at construction, to event subscribers.
 */
package com.talbera.weipeilogistics.event;

public class AddResultEvent{
    public String value;

    public AddResultEvent(String value) {
        this.value = value;
    }
}
