/*
 * Empty subtype of SortingEvent; only its type carries meaning.
 */
package com.talbera.weipeilogistics.event;

public class SortingAlreadyEvent extends SortingEvent{
}
