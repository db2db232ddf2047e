/*
 * Two kinds of print output, with no data attached.
 */
package com.talbera.weipeilogistics.print.setting;

public enum PrintType {
    RECEIPT,
    LABEL,
}
