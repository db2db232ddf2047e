package com.talbera.weipeilogistics.print.labelPrint;

/**
 * 标签重新打印 事件总线: LabelPrintPresenter posts it on the main thread when a label printer whose
 * label job had failed to open comes back (it connects or is paired). Every screen that prints
 * labels subscribes and sends its last label job again; the event carries nothing.
 */
public class PrintLabelEvent {
}
