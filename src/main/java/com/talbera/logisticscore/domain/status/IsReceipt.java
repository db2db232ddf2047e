/*
 * Encodes a yes/no receipt flag as the integer 0 for NO and 1 for YES.
 */
package com.talbera.logisticscore.domain.status;

public enum IsReceipt {
    NO(0), YES(1);
    int receipt;

    IsReceipt(int receipt){
        this.receipt = receipt;
    }

    public int getReceipt() {
        return receipt;
    }
}
