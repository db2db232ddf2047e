/*
 * Public info field starts null; callers assign it after constructing the event.
 */
package com.talbera.weipeilogistics.event.main;

import com.talbera.weipeilogistics.mainPage.OperationInfo;

public class MainOperationEvent {

    public OperationInfo info;

    /* no-op */
    public MainOperationEvent() {
    }
}
