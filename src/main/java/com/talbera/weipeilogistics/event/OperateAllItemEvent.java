/*
 * Event carrying one boolean, which stays false unless the sender sets isSelect.
 */
package com.talbera.weipeilogistics.event;

public class OperateAllItemEvent {
    public boolean isSelect;
}
