/*
 * Declares no members and relies entirely on fields inherited from LogisticResponse.
 */
package com.talbera.logisticscore.response;

public class UpdateTransactionsResponse extends LogisticResponse {
}
