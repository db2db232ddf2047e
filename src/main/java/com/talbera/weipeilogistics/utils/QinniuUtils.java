/*
 * Builds a resized-image URL by appending "?imageView/2/w/<width>/h/<height>" to a base URL, or
 * returns an empty string when the base is null or empty.
 */
package com.talbera.weipeilogistics.utils;

public class QinniuUtils {
    /**
     * 生成图片规定大小地址
     */
    public static String generateTargetSizeImage(String urlPre, int width, int height) {
        if (org.apache.commons.lang3.StringUtils.isEmpty(urlPre)) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(urlPre).append("?");
        // For example, "a.jpg" with 200 and 100 gives "a.jpg?imageView/2/w/200/h/100".
        stringBuilder.append("imageView/").append(2).append("/").append("w/").append(width).append("/h/").append(height);
        return  stringBuilder.toString();
    }
}
