/*
 * Lists four payment-way choices as bare constants, told apart only by their names and declaration
 * order.
 */
package com.talbera.logisticscore.domain.status;

public enum PayWay {
    UNREACH, REACH, BOTH, NONE
}
