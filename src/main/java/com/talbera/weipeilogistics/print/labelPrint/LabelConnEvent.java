/*
 * Wraps one Intent in a public field for an event subscriber to read.
 */
package com.talbera.weipeilogistics.print.labelPrint;

import android.content.Intent;

/**
 * 标签打印 事件总线
 */
public class LabelConnEvent {
    public Intent intent;
}
