/*
 * Event pairing a PrintReceiptPageSetting with a PrintOccation in public fields, both null until
 * assigned.
 */
package com.talbera.weipeilogistics.event;

import com.talbera.weipeilogistics.print.setting.PrintOccation;
import com.talbera.weipeilogistics.print.setting.PrintReceiptPageSetting;

public class GotoPageSettingEvent {
    public PrintReceiptPageSetting printReceiptPageSetting;
    public PrintOccation printOccation;
}
