/*
 * Event carrying a count and a position, both 0 unless the sender sets them.
 */
package com.talbera.weipeilogistics.event;

public class UpdateChosePackageInfoCountEvent extends BaseEvent{
    public int count;
    public int position;
}
