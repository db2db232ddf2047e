/*
 * Maps the numeric returned-sheet status codes 0, 2, 4 and 5 to a label, a text color resource and
 * a background color resource, each looked up by code.
 */
package com.talbera.weipeilogistics.returned.returnedSheetList;

import com.talbera.weipeilogistics.R;

public enum ReturnedSheetStatus {

    WAIT(0, "待回款"),
    SUCCESS(2, "已回款"),
    CANCEL(4,"已取消"),
    CONFIRM(5, "待确认");

    private int status;
    private String text;

    ReturnedSheetStatus(int status, String text) {
        this.status = status;
        this.text = text;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    /**
     * 根据状态获取对应文字
     */
    public static String getStatus(int status) {
        // Any code other than 0, 2, 4 or 5 yields an empty string.
        return status == WAIT.getStatus() ? WAIT.getText() : status == CONFIRM.getStatus() ?
                CONFIRM.getText() : status == SUCCESS.getStatus() ?
                SUCCESS.getText() : status == CANCEL.getStatus() ?
                CANCEL.getText() : "";
    }

    public static int getStatusTextColor(int status) {
        // Returns a color resource id; codes other than 0, 2, 4 and 5 get 0.
        return status == WAIT.getStatus() ? R.color.brown_text : status == CONFIRM.getStatus() ?
                R.color.bottle_green_text : status == SUCCESS.getStatus() ?
                R.color.modena_text : status == CANCEL.getStatus() ?
                R.color.dark_gray_text : 0;
    }

    public static int getStatusBg(int status) {
        // Same mapping as the text color, for backgrounds, again with 0 for unlisted codes.
        return status == WAIT.getStatus() ? R.color.yellow_bg : status == CONFIRM.getStatus() ?
                R.color.shallow_green_bg : status == SUCCESS.getStatus() ?
                R.color.lilac_bg : status == CANCEL.getStatus() ?
                R.color.light_gray_bg : 0;
    }
}
