/*
 * Lists four ways a payment return can be made, as bare constants without codes.
 */
package com.talbera.logisticscore.domain.status;

public enum ReturnPayType {
    WE_CHAT, QR_CODE, POS, OFFLINE
}
