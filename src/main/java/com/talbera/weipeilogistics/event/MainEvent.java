/*
 * Event with no fields, so its type alone is the whole message.
 */
package com.talbera.weipeilogistics.event;

public class MainEvent {
}
