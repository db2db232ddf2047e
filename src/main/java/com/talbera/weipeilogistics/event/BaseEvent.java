/*
 * Empty common supertype that several event classes in this package extend.
 */
package com.talbera.weipeilogistics.event;

public class BaseEvent {
}
