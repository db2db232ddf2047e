/*
 * Empty subtype of ReturnedEvent, told apart from its sibling by type alone.
 */
package com.talbera.weipeilogistics.event;

public class ReturnedPausedEvent extends ReturnedEvent {
}
