/*
 * Maps a payment-source code string on a returned sheet to its display label and icon; each
 * constant keeps the code it matches, and both static lookups compare the given code against the
 * four codes in turn.
 */
package com.talbera.weipeilogistics.returned.returnedSheetList;

import com.talbera.weipeilogistics.R;

public enum ReturnPayStatus {
    NATIVE("native"), QR_CODE("qr_code"), POS("pos_qr_code"), OFFLINE("offline");
    String status;

    ReturnPayStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the Chinese label for a code; the argument must be non-null because equals is called
     * on it, and a code matching none of the four yields an empty string.
     */
    public static String getPayStatusText(String paySourceStatus) {
        String paySource = "";
        if (paySourceStatus.equals(ReturnPayStatus.NATIVE.status))
            paySource = "微信支付";
        else if (paySourceStatus.equals(ReturnPayStatus.QR_CODE.status)) {
            paySource = "微信二维码支付";
        } else if (paySourceStatus.equals(ReturnPayStatus.POS.status)) {
            paySource = "POS机支付";
        } else if (paySourceStatus.equals(ReturnPayStatus.OFFLINE.status)) {
            paySource = "线下回款";
        }
        return paySource;
    }

    /**
     * Uses the same matching as the text lookup but yields a drawable resource id; an unmatched
     * code leaves 0, which names no drawable.
     */
    public static int getPayStatusImg(String paySourceStatus) {
        int payImg = 0;
        if (paySourceStatus.equals(ReturnPayStatus.NATIVE.status))
            payImg = R.drawable.icon_wechatpay;
        else if (paySourceStatus.equals(ReturnPayStatus.QR_CODE.status)) {
            payImg = R.drawable.icon_scanpay;
        } else if (paySourceStatus.equals(ReturnPayStatus.POS.status)) {
            payImg = R.drawable.icon_pospay;
        } else if (paySourceStatus.equals(ReturnPayStatus.OFFLINE.status)) {
            payImg = R.drawable.icon_cashpay;
        }
        return payImg;
    }
}
