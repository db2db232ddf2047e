/*
 * Distinguishes the delivering merchant from the receiving one with two bare constants that carry
 * no code.
 */
package com.talbera.logisticscore.domain.status;

public enum MerchantType {
    DELIVER, RECEIVER
}
