/*
 * Pairs each pause item type with an integer code; the codes do not follow declaration order,
 * since GOODS_EXPENSE is 2 and REACH_FEE is 1.
 */
package com.talbera.weipeilogistics.returned.returnedPaused;

public enum PauseItemType {
    ALL(0),//全部
    GOODS_EXPENSE(2),//商品费
    REACH_FEE(1);//到达费
    private int code;

    PauseItemType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static PauseItemType getByCode(int code) {
        if (code == 0) {
            return ALL;
        } else if (code == 1) {
            return REACH_FEE;
        } else if (code == 2) {
            return GOODS_EXPENSE;
        } else {
            // Codes outside 0 to 2 yield null.
            return null;
        }

    }
}
