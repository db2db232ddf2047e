/*
 * Empty subtype of SettleEvent; only its type carries meaning.
 */
package com.talbera.weipeilogistics.event;

public class SettlePersonalEvent extends SettleEvent{
}
