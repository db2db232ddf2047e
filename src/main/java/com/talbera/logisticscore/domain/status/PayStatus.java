/*
 * Pairs each payment-return state with an integer code and a Chinese label, and turns a raw code
 * into a label through getPayStatus.
 */
package com.talbera.logisticscore.domain.status;

public enum PayStatus {

    UN_RETURNED(0, "未回款"), RETURNING(1, "回款中"), RETURNED(2, "已回款"), CANCEL(3, "已取消"), WAIT_RETURN(4, "待回款");

    private int status;
    private String text;

    PayStatus(int status, String text) {
        this.status = status;
        this.text = text;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Compares the code with each constant's status in turn. Cancelled (3) shares the unreturned
     * label with 0, so getPayStatus(3) gives 未回款. Any code outside 0–4, such as 7, gives the empty
     * string.
     */
    public static String getPayStatus(int status) {
        if (status == UN_RETURNED.status || status == CANCEL.status) {
            return UN_RETURNED.text;
        } else if (status == RETURNING.status) {
            return RETURNING.text;
        } else if (status == RETURNED.status) {
            return RETURNED.text;
        } else if (status == WAIT_RETURN.status) {
            return WAIT_RETURN.text;
        } else {
            return "";
        }
    }
}
