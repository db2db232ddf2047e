/*
 * Two return modes, each carrying an integer code: CHOSE is 1 and DATE is 2.
 */
package com.talbera.weipeilogistics.returned;

public enum ReturnedType {
    CHOSE(1), DATE(2);
    int type;
    ReturnedType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
