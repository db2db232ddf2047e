/*
 * Builds a "data=...&sign=..." parameter string from the link's form data, returning an empty
 * string when the link or its form data is null.
 */
package com.talbera.weipeilogistics.utils;

import com.talbera.logisticscore.domain.QZTLinkInfoData;

/**
 * 客户端拼接QZT链接参数
 */
public class QztUrlUtils {
    public static String getUrl(QZTLinkInfoData qztLinkInfoData) {
        StringBuilder strb = new StringBuilder();
        if (qztLinkInfoData != null && qztLinkInfoData.getFormData() != null) {
            strb.append("data=");
            // Values are appended as they are, so a null data or sign becomes the text "null".
            strb.append(qztLinkInfoData.getFormData().getData());
            strb.append("&");
            strb.append("sign=");
            strb.append(qztLinkInfoData.getFormData().getSign());
        }

        return strb.toString();
    }
}
